/*
 * A title-less confirmation dialog with a message, a checkbox and OK/Cancel buttons. Both buttons
 * dismiss by default. Callers can swap in their own listeners and read the checkbox through
 * isCheckBoxChecked.
 */
package com.letv.sport.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;

public class DeleteAlertDialog extends Dialog {

	private TextView mContentText;
	private Button mBtnOk;
	private Button mBtnCancel;
	private CheckBox mCheckBox;

	public DeleteAlertDialog(Context context) {
		super(context, R.style.GameCenterCommonDialog);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_center_delete_dialog);

		mContentText = (TextView) findViewById(R.id.game_center_delete_dialog_content);
		mCheckBox = (CheckBox) findViewById(R.id.game_center_delete_dialog_checkbox);
		mBtnOk = (Button) findViewById(R.id.game_center_delete_dialog_btn_ok);
		mBtnCancel = (Button) findViewById(R.id.game_center_delete_dialog_btn_cancel);

		// Default handlers only dismiss. The setters below replace them rather than chain, so a
		// replacement must call dismiss itself if the dialog should close.
		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public void setContentText(int resid) {
		mContentText.setText(resid);
	}

	public void setContentText(String text) {
		mContentText.setText(text);
	}

	public boolean isCheckBoxChecked() {
		return mCheckBox.isChecked();
	}

	public void setBtnOkOnClickListener(android.view.View.OnClickListener l) {
		// A null listener is ignored, leaving the current handler in place.
		if (l != null) {
			mBtnOk.setOnClickListener(l);
		}
	}

	public void setBtnCancelOnClickListener(android.view.View.OnClickListener l) {
		if (l != null) {
			mBtnCancel.setOnClickListener(l);
		}
	}

}
