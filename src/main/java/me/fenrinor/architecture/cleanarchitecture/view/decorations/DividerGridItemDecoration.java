/*
 * Gives each grid cell a gap on its right and bottom as wide as the divider's height, and paints
 * the theme's listDivider into those gaps. The drawable is read once from the theme. When the
 * theme has none, the offsets are 0 and nothing is drawn.
 */
package me.fenrinor.architecture.cleanarchitecture.view.decorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider under and to the right of every cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    private int size() {
        // At least 1 px whenever a divider exists, so a drawable with no intrinsic height still
        // draws a hairline.
        return mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int s = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom bar runs s past the right edge to fill the corner. With s = 2 and a child
            // spanning left 0, right 100, bottom 50, it covers x 0 to 102 and y 50 to 52.
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + s, child.getBottom() + s);
            mDivider.draw(c);
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + s, child.getBottom());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size(), size());
    }
}
