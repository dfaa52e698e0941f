// Stand-in for the com.dxl.utils library (not served by any registry): DateUtils, date
// formatting and day differences.
package com.dxl.utils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String ymd = "yyyy-MM-dd";
    public static final String ymdhms = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Now as the given pattern. */
    public static String getUserDate(String pattern) {
        return format(new Date(), pattern);
    }

    /** Now as digits down to milliseconds, e.g. "20240102030405123"; used for file names. */
    public static String getNowStringDate3() {
        return getUserDate("yyyyMMddHHmmssSSS");
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNowDateShortString() {
        return getUserDate(ymd);
    }

    /** A "yyyy-MM-dd..." date as "yyyy年MM月dd日"; text that does not parse is returned as given. */
    public static String formatStringDate(String date) {
        Date parsed = parse(date, ymd);
        return parsed == null ? (date == null ? "" : date) : format(parsed, "yyyy年MM月dd日");
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" date (or milliseconds) as "今天 HH:mm", "昨天 HH:mm" or
     * "yyyy年MM月dd日 HH:mm".
     */
    public static String getReadableCNDaytime(String date) {
        Date parsed = null;
        if (date != null && date.trim().matches("\\d{10,}")) {
            parsed = new Date(Long.parseLong(date.trim()));
        } else {
            parsed = parse(date, ymdhms);
            if (parsed == null) {
                parsed = parse(date, ymd);
            }
        }
        if (parsed == null) {
            return date == null ? "" : date;
        }
        long days = dayNumber(new Date()) - dayNumber(parsed);
        if (days == 0) {
            return "今天 " + format(parsed, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + format(parsed, "HH:mm");
        }
        return format(parsed, "yyyy年MM月dd日 HH:mm");
    }

    /** Whole days from start to end, both read with the pattern; 0 when either does not parse. */
    public static long dateDiffDay(String start, String end, String pattern) {
        Date from = parse(start, pattern);
        Date to = parse(end, pattern);
        if (from == null || to == null) {
            return 0;
        }
        return dayNumber(to) - dayNumber(from);
    }

    private static Date parse(String text, String pattern) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static long dayNumber(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        long offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return Math.floorDiv(date.getTime() + offset, 24L * 60 * 60 * 1000);
    }
}
