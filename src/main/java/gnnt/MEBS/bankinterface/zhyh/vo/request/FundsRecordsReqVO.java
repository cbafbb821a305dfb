/*
 * Request for protocol funds_records_query, answered by a FundsRecordsRepVO; it carries the user,
 * the session and a start and end date.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FundsRecordsRepVO;

/**
 * 资金流水查询（日期 yyyy-M-d）
 */
public class FundsRecordsReqVO extends ReqVO {

    private String U;
    private String S_I;
    private String S_D;
    private String E_D;

    @Override
    protected void setProtocolName() {
        protocolName = "funds_records_query";
    }

    @Override
    public RepVO getRepVO() {
        return new FundsRecordsRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        // The session id is sent as decimal text.
        this.S_I = String.valueOf(sessionID);
    }

    public void setStartDate(String startDate) {
        // Both dates are stored unchanged, so the caller must already format them as the class
        // comment says.
        this.S_D = startDate;
    }

    public void setEndDate(String endDate) {
        this.E_D = endDate;
    }
}
