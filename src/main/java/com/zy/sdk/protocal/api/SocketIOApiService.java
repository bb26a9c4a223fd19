/*
 * Manages one Socket.IO connection that uses only the websocket transport and passes its lifecycle
 * events to a SocketCallBack. initSocket stores the callback, registers the listeners and
 * connects. On connect, an "init" event is emitted first, and the URL from its acknowledgement,
 * forced to https, goes to onInitFinish. closeSocket removes all listeners, disconnects, drops the
 * callback and clears the socket, so the next getSocket builds a new one.
 */
package com.zy.sdk.protocal.api;

import com.ralreren.standin.server.StandInHttps;
import com.zy.sdk.protocal.bean.responseBean.SocketResponseDataInit;
import com.zy.sdk.protocal.utils.JsonUtil;
import com.zy.sdk.utils.L;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOApiService {
    private Socket mSocket = null;
    /**
     * Set by initSocket and cleared by closeSocket; each listener checks it for null before using
     * it.
     */
    private SocketCallBack callBack;

    /**
     * 获取socket.io 实例,可以监听等
     */
    public Socket getSocket() {
        // Created once and reused until closeSocket sets it to null; a malformed URI is rethrown
        // as an unchecked RuntimeException.
        if (mSocket == null) {
            try {
                IO.Options opts = new IO.Options();
                // Only the websocket transport is allowed, so there is no long-polling fallback.
                opts.transports = new String[]{"websocket"};
                mSocket = IO.socket(StandInHttps.plain("https://push-ws.example/live"), opts);
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }
        return mSocket;
    }

    public void initSocket(SocketCallBack callBack) {
        this.callBack = callBack;
        mSocket = getSocket();
        if (mSocket != null) {
            mSocket.on("connect", onConnect);
            mSocket.on("disconnect", onDisconnect);
            mSocket.on("connect_error", onConnectError);
            // A connect timeout goes to the same listener as a connect error, so callBack.onError
            // cannot tell the two apart.
            mSocket.on("connect_timeout", onConnectError);
            // The listeners are registered before connect, so the first connect event is not
            // missed.
            mSocket.connect();
        }
    }

    public void closeSocket() {
        if (mSocket != null) {
            try {
                // off() with no arguments removes every listener, so no callback runs while
                // disconnecting.
                mSocket.off();
                mSocket.disconnect();
                if (callBack != null){
                    callBack = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing and clearing happen in finally, so even if disconnect throws, the socket
                // is closed and the next getSocket creates a new one.
                mSocket.close();
                mSocket = null;
            }
        }
    }

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // initData runs before callBack.onConnect, so the init event is emitted before the
            // callback hears about the connection.
            initData();
            if (callBack != null) {
                callBack.onConnect(args);
            }
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (callBack != null) {
                callBack.disConnect(args);
            }
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (callBack != null) {
                callBack.onError(args);
            }
        }
    };

    /**
     * socket connect success will first execute init method
     */
    private void initData() {
        if (mSocket != null) {
            if (mSocket.connected()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("source", "0102");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("init", json, new Ack() {

                    @Override
                    public void call(Object... args) {
                        L.d(args.toString());
                        // The first acknowledgement argument is parsed as a JSON object into a
                        // string map.
                        String dataStr = args[0].toString();
                        Map<String, String> dataInitMap = JsonUtil.getInstance().convertString2Bean(dataStr, Map.class);
                        if (dataInitMap.containsKey("url") && dataInitMap.get("url") != null && !dataInitMap.get("url").contains("http:")) {
                            String url = dataInitMap.get("url");
                            if (!url.startsWith("https:")) {
                                url = "https:" + url;
                            }
                            dataInitMap.put("url", url);
                            SocketResponseDataInit dataInit = new SocketResponseDataInit();
                            dataInit.setData(dataInitMap);
                            if (callBack != null) {
                                callBack.onInitFinish(dataInit);
                            }
                        }

                    }
                });
            }
        }
    }
}
