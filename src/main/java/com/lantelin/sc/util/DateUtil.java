/*
 * Formats dates as yyyy-MM-dd text and counts whole days between two dates.
 */
package com.lantelin.sc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具.
 */
public class DateUtil {

    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** "yyyy-MM-dd", or "" for null. */
    public static String getYYYYMMDD(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** Whole calendar days from start to end, negative when end is earlier. */
    public static int daysBetween(Date start, Date end) {
        try {
            // Going through text drops the time of day, so two moments on the same local date give
            // 0. A formatted date always parses, so the checked exception is rethrown unchecked.
            return daysBetween(getYYYYMMDD(start), getYYYYMMDD(end));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whole calendar days between two "yyyy-MM-dd" texts; any time after the date is ignored.
     */
    public static int daysBetween(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Parsing in UTC makes every day exactly DAY long, so a daylight-saving shift cannot make
        // the division fall one short. A new formatter per call, as SimpleDateFormat is not
        // thread-safe.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return (int) ((format.parse(end).getTime() - format.parse(start).getTime()) / DAY);
    }
}
