/*
 * Loads the image at img into the captured view through BitmapUtils, using the fragment's network
 * manager and context and the fixed arguments 20 and 20.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.utils.BitmapUtils;

class CNCashierFragment$31 implements Runnable {
	final /* synthetic */ CNCashierFragment this$0;

	private final String img;

	private final View view;

	CNCashierFragment$31(
			final /* synthetic */ CNCashierFragment this$0, final String img,
			final View view) {
		this.this$0 = this$0;
		this.img = img;
		this.view = view;
	}

	public void run() {
		BitmapUtils.loadBitmapTB(this$0.mNetworkManager, this$0.context, img, 20, 20, view);
	}
}
