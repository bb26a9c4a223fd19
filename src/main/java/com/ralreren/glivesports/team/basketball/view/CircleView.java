package com.ralreren.glivesports.team.basketball.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring with a gradient-colored progress arc
 */
public class CircleView extends View {
	private int[] circleColors;
	private int circleWidth;
	private int height;
	private int width;
	private Paint mainPaint;
	private Paint bgPaint;
	private float currentValue = 0;
	private RectF rectF;
	private int bgCircleColors;

	private static final int DEFAULT_MIN_WIDTH = 400;

	public CircleView(Context context) {
		super(context);
		init();
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		circleWidth = 15;// 默认园宽度
		circleColors = new int[] { Color.parseColor("#f58e04"),
				Color.parseColor("#fecf58"), };

		bgCircleColors = Color.parseColor("#f4f4f4");

		mainPaint = new Paint();
		mainPaint.setAntiAlias(true);
		mainPaint.setColor(Color.GRAY);
		mainPaint.setStyle(Paint.Style.STROKE);
		mainPaint.setStrokeWidth(circleWidth);
		mainPaint.setStrokeCap(Paint.Cap.ROUND);
		
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(bgCircleColors);
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeWidth(circleWidth);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Both sizes are padded by half the stroke, using integer division (15/2 = 7). They feed
		// the rotation centre, the gradient centre and the rect.
		width = w + circleWidth / 2;
		height = h + circleWidth / 2;
		postInvalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawCircle(canvas);
	}

	/**
	 * draw the background ring and the progress arc
	 * 
	 * @param canvas
	 */
	private void drawCircle(Canvas canvas) {
		// Rotating 90 degrees about the centre moves angle 0 from 3 o'clock to 6 o'clock, so the
		// progress arc and the sweep gradient both start at the bottom.
		canvas.rotate(90, width / 2, height / 2);

		// The rect is built on the first draw and again after a circleWidth change. Later size
		// changes do not move it. Example: w=400, h=300, stroke 15 gives width=407, height=307 and a side offset of
		// 50, so the rect is (80, 30, 342, 292), a 262-pixel square.
		if (rectF == null) {
			rectF = new RectF(circleWidth * 2 + (width > height ? Math.abs(width - height) / 2 : 0), circleWidth * 2
					+ (height > width ? Math.abs(height - width) / 2 : 0),
					width - (width > height ? Math.abs(width - height) / 2 : 0) - circleWidth, height
							- (height > width ? Math.abs(height - width) / 2 : 0) - circleWidth);
		}
		canvas.drawArc(rectF, 0, 360, false, bgPaint);

		// gradient to give the color
				if (circleColors.length > 1) {
					SweepGradient gradient = new SweepGradient(width / 2, height / 2, circleColors, null);
					mainPaint.setShader(gradient);
				} else {
					mainPaint.setColor(circleColors[0]);
				}
				canvas.drawArc(rectF, 0, currentValue, false, mainPaint);
	}

	private void drawText(Canvas canvas) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int finalWidth = measure(widthMeasureSpec);
		int finalHeight = measure(heightMeasureSpec);
		setMeasuredDimension(finalWidth, finalHeight);
	}

	private int measure(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// AT_MOST caps the 400 px default at the available size. UNSPECIFIED always gets 400 px.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(DEFAULT_MIN_WIDTH, specSize);
		} else {
			result = DEFAULT_MIN_WIDTH;
		}
		return result;
	}

	/**
	 * Animates the progress arc from its current value to the given percent
	 * 
	 * @param percent
	 *            percent value
	 * @param duration
	 *            animation duration
	 */
	public void setValue(float percent, long duration) {
		// percent is a fraction mapped to degrees, so 0.75 gives 270. The animation starts from
		// the arc's current sweep, not from zero.
		ValueAnimator animator = ValueAnimator.ofFloat(currentValue, 360 * percent);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				currentValue = (Float) a.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	/**
	 * set default value
	 */
	public void setDefaultValue() {
		// Jumps back to an empty ring without animating.
		currentValue = 0;
		invalidate();
	}

	/**
	 * get the colors of Circle
	 * 
	 * @return
	 */
	public int[] getCircleColors() {
		return circleColors;
	}

	/**
	 * set the colors of Circle
	 * 
	 * @param circleColors
	 */
	public void setCircleColors(int[] circleColors) {
		// The array is stored as given and used from the next draw. No redraw is requested here.
		this.circleColors = circleColors;
	}

	/**
	 * get Circle line width
	 * 
	 * @return
	 */
	public int getCircleWidth() {
		return circleWidth;
	}

	/**
	 * set Circle line width
	 * 
	 * @param circleWidth
	 */
	public void setCircleWidth(int circleWidth) {
		// Updates both paints' stroke width and rebuilds the rect on the next draw.
		this.circleWidth = circleWidth;
		mainPaint.setStrokeWidth(circleWidth);
		bgPaint.setStrokeWidth(circleWidth);
		rectF = null;
		invalidate();
	}
}
