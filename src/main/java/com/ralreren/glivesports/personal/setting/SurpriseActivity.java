/*
 * Shows a screen of device, app, network, channel and push details, and lets the user email the
 * same text through an app chooser. onCreate builds the text once with getSurpriseDetails for the
 * text view. The send button calls sendEmailToUS, which rebuilds the text when clicked, so values
 * that changed since the screen opened go out current. The back button just finishes the activity.
 */
package com.ralreren.glivesports.personal.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.utils.ChannelUtil;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.push.GTPushReceiver;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.Utils;

public class SurpriseActivity extends Activity {

    private TextView mTxtSurprise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surprise);
        // The view must be found here, before the text is set on it further down.
        mTxtSurprise = (TextView) findViewById(R.id.txt_surprise_info);
        ((TextView)findViewById(R.id.personal_setting_head_title)).setText(R.string.color_eggs);
        findViewById(R.id.btn_send_email).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendEmailToUS();
                    }
                }
        );
        String surpriseInfo = getSurpriseDetails();
        mTxtSurprise.setText(surpriseInfo);
        findViewById(R.id.personal_setting_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SurpriseActivity.this.finish();
            }
        });
    }

    private String getSurpriseDetails() {
        // Concatenating with "" turns a null ANDROID_ID into the text "null" instead of passing
        // null on.
        String androidId = "" + Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringBuilder sb = new StringBuilder("");
        sb.append("设备名称 : ").append(android.os.Build.MANUFACTURER + " " + android.os.Build.DEVICE).append("\n");
        sb.append("系统名称 : Android").append("\n");
        sb.append("系统版本 : ").append(android.os.Build.VERSION.RELEASE).append("\n");
        sb.append("设备Android id : ").append(androidId).append("\n");
        sb.append("应用版本 : ").append(Utils.getLeVersionName(this)).append("\n");
        sb.append("应用版本code : ").append(Utils.getLeVersionCode(this)).append("\n");
        sb.append("IP : ").append("" + NetworkUtil.getIPAddress(this)).append("\n");
        sb.append("设备标识 : ").append("" + Utils.getAppUniqueToken(this)).append("\n");
        sb.append("渠道号 : ").append(ChannelUtil.getChannel(this)).append("\n");
        sb.append("build流水号 : ").append("" + Utils.getAppMetaData(this, "MELVATRO_BUILD")).append("\n");
        // Padding with five spaces makes the string at least four characters long, so substring(0,
        // 4) never throws; a key "AB" shows as "AB" plus two spaces, and a null key shows as
        // "null".
        sb.append("talkdata : ").append("" + (ChannelUtil.getTalkingDataKey(this) + "     ").substring(0, 4)).append("\n");
        sb.append("pcode : ").append(ChannelUtil.getPcode(this)).append("\n");
        // No newline is added after this line; each optional line below starts with its own
        // newline, so the text never ends with a blank line.
        sb.append("个推Id : ").append(GTPushReceiver.Cid);
        // The uid line appears only for a non-empty id; a second UserCenter is built just to read
        // the value.
        if (!TextUtils.isEmpty(new UserCenter(SurpriseActivity.this).getId())) {
            sb.append("\n").append("uid : ").append(new UserCenter(SurpriseActivity.this).getId());
        }
        // Reads a static field as it is at call time; it is omitted when empty or null.
        if (!TextUtils.isEmpty(ORAnalyticUtil.BUCKET_ID)) {
            sb.append("\n").append("bucketId : ").append(ORAnalyticUtil.BUCKET_ID);
        }
        return sb.toString();
    }

    private void sendEmailToUS() {

        // 接收人地址
        String[] receivers = new String[]{"dev.one@feedback.example", "dev.two@feedback.example", "dev.three@feedback.example",
                "dev.four@feedback.example", "dev.five@feedback.example", "dev.four@feedback.example"};
        String subject = getString(R.string.ralreren_android_feedback);
        String text = getSurpriseDetails();

        Intent email = new Intent(Intent.ACTION_SEND);

        email.setType("plain/text");
        // EXTRA_EMAIL takes a String array of recipients.
        email.putExtra(Intent.EXTRA_EMAIL, receivers);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping in a chooser shows the app picker on each send instead of using a remembered
        // default.
        startActivity(Intent.createChooser(email, "Choose Email Client"));
    }
}
