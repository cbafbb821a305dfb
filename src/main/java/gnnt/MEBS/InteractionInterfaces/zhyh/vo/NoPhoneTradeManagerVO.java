/*
 * Carries the settings the framework gives the trade-management module: server and promotion
 * addresses, the market's ID, name and logo, and two lists describing trade modes and the address
 * of each mode. Both lists are stored and returned as the same objects, so callers share them with
 * this VO. The two element types have tradeModeId as their only field in common.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import java.util.ArrayList;

/** 框架交给交易管理模块的设置：市场、交易模式及各模式的交易地址 */
public class NoPhoneTradeManagerVO {

	private String fileServerURL;
	private String zyhFrontMachineURL;
	private String zhyhFrontMachineURL;
	private String promoteUrl;
	/**
	 * False until set.
	 */
	private boolean showPromote;
	private String userAuthUrl;
	private String marketId;
	private String marketNm;
	private String logo;
	private String supportM6;
	private String addUrl;
	private ArrayList<NoPhoneTradeModeVO> noPhoneTradeModeVOs;
	private ArrayList<NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs;

	/** 交易模式 */
	public class NoPhoneTradeModeVO {
		/**
		 * NoPhoneTradeModeVO is an inner, non-static class, so each instance needs an enclosing
		 * NoPhoneTradeManagerVO and is created as outer.new NoPhoneTradeModeVO().
		 */
		private String moduleId;
		private String name;
		private String tradeModeId;

		public String getModuleId() {
			return moduleId;
		}

		public void setModuleId(String moduleId) {
			this.moduleId = moduleId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTradeModeId() {
			return tradeModeId;
		}

		public void setTradeModeId(String tradeModeId) {
			this.tradeModeId = tradeModeId;
		}
	}

	/** 交易模式的交易地址 */
	public class NoPhoneTradeModeUrlVO {
		/**
		 * NoPhoneTradeModeUrlVO is also an inner class that needs an enclosing instance. From
		 * outside, only tradeModeId and tradeUrl can be read back.
		 */
		private String tradeModeId;
		private String tradeName;
		private String tradeUrl;
		private String tradeType;

		public String getTradeModeId() {
			return tradeModeId;
		}

		public void setTradeModeId(String tradeModeId) {
			this.tradeModeId = tradeModeId;
		}

		public void setTradeName(String tradeName) {
			this.tradeName = tradeName;
		}

		public String getTradeUrl() {
			return tradeUrl;
		}

		public void setTradeUrl(String tradeUrl) {
			this.tradeUrl = tradeUrl;
		}

		public void setTradeType(String tradeType) {
			this.tradeType = tradeType;
		}
	}

	public void setFileServerURL(String fileServerURL) {
		this.fileServerURL = fileServerURL;
	}

	public void setZyhFrontMachineURL(String zyhFrontMachineURL) {
		this.zyhFrontMachineURL = zyhFrontMachineURL;
	}

	public void setZhyhFrontMachineURL(String zhyhFrontMachineURL) {
		this.zhyhFrontMachineURL = zhyhFrontMachineURL;
	}

	public void setPromoteUrl(String promoteUrl) {
		this.promoteUrl = promoteUrl;
	}

	public void setShowPromote(boolean showPromote) {
		this.showPromote = showPromote;
	}

	public void setUserAuthUrl(String userAuthUrl) {
		this.userAuthUrl = userAuthUrl;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getMarketNm() {
		return marketNm;
	}

	public void setMarketNm(String marketNm) {
		this.marketNm = marketNm;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setSupportM6(String supportM6) {
		this.supportM6 = supportM6;
	}

	public void setAddUrl(String addUrl) {
		this.addUrl = addUrl;
	}

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public ArrayList<NoPhoneTradeModeVO> getNoPhoneTradeModeVOs() {
		return noPhoneTradeModeVOs;
	}

	public void setNoPhoneTradeModeVOs(ArrayList<NoPhoneTradeModeVO> noPhoneTradeModeVOs) {
		this.noPhoneTradeModeVOs = noPhoneTradeModeVOs;
	}

	public ArrayList<NoPhoneTradeModeUrlVO> getNoPhoneTradeModeUrlVOs() {
		return noPhoneTradeModeUrlVOs;
	}

	public void setNoPhoneTradeModeUrlVOs(ArrayList<NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs) {
		this.noPhoneTradeModeUrlVOs = noPhoneTradeModeUrlVOs;
	}
}
