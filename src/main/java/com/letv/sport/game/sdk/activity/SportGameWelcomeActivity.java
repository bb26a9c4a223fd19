/*
 * Shows a welcome layout for three seconds, then replaces itself with the main game screen. The
 * delay is a message posted to the handler in onCreate; when it arrives the main activity starts
 * and this one finishes, so it does not stay in the back stack. Back presses are swallowed during
 * the wait.
 */
package com.letv.sport.game.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.letv.sport.game.sdk.R;

/**
 * 游戏欢迎页
 * 
 */
public class SportGameWelcomeActivity extends Activity {
	private static final int GO_MAIN = 1;
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_MAIN:
				goMainAcvitity();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_activity_welcome);
		// 3 * 1000L gives a 3000 ms delay before GO_MAIN is handled.
		mHandler.sendEmptyMessageDelayed(GO_MAIN, 3 * 1000L);
	}

	// 打开主界面
	private void goMainAcvitity() {
		Intent i = new Intent(this, SportGameMainActivity.class);
		startActivity(i);
		finish();
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming Back on key-down keeps the user from leaving before the timer opens the main
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
