/*
 * Ranking reply filled by HTTPCommunicate. RESULT carries the return code and message, and
 * RESULTLIST holds the ranked IssueRankInfo records.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 发售排行榜
 */
public class IssueRankResponseVO extends RepVO
{
	private Result RESULT;
	private ResultList RESULTLIST;

	public Result getResult()
	{
		return RESULT;
	}

	public ResultList getResultList()
	{
		// Null when the reply had no RESULTLIST tag; when the tag is present, its REC list is at
		// least empty.
		return RESULTLIST;
	}

	public class Result
	{
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode()
		{
			// A negative value means failure, and MainRanklistFragment then shows MESSAGE.
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}
	}

	public class ResultList
	{
		private ArrayList<IssueRankInfo> REC;

		public ArrayList<IssueRankInfo> getRecords()
		{
			return REC;
		}
	}

	public static class IssueRankInfo
	{
		private String MARKET_ID;
		/** 涨跌幅，小数，如 "0.0123"；空表示没有涨跌 */
		private String UP_VALUE;
		private String MONEY;
		private String STATUS;

		public int getMarketID()
		{
			// Parsed as long, then narrowed to int.
			return (int) StrConvertTool.strToLong(MARKET_ID);
		}

		/** 是否有涨跌值 */
		public boolean getUpDownValue()
		{
			// True for any non-empty text such as "0.0123"; false for null or "".
			return !TextUtils.isEmpty(UP_VALUE);
		}

		public String getUpValue()
		{
			return UP_VALUE;
		}

		public String getMoney()
		{
			return MONEY;
		}

		public String getStatus()
		{
			return STATUS;
		}
	}
}
