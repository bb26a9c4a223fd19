/*
 * Sends event-tracking reports for the race list through ORAnalyticUtil.SubmitEvent. The two map
 * builders put a fixed prod value of bbs, a page id and a second id into a fresh HashMap and
 * submit it. The two router methods turn a RaceListAdapter.From source into the page-id string
 * those builders need. The dialog methods skip the map and send a single pageid pair through
 * SubmitEvent's three-argument form. Nothing is cached or shared between calls.
 */
package com.ralreren.glivesports.race.datareport;

import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;

import java.util.HashMap;

/**
 * 对 Adapter 的数据上报
 */
public class RaceListAdapterReportUtils {

    /**
     * 订阅相关的数据上报
     */
    public static void analyticsRssData(String eventId,String pageId, String matchId) {
        // A new map is built on every call, so no report carries keys from an earlier one. A null
        // pageId or matchId is put into the map as it is.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("prod","bbs");
        map.put("pageid", pageId);
        map.put("matchid", matchId);
        ORAnalyticUtil.SubmitEvent(eventId,map);
    }

    /**
     * 推广点击的数据上报
     */
    public static void analyticsActivityData(String pageId, String channelId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("prod","bbs");
        map.put("pageid", pageId);
        map.put("channelid", channelId);
        ORAnalyticUtil.SubmitEvent("tuiguang_click",map);
    }


    /**
     * 在弹窗点击确定的时候进行数据上报
     */
    public static void dialogClickOkEventReport() {
        // Confirm and cancel share the windowClick event and differ only in the pageid value:
        // pushSetup for confirm and pushCancel for cancel.
        ORAnalyticUtil.SubmitEvent("windowClick","pageid","pushSetup");
    }

    /**
     * 在弹窗点击取消的时候进行数据上报
     */
    public static void dialogClickCancelEventReport() {
        ORAnalyticUtil.SubmitEvent("windowClick","pageid","pushCancel");
    }


    /**
     * 订阅的弹窗出现的时候 进行数据上报
     */
    public static void confirmDialogShowReport() {
        ORAnalyticUtil.SubmitEvent("windowExpose","pageid","pushUnlock");
    }


    /**
     * 返回订阅来源 根据订阅来源上报数据
     *
     *@param from 对应的页码
     * @param matchId 对应比赛id
     */
    public static void rssDataReport(RaceListAdapter.From from, String eventId, String matchId) {
        // The branches compare with ==, so a null from matches none of them and falls to the else,
        // which still reports, with an empty page id. For example, from == pageHome with matchId m
        // reports pageid pageHome and matchid m.
        if (from == RaceListAdapter.From.pageHotMatch) {
            analyticsRssData(eventId,"pageHotMatch", matchId);
        } else if (from == RaceListAdapter.From.pageHome) {
            analyticsRssData(eventId,"pageHome", matchId);
        } else if (from == RaceListAdapter.From.pageHotGame) {
            analyticsRssData(eventId,"pageHotGame", matchId);
        } else if (from == RaceListAdapter.From.pageChannelDetail) {
            analyticsRssData(eventId,"pageChannelDetail", matchId);
        } else if (from == RaceListAdapter.From.pageMember){
            analyticsRssData(eventId,RaceListAdapter.From.pageMember.toString(),matchId);
        } else if (from == RaceListAdapter.From.pageMemLive){
            analyticsRssData(eventId,RaceListAdapter.From.pageMemLive.toString(),matchId);
        }else if (from == RaceListAdapter.From.pageMemberMore){
            analyticsRssData(eventId,RaceListAdapter.From.pageMemberMore.toString(),matchId);
        }
        else {
            analyticsRssData(eventId, "", matchId);
        }
    }

    /**
     * 主页点击的来源，来源页上报不同的数据
     */
    public static void mainActivityOnClickReport(RaceListAdapter.From from, String channelId) {
        // Unlike rssDataReport there is no else, so any other source, or null, submits nothing.
        // pageHotMatch always sends an empty channel id, whatever channelId holds.
        if (from == RaceListAdapter.From.pageHotMatch) {
            analyticsActivityData("pageHotMatch", "");
        } else if (from == RaceListAdapter.From.pageHome) {
            analyticsActivityData("pageHome", channelId);
        } else if (from == RaceListAdapter.From.pageHotGame) {
            analyticsActivityData("pageHotGame", channelId);
        } else if (from == RaceListAdapter.From.pageChannelDetail) {
            analyticsActivityData("pageChannelDetail", channelId);
        }
    }


}
