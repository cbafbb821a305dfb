/*
 * Request object for the "funds_tranfer" protocol. Setters store U, S_I, OUT_SYS, IN_SYS, M and
 * F_P, and getRepVO returns a new TransferRepVO on each call. setMoney keeps the amount as the
 * String it is given, with no parsing or checking, so its format depends on the caller.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.TransferRepVO;

public class TransferReqVO extends ReqVO {


    private String U;
    private String S_I;
    private String OUT_SYS;
    private String IN_SYS;
    private String M;
    private String F_P;

    @Override
    protected void setProtocolName() {
        protocolName = "funds_tranfer";
    }

    @Override
    public RepVO getRepVO() {
        return new TransferRepVO();
    }
    
    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.S_I = sessionId;
    }

    public void setFundsPassword(String fundsPassword) {
        this.F_P = fundsPassword;
    }
    
    public void setOutSystem(String outSystem) {
        this.OUT_SYS = outSystem;
    }
    
    public void setInSystem(String inSystem) {
        this.IN_SYS = inSystem;
    }
    
    public void setMoney(String money) {
        this.M = money;
    }
}
