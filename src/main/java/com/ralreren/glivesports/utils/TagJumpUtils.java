/*
 * Static helpers that build intents and start activities for a browser, the cashier screen, the
 * web view, race details, category lists and VIP invitation. Each cashier variant first sends an
 * expose report with code "12", then starts the screen. The race-detail overloads all funnel into
 * the seven-argument method. That method sends matches with a redirect URL to the web view and all
 * others to the race-detail screen, with tracking extras.
 */
package com.ralreren.glivesports.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.member.ui.CashierActivity;
import com.ralreren.glivesports.member.ui.CategoryRaceListActivity;
import com.ralreren.glivesports.member.ui.VipInvitationActivity;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.services.MemberService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通栏跳转页面工具类
 */
public class TagJumpUtils {


    public static void openUrlByBrowser(Context context, String url) {
        // A null or empty url does nothing, and a parse or start failure is only printed, so the
        // caller gets no signal.
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 转入收营台界面
     *
     */

    public static void gotoCashierActivity(Context context, String exposeSource) {
        // The report goes out before the activity starts, so it is sent even if the start then
        // fails.
        MemberService.getInstance().memberCashierExposeReport(exposeSource, "12");

        Intent intent = new Intent(context, CashierActivity.class);
        context.startActivity(intent);
    }

    /**
     * 转入收营台界面
     *
     */

    public static void gotoCashierActivity(Context context, boolean show_activity) {
        // The report source is fixed here, unlike the String overload where the caller supplies
        // it.
        MemberService.getInstance().memberCashierExposeReport("memberHomepageNotification", "12");

        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("member_show_activity", show_activity);

        context.startActivity(intent);
    }

    /**
     * 进入收营台界面
     * @param context
     * @param show_activity 是否显示活动
     * @param show_renewals_guide 是否显示自动续费引导弹窗
     * @param selected_open_renewals 是否勾选开通连续包月
     */
    public static void gotoCashierActivity(Context context, boolean show_activity, boolean show_renewals_guide, boolean selected_open_renewals) {
        MemberService.getInstance().memberCashierExposeReport("memberHomepageNotification", "12");

        Intent intent = new Intent(context, CashierActivity.class);
        // These keys are read by CashierActivity; the overload above sets only
        // member_show_activity, and the first overload sets none.
        intent.putExtra("member_show_activity", show_activity);
        intent.putExtra("member_show_renewals_guide", show_renewals_guide);
        intent.putExtra("member_selected_open_renewals", selected_open_renewals);
        context.startActivity(intent);
    }

    /**
     * webview跳转
     *
     * @param context
     * @param url
     */
    public static void openUrlByWebView(Context context, String url, boolean is_rightIcon, String title) {
        // Nothing is checked here; a null url or title is passed on as a null extra.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        intent.putExtra("rightIcon", is_rightIcon);
        context.startActivity(intent);
    }


    /**
     * 跳转到比赛详情
     *
     * @param context
     * @param matchInfo 比赛详细信息
     */
    public static void goToRaceDetailActivity(Context context, MatchDetailEntity matchInfo, String pageid) {
        // boxId, rankId, pageid2 and dtValus are all null, so only pageid decides the "pageid"
        // extra.
        goToRaceDetailActivity(context, matchInfo, pageid, null, null, null, null);
    }
    public static void goToRaceDetailActivity(Context context, MatchDetailEntity matchInfo, String pageid, String boxId, String rankId,String pageid2,HashMap<String, String> dtValus) {
        // A non-empty redirect URL takes priority, and every other argument is ignored, including
        // the tracking ids and values.
        if (!TextUtils.isEmpty(matchInfo.mRedirectUrl)) {
            context.startActivity(new Intent().setClass(context, WebViewActivity.class)
                    .putExtra("URL", matchInfo.mRedirectUrl)
                    .putExtra("rightIcon", true));
        } else {
            Intent intent = new Intent(context, RaceDetailActivity.class);
            intent.putExtra("key_EpisodeId", matchInfo.getEpisodeId());
            // Only the exact source "1" selects the zhangyu path and adds getZyMatchInfo. Any
            // other value, including null, sets false.
            if (!"1".equals(matchInfo.getEpisodeSource())) {
                intent.putExtra("match_type_is_zhangyu", false);
            } else {
                intent.putExtra("match_type_is_zhangyu", true);
                intent.putExtra("match_type_is_zhangyu_url", matchInfo.getZyMatchInfo());
            }
            // An empty or null pageid is recorded as "unknown" so the extra is always present.
            if (TextUtils.isEmpty(pageid)) {
                intent.putExtra("pageid", "unknown");
            } else {
                intent.putExtra("pageid", pageid);
            }
            if (!TextUtils.isEmpty(boxId)) {
                // channelid and rankid are added only when non-empty, so the receiver must handle
                // their absence.
                intent.putExtra("channelid", "" + boxId);
            }
            if (!TextUtils.isEmpty(rankId)) {
                intent.putExtra("rankid", "" + rankId);
            }

            // pageid2 reuses the "pageid" key, so it overrides the earlier value. For example,
            // pageid "home" with pageid2 "list" sends "list".
            if (!TextUtils.isEmpty(pageid2)) {
                intent.putExtra("pageid", pageid2);
            }
            if(dtValus!=null){
                // Each entry becomes {"key":k,"value":v} in one array. For example, {"a":"1"}
                // yields [{"key":"a","value":"1"}]. The order follows HashMap iteration, so it is
                // not fixed.
                Iterator<?> iter = dtValus.entrySet().iterator();
                JSONArray paramArr = new JSONArray();
                while (iter.hasNext()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // Entries with an empty or null key are skipped instead of being written with
                    // a blank key.
                    if (TextUtils.isEmpty(key)){
                        continue;
                    }
                    JSONObject dateJson = new JSONObject();
                    try {
                        dateJson.put("key", key);
                        dateJson.put("value", value);
                        paramArr.put(dateJson);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                LogUtil.d("member_stat","  valus="+paramArr.toString());
                // The array travels as a JSON string under key_comm_param, and only when a map was
                // given.
                intent.putExtra("key_comm_param", paramArr.toString());
            }

            context.startActivity(intent);
        }
    }

    /**
     * 跳转到比赛详情
     *
     * @param context
     * @param matchInfo 比赛详细信息
     */
    public static void goToRaceDetailActivity(Context context, MatchDetailEntity matchInfo, String pageid,String pageid2,HashMap<String, String> dtValus) {
        // boxId and rankId are null, so channelid and rankid are never added through this
        // overload.
        goToRaceDetailActivity(context, matchInfo, pageid, null, null,pageid2,dtValus);
    }
    /**
     * 进入列表
     * @param context
     * @param title
     */
    public static void gotoCategoryRaceListActivity(Context context, String title){
        Intent intent = new Intent(context, CategoryRaceListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    /**
     * 进入列表2
     * @param context
     * @param title
     */
    public static void gotoCategoryRaceListActivity(Context context, String key_status,String key_cids,String title){
        // key_status and key_cids are extras that the single-title overload leaves unset.
        Intent intent = new Intent(context, CategoryRaceListActivity.class);
        intent.putExtra("key_status",key_status);
        intent.putExtra("key_cids",key_cids);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * 进入Vip邀请界面
     *
     * @param context
     */

    public static void gotoVipShareActivity(Context context,String from_page) {

        Intent intent = new Intent(context, VipInvitationActivity.class);
        // from_page is passed unchecked and may be null.
        intent.putExtra("from_page",from_page);
        context.startActivity(intent);
    }



}
