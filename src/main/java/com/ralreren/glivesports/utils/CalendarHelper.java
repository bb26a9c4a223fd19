/*
 * Builds the dates a month calendar grid shows, padding the month with days before and after it so
 * every row is a full week starting on the chosen weekday, and converts java.util.Date values to
 * date4j DateTime at midnight.
 */
package com.ralreren.glivesports.utils;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历工具类
 */
public class CalendarHelper {

    private static SimpleDateFormat yyyyMMddFormat;

    public static void setup() {
        yyyyMMddFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    /**
     * 获取日历模块应展现的所有日期: 每周均按照firstDayOfWeek参数进行排列
     *
     * @param firstDay    每周第一天为周几，说明: 周日为 1
     * @param autoFillFit true - 月份结束后顺延补齐日期至7的整数倍；false - 月份结束后不顺延
     */
    public static ArrayList<DateTime> getFullWeeks(int month, int year, int firstDay, boolean autoFillFit) {
        ArrayList<DateTime> weeks = new ArrayList<>();
        DateTime firstDateOfMonth = new DateTime(year, month, 1, 0, 0, 0, 0);
        DateTime lastDateOfMonth = firstDateOfMonth.plusDays(firstDateOfMonth.getNumDaysInMonth() - 1);
        /**
         * 00: add range date in previous month
         */
        int firstWeekdayToDisplay = firstDateOfMonth.getWeekDay();
        // Weekdays follow date4j, Sunday = 1. If the month's first weekday comes before firstDay
        // in that numbering, adding 7 keeps the difference positive: firstDay 2 (Monday) and a
        // month starting on Sunday gives 8, so the six days back to the previous Monday are added.
        if (firstWeekdayToDisplay < firstDay) {
            firstWeekdayToDisplay = 7 + firstWeekdayToDisplay;
        }
        while (firstWeekdayToDisplay > 0) {
            // Offsets count down, so earlier dates come first; at offset zero the date equals the
            // first of the month and the loop stops. E.g. firstDay 1 and a month starting
            // Wednesday (4) adds the days 3, 2 and 1 before it.
            DateTime dateTime = firstDateOfMonth.minusDays(firstWeekdayToDisplay - firstDay);
            if (dateTime.lt(firstDateOfMonth)) {
                weeks.add(dateTime);
            } else {
                break;
            }
            firstWeekdayToDisplay--;
        }

        /**
         * 01: add range date in current month
         */
        for (int i = 0; i < lastDateOfMonth.getDay(); i++) {
            DateTime cur = firstDateOfMonth.plusDays(i);
            weeks.add(cur);
        }
        /**
         * 02: add range date in next month
         */
        int filterDay = (firstDay - 1) == 0 ? 7 : firstDay - 1; // 每周最后一天为 firstDay 的前一天（周日为1，故 firstDay 为1时取7）
        if (lastDateOfMonth.getWeekDay() != filterDay) { // 月底不是每周最后一天，需要将日期补全至每周最后一天
            int offsectDay = 0;
            while (weeks.get(weeks.size() - 1).getWeekDay() != filterDay) {
                DateTime nextDay = lastDateOfMonth.plusDays(++offsectDay);
                weeks.add(nextDay);
            }
        }

        if (autoFillFit) { /* 是否需要补齐最后一周的天数 */
            // Pads to six weeks: a list of 35 dates gets 7 more, giving 42, so the grid has six
            // rows.
            int weekCount = weeks.size() / 7;
            int offsetFactor = 6 - weekCount;
            int offsetDay = 7 * offsetFactor;
            DateTime lastDateTime = weeks.get(weeks.size() - 1);
            for (int i = 1; i <= offsetDay; i++) {
                weeks.add(lastDateTime.plusDays(i));
            }
        }
        return weeks;
    }

    public static DateTime convertDateToDateTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence the +1; the time is dropped and the fields are
        // read in the default time zone.
        return new DateTime(year, month + 1, day, 0, 0, 0, 0);
    }
}
