/*
 * Command codes for chat protocol frames, stored as short values. Each request code is paired with
 * the next number as its response, e.g. JOIN 0x0105 with JOIN_ACK 0x0106 and PING 1 with PONG 2.
 */
package com.ralreren.glivesports.chat.protocol;

/**
 * 命令字常量
 *
 */
public class ProtocolCmdConstants {

    public static final short PING = 1;// 心跳请求命令字
    public static final short PONG = 2;// 心跳响应命令字

    public static final short JOIN = 0x0105;// 进入聊天室请求命令字
    public static final short JOIN_ACK = 0x0106;// 进入聊天室响应命令字
    public static final short UNJOIN = 0x0107;// 退出聊天室请求命令字
    public static final short UNJOIN_ACK = 0x0108;// 退出聊天室响应命令字

    public static final short ROOM_MSG = 0x0401;// 发送聊天消息请求命令字
    public static final short ROOM_MSG_ACK = 0x0402;// 发送聊天消息响应命令字
    public static final short ROOM_BROADCAST = 0x0403;// 接受聊天消息广播请求命令字
    public static final short ROOM_BROADCAST_ACK = 0x0404;// 接受聊天消息广播响应命令字

}
