/*
 * Builds a fresh string property map for each home-page analytics event and submits it through
 * ORAnalyticUtil.SubmitEvent, keeping no state between calls. Four of the seven methods fix pageid
 * to "pageHome" and add a channel id; the two detail-entry reports send uid and an id; the
 * detail-page click takes its pageid from the caller.
 */
package com.ralreren.glivesports.version3.homepage.datareport;

import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;

/**
 * 首页
 */
public class HomePageListDataReportUtils {

    /**
     * 首页刷新事件上报
     * @param buttonName 上报的事件名
     * @param channelId 首页频道号
     */
    public static void onRefreshEventReport(String buttonName,String channelId) {
        HashMap<String, String> props = new HashMap<>();
        props.put("pageid", "pageHome");
        props.put("channelid",channelId);
        // The event name is whatever the caller passes as buttonName; pageid and channelid are the
        // only properties.
        ORAnalyticUtil.SubmitEvent(buttonName, props);
    }

    /**
     * 搜索按钮点击事件上报
     * @param channelId 频道号
     */
    public static void onSearchButtonClickEventReport(String channelId) {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("channelid", channelId);
        props.put("pageid", "pageHome");
        // The event name is the name() of the EventType.SearchResult enum constant.
        ORAnalyticUtil.SubmitEvent(EventType.SearchResult.name(), props);
    }

    /**
     * 首页以及大部分页面的事件埋点上报
     */
    public static void onEventKeyReport(String eventKey,String channelId){
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("channelid", channelId);
        props.put("pageid","pageHome");
        ORAnalyticUtil.SubmitEvent(eventKey,props);
    }

    /**
     * 首页轮播图banner图文字点击事件上报
     * @param channelId 新闻频道号
     * @param newsId 新闻ID
     * @param newsType 新闻类型
     * @param rankId 大数据推荐的rankid字段
     */
    public static void textSliderViewClickEventReport(String channelId,String newsId,String newsType,String rankId){
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("channelid", channelId);
        props.put("pageid","pageHome");
        props.put("newsid",newsId);
        props.put("newstype",newsType);
        props.put("rankid",rankId);
        // Uses a fixed event name, unlike the caller-named onRefreshEventReport.
        ORAnalyticUtil.SubmitEvent("app.read_headline_news", props);
    }

    /**
     * 进入竞猜查看详情
     */
    public static void enterCompetitionActivityReport(String uid, String postid){
        HashMap<String, String> props = new HashMap<>();
        props.put("uid", uid);
        props.put("postid", postid);
        // The buttonname property repeats the event name; the property set matches
        // RecommendDataReportUtils.enterFeedDetailReport.
        props.put("buttonname", "app.news_tap_newslist_newsdetail_post");
        ORAnalyticUtil.SubmitEvent("app.news_tap_newslist_newsdetail_post", props);
    }

    /**
     * 进入赛事页面上报
     */
    public static void enterRaceDetailActivityReport(String uid, String matchid) {
        HashMap<String, String> props = new HashMap<>();
        props.put("uid", uid);
        props.put("matchid", matchid);
        // Same shape as the post report, with matchid in place of postid.
        props.put("buttonname", "app.news_tap_newslist_newsdetail_match");
        ORAnalyticUtil.SubmitEvent("app.news_tap_newslist_newsdetail_match", props);
    }

    /**
     * 进入详情页面的点击事件上报
     * @param newsId 新闻ID
     * @param newsType 跳转链接的类型
     * @param rankId 大数据推荐的rankid字段
     * @param channelId 频道ID
     * @param appWhere 上报为pageid
     */
    public static void enterNextActivityEventReport(String newsId, String newsType, String rankId, String channelId, String appWhere){
        HashMap<String, String> props = new HashMap<>();
        props.put("newsid", newsId);
        props.put("newstype", newsType);
        props.put("rankid", rankId);
        props.put("channelid", channelId);
        // pageid comes from appWhere here rather than being fixed to "pageHome".
        props.put("pageid", appWhere);
        ORAnalyticUtil.SubmitEvent(EventType.Click.name(), props);
    }
}
