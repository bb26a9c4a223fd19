/*
 * Wraps a view made by the subclass under a hidden label in a vertical layout, and turns a
 * downward drag from that view's top into a refresh. onInterceptTouchEvent watches the moves and
 * takes over the gesture once it passes the touch slop while isReadyForPull holds. onTouchEvent
 * then shows the label and, on a release past four slops, marks the view refreshing and calls the
 * listener. The label stays up and further pulls are ignored until onRefreshComplete clears the
 * flag.
 */
package com.letv.sport.game.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that a downward pull at its top refreshes: a label shows above the wrapped view while it
 * is pulled or refreshing, and the listener is told when a pull is let go far enough.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** The label shown while pulling. */
	public interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
	}

	private final T mRefreshableView;
	/**
	 * Added first, so it sits above the wrapped view. It is hidden except during a drag or a
	 * refresh.
	 */
	private final TextView mHeader;
	private Mode mMode = Mode.PULL_FROM_START;
	private boolean mPullEnabled = true;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	/**
	 * Y position of the last ACTION_DOWN; every pull distance is measured from it.
	 */
	private float mDownY;
	/**
	 * Set once the intercept has claimed the gesture. onTouchEvent acts only while this is true.
	 */
	private boolean mDragging;
	private final int mTouchSlop;
	private CharSequence mLastUpdatedLabel;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(GONE);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Runs inside this constructor, before any subclass field initializers, so
		// createRefreshableView must not rely on subclass fields.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view shows its first row at the top. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		mPullEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				// Only stored here; the text is read on the next drag move.
				mLastUpdatedLabel = label;
			}
		};
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	private boolean canPull() {
		// A pull needs pulling enabled, a mode other than DISABLED, and no refresh in progress.
		return mPullEnabled && mMode != Mode.DISABLED && !mRefreshing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - mDownY > mTouchSlop && isReadyForPull()) {
				mDragging = true;
			}
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture away from the wrapped view.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull() || !mDragging) {
			return super.onTouchEvent(ev);
		}
		float pulled = ev.getY() - mDownY;
		// For example, with a touch slop of 16 px a pull counts only once it passes 64 px.
		int threshold = 4 * mTouchSlop;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mHeader.setVisibility(VISIBLE);
			mHeader.setText(mLastUpdatedLabel == null ? "" : mLastUpdatedLabel);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// A cancel never refreshes, however far the view was pulled. After a refresh starts,
			// the label stays visible.
			if (pulled > threshold && ev.getAction() == MotionEvent.ACTION_UP) {
				mRefreshing = true;
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh(this);
				}
			} else {
				mHeader.setVisibility(GONE);
			}
			return true;
		default:
			return true;
		}
	}
}
