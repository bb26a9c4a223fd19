/*
 * Screen for reporting a feed thread or a reply. The target id and type come from the launching
 * intent. Eight radio buttons, kept mutually exclusive by hand, choose the reason, and an optional
 * text box holds details. Submitting sends one GET request built from the reason, the URL-encoded
 * text and the user's SSO token. The base class delivers the result to success or mistake, which
 * show a toast and close the screen when the server returns ret 0.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements View.OnClickListener{

    public static final String KEY_REPORTID =  "";
    public static final String KEY_REPORTTYPE = "reporttype";
    public static final String REPORTTYPE_FEED =  "thread";
    public static final String REPORTTYPE_REPLY =  "reply";

    private String reportType = "";
    private String reportId = "";
    /**
     * Matched in success and mistake to route the report response.
     */
    private final int REQUESTCODE_REPORT =  1;
    @ViewInject(R.id.cancle_button)
    private View cancle_button;
    @ViewInject(R.id.submit_button)
    private View submit_button;
    @ViewInject(R.id.words_count)
    private TextView words_count;
    @ViewInject(R.id.edit_report_content)
    private EditText edit_report_content;
    @ViewInject(R.id.radio_button0)
    private RadioButton radio_button0;
    @ViewInject(R.id.radio_button1)
    private RadioButton radio_button1;
    @ViewInject(R.id.radio_button2)
    private RadioButton radio_button2;
    @ViewInject(R.id.radio_button3)
    private RadioButton radio_button3;
    @ViewInject(R.id.radio_button4)
    private RadioButton radio_button4;
    @ViewInject(R.id.radio_button5)
    private RadioButton radio_button5;
    @ViewInject(R.id.radio_button6)
    private RadioButton radio_button6;
    @ViewInject(R.id.radio_button7)
    private RadioButton radio_button7;

    /**
     * Zero-based position of the selected reason in radioButtons; -1 means nothing is chosen and
     * blocks submission.
     */
    private int indexChecked = -1;
    /**
     * Insertion order in onCreate fixes the index-to-reason mapping used by indexChecked.
     */
    List<RadioButton> radioButtons = new ArrayList<>(8);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_report_activity);
        ViewInjectUtils.inject(this);
        cancle_button.setOnClickListener(this);
        submit_button.setOnClickListener(this);
        Intent intent = getIntent();
        // A missing intent, or a missing id or type, closes the screen because the request cannot
        // be built without them.
        if(intent == null){
            finish();
        }else{
            reportId = intent.getStringExtra(KEY_REPORTID);
            reportType = intent.getStringExtra(KEY_REPORTTYPE);
            if(TextUtils.isEmpty(reportId) || TextUtils.isEmpty(reportType)){
                finish();
            }
            radioButtons.add(radio_button0);
            radioButtons.add(radio_button1);
            radioButtons.add(radio_button2);
            radioButtons.add(radio_button3);
            radioButtons.add(radio_button4);
            radioButtons.add(radio_button5);
            radioButtons.add(radio_button6);
            radioButtons.add(radio_button7);
            for(int i = 0; i < radioButtons.size(); i++){
                final int index = i;
                radioButtons.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The index is stored before clearChecked runs, because clearChecked keeps
                        // only the button at indexChecked. Unchecking the others calls this
                        // listener with false, which is ignored.
                        if(isChecked){
                            indexChecked = index;
                            clearChecked();
                        }
                    }
                });
            }
            edit_report_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter stays hidden until the text wraps to a second line. It then
                    // shows the character count, for example 57 for 57 typed characters.
                    if(edit_report_content.getLineCount() < 2){
                        words_count.setVisibility(View.INVISIBLE);
                    }else{
                        words_count.setVisibility(View.VISIBLE);
                        words_count.setText(String.valueOf(s.length()));
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle_button:
                finish();
                break;
            case R.id.submit_button:
                if(indexChecked == -1){  //未选择任何类型
                    ToastUtil.shortShow(this,getString(R.string.please_choose_report_type));
                    break;
                }
                if(NetWorkUtil.isConnect(this)) {
                    try {
                        // Encoded as UTF-8 so spaces and non-ASCII text survive inside the query
                        // string; empty text encodes to an empty string.
                        String content = URLEncoder.encode(edit_report_content.getText().toString(), "utf-8");
                        // Placeholders are filled in order: type, id, reason (indexChecked + 1, so
                        // buttons 0–7 send 1–8), encoded text, then the SSO token.
                        getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_REPORT,reportType, reportId , indexChecked+1, content, new UserCenter(this).getSSO_TOKEN()))
                                .setMethod(FProtocol.HttpMethod.GET)
                                .setRequestCode(REQUESTCODE_REPORT)
                                .build().execute();

                    } catch (Exception e) {
                        // A failure while building or starting the request is only printed, and
                        // the user sees no message.
                        e.printStackTrace();
                    }
                }else{  //没有网络，无法请求举报
                    Toast.makeText(ReportActivity.this, getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void success(int requestCode, String responseString) {
        super.success(requestCode, responseString);
        // Returns early when isFinished() reports true, so no toast or finish is issued for a
        // closed screen.
        if(isFinished())
            return;
        switch (requestCode){
            case REQUESTCODE_REPORT:

                try {
                    JSONObject resultObject =  new JSONObject(responseString);
                    // getInt throws JSONException when "ret" is missing or not numeric, which
                    // falls into the failure toast below. Only 0 counts as success and closes the
                    // screen.
                    if(resultObject.getInt("ret")==0){
                        ToastUtil.shortShow(this,getString(R.string.report_success));
                        finish();
                    }else{
                        ToastUtil.shortShow(this,getString(R.string.report_fail));
                    }
                } catch (JSONException e) {
                    ToastUtil.shortShow(this,getString(R.string.report_fail));
                }

                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
        super.mistake(requestCode, responseStatus, message);
        if(isFinished())
            return;
        switch (requestCode){
            case REQUESTCODE_REPORT:
                // Any transport or status error gets the same failure toast and leaves the screen
                // open for a retry.
                ToastUtil.shortShow(this,getString(R.string.report_fail));
                break;
        }
    }

    /**
     * Unchecks every button except the one at indexChecked, which keeps a single selection when
     * the buttons are not grouped by the layout.
     */
    private void clearChecked(){
        for(int i = 0; i < radioButtons.size(); i++){
            if(i != indexChecked){
                radioButtons.get(i).setChecked(false);
            }
        }
    }
}
