/*
 * Describes an order for the order_list_query protocol by commodity, direction, price, quantity,
 * trader, customer and market, and getRepVO pairs it with a new OrderListQueryRepVO. Every numeric
 * setter turns its value into a String with String.valueOf, and fields never set stay null.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.OrderListQueryRepVO;

/**
 * 南方模式撮合对手方委托查询请求
 */
public class OrderListQueryReqVO extends ReqVO {
    private String U;
    private String S_I;
    private String CO_I;
    private String BS;
    private String PR;
    private String QTY;
    private String T_I;
    private String CU_I;
    private String M_I;

    @Override
    protected void setProtocolName() {
        protocolName = "order_list_query";
    }

    @Override
    public RepVO getRepVO() {
        return new OrderListQueryRepVO();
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

    public void setBuySell(short buySell) {
        this.BS = String.valueOf(buySell);
    }

    /**
     * String.valueOf(double) always writes a decimal point: 12.5 gives "12.5" and 10 gives "10.0".
     */
    public void setPrice(double price) {
        this.PR = String.valueOf(price);
    }

    public void setQuantity(int quantity) {
        this.QTY = String.valueOf(quantity);
    }

    public void setTraderID(String traderID) {
        this.T_I = traderID;
    }

    public void setCustomerID(String customerID) {
        this.CU_I = customerID;
    }

    /**
     * The market ID is an int here and is stored as its decimal string, e.g. 3 gives "3".
     */
    public void setMarketID(int marketID) {
        this.M_I = String.valueOf(marketID);
    }
}
