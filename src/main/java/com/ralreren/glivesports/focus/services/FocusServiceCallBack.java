/*
 * Reports a focus service result: success() carries no data, while fail() carries an integer error
 * code.
 */
package com.ralreren.glivesports.focus.services;

public interface FocusServiceCallBack {

	public void success();
	
	public void fail(int errorcode);
}
