// Stand-in for the Paytm SDK's PaytmMerchant: the merchant's checksum URL pair.
package com.paytm.pgsdk;

public class PaytmMerchant {
    final String generateUrl;
    final String verifyUrl;

    public PaytmMerchant(String generateUrl, String verifyUrl) {
        this.generateUrl = generateUrl;
        this.verifyUrl = verifyUrl;
    }
}
