/*
 * Reply to a deposit or withdrawal: a return code, parsed to long on read, and a message.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 出入金返回
 */
public class InOutFundsRepVO extends RepVO {
	/**
	 * Holds the whole outcome; getResult returns it as received.
	 */
	private Result RESULT;

	public Result getResult() {
		return RESULT;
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
}
