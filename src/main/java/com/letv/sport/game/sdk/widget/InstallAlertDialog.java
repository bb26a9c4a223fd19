/*
 * A dialog without a title whose OK button closes it and installs the APK at a stored URI, while
 * cancel only closes it. setInstallApkFileUri must run before OK is pressed for the install to
 * happen.
 */
package com.letv.sport.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;

/**
 * 安装提示的窗口类
 */
public class InstallAlertDialog extends Dialog {
	private TextView mContentText;
	private Button mBtnOk;
	private Button mBtnCancel;
	private String mInstallApkUri;

	public InstallAlertDialog(Context context) {
		super(context, R.style.GameCenterCommonDialog);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_center_install_alert_dialog);
		mContentText = (TextView) findViewById(R.id.game_center_install_dialog_content);
		mBtnOk = (Button) findViewById(R.id.game_center_install_dialog_btn_ok);
		mBtnCancel = (Button) findViewById(R.id.game_center_install_dialog_btn_cancel);

		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// An empty or unset URI just closes the dialog.
				if (!TextUtils.isEmpty(mInstallApkUri)) {
					StorageUtils.installAPK(getContext(), mInstallApkUri);
				}
			}
		});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setInstallApkFileUri(String fileUri) {
		mInstallApkUri = fileUri;
	}

	public void setContentText(int resID) {
		mContentText.setText(resID);
	}

	public void setContentText(String text) {
		mContentText.setText(text);
	}

	/**
	 * A non-null listener replaces the default one, so OK no longer installs by itself; null keeps
	 * the default.
	 */
	public void setBtnOkOnClickListener(View.OnClickListener l) {
		if (l != null) {
			mBtnOk.setOnClickListener(l);
		}
	}

	public void setBtnCancelOnClickListener(View.OnClickListener l) {
		if (l != null) {
			mBtnCancel.setOnClickListener(l);
		}
	}
}
