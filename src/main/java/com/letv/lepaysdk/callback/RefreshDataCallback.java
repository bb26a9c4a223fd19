/*
 * Callback reporting as a boolean whether a data refresh succeeded.
 */
package com.letv.lepaysdk.callback;

public interface RefreshDataCallback {
	public void onRefresh(boolean result);
}
