/*
 * An EditText that reformats its own text as the user types and reports that text with whitespace
 * and '/' removed. afterTextChanged strips separators. When showType is set, it also rebuilds the
 * display with format and moves the cursor to the end. The formatting flag blocks the re-entrant
 * callback that setText triggers. The listener receives each raw value and each focus change.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框：showType 时按卡号四位一组显示，showMobileType 按手机号 3-4-4 显示，
 * showExpType 按有效期 MM/YY 显示；文字变化交给 OnTextChangedListener（去掉空格与分隔符）
 */
public class ClearEditText extends EditText {

    public interface OnTextChangedListener {
        void onTextChanged(String text);

        default void onFocusChange(boolean hasFocus) {
        }
    }

    /**
     * Display grouping happens only when this is true; showMobileType and showExpType just choose
     * the pattern.
     */
    public boolean showType;
    public boolean showMobileType;
    public boolean showExpType;
    private OnTextChangedListener listener;
    /**
     * True only while this class is rewriting the text itself.
     */
    private boolean formatting;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the nested afterTextChanged raised by the setText below, which would
                // otherwise recurse.
                if (formatting) return;
                // Removes all whitespace and every '/', so "4111 1111/11" becomes "4111111111".
                String raw = s.toString().replaceAll("[\\s/]", "");
                if (showType) {
                    String shown = format(raw);
                    // Rewrites only when the display would change; the result is already shown
                    // when the user's text already matches.
                    if (!shown.equals(s.toString())) {
                        formatting = true;
                        setText(shown);
                        // The cursor always jumps to the end after a rewrite, even if the user
                        // edited in the middle.
                        setSelection(shown.length());
                        formatting = false;
                    }
                }
                // Runs once per edit, after any rewrite, because the nested call returned early.
                if (listener != null) listener.onTextChanged(raw);
            }
        });
    }

    /**
     * Inserts a separator before certain indexes. Expiry puts '/' before index 2, so "1234"
     * becomes "12/34". Mobile puts spaces before 3 and 7, so "13812345678" becomes "138 1234
     * 5678". Otherwise a space goes every four characters, so "411111111" becomes "4111 1111 1".
     * Expiry wins when both flags are set.
     */
    String format(String raw) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (showExpType) {
                if (i == 2) sb.append('/');
            } else if (showMobileType) {
                if (i == 3 || i == 7) sb.append(' ');
            } else if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(raw.charAt(i));
        }
        return sb.toString();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Forwards the focus change after the superclass has handled it.
        if (listener != null) listener.onFocusChange(focused);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        super.setHint(hint);
    }

    /**
     * Text set from outside still passes through the watcher, so it is reformatted and the
     * listener is notified.
     */
    public void setText(String text) {
        super.setText(text);
    }
}
