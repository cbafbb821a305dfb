/*
 * Reply to the bank list query: a result code and message, plus a list of banks, each with an id,
 * a name and two password flags. Numeric text is parsed when it is read.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 交易商银行列表
 */
public class FirmBanksQueryRepVO extends RepVO {
	private Result RESULT;
	private ResultList RESULTLIST;

	public Result getResult() {
		return RESULT;
	}

	public ResultList getResultList() {
		return RESULTLIST;
	}

	/**
	 * 标志为 0 时需要输入对应密码
	 */
	public class FirmBanksQueryInfo {
		private String BK_ID;
		private String BK_N;
		private String IS_F_P;
		private String IS_B_P;

		public String getBankID() {
			return BK_ID;
		}

		/**
		 * The setters let a bank entry be built or changed locally as well as read from the reply.
		 */
		public void setBankID(String bankID) {
			BK_ID = bankID;
		}

		public String getBankName() {
			return BK_N;
		}

		public void setBankName(String bankName) {
			BK_N = bankName;
		}

		public short getAskFundsPwd() {
			// Parsed as long and then cast to short, so values beyond the short range wrap.
			return (short) StrConvertTool.strToLong(IS_F_P);
		}

		public void setAskFundsPwd(String askFundsPwd) {
			IS_F_P = askFundsPwd;
		}

		public short getAskBankPwd() {
			return (short) StrConvertTool.strToLong(IS_B_P);
		}

		public void setAskBankPwd(String askBankPwd) {
			IS_B_P = askBankPwd;
		}
	}

	public class Result {
		private String MESSAGE;
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class ResultList {
		private ArrayList<FirmBanksQueryInfo> REC;

		public ArrayList<FirmBanksQueryInfo> getREC() {
			return REC;
		}
	}
}
