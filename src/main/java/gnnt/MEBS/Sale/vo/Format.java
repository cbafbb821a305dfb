package gnnt.MEBS.Sale.vo;

/**
 * 界面显示数据的格式
 */
public enum Format {
    /** 原样显示 */
    NONE,
    /** 金额，两位小数 */
    YUAN,
    /** 整数 */
    INTEGER
}
