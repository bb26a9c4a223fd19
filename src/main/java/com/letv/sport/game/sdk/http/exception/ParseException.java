/*
 * Wraps any other parser failure; requsetData reports it as DATA_PARSE_EXCEPTION.
 */
package com.letv.sport.game.sdk.http.exception;

public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}
}
