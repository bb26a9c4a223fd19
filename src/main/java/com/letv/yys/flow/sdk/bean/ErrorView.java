/*
 * Shows a modal error alert as soon as it is built: the constructor keeps the callback and calls
 * init, which builds and shows a dialog with the given message and one button, whose click runs
 * close and so reaches the callback.
 */
package com.letv.yys.flow.sdk.bean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.letv.yys.flow.sdk.callback.ErrorViewCallBack;

public class ErrorView extends LinearLayout {
	/** 提示浮层回调 */
	private ErrorViewCallBack callback;

	public ErrorView(Context context, int errorCode, String msg, ErrorViewCallBack callback) {
		super(context);
		this.callback = callback;
		init(errorCode, msg);
	}

	/**
	 * @description 初始化View
	 */
	public void init(int errorCode, String msg) {
		DialogInterface.OnClickListener accept = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				close();
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("\u51fa\u9519\u4e86");
		builder.setMessage(msg);
		builder.setPositiveButton("\u5173\u95ed", accept);
		builder.create();
		// Not cancelable, so back presses and outside taps don't dismiss it, leaving the button as
		// the exit that reaches the callback.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * @description 关闭窗口
	 */
	private void close() {
		// A null callback is allowed; the button then only dismisses the dialog.
		if (null != this.callback) {
			this.callback.close();
		}
	}

}
