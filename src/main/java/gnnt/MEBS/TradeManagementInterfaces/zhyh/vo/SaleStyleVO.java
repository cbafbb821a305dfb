/*
 * Holds three on/off options of the listing market's trading style, each false until it is set.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/** 挂牌市场的交易样式 */
public class SaleStyleVO {

	/**
	 * TradeMainFragment passes one instance to every mode menu, or null when no mode "10" logged
	 * in.
	 */
	private boolean supportBuyPendingOrder;
	private boolean supportStorePickUpGoods;
	private boolean billManagementWeb;

	public boolean isSupportBuyPendingOrder() {
		return supportBuyPendingOrder;
	}

	public void setSupportBuyPendingOrder(boolean supportBuyPendingOrder) {
		this.supportBuyPendingOrder = supportBuyPendingOrder;
	}

	public void setSupportStorePickUpGoods(boolean supportStorePickUpGoods) {
		this.supportStorePickUpGoods = supportStorePickUpGoods;
	}

	public boolean isBillManagementWeb() {
		return billManagementWeb;
	}

	public void setBillManagementWeb(boolean billManagementWeb) {
		this.billManagementWeb = billManagementWeb;
	}
}
