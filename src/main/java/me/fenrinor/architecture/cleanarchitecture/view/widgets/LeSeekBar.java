/*
 * Draws a segmented SeekBar whose appearance and offsets are read from XML attributes, with its
 * range scaled to 10000 steps and the thumb starting in the middle. A MySeekBarDrawable paints the
 * track and is fed the progress fraction. Each progress change updates the drawable and, unless
 * the fromButton flag is set, reports the 0 to 1 fraction to an OnProgressChangedWatcher.
 * setRecommendPosition places an outside view horizontally over the bar, and an optional listener
 * runs after every draw.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.MySeekBarDrawable;

/**
 * 自定义Seek Bar
 */
public class LeSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private int pointCount; // 分段个数
    private int startColor; // 起始颜色
    private int centerColor;// 中间颜色
    private int endColor;   // 末尾颜色

    private int xOffset; // 偏移量
    private int mYLocationOffset; // y轴位置的偏移量

    MySeekBarDrawable seekBarDrawable;

    SeekBarOnDrawListener onDrawListener;

    /**
     * When true, the next onProgressChanged skips the watcher and resets this to false, so a
     * caller sets it just before a progress change that should not be reported.
     */
    boolean fromButton;
    /**
     * Steps per percent: max becomes 100 * 100 = 10000, so a fraction of 0.5 maps to progress
     * 5000.
     */
    public final int oneLength = 100;

    OnProgressChangedWatcher onProgressChangedWatcher;

    public OnProgressChangedWatcher getOnProgressChangedWatcher() {
        return onProgressChangedWatcher;
    }

    public void setOnProgressChangedWatcher(OnProgressChangedWatcher onProgressChangedWatcher) {
        this.onProgressChangedWatcher = onProgressChangedWatcher;
    }

    public boolean isFromButton() {
        return fromButton;
    }

    public void setFromButton(boolean fromButton) {
        this.fromButton = fromButton;
    }

    /**
     * Skips initConfig, so seekBarDrawable stays null, the default max is kept and no custom drawable
     * is set.
     */
    public LeSeekBar(Context context) {
        super(context);
    }

    public LeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig(context, attrs);
    }

    public LeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context, attrs);
    }

    private void initConfig(Context context, AttributeSet attrs) {
        Log.d("ziiii", "initConfig");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JC_MySeekBar);
        // Used when an attribute is absent: 3 points, green start, a center color of 0, red end
        // and zero offsets.
        pointCount = typedArray.getInteger(R.styleable.JC_MySeekBar_pointCount, 3);
        startColor = typedArray.getColor(R.styleable.JC_MySeekBar_startColor, Color.GREEN);
        centerColor = typedArray.getColor(R.styleable.JC_MySeekBar_centerColor, 0);
        endColor = typedArray.getColor(R.styleable.JC_MySeekBar_endColor, Color.RED);
        xOffset = (int) typedArray.getDimension(R.styleable.JC_MySeekBar_xOffset, 0f);
        mYLocationOffset = (int) typedArray.getDimension(R.styleable.JC_MySeekBar_yOffset, 0f);
        // Must come after the last read, since a recycled TypedArray can no longer be used.
        typedArray.recycle();

        // Max is raised first because a ProgressBar clamps progress to its current max; with the
        // default max of 100, setting 5000 would end at 100.
        setMax(100 * oneLength);
        setProgress(50 * oneLength);

        // The starting position is 5000 / 10000 = 0.5, and the point radius is 4dp converted to
        // pixels.
        seekBarDrawable = new MySeekBarDrawable.Builder()
                .setPointCount(pointCount)
                .setStartColor(startColor)
                .setCenterColor(centerColor)
                .setEndColor(endColor)
                .setProgressPos((double) getProgress() / getMax())
                .setCircleRadius(CommonUtils.getDipPixels(getContext(), 4))
                .create();

        setProgressDrawable(seekBarDrawable);
    }

    @Override
    public void setThumb(Drawable thumb) {
        // The passed drawable is ignored, so every call installs thumb_seek_bar, including the one
        // the framework makes while inflating.
        super.setThumb(getContext().getResources().getDrawable(R.drawable.thumb_seek_bar));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (onDrawListener != null) {
            onDrawListener.onDrawListener();
        }
    }

    /**
     * seek滚动
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fraction comes from the bar's own progress rather than the parameter: progress 2500
        // gives 0.25.
        seekBarDrawable.setProgress(((double) getProgress()) / getMax());
        if (getOnProgressChangedWatcher() != null && !isFromButton()) {
            getOnProgressChangedWatcher().onChanged(((double) getProgress()) / getMax());
        }
        if (isFromButton()) {
            setFromButton(false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private float getXPosition(double rate, View yellowPopLayout) {
        // Centers the view on the point at the given rate: rate 0.3, bar width 1000 and view width
        // 200 give 300 - 100 = 200.
        float xPosition = ((float) rate) * getWidth() - yellowPopLayout.getMeasuredWidth() / 2f;
        return xPosition;
    }

    public void setRecommendPosition(double rate, View yellowPopLayout) {
        float position;
        // Only rates strictly between 0 and 1 are centered. Exactly 0 pins the view at xOffset,
        // and any other value, including negatives or values above 1, right-aligns it inset by
        // xOffset.
        if (rate > 0 && rate < 1) {
            position = getXPosition(rate, yellowPopLayout);
        } else if (rate == 0) {
            position = xOffset;
        } else {
            position = getWidth() - yellowPopLayout.getMeasuredWidth() - xOffset;
        }

        Log.d("ziiii", "getXPosition is " + position);
        // The view's parent must give it RelativeLayout params, otherwise this cast throws. The
        // view must also already be measured, or its measured width reads as 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yellowPopLayout.getLayoutParams();
        params.setMargins((int) position, 0, 0, 0);
        yellowPopLayout.setLayoutParams(params);
    }


    public void setOnDrawListener(SeekBarOnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public interface SeekBarOnDrawListener {
        void onDrawListener();
    }

    public interface OnProgressChangedWatcher {
        /**
         * Receives the progress as a boxed fraction from 0 to 1.
         */
        void onChanged(Double progress);
    }
}
