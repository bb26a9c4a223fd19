package com.OblaVia.websocket;

/**
 * A handler that ignores everything; callers override what they need.
 */
public class WebSocketConnectionHandler implements WebSocket.ConnectionHandler {
    @Override
    public void onOpen() {
    }

    @Override
    public void onTextMessage(String payload) {
    }

    @Override
    public void onClose(int code, String reason) {
    }
}
