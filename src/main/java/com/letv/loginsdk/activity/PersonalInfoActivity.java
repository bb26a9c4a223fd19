/*
 * Shows a user's nickname and mobile number on a screen built in code. lunch starts the activity
 * for a result with the UID and SSOTK extras. onCreate then builds two text views and asks
 * GetResponseTask for that UID's profile, and the response callback fills the views.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;

/**
 * 注册后的个人资料页：显示昵称与账号
 */
public class PersonalInfoActivity extends Activity {
    private TextView mNickname;
    private TextView mAccount;

    /**
     * Starts the screen with startActivityForResult, so the caller's onActivityResult gets
     * requestCode back; the SSOTK extra is stored, but onCreate reads only UID.
     */
    public static void lunch(Activity context, String uid, String ssoTk, int requestCode) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("UID", uid);
        intent.putExtra("SSOTK", ssoTk);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_info_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mNickname = new TextView(this);
        mAccount = new TextView(this);
        root.addView(mNickname);
        root.addView(mAccount);
        setContentView(root);
        GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(getIntent().getStringExtra("UID"),
                new SimpleResponse<PersonalInfoBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result,
                                                  DataHull hull, VolleyResponse.NetworkResponseState state) {
                        // On any other state, or when the bean is null, the text views keep their
                        // empty text, so a failed lookup shows a blank page.
                        if (state == VolleyResponse.NetworkResponseState.SUCCESS && result != null) {
                            mNickname.setText(result.getNickname());
                            mAccount.setText(result.getMobile());
                        }
                    }
                });
    }
}
