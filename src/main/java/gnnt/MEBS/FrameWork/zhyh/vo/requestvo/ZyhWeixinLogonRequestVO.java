/*
 * Logon request that carries an authorisation code, a device ID and a market ID, each set
 * separately; getRepVO pairs it with ZyhWeixinLogonResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhWeixinLogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 微信登录：以微信授权码换取 pinscode 和会话
 */
public class ZyhWeixinLogonRequestVO extends ReqVO
{
	private String CODE;
	private String DEVICE_ID;
	private String MARKET_ID;

	@Override
	protected void setProtocolName()
	{
		protocolName = "weixin_logon";
	}

	@Override
	public RepVO getRepVO()
	{
		return new ZyhWeixinLogonResponseVO();
	}

	public void setCode(String code)
	{
		// Each setter only stores its value; nothing checks it for null or empty.
		this.CODE = code;
	}

	public void setDeviceID(String deviceID)
	{
		this.DEVICE_ID = deviceID;
	}

	public void setMarketID(String marketID)
	{
		this.MARKET_ID = marketID;
	}
}
