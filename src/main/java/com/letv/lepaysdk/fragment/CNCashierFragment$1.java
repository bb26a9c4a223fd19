/*
 * Runnable that, when run, loads the image at productUrl into the fragment's
 * lepay_cashier_one_imgeview at 43 by 43, using the fragment's network manager and context.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.utils.BitmapUtils;

class CNCashierFragment$1 implements Runnable {
    final CNCashierFragment fragment;
    private final String productUrl;

    CNCashierFragment$1(CNCashierFragment fragment, String productUrl) {
        this.fragment = fragment;
        this.productUrl = productUrl;
    }

    @Override
    public void run() {
        BitmapUtils.loadBitmap(fragment.mNetworkManager, fragment.context, productUrl, 43, 43,
                fragment.lepay_cashier_one_imgeview);
    }
}
