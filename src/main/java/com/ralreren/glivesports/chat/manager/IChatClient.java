/*
 * Contract for a chat-room client: connect to a host and room, disconnect, and query the
 * connection state.
 */
package com.ralreren.glivesports.chat.manager;

/**
 * 聊天客户端对接接口
 *
 */
public interface IChatClient {

    void startConnectServer(String host, int port, String userId, int roomId, String userName, String publicKey);

    void disConnectServer();

    boolean isConnected();
}
