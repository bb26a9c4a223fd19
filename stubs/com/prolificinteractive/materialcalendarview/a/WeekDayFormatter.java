// Stand-in for material-calendarview 0.x's week-day formatter interface, WeekDayFormatter.
package com.prolificinteractive.materialcalendarview.a;

public interface WeekDayFormatter {
    CharSequence format(int dayOfWeek);
}
