/*
 * Login request for protocol logon, answered by a UserLoginRepVO. It sends the user, password and
 * IC as strings, with no session because login creates one.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.UserLoginRepVO;

/**
 * 银行接口登录请求
 */
public class UserLoginReqVO extends ReqVO {

    private String U;
    private String P;
    private String IC;

    @Override
    protected void setProtocolName() {
        protocolName = "logon";
    }

    @Override
    public RepVO getRepVO() {
        return new UserLoginRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setPassword(String password) {
        // Stored exactly as given, with no trimming or encoding here.
        this.P = password;
    }

    public void setIC(String ic) {
        this.IC = ic;
    }
}
