/*
 * Draws the current section's header pinned over the top of the list, on top of the rows. The list
 * registers itself as its own scroll listener and keeps the caller's listener to forward events
 * to. On each scroll it finds the section of the first visible row, asks the adapter for that
 * section's header view, measures it off-screen, and works out how far the next header pushes it
 * up. dispatchDraw then paints that view after the rows. The adapter must implement
 * PinnedSectionedHeaderAdapter, because any other adapter disables pinning.
 */
package com.ralreren.glivesports.base.widget.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections whose current section header stays drawn at the top while its rows scroll.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The positions passed in already exclude the list's header views.
     */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, android.view.ViewGroup parent);

        int getPositionInSectionForPosition(int position);
    }

    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            Object adapter = adapterView.getAdapter();
            PinnedHeaderListView list = (PinnedHeaderListView) adapterView;
            // Header views are subtracted so positions match the adapter's, and a click on one of
            // those header views gives a negative position and is ignored.
            int position = rawPosition - list.getHeaderViewsCount();
            PinnedSectionedHeaderAdapter sectioned = list.mAdapter;
            if (sectioned == null || position < 0 || adapter == null) {
                return;
            }
            int section = sectioned.getSectionForPosition(position);
            if (sectioned.isSectionHeader(position)) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, sectioned.getPositionInSectionForPosition(position), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    private PinnedSectionedHeaderAdapter mAdapter;
    private View mCurrentHeader;
    private int mCurrentSection = -1;
    private float mHeaderOffset;
    private OnScrollListener mOnScrollListener;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calls super because the overridden setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Resetting forces the next scroll to fetch a header from the new adapter.
        mCurrentHeader = null;
        mCurrentSection = -1;
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int first = firstVisibleItem - getHeaderViewsCount();
        // Pinning is cleared when there is no sectioned adapter, when the top visible row is a
        // list header view, or when the adapter is empty. The cast holds because mAdapter is only
        // set from the ListAdapter passed to setAdapter.
        if (mAdapter == null || first < 0 || ((ListAdapter) mAdapter).getCount() == 0) {
            mCurrentHeader = null;
            mHeaderOffset = 0;
            invalidate();
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        if (section != mCurrentSection || mCurrentHeader == null) {
            // A header view is fetched only when the section changes or none is held, and it is
            // measured at once because it is not part of the list's layout.
            mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentSection == section ? mCurrentHeader : null, this);
            mCurrentSection = section;
            measureHeader();
        }
        mHeaderOffset = 0;
        // Finds the first section header among the visible rows below the top one; if its top is
        // above the pinned header's bottom, the pinned header moves up by the overlap. For
        // example, header height 60 and next top 45 give an offset of -15.
        for (int i = 1; i < visibleItemCount; i++) {
            if (mAdapter.isSectionHeader(first + i)) {
                View next = getChildAt(i);
                if (next != null && mCurrentHeader != null && next.getTop() < mCurrentHeader.getMeasuredHeight()) {
                    mHeaderOffset = next.getTop() - mCurrentHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void measureHeader() {
        if (mCurrentHeader == null) {
            return;
        }
        // Measured at exactly the list's inner width and at its natural height, then laid out at
        // 0,0 by hand, since no parent lays it out.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mCurrentHeader.measure(widthSpec, heightSpec);
        mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so it covers the top rows.
        super.dispatchDraw(canvas);
        if (mCurrentHeader != null && mAdapter != null) {
            int save = canvas.save();
            // Shifted by the left padding and the push-up offset, and clipped to the header's
            // height.
            canvas.translate(getPaddingLeft(), mHeaderOffset);
            canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
            mCurrentHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /**
     * Narrows the parameter type so that clicks are split into sections and rows by the abstract
     * listener above.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
