package com.ralreren.glivesports.community.usercenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An image shown sharp and blurred at once: the blurred copy lies over the original, and the
 * transparency (0 to 1) sets how much of the sharp one shows through.
 */
public class BlurredView extends FrameLayout {

    private final ImageView originImg;
    private final ImageView blurredImg;

    public BlurredView(Context context) {
        this(context, null);
    }

    public BlurredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        originImg = new ImageView(context);
        blurredImg = new ImageView(context);
        originImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blurredImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(originImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(blurredImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOriginImg(Bitmap bitmap) {
        originImg.setImageBitmap(bitmap);
    }

    public void setBlurredImg(Bitmap bitmap) {
        blurredImg.setImageBitmap(bitmap);
    }

    /** 0 shows the blurred image only, 1 the sharp one only. */
    public void setTransparency(float transparency) {
        blurredImg.setAlpha(1f - Math.max(0f, Math.min(1f, transparency)));
    }
}
