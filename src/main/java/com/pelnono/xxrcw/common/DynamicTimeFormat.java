/*
 * Formats a date as relative Chinese text: SimpleDateFormat first renders a fixed pattern of three
 * space-separated parts, and that output is split on spaces and rebuilt by comparing the date with
 * the current time. The constructors only choose the pattern and a wrapping template. format reads
 * the calendar that the superclass sets, then picks a form for today, one or two days back,
 * earlier in the same week, or the same month or year, and finally wraps the result in the
 * template. The static locale and name tables are shared by every instance.
 */
package com.pelnono.xxrcw.common;

import androidx.annotation.NonNull;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DynamicTimeFormat extends SimpleDateFormat {
    /**
     * Read when each instance is built, for the pattern, and again on every format call, for the
     * template, so changing it affects later constructions and all later formatting.
     */
    public static Locale locale = Locale.CHINA;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (value 1) sits at index 0.
     */
    public static String[] weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Index 0 is used only for hour 12. Every other hour maps to index hour/6+1: for example 14
     * gives 2+1 = 3, hours 0–5 give 1 and hours 18–23 give 4.
     */
    public static String[] dayPeriodNames = new String[]{"中午", "凌晨", "早上", "下午", "晚上"};

    /**
     * Its %s receives the rebuilt text at the end of format; the default "%s" leaves that text
     * unchanged.
     */
    public String template = "%s";

    public DynamicTimeFormat(String template) {
        this();
        this.template = template;
    }

    public DynamicTimeFormat() {
        // Goes through the four-argument constructor, which yields the pattern "yyyy年 M月d日 HH:mm"
        // and the template "%s".
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    /**
     * The first parameter becomes the first pattern part, not the template field, which stays
     * "%s". format expects exactly three space-separated parts: year, month-day and time.
     */
    public DynamicTimeFormat(String template, String formatYear, String formatDate) {
        super(String.format(locale, "%s %s %s", template, formatYear, formatDate), locale);
    }

    public DynamicTimeFormat(String template, String formatYear, String formatDate, String formatTime) {
        // Passes its last three arguments to the three-argument constructor, each moving one slot
        // left, and only then sets the template.
        this(formatYear, formatDate, formatTime);
        this.template = template;
    }

    @NonNull
    @Override
    public StringBuffer format(@NonNull Date date, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
        // super.format also sets the inherited calendar to date, and the field checks below read
        // that calendar.
        buffer = super.format(date, buffer, field);
        Calendar cal = calendar;
        Calendar now = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        String[] temp = buffer.toString().split(" ");
        // "dayPeriodName time"
        String desc = (hour == 12 ? dayPeriodNames[0] : dayPeriodNames[(hour / 6) + 1]) + " " + temp[2];
        // "monthDay dayPeriodName time"
        String descFull = temp[1] + " " + desc;
        // "year monthDay dayPeriodName time"
        String descYFull = temp[0] + descFull;

        // Clears the pattern output so that only the chosen form remains in the buffer.
        buffer.delete(0, buffer.length());

        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            if (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                // Differences of 3 to 6 still need the week check. Negative differences, meaning
                // later days of this month, fall to the default case.
                switch (now.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH)) {
                    case 0:// today
                        buffer.append(desc);
                        break;
                    case 1:// yesterday
                        buffer.append("昨天 ");
                        buffer.append(desc);
                        break;
                    case 2:// two days ago
                        buffer.append("前天 ");
                        buffer.append(desc);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        if (cal.get(Calendar.WEEK_OF_MONTH) == now.get(Calendar.WEEK_OF_MONTH)) {
                            if (cal.get(Calendar.DAY_OF_WEEK) != 1) {// except Sunday
                                buffer.append(weekdayNames[cal.get(Calendar.DAY_OF_WEEK) - 1]).append(' ').append(desc);
                            } else {
                                buffer.append(descFull);
                            }
                        } else {// last week
                            buffer.append(descFull);
                        }
                        break;
                    default:
                        buffer.append(descFull);
                        break;
                }
            } else {
                buffer.append(descFull);
            }
        } else {
            // No space is put between the year and the month-day, giving for example "2022年3月5日 下午
            // 14:30".
            buffer.append(descYFull);
        }

        // insert the buffer into the template
        int pos = buffer.length();
        // Appends the templated text after the old content and then deletes the old prefix, so the
        // same buffer ends up holding only the templated result.
        buffer.append(String.format(locale, template, buffer.toString()));
        buffer.delete(0, pos);

        return buffer;
    }
}
