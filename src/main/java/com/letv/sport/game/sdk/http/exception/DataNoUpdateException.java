/*
 * Checked exception that requsetData reports as DATA_NO_UPDATE, without keeping its message.
 */
package com.letv.sport.game.sdk.http.exception;

public class DataNoUpdateException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataNoUpdateException(String message) {
		super(message);
	}
}
