// Stand-in for material-calendarview 0.x's week-day formatter interface.
package com.prolificinteractive.materialcalendarview.a;

public interface h {
    CharSequence a(int dayOfWeek);
}
