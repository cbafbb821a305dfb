/*
 * Request for one market's trade modes and addresses; getRepVO supplies the empty
 * CustomMarketResponseVO that HTTPCommunicate fills from the reply.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 查询市场的交易模式及各模式的交易地址
 */
public class CustomMarketRequestVO extends ReqVO
{
	private String MARKET_ID;

	@Override
	protected void setProtocolName()
	{
		protocolName = "custom_market_query";
	}

	@Override
	public RepVO getRepVO()
	{
		return new CustomMarketResponseVO();
	}

	public void setMarketID(String marketID)
	{
		// Takes the market ID as text; SingleInitActivity passes the first market's ID.
		this.MARKET_ID = marketID;
	}
}
