/*
 * A ViewPager that, on every touch event, asks an attached ListView not to intercept, so the list
 * does not take gestures from the pages. It also keeps an outer ViewPager and a routine that, on
 * the last page, tracks drag direction to decide whether that outer pager may intercept.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class InterceptorViewPager extends ViewPager {

	/**
	 * Threshold in pixels; drags within 0.5 of the start x count as no direction.
	 */
	private static final float UNIT = 0.5f;
	private float posX = 0;
	private float posDiff = 0;
	private ViewPager viewPager;
	/**
	 * True until the first event after a release or cancel, so that event sets the start x.
	 */
	private boolean isDown = true;
	private ListView listView;

	public InterceptorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptorViewPager(Context context) {
		super(context);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (listView != null) {
			listView.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (listView != null) {
			listView.requestDisallowInterceptTouchEvent(true);
		}
		// An adapter must be set before touches arrive, since its count is read here.
		if (getCurrentItem() == getAdapter().getCount() - 1) {
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (listView != null) {
			listView.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(ev);

	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/**
	 * Needs an adapter and setViewPager. Example on the last page: down at x=100, then a move to
	 * 98, gives posDiff -2, below -0.5, so the outer pager may intercept; a move to 101 gives 1
	 * and blocks it.
	 */
	private void interceptTouchEvent(MotionEvent ev) {
		if (getCurrentItem() == getAdapter().getCount() - 1) {

			int action = ev.getAction();
			if (isDown) {
				posX = ev.getX();
				isDown = false;
			}
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				posX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				posDiff = ev.getX() - posX;
				if (posDiff > UNIT) {
					viewPager.requestDisallowInterceptTouchEvent(true);
				} else if (posDiff < -UNIT) {
					viewPager.requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				viewPager.requestDisallowInterceptTouchEvent(true);
				isDown = true;
				break;
			// Release or cancel blocks the outer pager again and resets isDown for the next
			// gesture.
			case MotionEvent.ACTION_UP:
				viewPager.requestDisallowInterceptTouchEvent(true);
				isDown = true;
				break;
			default:
				break;
			}
		} else {
			// On any page but the last, the outer pager is always blocked.
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
	}

}
