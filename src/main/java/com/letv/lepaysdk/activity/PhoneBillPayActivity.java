/*
 * Hosts phone-bill payment. onCreate reads the trade info, the pay modes and the phone extras from
 * the intent, then adds one of two fragments to lepay_content, chosen by whether a pay URL is
 * present. showLoading manages a single progress dialog that cannot be cancelled, and onDestroy
 * dismisses it. callCMCCSucc and callHuafeiSucc end the activity with result code 18 or 19.
 * lepayPaymentNo is read once at creation; it goes to the fragment and, for the web flow, back to
 * the caller.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.fragment.CMCCPayFragment;
import com.letv.lepaysdk.fragment.HuafeiPayFragment;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.MProgressDialog;

/**
 * 话费支付：有 TAG_PHONE_PAYURL 时为移动网页支付（CMCCPayFragment），否则为短信验证码支付
 * （HuafeiPayFragment）。网页支付完成以结果码 18 交回支付单号，由上一页查询；验证码支付成功以 19 结束。
 */
public class PhoneBillPayActivity extends BaseActivity {
    public static final int RESULT_CMCC_PAYED = 18;
    public static final int RESULT_HUAFEI_SUCC = 19;

    /**
     * Created on the first showLoading(true) and reused afterwards.
     */
    private MProgressDialog progressDialog;
    /**
     * May be null if the intent carried no payment number; it is returned as is.
     */
    private String lepayPaymentNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResource(this, "lepay_cashier_acitivity"));
        Intent intent = getIntent();
        TradeInfo tradeInfo = (TradeInfo) intent.getSerializableExtra("TradeinfoTAG");
        Paymodes paymodes = (Paymodes) intent.getSerializableExtra("PaymodesTAG");
        lepayPaymentNo = intent.getStringExtra("TAG_PHONE_LEPAY_PAYMENT_NO");
        String payUrl = intent.getStringExtra("TAG_PHONE_PAYURL");
        Fragment fragment;
        // An empty or missing pay URL selects the SMS code fragment.
        if (!TextUtils.isEmpty(payUrl)) {
            fragment = CMCCPayFragment.newInstance(tradeInfo, payUrl, lepayPaymentNo,
                    intent.getStringExtra("TAG_PHONE_PAGENOTIFY"), contextKey);
        } else {
            // Pay modes may be absent; the renew price and the pay type are then passed as null.
            fragment = HuafeiPayFragment.newInstance(tradeInfo, intent.getStringExtra("TAG_PHONE_NUMBER"),
                    intent.getStringExtra("TAG_PHONE_TYPE"), intent.getStringExtra("TAG_PHONE_CHANNELID"),
                    lepayPaymentNo, paymodes == null ? null : paymodes.getAutorenew_price(),
                    intent.getStringExtra("TAG_PHONE_CONTENT"), contextKey,
                    paymodes == null ? null : paymodes.getPay_type(),
                    intent.getStringExtra("TAG_PHONE_correlater"), (LePayConfig) intent.getSerializableExtra("lepay_config"));
        }
        getSupportFragmentManager().beginTransaction()
                .add(ResourceUtil.getIdResource(this, "lepay_content"), fragment).commit();
    }

    public void showLoading(boolean show) {
        // The first show creates the dialog with cancel disabled, so the back key cannot dismiss
        // it. A hide before any dialog exists does nothing.
        if (show) {
            if (progressDialog == null) {
                progressDialog = new MProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** 移动网页支付完成：交回支付单号，由上一页查询结果 */
    public void callCMCCSucc() {
        Intent data = new Intent();
        data.putExtra("lepay_payment_no", lepayPaymentNo);
        // The payment number travels under the lepay_payment_no extra.
        setResult(RESULT_CMCC_PAYED, data);
        finish();
    }

    /** 验证码支付成功 */
    public void callHuafeiSucc() {
        // No data is attached; result code 19 alone tells the caller the payment succeeded.
        setResult(RESULT_HUAFEI_SUCC);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it does not outlive the activity window.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
