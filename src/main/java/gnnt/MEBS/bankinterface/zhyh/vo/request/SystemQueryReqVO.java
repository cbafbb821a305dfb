/*
 * Request object for the "goto_modsystem" protocol that carries U and S_I from setUserId and
 * setSessionId. getRepVO returns a new SystemQueryRepVO on each call.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.SystemQueryRepVO;

public class SystemQueryReqVO extends ReqVO {

    private String U;
    private String S_I;

    @Override
    protected void setProtocolName() {
        protocolName = "goto_modsystem";
    }

    @Override
    public RepVO getRepVO() {
        return new SystemQueryRepVO();
    }
    
    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.S_I = sessionId;
    }

}
