/*
 * Request for protocol change_fundspwd, answered by a ChangeFundsPasswordRepVO; the setters fill
 * the user, the session, and the old and new passwords.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ChangeFundsPasswordRepVO;

/**
 * 设置或修改资金密码（设置时原密码为空）
 */
public class ChangeFundsPasswordReqVO extends ReqVO {

    private String U;
    private String S_I;
    private String O_P;
    private String N_P;

    @Override
    protected void setProtocolName() {
        protocolName = "change_fundspwd";
    }

    @Override
    public RepVO getRepVO() {
        return new ChangeFundsPasswordRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        // Stored as decimal text, so 123 becomes "123".
        this.S_I = String.valueOf(sessionID);
    }

    public void setOldPassword(String oldPassword) {
        // Stored as given; when a password is first set, the old password is empty.
        this.O_P = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.N_P = newPassword;
    }
}
