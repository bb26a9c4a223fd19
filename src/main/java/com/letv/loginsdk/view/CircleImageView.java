/*
 * Clips the image drawing to the largest circle centred in the view, so a rectangular picture
 * shows as a round avatar.
 */
package com.letv.loginsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形裁剪的图片（头像）
 */
public class CircleImageView extends ImageView {
    private final Path mPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused and reset on every draw, so onDraw allocates no new objects.
        mPath.reset();
        // Half the shorter side: a 100 by 60 view gives radius 30 centred at (50, 30).
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        // save and restore keep the clip limited to this draw.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
