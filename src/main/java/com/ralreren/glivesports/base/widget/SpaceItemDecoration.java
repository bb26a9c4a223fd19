/*
 * Adds fixed pixel spacing around RecyclerView items. The constructor fixes a spacing amount and a
 * SPACE mode, and getItemOffsets sets the matching sides of each item's offset rectangle for that
 * mode.
 */
package com.ralreren.glivesports.base.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public enum SPACE{ALL,LEFT,RIGHT,BOTTOM,TOP}

    private int dimen;
    private SPACE space;

    public SpaceItemDecoration(int dimen,SPACE space){
        this.dimen = dimen;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        switch (space){
            case ALL:
                // In ALL mode, the item at layout position 0 gets no left inset, so it sits flush
                // at the start. Every item gets dimen on its top, right and bottom.
                if(parent.getChildLayoutPosition(view) != 0){
                    outRect.left = dimen;
                }
                outRect.bottom = dimen;
                outRect.right = dimen;
                outRect.top = dimen;
                break;
            case LEFT:
                outRect.left = dimen;
                // Every item gets a left gap, and the last adapter item also gets a right gap.
                // With five items, item 4 gets both gaps.
                if (parent.getAdapter() != null &&
                        parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = dimen;
                }
                break;
            case RIGHT:
                // In RIGHT, BOTTOM and TOP modes, the item at layout position 0 gets no spacing at
                // all.
                if(parent.getChildLayoutPosition(view) != 0){
                    outRect.right = dimen;
                }
                break;
            case BOTTOM:
                if(parent.getChildLayoutPosition(view) != 0){
                    outRect.bottom = dimen;
                }
                break;
            case TOP:
                if(parent.getChildLayoutPosition(view) != 0){
                    outRect.top = dimen;
                }
                break;
        }

    }
}
