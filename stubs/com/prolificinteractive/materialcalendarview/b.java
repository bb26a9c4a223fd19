// Stand-in for material-calendarview 0.x's calendar helper: a fresh Calendar for now.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

public class b {
    public static Calendar a() {
        return Calendar.getInstance();
    }
}
