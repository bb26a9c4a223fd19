/*
 * Shows a fixed array of mail strings in the platform's one-line dropdown row.
 */
package com.letv.loginsdk.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 邮箱补全列表
 */
public class MailListAdapter extends ArrayAdapter<String> {
    public MailListAdapter(Context context, String[] mails) {
        super(context, android.R.layout.simple_dropdown_item_1line, mails);
    }
}
