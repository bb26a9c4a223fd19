/*
 * Watches the comment field, copies each change into the bottom bar message, and warns when the
 * text grows past 500 characters.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$31 implements TextWatcher {
    final FeedDetailActivity this$0;

    FeedDetailActivity$31(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is not cut off. A toast appears after every edit while the length stays above
        // 500, so 501 characters triggers one.
        if (this.this$0.edit_comment.getText().length() > 500) {
            ToastUtil.shortShow(this.this$0, this.this$0.getString(R.string.reply_length_out_of_limit));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // onTextChanged gets the full current text, so the bottom bar always shows the whole
        // input.
        this.this$0.bottomBarMsg.setText(text);
    }
}
