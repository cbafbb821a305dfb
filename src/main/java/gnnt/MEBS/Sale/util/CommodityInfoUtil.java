/*
 * Holds static code-to-text tables, filled once when the class loads, and a lookup that falls back
 * to the code itself. Example: getValueByID(BILLLOADING_STATUE, (short) 9) finds no entry and
 * returns "9".
 */
package gnnt.MEBS.Sale.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 代码与显示文字的对照
 */
public class CommodityInfoUtil {

    /** 提单状态 */
    public static final Map<Short, String> BILLLOADING_STATUE = new HashMap<Short, String>();

    static {
        BILLLOADING_STATUE.put((short) 1, "已撤销");
        BILLLOADING_STATUE.put((short) 2, "已登记");
        BILLLOADING_STATUE.put((short) 3, "已配货");
        BILLLOADING_STATUE.put((short) 4, "已出库");
        BILLLOADING_STATUE.put((short) 5, "配货中");
    }

    /** 代码没有对应文字时显示代码本身 */
    public static String getValueByID(Map<Short, String> map, short id) {
        String value = map.get(id);
        return value == null ? String.valueOf(id) : value;
    }
}
