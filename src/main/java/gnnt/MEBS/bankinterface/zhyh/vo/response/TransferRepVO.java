/*
 * Wraps a response that carries only a status: getRetcode converts the string RETCODE to a long on
 * each call and getRetMessage returns MESSAGE unchanged.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TransferRepVO extends RepVO{
    private Result RESULT;

	public Result getResult() {
		return RESULT;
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
}
