/*
 * Carries the reply to a query of the listing market's trading style. RESULT holds the return
 * code, four flags and two page addresses, all as strings. Each flag getter returns true only when
 * its field equals "1".
 */
package gnnt.MEBS.Sale.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 挂牌市场交易样式查询返回：标志以 1 表示支持
 */
public class PendingStyleQueryRepVO extends RepVO {
    private PendingStyleQueryResult RESULT;

    public PendingStyleQueryResult getResult() {
        return RESULT;
    }

    public class PendingStyleQueryResult {
        private String RETCODE;
        private String MESSAGE;
        /** 是否支持买单 */
        private String S_B;
        /** 是否有行情 */
        private String H_Q;
        /** 是否南方模式 */
        private String N_F;
        /** 是否支持批量拣货 */
        private String B_P;
        /** 门店提货页面地址 */
        private String S_URL;
        /** 提单管理（配送）页面地址 */
        private String D_URL;

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public boolean isSupportBuy() {
            // Calling equals on the literal "1" keeps a null field from throwing; null or any
            // other text reads as false.
            return "1".equals(S_B);
        }

        public boolean isHaveQuotation() {
            return "1".equals(H_Q);
        }

        public boolean isNanFangMode() {
            return "1".equals(N_F);
        }

        public boolean isSupportBatchPicking() {
            return "1".equals(B_P);
        }

        public String getStoreURL() {
            // Returned exactly as received, with no check of its form.
            return S_URL;
        }

        public String getDeliveryURL() {
            return D_URL;
        }
    }
}
