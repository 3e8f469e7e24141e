/*
 * Arithmetic on double and float through BigDecimal built from each value's decimal string, so 0.1
 * counts as exactly 0.1 rather than its binary value.
 */
package unnamed;

import java.math.BigDecimal;

public class DecimalUtils {
    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double divide2(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The quotient is truncated toward zero at scale digits: 10 / 3 with scale 2 gives 3.33
        // and -10 / 3 gives -3.33; a zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN)
                .doubleValue();
    }


    public static float divideFloat(float v1, float v2, int scale) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));

        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN)
                .floatValue();
    }
}
