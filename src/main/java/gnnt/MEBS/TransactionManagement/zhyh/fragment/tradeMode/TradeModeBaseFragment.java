/*
 * Base for a trade-mode menu fragment inside the trade screen. Subclasses receive the host through
 * setTradeMain, and only the listing-trade menu uses setSaleStyle, which does nothing here.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode;

import android.support.v4.app.Fragment;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

/**
 * 交易界面中一个交易模式的菜单
 */
public abstract class TradeModeBaseFragment extends Fragment {

    protected TradeMainFragment mTradeMainFragment;
    /** 点击菜单时找到的本菜单的交易模式 */
    protected TradeModeVO mModeVO;

    public abstract void setTradeMain(TradeMainFragment tradeMainFragment);

    /** 挂牌交易的样式，其他模式不用 */
    public void setSaleStyle(SaleStyleVO saleStyleVO) {
    }
}
