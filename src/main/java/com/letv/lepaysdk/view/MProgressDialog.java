/*
 * A loading dialog whose indicator view starts animating when it is shown. The static
 * showProgressDialog and dismissProgressDialog keep at most one shared instance, because showing a
 * new one first dismisses and drops the previous one.
 */
package com.letv.lepaysdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 加载中对话框；静态方法管理一个共用的对话框
 */
public class MProgressDialog extends Dialog {
    private static MProgressDialog shared;
    private final Context mContext;

    public MProgressDialog(Context context) {
        super(context, ResourceUtil.getStyleResource(context, "LePayCommonDialog"));
        this.mContext = context;
        setContentView(ResourceUtil.getLayoutResource(context, "lepay_progress_dialog"));
        setCanceledOnTouchOutside(false);
    }

    /** 转动加载图标 */
    public void roll() {
        View progress = findViewById(ResourceUtil.getIdResource(mContext, "pb_progress"));
        int anim = ResourceUtil.getAnimResource(mContext, "lepay_progressdialog_anim");
        // The animation is skipped when the layout has no pb_progress view or the anim id is 0.
        if (progress != null && anim != 0) {
            Animation a = AnimationUtils.loadAnimation(mContext, anim);
            progress.startAnimation(a);
        }
    }

    @Override
    public void show() {
        // An Activity that is finishing gives the dialog no window to attach to, so show() returns
        // without showing anything or starting the animation.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;
        super.show();
        roll();
    }

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        shared = new MProgressDialog(context);
        shared.show();
    }

    public static void dismissProgressDialog() {
        if (shared != null) {
            // shared is cleared even if the dialog never showed, for example when show() returned
            // early for a finishing Activity.
            if (shared.isShowing()) shared.dismiss();
            shared = null;
        }
    }
}
