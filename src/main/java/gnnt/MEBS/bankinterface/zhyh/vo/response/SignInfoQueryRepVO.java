/*
 * Holds a response whose single status object also carries the queried details: account, account
 * name, card type and number, and two bank-password fields. Every value stays a string except the
 * return code, which getRetcode converts to a long through StrConvertTool on each call.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SignInfoQueryRepVO extends RepVO{
	private Result RESULT;

	public Result getResult() {
		return RESULT;
	}

	public class Result{
		private String ACT;
		private String ACT_N;
		private String B_P_N;
		private String CN;
		private String CT;
		private String IS_B_P;
		private String MESSAGE;
		private String RETCODE;

		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage(){
			return MESSAGE;
		}

		public String getAccountName(){
			return ACT_N;
		}

		public String getAccount(){
			return  ACT;
		}

		public String getCardType(){
			return  CT;
		}

		public String getCardNumber(){
			return  CN;
		}

		/**
		 * Returns IS_B_P as the raw string; nothing here turns it into a boolean, so callers must
		 * compare the text themselves.
		 */
		public String getHasBankPassword(){
			return  IS_B_P;
		}

		public String getBankPasswordName(){
			return  B_P_N;
		}
	}

}
