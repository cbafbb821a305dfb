package gnnt.MEBS.Sale.vo;

/**
 * 界面刷新的原因
 */
public enum ERefreshDataType {
    /** 用户要求刷新 */
    REFRESH,
    /** 界面重新显示 */
    SHOW,
    /** 委托等交易数据变化 */
    TRADE_DATA_CHANGE,
    /** 提单数据变化 */
    BILLLOADING_DATA_CHANGE
}
