/*
 * Single-method callback a fragment can invoke to request a retry.
 */
package com.letv.lepaysdk.callback;

public interface ReTryFragmentListener {
	void reTry();
}
