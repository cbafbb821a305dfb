/*
 * Describes the logged-in trader for the trade modules: ids, market, session number, and separate
 * strings used for display.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/** 交易员：登录后交给各交易模块 */
public class TraderVO {

	private String traderId;
	private String marketId;
	private String marketName;
	/**
	 * I_FundsManagement.init and I_SaleTrade.init and getFund receive the trader through this
	 * object.
	 */
	private long sessionID;
	/**
	 * Kept apart from traderId, so the id that is shown can differ from traderId.
	 */
	private String traderIDForDisplay;
	private String traderNameForDisplay;

	public String getTraderId() {
		return traderId;
	}

	public void setTraderId(String traderId) {
		this.traderId = traderId;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getTraderIDForDisplay() {
		return traderIDForDisplay;
	}

	public void setTraderIDForDisplay(String traderIDForDisplay) {
		this.traderIDForDisplay = traderIDForDisplay;
	}

	public String getTraderNameForDisplay() {
		return traderNameForDisplay;
	}
}
