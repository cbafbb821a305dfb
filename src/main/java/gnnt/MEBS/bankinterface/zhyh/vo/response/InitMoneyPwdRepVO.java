/*
 * Reply saying whether a funds password must be set: a code, a message and the I_P flag.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 是否需要设置资金密码
 */
public class InitMoneyPwdRepVO extends RepVO {
	private Result RESULT;

	public Result getResult() {
		return RESULT;
	}

	public class Result {
		private String MESSAGE;
		private String RETCODE;
		/** 1：尚未设置资金密码 */
		private String I_P;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public int getHasPassword() {
			// Returns I_P as parsed; compare it with 1, as the field's comment says, rather than
			// reading it as a boolean.
			return (int) StrConvertTool.strToLong(I_P);
		}
	}
}
