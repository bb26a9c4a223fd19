/*
 * Takes the whole frames decoded by earlier pipeline stages, reads each frame's header through
 * ProtocolHandler.getHeaderObj, and dispatches on the command. Join acks go to handleJoinAck with
 * the context. Room messages and broadcasts go to handleMsg with the channel. Any other command is
 * only logged. When the channel goes inactive, the heartbeat held by the ChatConnectServerHandler
 * singleton is cancelled, and any exception closes the channel.
 */
package com.ralreren.glivesports.chat.handler;

import com.ralreren.glivesports.chat.client.ChatClient;
import com.ralreren.glivesports.chat.client.ProtocolHandler;
import com.ralreren.glivesports.chat.protocol.Header;
import com.ralreren.glivesports.chat.protocol.ProtocolCmdConstants;
import com.velnolio.utils.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * Last handler of the chat pipeline: hands each whole frame to ChatClient by its command.
 */
public class ChatClientHandler extends SimpleChannelInboundHandler<byte[]> {
    private static final String TAG = ChatClientHandler.class.getSimpleName();

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, byte[] data) throws Exception {
        Header header = ProtocolHandler.getHeaderObj(data);
        if (header == null) {
            // Frames whose header cannot be read are dropped without a log.
            return;
        }
        switch (header.getCmd()) {
            case ProtocolCmdConstants.JOIN_ACK:
                ChatClient.handleJoinAck(ctx, data);
                break;
            case ProtocolCmdConstants.ROOM_MSG:
            // Room messages and broadcasts share one handler.
            case ProtocolCmdConstants.ROOM_BROADCAST:
                ChatClient.handleMsg(ctx.channel(), data);
                break;
            default:
                LogUtil.d(TAG, "cmd " + header.getCmd());
                break;
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ChatConnectServerHandler handler = ChatConnectServerHandler.getInstance();
        if (handler.mHeartBeat != null) {
            // cancel(false) stops further beats without interrupting one already running, so no
            // heartbeat is written to the dead channel.
            handler.mHeartBeat.cancel(false);
        }
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        LogUtil.e(TAG, "exceptionCaught " + cause);
        // Closing the channel leads to channelInactive, which also cancels the heartbeat.
        ctx.close();
    }
}
