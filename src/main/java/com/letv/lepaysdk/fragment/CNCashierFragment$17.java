/*
 * Runnable that, when run, loads a pay mode's icon from its icon_url into the row ImageView given
 * at construction. The image is 40 by 40 and is loaded through the fragment's network manager and
 * context.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.utils.BitmapUtils;

class CNCashierFragment$17 implements Runnable {
    final CNCashierFragment fragment;
    private final Paymodes paymodes;
    private final ImageView itemIcon;

    CNCashierFragment$17(CNCashierFragment fragment, Paymodes paymodes, ImageView itemIcon) {
        this.fragment = fragment;
        this.paymodes = paymodes;
        this.itemIcon = itemIcon;
    }

        @Override
        public void run() {
            BitmapUtils.loadBitmap(fragment.mNetworkManager, fragment.context, paymodes.getIcon_url(), 40, 40, itemIcon);
        }
    }
