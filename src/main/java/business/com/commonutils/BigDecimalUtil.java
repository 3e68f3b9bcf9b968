/*
 * Subtracts two doubles through BigDecimal values built from their decimal text, so 0.3 - 0.1
 * gives 0.2 rather than 0.19999999999999998.
 */
package business.com.commonutils;

import java.math.BigDecimal;

/**
 * 金额计算，避免 double 运算的误差
 */
public class BigDecimalUtil {

    /** v1 - v2 */
    public static double sub(double v1, double v2) {
        return new BigDecimal(String.valueOf(v1)).subtract(new BigDecimal(String.valueOf(v2))).doubleValue();
    }
}
