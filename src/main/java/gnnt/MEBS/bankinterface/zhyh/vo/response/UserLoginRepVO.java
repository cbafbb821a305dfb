/*
 * Reply to logon: a code parsed to long on read, and a message.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 登录返回：RETCODE 大于等于 0 时为会话号
 */
public class UserLoginRepVO extends RepVO {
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

		/**
		 * Named getMessage, unlike getRetMessage in the other replies.
		 */
		public String getMessage() {
			return MESSAGE;
		}
	}
}
