/*
 * Sends like, pin, delete, forbidden and recommend requests for a feed item to the community
 * server. Each public method builds a GET URL from a Constants template, the feed id, an optional
 * flag and the UserCenter SSO token, then runs it through RequestHelper. On a reply the JSON field
 * ret is read on the Activity's UI thread: 0 calls FeedServiceCallBack.success, while any other
 * value, a missing or non-numeric ret, unparseable JSON or a failed request calls mistake. Nothing
 * is reported when the callback is null or the context is not an Activity, but the request is
 * still sent.
 */
package com.ralreren.glivesports.community.service;

import android.app.Activity;
import android.content.Context;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.personal.login.UserCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedService {

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private FeedService() {
    }

    /**
     * Inside this class the bare name FeedService in an expression refers to this field, since a
     * variable obscures a type of the same name.
     */
    private static FeedService FeedService;

    //实例化入口
    public static FeedService getInstance() {
        // Created on the first call without locking, unlike CollectService.getInstance.
        if (FeedService == null) {
            FeedService = new FeedService();
        }
        return FeedService;
    }

    /**
     * 点赞/取消点赞
     *
     * @param context
     * @param feedId
     * @param mark     true为点赞
     * @param callback
     */
    public void good(final Context context, final String feedId, final boolean mark, final FeedServiceCallBack callback) {

        // resultDataSuccess only means a reply arrived; the server's own verdict is in ret,
        // checked below.
        RequestHelper newInstance = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestType, final String jsonstr) {
                // Skipped entirely without a callback or an Activity, since runOnUiThread needs an
                // Activity to post to.
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(jsonstr);
                                // getInt throws JSONException when ret is absent or not a number,
                                // which the catch turns into mistake; e.g. {"ret":0} gives
                                // success, {"ret":3} and {} give mistake.
                                int ret = object.getInt("ret");
                                if (ret == 0) {
                                    callback.success();
                                } else {
                                    callback.mistake();
                                }
                            } catch (JSONException e) {
                                callback.mistake();
                            }
                        }
                    });
                }
            }

            // A failed request reports mistake with no toast, unlike CollectService.
            @Override
            public void resultDataMistake(int requestType, final FProtocol.NetDataProtocol.ResponseStatus responseStatus, String jsonstr) {
                //主线程回调
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.mistake();
                        }
                    });
                }
            }
        });

        // mark is passed to the template as a boolean; top instead turns its flag into 1 or 0
        // before formatting.
        String format = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_GOOD, feedId
                , mark
                , new UserCenter(context).getSSO_TOKEN());

        newInstance.getNewTaskBuilder()
                .setPath(format)
                .setMethod(FProtocol.HttpMethod.GET)
                .build().execute();
    }

    /**
     * 置顶评论
     *
     * @param context
     * @param feedId
     * @param mark     true为置顶
     * @param callback
     */
    public void top(final Context context, final String feedId, final boolean mark, final FeedServiceCallBack callback) {

        // Pin flag as a number for the URL: true becomes 1, false becomes 0.
        int markInt = mark ? 1 : 0;

        RequestHelper newInstance = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestType, final String jsonstr) {
                // Same ret check as good: 0 is success, anything else or an unreadable reply is
                // mistake.
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(jsonstr);
                                int ret = object.getInt("ret");
                                if (ret == 0) {
                                    callback.success();
                                } else {
                                    callback.mistake();
                                }
                            } catch (JSONException e) {
                                callback.mistake();
                            }
                        }
                    });
                }
            }

            @Override
            public void resultDataMistake(int requestType, final FProtocol.NetDataProtocol.ResponseStatus responseStatus, String jsonstr) {
                //主线程回调
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.mistake();
                        }
                    });
                }
            }
        });

        // The template takes the feed id, the 1 or 0 flag, then the token.
        String format = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_TOP, feedId
                , markInt
                , new UserCenter(context).getSSO_TOKEN());

        newInstance.getNewTaskBuilder()
                .setPath(format)
                .setMethod(FProtocol.HttpMethod.GET)
                .build().execute();
    }

    /**
     * 删除评论
     *
     * @param context
     * @param feedId
     * @param callback
     */
    public void delete(final Context context, final String feedId, final FeedServiceCallBack callback) {

        // Response handling matches good; only the URL differs.
        RequestHelper newInstance = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestType, final String jsonstr) {
                // No callback or a non-Activity context means the delete is still sent but its
                // outcome is not reported.
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(jsonstr);
                                // A reply without a numeric ret, or with ret other than 0, is
                                // treated as a failed delete.
                                int ret = object.getInt("ret");
                                if (ret == 0) {
                                    callback.success();
                                } else {
                                    callback.mistake();
                                }
                            } catch (JSONException e) {
                                callback.mistake();
                            }
                        }
                    });
                }
            }

            @Override
            public void resultDataMistake(int requestType, final FProtocol.NetDataProtocol.ResponseStatus responseStatus, String jsonstr) {
                //主线程回调
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.mistake();
                        }
                    });
                }
            }
        });

        // This template takes only the feed id and the token, with no flag.
        String format = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_DELETE_FEED, feedId
                , new UserCenter(context).getSSO_TOKEN());

        newInstance.getNewTaskBuilder()
                .setPath(format)
                .setMethod(FProtocol.HttpMethod.GET)
                .build().execute();
    }

    /**
     * 禁广发表评论
     *
     * @param context
     * @param feedId
     * @param allow
     * @param callback
     */
    public void forbidden(final Context context, final String feedId, final boolean allow, final FeedServiceCallBack callback) {

        // Response handling matches good; allow decides the flag sent in the URL.
        RequestHelper newInstance = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestType, final String jsonstr) {
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(jsonstr);
                                // ret 0 means the server accepted the change; any other value or
                                // bad JSON reports mistake.
                                int ret = object.getInt("ret");
                                if (ret == 0) {
                                    callback.success();
                                } else {
                                    callback.mistake();
                                }
                            } catch (JSONException e) {
                                callback.mistake();
                            }
                        }
                    });
                }
            }

            @Override
            public void resultDataMistake(int requestType, final FProtocol.NetDataProtocol.ResponseStatus responseStatus, String jsonstr) {
                //主线程回调
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.mistake();
                        }
                    });
                }
            }
        });

        // allow is passed to the template as a boolean, as good does with mark.
        String format = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_FORBIDDEN_FEED, feedId
                , allow
                , new UserCenter(context).getSSO_TOKEN());

        newInstance.getNewTaskBuilder()
                .setPath(format)
                .setMethod(FProtocol.HttpMethod.GET)
                .build().execute();
    }

    /**
     * 加精/解精
     *
     * @param context
     * @param feedId
     * @param mark     true 为加精
     * @param callback
     */
    public void recommend(final Context context, final String feedId, final boolean mark, final FeedServiceCallBack callback) {

        // Response handling matches good; mark decides the flag sent in the URL.
        RequestHelper newInstance = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestType, final String jsonstr) {
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(jsonstr);
                                // As in the other methods, only ret equal to 0 counts as success.
                                int ret = object.getInt("ret");
                                if (ret == 0) {
                                    callback.success();
                                } else {
                                    callback.mistake();
                                }
                            } catch (JSONException e) {
                                callback.mistake();
                            }
                        }
                    });
                }
            }

            // Request failures report mistake on the UI thread, just as a rejected ret does.
            @Override
            public void resultDataMistake(int requestType, final FProtocol.NetDataProtocol.ResponseStatus responseStatus, String jsonstr) {
                //主线程回调
                if (callback != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.mistake();
                        }
                    });
                }
            }
        });

        // mark is passed as a boolean, in feed id, flag, token order.
        String format = String.format(Constants.CommunityUrls.URL_GET_RECOMMENDED_FEED, feedId
                , mark
                , new UserCenter(context).getSSO_TOKEN());

        newInstance.getNewTaskBuilder()
                .setPath(format)
                .setMethod(FProtocol.HttpMethod.GET)
                .build().execute();
    }

    /**
     * Both methods run on the UI thread; mistake is used alike for server rejections, unreadable
     * replies and failed requests, so callers cannot tell these apart.
     */
    public interface FeedServiceCallBack {
        public void mistake();

        public void success();
    }

}
