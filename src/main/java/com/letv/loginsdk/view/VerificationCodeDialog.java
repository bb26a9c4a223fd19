/*
 * A dialog that fetches a captcha image as soon as it opens, lets the user type the code, and
 * hands the code to the callback together with the cookie id that came with that image. Tapping
 * the image fetches a new one. Each fetch clears the input and replaces both the image and the
 * cookie id when the response arrives.
 */
package com.letv.loginsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.letv.loginsdk.R;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.task.VfResponseCallback;

/**
 * 图片验证码对话框：显示验证码图片，输入后把验证码与其 cookie 交给回调
 */
public class VerificationCodeDialog extends Dialog {

    public interface VerificationCodeDialogCallback {
        void onclick(String verificationCode, String cookeid);
    }

    private final VerificationCodeDialogCallback mCallback;
    private final ImageView mImage;
    private final EditText mInput;
    /**
     * Null until the first image response arrives; a code confirmed before then is sent with null.
     */
    private String mCookeid;

    public VerificationCodeDialog(Context context, VerificationCodeDialogCallback callback) {
        super(context);
        mCallback = callback;
        setTitle(R.string.loginsdk_verification_title);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mImage = new ImageView(context);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshVerficationImage();
            }
        });
        mInput = new EditText(context);
        Button sure = new Button(context);
        sure.setText(R.string.loginsdk_dialog_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and is not sent; confirming does not close
                // the dialog.
                String code = mInput.getText().toString().trim();
                if (!TextUtils.isEmpty(code) && mCallback != null) {
                    mCallback.onclick(code, mCookeid);
                }
            }
        });
        root.addView(mImage);
        root.addView(mInput);
        root.addView(sure);
        setContentView(root);
        refreshVerficationImage();
    }

    /** 重新获取验证码图片并清空输入 */
    public void refreshVerficationImage() {
        // The old input is cleared at once, while the image and cookie id change together only
        // when the response arrives, so the two stay paired.
        mInput.setText("");
        GetResponseTask.getGetResponseTaskInstance().getGetverification(getContext(), new VfResponseCallback() {
            @Override
            public void responseBitmap(Bitmap bitmap, String cookeid) {
                mImage.setImageBitmap(bitmap);
                mCookeid = cookeid;
            }
        });
    }
}
