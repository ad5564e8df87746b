/*
 * Date-string helpers sharing one SimpleDateFormat per thread, kept in a ThreadLocal. Every parse
 * or format first calls applyPattern, so each call sets the pattern it needs and threads never
 * share a formatter.
 */
package com.ralrazo.businessstep.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateUtils {

    private static ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT = new ThreadLocal<>();

    public DateUtils() {
    }

    /**
     * Reformats a date string; returns the input unchanged if it cannot be parsed.
     */
    public static String dateFormat(String sDateOrigion, String sPatternOrigin, String sPatternNew) {
        // getDateMillis returns 0 on a parse failure, so an unparseable input, or a date exactly
        // at the epoch, comes back unchanged.
        long mTime = getDateMillis(sDateOrigion, sPatternOrigin);
        if (0 == mTime) {
            return sDateOrigion;
        }
        return dateFormat(mTime, sPatternNew);
    }

    public static long getDateMillis(String sDate, String sPatternOrigin) {
        getDateFormat().applyPattern(sPatternOrigin);
        try {
            return getDateFormat().parse(sDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 signals a parse failure to callers.
        return 0;
    }


    public static String getCurrentDate(String sPattern) {
        getDateFormat().applyPattern(sPattern);
        Date curDate = new Date(System.currentTimeMillis());
        return getDateFormat().format(curDate);
    }

    public static String dateFormat(long date, String sPattern) {
        getDateFormat().applyPattern(sPattern);
        Date curDate = new Date(date);
        return getDateFormat().format(curDate);
    }

    public static SimpleDateFormat getDateFormat() {
        // Lazily creates this thread's formatter on first use.
        SimpleDateFormat dateFormat = SIMPLE_DATE_FORMAT.get();
        if (null == dateFormat) {
            dateFormat = new SimpleDateFormat();
            SIMPLE_DATE_FORMAT.set(dateFormat);
        }
        return dateFormat;
    }
}
