package com.OblaVia.websocket;

/**
 * A connection that can't be started (e.g. a malformed address).
 */
public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
