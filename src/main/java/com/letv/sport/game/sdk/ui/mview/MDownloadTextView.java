/*
 * Download button that paints its own state. The current status picks a label and a rounded
 * background. In the downloading and paused states it also draws a second rounded bar whose width
 * is the progress percentage of the view width. Callers set progress with setProgress and switch
 * state through changeStatus or one of the changeDownload methods, which translate external status
 * codes into the internal constants and request a redraw. An optional view_type attribute chooses
 * between the long and the short download label.
 */
package com.letv.sport.game.sdk.ui.mview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;

/**
 * 自定义下载的进度条
 */
public class MDownloadTextView extends TextView {

	private static final int PROGRESS_COLOR = -17396;

	private static final int BACKGROUND = -3553074;

	private static final String TAG = "mview_MDownloadTextView";
	private static final int PROGRESS = -14039866;

	/**
	 * Holds one of the constants below and drives the switch in onDraw; it starts at DOWNLOAD (0).
	 */
	private int status;

	public static final int DOWNLOAD = 0;
	public static final int DOWNLOADING = 1;
	public static final int PAUSE = 2;
	public static final int INSTALL = 3;
	public static final int OPEN = 4;

	public static final int WAITTING = 5;
	private static final int RED = -1295566;
	private static final int YELLOW = -352216;
	private static final int GREEN = -1295566;

	/**
	 * Percent from 0 to 100, read only when the view is drawn.
	 */
	private int progress;

	Paint mBackgroundPaint;

	Paint mProgressPaint;
	/**
	 * Read from the view_type XML attribute; 0 selects the longer download label.
	 */
	int view_type = 0;
	int rect_radius = 16;

	public MDownloadTextView(Context context) {
		this(context.getApplicationContext(), null);
	}

	public MDownloadTextView(Context context, AttributeSet attrs) {
		this(context.getApplicationContext(), attrs, 0);
	}

	/**
	 * The superclass gets the application context, but attributes are read through the context
	 * passed in.
	 */
	public MDownloadTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		if (attrs != null) {

			// With a one-entry attribute array, getIndex yields 0 for view_type when it is set in
			// XML, so case 0 reads it; an unset attribute never enters the loop.
			TypedArray ta = context.obtainStyledAttributes(attrs,
					new int[] { R.attr.view_type });
			int n = ta.getIndexCount();

			for (int i = 0; i < n; i++) {
				int attr = ta.getIndex(i);
				switch (attr) {

				case 0:
					view_type = ta.getInt(attr, view_type);
					break;
				default:
					break;
				}
			}
			ta.recycle();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onDraw(Canvas canvas) {

		getMeasuredWidth();

		if (view_type == 0) {

			rect_radius = 12;
		} else {
			rect_radius = 12;

		}

		// Text size and label are applied again on every draw, so text set from outside is
		// replaced by the status label.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

		switch (status) {
		case PAUSE:
			setText("继续");

			Log.d(TAG, progress + "sssssssss");
			mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(getContext().getResources().getColor(
					R.color.progress_no_download));
			// The background fills the whole view, and the bar is then drawn over it from the left
			// edge.
			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
					rect_radius, rect_radius, mBackgroundPaint);

			mProgressPaint = new Paint();
			mProgressPaint.setColor(YELLOW);
			// Integer math: width 200 and progress 45 give 200*45/100 = 90 pixels; progress 0
			// gives an empty bar.
			canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress / 100,
					getHeight()), rect_radius, rect_radius, mProgressPaint);

			break;

		// Downloading: a full background, then a bar covering the progress share.
		case DOWNLOADING:
			setText("暂停");

			mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(getContext().getResources().getColor(
					R.color.detail_download_bg));
			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
					rect_radius, rect_radius, mBackgroundPaint);

			mProgressPaint = new Paint();
			mProgressPaint.setColor(PROGRESS);
			canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress / 100,
					getHeight()), rect_radius, rect_radius, mProgressPaint);

			break;
		// The install, waiting, download and open states draw only the background, with no
		// progress bar.
		case INSTALL:

			setText("安装");
			mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(getContext().getResources().getColor(
					R.color.detail_download_bg));
			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
					rect_radius, rect_radius, mBackgroundPaint);

			break;

		case WAITTING:

			setText("请等待");

			mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(getContext().getResources().getColor(
					R.color.detail_download_bg));
			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
					rect_radius, rect_radius, mBackgroundPaint);

			break;
		case DOWNLOAD: {

			if (view_type == 0) {

				setText("立即下载");

			} else {
				setText("下载");

			}

			mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(getContext().getResources().getColor(
					R.color.detail_download_bg));
			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
					rect_radius, rect_radius, mBackgroundPaint);
		}
			break;
		case OPEN: {
			setText("打开");

			mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(getContext().getResources().getColor(
					R.color.detail_download_bg));
			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
					rect_radius, rect_radius, mBackgroundPaint);
		}
			break;

		default:
			break;
		}
		// The text is drawn last, so it sits on top of the painted shapes.
		super.onDraw(canvas);

	}

	/**
	 * Only stores the value; the bar changes at the next redraw, such as the one changeStatus
	 * requests.
	 */
	public void setProgress(int progress) {
		Log.d(TAG, "Progress is " + progress);
		this.progress = progress;
	}

	/**
	 * Takes an internal constant directly and schedules a redraw.
	 */
	public void changeStatus(int status) {
		this.status = status;
		invalidate();
	}

	/**
	 * Maps external codes to internal ones: 0 download, 1 downloading, 2 install, 3 pause, 5 open.
	 * External values differ from the constants (external 2 becomes INSTALL, value 3). Code 4 or
	 * any other code leaves the status unchanged, and WAITTING is never set here.
	 */
	public void changeDownloadStatus(int status) {

		Log.d("zongji1", "status is " + status);
		switch (status) {
		case 0:
			changeStatus(DOWNLOAD);
			break;
		case 1:
			changeStatus(DOWNLOADING);
			break;

		case 2:
			changeStatus(INSTALL);
			break;

		case 3:
			changeStatus(PAUSE);
			break;
		case 5:
			changeStatus(OPEN);
			break;
		default:
			break;
		}

	}

	/**
	 * Same mapping as the one-argument form; gameId is only logged.
	 */
	public void changeDownloadStatus(String gameId, int status) {

		Log.d("zongji1", "gameid is " + gameId + "status is " + status);
		switch (status) {
		case 0:
			changeStatus(DOWNLOAD);
			break;
		case 1:
			changeStatus(DOWNLOADING);
			break;

		case 2:
			changeStatus(INSTALL);
			break;

		case 3:
			changeStatus(PAUSE);
			break;
		case 5:
			changeStatus(OPEN);
			break;
		default:
			break;
		}

	}

	/**
	 * Variant mapping where 1 means pause and 3 means downloading; 0, 2 and 5 match
	 * changeDownloadStatus, and other codes are ignored.
	 */
	public void changeDownload1Status(int status) {

		Log.d("zongji1", "status is " + status);

		switch (status) {
		case 0:
			changeStatus(DOWNLOAD);
			break;
		case 1:
			changeStatus(PAUSE);
			break;

		case 2:
			changeStatus(INSTALL);
			break;

		case 3:
			changeStatus(DOWNLOADING);
			break;
		case 5:
			changeStatus(OPEN);
			break;
		default:
			break;
		}

	}

	/**
	 * Same mapping as the one-argument variant; gameId is only logged.
	 */
	public void changeDownload1Status(String gameId, int status) {

		Log.d("zongji1", "gameid is " + gameId + "status is " + status);

		switch (status) {
		case 0:
			changeStatus(DOWNLOAD);
			break;
		case 1:
			changeStatus(PAUSE);
			break;

		case 2:
			changeStatus(INSTALL);
			break;

		case 3:
			changeStatus(DOWNLOADING);
			break;
		case 5:
			changeStatus(OPEN);
			break;
		default:
			break;
		}

	}

}
