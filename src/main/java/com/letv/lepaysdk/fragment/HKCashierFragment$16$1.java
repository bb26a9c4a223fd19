/*
 * Runnable that loads the card logo at val$appSmallIcon into
 * cardBindHolder.img_cbyer_suport_card_logo, sizing the bitmap to that view's layout width and
 * height. It reaches the fragment through its enclosing task, as this$1.this$0.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$16$1 implements Runnable {
	
	final HKCashierFragment$16 this$1;
	private final String val$appSmallIcon;
	
	HKCashierFragment$16$1(HKCashierFragment$16 task, String appSmallIcon) {
		this.this$1 = task;
		this.val$appSmallIcon = appSmallIcon;
	}

	public void run() {
		NetworkManager networkManager = NetworkManager.getInstance(this$1.this$0.acitivity);
		String appSmallIcon = val$appSmallIcon;
		// These sizes come from LayoutParams, so they are pixels only when the layout fixes them;
		// MATCH_PARENT (-1) or WRAP_CONTENT (-2) would be passed on unchanged.
		int width = this.this$1.this$0.cardBindHolder.img_cbyer_suport_card_logo
		.getLayoutParams().width;
		int height = this.this$1.this$0.cardBindHolder.img_cbyer_suport_card_logo
		.getLayoutParams().height;
		ImageView logoView = this.this$1.this$0.cardBindHolder.img_cbyer_suport_card_logo;
		BitmapUtils.loadBitmap(networkManager, this.this$1.this$0.acitivity, appSmallIcon, width, height, logoView);
	}
}
