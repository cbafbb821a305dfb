/*
 * Extends RepVO but declares no fields, and its nested MemberInfo class is empty.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;

public class MemberResponseVO extends RepVO
{
	public static class MemberInfo
	{
	}
}
