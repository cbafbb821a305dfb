/*
 * Carries what a quick-order screen needs: trader, session, market, commodity, side and price. The
 * values are stored through setters and read back unchanged.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/** 快速下单的交易信息 */
public class IssueTradeVO {

	private String traderId;
	/**
	 * A long session number, the same type as sessionID in TraderVO and TradeModeVO.
	 */
	private long sessionID;
	private String marketName;
	private String commodityId;
	/** 1 买，2 卖 */
	private int buyOrSell;
	/** 0 表示不指定价格 */
	private double price;

	public String getTraderId() {
		return traderId;
	}

	public void setTraderId(String traderId) {
		this.traderId = traderId;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public int getBuyOrSell() {
		return buyOrSell;
	}

	public void setBuyOrSell(int buyOrSell) {
		// Stored as given; nothing here limits the value to 1 or 2.
		this.buyOrSell = buyOrSell;
	}

	public double getPrice() {
		return price;
	}
}
