/*
 * First step of registration. It collects a phone number and passes it, together with the
 * GOBACKORCLOSE flag it was started with, to LetvRegisterPasswordActivity. When that page ends
 * with result code 250, this page returns the same code and data to its own caller and closes, so
 * the result travels back through each page in the chain.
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
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.utils.UITools;

/**
 * 注册：输入手机号后进入设置密码页；注册成功的结果交回上一页
 */
public class LetvRegisterActivity extends Activity implements View.OnClickListener {
    private EditText mPhoneEdit;
    private boolean mGoBackAndCloseFlag;

    public static void lunch(Activity context, boolean goBackAndCloseFlag) {
        Intent intent = new Intent(context, LetvRegisterActivity.class);
        intent.putExtra("GOBACKORCLOSE", goBackAndCloseFlag);
        context.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the launcher gave no flag; this page only forwards it.
        mGoBackAndCloseFlag = getIntent().getBooleanExtra("GOBACKORCLOSE", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.register_title);
        mPhoneEdit = new EditText(this);
        mPhoneEdit.setHint(R.string.message_login_phone_hint);
        mPhoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        Button next = new Button(this);
        next.setText(R.string.next_step);
        next.setOnClickListener(this);
        root.addView(title);
        root.addView(mPhoneEdit);
        root.addView(next);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // Trimming means a number made only of spaces counts as empty, so the hint shows as a
        // toast and the page stays.
        String phone = mPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UITools.showToast(this, R.string.message_login_phone_hint);
            return;
        }
        LetvRegisterPasswordActivity.lunch(this, mGoBackAndCloseFlag, phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel from backing out, leaves this page open so the
        // number can be changed. The requestCode is not checked.
        if (resultCode == 250) {
            setResult(250, data);
            finish();
        }
    }
}
