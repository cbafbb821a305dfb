/*
 * Builds the current trade from a NoPhoneTradeManagerVO. The market id and name are copied, and
 * one TradeModeVO is made per trade mode and paired with that mode's address. The trader id and
 * password are filled in later by login and cleared by logout in TradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前交易：市场、交易员和市场的各交易模式。市场号也是交易的标记（tradeTag）
 */
public class TradeMangerExtVO {

    private String marketId;
    private String marketName;
    private String traderId;
    private String password;
    private List<TradeModeVO> modeList = new ArrayList<TradeModeVO>();

    /** 每个交易模式取交易模式号相同的交易地址 */
    public TradeMangerExtVO(NoPhoneTradeManagerVO vo) {
        marketId = vo.getMarketId();
        marketName = vo.getMarketNm();
        // With no modes the list stays empty, so login has nothing to log into and succeeds at
        // once.
        if (vo.getNoPhoneTradeModeVOs() == null) {
            return;
        }
        for (NoPhoneTradeManagerVO.NoPhoneTradeModeVO modeVO : vo.getNoPhoneTradeModeVOs()) {
            String url = null;
            if (vo.getNoPhoneTradeModeUrlVOs() != null) {
                for (NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO urlVO : vo.getNoPhoneTradeModeUrlVOs()) {
                    // Matched by tradeModeId: the first matching address is used, and a mode with
                    // no match keeps a null url.
                    if (modeVO.getTradeModeId().equals(urlVO.getTradeModeId())) {
                        url = urlVO.getTradeUrl();
                        break;
                    }
                }
            }
            modeList.add(new TradeModeVO(modeVO.getTradeModeId(), modeVO.getModuleId(), url));
        }
    }

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getTraderId() {
        return traderId;
    }

    public void setTraderId(String traderId) {
        this.traderId = traderId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<TradeModeVO> getModeList() {
        // Returns the live list; TradeMainFragment sets session numbers on these entries in place.
        return modeList;
    }
}
