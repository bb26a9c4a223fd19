/*
 * Renders the same badge as MatchStateTextView, line for line: a trapezoid background slanted on
 * one side, a centered status label, an optional bottom-right pie fill, and an icon in mode 2. The
 * constructor parses four XML attributes and creates the paints before setMode assigns the label
 * text and colors. onDraw then lays out text and icon from those fields. setMatchName moves the
 * view into mode 3, and a touch listener keeps the pressed flag in step with touches so the
 * outline and text colors can change.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;

public class MatchStateTextViewOld extends TextView {

	public MatchStateTextViewOld(Context context, AttributeSet attrs,
			int defStyleAttr) {
		// mode already holds its initializer value of 1 at this point. setMode needs the paints
		// that initConfig creates, so this order avoids a null background paint.
		super(context, attrs, defStyleAttr);
		initConfig(attrs);
		setMode(mode);
	}

	String matchName;	

	public String getMatchName() {
		return matchName;
	}

	public void setMatchName(String matchName) {
		this.matchName = matchName;
		// Storing the name first matters because mode 3 builds its label from matchName at once.
		setMode(3);
	}

	/**
	 * Modes other than 0 to 3 change only the stored mode. Label and colors keep their previous
	 * values, and a redraw is still requested.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == 0) {
			lable = "赛前竞猜";
			mBackgroundPaint.setColor(MATCH_BG_BEFORE);
			rightCornerColor = MATCH_BEFORE;
		} else if (mode == 1) {
			lable = "正在竞猜";
			mBackgroundPaint.setColor(MATCH_ING);
			rightCornerColor = MATCH_ING;
		} else if (mode == 2) {
			lable = "回看";
			mBackgroundPaint.setColor(MATCH_BG_AFTER);
			rightCornerColor = MATCH_BG_AFTER;
		} else if( mode == 3){
			lable = matchName;
			// Only the first three characters survive for longer names, with an ellipsis and
			// spaces appended. "Finals" becomes "Fin...   ".
			if(lable.length()>3){
				lable = lable.substring(0, 3) + "...   ";
			}
			mBackgroundPaint.setColor(MATCH_LABLE);
			rightCornerColor = MATCH_LABLE;
		}
		invalidate();
	}

	public MatchStateTextViewOld(Context context) {
		this(context, null);
	}

	public MatchStateTextViewOld(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	// 比赛状态
	private static final int MATCH_BEFORE = 0xFFFFBC0C;
	private static final int MATCH_ING = 0xFFFFBC0D;
	private static final int MATCH_AFTER = 0xFF797979;
	private static final int MATCH_LABLE = 0xFFEA3F38;
	
	private static final int MATCH_BG_BEFORE = 0xFFFFFFFF;
	private static final int MATCH_BG_AFTER = 0xFFFFFFFF;

	/**
	 * Used when the XML gives no mode. The constructor applies it through setMode.
	 */
	private int mode = 1;

	/**
	 * Chooses which edge is slanted. The left option also moves content right by half the slant.
	 */
	private boolean leftLadder = true;

	protected final static int FONT_BEFORE_PRESSED_COLOR = 0xFFF9B80C;
	protected final static int FONT_BEFORE_NORMAL_COLOR = 0xFFFFBC0C;
	protected final static int FONT_AFTER_PRESSED_COLOR = 0xFFE0E0E0;
	protected final static int FONT_AFTER_NORMAL_COLOR = 0xFF797979;
	protected final static int FONT_NORMAL_COLOR = 0xFFFFFFFF;
	protected final static int FONT_PRESSED_COLOR = 0xFF29C4C6;

	private static final int CORNER_RADIUS = 4;
	/**
	 * Slant width in dp. Every use converts it to pixels first.
	 */
	private static final int LADDERION = 13;

	Paint mBackgroundPaint = null;
	Paint mBordersPaint = null;
	Paint mFontPaint = null;

	String lable;// 比赛状态的文本标签
	float fontSize;// 字体大小
	/**
	 * True between a down event and the following up or cancel. It also clears once isPressed
	 * turns false.
	 */
	boolean pressed = false;
	boolean rightCorner = false;
	int rightCornerColor;

	private void initConfig(AttributeSet attrs) {
		if (attrs != null) {
			// Case labels in the switch below refer to positions in this array, not to attribute
			// ids, so its order must match the cases.
			int[] attributeSet = { R.attr.leftLadder, R.attr.mode,
					R.attr.matchName, R.attr.rightCorner };
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					attributeSet);

			int count = typedArray.getIndexCount();
			for (int i = 0; i < count; i++) {
				int attr = typedArray.getIndex(i);
				switch (attr) {
				case 0:
					leftLadder = typedArray.getBoolean(attr, false);
					break;
				case 1:
					mode = typedArray.getInteger(attr, 0);
					break;
				case 2:
					matchName= typedArray.getString(attr);
					break;
				case 3:
					rightCorner = typedArray.getBoolean(attr, false);
					break;
				default:
					break;
				}
			}
			typedArray.recycle();
		}

		// 画笔在没有xml属性时也需要初始化
		fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				12, getResources().getDisplayMetrics());
		mBackgroundPaint = new Paint();
		mBackgroundPaint.setAntiAlias(true);
		mFontPaint = new Paint();
		mFontPaint.setTextSize(fontSize);
		mFontPaint.setAntiAlias(true);

		// The check runs only at construction. Setting clickable afterwards adds no listener.
		if(isClickable()){
			this.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (!pressed) {
							pressed = true;
							invalidate();
						}
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL
							|| event.getAction() == MotionEvent.ACTION_UP
							|| !isPressed()) {
						if (pressed) {
							pressed = false;
							invalidate();
						}
					}
					// Not consuming the event keeps the default click handling working.
					return false;
				}
			});
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float textX = 0;
		float textY = 0;

		/**
		 * 绘制背景, 默认不用做更改
		 */
		Path path = new Path();
		// Vertices for a left slant: bottom-left, 13 dp along the top, top-right, then down the
		// right edge, closed back to bottom-left.
		if (leftLadder) {
			path.moveTo(0, height);
			path.lineTo(getDipPixels(LADDERION), 0);
			path.lineTo(width, 0);
			if (rightCorner) {
				path.lineTo(width, height - getDipPixels(CORNER_RADIUS));
				path.lineTo(width - getDipPixels(CORNER_RADIUS), height);
			}
			path.lineTo(width, height);
		} else {
			// Vertices for a right slant: a vertical left edge, with the right edge sloping from
			// 13 dp short of the top-right corner down to bottom-right.
			path.moveTo(0, height);
			path.lineTo(0, 0);
			path.lineTo(width - getDipPixels(LADDERION), 0);
			path.lineTo(width, height);
		}
		path.close();
		canvas.drawPath(path, mBackgroundPaint);

		// Zero unless the slant is on the left, so right-slant layouts get no horizontal shift.
		float ladderOffset = 0;
		if (leftLadder) {
			ladderOffset = getDipPixels(LADDERION);
		}

		// Branches by mode. 2 adds an icon and outline, 0 adds an outline, and every other value
		// draws plain text.
		if (mode == 2) {
			// 回看模式下要绘制图标
			Bitmap bitmap = null;
			Paint iconPaint = new Paint();

			if (pressed) {
				mBordersPaint = new Paint();
				mBordersPaint.setStyle(Style.STROKE);
				mBordersPaint.setColor(FONT_AFTER_PRESSED_COLOR);
				mBordersPaint.setAntiAlias(true);
				mFontPaint.setColor(FONT_AFTER_PRESSED_COLOR);

				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_replay_pressed);
			} else {
				mBordersPaint = new Paint();
				mBordersPaint.setStyle(Style.STROKE);
				mBordersPaint.setColor(FONT_AFTER_NORMAL_COLOR);
				mBordersPaint.setAntiAlias(true);
				mFontPaint.setColor(FONT_AFTER_NORMAL_COLOR);

				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_replay);
			}
			// The stroke paint retraces the background path to outline it.
			canvas.drawPath(path, mBordersPaint);

			// 文字x坐标在图标之后
			textX = (width - getFontlength(mFontPaint, lable)
					- getDipPixels(3) - bitmap.getWidth()) / 2
					+ ladderOffset / 2 + bitmap.getWidth();
			// 加上图标与文字的间距
			textX += getDipPixels(3);
			// The glyph box is centered vertically, and the baseline sits one (leading - ascent)
			// below its top. Height 30 with ascent -11, descent 3 and leading 0 gives 19.
			textY = (height - getFontHeight(mFontPaint)) / 2
					+ getFontLeading(mFontPaint);

			// 图标位置
			float bitmapX = (width - getFontlength(mFontPaint, lable)
					- bitmap.getWidth() - getDipPixels(4)) / 2 + ladderOffset
					/ 2;
			// Vertical centering here uses the bitmap height, not the font metrics.
			float bitmapY = (height - bitmap.getHeight()) / 2;

			// Without a left slant, the slant width is removed from the space being centered in.
			if (!leftLadder) {
				bitmapX = (width - getFontlength(mFontPaint, lable)
						- bitmap.getWidth() - getDipPixels(4) - getDipPixels(LADDERION)) / 2;
				textX = ladderOffset
						/ 2
						+ (width - getFontlength(mFontPaint, lable) - getDipPixels(LADDERION))
						/ 2 + bitmap.getWidth() / 2 + getDipPixels(3) / 2;
			}

			// 绘制右下角圆弧
			if (rightCorner) {
				Paint cornerPaint = new Paint();
				cornerPaint.setColor(rightCornerColor);
				cornerPaint.setAntiAlias(true);
				// The quarter-circle wedge covers the bottom-right corner inside a square two
				// corner radii wide, sweeping clockwise from 0 to 90 degrees.
				canvas.drawArc(new RectF(width - getDipPixels(CORNER_RADIUS) * 2,
						height - getDipPixels(CORNER_RADIUS) * 2, width,
						height), 0, 90, true, cornerPaint);
			}

			// 绘制icon
			canvas.drawBitmap(bitmap, bitmapX - getDipPixels(2), bitmapY,
					iconPaint);
			canvas.drawText(lable, textX, textY, mFontPaint);
		} else if (mode == 0) {

			// Half the left slant plus half the leftover width. At density 1, width 100 with text
			// 40 wide gives 36.5.
			textX = ladderOffset / 2 + (width - getFontlength(mFontPaint, lable))
					/ 2;
			textY = (height - getFontHeight(mFontPaint)) / 2
					+ getFontLeading(mFontPaint);
			if (!leftLadder) {
				textX = (width - getFontlength(mFontPaint, lable) - getDipPixels(LADDERION)) / 2;
			}

			if (pressed) {
				mFontPaint.setColor(FONT_BEFORE_PRESSED_COLOR);
				mBordersPaint = new Paint();
				mBordersPaint.setStyle(Style.STROKE);
				mBordersPaint.setColor(FONT_BEFORE_PRESSED_COLOR);
				mBordersPaint.setAntiAlias(true);
			} else {
				mFontPaint.setColor(FONT_BEFORE_NORMAL_COLOR);
				mBordersPaint = new Paint();
				mBordersPaint.setStyle(Style.STROKE);
				mBordersPaint.setColor(FONT_BEFORE_NORMAL_COLOR);
				mBordersPaint.setAntiAlias(true);
			}
			// Stroked after the fill so the outline stays visible on top of it.
			canvas.drawPath(path, mBordersPaint);

			canvas.drawText(lable, textX, textY, mFontPaint);
			// 绘制右下角圆弧
			if (rightCorner) {
				Paint cornerPaint = new Paint();
				cornerPaint.setColor(rightCornerColor);
				cornerPaint.setAntiAlias(true);
				canvas.drawArc(new RectF(width - getDipPixels(CORNER_RADIUS) * 2,
						height - getDipPixels(CORNER_RADIUS) * 2, width,
						height), 0, 90, true, cornerPaint);
			}
		} else {

			// 绘制文字
			textX = ladderOffset / 2 + (width - getFontlength(mFontPaint, lable))
					/ 2;
			textY = (height - getFontHeight(mFontPaint)) / 2
					+ getFontLeading(mFontPaint);
			if (!leftLadder) {
				textX = (width - getFontlength(mFontPaint, lable) - getDipPixels(LADDERION)) / 2;
			}

			if (pressed) {
				mFontPaint.setColor(FONT_NORMAL_COLOR);
			} else {
				mFontPaint.setColor(FONT_NORMAL_COLOR);
			}
			canvas.drawText(lable, textX, textY, mFontPaint);
			// 绘制右下角圆弧
			if (rightCorner) {
				Paint cornerPaint = new Paint();
				cornerPaint.setColor(rightCornerColor);
				cornerPaint.setAntiAlias(true);
				canvas.drawArc(new RectF(width - getDipPixels(CORNER_RADIUS) * 2,
						height - getDipPixels(CORNER_RADIUS) * 2, width,
						height), 0, 90, true, cornerPaint);
			}
		}

	}

	/**
	 * Returns the text's horizontal advance in pixels for the paint's text size.
	 */
	public static float getFontlength(Paint paint, String str) {
		return paint.measureText(str);
	}

	// 字体实际高度
	public static float getFontHeight(Paint paint) {
		FontMetrics fm = paint.getFontMetrics();
		// Adds the space above the baseline (negative ascent) to the space below it.
		return fm.descent - fm.ascent;
	}

	public static float getFontLeading(Paint paint) {
		FontMetrics fm = paint.getFontMetrics();
		// Baseline position measured from the top of the glyph box. onDraw adds it to the top gap.
		return fm.leading - fm.ascent;
	}

	float getDipPixels(int dips) {
		// Scales dp by the display density. At density 1.5, 4 dp becomes 6 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
				getResources().getDisplayMetrics());
	}

}
