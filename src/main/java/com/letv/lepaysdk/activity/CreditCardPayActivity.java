/*
 * Card payment screen driven by two taps. The code button builds a PayCard from the form and asks
 * CardPayHelper to send a verification code, keeping the returned sendby. The next button sends
 * that code, sendby and the order ids to pay. On success the payment number goes back to the
 * caller as RESULT_OK and the screen closes. Subclasses can override layoutName and needsValidity
 * to reuse the flow with another layout and without the expiry and CVV2 fields.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.MProgressDialog;

import org.json.JSONObject;

/**
 * 信用卡支付：填卡信息、取短信验证码、支付；支付单号以 RESULT_OK（key_lepay_payment_no）交回收银台查询结果
 */
public class CreditCardPayActivity extends BaseActivity {
    protected Paymodes paymodes;
    protected TradeInfo tradeInfo;
    protected CardPayHelper payHelper;
    protected MProgressDialog progressDialog;
    /**
     * Null until a code request succeeds; pay passes it as is, so paying without requesting a code
     * sends null.
     */
    private String sendby;

    /**
     * Looked up by name, so the layout must contain every id this class finds.
     */
    protected String layoutName() {
        return "lepay_creditcard_verify_activity";
    }

    /** 信用卡要有效期与 CVV2 */
    protected boolean needsValidity() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResource(this, layoutName()));
        // Both extras are needed, because card() and pay() read paymodes and tradeInfo without
        // null checks; only the title tolerates a missing paymodes.
        paymodes = (Paymodes) getIntent().getSerializableExtra("PaymodesTAG");
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("TradeinfoTAG");
        payHelper = new CardPayHelper(this, contextKey);
        progressDialog = new MProgressDialog(this);

        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(this, "lepay_actionbar"));
        actionBar.setTitle(paymodes == null ? null : paymodes.getName());
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden fields are also skipped by card(), so their contents never reach the PayCard.
        if (!needsValidity()) {
            field("lepay_et_exp").setVisibility(View.GONE);
            field("lepay_et_cvv2").setVisibility(View.GONE);
        }
        findViewById(ResourceUtil.getIdResource(this, "lepay_bt_checkcode")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(ResourceUtil.getIdResource(this, "lepay_cashier_next")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    ClearEditText field(String id) {
        return (ClearEditText) findViewById(ResourceUtil.getIdResource(this, id));
    }

    String text(String id) {
        // Drops whitespace and slashes, e.g. "6222 0000 1234" becomes "622200001234" and an expiry
        // "12/28" becomes "1228".
        return field(id).getText().toString().replaceAll("[\\s/]", "");
    }

    PayCard card() {
        PayCard card = new PayCard();
        card.setCardno(text("lepay_et_cardNo"));
        card.setOwner(text("lepay_et_owner"));
        card.setIdcard(text("lepay_et_idcard"));
        card.setPhone(text("lepay_et_mobile"));
        if (needsValidity()) {
            card.setValiddate(text("lepay_et_exp"));
            card.setCvv2(text("lepay_et_cvv2"));
        }
        card.setChannel_id(paymodes.getChannel_id());
        card.setLepay_order_no(tradeInfo.getLepay_order_no());
        card.setMerchant_business_id(tradeInfo.getMerchant_business_id());
        return card;
    }

    void sendCode() {
        PayCard card = card();
        // Only card number and phone are checked before the request; other fields go as typed,
        // even when empty.
        if (TextUtils.isEmpty(card.getCardno()) || TextUtils.isEmpty(card.getPhone())) {
            ToastUtils.makeText(this, getString(ResourceUtil.getStringResource(this, "tip_input_card_number")));
            return;
        }
        payHelper.checkCode(card, new TaskListener<String>() {
            @Override
            public void onPreExcuete() {
                progressDialog.show();
            }

            @Override
            public void onFinish(TaskResult<String> result) {
                progressDialog.dismiss();
                if (result.isOk()) {
                    sendby = result.getResult();
                } else if (!payHelper.hasToast) {
                    ToastUtils.makeText(CreditCardPayActivity.this, result.getDesc());
                }
            }
        });
    }

    void pay() {
        String code = text("lepay_et_checkcode");
        // An empty code shows the hint view and sends nothing.
        if (TextUtils.isEmpty(code)) {
            ((TextView) findViewById(ResourceUtil.getIdResource(this, "lepay_tv_checkcode_hint"))).setVisibility(View.VISIBLE);
            return;
        }
        payHelper.pay(paymodes.getChannel_id(), tradeInfo.getLepay_order_no(), tradeInfo.getMerchant_business_id(),
                code, null, sendby, new TaskListener<JSONObject>() {
                    @Override
                    public void onPreExcuete() {
                        progressDialog.show();
                    }

                    @Override
                    public void onFinish(TaskResult<JSONObject> result) {
                        progressDialog.dismiss();
                        // A success without a JSON body is handled like a failure; optString
                        // yields "" if lepay_payment_no is missing.
                        if (result.isOk() && result.getResult() != null) {
                            Intent data = new Intent();
                            data.putExtra("key_lepay_payment_no", result.getResult().optString("lepay_payment_no"));
                            // The caller reads the number from key_lepay_payment_no in its
                            // activity result. Leaving by the back button finishes without
                            // setResult, so the caller sees RESULT_CANCELED.
                            setResult(RESULT_OK, data);
                            finish();
                        } else if (!payHelper.hasToast) {
                            ToastUtils.makeText(CreditCardPayActivity.this, result.getDesc());
                        }
                    }
                });
    }
}
