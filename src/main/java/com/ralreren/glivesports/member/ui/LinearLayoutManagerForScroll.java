/*
 * Extends LinearLayoutManager so that horizontal scrolling can be switched off at runtime. It ANDs
 * a flag with the base class's answer, which leaves vertical scrolling untouched.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class LinearLayoutManagerForScroll extends LinearLayoutManager {

    public LinearLayoutManagerForScroll(Context context) {
        super(context);
    }

    public LinearLayoutManagerForScroll(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerForScroll(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The new value applies at the next canScrollHorizontally check; no relayout is requested.
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * Defaults to true, so the manager behaves like its base class until this is set to false.
     */
    private boolean isScrollEnabled = true;

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
