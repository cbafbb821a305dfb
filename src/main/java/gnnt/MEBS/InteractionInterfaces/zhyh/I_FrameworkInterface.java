/*
 * Services the host framework offers to modules: the mall and fund-signing pages, the deposit
 * notice address and the trade-management interface.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

/** 框架提供给各模块的接口 */
public interface I_FrameworkInterface {

	/** 积分商城 */
	void goMallPage(Context context);

	/** 资金签约 */
	void openFundsSign(Context context);

	/** 入金提示页面地址 */
	String getInMoneyUrl();

	I_TradeManagementInterface getTradeManagementInterfaceDao();
}
