/*
 * Factory for the M3 mode modules, where every call returns a new instance. For funds, init stores
 * into the bank module's MemoryData singleton, so a fresh instance per call loses no state.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager;

import gnnt.MEBS.Sale.SaleManager;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.bankinterface.zhyh.FundsManagement;

/**
 * M3 各交易模式的模块
 */
public class TradeModeManagerM3 {

    /** 挂牌交易（模式 "10"） */
    public I_SaleTrade saleManager() {
        return new SaleManager();
    }

    /** 银行资金（模式 "6"） */
    public I_FundsManagement fundsManagement() {
        return new FundsManagement();
    }
}
