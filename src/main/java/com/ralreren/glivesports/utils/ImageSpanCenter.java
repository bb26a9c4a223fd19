/*
 * Text span that draws a subclass-supplied drawable vertically centred in the line and sizes the
 * line to the drawable's height.
 */
package com.ralreren.glivesports.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public abstract class ImageSpanCenter extends DynamicDrawableSpan {

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // E.g. top 0, bottom 60 and a drawable 40 high give transY 10, leaving 10 pixels above and
        // below.
        int transY = top + (bottom - top - drawable.getBounds().bottom) / 2;// 计算y方向的位移
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();

    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {

            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // The drawable's height is split around a point a quarter of the font height above the
            // baseline: font 40 and drawable 60 give top -40 and bottom 20, a span of 60.
            int bottomOffset = drHeight / 2 - fontHeight / 4;
            int topOffset = fontHeight / 4 + drHeight / 2;

            fm.ascent = -topOffset;
            fm.top = -topOffset;
            fm.bottom = bottomOffset;
            fm.descent = bottomOffset;

        }

        // Width is the right edge of the bounds, which equals the width when bounds start at 0.
        return rect.right;

    }

    @Override
    public abstract Drawable getDrawable();

}
