/*
 * Carries the reply to a holdings query. RESULT gives the return code, the message and the total
 * record count, and the REC list in RESULTLIST holds one M_HoldingInfo per held commodity. Values
 * stay as received strings, and the getters turn quantities into long and money into double
 * through StrConvertTool.
 */
package gnnt.MEBS.Sale.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 持仓查询返回
 */
public class HoldingQueryRepVO extends RepVO {
    private Result RESULT;
    private ResultList RESULTLIST;

    public Result getResult() {
        return RESULT;
    }

    public ResultList getResultList() {
        return RESULTLIST;
    }

    public class Result {
        private String RETCODE;
        private String MESSAGE;
        private String TTLREC;

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public int getTotalRecord() {
            // Parsed as a long and then cast to int, so a count past the int range wraps.
            return (int) StrConvertTool.strToLong(TTLREC);
        }
    }

    public class ResultList {
        private ArrayList<M_HoldingInfo> REC;

        public ArrayList<M_HoldingInfo> getHoldingInfoList() {
            return REC;
        }
    }

    public class M_HoldingInfo {
        private String CO_I;
        private String CO_N;
        /** 可卖持仓 */
        private String SH;
        /** 按最新价计算的浮动盈亏 */
        private String NPLP;
        /** 占用保证金 */
        private String BAIL;

        public String getCommodityID() {
            return CO_I;
        }

        public String getCommodityName() {
            return CO_N;
        }

        public long getSellHolding() {
            // The holding is a whole quantity, so it is parsed as a long, while NPLP and BAIL
            // below become doubles.
            return StrConvertTool.strToLong(SH);
        }

        public double getNewPriceLP() {
            return StrConvertTool.strToDouble(NPLP);
        }

        public double getBail() {
            return StrConvertTool.strToDouble(BAIL);
        }
    }
}
