/*
 * Fills a verification-code field from an incoming SMS. On each change notification it reads the
 * newest inbox message and skips it if its _id matches the id kept in PreferencesManager.
 * Otherwise it stores that id, and if the body contains a marker chosen by
 * LetvLoginSdkManager.LANGUAGE, it puts the first standalone six-digit run into the EditText.
 * Registering the observer on a content resolver is left to the caller.
 */
package com.letv.loginsdk.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.db.PreferencesManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetSmsContent extends ContentObserver {
    private Activity activity = null;
    private EditText verifyText = null;
    private String smsContent = "";
    public static final String SMS_URI_INBOX = "content://sms/inbox";
    private String markString;

    public GetSmsContent(Activity activity, Handler handler, EditText verifyText) {
        super(handler);
        this.activity = activity;
        this.verifyText = verifyText;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // "Le" is the default, so any language not listed below also uses it.
        markString = "Le";
        if ("zh-cn".equals(LetvLoginSdkManager.LANGUAGE)) {
            markString = "乐视";
        } else if ("zh-hk".equals(LetvLoginSdkManager.LANGUAGE)) {
            markString = "樂視";
        } else if ("en-us".equals(LetvLoginSdkManager.LANGUAGE)) {
            markString = "Le";
        }else if ("zh-tw".equals(LetvLoginSdkManager.LANGUAGE)) {
            markString = "樂視";
        }
         // Sorted newest first, so only the first row, the latest message, is examined.
         Cursor cursor = activity.managedQuery(Uri.parse(SMS_URI_INBOX), new String[] { "_id", "address", "body", "read" },
         null, null, "date desc");
        if (cursor != null && cursor.moveToFirst()) {
            String smsbody = cursor.getString(cursor.getColumnIndex("body"));
            String smsId = cursor.getString(cursor.getColumnIndex("_id"));
            LogInfo.log("smsId : " + smsId);
            if (smsbody != null && smsId != null) {
                // onChange can fire more than once for one message; storing the id before any
                // other check means each message is handled once, even if it lacks the marker.
                if(!smsId.equals(PreferencesManager.getInstance().getSmsId())){
                    PreferencesManager.getInstance().setSmsId(smsId);
                    System.out.println("smsId=="+smsId);
                    if (smsbody.contains(markString)) {
                        // The first run of exactly six digits, the code page's length, is taken
                        // as the code. "5 minutes, code 123456" gives "123456".
                        String regEx = "(?<![0-9])[0-9]{6}(?![0-9])";
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(smsbody.toString());
                        // With no six-digit run the code is the empty string, which leaves an
                        // empty field unchanged.
                        smsContent = m.find() ? m.group() : "";
                        LogInfo.log("YDD", "edittext=2=" + verifyText.getText().toString().trim());
                        // Text the user has already typed is never overwritten.
                        if (TextUtils.isEmpty(verifyText.getText().toString().trim())) {
                            verifyText.setText(smsContent);
                        }
                    }
                }
            }
        }
    }
}
