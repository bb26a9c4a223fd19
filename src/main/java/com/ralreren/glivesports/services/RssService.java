/*
 * Keeps the user's match subscriptions in step across the server, the local store behind
 * RssServiceImpl and RSSProvider, and the in-memory set mSubscribedMatchIds, and notifies
 * Observers after each change. On login, loginLoadData fetches the server list. If that list is
 * non-empty, postGetRssMatches replaces the local rows with it; if it is empty, subscribeAll
 * uploads the local ids. subscribe and unSubscribe ask the server first and change local state
 * only after it answers "true" and the local store succeeds. The limit of 50 is checked against
 * the in-memory set, and logoutClearData empties both the set and the provider table.
 */
package com.ralreren.glivesports.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.db.RSSProvider;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.rss.RssLoginDialog;
import com.ralreren.glivesports.rss.impl.RssServiceImpl;
import com.ralreren.glivesports.rss.inter.RSSServiceCallBack;
import com.ralreren.glivesports.utils.ToastUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class RssService extends Observable {
    private static final String TAG = RssService.class.getSimpleName();

    /**
     * Compared with the size of mSubscribedMatchIds, not with the row count in the database.
     */
    public static final int MAX_NUM_SUBSCRIBE = 50;

    private static RssService instance;
    private RssServiceImpl mRssServiceImpl = new RssServiceImpl();

    /**
     * Episode ids the app treats as subscribed. getSubscribedMatchIds replaces this set;
     * subscribe, unSubscribe and postGetRssMatches change it.
     */
    public HashSet<String> mSubscribedMatchIds = new HashSet<>();
    /**
     * Filled only by postGetRssMatches, with the ids that were stored locally before the server
     * list replaced them.
     */
    public HashSet<String> mLocalSubscribedMatchIds = new HashSet<>();

    private RssService() {
    }

    public static RssService getInstance() {
        if (instance == null) {
            synchronized (RssService.class) {
                if (instance == null) {
                    instance = new RssService();
                }
            }
        }

        return instance;
    }

    /**
     * Uploads every locally stored id in one GET request. The limit check reads the in-memory set,
     * and an empty local store returns without any request.
     */
    public void subscribeAll(final Context context) {
        if (isReachLimit()) {
            ToastUtil.shortShow(context, context.getString(R.string.rss_max) + "(" + RssService.MAX_NUM_SUBSCRIBE + "),"
                    + context.getString(R.string.please_rss_after_delete));
        } else {
            // 同步数据库订阅数据
            HashSet<String> hashSet = mRssServiceImpl.getSubscribedMatchIds(context);
            if (hashSet.size() <= 0) {
                return;
            }
            StringBuilder ids = new StringBuilder();
            Iterator<String> iterator = hashSet.iterator();
            while (iterator.hasNext()) {
                ids.append(iterator.next()).append(",");
            }
            // Drops the trailing comma: {"a","b"} builds "a,b," and becomes "a,b". This is only
            // reached when the set has at least one id, so there is always a comma to remove.
            String subscibe_ids = ids.toString().substring(0, ids.toString().length() - 1);
            final UserCenter center = new UserCenter(context);
            LogUtil.i("bobge", "同步本地预约数据URL＝" + String.format(Constants.LeUrls.URL_SUBSCRIBE_ALL, center.getSSO_TOKEN(), subscibe_ids, center.getId()));
            // The response is only logged. Neither the in-memory set nor the observers are updated
            // here, and errors are ignored.
            RequestHelper mRequestHelper = new RequestHelper(context, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int i, String s) {
                    try {
                        JSONObject result = new JSONObject(s);
                        if ("true".equals(result.getJSONObject("data").getString("result"))) {
                            LogUtil.i("bobge", "预约赛事数据同步成功");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void resultDataMistake(int i, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String s) {

                }
            });

            mRequestHelper.getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_SUBSCRIBE_ALL, center.getSSO_TOKEN(), subscibe_ids, center.getId()))
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setRequestCode(1)
                    .build().execute();

        }

    }

    /**
     * 订阅赛事
     *
     * @param context  上下文
     * @param subEntry 预约实例
     */
    public void subscribe(final Context context, final MatchDetailEntity subEntry, final RSSServiceCallBack callBack) {
        // The limit is checked before login, so a user at the cap sees the limit toast, not the
        // login dialog.
        if (isReachLimit()) {
            ToastUtil.shortShow(context, context.getString(R.string.rss_max) + "(" + RssService.MAX_NUM_SUBSCRIBE + "),"
                    + context.getString(R.string.please_rss_after_delete));
        } else {
            // When no user is logged in, context is cast to Activity, so callers must pass an
            // Activity in that case.
            if (!AppInterfaceService.mAppServicesImpl.isLogin()) {
                RssService.getInstance().makeSureLogin((Activity) context);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("ssoTk", new UserCenter(context).getSSO_TOKEN());
                map.put("uid", new UserCenter(context).getId());
                // The episode id is sent as a string parameter; sourceType and focusType are fixed
                // values.
                map.put("sourceId", subEntry.getEpisodeId() + "");
                map.put("sourceType", "1");
                map.put("appId", "com.ralreren.glivesports");
                map.put("focusType", "2");


                RequestHelper mRequestHelper = new RequestHelper(context, new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int i, String s) {
                        try {
                            LogUtil.i("bobge", "subscribe_data=" + s);
                            JSONObject result = new JSONObject(s);
                            if ("true".equals(result.getJSONObject("data").getString("result"))) {
                                LogUtil.i("bobge", "预约Id＝" + subEntry.getEpisodeId());
                                // The set changes and observers are notified only when the local
                                // store also reports success. Observers get the whole entity as
                                // the argument.
                                if (mRssServiceImpl.subscribe(context, subEntry, callBack)) {
                                    mSubscribedMatchIds.add(subEntry.getEpisodeId());
                                    setChanged();
                                    notifyObservers(subEntry);
                                }
                            } else {
                                if (callBack != null) {
                                    // Every failure path, whether a false result, a parse error or
                                    // a transport error, reports the same code 3.
                                    callBack.fail(3);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.fail(3);
                            }
                        }
                    }

                    @Override
                    public void resultDataMistake(int i, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String e) {
                        // 数据传输错误，在这里可处理多种状态
                        if (callBack != null) {
                            callBack.fail(3);
                        }
                    }
                });

                mRequestHelper.getNewTaskBuilder()
                        .setPath(Constants.LeUrls.URL_SUBSCRIBE)
                        .setMethod(FProtocol.HttpMethod.POST)
                        .setPostParameters(map)
                        .setRequestCode(1)
                        .build().execute();
            }

        }
    }

    /**
     * 取消预约赛事
     *
     * @param context  上下文
     * @param subEntry 预约实例
     */
    public void unSubscribe(final Context context, final MatchDetailEntity subEntry, final RSSServiceCallBack callBack) {

        if (!AppInterfaceService.mAppServicesImpl.isLogin()) {
            RssService.getInstance().makeSureLogin((Activity) context);
        } else {
            HashMap<String, String> map = new HashMap<>();
            // This map is sent as the parameters, but the episode id and credentials travel in the
            // URL built below.
            map.put("", "");
            RequestHelper mRequestHelper = new RequestHelper(context, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int i, String s) {
                    try {
                        LogUtil.i("bobge", "data=" + s);
                        JSONObject result = new JSONObject(s);
                        if ("true".equals(result.getJSONObject("data").getString("result"))) {
                            if (mRssServiceImpl.unSubscribe(context, subEntry, callBack)) {
                                mSubscribedMatchIds.remove(subEntry.getEpisodeId());
                                setChanged();
                                // Unlike subscribe, observers get the episode id string here, so
                                // they must handle both an entity and a String, as well as a null
                                // argument from the bulk updates.
                                notifyObservers(subEntry.getEpisodeId());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.fail(3);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.fail(3);
                        }
                    }
                }

                @Override
                public void resultDataMistake(int i, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String e) {
                    // 数据传输错误，在这里可处理多种状态
                    if (callBack != null) {
                        callBack.fail(3);
                    }
                }
            });

            mRequestHelper.getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_SUBSCRIBE_DELETE, subEntry.getEpisodeId(), new UserCenter(context).getSSO_TOKEN(), new UserCenter(context).getId()))
                    .setMethod(FProtocol.HttpMethod.DELETE)
                    .setPostParameters(map)
                    .setRequestCode(2)
                    .build().execute();
        }

    }

    /**
     * Replaces the set with the ids from the local store and notifies observers with no argument.
     */
    public void getSubscribedMatchIds(Context context) {
        mSubscribedMatchIds = mRssServiceImpl.getSubscribedMatchIds(context);
        setChanged();
        notifyObservers();
    }

    /**
     * 清除已结束赛事
     *
     * @param context  上下文
     */
    public void clearFinishedMatch(final Context context, RSSServiceCallBack callBack) {
        mRssServiceImpl.clearFinishedMatch(context, callBack);
    }

    /**
     * Only a click on btn_ok starts the login screen. The exposure event is submitted before the
     * dialog is shown.
     */
    public void makeSureLogin(final Activity activity) {
        RssLoginDialog loginDialog = new RssLoginDialog(activity, null, activity.getResources().getString(R.string.rss_only_login_use), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        LoginService.addLetvLoginLayout(activity);
                        break;
                }
            }
        });
        ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "subscription");
        loginDialog.show();
    }

    /**
     * Uses >=, so a set holding 49 ids still allows one more subscription, while 50 blocks it.
     */
    public boolean isReachLimit() {
        if (mSubscribedMatchIds.size() >= RssService.MAX_NUM_SUBSCRIBE) {
            return true;
        }

        return false;
    }

    // 登陆加载数据
    public void loginLoadData(final Context context) {
        try {
            // A logged-out user gets only the locally stored ids; no request is made.
            if (!AppInterfaceService.mAppServicesImpl.isLogin()) {
                getSubscribedMatchIds(context);
                return;
            }
            RequestHelper mRequestHelper = new RequestHelper(context, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int i, String s) {
                    try {
                        LogUtil.i("bobge", "Login_loaddata = " + s);
                        List<MatchDetailEntity> matchDetailNewList = Dao.getMatchDetailNewList(s);
                        LogUtil.i("bobge", "matchDetailNewList.size=" + matchDetailNewList.size());
                        // A non-empty server list replaces the local data. An empty one makes the
                        // local ids the source of truth, which are then pushed to the server.
                        if (matchDetailNewList != null && matchDetailNewList.size() > 0) {
                            RssService.getInstance().postGetRssMatches(context, matchDetailNewList);
                        } else {
                            RssService.getInstance().subscribeAll(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.i("bobge", "loginLoadData " + e.toString());
                    }
                }

                @Override
                public void resultDataMistake(int i, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String s) {

                }
            });

            mRequestHelper.getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_SUBSCRIBE_DETAILS, new UserCenter(context).getSSO_TOKEN(), new UserCenter(context).getId()))
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setRequestCode(3)
                    .build().execute();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("bobge", "loginLoadData error " + e.toString());
        }
        // Logs the details URL after the request has been queued, whether or not the request setup
        // threw.
        LogUtil.i("bobge", String.format(Constants.LeUrls.URL_GET_SUBSCRIBE_DETAILS, new UserCenter(context).getSSO_TOKEN(), new UserCenter(context).getId()));
    }

    // 退出登录
    public void logoutClearData(Context context) {
        // Clears the in-memory ids and notifies observers before deleting all rows through the
        // provider with no selection.
        mSubscribedMatchIds.clear();
        setChanged();
        notifyObservers();
        context.getContentResolver().delete(RSSProvider.CONTENT_URI, null, null);
    }

    /**
     * Makes the server list the only subscription data. Every locally stored id is deleted one by
     * one, then each server entry is saved that is non-null and whose episode id is not "0".
     * Observers are notified once, at the end.
     */
    public void postGetRssMatches(Context context, List<MatchDetailEntity> matchDetailNewList) {
        mSubscribedMatchIds.clear();
        mLocalSubscribedMatchIds.clear();

        // Replaces the set that was just cleared with a fresh set read from the local store, so
        // the clear on the line above has no lasting effect.
        mLocalSubscribedMatchIds = mRssServiceImpl.getSubscribedMatchIds(context);
        Iterator<String> iterator = mLocalSubscribedMatchIds.iterator();
        while (iterator.hasNext()) {
            mRssServiceImpl.deletSubscribeDb(context, iterator.next());
        }

        if (matchDetailNewList != null) {
            Iterator<MatchDetailEntity> matchDetailNewEntryIterator = matchDetailNewList.iterator();
            while (matchDetailNewEntryIterator.hasNext()) {
                MatchDetailEntity matchDetailEntity = matchDetailNewEntryIterator.next();
                if (matchDetailEntity != null && !"0".equals(matchDetailEntity.getEpisodeId())) {
                    LogUtil.i("bobge", "获取用户的预约Id＝" + matchDetailEntity.getEpisodeId());
                    mSubscribedMatchIds.add(matchDetailEntity.getEpisodeId());
                    mRssServiceImpl.saveSubscribeDb(context, matchDetailEntity);
                }
            }
        }

        setChanged();
        notifyObservers();
    }

}
