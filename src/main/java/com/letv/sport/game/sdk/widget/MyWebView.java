/*
 * A WebView that, when pull is set and the page is scrolled to the top, follows a downward drag by
 * pushing its own top margin down by a quarter of the finger distance, then snaps the margin back
 * to zero on release; it needs FrameLayout layout params from its parent.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 自定义的webView，用于处理像ScrollView一样的滑动,解决Android滚动滑动不兼容问题
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int downY;

	private int moveY;
	private FrameLayout.LayoutParams layoutParams;
	public boolean pull;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		layoutParams = (FrameLayout.LayoutParams) getLayoutParams();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press made while the page is at the top sets the drag origin.
			if (getScrollY() == 0) {
				downY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = (int) ev.getY() - downY;

			// 如果在头部
			if (moveY > 0 && getScrollY() == 0 && pull) {
				// Example: a finger 200 px below downY gives a 50 px top margin.
				layoutParams.setMargins(0, moveY / 4, 0, 0);
				setLayoutParams(layoutParams);
			}

			// While the margin is pushed down, returning false skips super, so the page content
			// does not scroll with the same move.
			if (pull && layoutParams.topMargin > 0) { // 自己到达头部了
				return false;
			}

			break;
		case MotionEvent.ACTION_UP:
			// Every release resets the margin, whether or not a pull happened.
			layoutParams.setMargins(0, 0, 0, 0);
			setLayoutParams(layoutParams);

			break;
		}
		return super.onTouchEvent(ev);
	}

}
