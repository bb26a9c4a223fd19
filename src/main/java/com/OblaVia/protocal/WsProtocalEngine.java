/*
 * Runs a two-step fetch: a payload goes out over a WebSocket, the server answers with a JSON
 * notice carrying a data address, key and timestamp, and a fresh notice triggers an HTTP GET whose
 * body is parsed and handed to the observer. dispatch or startWebSocketRequest records the schema,
 * picks a URL and payload builder, then sends on the open connection or connects and sends from
 * onOpen. Notices and responses are filtered against the timestamps and key kept in ByConstants,
 * so that state is shared by all engines. Outcomes reach the observer as WsProtocalEngineObserver
 * codes.
 */
package com.OblaVia.protocal;

import android.content.Context;
import android.text.TextUtils;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.protocalProcess.util.JsonParserUtil;
import com.OblaVia.protocal.protocalProcess.util.ProtocalConstrustor;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ConfigUtil;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYProtocalParser;
import com.OblaVia.websocket.WebSocket;
import com.OblaVia.websocket.WebSocketConnection;
import com.OblaVia.websocket.WebSocketConnectionHandler;
import com.OblaVia.websocket.WebSocketException;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WsProtocalEngine {
    /**
     * Schema of the latest request; the HTTP response is parsed with it, so a dispatch made while
     * a fetch is pending changes how that response is parsed.
     */
    private int curSchema;
    private String requestUrl = "";

    /**
     * Kept in a field because onOpen sends it only once the connection opens, so the value sent is
     * whatever was stored last by then.
     */
    String sendDataStr = "";

    private Context context = null;

    //WebSocket
    final WebSocket mConnection = new WebSocketConnection();

    //http请求的
    private RequestQueue mRequestQueue = null;
    private StringRequest mStringRequest = null;
    WsProtocalEngineObserver observer = null;

    /**
     * Takes the shared queue from RequestManager; with a null context the queue stays null, HTTP
     * requests are never queued and requestHttpFinished ignores responses.
     */
    public WsProtocalEngine(Context cx) {
        this.context = cx;
        if (mRequestQueue == null) {
            mRequestQueue = RequestManager.getRequestQueue(cx);
        }
    }

    public void setObserver(WsProtocalEngineObserver observer) {
        this.observer = observer;
    }

    /**
     * An unknown schema matches no case: it is still stored in curSchema but nothing is sent.
     */
    public void startWebSocketRequest(int schema, Object reqData) {
        curSchema = schema;
        switch (schema) {
            case SchemaDef.WS_BK_MATCH_DETAIL_BEFORE:
                requestBkMatchDetailBeforeData(reqData);
                break;
            case SchemaDef.WS_BK_MATCH_DETAIL_LIVE:
                requestBkMatchDetailLiveData(reqData);
                break;
            case SchemaDef.WS_FB_MATCH_DETAIL_BEFORE:
                requestFbMatchDetailBeforeData(reqData);
                break;
            case SchemaDef.WS_FB_MATCH_DETAIL_LIVE:
                requestFbMatchDetailLiveData(reqData);
                break;
        }
    }


    /**
     * Stores the payload even when not connected, so it becomes the message onOpen sends if a
     * connect later succeeds; nothing is sent right now in that case.
     */
    public void sendWebSocketData(String data) {
        sendDataStr = data;
        if (mConnection.isConnected()) {
            mConnection.sendTextMessage(sendDataStr);
        }
    }

    /**
     * The queue comes from RequestManager and the tag is static, so this also cancels HTTP
     * requests started by other WsProtocalEngine instances.
     */
    public void closeWsConnection() {
        if (mConnection.isConnected()) {
            mConnection.disconnect();
        }

        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(ByConstants.HTTP_TAG);
        }
    }

    public boolean isConnected() {
        return mConnection.isConnected();
    }

    /**
     * Alias for setObserver.
     */
    public void setListener(WsProtocalEngineObserver observer) {
        setObserver(observer);
    }

    /**
     * Alias for startWebSocketRequest.
     */
    public void dispatch(int schema, Object reqData) {
        startWebSocketRequest(schema, reqData);
    }

    /**
     * Alias for closeWsConnection.
     */
    public void disconnect() {
        closeWsConnection();
    }


    //----------------------------------------------------------------------------------------
    //---------------------------------网络请求websocket开始-----------------------------------
    //----------------------------------------------------------------------------------------


    private void requestBkMatchDetailBeforeData(Object reqData) {
        // If the payload builder throws, an empty string is sent instead of abandoning the
        // request.
        requestUrl = UrlDefine.LBWS_BK_DETAIL_BEFORE;
        try {
            sendDataStr = ProtocalConstrustor.ConstructBkMatchDetailBeforeRequestData(reqData);
        } catch (Exception e) {
            sendDataStr = "";
        }

        startRequestWebSocketData();
    }

    private void requestFbMatchDetailBeforeData(Object reqData) {
        requestUrl = UrlDefine.LBWS_BK_DETAIL_BEFORE;
        try {
            sendDataStr = ProtocalConstrustor.ConstructFbMatchDetailBeforeRequestData(reqData);
        } catch (Exception e) {
            sendDataStr = "";
        }

        startRequestWebSocketData();
    }

    private void requestBkMatchDetailLiveData(Object reqData) {
        requestUrl = UrlDefine.LBWS_BK_DETAIL_LIVE;

        try {
            sendDataStr = ProtocalConstrustor.ConstructBkMatchDetailLiveRequestData(reqData);
        } catch (Exception e) {
            sendDataStr = "";
        }

        startRequestWebSocketData();
    }

    private void requestFbMatchDetailLiveData(Object reqData) {
        requestUrl = UrlDefine.LBWS_BK_DETAIL_LIVE;

        try {
            sendDataStr = ProtocalConstrustor.ConstructFbMatchDetailLiveRequestData(reqData);
        } catch (Exception e) {
            sendDataStr = "";
        }

        startRequestWebSocketData();
    }

    //已连接则直接发送，否则先连接服务器
    private void startRequestWebSocketData() {
        // When a connection is already open, the requestUrl just chosen is not used; the payload
        // goes to whatever endpoint is connected.
        ConfigUtil.showLog("ProtocalEngine  data", sendDataStr);
        if (mConnection.isConnected()) {
            mConnection.sendTextMessage(sendDataStr);
        } else {
            // A WebSocketException from connect is caught with no observer callback.
            try {
                mConnection.connect(requestUrl, new WebSocketConnectionHandler() {

                    @Override
                    public void onOpen() {
                        // Progress is reported before the stored payload is sent.
                        observer.OnWsProtocalProcess(WsProtocalEngineObserver.PCS_CONNECTING_SUC);
                        mConnection.sendTextMessage(sendDataStr);
                    }

                    @Override
                    public void onTextMessage(String payload) {
                        // Every text frame is treated as a notice and goes through
                        // requestWSFinished.
                        requestWSFinished(payload);
                    }

                    @Override
                    public void onClose(int code, String reason) {
                        try {
                            // Close codes 1 and 7 are reported as progress, 2 as timeout, 3, 4 and
                            // 6 as connection closed, 5 as network error; any other code reports
                            // nothing, and exceptions thrown by the observer are swallowed.
                            switch (code) {
                                case 1:
                                    observer.OnWsProtocalProcess(WsProtocalEngineObserver.PCS_CLOSE_NORMAL);
                                    break;
                                case 2:
                                    observer.OnWsProtocalError(WsProtocalEngineObserver.ERROR_TIME_OUT);
                                    break;
                                case 3:
                                case 4:
                                    observer.OnWsProtocalError(WsProtocalEngineObserver.ERROR_CONNECT_CLOSE);
                                    break;
                                case 5:
                                    observer.OnWsProtocalError(WsProtocalEngineObserver.ERROR_NETWORK);
                                    break;
                                case 6:
                                    observer.OnWsProtocalError(WsProtocalEngineObserver.ERROR_CONNECT_CLOSE);
                                    break;
                                case 7:
                                    observer.OnWsProtocalProcess(WsProtocalEngineObserver.PCS_CLOSE_RECONNECT);
                                    break;
                            }

                        } catch (Exception e) {
                        }

                    }

                });
            } catch (WebSocketException e) {
            }
        }
    }

    //Ws数据接收回调函数
    void requestWSFinished(String data) {
        // Null or empty messages report ERROR_NO_DATA; any exception from parseData reports
        // ERROR_PARSE_DATA.
        if (data == null || data.length() == 0) {
            if (observer != null) {
                observer.OnWsProtocalError(WsProtocalEngineObserver.ERROR_NO_DATA);
            }
        }

        try {
            parseData(data);
        } catch (Exception e) {
            //解析出错了
            if (observer != null) {
                observer.OnWsProtocalError(WsProtocalEngineObserver.ERROR_PARSE_DATA);
            }
        }
    }

    private void parseData(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        String url;
        String sessionKey = "";
        String lastTime;
        // The address is stored globally before the timestamp and key checks, so even a notice
        // rejected below updates it.
        if (jsonObject.has("url")) {
            url = JsonParserUtil.parseStr(jsonObject, "url", "");
            ByConstants.url = url;
        }

        if (jsonObject.has("k")) {
            sessionKey = JsonParserUtil.parseStr(jsonObject, "k", "");

        }

        if (jsonObject.has("t")) {
            lastTime = JsonParserUtil.parseStr(jsonObject, "t", "");

            // Compared as strings: with stored "1004", a t of "1005" passes and is stored, while a
            // repeat of "1005" returns here; a notice without t skips this check.
            if (lastTime.compareTo(ByConstants.lastTime) <= 0) {
                return;
            }

            ByConstants.lastTime = lastTime;
        }

        // A missing, empty or unchanged key stops here, so a key equal to the stored one never
        // triggers another fetch.
        if (TextUtils.isEmpty(sessionKey) || sessionKey.equals(ByConstants.sessionKey)) {
            return;
        }

        ByConstants.sessionKey = sessionKey;

        String requestUrl = "http://" + ByConstants.url + "?k=" + sessionKey;
        startHttpRequestGet(requestUrl);

    }

    void startHttpRequestGet(String url) {
        ConfigUtil.showLog("ProtocalEngine  url", url);
        mStringRequest = new StringRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        requestHttpFinished(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, timeouts included, is reported as ERROR_PARSE_DATA.
                observer.OnWsProtocalError(WsProtocalEngineObserver.ERROR_PARSE_DATA);

            }
        });
        // A 15-second timeout with zero retries means one attempt; the backoff multiplier only
        // matters on retries, so it has no effect here.
        int timeout = 15000;
        int maxRetries = 0;
        float backoffmultiplier = 1.0f;

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeout, maxRetries, backoffmultiplier);
        mStringRequest.setRetryPolicy(retryPolicy);
        // Caching is off so every new key is fetched from the network.
        mStringRequest.setShouldCache(false);
        mStringRequest.setTag(ByConstants.HTTP_TAG);
        if (mRequestQueue != null && mStringRequest != null) {
            mRequestQueue.add(mStringRequest);
        }
    }

    /**
     * Returns true only when the response's serverTime is greater, as a string, than the stored
     * one, and then stores it; a missing field counts as "0", and invalid JSON returns false.
     */
    private boolean checkTime(String response) {
        boolean isLatest = false;
        try {
            JSONObject obj = new JSONObject(response);
            String serverTime = "0";
            if (obj.has("serverTime")) {
                serverTime = JsonParserUtil.parseStr(obj, "serverTime", "");
            }

            if (serverTime.compareTo(ByConstants.serverTime) > 0) {
                ByConstants.serverTime = serverTime;
                isLatest = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isLatest;
    }

    void requestHttpFinished(String data) {
        if (context == null) {
            return;
        }
        ConfigUtil.showLog("ProtocalEngine ", "url=" + requestUrl + "   &&&&&&&data&&&&&&&&&    " + data);

        // Responses whose serverTime is not newer are dropped silently; null or non-JSON data
        // fails inside checkTime and is dropped the same way.
        if (!checkTime(data)) {
            return;
        }

        if (data == null || data.length() == 0) {
            if (observer != null) {
                observer.OnWsProtocalError(WsProtocalEngineObserver.ERROR_NO_DATA);
            }
        }

        try {
            // Parsed with curSchema, which is the schema of the most recent dispatch.
            Object retData = ZYProtocalParser.ParseResponseData(curSchema, data);
            observer.OnWsProtocalFinished(retData);

        } catch (Exception e) {
            //解析出错了
            if (observer != null) {
                observer.OnWsProtocalError(WsProtocalEngineObserver.ERROR_PARSE_DATA);
            }
        }
    }
}
