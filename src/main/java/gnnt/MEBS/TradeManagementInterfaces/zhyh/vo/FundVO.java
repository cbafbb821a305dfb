/*
 * Holds one trader's fund figures as plain doubles filled through setters, together with a success
 * flag.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/** 交易员资金 */
public class FundVO {

	private double realfunds;
	private double capital;
	private double marketValue;
	private double floatPL;
	private double holdfunds;
	/**
	 * Starts true, so a FundVO reads as successful unless setIsSuccess(false) is called; the
	 * doubles start at 0.
	 */
	private boolean isSuccess = true;

	public double getRealfunds() {
		return realfunds;
	}

	public void setRealfunds(double realfunds) {
		this.realfunds = realfunds;
	}

	public double getCapital() {
		return capital;
	}

	public void setCapital(double capital) {
		this.capital = capital;
	}

	public double getMarketValue() {
		return marketValue;
	}

	public void setMarketValue(double marketValue) {
		this.marketValue = marketValue;
	}

	public double getFloatPL() {
		return floatPL;
	}

	public void setFloatPL(double floatPL) {
		this.floatPL = floatPL;
	}

	public double getHoldfunds() {
		return holdfunds;
	}

	public void setHoldfunds(double holdfunds) {
		this.holdfunds = holdfunds;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
