/*
 * Reply to the funds record query: a result with a code, a message and a record count, plus a list
 * of records whose numeric fields are parsed from text on each read.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 资金流水
 */
public class FundsRecordsRepVO extends RepVO {
	private Result RESULT;
	private ResultList RESULTLIST;

	public Result getResult() {
		return RESULT;
	}

	public ResultList getResultList() {
		return RESULTLIST;
	}

	public class FundsRecordsInfo {
		/** 流水号 */
		private String R_NU;
		/** 市场号 */
		private String M_NU;
		/** 银行ID */
		private String T_B;
		/** 类别 */
		private String C_T;
		/**
		 * The amount, read as a double through getMoney.
		 */
		private String M;
		/** 状态 */
		private String ST;
		private String NOTE;
		/**
		 * Date text, returned unchanged by getDate.
		 */
		private String DA;

		public String getRecordsNumber() {
			return R_NU;
		}

		public String getMarketNumber() {
			return M_NU;
		}

		/**
		 * Returns T_B, the bank id, as text.
		 */
		public String getTBank() {
			return T_B;
		}

		public short getTCategory() {
			// Parsed as long and then cast, so values outside the short range wrap.
			return (short) StrConvertTool.strToLong(C_T);
		}

		public double getMoney() {
			return StrConvertTool.strToDouble(M);
		}

		public int getStatue() {
			return (int) StrConvertTool.strToLong(ST);
		}

		public String getNote() {
			return NOTE;
		}

		public String getDate() {
			return DA;
		}
	}

	public class Result {
		private String MESSAGE;
		private String RETCODE;
		/** 记录数 */
		private String TTLREC;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public int getTotalRecords() {
			// The count is parsed as long and cast to int; the REC list is returned as received.
			return (int) StrConvertTool.strToLong(TTLREC);
		}
	}

	public class ResultList {
		private ArrayList<FundsRecordsInfo> REC;

		public ArrayList<FundsRecordsInfo> getRecords() {
			return REC;
		}
	}
}
