package com.renvaria.utils.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Small helpers shared by the timeline, run and plan screens: empty checks, date text and
 * number formatting.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date parseDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
    }

    /**
     * Whole days from start to end (a part day is dropped), so the start day itself is day 0.
     */
    public static int findDateDifference(Date start, Date end) {
        return (int) TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
    }

    /**
     * Splits minutes into {hours, minutes}: 65 gives {1, 5}.
     */
    public static int[] covertMinutesToHours(int minutes) {
        return new int[]{minutes / 60, minutes % 60};
    }

    /**
     * The value with two decimals: 2.5 gives "2.50".
     */
    public static String getCaloriesValue(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
