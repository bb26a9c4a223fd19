/*
 * Runnable that loads the pciIcon image into val$lepay_img_pci_hk as a 60 by 40 bitmap, through
 * BitmapUtils with the fragment's context.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$26 implements Runnable {
		
		final HKCashierFragment this$0;
		private final ImageView val$lepay_img_pci_hk;
		private final String val$pciIcon;
		
		HKCashierFragment$26(HKCashierFragment fragment, String pciIcon, ImageView imageView){
			this.this$0 = fragment;
			this.val$pciIcon = pciIcon;
			this.val$lepay_img_pci_hk = imageView;
		}

		public void run() {
			// The manager comes from the fragment's mNetworkManager field, so it must be set
			// before this task runs.
			NetworkManager networkManager = this$0.mNetworkManager;
			String pciIcon = val$pciIcon;
			ImageView imageView = val$lepay_img_pci_hk;
			BitmapUtils.loadBitmap(networkManager, this$0.context, pciIcon, 60, 40, imageView);
		}
	}
