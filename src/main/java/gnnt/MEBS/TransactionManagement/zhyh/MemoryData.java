/*
 * Keeps the shared state of the trade management module in one lazily created instance: the
 * framework interface, the trade settings and the live TradeMainFragment. TradeMainFragment reads
 * the settings in onCreate and registers itself, and getTradeFragmentManager relies on that
 * registration.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import android.support.v4.app.FragmentManager;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

/**
 * 交易管理模块的内存数据：框架接口、交易设置和当前的交易界面
 */
public class MemoryData {

    private static MemoryData instance;

    private I_FrameworkInterface i_FrameworkInterface;
    /**
     * TradeMainFragment.onCreate builds its TradeMangerExtVO from this value, so it must be set
     * before that fragment is created.
     */
    private NoPhoneTradeManagerVO noPhoneTradeManagerVO;
    private TradeMainFragment tradeMainFragment;

    /**
     * synchronized, so two threads that call this first at the same moment still get a single
     * instance.
     */
    public static synchronized MemoryData getInstance() {
        if (instance == null) {
            instance = new MemoryData();
        }
        return instance;
    }

    public I_FrameworkInterface getI_FrameworkInterface() {
        return i_FrameworkInterface;
    }

    public void setI_FrameworkInterface(I_FrameworkInterface i_FrameworkInterface) {
        this.i_FrameworkInterface = i_FrameworkInterface;
    }

    public NoPhoneTradeManagerVO getNoPhoneTradeManagerVO() {
        return noPhoneTradeManagerVO;
    }

    public void setNoPhoneTradeManagerVO(NoPhoneTradeManagerVO noPhoneTradeManagerVO) {
        this.noPhoneTradeManagerVO = noPhoneTradeManagerVO;
    }

    public TradeMainFragment getTradeMainFragment() {
        return tradeMainFragment;
    }

    public void setTradeMainFragment(TradeMainFragment tradeMainFragment) {
        this.tradeMainFragment = tradeMainFragment;
    }

    /** 交易界面的子 FragmentManager，各菜单打开的界面放在这里 */
    public FragmentManager getTradeFragmentManager() {
        // Needs setTradeMainFragment to have run first; with no fragment set, this throws
        // NullPointerException.
        return tradeMainFragment.getChildFragmentManager();
    }
}
