/*
 * Holds a response with a status part and a list of system entries, each with an ID and a name.
 * The status converts its string return code to a long on each call, and getRecords hands back the
 * held list itself.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TransferSystemQueryRepVO   extends RepVO{
	private Result RESULT;
	private ResultList RESULTLIST;
	public Result getResult() {
		return RESULT;
	}
	public ResultList getResultList() {
		return RESULTLIST;
	}

	public class SystemInfo{
		private String SYS_ID;
		private String SYS_N;

		public String getSystemID(){
			return SYS_ID;
		}

		public String getSystemName(){
			return SYS_N;
		}

		/**
		 * Returns only SYS_N, so widgets that display items through toString show the name.
		 */
		@Override
		public String toString() {
			return SYS_N;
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

		private ArrayList<SystemInfo> REC;

		public ArrayList<SystemInfo> getRecords() {
			return REC;
		}
	}



}
