/*
 * Runnable that, when run, loads the image at productUrl at 43 by 43 using the fragment's network
 * manager and context. Unlike CNCashierFragment$1, the target ImageView is supplied by the caller.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.utils.BitmapUtils;

class CNCashierFragment$2 implements Runnable {
    final CNCashierFragment fragment;
    private final ImageView itemIcon;
    private final String productUrl;

    CNCashierFragment$2(CNCashierFragment fragment, String productUrl, ImageView itemIcon) {
        this.fragment = fragment;
        this.productUrl = productUrl;
        this.itemIcon = itemIcon;
    }

        @Override
        public void run() {
            BitmapUtils.loadBitmap(fragment.mNetworkManager, fragment.context, productUrl, 43, 43, itemIcon);
        }
    }
