/*
 * Carries user, session, bill ID and bill status for the billloading_query protocol, and getRepVO
 * pairs it with a new BillLoadingQueryRepVO. Filter fields whose setters are never called stay
 * null.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.BillLoadingQueryRepVO;

/**
 * 提单查询请求，提单号和状态为空时不过滤
 */
public class BillLoadingQueryReqVO extends ReqVO {
    private String U;
    private String S_I;
    private String B_ID;
    private String B_S;

    @Override
    protected void setProtocolName() {
        protocolName = "billloading_query";
    }

    @Override
    public RepVO getRepVO() {
        return new BillLoadingQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.S_I = String.valueOf(sessionID);
    }

    public void setBillID(String billID) {
        this.B_ID = billID;
    }

    /**
     * The status is taken as a String and stored unchanged, so a short code from CommodityInfoUtil
     * must be converted by the caller.
     */
    public void setBillStatue(String billStatue) {
        this.B_S = billStatue;
    }
}
