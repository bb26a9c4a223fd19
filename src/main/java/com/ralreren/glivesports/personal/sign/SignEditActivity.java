/*
 * Lets the user edit their sign text and save it to the server. onCreate fills the field from the
 * SIGNTEXT extra, attaches an emoji-blocking watcher and builds a custom toolbar whose finish
 * button calls loadData. loadData sends a GET request tagged with REQUESTCODE_UPDATE_USER_INFO.
 * The reply comes back through success or mistake, which switch on that same code. On a "200"
 * reply, the new text is broadcast locally and the screen closes. The nested
 * ForbidEmojiTextWatcher reverts any multi-character insertion that holds disallowed characters or
 * fails its pattern.
 */
package com.ralreren.glivesports.personal.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.group.ui.PostFeedActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SignEditActivity extends BaseActivity {

    /**
     * Bound by ViewInjectUtils.inject in onCreate, so it is null until that call has run.
     */
    @ViewInject(R.id.sign_edit)
    private EditText mSignEdit;
    /**
     * Links the request built in loadData to the matching case in success and mistake.
     */
    public static final int REQUESTCODE_UPDATE_USER_INFO = 0x01;
    /**
     * Intent extra key that callers must use to pass the current sign text into this screen.
     */
    public static String SIGNTEXT = "signeditactivity_signtext";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_sign_edit);
        Utils.closeKeyboard(this, findViewById(R.id.activity_sign_edit));
        ViewInjectUtils.inject(this);
        String signText = getIntent().getStringExtra(SIGNTEXT);
        // When the incoming text equals the default login_sign label, it becomes only a hint, so
        // the field starts empty; otherwise the real text is filled in with the cursor at its end.
        if (getString(R.string.login_sign).equals(signText)) {
            mSignEdit.setHint(signText);
        } else {
            mSignEdit.setText(signText);
            // Relies on the extra being present, since the length of signText is read here.
            mSignEdit.setSelection(signText.length());
        }
        PostFeedActivity.ForbidEmojiTextWatcher emojiTextWatcher = new PostFeedActivity.ForbidEmojiTextWatcher(mSignEdit);
        mSignEdit.addTextChangedListener(emojiTextWatcher);
        initToolbar();
    }

    /**
     * Replaces the default action bar title with a custom view that has three parts: a back
     * button, a centred title and a right-hand finish button.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View view = View.inflate(this, R.layout.actionbar_back_icon, null);
        view.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen without sending anything, so unsaved edits are dropped.
                finish();
            }
        });
        ((TextView) view.findViewById(R.id.tv_action_center_title)).setText(R.string.sign_edit);
        getSupportActionBar().setCustomView(view);

        final TextView rightFinish = (TextView) view.findViewById(R.id.tv_action_right);
        rightFinish.setVisibility(View.VISIBLE);
        rightFinish.setText(R.string.finish);
        rightFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until success or mistake calls closeProgressDialog.
                showProgressDialog();
                loadData();
            }
        });
    }

    private void loadData() {
        try {
            final UserCenter mUserCenter = new UserCenter(this);
            // The trimmed text is URL-encoded before being placed in the query string, so spaces
            // or CJK characters do not break the URL.
            String url = URLEncoder.encode(mSignEdit.getText().toString().trim(), "UTF-8");
            // Fills the URL template with the SSO token and the encoded text, in that order; the
            // user id is appended afterwards as an extra query parameter.
            url = String.format(Constants.LeUrls.URL_PUT_USER_INFOR, mUserCenter.getSSO_TOKEN(), url
            );
            url = url + "&uid=" + mUserCenter.getId();

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("track", "REQUESTCODE_UPDATE_USER_INFO");

            getNewTaskBuilder()
                    .setPath(url)
                    .setRequestCode(REQUESTCODE_UPDATE_USER_INFO)
                    .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET)
                    .setMethod(FProtocol.HttpMethod.GET).setPostParameters(params)
                    .build()
                    .execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Skips all UI work if the activity has already finished before the reply arrived.
        if (isFinished()) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_UPDATE_USER_INFO:
                closeProgressDialog();
                try {
                    // Only the string code "200" counts as success; any other code shows the error
                    // toast. A reply that is not valid JSON is only printed, so the dialog is
                    // closed but no toast appears.
                    if ("200".equals(new JSONObject(result).getString("code"))) {
                        // A local broadcast reaches only receivers in this app process; they read
                        // the new text from "login_sign_info".
                        Intent intent = new Intent("com.ralreren.glivesports.login.sign");
                        intent.putExtra("login_sign_info", mSignEdit.getText().toString().trim());
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        finish();
                    }else{
                        ToastUtil.shortShow(this, getString(R.string.login_sign_erro));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String result) {
        super.mistake(requestCode, responseStatus, result);
        if (isFinished()) {
            return;
        }
        LogUtil.e("xxx", "error method resultDataMistake = " + requestCode + ": : " +
                "responseStatus: : " + responseStatus + ": error " + result);
        switch (requestCode) {
            case REQUESTCODE_UPDATE_USER_INFO:
                // Network or server failures show the same error toast as a non-200 reply.
                ToastUtil.shortShow(this, getString(R.string.login_sign_erro));
                closeProgressDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Watches insertions into an EditText and restores the previous text when the newly added
     * characters fail either check.
     */
    public static class ForbidEmojiTextWatcher implements TextWatcher {
        /**
         * The pattern must match the whole inserted chunk. For example, pasting "abc" passes the
         * first alternative, while "ab!" fails and is reverted.
         */
        private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
        private Pattern pattern = Pattern.compile(reg);
        EditText editText;
        Context context;
        /**
         * Set just before the watcher calls setText itself, so the callbacks fired by that call
         * neither snapshot nor re-check the text.
         */
        boolean resetText;
        private String inputAfterText;
        private int cursorPos;

        public ForbidEmojiTextWatcher(Context context, EditText editText) {
            this.editText = editText;
            this.context = context;
        }

        /**
         * Returns true for allowed characters. Surrogate halves (0xD800–0xDFFF) and 0xFFFE/0xFFFF
         * fall outside every range, so each half of a supplementary-plane symbol is rejected.
         */
        boolean isEmojiCharacter(char codePoint) {
            return (codePoint == 0x0) ||
                    (codePoint == 0x9) ||
                    (codePoint == 0xA) ||
                    (codePoint == 0xD) ||
                    ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                    ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                    ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
        }

        /**
         * 检测是否有emoji表情
         */
        public boolean containsEmoji(String source) {
            // Returns true as soon as any character is outside the allowed ranges; an empty string
            // gives false.
            boolean result = false;
            int len = source.length();
            for (int i = 0; i < len; i++) {
                char codePoint = source.charAt(i);
                if (!isEmojiCharacter(codePoint)) {
                    result = true;
                    break;
                }
            }
            return result;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                // Records where the cursor was before the change, which is where afterTextChanged
                // expects the new characters to start.
                cursorPos = editText.getSelectionEnd();
                // 这里用s.toString()而不直接用s是因为如果用s，
                // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                // inputAfterText也就改变了，那么表情过滤就失败了
                inputAfterText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 光标之后新增的字符数
            int distance = editable.length() - inputAfterText.length();
            if (!resetText) {
                // Single-character input and deletions (distance of 1 or less) are never checked,
                // so one surrogate half typed alone is not caught here.
                if (distance >= 2) {
                    CharSequence s = editable.subSequence(cursorPos, cursorPos + distance);
                    if (containsEmoji(s.toString().toString())) {
                        resetText = true;
                        // 含有表情，恢复为输入前的字符串
                        editText.setText(inputAfterText);
                        // 光标移到末尾
                        CharSequence text = editText.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
                // Insertions of three or more characters face the pattern check as well as the
                // emoji check.
                if (distance >= 3) {
                    CharSequence s = editable.subSequence(cursorPos, cursorPos + distance);
                    if (!pattern.matcher(s.toString()).matches()) {
                        resetText = true;
                        // 不符合规则，恢复为输入前的字符串
                        editText.setText(inputAfterText);
                        // 光标移到末尾
                        CharSequence text = editText.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            } else {
                // Reached on the callback caused by the watcher's own setText, which re-arms the
                // watcher for the next user edit.
                resetText = false;
            }
        }
    }
}
