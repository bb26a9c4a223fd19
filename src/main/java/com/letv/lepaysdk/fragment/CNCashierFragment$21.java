/*
 * Alipay result callback. It first re-enables the next button and hides the progress bar, then
 * parses the raw result string and branches on its status. Status 9000 resets runCount, shows the
 * panel and starts order verification with the trade's order number and merchant business id.
 * Status 4000 only shows a toast. Any other status is reported as a failure with the result text.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ToastUtils;

class CNCashierFragment$21 implements AliPayCallback {
    final CNCashierFragment fragment;

    CNCashierFragment$21(CNCashierFragment fragment) {
        this.fragment = fragment;
    }

        @Override
        public void aliPayCalledBack(String result) {
            LOG.logI("支付宝" + result);
            fragment.lepay_cashier_next.setClickable(true);
            //防点击功能在支付回调的地方
            fragment.progressBar.setVisibility(View.GONE);
            AliPayResult aliPayResult = new AliPayResult(fragment.getActivity(), result);
            String resultStatus = aliPayResult.getStaus();
            if (TextUtils.equals(resultStatus, "9000")) {
                // runCount is set to 0 before each verification started from this callback.
                fragment.runCount = 0;
                fragment.visablePanel(true);
                String lepayOrderNo = fragment.mTradeInfo.getLepay_order_no();
                String merchantBusinessId = fragment.mTradeInfo.getMerchant_business_id();
                fragment.validOrderState(lepayOrderNo, merchantBusinessId, null, false,null);
            } else if (TextUtils.equals(resultStatus, "4000")) {
                ToastUtils.makeText(fragment.context, "支付宝钱包未安装，请下载安装！");
            } else {
                String resultInfo = aliPayResult.getResult();
                fragment.cardPayHelper.showPayStatus(fragment.contextKey, ELePayState.FAILT, resultInfo);
            }
        }
    }
