/*
 * Logs in with an SMS code. The user enters a phone number, the page asks the server to send a
 * code through GetResponseTask, and on success it opens MessageAuthCodeActivity for that number.
 * When a later page returns result code 250, this page passes that result to its caller and
 * closes.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;

/**
 * 短信验证码登录：输入手机号，发送验证码后进入验证码页；验证码页登录成功的结果交回上一页
 */
public class MessageLoginActivity extends Activity implements View.OnClickListener {
    private EditText mPhoneEdit;
    private Button mSendButton;

    public static void lunch(Activity context, boolean goBackAndCloseFlag) {
        // The shorter overload opens the page with no phone filled in.
        lunch(context, goBackAndCloseFlag, null);
    }

    public static void lunch(Activity context, boolean goBackAndCloseFlag, String phone) {
        Intent intent = new Intent(context, MessageLoginActivity.class);
        intent.putExtra("GOBACKORCLOSE", goBackAndCloseFlag);
        intent.putExtra("PHONE", phone);
        context.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.message_login_title);
        mPhoneEdit = new EditText(this);
        mPhoneEdit.setHint(R.string.message_login_phone_hint);
        mPhoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        String phone = getIntent().getStringExtra("PHONE");
        // A null or empty PHONE extra leaves the field blank for typing.
        if (!TextUtils.isEmpty(phone)) {
            mPhoneEdit.setText(phone);
        }
        mSendButton = new Button(this);
        mSendButton.setText(R.string.message_login_send);
        mSendButton.setOnClickListener(this);
        root.addView(title);
        root.addView(mPhoneEdit);
        root.addView(mSendButton);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        final String phone = mPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UITools.showToast(this, R.string.message_login_phone_hint);
            return;
        }
        // The check runs before the request, so an offline device gets a toast instead of a
        // request that can only fail. The button stays enabled on both early returns.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
            return;
        }
        // The button stays disabled until the response arrives, so repeated taps cannot send
        // several codes. The response handler enables it again whatever the outcome.
        mSendButton.setEnabled(false);
        GetResponseTask.getGetResponseTaskInstance().getClientSendCodeTask(phone, null, null, "shortloginreg",
                new SimpleResponse<ClientSendCodeBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result,
                                                  DataHull hull, VolleyResponse.NetworkResponseState state) {
                        mSendButton.setEnabled(true);
                        if (state == VolleyResponse.NetworkResponseState.SUCCESS && result != null
                                && "1".equals(result.getStatus())) {
                            UITools.showToast(MessageLoginActivity.this, R.string.message_send_success);
                            // This page stays open beneath the code page, so its onActivityResult
                            // receives the code page's result.
                            MessageAuthCodeActivity.lunch(MessageLoginActivity.this, false, phone, (String) null, (String) null);
                        } else if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                            UITools.showToast(MessageLoginActivity.this, result.getMessage());
                        } else {
                            // Falls back to the no-network text when the server gave no message.
                            UITools.showToast(MessageLoginActivity.this, R.string.net_no);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 250 is forwarded with its data; other codes keep this page open for another try.
        if (resultCode == 250) {
            setResult(250, data);
            finish();
        }
    }
}
