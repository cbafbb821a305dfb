/*
 * Entry point of the trade-management module. It is a lazily created singleton that stores the
 * framework interface and trade settings in this module's MemoryData, hands out a new trade
 * screen, and shows the re-login prompt on that screen. initNoPhone has to run before the trade
 * screen is created, because the screen builds its current trade from the stored settings.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 交易管理模块的入口
 */
public class TradeManagementInterface implements I_TradeManagementInterface {

    private static TradeManagementInterface instance;

    /**
     * Synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized TradeManagementInterface getInstance() {
        if (instance == null) {
            instance = new TradeManagementInterface();
        }
        return instance;
    }

    /** 保存框架接口和交易设置，交易界面创建时按设置生成当前交易 */
    public void initNoPhone(I_FrameworkInterface frameworkInterface, NoPhoneTradeManagerVO noPhoneTradeManagerVO) {
        MemoryData.getInstance().setI_FrameworkInterface(frameworkInterface);
        MemoryData.getInstance().setNoPhoneTradeManagerVO(noPhoneTradeManagerVO);
    }

    /** 交易界面 */
    public Fragment gotoTradeManagementView() {
        return new TradeMainFragment();
    }

    @Override
    public void displayReLoginDialog(int code, String message) {
        final TradeMainFragment tradeMainFragment = MemoryData.getInstance().getTradeMainFragment();
        // No dialog is shown while no trade screen is registered or the screen is detached from
        // its activity, since the dialog needs an activity context.
        if (tradeMainFragment == null || tradeMainFragment.getActivity() == null) {
            return;
        }
        DialogTool.createMessageDialog(tradeMainFragment.getActivity(), "提示信息", message, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The current trade's market id is read when the button is pressed, not
                        // when the dialog was built.
                        tradeMainFragment.umwrapAll(tradeMainFragment.getCurrentTrade().getMarketId(),
                                tradeMainFragment.getString(R.string.t_login_title));
                    }
                }, -1).show();
    }
}
