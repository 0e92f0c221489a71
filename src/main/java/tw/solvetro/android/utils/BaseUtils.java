/*
 * Static helpers for empty checks, random digit strings, and rounding and formatting of numbers.
 */
package tw.solvetro.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * 通用工具
 */
public class BaseUtils {

    private static final Random RANDOM = new Random();

    /**
     * 字符串为null或""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 集合为null或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        // Delegates to the Collection overload, so both null and an empty list give true.
        return isEmpty(list);
    }

    /**
     * n位随机数字
     */
    public static String getRandom(int n) {
        // Each position is an independent digit from 0 to 9, so leading zeros are kept. An n of 0
        // gives an empty string; a negative n throws from the StringBuilder constructor.
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double double2Point2(double value) {
        // Going through String.valueOf gives BigDecimal the short decimal text. For example, 1.005
        // rounds to 1.01, while new BigDecimal(1.005) would hold 1.00499… and round to 1.0.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 整数值去掉".0"，例如125.0显示为"125"，125.5仍为"125.5"
     */
    public static String doubleTrans1(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
