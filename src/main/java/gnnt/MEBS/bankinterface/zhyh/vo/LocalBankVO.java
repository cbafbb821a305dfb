/*
 * Cached bank entry with its id, its name and two password-required flags.
 */
package gnnt.MEBS.bankinterface.zhyh.vo;

/** 本地缓存的银行（JSON） */
public class LocalBankVO {

    private String bankId;
    private String bankNm;
    /** 0：需要资金密码 */
    private int askfp;
    /** 0：需要银行密码 */
    private int askbp;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankNm() {
        return bankNm;
    }

    public void setBankNm(String bankNm) {
        this.bankNm = bankNm;
    }

    /**
     * Returns askfp unchanged; the getter and setter names differ from the field name.
     */
    public int getAskFundPwd() {
        return askfp;
    }

    public void setAskFundPwd(int askfp) {
        this.askfp = askfp;
    }

    public int getAskBankPwd() {
        return askbp;
    }

    public void setAskBankPwd(int askbp) {
        this.askbp = askbp;
    }
}
