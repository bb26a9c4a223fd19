// Stand-in for the Alipay SDK's PayTask: no Alipay client here, so every payment ends unpaid (user cancel).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Result string the next pay() returns; only a test sets another one. */
    public static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
