/*
 * DrawableBuild collects the radius, stroke width and two colors, with defaults of 40, 6,
 * translucent white and opaque white. The private constructor copies them into two stroke paints.
 * Each level change triggers a redraw, and draw paints a full faint track plus a progress arc,
 * both centered in the bounds.
 */
package com.ralreren.glivesports.base.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * A Fresco progress drawable: a ring that fills as the image loads (the drawable's level,
 * 0..10000). Made with DrawableBuild and put into a view with injectFresco.
 */
public class LoadingDrawable extends Drawable {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A fixed size in canvas units, whatever the bounds are.
     */
    private final float radius;

    private LoadingDrawable(DrawableBuild build) {
        this.radius = build.radius;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(build.strokeWidth);
        trackPaint.setColor(build.trackColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(build.strokeWidth);
        progressPaint.setColor(build.progressColor);
    }

    public static class DrawableBuild {
        private float radius = 40f;
        private float strokeWidth = 6f;
        private int trackColor = 0x55FFFFFF;
        private int progressColor = 0xFFFFFFFF;

        public DrawableBuild setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public DrawableBuild setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public DrawableBuild setColors(int trackColor, int progressColor) {
            this.trackColor = trackColor;
            this.progressColor = progressColor;
            return this;
        }

        public LoadingDrawable build() {
            return new LoadingDrawable(this);
        }
    }

    /**
     * Shows this drawable as the view's progress image.
     */
    public void injectFresco(DraweeView<GenericDraweeHierarchy> view) {
        if (view != null && view.getHierarchy() != null) {
            view.getHierarchy().setProgressBarImage(this);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells the framework that the look changed, so each progress step is
        // redrawn.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // At full level the drawable draws nothing.
        if (getLevel() >= 10000) {
            return;
        }
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise. Level 2500 gives 360 *
        // 2500 / 10000 = 90 degrees, a quarter ring ending at three o'clock.
        canvas.drawArc(oval, -90, 360f * getLevel() / 10000f, false, progressPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter reach both paints alike, so the track and the progress fade
        // together.
        progressPaint.setAlpha(alpha);
        trackPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
        trackPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the default track color is partly transparent and the area outside
        // the ring is left empty.
        return PixelFormat.TRANSLUCENT;
    }
}
