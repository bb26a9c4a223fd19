/*
 * Adds group reordering by touch to ExpandableListView and reports it through four optional
 * callbacks. onTouchEvent carries the drag state between events. ACTION_DOWN records the start
 * group and its row view. ACTION_MOVE reports each change of group under the finger to the
 * MoveListener. ACTION_UP passes the start and end groups to the DropListener. A drag can start
 * only when a DropListener is set.
 */
package com.ralreren.glivesports.competition.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.ralreren.glivesports.competition.inter.DragListener;
import com.ralreren.glivesports.competition.inter.DragableJudger;
import com.ralreren.glivesports.competition.inter.DropListener;
import com.ralreren.glivesports.competition.inter.MoveListener;

/**
 * An expandable list whose groups can be dragged to another place: a press on a group that the
 * judger lets go starts the drag, moving reports the group under the finger, lifting drops it there.
 */
public class DragNDropListView extends ExpandableListView {

    private DropListener mDropListener;
    private DragListener mDragListener;
    private MoveListener mMoveListener;
    private DragableJudger mDragableJudger;

    /**
     * This state lives from one ACTION_DOWN to the end of that gesture. The positions are group
     * positions, not flat list positions.
     */
    private boolean mDragging;
    private int mStartPosition = INVALID_POSITION;
    private int mLastPosition = INVALID_POSITION;
    private View mDragView;

    public DragNDropListView(Context context) {
        super(context);
    }

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragNDropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDropListener(DropListener l) {
        mDropListener = l;
    }

    public void setDragListener(DragListener l) {
        mDragListener = l;
    }

    public void setMoveListener(MoveListener l) {
        mMoveListener = l;
    }

    public void setDragableJudger(DragableJudger judger) {
        mDragableJudger = judger;
    }

    /**
     * pointToPosition gives a flat position that counts groups and expanded children alike.
     * Unpacking it yields the group, so a touch on a child row counts as a touch on its parent
     * group.
     */
    private int groupAt(int x, int y) {
        int flat = pointToPosition(x, y);
        if (flat == AdapterView.INVALID_POSITION) {
            return INVALID_POSITION;
        }
        return getPackedPositionGroup(getExpandableListPosition(flat));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartPosition = groupAt(x, y);
                // The judger may refuse single groups; with no judger, every group can be dragged.
                // A null DropListener disables dragging entirely, which is why onDrop below needs
                // no null check.
                mDragging = mStartPosition != INVALID_POSITION && mDropListener != null
                        && (mDragableJudger == null || mDragableJudger.canDrag(mStartPosition));
                if (mDragging) {
                    mLastPosition = mStartPosition;
                    int flat = pointToPosition(x, y);
                    // getChildAt takes an index among the visible rows, hence the flat position
                    // minus the first visible one.
                    mDragView = getChildAt(flat - getFirstVisiblePosition());
                    if (mDragListener != null) {
                        mDragListener.onStartDrag(mDragView);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    if (mDragListener != null) {
                        mDragListener.onDrag(x, y, this);
                    }
                    int position = groupAt(x, y);
                    // Only a change of group is reported. Moving from group 2 to group 3 calls
                    // onMove(2, 3) and sets mLastPosition to 3; further moves within group 3
                    // report nothing.
                    if (position != INVALID_POSITION && position != mLastPosition) {
                        if (mMoveListener != null) {
                            mMoveListener.onMove(mLastPosition, position);
                        }
                        mLastPosition = position;
                    }
                    // Consuming the move while dragging keeps the list from scrolling under the
                    // finger.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mDragListener != null) {
                        mDragListener.onStopDrag(mDragView);
                    }
                    int position = groupAt(x, y);
                    // ACTION_CANCEL only ends the drag. A drop needs ACTION_UP over a group other
                    // than the start group; releasing on the start group falls through to normal
                    // list handling.
                    if (ev.getAction() == MotionEvent.ACTION_UP && position != INVALID_POSITION && position != mStartPosition) {
                        mDropListener.onDrop(mStartPosition, position);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        // Down events always reach the list as well, so taps and expansion still work when no drag
        // follows.
        return super.onTouchEvent(ev);
    }
}
