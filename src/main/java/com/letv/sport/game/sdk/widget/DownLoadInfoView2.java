/*
 * The same download-progress display as DownLoadInfoView, but without attribute parsing: both
 * constructors always inflate the second layout. setAppSize stores the total size and resets
 * progress to 0. setProgress turns a percentage into done and total size text. A paused state
 * makes speed updates show the paused label.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;

import java.text.DecimalFormat;

public class DownLoadInfoView2 extends LinearLayout {

	private TextView mSizeText;
	private TextView mSpeedText;
	private ProgressBar mPbar;

	private double mTotalSize = 0.0;

	private boolean mIsStatusPause = false;

	/**
	 * Two decimals and at least two integer digits, so 5.5 prints as "05.50".
	 */
	protected static DecimalFormat mDecimalFormat = new DecimalFormat("#00.00");

	public DownLoadInfoView2(Context context) {
		super(context);
		init(context);
	}

	public DownLoadInfoView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.game_center_game_item_download_info2, this);
		mSizeText = (TextView) view.findViewById(R.id.game_center_game_item_download_info_percent);
		mSpeedText = (TextView) view.findViewById(R.id.game_center_game_item_download_info_speed);
		mPbar = (ProgressBar) view.findViewById(R.id.game_center_game_item_download_info_pbar);
	}

	public void setStatusPause(boolean isStatusPause) {
		mIsStatusPause = isStatusPause;
		if (mIsStatusPause) {
			mSpeedText.setText("已暂停");
		}
	}

	/**
	 * Also makes the view visible, because setProgress always sets it VISIBLE.
	 */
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
		// While paused, incoming speeds are dropped and the paused label is rewritten.
		if (!mIsStatusPause) {
			mSpeedText.setText(getResources().getString(R.string.game_center_manager_download_speed, speed));
		} else {
			mSpeedText.setText("已暂停");
		}
	}

	public void setProgress(int progress) {
		showDownloadInfoView(true);
		mPbar.setProgress(progress);
		// Progress 25 of a 40.0 total gives 10.0, shown as "10.00". Before setAppSize the total is
		// 0.0, so both sizes show "00.00".
		String progressSize = mDecimalFormat.format(progress / 100.0 * mTotalSize);
		String totalSize = mDecimalFormat.format(mTotalSize);
		setSizeText(getResources().getString(R.string.game_center_manager_download_percent, progressSize, totalSize));
	}

	public void setSizeText(String sizeText) {
		Log.d("devtest", sizeText + "-----" + mTotalSize);
		mSizeText.setText(sizeText);
	}
}
