/*
 * Request object for the "firminfo_query" protocol. setUserId and setSessionId fill U and S_I,
 * setProtocolName assigns the protocol name, and getRepVO returns a new FirmInfoQueryRepVO.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmInfoQueryRepVO;

/**
 * 签约企业信息查询请求
 */
public class FirmInfoQueryReqVO extends ReqVO {

    private String U;
    private String S_I;

    @Override
    protected void setProtocolName() {
        protocolName = "firminfo_query";
    }

    @Override
    public RepVO getRepVO() {
        return new FirmInfoQueryRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.S_I = sessionId;
    }
}
