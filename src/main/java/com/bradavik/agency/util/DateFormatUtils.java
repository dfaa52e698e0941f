package com.bradavik.agency.util;

/**
 * Date texts from the server ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") in the forms the screens show.
 */
public class DateFormatUtils {

    /** The day part, "yyyy-MM-dd"; a shorter or missing text is given back as it is. */
    public static String formatDate(String date) {
        if (date == null || date.length() <= 10) {
            return date;
        }
        return date.substring(0, 10);
    }

    /** "MM-dd HH:mm" of a "yyyy-MM-dd HH:mm:ss" text; a shorter or missing text is given back as it is. */
    public static String formatTime(String date) {
        if (date == null || date.length() < 16) {
            return date;
        }
        return date.substring(5, 16);
    }

    /** "yyyy-MM-dd HH:mm" of a "yyyy-MM-dd HH:mm:ss" text; a shorter or missing text is given back as it is. */
    public static String formatDateTime(String date) {
        if (date == null || date.length() < 16) {
            return date;
        }
        return date.substring(0, 16);
    }

    /** "yyyy-MM" of a "yyyy-MM-dd..." text; a shorter or missing text is given back as it is. */
    public static String toYearMonth(String date) {
        if (date == null || date.length() < 7) {
            return date;
        }
        return date.substring(0, 7);
    }

    /** "yyyy-MM-dd" of a "yyyy-MM-dd..." text; a shorter or missing text is given back as it is. */
    public static String toYearMonthDay(String date) {
        return formatDate(date);
    }
}
