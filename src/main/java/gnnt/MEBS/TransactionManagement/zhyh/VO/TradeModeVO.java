/*
 * Describes one trade mode. The ids and the address are fixed at construction, and the session
 * number is the only value that can change.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

/**
 * 交易模式：模式号、模块号、交易地址和登录后的会话号（0 表示未登录）
 */
public class TradeModeVO {

    private String tradeModeId;
    private String modeId;
    private String tradeUrl;
    /**
     * Starts at 0; logon stores a positive RETCODE here and logoutAll resets it to 0.
     */
    private long sessionID;

    public TradeModeVO(String tradeModeId, String modeId, String tradeUrl) {
        this.tradeModeId = tradeModeId;
        this.modeId = modeId;
        this.tradeUrl = tradeUrl;
    }

    public String getTradeModeId() {
        return tradeModeId;
    }

    public String getModeId() {
        return modeId;
    }

    public String getTradeUrl() {
        return tradeUrl;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }
}
