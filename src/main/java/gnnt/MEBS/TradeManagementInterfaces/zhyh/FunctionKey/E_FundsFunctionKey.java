/*
 * Lists the funds screens a funds module can open, one constant each.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/** 资金模块功能键 */
public enum E_FundsFunctionKey {
	InMoney, OutMoney, QueryBalance, QueryFundFlow, ChangePassword
}
