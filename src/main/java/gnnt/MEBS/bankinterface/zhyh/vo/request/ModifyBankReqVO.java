/*
 * Request object for the "mod_account" protocol. Each setter only stores its argument in one of U,
 * S_I, BK_ID, F_P, B_P, ACT_N, ACT, CT and CN, and getRepVO returns a new ModifyBankRepVO on each
 * call.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ModifyBankRepVO;

public class ModifyBankReqVO extends ReqVO {

    /**
     * These fields have setters but no getters here. Any field whose setter is never called stays
     * null.
     */
    private String U;
    private String S_I;
    private String BK_ID;
    private String F_P;
    private String B_P;
    private String ACT_N;
    private String ACT;
    private String CT;
    private String CN;

    @Override
    protected void setProtocolName() {
        protocolName = "mod_account";
    }

    @Override
    public RepVO getRepVO() {
        return new ModifyBankRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.S_I = sessionId;
    }

    public void setBankID(String bankID) {
        this.BK_ID = bankID;
    }

    public void setFundPassword(String fundPassword) {
        this.F_P = fundPassword;
    }

    public void setBankPassword(String bankPassword) {
        this.B_P = bankPassword;
    }

    public void setAccountName(String accountName) {
        this.ACT_N = accountName;
    }

    public void setAccount(String account) {
        this.ACT = account;
    }

    public void setCardType(String cardType) {
        this.CT = cardType;
    }

    public void setCardNumber(String cardNumber) {
        this.CN = cardNumber;
    }

}
