package com.OblaVia.websocket;

/**
 * A text WebSocket connection: connect with a handler, send text, disconnect.
 */
public interface WebSocket {

    /**
     * Told on the main thread when the connection opens, when a text message arrives and when it
     * closes (with a reason code: 1 closed normally, 5 network failure).
     */
    interface ConnectionHandler {
        void onOpen();

        void onTextMessage(String payload);

        void onClose(int code, String reason);
    }

    void connect(String wsUri, ConnectionHandler handler) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);
}
