/*
 * Response VO with no fields; its nested info class is empty too.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;

public class GetModelPhotoAddressResponseVO extends RepVO
{
	public static class GetModelPhotoAddressInfo
	{
	}
}
