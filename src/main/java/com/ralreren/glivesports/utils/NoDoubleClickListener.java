/*
 * Base click listener that passes a click on to onNoDoubleClick only when more than two seconds
 * have passed since the last click it passed on.
 */
package com.ralreren.glivesports.utils;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict, so a click exactly 2000 ms later is dropped. Dropped clicks
        // leave lastClickTime unchanged, so the window runs from the last accepted click.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
    public abstract void onNoDoubleClick(View v);
}
