/*
 * Reply to a funds password change: a return code and a message, with the code parsed to long on
 * each read.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 设置或修改资金密码返回
 */
public class ChangeFundsPasswordRepVO extends RepVO {
	private Result RESULT;

	public Result getResult() {
		return RESULT;
	}

	/**
	 * An inner class, not a static one, so each Result belongs to its reply.
	 */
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
}
