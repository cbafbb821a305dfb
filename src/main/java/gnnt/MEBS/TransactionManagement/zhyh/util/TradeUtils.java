/*
 * Helpers for the trade screen: one hands each logged-in trade mode to its module, and the other
 * stacks a page over the menu in the trade content container.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;

public class TradeUtils {

    /**
     * 把交易中已登录的各模式交给挂牌交易或银行资金模块：交易员、市场、该模式的会话号和交易地址
     */
    public static void initTradeModeInterface(TradeMangerExtVO trade) {
        TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
        I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getI_FrameworkInterface();
        // Each mode gets its own TraderVO; they share trader and market data but carry that mode's
        // own session.
        for (TradeModeVO modeVO : trade.getModeList()) {
            // A session of zero or below marks a mode as not logged in, so it gets no module init.
            if (modeVO.getSessionID() <= 0) {
                continue;
            }
            TraderVO traderVO = new TraderVO();
            traderVO.setTraderId(trade.getTraderId());
            traderVO.setMarketId(trade.getMarketId());
            traderVO.setMarketName(trade.getMarketName());
            traderVO.setSessionID(modeVO.getSessionID());
            traderVO.setTraderIDForDisplay(trade.getTraderId());
            // Mode ids other than "10" and "6" fall through with nothing done.
            if (modeVO.getTradeModeId().equals("10")) {
                tradeModeManager.saleManager().init(traderVO, modeVO.getTradeUrl(), frameworkInterface);
            } else if (modeVO.getTradeModeId().equals("6")) {
                tradeModeManager.fundsManagement().init(traderVO, modeVO.getTradeUrl(), frameworkInterface);
            }
        }
    }

    /**
     * 把界面放进交易界面的容器，盖住菜单；operate 为 1 时加入回退栈，返回键回到菜单
     */
    public static void addFragmentShowOperty(Fragment fragment, FragmentManager fragmentManager, int operate) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Using add rather than replace keeps the menu underneath, so popping the back stack
        // reveals it again.
        transaction.add(R.id.t_fl_trade_content, fragment);
        // Any other operate value commits without a back-stack entry, so the back key does not
        // remove this page through the stack.
        if (operate == 1) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
