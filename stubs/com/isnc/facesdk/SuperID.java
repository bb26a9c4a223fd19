// Stand-in for the SuperID face sign-in SDK (com.isnc.facesdk): no face service here.
package com.isnc.facesdk;

import android.app.Activity;
import android.content.Context;

public class SuperID {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initFaceSDK(Context context) {
    }

    /** There is no face service, so no sign-up screen opens. */
    public static void letvFaceSignup(Activity activity) {
    }

    public static void letvSignupSsoToken(Context context, String ssoToken, LetvSignupCallBack callBack) {
        if (callBack != null) {
            callBack.Fail(-1, "no SuperID service here");
        }
    }

    public interface LetvSignupCallBack {

        void onSuccess(String serverToken);

        void Fail(int errorCode, String message);
    }
}
