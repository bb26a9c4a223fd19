/*
 * Turns a numeric EditText into a row of circles: one light circle per expected digit, with a
 * darker circle drawn over it for each digit typed. The length (4 to 6, default 6), the radius and
 * both colours come from PasswordView styleable attributes that ResourceUtil resolves by name.
 * onTextChanged copies the text into mPassword, redraws and notifies the
 * OnPasswordCompletedListener when the full length is reached. onSizeChanged records the size that
 * onDraw splits into equal blocks.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import com.letv.lepaysdk.utils.ResourceUtil;

public class PasswordView extends EditText {
	/**
	 * 默认的密码长度
	 */
	private static final int DEFAULT_PASSWORD_SIZE = 6;

	/**
	 * 默认密码圆的半径
	 */
	private static final int DEFAULT_PASSWORD_RADIUS = 16;

	/**
	 * 默认最大行数
	 */
	private static final int DEFAULT_PASSWORD_LINE = 1;

	// 画笔
	private Paint mTextPaint;

	// 密码长度
	private int mPasswordLength = DEFAULT_PASSWORD_SIZE;

	// 密码半径
	private int mCircleRadius = DEFAULT_PASSWORD_RADIUS;

	// 密码圆的颜色
	private int mCircleNonePwdColor = 0xFFDFDFDF;
	private int mCircleHasPwdColor = 0xFF000000;

	// 输入的密码
	private String mPassword = "";

	private OnPasswordCompletedListener listener;

	/**
	 * Both stay 0 until the first onSizeChanged, so a draw before layout puts every circle at the
	 * left edge.
	 */
	int mWidth = 0;
	int mHeight = 0;

	public PasswordView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public PasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {

		// 设置默认属性
		setDefaultParam();

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);

		// This dimension replaces the 16-pixel constant before attributes are read; a
		// PasswordView_circle_radius attribute can still override it.
		mCircleRadius = context.getResources().getDimensionPixelSize(
				ResourceUtil.getDimenResource(context, "lepay_passwrodview_size"));

		// Load attributes
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				ResourceUtil.getStyleableArray(context, "PasswordView"),
				defStyle, 0);

		final int n = a.getIndexCount();

		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);

			if (attr == ResourceUtil.getStyleable(context, "PasswordView_password_length")) {
				mPasswordLength = a.getInt(attr, DEFAULT_PASSWORD_SIZE);

				// Out-of-range values fall back to 6 rather than being clamped, so both 3 and 8
				// become 6.
				if (mPasswordLength < 4 || mPasswordLength > 6) {
					mPasswordLength = DEFAULT_PASSWORD_SIZE;
				}

			} else if (attr == ResourceUtil.getStyleable(context, "PasswordView_circle_radius")) {
				// The fallback here is 16 dp converted to pixels, unlike the raw 16 used as the
				// field's initial value.
				mCircleRadius = a.getDimensionPixelSize(attr,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP,
								DEFAULT_PASSWORD_RADIUS, getResources()
										.getDisplayMetrics()));

			} else if (attr == ResourceUtil.getStyleable(context, "PasswordView_none_pwd_color")) {
				mCircleNonePwdColor = a.getColor(attr, Color.GRAY);

			} else if (attr == ResourceUtil.getStyleable(context, "PasswordView_has_pwd_color")) {
				mCircleHasPwdColor = a.getColor(attr, Color.BLACK);
			}
		}

		// Returns the TypedArray to the framework; it must not be read after this.
		a.recycle();
	}

	/**
	 * 设置默认ui参数
	 */
	private void setDefaultParam() {
		// 垂直居中
		setGravity(Gravity.CENTER_VERTICAL);

		// 设置默认的最大行数
		setLines(DEFAULT_PASSWORD_LINE);
		setMaxLines(DEFAULT_PASSWORD_LINE);

		// 设置默认输入类型为数字
		setInputType(InputType.TYPE_CLASS_NUMBER);

		// 设置背景为空
		setBackgroundDrawable(null);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		mWidth = w;
		mHeight = h;

	}

	/**
	 * super.onDraw is never called, so the EditText's own text and cursor never appear, only the
	 * circles.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 每块区域的宽度
		float blockWidth = mWidth * 1.0f / mPasswordLength;

		// 非密码状态下圆的颜色
		mTextPaint.setColor(mCircleNonePwdColor);

		// Example: width 600 and length 6 give blocks of 100, so circles are centred at x = 50,
		// 150, … 550 on the vertical middle.
		for (int i = 0; i < mPasswordLength; i++) {
			// 绘制未输入状态的圆
			canvas.drawCircle(i * blockWidth + blockWidth / 2f, mHeight / 2,
					mCircleRadius, mTextPaint);

		}

		// 密码状态下圆的颜色
		mTextPaint.setColor(mCircleHasPwdColor);
		// Filled circles cover the leftmost empty ones, one per character in mPassword, so two
		// typed digits darken the first two.
		for (int i = 0; i < mPassword.length(); i++) {
			//开始绘制输入的密码
			canvas.drawCircle(i * blockWidth + blockWidth / 2f, mHeight / 2,
					mCircleRadius, mTextPaint);
		}
	}

	/**
	 * 删除
	 */
	public void backspace() {
		// The EditText's text is cut back to the trimmed mPassword too, so the next digit follows
		// it.
		if (mPassword.length() > 0) {
			mPassword = mPassword.substring(0, mPassword.length() - 1);
			getText().delete(mPassword.length(), getText().length());
			invalidate();
		}
	}

	/**
	 * 设置回调
	 * 
	 * @param l
	 */
	public void setOnPasswordCompletedListener(OnPasswordCompletedListener l) {
		listener = l;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// Text longer than mPasswordLength, or null, returns before the superclass callback,
		// leaving mPassword and the drawing unchanged.
		if (text == null || text.length() > mPasswordLength) {
			return;
		}

		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		mPassword = text.toString();

		// Runs on every change that lands exactly on the full length, so deleting and retyping the
		// last digit calls the listener again.
		if (mPassword.length() == mPasswordLength && listener != null) {
			listener.onCompleted(mPassword.toString());
		}

		invalidate();
	}

	public interface OnPasswordCompletedListener {

		void onCompleted(String password);
	}

}
