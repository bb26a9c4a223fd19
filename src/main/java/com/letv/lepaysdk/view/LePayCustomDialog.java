/*
 * Builds a titled dialog with a close button around a view the caller supplies. The Builder
 * collects the title, content view and close listener, then create() loads the layout by resource
 * name, fills in the title, wires the close button and moves the content view into the content
 * frame. The Builder keeps the title view and close button of the last dialog it created, so
 * getTv_Title and hideCloseButton only have an effect after create().
 */
package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 海外收银台的提示框：标题、关闭按钮与调用方给的内容
 */
public class LePayCustomDialog extends Dialog {

    public LePayCustomDialog(Context context) {
        // The theme is looked up by name at run time through ResourceUtil.
        super(context, ResourceUtil.getStyleResource(context, "LePayCommonDialog"));
    }

    public static class Builder {
        public interface OnCloseListener {
            void onClick();
        }

        private final Context context;
        private View contentView;
        private String title;
        private OnCloseListener onCloseListener;
        private TextView tvTitle;
        private View closeButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            // The string is resolved at once with the Builder's context, not when the dialog is
            // created.
            this.title = context.getString(resId);
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener l) {
            this.onCloseListener = l;
            return this;
        }

        /** 标题控件（create 之后可用） */
        public TextView getTv_Title() {
            return tvTitle;
        }

        /** 隐藏关闭按钮（create 之后调用） */
        public void hideCloseButton() {
            if (closeButton != null) closeButton.setVisibility(View.GONE);
        }

        public LePayCustomDialog create() {
            final LePayCustomDialog dialog = new LePayCustomDialog(context);
            dialog.setContentView(ResourceUtil.getLayoutResource(context, "lepay_custom_dialog"));
            TextView titleView = tvTitle = (TextView) dialog.findViewById(ResourceUtil.getIdResource(context, "title"));
            if (titleView != null) {
                titleView.setText(title);
                // A null title hides the title view rather than showing an empty line, and
                // setTitle only counts if it is called before create().
                titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            }
            View close = closeButton = dialog.findViewById(ResourceUtil.getIdResource(context, "btn_close"));
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, then the listener runs. The listener
                        // field is read at click time, so a listener set after create() still
                        // fires.
                        dialog.dismiss();
                        if (onCloseListener != null) onCloseListener.onClick();
                    }
                });
            }
            FrameLayout content = (FrameLayout) dialog.findViewById(ResourceUtil.getIdResource(context, "lepay_dialog_content"));
            if (content != null && contentView != null) {
                // A View can have only one parent and addView throws if it already has one, so the
                // view is detached first. Calling create() twice therefore moves the same content
                // view into the newer dialog.
                if (contentView.getParent() != null) ((ViewGroup) contentView.getParent()).removeView(contentView);
                content.addView(contentView);
            }
            return dialog;
        }
    }
}
