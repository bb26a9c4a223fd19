// Stand-in for the Paytm SDK's order (obfuscated name d): the order parameters.
package com.paytm.pgsdk;

import java.util.Map;

public class d {
    final Map<String, String> params;

    public d(Map<String, String> params) {
        this.params = params;
    }
}
