/*
 * GridView that measures tall enough to show every row, instead of sizing to its parent and
 * scrolling, by swapping the height spec in onMeasure.
 */
package com.zy.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView{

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
        // measure with the largest AT_MOST height so that all rows are laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; shifting by two keeps the size clear of the
        // spec's top two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
