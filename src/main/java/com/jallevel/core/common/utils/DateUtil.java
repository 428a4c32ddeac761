package com.jallevel.core.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates are written as "yyyy-MM-dd", times as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getDateString(Date date) {
        return format(date, DATE);
    }

    /** Today's date. */
    public static String getCurrentTime() {
        return getDateString(new Date());
    }

    public static String getNowDateString() {
        return getDateString(new Date());
    }

    /** Now as "yyyyMMddHHmmss", for file names. */
    public static String getDatetimeString() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    /** The date days from today (negative: before). */
    public static String getOldDate(int days) {
        return getDateString(dateIncreaseByDay(new Date(), days));
    }

    public static Date dateIncreaseByDay(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /** A date or date-time text as a Date; null when it is neither. */
    public static Date to_date(String text) {
        for (String pattern : new String[]{DATETIME, DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** 1 when the first date is later than the second, -1 when earlier, else 0. */
    public static int compare_date(String date1, String date2) {
        Date d1 = to_date(date1), d2 = to_date(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Integer.signum(d1.compareTo(d2));
    }

    /** A server time ("yyyy-MM-ddTHH:mm:ss..." or "yyyy-MM-dd HH:mm:ss") as "yyyy-MM-dd HH:mm:ss". */
    public static String dealDateFormat(String text) throws ParseException {
        Date date = new SimpleDateFormat(DATETIME, Locale.CHINA).parse(text.replace('T', ' '));
        return format(date, DATETIME);
    }

    /** The Friday on or before the date. */
    public static String getLastFriday(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(to_date(date));
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
            c.add(Calendar.DATE, -1);
        }
        return getDateString(c.getTime());
    }

    /** The Friday a week before getLastFriday. */
    public static String getLastLatsFriday(String date) {
        return getDateString(dateIncreaseByDay(to_date(getLastFriday(date)), -7));
    }

    /** The first day of the date's month. */
    public static String getSupportBeginDayofMonth(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(to_date(date));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return getDateString(c.getTime());
    }

    /** The last day of the date's month. */
    public static String getSupportEndDayofMonth(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(to_date(date));
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getDateString(c.getTime());
    }
}
