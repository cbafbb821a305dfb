/*
 * Tests divisibility on decimal values: BigDecimal.valueOf starts from each double's shortest
 * string, so 0.3 and 0.1 leave remainder 0, where the double % operator leaves about 0.1.
 */
package gnnt.MEBS.gnntUtil.tools;

import java.math.BigDecimal;

/** 精确的十进制运算 */
public class Arith {

	/** value 是否为 divisor 的整数倍 */
	public static boolean divideExactly(double value, double divisor) {
		// Returning false here keeps BigDecimal.remainder from throwing ArithmeticException on a
		// zero divisor.
		if (divisor == 0) {
			return false;
		}
		return BigDecimal.valueOf(value).remainder(BigDecimal.valueOf(divisor)).compareTo(BigDecimal.ZERO) == 0;
	}
}
