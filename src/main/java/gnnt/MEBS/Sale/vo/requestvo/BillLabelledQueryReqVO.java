/*
 * Carries user, session and bill ID for the bill_labelled_query protocol, and getRepVO pairs it
 * with a new, empty BillLabelledQueryRepVO. The long session ID is stored as its decimal string,
 * so every field is a String.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.BillLabelledQueryRepVO;

/**
 * 提单已选号码查询请求
 */
public class BillLabelledQueryReqVO extends ReqVO {
    private String U;
    private String S_I;
    private String B_ID;

    @Override
    protected void setProtocolName() {
        protocolName = "bill_labelled_query";
    }

    @Override
    public RepVO getRepVO() {
        return new BillLabelledQueryRepVO();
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
}
