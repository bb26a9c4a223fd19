/*
 * Reuses the credit-card payment flow unchanged except for its own layout name and with the
 * validity step turned off.
 */
package com.letv.lepaysdk.activity;

/**
 * 储蓄卡支付：与信用卡支付相同，不填有效期与 CVV2
 */
public class DebitCardPayActivity extends CreditCardPayActivity {
    @Override
    protected String layoutName() {
        return "lepay_debitcard_verify_activity";
    }

    @Override
    protected boolean needsValidity() {
        return false;
    }
}
