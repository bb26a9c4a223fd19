/*
 * Callback that receives a payment's type, payment number and order ID.
 */
package com.letv.lepaysdk.callback;

public interface OnPayResultListener {
	public void loop(final String type, final String payNo, final String orderID);
}
