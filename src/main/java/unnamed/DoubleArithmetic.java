/*
 * Decimal arithmetic on doubles. Each operand is turned into a BigDecimal through Double.toString,
 * so the short decimal form is used instead of the exact binary value, and the BigDecimal result
 * is converted back. Division and rounding take an explicit scale and rounding mode. parseDouble
 * turns formatted text into a double, with 0 as the fallback.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DoubleArithmetic {
    // 默认除法运算精度
    private static final int DEFAULT_SCALE = 10;

    /**
     * 提供精确的加法运算。
     *
     * @param v1
     *            被加数
     * @param v2
     *            加数
     * @return 两个参数的和
     */
    public static double add2(double v1, double v2) {
        // Because of the string conversion, add2(0.1, 0.2) returns 0.3 and not the
        // 0.30000000000000004 of plain double addition.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }


    /**
     * 提供精确的减法运算。
     *
     * @param v1
     *            被减数
     * @param v2
     *            减数
     * @return 两个参数的差
     */
    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1
     *            被乘数
     * @param v2
     *            乘数
     * @return 两个参数的积
     */
    public static double multiplyRounded(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Truncates toward zero at two decimals: 1.005 × 3 = 3.015 becomes 3.01, and -3.015
        // becomes -3.01.
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }


    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static BigDecimal multiplyToBigDecimal(double v1, double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Trailing zeros are stripped, so 2.5 × 4.0 = 10.00 comes back as 1E+1 with value 10.
        return b1.multiply(b2).stripTrailingZeros();
    }

    public static String toPlainString2(double v){
        BigDecimal b = new BigDecimal(Double.toString(v));
        // Stripping can give exponent form, such as 1E+2 for 100.0; toPlainString prints it as
        // 100.
        return b.stripTrailingZeros().toPlainString();
    }


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由默认精度 DEFAULT_SCALE 指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1
     *            被除数
     * @param v2
     *            除数
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2) {
        // Uses scale 10 with half-up rounding, so divide2(1, 3) returns 0.3333333333.
        return divideWithScale(v1, v2, DEFAULT_SCALE);
    }

    public static double divideWithScale(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes BigDecimal.divide throw ArithmeticException, and nothing here
        // catches it.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 将数字保留指定小数位数。
     *
     * @param v
     *            操作数
     * @param scale
     *            精度位数
     * @return 结果
     */
    public static double roundToScale(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by 1 at the given scale rounds half-up: roundToScale(2.345, 2) gives 2.35.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }


    /**
     * 将数字取整，保留两位数。
     *
     * @param v
     *            操作数
     * @return 结果
     */
    public static double floorToTwoDecimals(double v){
        BigDecimal bigD = new BigDecimal(Double.toString(v));
        // ROUND_FLOOR moves toward negative infinity: 1.239 gives 1.23 and -1.231 gives -1.24.
        BigDecimal bigResult = bigD.setScale(2,BigDecimal.ROUND_FLOOR);
        return bigResult.doubleValue();
    }

    public static  double parseDouble(String str) {
        double v = 0;
        try{
            if(!TextUtils.isEmpty(str)) {
                // Commas are removed as grouping marks, so 1,234.5 parses as 1234.5. Null, empty
                // or unparsable text returns 0.
                str = str.replace(",","");
                v = new BigDecimal(str).doubleValue();
            }
        }catch (Exception ex) {
        }
        return v;
    }


}
