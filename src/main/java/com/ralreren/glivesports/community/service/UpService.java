/*
 * Sends GET requests for a feed or a reply through RequestHelper and reports the result to an
 * optional UpCallBack. Each method builds its path by formatting a URL template constant with the
 * given id and the SSO token from a new UserCenter, then executes the task. The callback is
 * reached only when the context is an Activity, by posting to its UI thread; with any other
 * Context the result is dropped.
 */
package com.ralreren.glivesports.community.service;

import android.app.Activity;
import android.content.Context;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.personal.login.UserCenter;

public class UpService {
    public static void upFeed(final Context context, String feedId, final UpCallBack back) {
        new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int taskId, String jsonData) {
                // The instanceof check decides delivery. An Activity gets the call on its UI
                // thread, so listeners may touch views. Any other Context, such as an application
                // context, never hears back.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null check runs inside the UI-thread task, so passing null for
                            // back turns the request into fire-and-forget.
                            if (back != null) {
                                back.upSuccessd();
                            }
                        }
                    });
                }
            }

            @Override
            public void resultDataMistake(int taskId, FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
                // taskId, status and msg are ignored, so callers learn only that the request
                // failed, not why.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (back != null) {
                                back.upfailed();
                            }
                        }
                    });
                }
            }
        })
                .getNewTaskBuilder()
                .setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_UP_FEED, feedId, new UserCenter(context).getSSO_TOKEN()))
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }

    /**
     * 评论点赞
     * @param context
     * @param replyId
     * @param back
     */
    public static void upReply(final Context context, String replyId, final UpCallBack back) {
        // This mirrors upFeed step for step and differs only in the URL template and the id it
        // fills in.
        new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int taskId, String jsonData) {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (back != null) {
                                back.upSuccessd();
                            }
                        }
                    });
                }
            }

            @Override
            public void resultDataMistake(int taskId, FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (back != null) {
                                back.upfailed();
                            }
                        }
                    });
                }
            }
        }).getNewTaskBuilder()
                .setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_UP_REPLY, replyId, new UserCenter(context).getSSO_TOKEN()))
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }

    /**
     * Both methods run on the Activity's UI thread: the first after a successful response, the
     * second after a failed one.
     */
    public interface UpCallBack {
        void upSuccessd();
        void upfailed();
    }
}
