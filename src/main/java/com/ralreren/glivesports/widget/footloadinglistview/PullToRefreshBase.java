/*
 * Stacks a header, the wrapped view and a footer vertically; the header and footer have height 0
 * and are gone until used. onInterceptTouchEvent starts a drag once the finger moves past the
 * touch slop toward an end that the mode allows and the subclass reports ready. onTouchEvent then
 * sizes that end's layout to half the finger travel. A release past mThreshold calls
 * startRefreshing, which sets mRefreshing and calls the listener. Until onRefreshComplete, no new
 * drag can start. Subclasses supply the wrapped view and the two edge checks.
 */
package com.ralreren.glivesports.widget.footloadinglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A view that wraps a scrolling view and lets the user pull its start (or end) to refresh: past
 * the threshold and released, the header (or footer) shows that it refreshes and the listener is
 * called until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public static Mode getDefault() {
            return PULL_FROM_START;
        }

        public boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * The layout grows by the finger travel divided by this, so a 200 px drag gives a 100 px
     * header.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    /**
     * Set to 60dp (180 px at density 3.0). It is both the height a drag must reach to start a
     * refresh and the height the layout keeps while refreshing.
     */
    private final int mThreshold;
    private Mode mMode = Mode.getDefault();
    /**
     * Records the end of the last drag or refresh. It chooses the header or the footer and the
     * OnRefreshListener2 method, and keeps its value after the refresh completes.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mOverScrollEnabled;
    private boolean mShowViewWhileRefreshing = true;
    private boolean mBeingDragged;
    /**
     * Y position of the ACTION_DOWN; drag direction and distance are measured from it.
     */
    private float mInitialY;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        setMode(mode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        // Called from the base constructor, before the subclass constructor body and field
        // initialisers have run, so implementations must not rely on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // super.addView is used because the addView override below would send these children into
        // the refreshable view, which is already set at this point.
        super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Height 0 with weight 1 makes the wrapped view take whatever height the header and footer
        // leave.
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderLayout.setVisibility(GONE);
        mFooterLayout.setVisibility(GONE);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Children given in XML go into the refreshable view when it can hold them.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children given in XML end up inside the wrapped view; if it is not a ViewGroup they are
        // added beside the header and footer.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        // null falls back to PULL_FROM_START.
        mMode = mode == null ? Mode.getDefault() : mode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    /**
     * Pulling starts from a drag at the list's edge only; an over-scroll fling never starts it, so
     * there is nothing to switch here beyond keeping the setting.
     */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    /**
     * The wrapped view stays shown while the header or footer tells of the refresh.
     */
    public void setShowViewWhileRefreshing(boolean show) {
        mShowViewWhileRefreshing = show;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Only one kind of listener is held at a time; setting one clears the other.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * Builds a new proxy on each call, holding the chosen live layouts.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.add(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.add(mFooterLayout);
        }
        return proxy;
    }

    /**
     * Shows the header refreshing and calls the listener, as a pull would.
     */
    public final void setRefreshing() {
        // Does nothing while a refresh runs or when the mode has no header, for example
        // PULL_FROM_END or DISABLED.
        if (!mRefreshing && mMode.showHeaderLoadingLayout()) {
            startRefreshing(Mode.PULL_FROM_START);
        }
    }

    /**
     * Resets both layouts and the drag flag, whichever end was refreshing. mCurrentMode is left
     * unchanged.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        setLayoutHeight(mHeaderLayout, 0);
        setLayoutHeight(mFooterLayout, 0);
        mHeaderLayout.showPull();
        mFooterLayout.showPull();
    }

    /**
     * mRefreshing and mCurrentMode are set before the listener runs, so isRefreshing() is true
     * inside it and the right OnRefreshListener2 method is chosen. The layout is sized first, so a
     * listener that completes at once leaves it collapsed.
     */
    protected void startRefreshing(Mode mode) {
        mRefreshing = true;
        mCurrentMode = mode;
        if (showsLoadingLayout(mode)) {
            LoadingLayout layout = mode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
            layout.showRefreshing();
            setLayoutHeight(layout, mThreshold);
        }
        callRefreshListener();
    }

    /**
     * Whether refreshing from this end shows the header or footer of this view.
     */
    protected boolean showsLoadingLayout(Mode mode) {
        // Returns true here; subclasses can return false for an end whose loading they show
        // another way.
        return true;
    }

    /**
     * A plain OnRefreshListener gets onRefresh for both ends. An OnRefreshListener2 gets a call
     * chosen by mCurrentMode. With neither set, nothing is called.
     */
    protected void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * A height of 0 also makes the view GONE; any positive height makes it VISIBLE.
     */
    private void setLayoutHeight(View layout, int height) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.height = height;
        layout.setLayoutParams(lp);
        layout.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, no touch is taken, so all events reach the wrapped view.
        if (!mMode.permitsPullToRefresh() || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is never intercepted, so the wrapped view sees the start of every
                // gesture.
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // dy > 0 means the finger moved down. With a slop of 24 px, dy = 30 at the top of
                // the list starts a header drag. Once this returns true, the rest of the gesture
                // goes to onTouchEvent.
                if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events outside a drag are not consumed, and during a refresh the layout is not resized.
        if (!mBeingDragged || mRefreshing) {
            return mBeingDragged;
        }
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        // Travel in the wrong direction is clamped to 0. Example: header drag with the finger down
        // at 100 and now at 340 gives 240 / 2 = 120 px.
        int distance = (int) (Math.max(0, mCurrentMode == Mode.PULL_FROM_END ? mInitialY - event.getY() : event.getY() - mInitialY) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setLayoutHeight(layout, distance);
                if (distance >= mThreshold) {
                    layout.showRelease();
                } else {
                    layout.showPull();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                // Only ACTION_UP past the threshold starts a refresh. ACTION_CANCEL always springs
                // the layout back, even past the threshold.
                if (distance >= mThreshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing(mCurrentMode);
                } else {
                    setLayoutHeight(layout, 0);
                    layout.showPull();
                }
                return true;
            default:
                // Other actions during a drag are consumed so they do not reach the wrapped view.
                return true;
        }
    }
}
