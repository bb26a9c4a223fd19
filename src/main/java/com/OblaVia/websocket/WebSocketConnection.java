/*
 * Implements the WebSocket interface on a shared OkHttp client. connect converts the address,
 * opens the socket and installs a listener whose callbacks run on OkHttp's threads and are
 * re-posted to the main looper before the handler sees them. The connected flag is set on open and
 * cleared on close, failure or disconnect, and isConnected reports it. sendTextMessage and
 * disconnect act only once connect has created a socket.
 */
package com.OblaVia.websocket;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

/**
 * The WebSocket connection on okhttp3's client; the handler is told on the main thread.
 */
public class WebSocketConnection implements WebSocket {
    /** Close reasons the handler is given. */
    public static final int CLOSE_NORMAL = 1;
    public static final int CLOSE_CONNECTION_LOST = 5;

    /**
     * One client serves all connections, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private okhttp3.WebSocket socket;
    /**
     * Written from OkHttp's threads and read from the caller's, hence volatile.
     */
    private volatile boolean connected;

    @Override
    public void connect(String wsUri, final ConnectionHandler handler) throws WebSocketException {
        String http = wsUri == null ? null : wsUri.replaceFirst("^ws:", "http:").replaceFirst("^wss:", "https:");
        if (http == null || HttpUrl.parse(http) == null) {
            throw new WebSocketException("bad address: " + wsUri);
        }
        socket = CLIENT.newWebSocket(new Request.Builder().url(http).build(), new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                connected = true;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, final String text) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTextMessage(text);
                    }
                });
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                // Answering the peer's close with 1000 completes the close handshake, after which
                // onClosed reports it.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, final String reason) {
                // The handler always gets CLOSE_NORMAL here, whatever code the peer sent.
                closed(handler, CLOSE_NORMAL, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                // String.valueOf turns a null message into "null" instead of passing null.
                closed(handler, CLOSE_CONNECTION_LOST, String.valueOf(t.getMessage()));
            }
        });
    }

    private void closed(final ConnectionHandler handler, final int code, final String reason) {
        connected = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onClose(code, reason);
            }
        });
    }

    @Override
    public void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
        }
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendTextMessage(String payload) {
        if (socket != null) {
            socket.send(payload);
        }
    }
}
