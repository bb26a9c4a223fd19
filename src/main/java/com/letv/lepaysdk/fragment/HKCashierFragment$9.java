/*
 * Continue-button handler that acts on the payment type of the channel at selectedPosition. A
 * cardFast channel must first pass a check of the code typed in its row; it is then paid through
 * an HKCashierFragment$9$2 task. cardBind opens AbroadPayActivity for a result, while paypalFast
 * and paypal hand off to fragment methods. Each branch that goes on to pay logs a click through
 * LePayAgnesManger.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;

class HKCashierFragment$9 implements View.OnClickListener {
    final HKCashierFragment fragment;

    HKCashierFragment$9(HKCashierFragment this$0) {
        this.fragment = this$0;
    }

    public void onClick(View v) {
        // Clicks are blocked before any work starts, so a fast second tap cannot begin a second
        // payment. HKCashierFragment$9$1 is scheduled 1000 ms later on a new Handler.
        this.fragment.btn_continue.setClickable(false);
        new Handler().postDelayed(new HKCashierFragment$9$1(this), 1000L);
        // With no channels, the click does nothing beyond the step above.
        if (this.fragment.channels != null && this.fragment.channels.size() != 0) {
            Channel item = (Channel) this.fragment.channels.get(this.fragment.selectedPosition);
            if ("cardFast".equals(item.getPayType())) {
                // The row view is fetched by the channel's own index, so row order in ll_types
                // must match the channel list.
                HKCashierFragment.ViewHolder holder = this.fragment.new ViewHolder(this.fragment.ll_types.getChildAt(this.fragment.selectedPosition));
                String cyberCode = holder.et_code.getText().toString().trim();
                if (TextUtils.isEmpty(cyberCode)) {
                    holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
                    holder.tv_tip.setVisibility(0);
                    holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
                } else if (cyberCode.length() == 1 || cyberCode.length() == 2 || (item.getCardType() == 23 && cyberCode.length() == 3)) {
                    holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_invalid"));
                    holder.tv_tip.setVisibility(0);
                    holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
                } else {
                    // The channel URL is split at '?' into an endpoint and a query. The query
                    // becomes the POST body with bind_id and cvv added: for "base?a=1",
                    // "a=1&bind_id=B&cvv=C" is posted to "base".
                    String[] urls = item.getUrl().split("\\?");
                    // A URL that does not split into exactly two parts sends nothing, yet the
                    // click is still logged below.
                    if (urls.length == 2) {
                        String url = urls[0];
                        StringBuilder builder = new StringBuilder(urls[1]);
                        builder.append("&").append("bind_id=").append(item.getBindId());
                        builder.append("&").append("cvv=").append(cyberCode);
                        // The task's onPostExecute dismisses this loading dialog once the reply
                        // arrives.
                        if (!this.fragment.mLoadingDialog.isShowing()) {
                            this.fragment.mLoadingDialog.show();
                        }
                        ThreadUtil.execUi(new HKCashierFragment$9$2(this, url, builder), new Void[0]);
                    }
                    LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1", this.fragment.btn_continue.getText().toString(), item.getPayType(), item.getName());
                }
            } else if ("cardBind".equals(item.getPayType())) {
                LePayAgnesManger.getInstance().addClick_version_pay("1.2", "3", this.fragment.btn_continue.getText().toString(), item.getPayType(), item.getName());
                Intent paypal = new Intent(this.fragment.acitivity, AbroadPayActivity.class);
                paypal.putExtra("titleTAG", this.fragment.getStringByLang(0));
                paypal.putExtra("TAG_DATA", this.fragment.data);
                paypal.putExtra("TAG_CONFIG", this.fragment.config);
                paypal.putExtra("TAG_CHANNEL", item);
                paypal.putExtra("TAG_POSTURL", item.getUrl());
                // Request code 6 marks this launch so its result can be told apart when it comes
                // back to the fragment.
                this.fragment.startActivityForResult(paypal, 6);
            } else if ("paypalFast".equals(item.getPayType())) {
                LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1", this.fragment.btn_continue.getText().toString(), item.getPayType(), item.getName());
                this.fragment.showCnfirmDialog(item);
            } else if ("paypal".equals(item.getPayType())) {
                LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1", this.fragment.btn_continue.getText().toString(), item.getPayType(), item.getName());
                this.fragment.payForPayPal(item);
            } else {
                // Any other payment type only shows a short toast naming the type.
                Toast.makeText(this.fragment.acitivity, "PaytypeO:" + item.getPayType(), 0).show();
            }
        }
    }
}
