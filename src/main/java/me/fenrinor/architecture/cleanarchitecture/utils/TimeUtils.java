package me.fenrinor.architecture.cleanarchitecture.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting of the orders screen's date filter.
 */
public class TimeUtils {
    public static String getYyyyMmDd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
