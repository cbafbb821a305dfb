/*
 * Reply to bill_control_status holding one Result. getRetcode parses RETCODE with
 * StrConvertTool.strToLong. getStatus returns the raw comma-separated list of allowed-operation
 * codes, left for the caller to split.
 */
package gnnt.MEBS.Sale.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 提单可操作项查询返回
 */
public class BillControlStatusRepVO extends RepVO {
    private Result RESULT;

    public Result getResult() {
        return RESULT;
    }

    public class Result {
        private String RETCODE;
        private String MESSAGE;
        /** 可操作项代码，逗号分隔：1 撤销，2 设置密码，3 确认出库，4 在线分货，5 确认配货，6 取消配货，7 选号 */
        private String STATUS;

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getStatus() {
            return STATUS;
        }
    }
}
