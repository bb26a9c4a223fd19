// Stand-in for the Paytm SDK's PaytmPGService: no Paytm service here, so every transaction fails unpaid.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

public class PaytmPGService {
    private static PaytmPGService service;
    private PaytmOrder order;

    /** The staging or the production service: the obfuscated name does not tell which. */
    public static synchronized PaytmPGService b() {
        if (service == null) service = new PaytmPGService();
        return service;
    }

    public void initialize(PaytmOrder order, PaytmMerchant merchant, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Activity activity, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG, PaytmPaymentTransactionCallback callback) {
        if (order == null) {
            callback.someUIErrorOccurred("not initialized");
            return;
        }
        callback.onTransactionFailure("unpaid", new Bundle());
    }
}
