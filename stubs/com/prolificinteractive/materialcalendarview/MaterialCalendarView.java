// Stand-in for material-calendarview 0.x (no registry serves that API): a month calendar built on android.widget.CalendarView.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Date;

public class MaterialCalendarView extends CalendarView {
    private OnDateChangedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnDateChangeListener(new OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    listener.onDateChanged(MaterialCalendarView.this, CalendarDay.from(year, month, dayOfMonth));
                }
            }
        });
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /** Clears the selection: the calendar shows today again. */
    public void a() {
        setDate(System.currentTimeMillis());
    }

    public void setMinimumDate(Date date) {
        // A null date leaves the earlier minimum in place here, whereas the library's
        // setMinimumDate(null) removes the limit.
        if (date != null) {
            setMinDate(date.getTime());
        }
    }

    public void setMinimumDate(CalendarDay day) {
        if (day != null) {
            setMinimumDate(day.getDate());
        }
    }
}
