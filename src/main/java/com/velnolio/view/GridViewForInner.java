package com.velnolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the full height of its rows, for use inside a scrolling parent.
 */
public class GridViewForInner extends GridView {

    public GridViewForInner(Context context) {
        super(context);
    }

    public GridViewForInner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForInner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
