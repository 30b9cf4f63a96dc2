package app.network.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务端的时间戳以秒计；getTodayStart、getWeekStartMillis、getMonthStart 返回毫秒
 */
public class DateUtils {

    /**
     * 秒级时间戳按格式输出
     */
    public static String formatTimestamp(long seconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * 字符串形式的秒级时间戳按格式输出，空串或非数字返回""
     */
    public static String formatTimestampString(String seconds, String format) {
        if (StringUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return formatTimestamp(Long.parseLong(seconds.trim()), format);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 按格式解析日期，返回秒级时间戳；解析失败返回0
     */
    public static long parseToTimestamp(String date, String format) {
        if (StringUtils.isEmpty(date)) {
            return 0L;
        }
        try {
            Date d = new SimpleDateFormat(format, Locale.CHINA).parse(date.trim());
            return d == null ? 0L : d.getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 当前时间加days天
     */
    public static Date getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String formatDateAfterDays(int days, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(getDateAfterDays(days));
    }

    /**
     * 今天0点（毫秒）
     */
    public static long getTodayStart() {
        return startOfDay(Calendar.getInstance()).getTimeInMillis();
    }

    /**
     * 本周一0点（毫秒）
     */
    public static long getWeekStartMillis() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int fromMonday = (dayOfWeek + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return calendar.getTimeInMillis();
    }

    /**
     * 本月1日0点（毫秒）
     */
    public static long getMonthStart() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
