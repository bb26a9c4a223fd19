/*
 * Builds and shows a two-button confirm dialog, then lets the caller adjust the title, message,
 * button text and listeners through chained calls that each return this. dialogShow must run
 * first, since it creates the dialog that the modify and set methods act on. The callback can be
 * set before or after, because the button listeners read it only when a button is clicked.
 */
package com.letv.loginsdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.letv.loginsdk.R;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;

/**
 * 确认对话框：标题、内容、确定与取消
 */
public class LoginSdkDialogUtils {
    private final Context mContext;
    private AlertDialog mDialog;
    private LoginSdkDialogSimpleBack mCallBack;

    public LoginSdkDialogUtils(Context context) {
        mContext = context;
    }

    public LoginSdkDialogUtils dialogShow() {
        // The empty message makes the dialog build its message area, which modifyContent later
        // fills.
        mDialog = new AlertDialog.Builder(mContext)
                .setMessage("")
                .setPositiveButton(R.string.loginsdk_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // While the callback is null, either button only closes the dialog.
                        if (mCallBack != null) {
                            mCallBack.onSureBtnClick();
                        }
                    }
                })
                .setNegativeButton(R.string.loginsdk_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallBack != null) {
                            mCallBack.onDissmissBtnCick();
                        }
                    }
                })
                .create();
        mDialog.show();
        return this;
    }

    public LoginSdkDialogUtils modifyTitle(String title) {
        mDialog.setTitle(title);
        return this;
    }

    public LoginSdkDialogUtils modifyContent(String content) {
        mDialog.setMessage(content);
        return this;
    }

    public LoginSdkDialogUtils modifySureBtnText(String text) {
        // getButton returns the button only once the dialog has been shown, which dialogShow has
        // already done.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(text);
        return this;
    }

    public LoginSdkDialogUtils setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public LoginSdkDialogUtils setDialogCallBack(LoginSdkDialogSimpleBack callBack) {
        mCallBack = callBack;
        return this;
    }
}
