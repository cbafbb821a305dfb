/*
 * Response VO with no fields; its nested result class is empty too.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;

public class GetBondInfoResponseVO extends RepVO
{
	public static class GetBondInfoResult
	{
	}
}
