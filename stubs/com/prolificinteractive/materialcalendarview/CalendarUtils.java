// Stand-in for material-calendarview 0.x's CalendarUtils: a fresh Calendar for now.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

public class CalendarUtils {
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }
}
