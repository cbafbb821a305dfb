/*
 * Parameterless market list request; getRepVO returns a new, empty MarketResponseVO on each call
 * for HTTPCommunicate to fill.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 查询全部市场
 */
public class MarketRequestVO extends ReqVO
{
	@Override
	protected void setProtocolName()
	{
		protocolName = "market_query";
	}

	@Override
	public RepVO getRepVO()
	{
		return new MarketResponseVO();
	}
}
