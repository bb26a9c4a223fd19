// Stand-in for the InMobi ad SDK (com.inmobi): no ad service here.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {

    public static void init(Context context, String accountId) {
    }
}
