/*
 * Runnable that fetches the picture at val$productUrl and binds it to val$itemIcon at 43 by 43,
 * passing the work to BitmapUtils.loadBitmap with the fragment's acitivity.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$14 implements Runnable {
	
	final HKCashierFragment this$0;
	private final ImageView val$itemIcon;
	private final String val$productUrl;
	
	HKCashierFragment$14(HKCashierFragment fragment, String productUrl, ImageView itemIcon) {
		this.this$0 = fragment;
		this.val$productUrl = productUrl;
		this.val$itemIcon = itemIcon;
	}

	public void run() {
		// NetworkManager is resolved with getInstance each time run is called instead of being
		// kept in a field.
		NetworkManager networkManager = NetworkManager.getInstance(this$0.acitivity);
		String productUrl = val$productUrl;
		ImageView itemIcon = val$itemIcon;
		BitmapUtils.loadBitmap(networkManager, this.this$0.acitivity, productUrl, 43, 43, itemIcon);
	}
}
