package com.sohu.cyan.android.sdk.push;

import android.content.Context;

import com.sohu.cyan.android.sdk.api.CyanSdk;

/**
 * Tells the comment service to notify a user that someone replied to them.
 */
public class PushManager {

    public static void pushMessage(Context context, String userId, String content) {
        CyanSdk.getInstance(context).pushMessage(userId, content);
    }
}
