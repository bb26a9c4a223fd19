/*
 * Manages a single reusable Dialog that shows a loading spinner, or a success or failure icon with
 * a message. A loading call rebuilds the content through createLoadingDialog, while the success
 * and failure calls reuse the current dialog when one exists and always schedule a dismiss 1.5
 * seconds later. The dialog object is kept after a dismiss, so later calls reuse it.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;

public class DialogUtil {
    /** 相机请求结果码 */
    public static final int CAMERA_REQUEST_CODE = 0;
    /** 手机相册请求结果码 */
    public static final int IMAGE_REQUEST_CODE = 1;
    public static final int PREVIEW_REQUEST_CODE = 2;
    /** 对图片进行裁剪后的结果码 */
    public static final int IMAGE_CUT_CODE = 3;
    /**
     * Must be an Activity if the back key is pressed, because the key listener casts it in order
     * to finish it.
     */
    private Context context;
    public Dialog dialog;

    public DialogUtil(Context context) {
        this.context = context;
    }


    public void showLoadingDialog() {
        String msg = context.getResources().getString(R.string.JC_loading);
        showLoadingDialog(msg);
    }

    /**
     * An empty or null msg falls back to the loading string inside createLoadingDialog.
     */
    public void showLoadingDialog(String msg) {
        createLoadingDialog(msg, 0, true);
    }

    /**
     * If a dialog exists, even a dismissed one, it stops the spinner, swaps in the ok icon and
     * shows the dialog again. Otherwise it builds a still dialog. The Handler binds to the calling
     * thread's Looper, so this must run on a thread that has one.
     */
    public void showOkDialog(String msg) {
        if (dialog != null) {
            ImageView icon = (ImageView) dialog.findViewById(R.id.img);
            icon.clearAnimation();
            icon.setBackgroundResource(R.mipmap.ic_ok);
            setMessage(msg);
            dialog.show();
        } else {
            createLoadingDialog(msg, R.mipmap.ic_ok, false);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 1500);
    }

    /**
     * Mirrors showOkDialog, but with the failure icon and the same 1500ms auto-dismiss.
     */
    public void showFailDialog(String msg) {
        if (dialog != null) {
            ImageView icon = (ImageView) dialog.findViewById(R.id.img);
            icon.clearAnimation();
            icon.setBackgroundResource(R.mipmap.ic_fail);
            setMessage(msg);
            dialog.show();
        } else {
            createLoadingDialog(msg, R.mipmap.ic_fail, false);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 1500);

    }

    /**
     * An icon value of 0 selects the default loading icon. The dialog is hidden first, then a
     * fresh view is inflated and set as the content of the existing or new Dialog. The back key
     * finishes the host Activity, and because the listener returns true, every key is consumed.
     */
    private void createLoadingDialog(final String msg, final int icon, boolean anim) {
        dismissDialog(); // 避免产生多个等待框
        // 首先得到整个View
        final View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView icon1 = (ImageView) view.findViewById(R.id.img);
        TextView msgTv = (TextView) view.findViewById(R.id.tipTextView);
        // 加载动画
        if (anim) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
            icon1.startAnimation(animation);
        }
        // 设置图标
        if (icon == 0) {
            icon1.setBackgroundResource(R.mipmap.ic_loading);
        } else {
            icon1.setBackgroundResource(icon);
        }
        msgTv.setText(TextUtils.isEmpty(msg) ? context.getText(R.string.JC_loading).toString() : msg);
        if (dialog == null) {
            dialog = new Dialog(context, R.style.JC_loading_dialog);
        }
        dialog.setCancelable(false);// 不可以用“返回键”取消
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ((Activity) context).finish();
                }
                return true;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        dialog.show();
    }

    /**
     * Assumes the dialog has already been created; before the first show, dialog is null.
     */
    public void setMessage(String msg) {
        TextView msgTv = (TextView) dialog.findViewById(R.id.tipTextView);
        if (msgTv != null) {
            msgTv.setText(msg);
        }
    }

    public void setIcon(int res) {
        ImageView iconIv = (ImageView) dialog.findViewById(R.id.img);
        if (iconIv != null) {
            iconIv.setBackgroundResource(res);
        }
    }

    /**
     * 取消动态加载框显示
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

}
