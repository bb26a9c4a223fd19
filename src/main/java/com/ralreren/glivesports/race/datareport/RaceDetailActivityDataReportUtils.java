/*
 * Static helpers for the match detail page that put string key/value pairs into a map and pass
 * them to ORAnalyticUtil.SubmitEvent. They cover share success, danmu, subscription, coupon
 * exposure, XY button and match-view events. analyticsData works out a video type and video id
 * from the match status, adds page and source fields taken from AnalyticsDataParams, and merges
 * caller-supplied extra key/value pairs. The only outside state it reads is RssService's set of
 * subscribed match ids.
 */
package com.ralreren.glivesports.race.datareport;

import android.text.TextUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.services.RssService;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据上报工具类
 */
public class RaceDetailActivityDataReportUtils {

    /**
     * 分享成功上报
     * @param sharePlatform
     * 0:新浪微博
     * 1:朋友圈
     * 2:微信好友
     * 3:其他
     */
    public static void doShareZCReport(String sharePlatform){
        HashMap<String, String> value = new HashMap();
        value.put("pageid", "pageGameDetail");
        // sharePlatform must be non-null because equals is called on it; it is compared with the
        // ShareSDK platform NAME constants in turn.
        value.put("shareChannel", sharePlatform.equals(SinaWeibo.NAME) ? "0" :
                sharePlatform.equals(WechatMoments.NAME) ? "1" :
                        sharePlatform.equals(Wechat.NAME) ? "2" :
                        "3");
        ORAnalyticUtil.SubmitEvent("shareRewardSuccess",value);
    }

    /**
     * 上报弹幕相关事件
     * @param eventName 事件名
     * @param episodeId 比赛id
     * @param roomId 发送弹幕的房间id
     */
    public static void reportDanmuEvent(String eventName,String episodeId,String roomId) {
        HashMap<String,String> value = new HashMap();
        value.put("episodeId", episodeId);
        value.put("roomId",roomId);
        ORAnalyticUtil.SubmitEvent(eventName,value);
    }
    /**
     * 订阅相关数据上报
     * @param pageId 页面id
     * @param matchId 比赛id
     * @param eventName 事件名
     */
    public static void rssDataReport(String pageId, String matchId, String eventName) {
        HashMap<String, String> value = new HashMap();
        value.put("pageid", pageId);
        value.put("matchid", matchId);
        ORAnalyticUtil.SubmitEvent(eventName, value);
    }

    /**
     * 通过事件id上报
     * @param evenId
     */
    public static void eventReportById(String evenId){
        ORAnalyticUtil.SubmitEvent(evenId);
    }

    /**
     * 通过事件id和K,V值上报
     * @param evenId
     */
    public static void eventReportByIdKeyValue(String evenId,String key,String value){
        ORAnalyticUtil.SubmitEvent(evenId,key,value);
    }

    /**
     * The videoId argument becomes the event name, and pageId is sent as couponSource.
     */
    public static void reportCouponExpose(String videoId, String pageId, String screenings) {
        HashMap<String, String> value = new HashMap();
        value.put("couponSource", pageId);
        value.put("screenings", screenings);
        ORAnalyticUtil.SubmitEvent(videoId, value);
    }

    public static void analyticsData(AnalyticsDataParams dataParams, MatchDetailEntity entity) {
        // These defaults stay empty when the status matches none of the three branches below.
        String videoId = "";
        String videotype = "";
        String screenings = "";
        // Nothing is reported when entity is null.
        if (entity != null) {
            screenings = entity.getLiveUniqueId();
            if (entity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                // For an unstarted match the type is "appointed" when the episode id is already in
                // RssService's subscribed set, and "appoint" otherwise.
                videotype = RssService.getInstance().mSubscribedMatchIds.contains(entity.getEpisodeId()) ? "appointed" : "appoint";
            } else if (entity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                List<MatchDetailEntity.LivesEntity> entityList = entity.getLives();
                // For a match in progress with lives, the first live's id is reported; with two
                // lives only the first one's id is sent.
                if (entityList != null && entityList.size() > 0) {
                    videotype = "live";
                    videoId = entityList.get(0).getLiveId();
                } else {
                    videotype = "racing";
                }
            } else if (entity.getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED) {
                // For a finished match, highlights take priority over a recording when both flags
                // are 1; an empty highlights or recorded id leaves videoId as "".
                if (1 == entity.getIsHighlights()) {
                    videotype = "jijin";
                    if (!TextUtils.isEmpty(entity.getHighlightsId())) {
                        videoId = entity.getHighlightsId();
                    }
                } else if (1 == entity.getIsRecorded()) {
                    videotype = "replay";
                    if (!TextUtils.isEmpty(entity.getRecordedId())) {
                        videoId = entity.getRecordedId();
                    }
                }else{
                    videotype = "end";
                    videoId = "unknown ";
                }
            }

            HashMap<String, String> value = new HashMap();
            value.put("videoid", videoId);
            value.put("screenings", screenings);
            value.put("channelid", dataParams.getChannelid());
            value.put("episodeId", entity.getEpisodeId());
            value.put("rankid", dataParams.getRankId());
            value.put(Key.Type.name(), videotype);
            // The zhangyu source takes precedence over the xy/melvatro choice.
            if (dataParams.isZhangYuLive()){
                value.put("videoSource","zhangyu");
            }else {
                value.put("videoSource", dataParams.isXingYingPay() ? "xy" : "melvatro");
            }
            // A goto-bet flow replaces the caller's page id with discoveryQuiz.
            if (dataParams.isGotoBet()) {
                value.put("pageid", "discoveryQuiz");
            } else {
                value.put("pageid", dataParams.getPageid());
            }
            // The extra param is parsed as a JSON array of objects with "key" and "value"; each
            // non-empty key is added and overwrites a fixed field of the same name, so
            // [{"key":"rankid","value":"5"}] replaces rankid. A parse failure is printed and stops
            // the merge, and the event is still sent.
            if (!TextUtils.isEmpty(dataParams.getExtraParam())) {
                try {
                    JSONArray jsonArray = new JSONArray(dataParams.getExtraParam());
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            String key = object.optString("key");
                            String val = object.optString("value");
                            if (!TextUtils.isEmpty(key)) {
                                value.put(key, val);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // publish_channel is set after the merge, so extra params cannot override it.
            value.put("publish_channel", dataParams.getPublish_channel());
            ORAnalyticUtil.SubmitEvent("app.see_match", value);
        }
    }

    public static void goXYButtonClickReport(String episodeId) {
        HashMap<String, String> value = new HashMap<>();
        // These XY button events always send screenings as an empty string.
        value.put("screenings", "");
        value.put("episodeId", episodeId);
        ORAnalyticUtil.SubmitEvent("goXYButton", value);
    }

    public static void showXYButtonReport(String matchId, String token) {
        HashMap<String, String> value = new HashMap<>();
        value.put("matchid", matchId);
        value.put("token", token);
        ORAnalyticUtil.SubmitEvent("app.match_xinying_pay", value);
    }

    public static void receiveXYPackageClickReport(String episodeId) {
        HashMap<String, String> value = new HashMap<>();
        value.put("screenings", "");
        value.put("episodeId", episodeId);
        ORAnalyticUtil.SubmitEvent("receiveXYButton", value);
    }


}
