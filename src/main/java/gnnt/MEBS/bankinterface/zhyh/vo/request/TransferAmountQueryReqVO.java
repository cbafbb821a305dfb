/*
 * Request object for the "fundstranfer_query" protocol, with U, S_I and SYS_ID filled by
 * setUserId, setSessionId and setSystemID. getRepVO returns a new TransferAmountQueryRepVO on each
 * call.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.TransferAmountQueryRepVO;

public class TransferAmountQueryReqVO extends ReqVO {

    private String U;
    private String S_I;
    private String SYS_ID;

    @Override
    protected void setProtocolName() {
        protocolName = "fundstranfer_query";
    }

    @Override
    public RepVO getRepVO() {
        return new TransferAmountQueryRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.S_I = sessionId;
    }

    public void setSystemID(String systemID) {
        this.SYS_ID = systemID;
    }
}
