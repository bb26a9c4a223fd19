/*
 * Static helpers for a Netty chat client. initBootstrap builds a pipeline that frames incoming
 * bytes by a length field, turns frames into byte arrays, and passes them to ChatClientHandler,
 * while outgoing byte arrays are written as-is. sendJoinChatReq sends the join request.
 * handleJoinAck starts the heartbeat through the shared ChatConnectServerHandler singleton only
 * when the join succeeds. handleMsg forwards each room message to that singleton and acknowledges
 * it on the same channel. Every packet is built and parsed by ProtocolHandler from a Header plus
 * an optional body.
 */
package com.ralreren.glivesports.chat.client;

import com.alibaba.fastjson.JSON;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.chat.constants.ChatConstant;
import com.ralreren.glivesports.chat.handler.ChatClientHandler;
import com.ralreren.glivesports.chat.handler.ChatConnectServerHandler;
import com.ralreren.glivesports.chat.protocol.Header;
import com.ralreren.glivesports.chat.protocol.JoinChatAckModel;
import com.ralreren.glivesports.chat.protocol.JoinChatModel;
import com.ralreren.glivesports.chat.protocol.RoomMsgAckModel;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.handler.timeout.ReadTimeoutHandler;

public class ChatClient {
	private static final String TAG = ChatClient.class.getSimpleName();

	private static final int maxFrameLength = 1024 * 1024;
	private static final String FRAME_DECODER = "frameDecoder";
	private static final String BYTES_DECODER = "bytesDecoder";
	private static final String BYTES_ENCODER = "bytesEncoder";
	private static final String READ_TIMEOUT = "readtimeout";
	private static final String CLIENT_HANDLER = "handler";

    /**
     * 初始化连接服务器
     * @param bootstrap
     * @param group
     * @return
     */
	public static Bootstrap initBootstrap( Bootstrap bootstrap, EventLoopGroup group) {
		try {
			// Options set here apply to every channel this bootstrap later connects.
			bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
			bootstrap.option(ChannelOption.TCP_NODELAY, true);
			bootstrap.group(group).channel(NioSocketChannel.class);
			bootstrap.handler(new ChannelInitializer<Channel>() {
				@Override
				protected void initChannel(Channel ch) throws Exception {
					ChannelPipeline pipeline = ch.pipeline();
					// Frame length is 4 + 4 + length-field value + 16, so a field value of 100
					// yields a 124-byte frame with nothing stripped. Frames over 1 MiB make the
					// decoder throw.
					pipeline.addLast(FRAME_DECODER, new LengthFieldBasedFrameDecoder(maxFrameLength, 4, 4,16, 0));
					pipeline.addLast(BYTES_DECODER, new ByteArrayDecoder());
					pipeline.addLast(BYTES_ENCODER, new ByteArrayEncoder());
					// Closes the channel after 60 seconds with no inbound data, so a joined room
					// relies on the heartbeat and server replies to stay open.
					pipeline.addLast(READ_TIMEOUT, new ReadTimeoutHandler(60));
					pipeline.addLast(CLIENT_HANDLER, new ChatClientHandler());
				}
			});

		} catch (Exception e) {
			// On failure the exception is only logged, and the same bootstrap object is still
			// returned to the caller.
			LogUtil.e(TAG, "getBootstrap:exception," + e.toString());
		}
		return bootstrap;
	}
    /**
     * 发送加入聊天请求
     * @param channel
     * @param cType
     * @param cVersion
     * @param roomId
     * @param groupMode
	 * @param token
     */
    public static void sendJoinChatReq(Channel channel, int cType, String cVersion, String roomId, int groupMode,
									   String token){
		// An absent or inactive channel drops the request silently, and the caller gets no signal.
		if(channel == null || !channel.isActive())
			return;
		LogUtil.d(TAG,"sendJoinChatReq:roomId:"+roomId);
        JoinChatModel jcm = new JoinChatModel();
        jcm.setcType(cType);
        jcm.setcVersion(cVersion);
		jcm.setToken(token);
        jcm.setRoomId(roomId);
        jcm.setGroupMode(groupMode);
        jcm.setcAppName("RalreRen_SuperPhone");
		Header h = new Header();
        h.setCmd((short) 0x0105);
        channel.writeAndFlush(ProtocolHandler.getProtocolBytes(h,jcm));


    }
    /**
     * 处理加入聊天ack
     * @param ctx
     * @param bodyData
     */
    public static void handleJoinAck(ChannelHandlerContext ctx, byte[] bodyData) {
		LogUtil.i(TAG,"handleJoinAck");
	    byte[] body =ProtocolHandler.getBody(bodyData);
		JoinChatAckModel joinChatAckModel = JSON.parseObject(new String(body), JoinChatAckModel.class);

		// Only a successful join starts the heartbeat, with the value 30000; the callback below
		// runs for every ack code.
		if(joinChatAckModel.getCode() == ChatConstant.JOIN_CHAT_SUCCESS)
			ChatConnectServerHandler.getInstance().startHeartThread(ctx, 30 * 1000);

		ChatConnectServerHandler.getInstance().joinChatCallBack(joinChatAckModel);
    }

    /**
     * 处理消息返回
     * @param channel 每个intime聊天室对应的channel
     * @param data
     */
    public static void handleMsg(Channel channel, byte[] data) {
        // The UI is notified before the channel check, so a message is delivered even when no ack
        // can be sent.
        byte[] body = ProtocolHandler.getBody(data);
        final String msg  = new String(body);

        //回调给ui
        ChatConnectServerHandler.getInstance().onReceiveChatMsg(msg);

        if (channel == null || !channel.isActive())
            return;

        // The incoming header's "to" value is echoed back as the ack header's "from".
        int msgId = ProtocolHandler.getHeaderObj(data).getTo();
        int roomId = ChatConnectServerHandler.getInstance().getChatRoomId();
        RoomMsgAckModel roomMsgAckModel = new RoomMsgAckModel();
        roomMsgAckModel.setRoomId(roomId);

        Header h = new Header();
        h.setFrom(msgId);
        h.setCmd((short) 0x0402);
        channel.writeAndFlush(ProtocolHandler.getProtocolBytes(h, roomMsgAckModel));

    }

	/**
	 * 发送心跳包
	 * @param channel
	 */
	public static void sendHeartBeat(Channel channel) {
		// The packet is built before the channel check, so it is discarded when the channel is
		// inactive.
		byte[] bytes = ProtocolHandler.getProtocolBytes(new Header((short) 1,0, 0), null);
		if (channel == null || !channel.isActive())
			return;
		channel.writeAndFlush(bytes);
		LogUtil.d(TAG, "sendHeartBeat");
	}

}
