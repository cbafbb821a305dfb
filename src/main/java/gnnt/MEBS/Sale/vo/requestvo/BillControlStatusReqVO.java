/*
 * Carries user, session and bill ID for the bill_control_status protocol, and getRepVO pairs it
 * with a new, empty BillControlStatusRepVO. The long session ID is stored as its decimal string,
 * so every field is a String.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.BillControlStatusRepVO;

/**
 * 提单可操作项查询请求
 */
public class BillControlStatusReqVO extends ReqVO {
    private String U;
    private String S_I;
    private String B_ID;

    @Override
    protected void setProtocolName() {
        protocolName = "bill_control_status";
    }

    @Override
    public RepVO getRepVO() {
        return new BillControlStatusRepVO();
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
