/*
 * Checked parser error; requsetData maps it to DATA_IS_ERR and keeps the message.
 */
package com.letv.sport.game.sdk.http.exception;

public class DataIsErrException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataIsErrException(String message) {
		super(message);
	}
}
