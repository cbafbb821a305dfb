/*
 * Wraps a status response with one extra value, CFT_M, which getAmount returns as a raw string
 * without numeric parsing; only RETCODE is converted, to a long, on each call.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TransferAmountQueryRepVO  extends RepVO{
    private Result RESULT;

	public Result getResult() {
		return RESULT;
	}	

	public class Result{
		private String CFT_M;
		private String MESSAGE;
		private String RETCODE;

		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage(){
			return MESSAGE;
		}

		public String getAmount(){
			return CFT_M;
		}
	}
}
