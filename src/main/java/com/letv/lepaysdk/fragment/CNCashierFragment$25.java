/*
 * Click listener for a LePayCustomDialog button. It dismisses the dialog, resets runCount, shows
 * the panel, and starts order verification with the saved payment number and the trade's merchant
 * business id.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.view.LePayCustomDialog;

class CNCashierFragment$25 implements View.OnClickListener {
    final CNCashierFragment fragment;
    private final LePayCustomDialog lePayCustomDialog;

    CNCashierFragment$25(CNCashierFragment fragment, LePayCustomDialog lePayCustomDialog) {
        this.fragment = fragment;
        this.lePayCustomDialog = lePayCustomDialog;
    }

        @Override
        public void onClick(View v) {
            lePayCustomDialog.dismiss();
            String merchantBusinessId = fragment.mTradeInfo.getMerchant_business_id();
            fragment.runCount = 0;
            fragment.visablePanel(true);
            // Unlike every other verification call here, this one passes true as the fourth
            // argument.
            fragment.validOrderState(fragment.alipay_lepay_payment_no, merchantBusinessId, null, true,null);
        }
    }
