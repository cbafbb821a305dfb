/*
 * Carries user, session and commodity ID for the commodity_query protocol, and getRepVO pairs it
 * with a new CommodityQueryRepVO. CO_I stays null unless setCommodityID is called, and the session
 * ID is stored as a decimal string.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.CommodityQueryRepVO;

/**
 * 商品查询请求，商品代码为空时查询市场全部商品
 */
public class CommodityQueryReqVO extends ReqVO {
    private String U;
    private String S_I;
    private String CO_I;

    @Override
    protected void setProtocolName() {
        protocolName = "commodity_query";
    }

    @Override
    public RepVO getRepVO() {
        return new CommodityQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.S_I = String.valueOf(sessionID);
    }

    public void setCommodityID(String commodityID) {
        this.CO_I = commodityID;
    }
}
