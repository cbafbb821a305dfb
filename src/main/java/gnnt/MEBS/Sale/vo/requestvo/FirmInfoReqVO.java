/*
 * Carries only user and session for the firm_info protocol, and getRepVO pairs it with a new
 * FirmInfoRepVO. The long session ID is stored as its decimal string.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.FirmInfoRepVO;

/**
 * 交易商资金查询请求
 */
public class FirmInfoReqVO extends ReqVO {
    private String U;
    private String S_I;

    @Override
    protected void setProtocolName() {
        protocolName = "firm_info";
    }

    @Override
    public RepVO getRepVO() {
        return new FirmInfoRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.S_I = String.valueOf(sessionID);
    }
}
