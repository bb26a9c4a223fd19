/*
 * A clickable text span that draws its text in the given color, at the given size in dp turned
 * into pixels, optionally fake-bold and never underlined. Its click handler is empty, so a click
 * on the span does nothing unless a subclass overrides onClick.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

/**
 * 文字的点击效果，没有下划线
 *
 */
public class NoLineClickSpan extends ClickableSpan {
    int font_size;
    boolean isBold;
    Context context;
    int mColor;

    public NoLineClickSpan(int font_size, boolean isBold, Context context, int color) {
        this.font_size = font_size;
        this.isBold = isBold;
        this.context = context;
        this.mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        // font_size is in dp and is scaled by the screen density, so 14 becomes 14 times the
        // density in pixels.
        ds.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, font_size, context.getResources()
                        .getDisplayMetrics()));

        ds.setFakeBoldText(isBold);
        ds.setUnderlineText(false);

    }

    @Override
    public void onClick(View widget) {

    }
}
