/*
 * Every public method returns offsetDate(days), the current moment moved by whole days. The time
 * of day is kept, and adding to DAY_OF_MONTH carries over month and year ends.
 */
package app.ui.menu;

import java.util.Calendar;
import java.util.Date;

/**
 * 以当前时间为准，前后偏移若干天的日期（days为负数时往前）
 */
public class DateOffsetUtils {

    public static Date offsetDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // E.g. days 3 on 30 January gives 2 February at the same clock time.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date getOffsetDate(int days) {
        return offsetDate(days);
    }

    public static Date getDateAfterDays(int days) {
        return offsetDate(days);
    }

    public static Date getDate(int days) {
        return offsetDate(days);
    }

    /**
     * 开始日期：现在起偏移days天
     */
    public static Date getStartDate(int days) {
        return offsetDate(days);
    }

    /**
     * 结束日期：现在起偏移days天
     */
    public static Date getEndDate(int days) {
        return offsetDate(days);
    }
}
