/*
 * Raised for an empty body or a null parse result; it becomes DATA_IS_NULL.
 */
package com.letv.sport.game.sdk.http.exception;

public class DataIsNullException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataIsNullException(String message) {
		super(message);
	}
}
