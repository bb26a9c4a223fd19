// Stand-in for the Paytm SDK's PaytmOrder: the order parameters.
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {
    final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = params;
    }
}
