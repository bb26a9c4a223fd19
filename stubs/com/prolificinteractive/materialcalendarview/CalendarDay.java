// Stand-in for material-calendarview 0.x: a picked day (year, month from 0, day of month).
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /** The day as a Date at midnight, local time. */
    public Date getDate() {
        Calendar c = CalendarUtils.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }
}
