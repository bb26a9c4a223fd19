// Stand-in for material-calendarview 0.x: told when the user picks a day.
package com.prolificinteractive.materialcalendarview;

public interface OnDateChangedListener {
    void onDateChanged(MaterialCalendarView widget, CalendarDay date);
}
