/*
 * Carries the reply to a trader funds query. RESULT holds the return code and three money figures
 * as strings, and each getter parses its figure to a double with StrConvertTool when it is called.
 */
package gnnt.MEBS.Sale.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 交易商资金查询返回
 */
public class FirmInfoRepVO extends RepVO {
    private FirmInfoRepResult RESULT;

    public FirmInfoRepResult getResult() {
        return RESULT;
    }

    public class FirmInfoRepResult {
        private String RETCODE;
        private String MESSAGE;
        /** 可用资金 */
        private String RF;
        /** 交易所权益 */
        private String JYSQY;
        /** 市值 */
        private String MV;

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public double getRealFund() {
            // RF is parsed again on every call; the result is not cached.
            return StrConvertTool.strToDouble(RF);
        }

        public double getJYSQY() {
            return StrConvertTool.strToDouble(JYSQY);
        }

        public double getMV() {
            return StrConvertTool.strToDouble(MV);
        }
    }
}
