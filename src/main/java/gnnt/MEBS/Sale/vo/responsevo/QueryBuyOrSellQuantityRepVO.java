/*
 * Carries the reply to a query of how many units can be bought or sold. RESULT holds the return
 * code and the quantity, and StrConvertTool parses both to long when they are read.
 */
package gnnt.MEBS.Sale.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 可买、可卖数量查询返回
 */
public class QueryBuyOrSellQuantityRepVO extends RepVO {
    private Result RESULT;

    public Result getResult() {
        return RESULT;
    }

    public class Result {
        private String RETCODE;
        private String MESSAGE;
        private String QTY;

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public long getQuantity() {
            return StrConvertTool.strToLong(QTY);
        }
    }
}
