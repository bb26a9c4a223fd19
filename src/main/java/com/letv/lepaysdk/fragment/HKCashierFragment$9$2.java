/*
 * Background task that posts a card payment and turns the JSON reply into a status dialog.
 * doInBackground sends builder's text to url as UTF-8 through the fragment's mNetworkManager.
 * onPostExecute then closes the loading dialog and reads code, msg and, when needed, data.price
 * from the reply.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.utils.JsonUtils;

import java.io.IOException;

class HKCashierFragment$9$2 extends AsyncTask<Void, Void, String> {
    final HKCashierFragment$9 listener;
    private final String url;
    private final StringBuilder builder;

    HKCashierFragment$9$2(HKCashierFragment$9 this$1, String str, StringBuilder stringBuilder) {
        this.listener = this$1;
        this.url = str;
        this.builder = stringBuilder;
    }

    protected String doInBackground(Void... params) {
        String result = null;
        try {
            // An IOException yields a null result, which onPostExecute handles like a reply with
            // no code.
            return this.listener.fragment.mNetworkManager.commonPost(this.listener.fragment.acitivity, this.url, this.builder.toString(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (this.listener.fragment.mLoadingDialog.isShowing()) {
            this.listener.fragment.mLoadingDialog.dismiss();
        }
        Integer code = (Integer) JsonUtils.getData(result, Integer.class, "code");
        // A missing code, including the null result after a network error, becomes -1 and so takes
        // the failure branch.
        int status = code == null ? -1 : code.intValue();
        String message = (String) JsonUtils.getData(result, String.class, "msg");
        if (status == 0) {
            // If the order needs tax calculated, totalPrice is replaced with the server's price
            // before the success dialog shows.
            if (this.listener.fragment.orderInfo.isNeedCalcTax()) {
                this.listener.fragment.totalPrice = (String) JsonUtils.getData(result, String.class, "data", "price");
            }
            this.listener.fragment.showStatusDialog(ELePayState.OK, this.listener.fragment.getStringByLang(8), this.listener.fragment.getStringByLang(9), this.listener.fragment.getStringByLang(12));
        } else if (status == 20002) {
            this.listener.fragment.showStatusDialog(ELePayState.PAYED, this.listener.fragment.getStringByLang(8), TextUtils.isEmpty(message) ? this.listener.fragment.getStringByLang(9) : message, this.listener.fragment.getStringByLang(12));
        } else {
            this.listener.fragment.showStatusDialog(ELePayState.FAILT, this.listener.fragment.getStringByLang(6), TextUtils.isEmpty(message) ? this.listener.fragment.getStringByLang(7) : message, this.listener.fragment.getStringByLang(7));
        }
    }
}
