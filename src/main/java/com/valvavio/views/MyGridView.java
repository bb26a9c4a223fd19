/*
 * GridView whose only change is in measuring: it swaps the height spec for a fixed AT_MOST spec
 * before delegating, and passes the width spec through untouched.
 */
package com.valvavio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an unbounded height so every row is shown
        int expandSpec = View.MeasureSpec.makeMeasureSpec(-4,
                View.MeasureSpec.AT_MOST);
        // The grid computes its height from the replaced spec rather than from the parent's height
        // limit.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
