/*
 * Request object for the "platform_unsign" protocol. Setters store U, S_I, BK_ID, F_P and B_P,
 * each just keeping its argument, and getRepVO returns a new UnsignRepVO on each call. Fields
 * whose setter is never called stay null.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.UnsignRepVO;

public class UnsignReqVO extends ReqVO{
    
    private String U;
    private String S_I;
    private String BK_ID;
    private String F_P;
    private String B_P;

    @Override
    protected void setProtocolName() {
        protocolName = "platform_unsign";
    }

    @Override
    public RepVO getRepVO() {
        return new UnsignRepVO();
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
    
    public void setFundPassword(String fundPassword) {
        this.F_P = fundPassword;
    }

    public void setBankPassword(String bankPassword) {
        this.B_P = bankPassword;
    }
}
