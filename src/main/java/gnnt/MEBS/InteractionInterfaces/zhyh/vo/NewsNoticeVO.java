/*
 * Carries the settings the framework gives the news module: server addresses, the session, user
 * and type data, a logo and the market list. Values only go in through setters. MarketInfo turns
 * the market state text into a number.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import java.util.ArrayList;

/** 框架交给消息模块的设置 */
public class NewsNoticeVO {

	private String fileServiceURL;
	private String npFrontMachineURL;
	private String npInformationURL;
	private String zhyhFrontMachineURL;
	private String zhyhInformationURL;
	private String pinscode;
	/**
	 * Held as a long, while the user ID is text.
	 */
	private long sessionID;
	private String userID;
	private int type;
	private String typeName;
	private int logo;
	private String logoURL;
	/**
	 * Stored as given, not copied, so later changes to the caller's list show here.
	 */
	private ArrayList<MarketInfo> allMarketList;

	/** 市场信息：由框架保存的市场列表 JSON 读出，字段名与 MarketResponseVO.MarketInfo 相同 */
	public static class MarketInfo {
		/**
		 * MarketInfo is a static nested class, so it can be created without an enclosing
		 * NewsNoticeVO, for example when it is read from JSON.
		 */
		private String STATE;

		/** 2 表示已移除 */
		public int getState() {
			// Text that is not a whole number, null included, yields 0: "2" gives 2 and "x" gives
			// 0.
			try {
				return Integer.parseInt(STATE);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	public void setFileServiceURL(String fileServiceURL) {
		this.fileServiceURL = fileServiceURL;
	}

	public void setNpFrontMachineURL(String npFrontMachineURL) {
		this.npFrontMachineURL = npFrontMachineURL;
	}

	public void setNpInformationURL(String npInformationURL) {
		this.npInformationURL = npInformationURL;
	}

	public void setZhyhFrontMachineURL(String zhyhFrontMachineURL) {
		this.zhyhFrontMachineURL = zhyhFrontMachineURL;
	}

	public void setZhyhInformationURL(String zhyhInformationURL) {
		this.zhyhInformationURL = zhyhInformationURL;
	}

	public void setPinscode(String pinscode) {
		this.pinscode = pinscode;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setLogo(int logo) {
		this.logo = logo;
	}

	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	public void setAllMarketList(ArrayList<MarketInfo> allMarketList) {
		this.allMarketList = allMarketList;
	}
}
