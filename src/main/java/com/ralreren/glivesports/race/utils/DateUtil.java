/*
 * Formats Date values and epoch milliseconds into display strings and compares calendar days.
 * Fixed patterns use shared static SimpleDateFormat instances. Patterns built from localized
 * strings, and the day comparisons, use formatters created on each call. The methods share no
 * state apart from those formatters. Formatting methods return an empty string for a null date,
 * and day comparisons compare formatted yyyy-MM-dd text in the default time zone.
 */
package com.ralreren.glivesports.race.utils;

import android.content.Context;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private static final String YEAR = "yyyy";
    private static final String MONTH = "MM";
    private static final String DAY = "dd";
    private static final String HOUR = "HH";
    private static final String MINUTE = "mm";
    private static final String SEC = "ss";
    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "HH:mm:dd";

    /**
     * The shared formatters are created once, with the default locale and time zone in effect when
     * the class loads.
     */
    private static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");//小时分钟的format
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMdd");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

    /**
     * @param date
     * @return 如果时间是今天，则返回 今天 时:分 格式
     * 如果时间不是今天则返回 月 日 时:分 格式
     */
    public static String formatTime(Context context, Date date) {
        String curDate = "";
        if (date != null) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(date);
            long nowTime = System.currentTimeMillis();
            Date today = new Date(nowTime);
            // Only month and day are compared, through the MMdd pattern: if both dates format as
            // 0210, the "today" label plus HH:mm is chosen.
            if (monthDayFormat.format(today).equals(monthDayFormat.format(date))) {
                curDate = context.getString(R.string.today) + " " + hourMinuteFormat.format(date);
            } else {
                // The pattern is built on each call because the month and day suffixes come from
                // string resources. M prints the month without padding, so 10 February 14:05 gives
                // 2, the month suffix, 10, the day suffix, then 14:05.
                curDate = new SimpleDateFormat("M" + context.getString(R.string.month) + "dd" + context.getString(R.string.day) + " HH:mm").format(date);
            }
        }
        return curDate;
    }

    public static String formatTimeNbaStats(Context context, Date date) {
        String curDate = "";
        if (date != null) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(date);
            // Uses the same month-day pattern as formatTime(Context, Date), but without the time
            // part.
            curDate = new SimpleDateFormat("M" + context.getString(R.string.month) + "dd" + context.getString(R.string.day)).format(date);
        }
        return curDate;
    }

    /**
     * @param date
     * @return 返回日期格式为 2014-02-10
     */
    public static String formatTime(Date date) {
        String curDate = "";
        if (date != null) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(date);
            curDate = dateFormat.format(date);
        }
        return curDate;
    }

    /**
     * @param date
     * @return 返回日期格式为 20140210
     */
    public static String formatTime2(Date date) {
        String curDate = "";
        if (date != null) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(date);
            curDate = compactDateFormat.format(date);
        }
        return curDate;
    }

    /**
     * Two dates match when their yyyy-MM-dd strings are equal, so any two times on the same local
     * calendar day match. A null on either side gives false.
     */
    public static boolean isSameDate(Date date1, Date date2) {
        boolean result = false;
        if (date1 == null || date2 == null) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (sdf.format(date1).equals(sdf.format(date2))) {
            result = true;
        }
        return result;
    }

    public static String formatTime3(Date date) {
        String curDate = "";
        if (date != null) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(date);
            // Yields the two-digit month, for example 02 for February.
            curDate = monthFormat.format(date);
        }
        return curDate;
    }

    public static String formatTime4(Date date) {
        String curDate = "";
        if (date != null) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(date);
            curDate = hourMinuteFormat.format(date);
        }
        return curDate;
    }


    /**
     * 判断是否是同一天
     *
     * @param mills1 毫秒时间
     * @param mills2 毫秒时间
     */
    public static boolean isSameDay(long mills1, long mills2) {
        // format accepts the boxed long as a Number of epoch milliseconds. The two values are the
        // same day when their yyyy-MM-dd strings match in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(mills1).equals(sdf.format(mills2));

    }

    public static boolean isToday(long milliseconds) {
        return isSameDay(milliseconds, System.currentTimeMillis());
    }

    /**
     * Converts the current time and both bounds to minutes since midnight and checks the current
     * value against them with inclusive bounds. For example, 09:30 gives 570, so bounds 9:00 to
     * 10:00 (540 to 600) return true.
     */
    public static boolean isInTime(int startHour, int startMinute, int endHour, int endMinute) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        int nowTime = hour * 60 + minute;
        int startTime = startHour * 60 + startMinute;
        int endTime = endHour * 60 + endMinute;
        LogUtil.d("cchen", nowTime + " isInTime " + startTime + " " + endTime);
        if (nowTime >= startTime && nowTime <= endTime) {
            return true;
        }
        return false;
    }

    public static int getSystemMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December.
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    public static int getSystemMonthDay() {
        Calendar calendar = Calendar.getInstance();
        // Day of the month in the default time zone, from 1 to 31.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }
}
