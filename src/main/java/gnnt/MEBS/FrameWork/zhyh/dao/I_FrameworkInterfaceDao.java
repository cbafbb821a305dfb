/*
 * Eagerly created singleton that the framework hands to other modules. Mall and funds-signing
 * pages open as titled pages in NewsDetailActivity, the funds-in URL comes from Constants, and
 * trade management is delegated to the TradeManagementInterface singleton.
 */
package gnnt.MEBS.FrameWork.zhyh.dao;

import android.content.Context;

import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;

/**
 * 框架提供给各模块的接口：商城、资金签约页面在应用的网页界面中打开
 */
public class I_FrameworkInterfaceDao implements I_FrameworkInterface
{
	private static I_FrameworkInterfaceDao instance = new I_FrameworkInterfaceDao();
	/** 主界面的交易键盘，各模块共用 */
	private TradeKeyBoard tradeKeyBoard;

	public static I_FrameworkInterfaceDao getInstance()
	{
		return instance;
	}

	/**
	 * Only stores the reference; the field stays null until the owner of the keyboard calls this.
	 */
	public void setTradeKeyBoard(TradeKeyBoard tradeKeyBoard)
	{
		this.tradeKeyBoard = tradeKeyBoard;
	}

	@Override
	public void goMallPage(Context context)
	{
		// Each call starts a new detail page with the mall URL and a fixed title.
		context.startActivity(NewsDetailActivity.getStartIntent(context, Constants.MALL_URL, "积分商城", null, null));
	}

	@Override
	public void openFundsSign(Context context)
	{
		context.startActivity(NewsDetailActivity.getStartIntent(context, Constants.FUNDS_SIGN_URL, "资金签约", null, null));
	}

	@Override
	public String getInMoneyUrl()
	{
		return Constants.FUNDS_IN_MONEY_URL;
	}

	@Override
	public I_TradeManagementInterface getTradeManagementInterfaceDao()
	{
		return TradeManagementInterface.getInstance();
	}
}
