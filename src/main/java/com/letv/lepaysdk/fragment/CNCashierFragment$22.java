/*
 * WeChat pay result callback that re-enables the next button and hides the progress bar before
 * reading the response. ERR_OK goes to the fragment's success display with the current
 * fragment.price; every other errCode goes to the failure display.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.wxpay.WXPayCallback;
import com.tencent.mm.sdk.modelbase.BaseResp;

class CNCashierFragment$22 implements WXPayCallback {
    final CNCashierFragment fragment;

    CNCashierFragment$22(CNCashierFragment fragment) {
        this.fragment = fragment;
    }

        @Override
        public void wxPayCallback(BaseResp resp) {
            fragment.lepay_cashier_next.setClickable(true);
            //防点击功能在支付回调的地方
            fragment.progressBar.setVisibility(View.GONE);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    fragment.hasShowPaySuccess(fragment.contextKey, ELePayState.OK, fragment.price,null);
                    break;
                default:
                    // A fixed failure text is used when errStr is null or empty.
                    fragment.cardPayHelper.showPayStatus(fragment.contextKey, ELePayState.FAILT, TextUtils.isEmpty
                            (resp.errStr) ? "支付失败" : resp.errStr);
                    break;
            }
        }
    }
