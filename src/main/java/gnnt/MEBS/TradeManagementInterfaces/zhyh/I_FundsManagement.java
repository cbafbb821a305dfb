/*
 * Declares the funds module. init takes the trader, the server address and the framework, and
 * gotoMainViewByFunctionKey returns a Fragment for the chosen funds screen.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/** 资金管理（银行接口）模块 */
public interface I_FundsManagement {

	boolean init(TraderVO traderVO, String communicateURL, I_FrameworkInterface frameworkInterface);

	Fragment gotoMainViewByFunctionKey(E_FundsFunctionKey functionKey);
}
