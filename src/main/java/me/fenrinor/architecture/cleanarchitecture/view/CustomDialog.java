/*
 * Builds a confirmation dialog in code. The Builder collects a message and up to two button labels
 * with their listeners, reading the text from string resources through its context. create() lays
 * these out as a padded vertical column, with the message centred above a horizontal row of
 * buttons. Each button either hands the click to its listener, with the dialog and its
 * BUTTON_NEGATIVE or BUTTON_POSITIVE code, or dismisses the dialog when it has no listener.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirmation dialog: a message over a negative and a positive button.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Collects the dialog's parts. Each setter returns the builder so calls can be chained, and a
     * later call to the same setter replaces the earlier value.
     */
    public static class Builder {
        private final Context context;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int resId) {
            this.message = context.getText(resId);
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(resId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(resId);
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // 16 density-independent pixels converted to screen pixels and truncated; at density
            // 2.0 this is 32 px on each side.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            TextView msg = new TextView(context);
            msg.setText(message);
            msg.setGravity(Gravity.CENTER);
            root.addView(msg);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons);
            // The negative button is added first, so it sits on the left. A button whose text was
            // never set is skipped.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout parent, CharSequence text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // No label means no button, so a dialog built without either setter shows only the
            // message.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener takes over the click entirely, and the dialog stays open
                    // unless the listener dismisses it. Without a listener, the button just closes
                    // the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Zero width with weight 1 makes the buttons share the row's width equally, or lets a
            // single button fill it alone.
            parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
