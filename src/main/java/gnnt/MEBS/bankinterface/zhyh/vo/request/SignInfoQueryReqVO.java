/*
 * Request object for the "correspondinfo_query" protocol. Setters store U, S_I, BK_ID and FU_ID,
 * with setOperateID filling FU_ID. getRepVO returns a new SignInfoQueryRepVO on each call, and
 * fields whose setter is never called stay null.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.SignInfoQueryRepVO;

/**
 * 签约信息查询请求
 */
public class SignInfoQueryReqVO extends ReqVO {

    private String U;
    private String S_I;
    private String BK_ID;
    private String FU_ID;

    @Override
    protected void setProtocolName() {
        protocolName = "correspondinfo_query";
    }

    @Override
    public RepVO getRepVO() {
        return new SignInfoQueryRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.S_I = sessionId;
    }

    public void setBankId(String bankId) {
        this.BK_ID = bankId;
    }

    public void setOperateID(String operateID) {
        this.FU_ID = operateID;
    }
}
