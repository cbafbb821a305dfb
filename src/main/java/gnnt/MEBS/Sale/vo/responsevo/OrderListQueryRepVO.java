/*
 * Carries the reply to a query of counterpart orders for one commodity. RESULT gives the return
 * code, the message and the commodity that was asked about, and the REC list in RESULTLIST holds
 * one OrderInfo per order. Each OrderInfo keeps the order number, customer, price and quantity as
 * strings; price is parsed to a double and quantity to a long on each read.
 */
package gnnt.MEBS.Sale.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 南方模式撮合对手方委托查询返回
 */
public class OrderListQueryRepVO extends RepVO {
    private OrderListQueryResult RESULT;
    private OrderListQueryResultList RESULTLIST;

    public OrderListQueryResult getResult() {
        return RESULT;
    }

    public OrderListQueryResultList getResultList() {
        return RESULTLIST;
    }

    public class OrderListQueryResult {
        private String RETCODE;
        private String MESSAGE;
        /** 所查询的商品 */
        private String CO_I;

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getCommodityID() {
            return CO_I;
        }
    }

    public class OrderListQueryResultList {
        private ArrayList<OrderInfo> REC;

        public ArrayList<OrderInfo> getOrderInfoList() {
            // Returns the backing list, not a copy; REC is only read in this class.
            return REC;
        }
    }

    public class OrderInfo {
        private String OR_N;
        private String CU_I;
        private String CU_N;
        private String PR;
        private String QTY;

        public String getOrderNO() {
            return OR_N;
        }

        public String getCustomerID() {
            return CU_I;
        }

        public String getCustomerName() {
            return CU_N;
        }

        public double getPrice() {
            return StrConvertTool.strToDouble(PR);
        }

        public long getQuantity() {
            // A quantity is a whole number, so it is parsed as a long, unlike the price.
            return StrConvertTool.strToLong(QTY);
        }
    }
}
