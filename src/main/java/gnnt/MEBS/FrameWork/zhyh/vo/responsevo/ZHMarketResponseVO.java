/*
 * Extends RepVO but declares no fields, and its nested ZHMarketInfo class is empty.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;

public class ZHMarketResponseVO extends RepVO
{
	public static class ZHMarketInfo
	{
	}
}
