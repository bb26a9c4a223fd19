/*
 * Manages one Socket.IO connection over WebSocket only and forwards its events to a
 * SocketCallBack. initSocket stores the callback, creates the socket lazily through getSocket,
 * registers the listeners and opens the socket. On connect it emits an init request and passes the
 * acknowledged reply on as a SocketResponseDataInit. closeSocket removes all listeners, drops the
 * callback and discards the socket, so the next getSocket builds a new one.
 */
package letv.plugin.protocal.api;

import io.socket.emitter.Emitter;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.Map;

import letv.plugin.protocal.bean.responseBean.SocketResponseDataInit;
import letv.plugin.protocal.utils.JsonUtil;
import letv.plugin.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOApiService {
    private Socket mSocket;
    private SocketCallBack callBack;

    public Socket getSocket() {
        if (mSocket == null) {
            try {
                IO.Options opts = new IO.Options();
                opts.transports = new String[]{"websocket"};
                mSocket = IO.socket("https://push.example/sports", opts);
            } catch (URISyntaxException e) {
                // An invalid URI is rethrown unchecked, so callers of getSocket and initSocket are
                // not forced to handle it.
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
            // Connection errors and connection timeouts share one listener, so the callback's
            // onError cannot tell them apart.
            mSocket.on("connect_timeout", onConnectError);
            mSocket.open();
        }

    }

    public void closeSocket() {
        if (mSocket != null) {
            try {
                // Listeners are removed before disconnecting, so the disconnect event no longer
                // reaches the callback.
                mSocket.off();
                mSocket.disconnect();
                if (callBack != null) {
                    callBack = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mSocket.close();
                mSocket = null;
            }
        }
    }

    //初始化
    private void initData() {
        // Skips the init request unless the socket exists and is connected.
        if (null == mSocket || !mSocket.connected()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("source", "0102");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("init", obj, new Ack() {
            @SuppressWarnings("unchecked")
            @Override
            public void call(Object... args) {
                L.d(args.toString());
                String data = args[0].toString();
                Map obj = JsonUtil.getInstance().convertString2Bean(data, Map.class);
                if (!obj.containsKey("url") || obj.get("url") == null || ((String) obj.get("url")).contains("http:")) {
                    return;
                }
                obj.put("url", "http:" + obj.get("url"));
                SocketResponseDataInit socketResponseDataInit = new SocketResponseDataInit();
                socketResponseDataInit.setData(obj);
                if (callBack != null) {
                    callBack.onInitFinish(socketResponseDataInit);
                }

            }
        });
    }

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The init request is sent before the callback's onConnect runs.
            initData();
            if (callBack != null) {
                callBack.onConnect(args);
            }

        }
    };
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (callBack != null) {
                callBack.disConnect(args);
            }

        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (callBack != null) {
                callBack.onError(args);
            }

        }
    };
}
