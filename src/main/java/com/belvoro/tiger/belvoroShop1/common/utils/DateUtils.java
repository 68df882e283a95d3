package com.belvoro.tiger.belvoroShop1.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's time text ("yyyy-MM-dd", optionally followed by " HH:mm:ss") for display.
 */
public class DateUtils {

    /**
     * A new formatter per call, since SimpleDateFormat is not thread-safe. It is lenient by
     * default, so an out-of-range month or day rolls over instead of failing.
     */
    private static Date parse(String time) throws ParseException {
        // Only the date part is read; a trailing time of day is ignored.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
    }

    /**
     * Whether the time lies more than one year back from now.
     */
    public static boolean isLaterThanOneYear(String time) throws ParseException {
        // Now minus one year, time of day kept. The parsed date is midnight, so the date exactly
        // one year back already counts as older.
        Calendar oneYearAgo = Calendar.getInstance();
        oneYearAgo.add(Calendar.YEAR, -1);
        return parse(time).before(oneYearAgo.getTime());
    }

    /**
     * With the year: 2016年05月03日
     */
    public static String getAnotherTypeTime(String time) throws ParseException {
        // Throws ParseException when the text does not start with a yyyy-MM-dd date.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(parse(time));
    }

    /**
     * Without the year: 05月03日
     */
    public static String getAnotherTypeTime2(String time) throws ParseException {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(parse(time));
    }
}
