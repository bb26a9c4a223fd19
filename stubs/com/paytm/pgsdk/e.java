// Stand-in for the Paytm SDK's PGService (obfuscated name e): no Paytm service here, so every transaction fails unpaid.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

public class e {
    private static e service;
    private d order;

    public static synchronized e b() {
        if (service == null) service = new e();
        return service;
    }

    /** initialize(order, merchant, certificate) */
    public void a(d order, c merchant, Object certificate) {
        this.order = order;
    }

    /** startPaymentTransaction */
    public void a(Activity activity, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG, f callback) {
        if (order == null) {
            callback.someUIErrorOccurred("not initialized");
            return;
        }
        callback.onTransactionFailure("unpaid", new Bundle());
    }
}
