/*
 * Wraps a JSONException from parsing; requsetData reports it as DATA_CAN_NOT_PARSE.
 */
package com.letv.sport.game.sdk.http.exception;

public class JsonCanNotParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public JsonCanNotParseException(String message) {
		super(message);
	}
}
