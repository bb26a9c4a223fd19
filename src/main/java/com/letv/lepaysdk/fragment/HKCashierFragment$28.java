/*
 * Runnable that loads nortonIcon into the view held as val$lepay_img_norhon_hk, asking BitmapUtils
 * for a 60 by 40 bitmap with the fragment's context.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$28 implements Runnable {
		
		final HKCashierFragment this$0;
		private final ImageView val$lepay_img_norhon_hk;
		private final String val$nortonIcon;
		
		HKCashierFragment$28(HKCashierFragment fragment, String nortonIcon, ImageView imageView){
			this.this$0 = fragment;
			this.val$nortonIcon = nortonIcon;
			this.val$lepay_img_norhon_hk = imageView;
		}

		public void run() {
			// The fragment's stored mNetworkManager is used directly, so it must be initialised
			// before this runs.
			NetworkManager networkManager = this$0.mNetworkManager;
			String nortonIcon = val$nortonIcon;
			ImageView imageView = val$lepay_img_norhon_hk;
			BitmapUtils.loadBitmap(networkManager, this$0.context, nortonIcon, 60, 40, imageView);
		}
	}
