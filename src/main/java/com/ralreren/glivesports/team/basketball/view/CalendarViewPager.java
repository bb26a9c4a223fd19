/*
 * Calendar pager that sizes its height to the month grid and can block swipes in one direction.
 * onMeasure takes the row height from the first child's natural height and multiplies it by six or
 * by the number of week rows in datesInMonth, so setDatesInMonth must be called before the first
 * measure pass. setAdapter jumps to page OFFSET so that pages exist on both sides of the start.
 */
package com.ralreren.glivesports.team.basketball.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;

public class CalendarViewPager extends ViewPager {
	public static final int OFFSET = 1000;
	private boolean enabled = true;
	private float beforeX;
	private boolean leftenabled = true;
	private boolean rightenabled = true;

	private ArrayList<DateTime> datesInMonth;

	private boolean sixWeeksInCalendar = false;

	private int rowHeight = 0;

	public CalendarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * This and setRightenabled both turn off the plain path, so every touch then goes through the
	 * direction check in dispatchTouchEvent.
	 */
	public void setLeftenabled(boolean leftenabled) {
		this.enabled = false;
		this.leftenabled = leftenabled;
	}

	public void setRightenabled(boolean rightenabled) {
		this.enabled = false;
		this.rightenabled = rightenabled;
	}

	public boolean isSixWeeksInCalendar() {
		return sixWeeksInCalendar;
	}

	public ArrayList<DateTime> getDatesInMonth() {
		return datesInMonth;
	}

	public void setDatesInMonth(ArrayList<DateTime> datesInMonth) {
		this.datesInMonth = datesInMonth;
	}

	public void setSixWeeksInCalendar(boolean sixWeeksInCalendar) {
		this.sixWeeksInCalendar = sixWeeksInCalendar;
		// Reset so the row height is measured again on the next measure pass.
		this.rowHeight = 0;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		setCurrentItem(OFFSET); // 让ViewPager初始显示viewList中的第1000项
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		if (this.enabled) {
			result = super.dispatchTouchEvent(ev);
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.beforeX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// A positive offset means the finger moved right; a blocked move returns true
				// without reaching the pager, and beforeX is kept, so the next move is measured
				// from the last allowed point.
				float offsetX = ev.getX() - beforeX;
				if (!this.leftenabled && offsetX < 0) {
					return result;
				} else if (!this.rightenabled && offsetX > 0) {
					return result;
				}
				this.beforeX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			}
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Number of week rows in the month, e.g. 35 dates give 5 rows.
		int rowCount = this.datesInMonth.size()/7;
		
		// The child is measured only once per layout mode, with exact width and unconstrained
		// height, so it reports its natural height.
		if (this.getChildCount() > 0 && rowHeight == 0) {
			View child = this.getChildAt(0);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(),
					MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(widthMeasureSpec, heightMeasureSpec);
			rowHeight = child.getMeasuredHeight();
		}
		
		// E.g. a rowHeight of 100 gives 600 in six-week mode, otherwise 500 for 5 rows; the second
		// super call applies this exact height.
		int newHeight = sixWeeksInCalendar ? rowHeight*6 : rowHeight*rowCount;
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	} 
}
