/*
 * Displays an offered update from the UpdateInfo carried in the launching Intent and lets the user
 * start the download or, when the update is not forced, postpone it. The force extra changes the
 * whole screen: it hides the ignore button, stops touches outside from closing it, clears any
 * stored ignore time and swallows the back key. Choosing update resets the launch count and guide
 * flag, saves the device hash id and hands the URL to UpdateService. A red packet proxy is
 * attached at the end of onCreate when one is available.
 */
package com.ralreren.glivesports.update.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.utils.NetWorkUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.update.entity.UpdateInfo;
import com.ralreren.glivesports.update.service.UpdateService;
import com.ralreren.glivesports.utils.RedPacketSdkUtil;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.utils.Utils;

import java.util.Date;

public class UpdateActiviy extends BaseActivity {
	private TextView txt_update_message;
	private TextView txt_update_content;
	/**
	 * Set once from the force extra in onCreate, then read by the button handlers and onKeyDown.
	 */
	private boolean Force = false;
	private UpdateInfo mUpdateInfo;

	/**
	 * Passed unchanged to the red packet proxy's onCreate; being protected, a subclass can assign
	 * it before that call.
	 */
	protected int redpacketShowMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_activiy);
		Intent intent = getIntent();
		if (intent != null) {
			Force = intent.getBooleanExtra("force", false);
			mUpdateInfo = (UpdateInfo) intent.getSerializableExtra("update_info");
			// Without an UpdateInfo there is nothing to show and the code below dereferences it,
			// so the activity closes at once.
			if (mUpdateInfo == null) {
				finish();
				return;
			}
		} else {
			finish();
			return;
		}

		setFinishOnTouchOutside(!Force);
		findViewById(R.id.btn_ignore).setVisibility(Force ? View.GONE : View.VISIBLE);

		// ignore_date in update_sp holds the time the user last chose to ignore an update; a
		// forced update removes it, and commit writes synchronously.
		final SharedPreferences sp = this.getSharedPreferences("update_sp", Context.MODE_MULTI_PROCESS);
		if (Force) {
			sp.edit().remove("ignore_date").commit();
		}
		findViewById(R.id.btn_ignore).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the current time as milliseconds since the epoch.
				sp.edit().putLong("ignore_date", new Date().getTime()).commit();
				finish();

			}
		});
		
		findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(mUpdateInfo.getDownloadUrl())) {
					return;
				}
				if (!NetWorkUtil.isConnect(UpdateActiviy.this)) {
					Toast.makeText(UpdateActiviy.this, R.string.no_available_net, Toast.LENGTH_LONG).show();
					return;
				}

				// A non-forced prompt closes before the download starts; a forced one stays on
				// screen.
				if (!Force) {
					finish();
				}		
				// Reached only when a download is about to start; an empty URL or no network
				// returns earlier without touching these settings.
				resetGuidComment();
				Utils.saveDeviceHashId(true);
				startService(new Intent().setClass(getApplicationContext(), UpdateService.class).putExtra("url",
						mUpdateInfo.getDownloadUrl()));
			}
		});

		txt_update_message = (TextView) findViewById(R.id.txt_update_message);
		// Each text view is hidden when its field is empty, so only the parts the server filled
		// are shown.
		if (StringUtil.isEmpty(mUpdateInfo.getVersionName())) {
			txt_update_message.setVisibility(View.GONE);
		} else {
			txt_update_message.setText(String.format(getString(R.string.can_update), mUpdateInfo.getVersionName()));
		}
		txt_update_content = (TextView) findViewById(R.id.txt_update_content);
		if (StringUtil.isEmpty(mUpdateInfo.getContent())) {
			txt_update_content.setVisibility(View.GONE);
		} else {
			txt_update_content.setText(mUpdateInfo.getContent());
		}
		
		redPacketProxy = RedPacketSdkUtil.getInstance().obtainRedPacketProxy(doRedPacketReport ,true);
		
		if (redPacketProxy != null) {
			redPacketProxy.onCreate(this, (ViewGroup) getWindow().getDecorView(), RedEpisodeId, redpacketShowMode);
		}
	}
	
    /**
     * 重置指南评论的设置，注意，只有在更新的时候才用到，
     */
    private void resetGuidComment() {
    	// In the share_data file the start count goes back to 0 and the guide flag to false, so
    	// both begin again after the update.
    	SharedPreferenceUtils.put(this, "share_data", "start_app_numbers", 0);//重置启动次数
    	SharedPreferenceUtils.put(this, "share_data", "first_show_guide_dialog_flag", false);//重置评论标记
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For a forced update the back key is consumed and does nothing; other keys go to the
		// default handling.
		if (Force && KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
