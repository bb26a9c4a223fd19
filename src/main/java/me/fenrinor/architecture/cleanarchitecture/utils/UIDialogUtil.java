/*
 * Builds dialogs that are already shown and span the full screen width, wrapped around a caller's
 * content view, through one shared instance. The short buildDialog overload passes -1 for gravity
 * and animation to the full one, so both keep their defaults. The full overload shows the dialog,
 * then adjusts its window and returns it for the caller to dismiss.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import me.fenrinor.architecture.cleanarchitecture.R;

/**
 * 封装的对话框工具类
 *
 */
public class UIDialogUtil {
    private static UIDialogUtil instance;


    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static UIDialogUtil getInstance() {
        if (instance == null) {
            instance = new UIDialogUtil();
        }

        return instance;
    }

    /**
     * 对话框回调接口
     *
     */
    public interface DialogListener {
        void clickOk(String content);

        void clickCancel();
    }

    /**
     * 对话框封装方法
     *
     * @param context    上下文对象
     * @param content    对话框中间布局view
     */
    public Dialog buildDialog(Context context, View content, boolean canceledOnTouchOutside) {
        return buildDialog(context, content, -1, -1, canceledOnTouchOutside);
    }

    /**
     * @param gravity    对话框显示的位置，有FILL_HORIZONTAL,TOP等，传-1为中间
     * @param styleResId 对话框的弹出动画，可自己定义
     */
    public Dialog buildDialog(Context context, View content, int gravity,
                              int styleResId, boolean canceledOnTouchOutside) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.Dialog_Fullscreen).create();
        // The dialog is shown before its window is changed, so the content view set below replaces
        // the layout that AlertDialog installs when it is first shown.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Negative values such as -1 skip this and keep the window's default position; 0 or above
        // is passed through as a Gravity value.
        if (gravity >= 0) {
            window.setGravity(gravity);
        }
        // Only a positive resource id is applied; 0 or -1 keeps the animation defined by the
        // dialog style.
        if (styleResId > 0) {
            window.setWindowAnimations(styleResId);
        }
        window.setContentView(content);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is forced to the full screen width from CommonUtils, while the height stays as the
        // window had it.
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return alertDialog;
    }
}
