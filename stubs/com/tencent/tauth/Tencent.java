// Stand-in for the QQ SDK (com.tencent.tauth): no QQ app and no session, so sign-in takes the web path.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    public boolean isSessionValid() {
        return false;
    }

    /**
     * Fails at once through onError with code -1 and opens no sign-in, unlike the QQ SDK, which
     * starts a QQ sign-in flow.
     */
    public int loginWithOEM(Activity activity, String scope, IUiListener listener, String registerChannel,
                            String installChannel, String businessId) {
        listener.onError(new UiError(-1, "no QQ sign-in service here", null));
        return -1;
    }

    public void logout(Context context) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
