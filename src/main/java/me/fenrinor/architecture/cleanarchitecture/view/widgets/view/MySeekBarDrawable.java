/*
 * Draws the bet bar as a Drawable whose look is set once through its Builder. It paints a grey
 * track, a left-to-right three-colour gradient over the part up to the progress, and pointCount
 * circles spread evenly from end to end. Points at or before the progress take the gradient's
 * colour at their spot, and later ones are grey. setProgress clamps to 0..1 and asks for a redraw.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The bet amount bar: a three-colour gradient track up to the progress, a grey rest, and evenly
 * spaced points along it.
 */
public class MySeekBarDrawable extends Drawable {
    private int pointCount;
    private int startColor;
    private int centerColor;
    private int endColor;
    private double progressPos;
    private float circleRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setProgress(double pos) {
        progressPos = Math.max(0, Math.min(1, pos));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cy = b.exactCenterY();
        // Bar thickness is half the radius, but never under 2 px.
        float h = Math.max(2, circleRadius / 2f);
        // The track is inset by the radius so the end circles fit inside the bounds.
        float left = b.left + circleRadius;
        float right = b.right - circleRadius;
        // The progress x: bounds 0 to 200 with radius 10 give a track from 10 to 190, and 0.5 puts
        // x at 100.
        float x = (float) (left + (right - left) * progressPos);
        paint.setShader(null);
        paint.setColor(0xffd2d2d2);
        canvas.drawRect(left, cy - h / 2, right, cy + h / 2, paint);
        // The gradient spans the whole track, not just the filled part, so colours stay fixed to
        // positions as the progress moves.
        paint.setShader(new LinearGradient(left, 0, right, 0,
                new int[]{startColor, centerColor, endColor}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, cy - h / 2, x, cy + h / 2, paint);
        for (int i = 0; i < pointCount; i++) {
            // Even spacing: 5 points on a 10 to 190 track fall at 10, 55, 100, 145 and 190. A
            // single point sits at the left end, which also avoids dividing by zero.
            float px = pointCount == 1 ? left : left + (right - left) * i / (pointCount - 1);
            // Points are drawn left to right, so once one is past x the paint stays grey for the
            // rest. With x at 100, the points at 145 and 190 are grey.
            if (px > x) {
                paint.setShader(null);
                paint.setColor(0xffd2d2d2);
            }
            canvas.drawCircle(px, cy, circleRadius, paint);
        }
        // Clears the shader so the paint holds no gradient between draws.
        paint.setShader(null);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final MySeekBarDrawable d = new MySeekBarDrawable();

        public Builder setPointCount(int pointCount) {
            d.pointCount = pointCount;
            return this;
        }

        public Builder setStartColor(int color) {
            d.startColor = color;
            return this;
        }

        public Builder setCenterColor(int color) {
            d.centerColor = color;
            return this;
        }

        public Builder setEndColor(int color) {
            d.endColor = color;
            return this;
        }

        public Builder setProgressPos(double pos) {
            d.progressPos = pos;
            return this;
        }

        public Builder setCircleRadius(float radius) {
            d.circleRadius = radius;
            return this;
        }

        public MySeekBarDrawable create() {
            return d;
        }
    }
}
