/*
 * Reply to the custom market query, filled by field name. RESULT holds the return code and
 * message, while the two lists go to MemoryData through SingleInitActivity.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 市场的交易模式（MRESULTLIST）及各模式的交易地址（SRESULTLIST）
 */
public class CustomMarketResponseVO extends RepVO
{
	private Result RESULT;
	private MResultList MRESULTLIST;
	private SResultList SRESULTLIST;

	public Result getResult()
	{
		return RESULT;
	}

	/** 没有交易模式时为空列表 */
	public ArrayList<MResultInfo> getMResultInfos()
	{
		// Never null: an absent MRESULTLIST tag or a missing REC list yields a new empty list.
		return MRESULTLIST == null || MRESULTLIST.REC == null ? new ArrayList<MResultInfo>() : MRESULTLIST.REC;
	}

	/** 没有交易地址时为空列表 */
	public ArrayList<SResultInfo> getSResultInfos()
	{
		return SRESULTLIST == null || SRESULTLIST.REC == null ? new ArrayList<SResultInfo>() : SRESULTLIST.REC;
	}

	/**
	 * Non-static inner class, so HTTPCommunicate builds it with the enclosing response VO as its
	 * outer instance.
	 */
	public class Result
	{
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode()
		{
			// RETCODE is text. A negative value marks failure, including the -1, -2 and -3 codes
			// that HTTPCommunicate sets on communication errors.
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}
	}

	public class MResultList
	{
		private ArrayList<MResultInfo> REC;
	}

	public class SResultList
	{
		private ArrayList<SResultInfo> REC;
	}

	/** 交易模式 */
	public static class MResultInfo
	{
		private String MODULE_ID;
		private String NAME;
		private String TRADE_MODE_ID;

		public String getModulID()
		{
			return MODULE_ID;
		}

		public String getName()
		{
			return NAME;
		}

		public String getTradeModelID()
		{
			return TRADE_MODE_ID;
		}
	}

	/** 交易模式的交易地址 */
	public static class SResultInfo
	{
		/**
		 * Ties an address to a trade mode through the TRADE_MODE_ID value, which MResultInfo also
		 * carries.
		 */
		private String TRADE_MODE_ID;
		private String TRADE_NAME;
		private String TRADE_URL;
		private String TRADETYPE;

		public String getTradeModelID()
		{
			return TRADE_MODE_ID;
		}

		public String getTradeName()
		{
			return TRADE_NAME;
		}

		public String getTradeURL()
		{
			return TRADE_URL;
		}

		public String getTRADETYPE()
		{
			return TRADETYPE;
		}
	}

	/** 行情服务器 */
	public static class QResultInfo
	{
	}
}
