/*
 * GridView that reports its full content height instead of scrolling, so a parent can size it to
 * all its rows.
 */
package com.ralreren.glivesports.team.basketball.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CalendarGridView extends GridView {

	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CalendarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CalendarGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // AT_MOST with a huge size lets every row be measured; the shift keeps the size clear of
	    // the spec's two mode bits.
	    super.onMeasure(widthMeasureSpec,
	            MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                    MeasureSpec.AT_MOST));
	}

}
