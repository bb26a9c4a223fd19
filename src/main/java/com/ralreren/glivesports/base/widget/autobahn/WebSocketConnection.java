/*
 * Wraps one OkHttp WebSocket per instance behind the WebSocket interface. connect checks the
 * address and starts the socket. OkHttp's listener callbacks arrive on its own threads, so each
 * one is re-posted to a main-looper Handler before the ConnectionHandler sees it. The volatile
 * socket and connected fields are the state shared between those threads and the callers of the
 * send and disconnect methods. Both a clean close and a failure end in closed, which clears socket
 * so that connect can be called again.
 */
package com.ralreren.glivesports.base.widget.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A WebSocket client on OkHttp's: connect opens it, the handler hears of opening, messages and
 * closing on the UI thread.
 */
public class WebSocketConnection implements WebSocket {
    private static final int CLOSE_NORMAL = 1000;
    private static final int CLOSE_CONNECTION_LOST = 1006;
    /**
     * One client is shared by every connection. A read timeout of 0 means no timeout, so an idle
     * socket stays open, while a ping every 30 seconds lets OkHttp detect a dead link and report
     * it through onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile okhttp3.WebSocket socket;
    private volatile boolean connected;

    @Override
    public void connect(String wsUri, final ConnectionHandler handler) throws WebSocketException {
        // A second connect throws while a socket exists, including while the first connection is
        // still opening.
        if (socket != null) {
            throw new WebSocketException("already connected");
        }
        if (wsUri == null || !(wsUri.startsWith("ws://") || wsUri.startsWith("wss://"))) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        Request request;
        // Request.Builder rejects a malformed URL with IllegalArgumentException, which is turned
        // into the checked WebSocketException.
        try {
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid WebSockets URI: " + wsUri);
        }
        socket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                // This is set on OkHttp's thread before the handler runs, so isConnected can
                // return true slightly before onOpen is delivered.
                connected = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, final String text) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTextMessage(text);
                    }
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, final ByteString bytes) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onBinaryMessage(bytes.toByteArray());
                    }
                });
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                // Answers the peer's close frame with the same code and reason; onClosed follows
                // once both sides have closed.
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, final int code, final String reason) {
                closed(handler, code, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                // A failure is reported as code 1006 with the throwable's text, so the handler
                // learns of both failure and clean close through the same onClose.
                closed(handler, CLOSE_CONNECTION_LOST, String.valueOf(t));
            }
        });
    }

    private void closed(final ConnectionHandler handler, final int code, final String reason) {
        connected = false;
        // Clearing socket before posting lets the handler reconnect from inside onClose.
        socket = null;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onClose(code, reason);
            }
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    @Override
    public void disconnect() {
        // A local copy, because another thread may null the field between the check and the call.
        okhttp3.WebSocket s = socket;
        if (s != null) {
            s.close(CLOSE_NORMAL, null);
        }
        // connected is cleared at once, but socket stays set until OkHttp reports onClosed, so
        // connect keeps throwing until then.
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendTextMessage(String payload) {
        okhttp3.WebSocket s = socket;
        // Sends are dropped silently while no socket exists.
        if (s != null) {
            s.send(payload);
        }
    }

    @Override
    public void sendBinaryMessage(byte[] payload) {
        okhttp3.WebSocket s = socket;
        if (s != null) {
            s.send(ByteString.of(payload));
        }
    }
}
