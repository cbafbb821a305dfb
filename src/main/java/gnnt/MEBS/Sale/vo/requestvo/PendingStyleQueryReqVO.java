/*
 * Has no fields of its own, so only the pending_style_query protocol name is set, and getRepVO
 * pairs it with a new PendingStyleQueryRepVO.
 */
package gnnt.MEBS.Sale.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.vo.responsevo.PendingStyleQueryRepVO;

/**
 * 挂牌市场交易样式查询请求，不带用户和会话
 */
public class PendingStyleQueryReqVO extends ReqVO {
    @Override
    protected void setProtocolName() {
        protocolName = "pending_style_query";
    }

    @Override
    public RepVO getRepVO() {
        return new PendingStyleQueryRepVO();
    }
}
