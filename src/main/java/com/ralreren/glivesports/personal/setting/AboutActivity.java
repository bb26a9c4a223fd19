/*
 * Shows the About screen: a title, the installed version read from the package manager, a back
 * button, and an analytics event on open. Taps on the icon are counted in mClickNumber and timed
 * with mClickLastTime; the sixth quick tap starts SurpriseActivity and resets both. A multi-choice
 * dialog reads and writes network environment flags through Setting, one checkbox per entry of
 * Constants.KEYS_NET_ENV.
 */
package com.ralreren.glivesports.personal.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

public class AboutActivity extends Activity {
	/**
	 * Elapsed-realtime of the previous counted tap; 0 means no run is in progress, and the
	 * listener treats a tap in that state as continuing a run.
	 */
	private long mClickLastTime;
	private int mClickNumber;
	private final int SHOW_ERROR_INFO_ClICK_NUMBER = 6;
	private final int CHANGE_NETWORK_ENV_CLICK_NUMBER = 6;

	private long mBackDoorClickLastTime = 1;
	private int mBackDoorClickNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_setting_about);

		((TextView) findViewById(R.id.personal_setting_head_title))
				.setText(R.string.about);

		TextView appVersionTv = (TextView) findViewById(R.id.tx_about_app_version);
		// Fallback, shown as "V1.0.0", if the package lookup throws.
		String versionName = "1.0.0";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		appVersionTv.setText("V" + versionName);

		findViewById(R.id.personal_setting_head_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AboutActivity.this.finish();
					}
				});
		
		ORAnalyticUtil.SubmitEvent("app.about");
		
		// quick successive taps on the icon (each within 500 ms) open the hidden screen
		findViewById(R.id.img_about_icon).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long clickTime = SystemClock.elapsedRealtime();
				// A gap of 500 ms or more restarts the run at 1. Example: taps at 0, 300, 600,
				// 900, 1200 and 1500 ms reach 6; a 700 ms pause before the fifth tap drops the
				// count back to 1.
				if (mClickLastTime == 0 || clickTime - mClickLastTime < 500) {
					mClickNumber++;
				} else {
					mClickNumber = 1;
				}
				if (mClickNumber == SHOW_ERROR_INFO_ClICK_NUMBER) {
					// Both are zeroed so the next tap starts a fresh run.
					mClickNumber = 0;
					mClickLastTime = 0;
					Intent intent = new Intent(AboutActivity.this, SurpriseActivity.class);
					startActivity(intent);
				} else {
					mClickLastTime = SystemClock.elapsedRealtime();
				}
			}
		});
	}

	private void showLocationSelectDialog() {
	}

	private void showNetworkSelectDialog() {
		boolean[] isCheckedArray = {false, false, false};
		for (int i = 0; i < Constants.KEYS_NET_ENV.length; i++) {
			isCheckedArray[i] = Setting.getNetworkEnv(Constants.KEYS_NET_ENV[i]);
		}
		new AlertDialog.Builder(this).setTitle("net_env")
				.setIcon(R.drawable.ic_launcher)
				.setMultiChoiceItems(Constants.KEYS_NET_ENV, isCheckedArray, new DialogInterface.OnMultiChoiceClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								if (which <= Constants.KEYS_NET_ENV.length) {
									String key_net_env = Constants.KEYS_NET_ENV[which];
									Setting.setNetworkEnv(key_net_env, isChecked);
									Toast.makeText(AboutActivity.this, key_net_env, Toast.LENGTH_LONG).show();
								}
							}
						}).create().show();
	}
}
