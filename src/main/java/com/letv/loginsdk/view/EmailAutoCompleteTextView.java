/*
 * Email input with domain suggestions and a clear button. A text watcher watches the last
 * character: when it is '@' and the text is longer than one character, each suffix from
 * R.array.arrEmailNames is appended to the current text and offered through a MailListAdapter. Any
 * other edit installs an empty adapter, so no suggestions show. A delete icon at the right edge
 * appears on focus or once the text becomes non-empty, and a tap in the rightmost 60 pixels clears
 * the text.
 */
package com.letv.loginsdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.utils.MailListAdapter;

/**
 * 
 * 自动联想视图
 *
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {
    // 邮件后缀
    private String[] email_suffixs = null;

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Loaded once per view; each suggestion is the whole current text plus one suffix.
        email_suffixs = getResources().getStringArray(R.array.arrEmailNames);
        addTextChangedListener(mTextWatcher);
        setOnTouchListener(onTouchListener);
        setDropDownBackgroundResource(R.drawable.letvloginsdk_shape_gray_frame);
        // The icon follows focus regardless of content, and the text watcher also sets it when the
        // text changes.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EmailAutoCompleteTextView.this.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.letvloginsdk_delete), null);
                } else {
                    EmailAutoCompleteTextView.this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 第一个字符不能是@
            if (s.length() > 1) {
                // For "ab@" (length 3, last char '@') the list becomes "ab@" followed by each
                // suffix in turn; "@" alone is too short and gets no list.
                if (s.charAt(s.length() - 1) == '@') {
                    String[] emailArr = new String[email_suffixs.length];
                    String text = getText().toString();
                    for (int i = 0; i < email_suffixs.length; i++) {
                        emailArr[i] = text + email_suffixs[i];
                    }
                    MailListAdapter adapter = new MailListAdapter(getContext(), emailArr);
                    setAdapter(adapter);
                } else {
                    // An empty adapter replaces the old suggestion list, so typing past '@' hides
                    // the dropdown.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, new String[] {});
                    setAdapter(adapter);
                }
            } else {
                // Texts of one character or less also clear the suggestions.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, new String[] {});
                setAdapter(adapter);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Records whether the watcher last hid the icon, so drawables change only on an
        // empty/non-empty transition and not on every keystroke.
        boolean isnull = true;
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                if(!isnull){
                    EmailAutoCompleteTextView.this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    isnull = true;
                }
            } else {
                if(isnull){
                    EmailAutoCompleteTextView.this.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.letvloginsdk_delete), null);
                    isnull = false;
                }
            }
        }
    };
    
    private OnTouchListener onTouchListener = new OnTouchListener() {
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The hit zone is a fixed 60 pixels from the right edge, not scaled by density,
                // and approximates the delete icon's area.
                if ((int) event.getX() > (v.getWidth() - 60)) {
                    if (!TextUtils.isEmpty(getText())) {
                        // Clearing first makes the text watcher hide the icon and drop the
                        // suggestions.
                        setText("");
                        int inType = EmailAutoCompleteTextView.this.getInputType(); // backup the input type
                        EmailAutoCompleteTextView.this.setInputType(InputType.TYPE_NULL); // disable soft input
                        EmailAutoCompleteTextView.this.onTouchEvent(event); // call native handler
                        EmailAutoCompleteTextView.this.setInputType(inType); // restore input type
                        return true; // consume touch even
                    }
                }
                break;
            }
            // Other touches fall through to the normal handling of AutoCompleteTextView.
            return false;
        }
    };
}
