/*
 * Thin facade over the ChatConnectServerHandler singleton. Each method logs through LogUtil and
 * forwards to the same shared handler, so connection state and callbacks are common to every
 * ChatClientManager. A connection is started with startConnectServer, and observers are added and
 * removed with the callback methods. Room info strings and the close request are passed straight
 * to the handler.
 */
package com.ralreren.glivesports.chat.manager;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.chat.callback.IChatIOCallback;
import com.ralreren.glivesports.chat.handler.ChatConnectServerHandler;

/**
 * 聊天室对接客户端
 *
 */
public class ChatClientManager implements IChatClient {

    private static final String TAG = ChatClientManager.class.getSimpleName();
    public static final String ROOM_ID = "room_id";
    private final String versionCode;

    public ChatClientManager() {
        versionCode = "1.0.1";
    }

    @Override
    public void startConnectServer(String host, int port,String id, int roomId, String userId, String publicKey) {
        LogUtil.i(TAG, "startConnectServer:chatiosdk version:" + getVersion());
        // The interface calls the third and fifth parameters userId and userName, while here they
        // are id and userId. The handler receives roomId, userId, id, a fixed 0, then publicKey,
        // so this order must match startConnection's parameters.
        ChatConnectServerHandler.getInstance().startConnection(host, port, roomId, userId, id, 0, publicKey);
    }

    @Override
    public void disConnectServer() {
        LogUtil.i(TAG, "disConnectServer");
        ChatConnectServerHandler.getInstance().disConnectServer();
    }

    @Override
    public boolean isConnected() {
        // The handler is queried twice, so the logged value and the returned value can differ if
        // the state changes in between.
        LogUtil.i(TAG, "isConnected = " + ChatConnectServerHandler.getInstance().isConnected());
        return ChatConnectServerHandler.getInstance().isConnected();
    }

    public void addChatIOCallback(IChatIOCallback callback) {
        LogUtil.d(TAG, "addChatIOCallback = " + callback);
        ChatConnectServerHandler.getInstance().addChatIOCallback(callback);
    }

    public void removeChatIOCallback(IChatIOCallback callback) {
        LogUtil.d(TAG, "removeChatIOCallback = " + callback);
        ChatConnectServerHandler.getInstance().removeChatIOCallback(callback);
    }

    public void removeAllChatIOCallbacks() {
        LogUtil.d(TAG, "removeAllChatIOCallbacks");
        ChatConnectServerHandler.getInstance().removeAllChatIOCallback();
    }

    public String getVersion() {
        return versionCode;
    }

    public void handleChatRecordsInfo(String data) {
        LogUtil.d(TAG, "handleChatRecordsInfo data = " + data);
        ChatConnectServerHandler.getInstance().handleRoomInfo(data);
    }

    public void closeChatRoom() {
        ChatConnectServerHandler.getInstance().closeChatRoom();
    }
}
