/*
 * Draws a radar chart centred in the view. onDraw first strokes four nested polygons as the web.
 * Then, unless the region flag is set, it fills a polygon for the main series and, in comparison
 * mode, one for the second series. Each series is a pair of string arrays, values and maxima,
 * which becomes ratios between 0 and 1 that polygon lays on spokes starting at the top. Each
 * setter calls invalidate, so the data can be set in any order.
 */
package com.ralreren.glivesports.team.basketball.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A basketball player's radar chart: one axis per stat (points, minutes, rebounds, field goal %,
 * three-point %, assists, steals, blocks), each value drawn as its share of the axis' maximum.
 * In a comparison (fromPK) a second series, the other player, is drawn over the first.
 * While the region flag is on (data loading) only the empty web is drawn.
 */
public class RadarView extends View {

    private static final int LEVELS = 4;

    private String[] avg_data;
    private String[] maxValue;
    private String[] avg_data_pk;
    private String[] maxValue_pk;
    private boolean fromPK;
    private boolean drawRegion;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.GRAY);
        // Both fill colours have alpha 0x99, so they are semi-transparent and the first series
        // stays visible under the second.
        valuePaint.setColor(Color.argb(0x99, 0xE0, 0x3C, 0x31));
        pkPaint.setColor(Color.argb(0x99, 0x31, 0x7C, 0xE0));
    }

    public void setAvg_data(String[] avg_data) {
        this.avg_data = avg_data;
        invalidate();
    }

    public void setMaxValue(String[] maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setAvg_data_pk(String[] avg_data_pk) {
        this.avg_data_pk = avg_data_pk;
        invalidate();
    }

    public void setMaxValue_pk(String[] maxValue_pk) {
        this.maxValue_pk = maxValue_pk;
        invalidate();
    }

    public void setFromPK(boolean fromPK) {
        this.fromPK = fromPK;
        invalidate();
    }

    public void setDrawRegion(boolean drawRegion) {
        this.drawRegion = drawRegion;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The spoke count follows the main values and falls back to 8 before any data is set, so
        // the web is drawn even when empty; the second series is cut to this count.
        int count = avg_data != null ? avg_data.length : 8;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Ninety percent of the smaller half-size leaves a margin on each side.
        float radius = Math.min(cx, cy) * 0.9f;
        for (int level = 1; level <= LEVELS; level++) {
            float[] ratios = new float[count];
            // Level n of four puts every vertex at n/4 of the radius: 0.25, 0.5, 0.75 and 1.
            java.util.Arrays.fill(ratios, (float) level / LEVELS);
            canvas.drawPath(polygon(ratios, cx, cy, radius), webPaint);
        }
        if (drawRegion) {
            return;
        }
        if (avg_data != null && maxValue != null) {
            canvas.drawPath(polygon(ratios(avg_data, maxValue, count), cx, cy, radius), valuePaint);
        }
        if (fromPK && avg_data_pk != null && maxValue_pk != null) {
            canvas.drawPath(polygon(ratios(avg_data_pk, maxValue_pk, count), cx, cy, radius), pkPaint);
        }
    }

    private static float[] ratios(String[] values, String[] max, int count) {
        float[] ratios = new float[count];
        // The loop stops at the shortest of count and the two arrays; spokes beyond that keep
        // ratio 0 and collapse to the centre.
        for (int i = 0; i < count && i < values.length && i < max.length; i++) {
            float m = parse(max[i]);
            // For example, value "20" against maximum "40" gives 0.5. A maximum of 0 or less gives
            // 0 instead of dividing by it, and ratios above 1 are capped.
            ratios[i] = m > 0 ? Math.min(1f, Math.max(0f, parse(values[i]) / m)) : 0f;
        }
        return ratios;
    }

    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    private static Path polygon(float[] ratios, float cx, float cy, float radius) {
        Path path = new Path();
        for (int i = 0; i < ratios.length; i++) {
            // Spoke i sits at -90 degrees plus i/n of a full turn. Because y grows downward, spoke
            // 0 points up and the rest go clockwise; with 8 spokes, spoke 2 points right.
            double angle = -Math.PI / 2 + 2 * Math.PI * i / ratios.length;
            float x = cx + (float) (Math.cos(angle) * radius * ratios[i]);
            float y = cy + (float) (Math.sin(angle) * radius * ratios[i]);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
