/*
 * Asks the buysell_quantity_query protocol how much can be traded for a commodity, direction and
 * price, and getRepVO pairs it with a new QueryBuyOrSellQuantityRepVO.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.QueryBuyOrSellQuantityRepVO;

/**
 * 可买、可卖数量查询请求
 */
public class QueryBuyOrSellQuantityReqVO extends ReqVO {
    private String U;
    private String S_I;
    private String CO_I;
    /** 1 买，2 卖 */
    private String BS;
    private String PR;

    @Override
    protected void setProtocolName() {
        protocolName = "buysell_quantity_query";
    }

    @Override
    public RepVO getRepVO() {
        return new QueryBuyOrSellQuantityRepVO();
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

    /**
     * The short direction is stored as text, e.g. 2 gives "2", with no range check.
     */
    public void setDirection(short direction) {
        this.BS = String.valueOf(direction);
    }

    /**
     * Unlike the order requests, the price arrives as a String and is stored unchanged, so its
     * formatting is up to the caller.
     */
    public void setPrice(String price) {
        this.PR = price;
    }
}
