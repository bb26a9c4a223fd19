/*
 * Turns a failed request's status into a short toast. No network gets its own message, and every
 * other failure gets the generic one.
 */
package com.ralreren.glivesports.base.utils;

import android.content.Context;

import com.ralreren.glivesports.R;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.ToastUtil;

/**
 * Tells the user, in a short toast, why a request failed.
 */
public class NetRequestExpToast {

    public static void shortShowNetRequestExp(Context context, FProtocol.NetDataProtocol.ResponseStatus status) {
        // Nothing is shown for a null context or status, a success, or a request that was
        // cancelled.
        if (context == null || status == null || status == FProtocol.NetDataProtocol.ResponseStatus.LOAD_SUCCESS
                || status == FProtocol.NetDataProtocol.ResponseStatus.LOAD_CANCEL) {
            return;
        }
        ToastUtil.shortShow(context, context.getString(
                status == FProtocol.NetDataProtocol.ResponseStatus.LOAD_NET_DISCONNENT
                        ? R.string.core_net_disconnect : R.string.core_request_failed));
    }
}
