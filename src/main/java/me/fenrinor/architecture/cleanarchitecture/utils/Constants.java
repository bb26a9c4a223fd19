/*
 * Shared string constants: data keys, the socket protocol version and the chat server address.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

public interface Constants {
    String FIRST_TAB_DATA = "FIRST_TAB_DATA";
    String SOCKET_VERSION = "v1";
    String MATCH_ID = "MATCH_ID";
    String CHAT_SERVER_URL = "http://chat-server.example/app";
}
