/*
 * Logon reply whose RESULT holds the return code, the message and the pins code.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 微信登录返回：成功时 RETCODE 为会话号
 */
public class ZyhWeixinLogonResponseVO extends RepVO
{
	private Result RESULT;

	public Result getResult()
	{
		return RESULT;
	}

	public class Result
	{
		private String RETCODE;
		private String MESSAGE;
		private String PINSCODE;

		public long getRetCode()
		{
			// On a communication failure, PINSCODE stays null and this returns -1, -2 or -3.
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}

		public String getPinsCode()
		{
			return PINSCODE;
		}
	}
}
