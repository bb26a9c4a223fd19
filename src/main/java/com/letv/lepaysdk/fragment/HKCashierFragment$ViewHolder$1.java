/*
 * Click handler kept by a row's view holder that fills a security-code help dialog and shows it.
 * For a card of type 23 with the configured country US, it uses the front-of-card image and texts.
 * Every other case gets the back-of-card set.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayCustomDialog;

class HKCashierFragment$ViewHolder$1 implements View.OnClickListener {
    final HKCashierFragment.ViewHolder holder;
    private final LePayCustomDialog dialog;
    private final ImageView iv_card;
    private final TextView tv_title;
    private final TextView tv_content;

    HKCashierFragment$ViewHolder$1(HKCashierFragment.ViewHolder this$1, LePayCustomDialog lePayCustomDialog, ImageView imageView, TextView textView, TextView textView2) {
        this.holder = this$1;
        this.dialog = lePayCustomDialog;
        this.iv_card = imageView;
        this.tv_title = textView;
        this.tv_content = textView2;
    }

    public void onClick(View v) {
        // A click while the dialog is already open does nothing, so its views are never rewritten
        // while it is visible.
        if (!this.dialog.isShowing()) {
            // The channel comes from selectedPosition, not from the row that owns this holder, so
            // the help always matches the selected channel.
            Channel item = (Channel) this.holder.fragment.channels.get(this.holder.fragment.selectedPosition);
            if (this.holder.fragment.config.eLePayCountry == ELePayCountry.US && 23 == item.getCardType()) {
                this.iv_card.setImageResource(ResourceUtil.getDrawableResource(this.holder.fragment.acitivity, "icon_cvv_front"));
                this.tv_title.setText(ResourceUtil.getStringResource(this.holder.fragment.acitivity, "lepay_cvv_dialog_card_front"));
                this.tv_content.setText(ResourceUtil.getStringResource(this.holder.fragment.acitivity, "lepay_cvv_dialog_card_front_desc"));
            } else {
                this.iv_card.setImageResource(ResourceUtil.getDrawableResource(this.holder.fragment.acitivity, "icon_cvv_back"));
                this.tv_title.setText(ResourceUtil.getStringResource(this.holder.fragment.acitivity, "lepay_cvv_dialog_card_back"));
                this.tv_content.setText(ResourceUtil.getStringResource(this.holder.fragment.acitivity, "lepay_cvv_dialog_card_back_desc"));
            }
            this.dialog.show();
        }
    }
}
