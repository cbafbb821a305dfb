/*
 * Request object for the "mod_system" protocol. Besides U and S_I from setUserId and setSessionId,
 * setSystemID stores NEW_SYS_ID, and getRepVO returns a new ModifySystemRepVO on each call.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ModifySystemRepVO;

public class ModifySystemReqVO extends ReqVO {

    private String U;
    private String S_I;
    private String NEW_SYS_ID;

    @Override
    protected void setProtocolName() {
        protocolName = "mod_system";
    }

    @Override
    public RepVO getRepVO() {
        return new ModifySystemRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.S_I = sessionId;
    }

    public void setSystemID(String NEW_SYS_ID) {
        this.NEW_SYS_ID = NEW_SYS_ID;
    }
}
