/*
 * Carries user, session, bill ID and the new password for the set_password protocol, and getRepVO
 * pairs it with a new SetPasswordRepVO. The password is stored exactly as given in a String field.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.SetPasswordRepVO;

/**
 * 设置提货密码请求
 */
public class SetPasswordReqVO extends ReqVO {
    private String U;
    private String S_I;
    private String B_ID;
    private String PWD;

    @Override
    protected void setProtocolName() {
        protocolName = "set_password";
    }

    @Override
    public RepVO getRepVO() {
        return new SetPasswordRepVO();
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

    public void setPassword(String password) {
        this.PWD = password;
    }
}
