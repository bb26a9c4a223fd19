/*
 * Shows a download's progress bar, a "done of total" size text, and either a speed or a paused
 * label. The constructor reads the view_type attribute, then init picks one of two layouts and
 * binds the three child views. setAppSize stores the total and resets progress to 0. setProgress
 * derives the done size from a percentage of that total. A paused state makes setSpeedText show
 * the paused label.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;

import java.text.DecimalFormat;

public class DownLoadInfoView extends LinearLayout {

	private TextView mSizeText;
	private TextView mSpeedText;
	private ProgressBar mPbar;

	private double mTotalSize = 0.0;

	private boolean mIsStatusPause = false;
	/**
	 * Set from the XML attribute: 1 selects the second layout, and any other value, including the
	 * default 0, selects the first.
	 */
	int view_type;

	/**
	 * At least two integer digits and exactly two decimals: 5.5 prints as "05.50", 123.456 as
	 * "123.46".
	 */
	protected static DecimalFormat mDecimalFormat = new DecimalFormat("#00.00");

	public DownLoadInfoView(Context context) {
		this(context, null);
	}

	public DownLoadInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// 初始化参数
			int[] viewDownloadTypeAttr = { R.attr.view_type };
			TypedArray mTypedArray = context.obtainStyledAttributes(attrs, viewDownloadTypeAttr);
			int indexCount = mTypedArray.getIndexCount();
			for (int i = 0; i < indexCount; i++) {
				int index = mTypedArray.getIndex(i);
				switch (index) {
				// getIndex returns positions within viewDownloadTypeAttr, so 0 means
				// R.attr.view_type, the array's only entry.
				case 0:
					view_type = mTypedArray.getInt(index, view_type);
					break;
				default:
					break;
				}
			}
			mTypedArray.recycle();
		}
		// 绑定布局
		init(context);
	}

	private void init(Context context) {

		View view;
		// Runs only after attribute parsing. The one-argument constructor passes null attrs, so
		// that path always gets the first layout.
		if (view_type == 1) {
			view = LayoutInflater.from(context).inflate(R.layout.game_center_game_item_download_info2, this);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.game_center_game_item_download_info, this);
		}
		mSizeText = (TextView) view.findViewById(R.id.game_center_game_item_download_info_percent);
		mSpeedText = (TextView) view.findViewById(R.id.game_center_game_item_download_info_speed);
		mPbar = (ProgressBar) view.findViewById(R.id.game_center_game_item_download_info_pbar);
	}

	public void setStatusPause(boolean isStatusPause) {
		mIsStatusPause = isStatusPause;
		// Clearing the pause leaves the label unchanged until the next setSpeedText call.
		if (mIsStatusPause) {
			mSpeedText.setText("已暂停");
		}
	}

	public void setAppSize(double appSize) {
		mTotalSize = appSize;
		setProgress(0);
	}

	public void showDownloadInfoView(boolean isShow) {
		if (isShow) {
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.GONE);
		}
	}

	public void setSpeedText(String speed) {
		if (!mIsStatusPause) {
			mSpeedText.setText(getResources().getString(R.string.game_center_manager_download_speed, speed));
		} else {
			mSpeedText.setText("已暂停");
		}
	}

	public void setProgress(int progress) {
		showDownloadInfoView(true);
		mPbar.setProgress(progress);
		// progress is read as a percentage: 50 with a total of 20.0 gives 10.0, shown as "10.00".
		String progressSize = mDecimalFormat.format(progress / 100.0 * mTotalSize);
		String totalSize = mDecimalFormat.format(mTotalSize);
		setSizeText(getResources().getString(R.string.game_center_manager_download_percent, progressSize, totalSize));
	}

	public void setSizeText(String sizeText) {
		Log.d("devtest", sizeText + "-----" + mTotalSize);
		mSizeText.setText(sizeText);
	}
}
