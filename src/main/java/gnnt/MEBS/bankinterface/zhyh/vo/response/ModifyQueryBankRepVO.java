/*
 * Holds a response with a status part and a list of bank entries, each with an ID and a name. The
 * status converts its string return code to a long on each call, and the list getter returns the
 * same list object the response holds, not a copy.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class ModifyQueryBankRepVO extends RepVO{
	private Result RESULT;
	private ResultList RESULTLIST;

	public Result getResult() {
		return RESULT;
	}

	public ResultList getResultList() {
		return RESULTLIST;
	}

	public class BankInfo{

		private String BK_ID;
		private String BK_N;

		public String getBankID(){
			return BK_ID;
		}

		public String getBankName(){
			return BK_N;
		}

		/**
		 * Returns only BK_N, so a widget that renders items through toString shows each bank by
		 * its name.
		 */
		@Override
		public String toString() {
			return BK_N;
		}
	}


	public class Result{
		private String MESSAGE;
		private String RETCODE;

		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage(){
			return MESSAGE;
		}
	}

	public class ResultList{
		private ArrayList<BankInfo> REC;

		public ArrayList<BankInfo> getRecords() {
			return REC;
		}
	}



}
