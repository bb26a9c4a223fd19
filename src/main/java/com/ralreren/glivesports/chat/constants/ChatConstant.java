package com.ralreren.glivesports.chat.constants;

/**
 * Codes of the chat server's answers.
 */
public class ChatConstant {
    /** code of a join ack that admitted the client to the room */
    public static final int JOIN_CHAT_SUCCESS = 200;
}
