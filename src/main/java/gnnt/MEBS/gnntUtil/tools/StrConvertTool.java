/*
 * Parses strings to numbers with 0 as the fallback and formats doubles to a fixed number of
 * decimals, rounding half up through BigDecimal from the double's shortest decimal form.
 */
package gnnt.MEBS.gnntUtil.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/** 字符串与数值的转换 */
public class StrConvertTool {

	/** 空串或非数字返回 0 */
	public static long strToLong(String str) {
		// Catching Exception covers a null argument, where trim throws NullPointerException, as
		// well as NumberFormatException, so both give 0.
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double strToDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 两位小数，带千位分隔符 */
	public static String fmtDouble2(double value) {
		// Rounds before formatting: 1234.565 becomes 1234.57 and prints as 1,234.57.
		return new DecimalFormat("#,##0.00").format(round(value, 2));
	}

	/** 两位小数，不带千位分隔符 */
	public static String fmtDouble2WithoutSparator(double value) {
		return fmtDoublen(value, 2);
	}

	/** n 位小数，不带千位分隔符 */
	public static String fmtDoublen(double value, int n) {
		// toPlainString keeps exponent notation out; 1.005 with n of 2 gives 1.01 because valueOf
		// starts from the string 1.005, not from the binary value.
		return BigDecimal.valueOf(value).setScale(n, RoundingMode.HALF_UP).toPlainString();
	}

	private static double round(double value, int n) {
		return BigDecimal.valueOf(value).setScale(n, RoundingMode.HALF_UP).doubleValue();
	}
}
