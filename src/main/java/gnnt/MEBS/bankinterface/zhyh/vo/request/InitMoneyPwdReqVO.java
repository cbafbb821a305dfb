/*
 * Request for protocol init_moneypwd, answered by an InitMoneyPwdRepVO; using only the user and
 * session, it asks whether a funds password still has to be set.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InitMoneyPwdRepVO;

/**
 * 查询是否需要设置资金密码
 */
public class InitMoneyPwdReqVO extends ReqVO {

    private String U;
    private String S_I;

    @Override
    protected void setProtocolName() {
        protocolName = "init_moneypwd";
    }

    @Override
    public RepVO getRepVO() {
        return new InitMoneyPwdRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        // Sent as decimal text.
        this.S_I = String.valueOf(sessionID);
    }
}
