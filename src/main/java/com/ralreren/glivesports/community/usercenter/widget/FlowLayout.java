/*
 * Measures and places children in rows, starting a new row when the next child would cross the
 * right padding. onMeasure and onLayout repeat the same wrapping walk: the first adds up the size,
 * the second places children at the sizes measured before. The two must therefore stay in step.
 */
package com.ralreren.glivesports.community.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them onto a new line when a line is full.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit to wrap at, so measuring keeps every child
        // on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > paddingLeft test keeps a child wider than the row on a row of its own,
            // instead of wrapping before it onto an empty row. Example with width 300, padding 10
            // and children 120 wide: 10+120=130 and 130+120=250 both fit within 290, but the third
            // reaches 370, so it wraps to x=10 below the first row's tallest child.
            if (bounded && x + w > maxWidth - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Continuing the example with heights 40, 50 and 30: y becomes 10+50=60 and the height
        // 60+30+10=100. The widest x, 250, plus 10 of right padding gives 260, and both sizes go
        // through resolveSize.
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the size actually assigned, which can differ from the width onMeasure
        // wrapped against.
        int maxWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > maxWidth - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
