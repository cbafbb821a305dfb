/*
 * Market list reply. RESULT holds the return code and message, and RESULTLIST holds the MarketInfo
 * records, which SingleInitActivity hands to MemoryData.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 市场列表；MarketInfo 也以 JSON 保存在本地，字段名即报文标签
 */
public class MarketResponseVO extends RepVO
{
	private Result RESULT;
	private ResultList RESULTLIST;

	public Result getResult()
	{
		return RESULT;
	}

	public ResultList getResultList()
	{
		return RESULTLIST;
	}

	public class Result
	{
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode()
		{
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}
	}

	public class ResultList
	{
		/**
		 * HTTPCommunicate sets this to an empty list when the reply has no REC, so getRecords
		 * returns null only if RESULTLIST itself is absent.
		 */
		private ArrayList<MarketInfo> REC;

		public ArrayList<MarketInfo> getRecords()
		{
			return REC;
		}
	}

	public static class MarketInfo
	{
		private String MARKET_ID;
		private String NAME;
		private String LOGO;
		private String IS_M6;
		private String ADD_URL;
		/** 2 表示已移除，NewsNoticeVO.MarketInfo 读同名字段 */
		private String STATE;

		public int getMarketID()
		{
			// Parsed as long and narrowed to int; SingleInitActivity sends it back as text.
			return (int) StrConvertTool.strToLong(MARKET_ID);
		}

		public String getName()
		{
			return NAME;
		}

		public String getLogo()
		{
			return LOGO;
		}

		public String getIsM6()
		{
			return IS_M6;
		}

		public String getAddURL()
		{
			return ADD_URL;
		}
	}
}
