package gnnt.MEBS.InteractionInterfaces.zhyh;

/** 交易管理模块提供给其他模块的接口 */
public interface I_TradeManagementInterface {

	/** 会话失效时提示并回到交易登录 */
	void displayReLoginDialog(int code, String message);
}
