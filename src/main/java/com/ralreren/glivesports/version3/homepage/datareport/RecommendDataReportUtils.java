/*
 * Submits recommendation analytics in two ways. Local events go through ORAnalyticUtil.SubmitEvent
 * with HashMap properties. The newRecommendReport overloads fill a NewPropsEntity with uid, device
 * id and the bucket id from getBucketId. They serialize it to JSON, URL-encode it into the report
 * URL format with the action and app version, and send it through RequestHelper, whose callbacks
 * only log. Every overload falls back to ClientApplication.instance when the context is null. The
 * exposure methods drop the final character of each accumulated string before sending it.
 */
package com.ralreren.glivesports.version3.homepage.datareport;

import android.content.Context;
import android.util.Log;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.base.utils.ChannelUtil;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class RecommendDataReportUtils {

    /**
     * Reports the bottom "reachEnd" refresh on the fixed hot channel; middleRefreshClickReport
     * sends the same event with buttonName "lastTimeHere".
     */
    public static void bottomRefreshClickReport() {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("pageid", "pageHome");
        props.put("channelid", "hot");
        props.put("buttonName", "reachEnd");
        ORAnalyticUtil.SubmitEvent("refreshPageHome", props);
    }

    public static void middleRefreshClickReport() {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("pageid", "pageHome");
        props.put("channelid", "hot");
        props.put("buttonName", "lastTimeHere");
        ORAnalyticUtil.SubmitEvent("refreshPageHome", props);
    }

    /**
     * Pull-down refresh uses a separate event name and carries no buttonName.
     */
    public static void listViewRefreshReport() {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("pageid", "pageHome");
        props.put("channelid", "hot");
        ORAnalyticUtil.SubmitEvent("pulldown_pageHome", props);
    }

    /**
     * 点击卡片
     */

    public static void onRecommendItemClickReport(String newsId, String rankId, String newsType, String channelId) {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("newsid", newsId);
        props.put("newstype", newsType);
        props.put("rankid", rankId);
        props.put("channelid", channelId);
        props.put("pageid", "pageHome");
        LogUtil.i("bobge", "rankid=" + rankId);
        // Same properties as HomePageListDataReportUtils.enterNextActivityEventReport, except that
        // pageid is fixed to "pageHome".
        ORAnalyticUtil.SubmitEvent(EventType.Click.name(), props);
    }

    /**
     * 进入帖子页面
     */
    public static void enterFeedDetailReport(String uid, String postid) {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("uid", uid);
        props.put("postid", postid);
        props.put("buttonname", "app.news_tap_newslist_newsdetail_post");
        ORAnalyticUtil.SubmitEvent("app.news_tap_newslist_newsdetail_post", props);

    }

    /**
     * 进入赛事页面上报
     */

    public static void enterRaceDetailReport(String uid, String matchid) {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("uid", uid);
        props.put("matchid", matchid);
        props.put("buttonname", "app.news_tap_newslist_newsdetail_match");
        ORAnalyticUtil.SubmitEvent("app.news_tap_newslist_newsdetail_match", props);
    }

    /**
     * 滑动停止上报事件
     */
    public static void scrollStateIdleReport(String evennt, String subwhere, String rankid, String appWhere,
                                             String newsType, String channelID, String recId) {
        // Returns early when StringUtil.isEmpty flags any of the three strings trimmed below;
        // substring(0, -1) on an empty string would throw. channelID and appWhere are not checked.
        if (StringUtil.isEmpty(subwhere) || StringUtil.isEmpty(rankid) || StringUtil.isEmpty(newsType)) {
            return; // 如果为空则不关注
        }
        HashMap<String, String> props = new HashMap<String, String>();
        LogUtil.i("bobge", "rankId=" + rankid.toString());
        // Drops the last character of each accumulated value, for example "12,34," becomes
        // "12,34".
        props.put("newsid", subwhere.substring(0, subwhere.length() - 1));
        props.put("rankid", rankid.substring(0, rankid.length() - 1));
        props.put("pageid", appWhere);
        props.put("newstype", newsType.substring(0, newsType.length() - 1));
        props.put("channelid", channelID);
        // A null or empty recId is sent as an empty string, never omitted.
        if (StringUtil.isEmpty(recId)) {
            props.put("recId", "");
        } else {
            // A non-empty recId is trimmed by one character, like the other accumulated fields.
            props.put("recId", recId.substring(0, recId.length() - 1));
        }
        ORAnalyticUtil.SubmitEvent(evennt, props);
    }

    public static void moduleReport(String moduleId) {
        // Logs before the emptiness check, so empty ids are still logged; a non-empty id loses its
        // last character before submission.
        LogUtil.i("bobge", "moduleId=" + moduleId);
        if (StringUtil.isEmpty(moduleId)) {
            return; // 如果为空则不关注
        }
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("moduleId", moduleId.substring(0, moduleId.length() - 1));
        ORAnalyticUtil.SubmitEvent("pageGameDetailModuleExpose", props);
    }

    /**
     * 上传推荐数据
     */
    public static void newRecommendReport(Context context, String action, String newsId, String positionKey) {

        // A null context is replaced by the application instance, which is used both for the user
        // and device lookups and for the request.
        if (context == null) {
            context = ClientApplication.instance;
        }

        try {
            // 创建需要变化的参数
            NewPropsEntity props = new NewPropsEntity();
            props.setUid(new UserCenter(context).getId());
            props.setDevice_id(DeviceUtil.getDeviceId(context));
            props.setNews_id(newsId);
            // The bucket id always comes from the application's shared preferences, whatever
            // context is passed in.
            props.setBucket_id(getBucketId());

            // This overload always sets page_id from positionKey, whatever the action is.
            props.setPage_id(positionKey);

            // The JSON is serialized twice: once for this log and once, URL-encoded as UTF-8, as
            // the third format argument after the action and the version name.
            Log.e("---REPORT", "props:" + NewPropsEntity.toJsonStr(props));

            // 拼接url
            String url = String.format(Constants.LeUrls.URL_Recommend_BIG_DATA_NEW_REPORT, action,
                    ChannelUtil.getVersionName(context), URLEncoder.encode(NewPropsEntity.toJsonStr(props), "UTF-8"));

            Log.e("---REPORT", url);
            // 开始请求

            RequestHelper requestHelper = new RequestHelper(context, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int requestID, String json) {
                    Log.e("---REPORT", "SUC:" + json);
                }

                @Override
                public void resultDataMistake(int requestID, FProtocol.NetDataProtocol.ResponseStatus reponse, String error) {
                    Log.e("---REPORT", "FAIL:" + error);
                }
            });

            // Starts the request; success and failure are only logged, and nothing retries or
            // reports back to the caller.
            requestHelper.getNewTaskBuilder().setPath(url).build().execute();

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }
    }

    /**
     * 上传推荐数据
     *
     * @param stayTime    离开场景停留时间
     */
    public static void newRecommendReport(Context context, String action, String newsId, String positionKey, String stayTime) {

        if (context == null) {
            context = ClientApplication.instance;
        }

        try {

            // 创建需要变化的参数
            NewPropsEntity props = new NewPropsEntity();
            props.setUid(new UserCenter(context).getId());
            props.setDevice_id(DeviceUtil.getDeviceId(context));
            props.setNews_id(newsId);
            props.setBucket_id(getBucketId());

            // 根据不同类型设置page_id值
            if (NewPropsEntity.CLIC.equals(action)) {
                props.setPage_id(positionKey);
            } else if (NewPropsEntity.EXIT.equals(action)) {
                props.setStay_time(stayTime);
                props.setFrom(positionKey);
            }

            Log.e("---REPORT", "props:" + NewPropsEntity.toJsonStr(props));

            // 拼接url
            String url = String.format(Constants.LeUrls.URL_Recommend_BIG_DATA_NEW_REPORT, action,
                    ChannelUtil.getVersionName(context), URLEncoder.encode(NewPropsEntity.toJsonStr(props), "UTF-8"));

            Log.e("---REPORT", url);
            // 开始请求

            RequestHelper requestHelper = new RequestHelper(context, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int requestID, String json) {
                    Log.e("---REPORT", "SUC:" + json);
                }

                @Override
                public void resultDataMistake(int requestID, FProtocol.NetDataProtocol.ResponseStatus reponse, String error) {
                    Log.e("---REPORT", "FAIL:" + error);
                }
            });

            requestHelper.getNewTaskBuilder().setPath(url).build().execute();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐卡片曝光量上传
     */
    public static void newRecommendReport(Context context, String action, List<String> newsIds) {
        if (context == null) {
            context = ClientApplication.instance;
        }

        try {
            // 创建需要变化的参数
            NewPropsEntity props = new NewPropsEntity();
            props.setUid(new UserCenter(context).getId());
            props.setDevice_id(DeviceUtil.getDeviceId(context));
            // Sends the whole list as news_ids instead of a single news_id, and page_id is fixed
            // to PAGE_HOME.
            props.setNews_ids(newsIds);
            props.setBucket_id(getBucketId());
            props.setPage_id(NewPropsEntity.PAGE_HOME);

            Log.e("---REPORT", "props:" + NewPropsEntity.toJsonStr(props));

            String url = String.format(Constants.LeUrls.URL_Recommend_BIG_DATA_NEW_REPORT, action,
                    ChannelUtil.getVersionName(context), URLEncoder.encode(NewPropsEntity.toJsonStr(props), "UTF-8"));
            Log.e("---REPORT", url);

            RequestHelper requestHelper = new RequestHelper(context, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int requestID, String json) {
                    Log.e("---REPORT", "SUC:" + json);
                }

                @Override
                public void resultDataMistake(int requestID, FProtocol.NetDataProtocol.ResponseStatus reponse, String error) {
                    Log.e("---REPORT", "FAIL:" + error);
                }
            });
            // Fired the same way as the other overloads, with callbacks that only log.
            requestHelper.getNewTaskBuilder().setPath(url).build().execute();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the value stored under ORAnalyticUtil.BUCKET_ID_TAG, with "" as the default when it is
     * absent, and casts the stored object to String.
     */
    public static String getBucketId() {
        return (String) SharedPreferenceUtils.get(ClientApplication.instance, ORAnalyticUtil.BUCKET_ID_TAG, "");
    }
}
