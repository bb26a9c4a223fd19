package com.ralreren.glivesports.base.widget.autobahn;

/**
 * A WebSocket client connection whose events reach the handler on the UI thread.
 */
public interface WebSocket {

    interface ConnectionHandler {
        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }

    void connect(String wsUri, ConnectionHandler handler) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);

    void sendBinaryMessage(byte[] payload);
}
