/*
 * Queries the server and the Cyan comment SDK for message state and writes the results into
 * Setting, where other code reads them. A single shared instance, made on the first getInstance
 * call, offers three independent asynchronous requests. The first reads the user's community push
 * switch, the second reads the community message count, and the third checks the newest reply
 * returned by the SDK. Results reach Setting only from the callbacks. Failures leave the stored
 * value alone, except for the community count, which drops to 0.
 */
package com.ralreren.glivesports.community.message.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.community.message.entity.NewsInfoEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.CommentService;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;

import java.util.List;

/**
 * 消息轮询
 */
@SuppressWarnings("unused")
public class MessageRoundRobin {

    private CyanSdk cyanSdk;
    private CommentService commentService;
    /**
     * Holds the reply list from the latest successful getUserNewReply response and is replaced on
     * every success, possibly with null.
     */
    List<ReplyRcvComment> replyRcvComments;
    private SharedPreferences sp;
    private static MessageRoundRobin instance;

    /**
     * Creates the shared instance on first use; the second null check under the class lock keeps
     * two racing first callers from each building one.
     */
    public static MessageRoundRobin getInstance() {
        if (instance == null) {
            synchronized (MessageRoundRobin.class) {
                if (instance == null) {
                    instance = new MessageRoundRobin();
                }
            }
        }
        return instance;
    }

    private MessageRoundRobin() {
    }
    /**
     *  获取用户社区消息推送设置开关状态接口
     */
    public void userCommunityMessagePushStatus(final Context context) {
        // Without a login the method does nothing, so the stored push setting keeps its previous
        // value.
        boolean isLogin =new UserCenter(context).isLogin();
        if (isLogin){
            RequestHelper communityMessagePushStatusRequest = new RequestHelper(context, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int i, String s) {
                    // An empty body skips the update rather than storing a parse of nothing.
                    if (!TextUtils.isEmpty(s)) {
                        // Parses the same body a second time just for the log line.
                        LogUtil.e("csy",""+Dao.getCommunityMessagePushStatu(s));
                        Setting.setCommunityMessageNotification(context,Dao.getCommunityMessagePushStatu(s));
                    }
                }

                // Errors are dropped, leaving the earlier Setting value in place.
                @Override
                public void resultDataMistake(int i, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String s) {
                }
            });
            // The SSO token is formatted into the URL pattern and the request goes out as a GET.
            communityMessagePushStatusRequest.getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MESSAGE_PUSH_STATUE, new UserCenter(context).getSSO_TOKEN())).setMethod(FProtocol.HttpMethod.GET).build().execute();
        }

    }

    /**
     * Last size received, kept on the instance; it starts at 0 and is not reset on failure, unlike
     * the stored Setting value.
     */
    int community_message_size = 0;

    /**
     * 获取社区消息
     */
    public void hasCommunityCurrentMessage(final Context context) {
        // Clears the stored count before sending, so until the callback runs, and after any
        // failure, readers see 0 rather than a stale count.
        Setting.setCommunityCurrentMessageNum(context,0);
        RequestHelper messageRequest = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int i, String s) {
                // A null parse takes the else branch and stores 0; a parsed size of 3 stores 3.
                NewsInfoEntity newsInfoEntity = Dao.getNewsInfoEntity(s);
                if (newsInfoEntity != null) {
                    community_message_size = newsInfoEntity.size;
                    Setting.setCommunityCurrentMessageNum(context, community_message_size);
                } else {
                    Setting.setCommunityCurrentMessageNum(context, 0);
                }
            }

            @Override
            public void resultDataMistake(int i, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String s) {
                Setting.setCommunityCurrentMessageNum(context, 0);
            }
        });

        // Unlike the push-status request, this one runs without a login check and formats in
        // whatever token UserCenter returns.
        messageRequest.getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MY_MESSAGE, new UserCenter(context).getSSO_TOKEN())).setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    public void hasRaceCurrentMessage(final Context context) {
        commentService = new CommentService(context);
        cyanSdk = CommentService.getCyanSdk(context);
        try {
            // The outcome arrives through the listener; a CyanException thrown while starting the
            // call goes to the catch below.
            cyanSdk.getUserNewReply(1, 20, new CommentService.CommentRequestListener<UserReplyResp>() {
                @Override
                public void requestSucceeded(UserReplyResp userReplyResp) {
                    replyRcvComments = userReplyResp.replies;
                    // Only the first reply is compared. With a stored value of 100, a first reply
                    // at 150 stores 150, while 100 or 90 leaves it unchanged. An empty or null
                    // list changes nothing.
                    if (replyRcvComments != null && !replyRcvComments.isEmpty()
                            && replyRcvComments.get(0).create_time > Setting.getRaceMessageCtime(context)) {
                        // Writes through setRaceCurrentMessageCtime, a different method from the
                        // getRaceMessageCtime it compared against.
                        Setting.setRaceCurrentMessageCtime(context,replyRcvComments.get(0).create_time);
                    }
                }

                // A failed request leaves the stored time as it was.
                @Override
                public void requestFailed(CyanException e) {

                }
            });
        } catch (CyanException e) {
            // A synchronous exception is only printed, and the caller gets no signal.
            e.printStackTrace();
        }


    }
}
