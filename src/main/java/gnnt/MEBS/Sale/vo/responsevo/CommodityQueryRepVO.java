/*
 * Carries the reply to a commodity query. RESULT gives the return code, the message and the total
 * record count, and the REC list in RESULTLIST holds one M_CommodityInfo per commodity. Every
 * value stays as the string received and is parsed by StrConvertTool inside its getter, so each
 * read converts it again.
 */
package gnnt.MEBS.Sale.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 商品查询返回
 */
public class CommodityQueryRepVO extends RepVO {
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

        public int getTotalRecords() {
            // The count is parsed as a long and then cast to int, so a value past the int range
            // wraps instead of failing.
            return (int) StrConvertTool.strToLong(TTLREC);
        }
    }

    public class ResultList {
        private ArrayList<M_CommodityInfo> REC;

        public ArrayList<M_CommodityInfo> getCommodityList() {
            // Returns the list itself, not a copy, so a caller's changes show up in this reply.
            return REC;
        }
    }

    public class M_CommodityInfo {
        private String CO_I;
        private String CO_N;
        /** 跌停价 */
        private String SPD_D;
        /** 涨停价 */
        private String SPD_U;
        /** 最小变动价位 */
        private String SPD;

        public String getCommodityID() {
            return CO_I;
        }

        public String getCommodityName() {
            return CO_N;
        }

        public double getSpreadDown() {
            return StrConvertTool.strToDouble(SPD_D);
        }

        public double getSpreadUp() {
            return StrConvertTool.strToDouble(SPD_U);
        }

        public double getSpread() {
            return StrConvertTool.strToDouble(SPD);
        }
    }
}
