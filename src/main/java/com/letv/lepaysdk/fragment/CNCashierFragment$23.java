/*
 * Pay-result callback whose re-pay action logs the call and asks refreshDataCallback to refresh
 * with true. If that callback is null, only the log happens.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.utils.LOG;

class CNCashierFragment$23 implements PayResultCallBack {
    final CNCashierFragment fragment;

    CNCashierFragment$23(CNCashierFragment fragment) {
        this.fragment = fragment;
    }

        @Override
        public void onRePay() {
            LOG.logD("onRePay()");
            if (null != fragment.refreshDataCallback) {
                fragment.refreshDataCallback.onRefresh(true);
            }
        }
    }
