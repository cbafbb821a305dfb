/*
 * Builds a request for the order protocol, and getRepVO pairs it with a new OrderRepVO. Numbers
 * are turned into Strings with String.valueOf, and the pending numbers are stored as given.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.OrderRepVO;

/**
 * 委托下单请求：挂单（1）或拣单（2）
 */
public class OrderReqVO extends ReqVO {
    private String U;
    private String S_I;
    private String CO_I;
    private String BS;
    /** 1 挂单，2 拣单 */
    private String OT;
    private String PR;
    private String QTY;
    /** 南方模式下撮合的对手方委托号，逗号分隔 */
    private String P_NO;

    @Override
    protected void setProtocolName() {
        protocolName = "order";
    }

    @Override
    public RepVO getRepVO() {
        return new OrderRepVO();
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
     * The int is stored as text without a range check, so any value other than 1 or 2 is passed
     * through unchanged.
     */
    public void setOrderType(int orderType) {
        this.OT = String.valueOf(orderType);
    }

    /**
     * String.valueOf(double) always writes a decimal point: a price of 10 becomes "10.0".
     */
    public void setPrice(double price) {
        this.PR = String.valueOf(price);
    }

    /**
     * The quantity is a long here, wider than the int taken by OrderListQueryReqVO.setQuantity.
     */
    public void setQuantity(long quantity) {
        this.QTY = String.valueOf(quantity);
    }

    public void setPendingNo(String pendingNo) {
        this.P_NO = pendingNo;
    }
}
