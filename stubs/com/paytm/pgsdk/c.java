// Stand-in for the Paytm SDK's merchant checksum pair (obfuscated name c).
package com.paytm.pgsdk;

public class c {
    final String generateUrl;
    final String verifyUrl;

    public c(String generateUrl, String verifyUrl) {
        this.generateUrl = generateUrl;
        this.verifyUrl = verifyUrl;
    }
}
