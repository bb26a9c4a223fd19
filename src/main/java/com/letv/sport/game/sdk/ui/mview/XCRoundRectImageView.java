/*
 * Image view clipped to rounded corners. onLayout fits a rectangle to the view. draw fills a white
 * rounded shape in one layer, then draws the image into a second layer combined with SRC_IN, so
 * the image shows only inside the rounded shape.
 */
package com.letv.sport.game.sdk.ui.mview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.letv.sport.game.sdk.R;

public class XCRoundRectImageView extends ImageView {
	private final static String TAG = "XCRoundRectImageView1";
	/**
	 * 该自定义控件支持自定义圆角大小
	 */
	private float rect_adius = 11;

	/**
	 * SRC_IN paint: the image layer keeps pixels only where the white rounded shape lies beneath
	 * it.
	 */
	private final Paint maskPaint;

	private final Paint zonePaint;

	/**
	 * Matches the view bounds after each layout and is empty before the first one.
	 */
	private final RectF roundRect;

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int w = getWidth();
		int h = getHeight();
		roundRect.set(0, 0, w, h);
		System.out.println("onlayout");
	}

	public void draw(Canvas canvas) {
		System.out.println("draw");
		canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
		canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		// Passes -1 as the default style attribute.
		this(context, attrs, -1);
	}

	public XCRoundRectImageView(Context context) {
		this(context, null);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		roundRect = new RectF();
		maskPaint = new Paint();
		zonePaint = new Paint();
		// Attribute reading runs only when attrs is non-null.
		if (attrs != null) {

			// One requested attribute, so getIndex returns 0 for rect_adius when XML sets it.
			TypedArray ta = context.obtainStyledAttributes(attrs,
					new int[] { R.attr.rect_adius });
			int n = ta.getIndexCount();

			for (int i = 0; i < n; i++) {
				int attr = ta.getIndex(i);
				switch (attr) {

				case 0:
					rect_adius = ta.getFloat(attr, rect_adius);
					Log.e(TAG, "圆角的弧度 " + rect_adius);
					break;
				default:
					break;
				}
			}
			ta.recycle();
		}
		init();

	}

	private void init() {
		maskPaint.setAntiAlias(true);
		maskPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_IN));
		zonePaint.setAntiAlias(true);
		zonePaint.setColor(0xFFFFFFFF);
		// The density scaling happens once: the default 11 at density 3.0 becomes 33 pixels.
		rect_adius = rect_adius
				* getResources().getDisplayMetrics().density;

	}

	/**
	 * 设置圆角的大小
	 * 
	 * @param rect_adius
	 */
	public void setRectAdius(float rect_adius) {
		// The value is taken as pixels and is not scaled by density.
		this.rect_adius = rect_adius;
		invalidate();
	}

}
