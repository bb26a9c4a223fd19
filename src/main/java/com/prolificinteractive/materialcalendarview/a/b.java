package com.prolificinteractive.materialcalendarview.a;

import java.util.Calendar;
import java.util.Locale;

public class b implements h {
    private final Calendar b_3;

    public b(Calendar calendar) {
        this.b_3 = calendar;
    }

    public b() {
        this(com.prolificinteractive.materialcalendarview.b.a());
    }

    /**
     * Each call overwrites the day of week on the held calendar, so the caller's calendar changes
     * too. The label is the short name in the default locale.
     */
    @Override public CharSequence a(int dayOfWeek) {
        b_3.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return b_3.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
