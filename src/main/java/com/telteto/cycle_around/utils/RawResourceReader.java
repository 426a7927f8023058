package com.telteto.cycle_around.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and value helpers of the old generation's Gson models.
 */
public final class RawResourceReader {

    private RawResourceReader() {
    }

    /**
     * Re-formats date from the pattern in to the pattern out; text that does not parse is
     * returned as given.
     */
    public static String formatDate(String date, String in, String out) {
        try {
            return new SimpleDateFormat(out, Locale.getDefault())
                    .format(new SimpleDateFormat(in, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The date of a timestamp in milliseconds. */
    public static Date toDate(long time) {
        return new Date(time);
    }

    /** True when both dates fall on the same calendar day. */
    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static Long wrapLong(long value) {
        return value;
    }
}
