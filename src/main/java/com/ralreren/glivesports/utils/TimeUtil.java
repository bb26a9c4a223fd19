package com.ralreren.glivesports.utils;

import android.content.Context;

import com.ralreren.glivesports.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers of the lists, the programme guide and the refresh timers.
 */
public class TimeUtil {
    private static final String DAY_PATTERN = "yyyyMMdd";
    private static final String REFRESH_KEY = "refreshFlag";

    public static String getFormatYyyyMMdd() {
        return "yyyy-MM-dd";
    }

    public static long getTodayTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Whole seconds from the second time to the first.
     */
    public static int getMillsBetween(long now, long last) {
        return (int) ((now - last) / 1000);
    }

    /**
     * Start of today.
     */
    public static Date getTodayDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Stores now as the time the main screen was last refreshed.
     */
    public static void savePauseTime(Context context) {
        SharedPreferenceUtils.put(context, SharedPreferenceUtils.FILE_NAME, REFRESH_KEY, System.currentTimeMillis());
    }

    public static void savePauseTime(Context context, String key) {
        SharedPreferenceUtils.put(context, SharedPreferenceUtils.FILE_NAME, key, System.currentTimeMillis());
    }

    /**
     * The time stored under the key, 0 when none is.
     */
    public static long getPauseTime(Context context, String key) {
        return (Long) SharedPreferenceUtils.get(context, SharedPreferenceUtils.FILE_NAME, key, 0L);
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    /**
     * "just now", "n minutes ago", "n hours ago" within a day, else the date; takes seconds or
     * milliseconds.
     */
    public static String getFriendlyTime2(Context context, long time) {
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        if (diff >= 0 && diff < 60 * 1000L) {
            return context.getString(R.string.core_time_just_now);
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return context.getString(R.string.core_time_minutes_ago, diff / (60 * 1000L));
        }
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return context.getString(R.string.core_time_hours_ago, diff / (60 * 60 * 1000L));
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }

    /**
     * As getFriendlyTime2, but older times keep their hour: "MM-dd HH:mm" (this year) or
     * "yyyy-MM-dd HH:mm".
     */
    public static String getFriendlyTime3(Context context, long time) {
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return getFriendlyTime2(context, time);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }

    /**
     * A "yyyyMMdd" day; null when the text isn't one.
     */
    public static Date getDateFromString(String day) {
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(day);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringFromDate(Date date) {
        return date == null ? "" : new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * The date moved by the given number of days.
     */
    public static Date getNexttDate(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date == null ? new Date() : date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /**
     * "HH:mm" of a programme's play time ("yyyyMMddHHmm[ss]" or "yyyy-MM-dd HH:mm[:ss]").
     */
    public static String getTimeFromString(String time) {
        Date date = parse(time, new String[]{"yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"});
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * "MM-dd" of a "yyyyMMdd" day.
     */
    public static String getTimeFromString3(String day) {
        Date date = getDateFromString(day);
        return date == null ? (day == null ? "" : day) : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }

    private static Date parse(String text, String[] patterns) {
        if (text == null) {
            return null;
        }
        for (String p : patterns) {
            if (p.replace("'", "").length() != text.length()) {
                continue;
            }
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.getDefault());
                f.setLenient(false);
                return f.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
