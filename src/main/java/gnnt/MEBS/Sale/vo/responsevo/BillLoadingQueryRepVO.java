/*
 * Reply to billloading_query. Result holds the return code and message, and ResultList's REC list
 * holds one BillLoadingQueryInfo per bill. Each info keeps every value as the raw String received.
 * Its getters return IDs, names and dates as they are, and parse quantity, rate, status and IS_N
 * with StrConvertTool on every call.
 */
package gnnt.MEBS.Sale.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 提单查询返回
 */
public class BillLoadingQueryRepVO extends RepVO {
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
        private ArrayList<BillLoadingQueryInfo> REC;

        public ArrayList<BillLoadingQueryInfo> getRecords() {
            return REC;
        }
    }

    public class BillLoadingQueryInfo {
        private String B_ID;
        private String CO_I;
        private String CO_N;
        /** 仓库名称 */
        private String W_N;
        /** 登记日期 yyyy-MM-dd */
        private String R_D;
        /** 交收日期 yyyy-MM-dd */
        private String D_D;
        /** 交收数量 */
        private String D_Q;
        /** 交收比例 */
        private String D_R;
        /** 提单状态，见 CommodityInfoUtil.BILLLOADING_STATUE */
        private String B_S;
        /** 1 表示已选号 */
        private String IS_N;

        public String getBillLoadingID() {
            return B_ID;
        }

        public String getCommodityID() {
            return CO_I;
        }

        public String getCommodityName() {
            return CO_N;
        }

        public String getWarehouseName() {
            return W_N;
        }

        public String getRegisterDate() {
            return R_D;
        }

        public String getDeliveryDate() {
            return D_D;
        }

        /**
         * Parsed on each call with StrConvertTool.strToLong, e.g. "200" gives 200.
         */
        public long getDeliveryQuantity() {
            return StrConvertTool.strToLong(D_Q);
        }

        /**
         * Parsed on each call with StrConvertTool.strToDouble, so the rate stays a fraction such
         * as "0.5" giving 0.5.
         */
        public double getDeliveryRate() {
            return StrConvertTool.strToDouble(D_R);
        }

        /**
         * The status is parsed as a long and narrowed to short, matching the Short keys used by
         * CommodityInfoUtil.getValueByID. Example: "3" gives (short) 3.
         */
        public short getBillLoadingStatue() {
            return (short) StrConvertTool.strToLong(B_S);
        }

        /**
         * Uses the same parse-and-narrow step as getBillLoadingStatue, so callers compare the
         * result with 1.
         */
        public short getIsNot() {
            return (short) StrConvertTool.strToLong(IS_N);
        }
    }
}
