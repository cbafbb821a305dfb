/*
 * Declares what a listing-trade module offers the trading framework. It is set up through init,
 * and it answers queries for funds, trading style and figures. It returns Fragments for its trade,
 * subscription, bill management and store pickup screens, chosen either by E_SaleFunctionKey or by
 * a trade or subscription VO. destroy ends its use.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/** 挂牌交易模块 */
public interface I_SaleTrade {

	boolean init(TraderVO traderVO, String communicateURL, I_FrameworkInterface frameworkInterface);

	FundVO getFund(TraderVO traderVO, String communicateURL);

	Fragment gotoMainTradeViewByFunctionKey(E_SaleFunctionKey functionKey);

	Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey functionKey);

	Fragment gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey functionKey);

	Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVO, String communicateURL,
			I_FrameworkInterface frameworkInterface);

	Fragment gotoTradeViewByTradeVO(IssueTradeVO tradeVO);

	Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO subscribeVO);

	/**
	 * TradeMainFragment calls this on a worker thread right after a mode "10" logon, passing that
	 * mode's address.
	 */
	SaleStyleVO getSaleStyle(String communicateURL);

	Fragment gotoBillManagementWeb(String moduleID);

	Fragment gotoStorePickUpGoodsWeb();

	void destroy();

	/**
	 * Both methods take the HTTPCommunicate and session values as parameters and return their
	 * figure as a String.
	 */
	String getQuanyi(HTTPCommunicate httpCommunicate, String userID, String sessionID);

	String getTotalUnDown(HTTPCommunicate httpCommunicate, String userID, String sessionID);
}
