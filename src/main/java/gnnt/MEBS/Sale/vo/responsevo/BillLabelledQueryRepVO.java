/*
 * Reply to bill_labelled_query with two parts. Result holds the return code and message.
 * ResultList's REC list holds one BillLabelledQueryInfo per chosen number. The inner classes are
 * non-static, so each instance is tied to an enclosing reply.
 */
package gnnt.MEBS.Sale.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 提单已选号码查询返回
 */
public class BillLabelledQueryRepVO extends RepVO {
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

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
    }

    public class ResultList {
        private ArrayList<BillLabelledQueryInfo> REC;

        /**
         * Returns the reply's own list field, not a copy, so changes made by a caller show in the
         * reply.
         */
        public ArrayList<BillLabelledQueryInfo> getRecords() {
            return REC;
        }
    }

    public class BillLabelledQueryInfo {
        /** 号码 */
        private String LAB;

        public String getLabelled() {
            return LAB;
        }
    }
}
