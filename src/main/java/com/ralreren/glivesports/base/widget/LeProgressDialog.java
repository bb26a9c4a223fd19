/*
 * A progress dialog with its own layout and progress image view, built with a fixed dialog style;
 * back can dismiss it, a touch outside cannot.
 */
package com.ralreren.glivesports.base.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.widget.footloadinglistview.ProgressImageView;

/**
 * 自定义进度条对话框
 */
public class LeProgressDialog extends ProgressDialog {


    public LeProgressDialog(Context context, int theme) {
        // Whatever theme is passed, the dialog is built with the fixed style resource.
        super(context, R.style.RssDialog);
    }

    public LeProgressDialog(Context context) {
        this(context, R.style.RssDialog);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_progress_dialog);
		ProgressImageView pv = (ProgressImageView) findViewById(R.id.progress_footer);
		pv.changeAnimation();
		setCanceledOnTouchOutside(false);
		setCancelable(true);    //点击返回键可取消
	}

    @Override
    public void onStart() {
        // Only defers to the superclass.
        super.onStart();
    }

    
}
