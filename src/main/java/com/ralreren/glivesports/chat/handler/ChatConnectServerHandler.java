/*
 * Keeps one process-wide chat connection: startConnection stores the server address and room
 * parameters, then connectToServer starts a single-thread scheduler that runs doConnection now and
 * again 30 seconds after each run ends. Each run opens a Netty channel, sends a join request and
 * blocks until the channel closes, so a dropped or failed connection is retried until
 * disConnectServer stops the scheduler and closes the channel. Registered IChatIOCallback
 * listeners receive join, message, history, room-closed, user-data and exit events through the
 * dispatch methods. Heartbeats run on the channel's own event loop once startHeartThread is given
 * its context.
 */
package com.ralreren.glivesports.chat.handler;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.chat.callback.IChatIOCallback;
import com.ralreren.glivesports.chat.client.ChatClient;
import com.ralreren.glivesports.chat.protocol.JoinChatAckModel;
import com.ralreren.glivesports.entity.MatchDetailEntity;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.util.concurrent.ScheduledFuture;

import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 长连接操作类
 */
public class ChatConnectServerHandler {

    /**
     * Created on first addChatIOCallback and null until then, which each dispatch method checks
     * before iterating.
     */
    public Vector<IChatIOCallback> mChatIOCallbacks;
    private ScheduledExecutorService executorService;
    /**
     * Holds the event loop group of the latest connection attempt; doConnection shuts that group
     * down when the attempt ends.
     */
    private EventLoopGroup eventLoopGroup;
    /**
     * Handle to the periodic heartbeat from startHeartThread, kept so it can be cancelled.
     */
    public volatile ScheduledFuture<?> mHeartBeat;         //心跳
    public Thread mHeartThread;                            //心跳线程
    /**
     * Prevents a second reconnection loop; set in connectToServer and cleared by disConnectServer.
     */
    private boolean mIsConnecting = false;
    private static ChatConnectServerHandler sInstance = null;
    private static final String TAG = ChatConnectServerHandler.class.getSimpleName();
    Bootstrap mBootstrap;
    public Channel mClientChannel;
    private String mIp;
    private int mPort;
    private String cVersion;
    private int cType;
    /**
     * Room id kept as text; getChatRoomId parses it to an int.
     */
    public String mChatRoomId;
    public String mChatToken;
    private int groupMode;

    /**
     * Created lazily under the class lock so concurrent first callers share one instance.
     */
    public static synchronized ChatConnectServerHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ChatConnectServerHandler();
        }
        return sInstance;
    }

    /**
     * 开始连接设置相应的参数
     *
     * @param ip        ip地址
     * @param port      端口号
     * @param cType     ctype
     * @param cVersion  cversion
     * @param roomId    roomId
     * @param groupMode 群聊模式
     * @param vipToken  vipToken
     */
    public void startConnection(String ip, int port, int cType, String cVersion, String roomId, int groupMode, String vipToken) {
        LogUtil.d(TAG, "startConnection");
        initConnection(ip, port, cType, cVersion, roomId, groupMode, vipToken);
        // Parameters are stored first because doConnection reads them later on the scheduler
        // thread.
        connectToServer();
    }

    /**
     * 设置连接相关参数
     *
     * @param ip        ip地址
     * @param port      端口号
     * @param ctype     ctype
     * @param cversion  cversion
     * @param roomId    roomId
     * @param groupMode 群聊模式
     * @param vipToken  vipToken
     */
    public void initConnection(String ip, int port, int ctype, String cversion, String roomId, int groupMode, String vipToken) {
        mIp = ip;
        mPort = port;
        cType = ctype;
        cVersion = cversion;
        mChatRoomId = roomId;
        mChatToken = vipToken;
        this.groupMode = groupMode;
    }


    /**
     * 连接服务器，开始连接、加入房间
     */
    public void connectToServer() {
        synchronized (this) {
            // A call while a loop is active returns without scheduling, so repeated calls never
            // start parallel connection attempts.
            if (!mIsConnecting) {
                mIsConnecting = true;
                LogUtil.d(TAG, "start connect to server");
            } else {
                LogUtil.d(TAG, "is in connecting");
                return;
            }
        }
        // Stops any earlier scheduler before replacing it; shutdown prevents further runs but does
        // not interrupt one in progress.
        if (executorService != null) {
            executorService.shutdown();
        }
        executorService = Executors.newScheduledThreadPool(1);
        // scheduleWithFixedDelay waits for the previous run to finish, and doConnection returns
        // only after its channel closes or connecting fails, so a retry comes 30 seconds after
        // each disconnect, not every 30 seconds while connected.
        executorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "scheduleWithFixedDelay run");
                doConnection();
            }
        }, 0, 30, TimeUnit.SECONDS);
    }


    public void doConnection() {
        EventLoopGroup group = null;
        try {
            LogUtil.d(TAG, "doConnection");
            // An open channel from an earlier run is closed before a new one is made.
            if (mClientChannel != null && mClientChannel.isOpen()) {
                LogUtil.d(TAG, "close old channel");
                mClientChannel.close();
            }
            // A fresh group per attempt, because the finally block shuts down each attempt's group
            // when it ends.
            group = new NioEventLoopGroup();
            eventLoopGroup = group;
            mBootstrap = new Bootstrap();
            ChatClient.initBootstrap(mBootstrap, group);
            // sync throws if connecting fails, which ends this run in the catch block and leaves
            // the retry to the scheduler.
            mClientChannel = mBootstrap.connect(mIp, mPort).sync().channel();

            if (mClientChannel != null && mClientChannel.isActive()) {
                //进入房间
                ChatClient.sendJoinChatReq(mClientChannel, cType, cVersion, mChatRoomId, groupMode, mChatToken);
            }
            //等待关闭
            LogUtil.i(TAG, "closefuture sync start");
            // Blocks the scheduler thread for the whole life of the connection.
            mClientChannel.closeFuture().sync();
            LogUtil.d(TAG, "closefuture sync finish");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "doConnection exception:" + e.toString());
        } finally {
            if (group != null) {
                // Releases the group's threads whether the attempt failed or the channel closed
                // normally.
                group.shutdownGracefully();
                LogUtil.d(TAG, "finally shutdown");
            }
        }
    }

    /**
     * 断开长连接
     */
    public void disConnectServer() {
        // Clears mIsConnecting first so a later connectToServer can start a new loop, then stops
        // the scheduler and closes the channel, which also lets a blocked doConnection return.
        LogUtil.i(TAG, "disConnectServer");
        //停止自动连接机制
        mIsConnecting = false;
        if (executorService != null) {
            executorService.shutdown();
        }
        try {
            //关闭连接
            if (mClientChannel != null) {
                mClientChannel.disconnect();
                mClientChannel.close();
            }
            // Listeners get true after a normal close and false if closing threw.
            onExitJoinChat(true);
        } catch (Exception e) {
            LogUtil.e(TAG, "disconnect exception:" + e.toString());
            onExitJoinChat(false);
        }
    }

    public boolean isConnected() {
        return mClientChannel != null && mClientChannel.isActive();
    }

    /**
     * Initial delay 0 sends the first heartbeat at once, then one every periodMillis on the
     * channel's event loop.
     */
    public void startHeartThread(ChannelHandlerContext context, long periodMillis) {
        //按固定周期发送心跳
        mHeartBeat = context.executor().scheduleAtFixedRate(new HeartBeatTask(context), 0, periodMillis, TimeUnit.MILLISECONDS);
    }

    private class HeartBeatTask implements Runnable {

        private final ChannelHandlerContext ctx;

        public HeartBeatTask(ChannelHandlerContext ctx) {
            this.ctx = ctx;
        }

        @Override
        public void run() {
            if (ctx != null) {
                ChatClient.sendHeartBeat(ctx.channel());
            }
        }
    }

    /**
     * 长连接进入房间的回调
     */
    public void joinChatCallBack(JoinChatAckModel model) {
        if (model != null && mChatIOCallbacks != null) {
            if (mChatIOCallbacks != null && mChatIOCallbacks.size() > 0) {
                try {
                    // The try wraps the whole loop, so an exception from one listener is printed
                    // and the remaining listeners miss this event; the same holds in every
                    // dispatch method below.
                    for (IChatIOCallback callback : mChatIOCallbacks) {
                        callback.onJoinChat(model.getCode(), model.getMsg(), model.getVtkey());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public int getChatRoomId() {
        // Throws NumberFormatException if the id is null or not numeric; "1024" returns 1024.
        return Integer.parseInt(mChatRoomId);
    }

    public String getChatToken() {
        return mChatToken;
    }


    /**
     * Duplicates are not filtered, so a listener added twice receives each event twice.
     */
    public void addChatIOCallback(IChatIOCallback callback) {
        if (mChatIOCallbacks == null) {
            mChatIOCallbacks = new Vector<IChatIOCallback>();
        }
        mChatIOCallbacks.add(callback);
    }

    public void removeAllChatIOCallback() {
        if (mChatIOCallbacks != null) {
            mChatIOCallbacks.removeAllElements();
        }
    }

    public void removeChatIOCallback(IChatIOCallback callback) {
        if (mChatIOCallbacks != null) {
            // Vector.remove drops only the first matching entry.
            mChatIOCallbacks.remove(callback);
        }
    }

    void onExitJoinChat(boolean isExit) {
        if (mChatIOCallbacks != null && mChatIOCallbacks.size() > 0) {
            try {
                for (IChatIOCallback callback : mChatIOCallbacks) {
                    callback.onExitJoinChat(isExit);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onReceiveChatMsg(String message) {
        if (mChatIOCallbacks != null && mChatIOCallbacks.size() > 0) {
            try {
                for (IChatIOCallback callback : mChatIOCallbacks) {
                    callback.onReceiveChatMsg(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收到房间历史信息
     */
    public void handleRoomInfo(String data) {
        if (mChatIOCallbacks != null && mChatIOCallbacks.size() > 0) {
            try {
                for (IChatIOCallback callback : mChatIOCallbacks) {
                    callback.onHistoryChatMsg(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 房间关闭时的回调
     */
    public void closeChatRoom() {
        if (mChatIOCallbacks != null && mChatIOCallbacks.size() > 0) {
            try {
                for (IChatIOCallback callback : mChatIOCallbacks) {
                    callback.onCloseChatRoom();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 聊天室用户数据的回调
     */
    public void onGetDataForUsersInChatRoom(boolean hasIcon, MatchDetailEntity.CompetitorsEntity host, MatchDetailEntity.CompetitorsEntity guest, String watchTimes) {
        if (mChatIOCallbacks != null && mChatIOCallbacks.size() > 0) {
            try {
                for (IChatIOCallback callback : mChatIOCallbacks) {
                    callback.onGetDataForUsersInChatRoom(hasIcon, host, guest, watchTimes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
