/*
 * Image span that sets the line's height from the drawable's height and the font height, and draws
 * the drawable vertically centered between the line's top and bottom so icons line up with the
 * text.
 */
package com.ralreren.glivesports.barrage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 表情和文字对齐处理
 */
public class VerticalImageSpan extends ImageSpan {
    
    private Drawable drawable;
    public VerticalImageSpan(Drawable drawable) {
    	super(drawable);
    	this.drawable=drawable;
    }

    public VerticalImageSpan(Context context, Bitmap b, int verticalAlignment) {
		super(context, b, verticalAlignment);
	}

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
    	// The copy kept by the Drawable constructor is used when getDrawable returns null.
    	Drawable dlab = null;
       if((dlab =getDrawable()) == null){
    	   dlab = drawable;
       }
        Rect rect = dlab.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int iconHeight = rect.bottom - rect.top;
            // Example: a 48 px icon with font top -32 and bottom 8 gives marginTop 24 - 10 = 14
            // and marginBottom 24 + 10 = 34, so ascent is -34 and descent 14.
            int marginTop =  iconHeight / 2 - fontHeight / 4;
            int marginBottom = iconHeight / 2 + fontHeight / 4;
            fm.ascent = -marginBottom;
            fm.top = -marginBottom;
            fm.bottom = marginTop;
            fm.descent = marginTop;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
    	Drawable dlab = getDrawable();
        canvas.save();

        int transY = 0;

        // Example: line top 0, bottom 60, bounds bottom 48 gives (60 - 48) / 2 + 0 = 6 px above
        // and below.
        transY = ((bottom - top) - dlab.getBounds().bottom) / 2 + top; // 此处更改可以改变对齐方式
        canvas.translate(x, transY);
        dlab.draw(canvas);
        canvas.restore();
    }
}
