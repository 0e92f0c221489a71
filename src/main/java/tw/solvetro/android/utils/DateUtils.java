/*
 * Date helpers built on SimpleDateFormat with Locale.CHINA and the default time zone. They format
 * the current time, convert between patterns and millisecond timestamps, and give the first or
 * last day of a month. Each call builds its own formatter, so no formatter is shared between
 * threads.
 */
package tw.solvetro.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * getDate的which参数：月份第一天
     */
    private static final int FIRST_DAY_OF_MONTH = 5;
    /**
     * getDate的which参数：月份最后一天
     */
    private static final int LAST_DAY_OF_MONTH = 6;

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 当前时间按pattern格式化
     */
    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * n位随机数字
     */
    public static String getRandom(int n) {
        // Only forwards to BaseUtils.getRandom, with the same digits and the same rules for n.
        return BaseUtils.getRandom(n);
    }

    /**
     * 把time从fromPattern格式转成toPattern格式，无法解析时原样返回
     */
    public static String ConvertTime(String time, String fromPattern, String toPattern) {
        if (BaseUtils.isEmpty(time)) {
            // Both null and empty input come back as given, without parsing.
            return time;
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 13位毫秒时间戳转成pattern格式的字符串
     */
    public static String convert13TimeStampToDateString(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeStamp));
    }

    /**
     * pattern格式的字符串转成13位毫秒时间戳，无法解析时为0
     */
    public static long convertDateStringTo13TimeStamp(String date, String pattern) {
        if (BaseUtils.isEmpty(date)) {
            // Empty input and unparsable text both give 0, so a result of 0 cannot be told apart
            // from the epoch itself.
            return 0L;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * 账单查询的日期范围：which为5时返回year年month月的第一天，为6时返回最后一天，格式yyyy-MM-dd。
     * month从1开始。
     */
    public static String getDate(int year, int month, int which) {
        Calendar calendar = Calendar.getInstance();
        // clear drops today's day of month. Without it, a current day of 31 would push month 2
        // into month 3 when getActualMaximum normalizes the fields.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        switch (which) {
            case FIRST_DAY_OF_MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case LAST_DAY_OF_MONTH:
                // getActualMaximum reads the year and month just set, so month 2 gives 29 in a
                // leap year and 28 otherwise.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            default:
                // Any which other than 5 or 6 is rejected rather than formatted.
                throw new IllegalArgumentException("which: " + which);
        }
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
