/*
 * Parameterless ranking request; getRepVO returns a new, empty IssueRankResponseVO on each call
 * for HTTPCommunicate to fill.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.IssueRankResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 查询发售排行榜
 */
public class IssueRankRequestVO extends ReqVO
{
	@Override
	protected void setProtocolName()
	{
		protocolName = "issue_rank_query";
	}

	@Override
	public RepVO getRepVO()
	{
		return new IssueRankResponseVO();
	}
}
