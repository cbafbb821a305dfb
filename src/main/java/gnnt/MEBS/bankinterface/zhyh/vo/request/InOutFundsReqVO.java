/*
 * Request for protocol inout_funds, answered by an InOutFundsRepVO. It carries the user, the
 * session, the bank id, both passwords, the amount and the direction.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InOutFundsRepVO;

/**
 * 出入金（类型 0 入金，1 出金）
 */
public class InOutFundsReqVO extends ReqVO {

    private String U;
    private String S_I;
    private String BK_ID;
    private String F_P;
    private String B_P;
    private String M;
    private String TY;

    @Override
    protected void setProtocolName() {
        protocolName = "inout_funds";
    }

    @Override
    public RepVO getRepVO() {
        return new InOutFundsRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.S_I = String.valueOf(sessionID);
    }

    public void setBankID(String bankID) {
        this.BK_ID = bankID;
    }

    public void setFundsPwd(String fundsPwd) {
        // Whether each password is needed comes from the bank's flags, where 0 means required.
        this.F_P = fundsPwd;
    }

    public void setBankPwd(String bankPwd) {
        this.B_P = bankPwd;
    }

    public void setMoney(String money) {
        // The amount stays a string exactly as it was entered.
        this.M = money;
    }

    public void setType(short type) {
        // The short type goes out as text, so 1 becomes "1" for a withdrawal.
        this.TY = String.valueOf(type);
    }
}
