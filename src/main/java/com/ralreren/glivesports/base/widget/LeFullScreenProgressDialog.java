/*
 * A progress dialog with a full-screen layout and its own progress image view; back can dismiss
 * it, a touch outside cannot.
 */
package com.ralreren.glivesports.base.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.widget.footloadinglistview.ProgressImageView;

/**
 * 自定义全屏进度条对话框
 */
public class LeFullScreenProgressDialog extends ProgressDialog {

    
    public LeFullScreenProgressDialog(Context context, int theme) {
        // Whatever theme is passed, the dialog is built with the fixed full-screen progress style.
        super(context, R.style.fProgressDialog);
    }

    public LeFullScreenProgressDialog(Context context) {
        this(context, R.style.fProgressDialog);
    }



    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_fullscreen_progress_dialog);
        ProgressImageView pv = (ProgressImageView) findViewById(R.id.progress_footer);
        pv.changeAnimation();
        
        // Touching outside the dialog leaves it open.
        setCanceledOnTouchOutside(false);
        setCancelable(true);    //点击返回键可取消
    }
    
    
    
    
}
