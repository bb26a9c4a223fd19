/*
 * Puts a divider drawable between the tabs by reaching the TabLayout's first child, the strip of
 * tab views. When that child is not a LinearLayout, nothing changes.
 */
package com.ralreren.glivesports.base.utils;

import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

public class TabLayoutHelper {

    /**
     * Draws the divider between the tabs of the layout.
     */
    public static void setDividerWidth(TabLayout tabLayout, Drawable divider) {
        View strip = tabLayout.getChildAt(0);
        if (strip instanceof LinearLayout) {
            ((LinearLayout) strip).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            ((LinearLayout) strip).setDividerDrawable(divider);
        }
    }
}
