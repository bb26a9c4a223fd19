package com.ralreren.glivesports.base.widget.autobahn;

/**
 * A WebSocket connection that can't be started (bad address, already connected).
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
