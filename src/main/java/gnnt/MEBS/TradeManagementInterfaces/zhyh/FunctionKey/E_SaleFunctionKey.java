/*
 * Lists the listing-module screens, each with a fixed integer key from 1 to 14, grouped by area.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/** 挂牌模块功能键：1-5 现货交易，6-7 批量拣货，8-10 业务，11-14 提单管理 */
public enum E_SaleFunctionKey {
	Trade_Buy(1), Trade_Sell(2), Trade_WithDrawOrder(3), Trade_Inventory(4), Trade_Query(5),
	PickBill_AllCommodity(6), PickBill_SelectedCommodity(7),
	Business_Subscribe(8), Business_SPO(9), Business_Query(10),
	BillManagement_Register(11), BillManagement_Transfer(12), BillManagement_BillQuery(13), BillManagement_FeeQuery(14);

	/**
	 * Set once per constant and independent of ordinal(), so reordering the constants keeps the
	 * keys.
	 */
	private final int key;

	E_SaleFunctionKey(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}
}
