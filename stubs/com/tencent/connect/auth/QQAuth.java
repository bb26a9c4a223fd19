// Stand-in for the QQ SDK (com.tencent.connect): the auth handle.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    private QQAuth() {
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }
}
