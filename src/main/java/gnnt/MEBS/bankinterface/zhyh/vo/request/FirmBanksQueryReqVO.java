/*
 * Request for protocol firmbanks_query, answered by a FirmBanksQueryRepVO; it carries the user,
 * the session and the list type.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO;

/**
 * 查询交易商银行列表（类型 0 入金，1 出金，2 余额）
 */
public class FirmBanksQueryReqVO extends ReqVO {

    private String U;
    private String S_I;
    private String TY;

    @Override
    protected void setProtocolName() {
        protocolName = "firmbanks_query";
    }

    @Override
    public RepVO getRepVO() {
        return new FirmBanksQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.S_I = String.valueOf(sessionID);
    }

    public void setType(int type) {
        // The int type goes out as text, so 2 becomes "2", which matches the keys of the bank map
        // in MemoryData.
        this.TY = String.valueOf(type);
    }
}
