/*
 * Turns the member-page JSON into an ordered list of display blocks, each tagged with an mType
 * constant that picks how it is shown. parse walks data.subBlocks and uses each block's endTime
 * string to choose a type. It fills the shared fields through parseCommon, fills the block's
 * type-specific content, and passes the block to addData. addData drops any block whose androidUrl
 * names a version newer than the installed app. The blocks are then sorted by startTime through
 * compareTo, after which a user-center block is put first and a feedback block last, even if
 * parsing failed.
 */
package com.ralreren.glivesports.member.entity;

import android.text.TextUtils;

import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberVipData implements Comparable {
    /**
     * The types are consecutive integers from 0 (usercenter) to 9 (activity), so
     * vip_data_type_count is 10, the number of types.
     */
    public static final int vip_data_type_usercenter = 0;
    public static final int vip_data_type_show_member_package = vip_data_type_usercenter + 1;
    public static final int vip_data_type_race_playing = vip_data_type_show_member_package + 1;
    public static final int vip_data_type_race_playback = vip_data_type_race_playing + 1;
    public static final int vip_data_type_race_not_started = vip_data_type_race_playback + 1;
    public static final int vip_data_type_race_exclusive = vip_data_type_race_not_started + 1;
    public static final int vip_data_type_race_welfare = vip_data_type_race_exclusive + 1;
    public static final int vip_data_type_race_feedback = vip_data_type_race_welfare + 1;
    public static final int vip_data_type_static = vip_data_type_race_feedback + 1;
    public static final int vip_data_type_activity = vip_data_type_static + 1;
    public static final int vip_data_type_count = vip_data_type_activity + 1;

    public int mType = vip_data_type_usercenter;
    public String pic1;
    public String isVs;
    public String playControlPlatform;
    /**
     * In parse this field holds the block kind ("live", "subscribe", "closed", "promo", "vip",
     * "video", "static", "hot"), not a time.
     */
    public String endTime = "";
    public String position;
    public String subTitle;
    public String tag;
    public String title;
    public String url;
    public String androidUrl;
    /**
     * This is the sort key that compareTo parses as an integer. parse overwrites it with
     * optString, which gives "" when the key is missing, and compareTo treats "" as 100.
     */
    public String startTime = "1";
    public List<MatchDetailEntity> matchDetailEntities;//关联赛事
    public VipEntityData[] vipEntityDatas;

    /**
     * viewholder创建的view的位置
     */
    public int viewInParentPosition;

    /**
     * When true, parse ignores its input and returns three fixed blocks: user center, member
     * package and feedback.
     */
    private static boolean isTestData = false;

    /**
     * Any exception, for example a missing "data" object or a non-numeric startTime during
     * sorting, is caught. The blocks added so far are kept unsorted, and the finally block still
     * adds the user-center and feedback blocks.
     */
    public static List<MemberVipData> parse(String json) {
        List listall = new ArrayList();
        if (isTestData) {
            MemberVipData vipData = new MemberVipData();
            vipData.mType = vip_data_type_usercenter;
            listall.add(vipData);

            vipData = new MemberVipData();
            vipData.mType = vip_data_type_show_member_package;
            listall.add(vipData);

            vipData = new MemberVipData();
            vipData.mType = vip_data_type_race_feedback;
            listall.add(vipData);
            return listall;
        }


        MemberVipData memberPackageData;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonData = jsonObject.optJSONObject("data");
            JSONArray jsonArray = jsonData.optJSONArray("subBlocks");
            int jsonArrayLength = jsonArray.length();
            for (int index = 0; index < jsonArrayLength; index++) {
                JSONObject item = jsonArray.optJSONObject(index);
                memberPackageData = new MemberVipData();
                memberPackageData.endTime = item.optString("endTime");
                memberPackageData.startTime = item.optString("startTime");
                // Any endTime not matched by one of these branches is skipped, and nothing is
                // added for that block.
                if ("live".equals(memberPackageData.endTime)) {//直播
                    memberPackageData.mType = vip_data_type_race_playing;

                    parseMatchDetailEntitys(item, memberPackageData, listall);
                } else if ("subscribe".equals(memberPackageData.endTime)) {
                    memberPackageData.mType = vip_data_type_race_not_started;

                    parseMatchDetailEntitys(item, memberPackageData, listall);
                } else if ("closed".equals(memberPackageData.endTime)) {//回顾
                    memberPackageData.mType = vip_data_type_race_playback;

                    parseMatchDetailEntitys(item, memberPackageData, listall);
                } else if ("promo".equals(memberPackageData.endTime)) {//活动
                    memberPackageData.mType = vip_data_type_race_welfare;

                    // A promo block takes its shared fields from its first blockContent, and its
                    // activity list from the blockContent array of its first nested subBlock. It
                    // is added only when that list is non-empty.
                    JSONObject blockContent = item.optJSONArray("blockContent").optJSONObject(0);
                    parseCommon(item, blockContent, memberPackageData);

                    JSONArray subBlocks = item.optJSONArray("subBlocks");
                    if (subBlocks != null && subBlocks.length() > 0) {
                        JSONArray activityContents = subBlocks.optJSONObject(0).optJSONArray("blockContent");
                        if (activityContents != null) {
                            memberPackageData.matchDetailEntities = MemberActivity.parse(activityContents);
                            if (memberPackageData.matchDetailEntities != null && memberPackageData.matchDetailEntities.size() > 0) {
                                addData(listall, memberPackageData);
                            }
                        }
                    }
                } else if ("vip".equals(memberPackageData.endTime)) {//vip套餐
                    JSONArray blockContents = item.optJSONArray("blockContent");

                    memberPackageData.mType = vip_data_type_show_member_package;
                    // Slot 0 holds the "olduser" entry and slot 1 the "newuser" entry. A kind that
                    // is absent leaves its slot null, and when a kind repeats the later entry
                    // overwrites the earlier one.
                    memberPackageData.vipEntityDatas = new VipEntityData[2];

                    JSONObject blockContent;
                    String userType;
                    for (int i1 = 0; i1 < blockContents.length(); i1++) {
                        blockContent = blockContents.optJSONObject(i1);
                        userType = blockContent.optString("content");
                        if ("olduser".equals(userType)) {
                            memberPackageData.vipEntityDatas[0] = new VipEntityData();
                            memberPackageData.vipEntityDatas[0].subTitle = blockContent.optString("subTitle");
                            memberPackageData.vipEntityDatas[0].title = blockContent.optString("title");
                        } else if ("newuser".equals(userType)) {
                            memberPackageData.vipEntityDatas[1] = new VipEntityData();
                            memberPackageData.vipEntityDatas[1].subTitle = blockContent.optString("subTitle");
                            memberPackageData.vipEntityDatas[1].title = blockContent.optString("title");
                        }
                    }
                    // A vip block skips parseCommon, so its androidUrl stays null and addData
                    // always keeps it.
                    addData(listall, memberPackageData);
                } else if ("video".equals(memberPackageData.endTime)) {//视频
                    memberPackageData.mType = vip_data_type_race_exclusive;

                    parseMatchDetailEntitys(item, memberPackageData, listall);
                } else if ("static".equals(memberPackageData.endTime)) {//静态文章
                    JSONArray blockContents = item.optJSONArray("blockContent");// 取头节点
                    JSONObject blockContent = blockContents.optJSONObject(0);
                    // A static block is added only when it has a first content object. The hot
                    // branch below relies on parseCommon skipping a null blockContent.
                    if (blockContent != null) {
                        parseCommon(item, blockContent, memberPackageData);
                        memberPackageData.mType = vip_data_type_static;
                        addData(listall, memberPackageData);
                    }
                } else if ("hot".equals(memberPackageData.endTime)) {//最热节点
                    JSONArray blockContents = item.optJSONArray("blockContent");// 取头节点
                    JSONObject blockContent = blockContents.optJSONObject(0);
                    memberPackageData.mType = vip_data_type_activity;
                    parseCommon(item, blockContent, memberPackageData);
                    addData(listall, memberPackageData);
                }
            }

            // Collections.sort is stable, so blocks with equal startTime keep the order the server
            // sent them in.
            Collections.sort(listall);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These run in finally so the result always starts with the user-center block and ends
            // with the feedback block, whether or not parsing succeeded.
            MemberVipData userCenterData = createUserCenterData();
            listall.add(0, userCenterData);

            MemberVipData feedbackData = createFeedbackData();
            listall.add(feedbackData);
        }
        return listall;
    }

    /**
     * This is the gate every parsed block passes through. A block with no androidUrl is always
     * added; otherwise it is added only if that version is not newer than the app's own version
     * name.
     */
    private static void addData(List<MemberVipData> listall, MemberVipData memberPackageData) {
        if (listall == null || memberPackageData == null) {
            return;
        }

        String versionName = DeviceUtil.getAppVersionName(ClientApplication.instance);
        LogUtil.d("member_vip_addData", "   title=" + memberPackageData.title
                + "  androidUrl=" + memberPackageData.androidUrl + "    versionName=" + versionName);
        // For example, an androidUrl of "2.1.0" against an app version of "2.0.5_dev" compares as
        // 1, so the block is dropped.
        if (TextUtils.isEmpty(memberPackageData.androidUrl)) {
            listall.add(memberPackageData);
        } else {
            /**！androidUrl设定的版本号不大于当前版本号（忽略_dev后缀），才可显示！*/
            if (compareVersionNames(memberPackageData.androidUrl, versionName) <= 0) {
                listall.add(memberPackageData);
            }
        }
    }

    /**
     * @param oldVersionName 如: 1.2.3
     * @return 比较version1和version2的大小，<p>
     * 1.2.3, 1.2.3_dev, 0<p>
     * 1.2.3, 1.2.4, -1<p>
     * 1.2.4, 1.2.3, 1
     */
    private static int compareVersionNames(String oldVersionName, String newVersionName) {
        // Numeric parts are compared left to right, and only the second name has "_dev" removed. A
        // part that is not a number makes Integer.valueOf throw, which reaches the catch in parse.
        // For example, "1.2" against "1.2.0" matches on both shared parts, so the longer one, the
        // second, is newer and the result is -1.
        int res = 0;

        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.replace("_dev", "").split("\\.");
        // To avoid IndexOutOfBounds
        int minIndex = Math.min(oldNumbers.length, newNumbers.length);

        for (int i = 0; i < minIndex; i++) {
            int oi = Integer.valueOf(oldNumbers[i]);
            int ni = Integer.valueOf(newNumbers[i]);
            if (oi < ni) {
                res = -1;
                break;
            } else if (oi > ni) {
                res = 1;
                break;
            }
        }

        // If we end up with an equal minimum number, the longer will be of later version
        if (res == 0 && oldNumbers.length != newNumbers.length) {
            res = (oldNumbers.length > newNumbers.length) ? 1 : -1;
        }

        return res;
    }

    /**
     * Gives the same frame that parse adds (user center first, feedback last), with a default
     * package block between them that offers the renew and open titles from resources.
     */
    public static List<MemberVipData> getDefaultData() {
        List list = new ArrayList<MemberVipData>();
        MemberVipData userCenterData = createUserCenterData();
        MemberVipData memberPackageData = createDefaultPackageData();
        MemberVipData feedbackData = createFeedbackData();

        list.add(userCenterData);
        list.add(memberPackageData);
        list.add(feedbackData);
        return list;
    }

    /**
     * Match details come from the item's thirdBlockContent string through Dao. Only the first six
     * are kept, and the block is added only if at least one match exists.
     */
    public static void parseMatchDetailEntitys(JSONObject item, MemberVipData memberPackageData, List<MemberVipData> listall) {
        JSONObject blockContent = item.optJSONArray("blockContent").optJSONObject(0);
        String thirdBlockContent = item.optString("thirdBlockContent");
        parseCommon(item, blockContent, memberPackageData);
        memberPackageData.matchDetailEntities = Dao.getMemberPageMatchDetal(thirdBlockContent);
        if (memberPackageData.matchDetailEntities != null && memberPackageData.matchDetailEntities.size() > 0) {
            if (memberPackageData.matchDetailEntities.size() > 6) {//最多取前六个
                memberPackageData.matchDetailEntities = memberPackageData.matchDetailEntities.subList(0, 6);
            }
            addData(listall, memberPackageData);
        }
    }

    /**
     * optString fills any missing key with "". androidUrl is set only when its key is present, so
     * otherwise it stays null and addData keeps the block.
     */
    public static void parseCommon(JSONObject item, JSONObject blockContent, MemberVipData memberPackageData) {
        if (item != null) {
            memberPackageData.endTime = item.optString("endTime");
            memberPackageData.startTime = item.optString("startTime");
        }
        if (blockContent != null) {
            memberPackageData.isVs = blockContent.optString("isVs");
            memberPackageData.playControlPlatform = blockContent.optString("playControlPlatform");
            memberPackageData.position = blockContent.optString("position");
            memberPackageData.subTitle = blockContent.optString("subTitle");
            memberPackageData.tag = blockContent.optString("tag");
            memberPackageData.title = blockContent.optString("title");
            memberPackageData.url = blockContent.optString("url");
            memberPackageData.pic1 = blockContent.optString("pic1");
            if (blockContent.has("androidUrl")) {
                memberPackageData.androidUrl = blockContent.optString("androidUrl");
            }
        }
    }

    public static MemberVipData createUserCenterData() {
        MemberVipData memberPackageData = new MemberVipData();
        memberPackageData.mType = vip_data_type_usercenter;
        return memberPackageData;
    }

    public static MemberVipData createFeedbackData() {
        MemberVipData memberPackageData = new MemberVipData();
        memberPackageData.mType = vip_data_type_race_feedback;
        return memberPackageData;
    }

    private static MemberVipData createDefaultPackageData() {
        MemberVipData memberPackageData = new MemberVipData();
        memberPackageData.mType = vip_data_type_show_member_package;
        memberPackageData.vipEntityDatas = new VipEntityData[2];
        memberPackageData.vipEntityDatas[0] = new VipEntityData();
        memberPackageData.vipEntityDatas[0].subTitle = "";
        memberPackageData.vipEntityDatas[0].title = ClientApplication.instance.getString(R.string.mine_vip_renew_txt);

        memberPackageData.vipEntityDatas[1] = new VipEntityData();
        memberPackageData.vipEntityDatas[1].subTitle = "";
        memberPackageData.vipEntityDatas[1].title = ClientApplication.instance.getString(R.string.mine_vip_open_txt);
        return memberPackageData;
    }

    public static class VipEntityData {
        public String subTitle;
        public String title;
    }

    /**
     * It extends MatchDetailEntity so that promo activities can be stored in the same
     * matchDetailEntities list as match entries.
     */
    public static class MemberActivity extends MatchDetailEntity {
        public String pic1;
        public String isVs;
        public String title;
        public String url;
        public String startTimeAddon;
        public String endTimeAddon;

        /**
         * Returns null for a null or empty array, which makes parse skip the promo block.
         * Otherwise it makes one entry per element, in array order.
         */
        public static List<MatchDetailEntity> parse(JSONArray subAll) {
            if (subAll == null || subAll.length() == 0) {
                return null;
            }
            List<MatchDetailEntity> list = new ArrayList<MatchDetailEntity>();
            for (int i = 0; i < subAll.length(); i++) {
                JSONObject matchActivity = subAll.optJSONObject(i);

                MemberActivity memberActivity = new MemberActivity();
                memberActivity.isVs = matchActivity.optString("isVs");
                memberActivity.pic1 = matchActivity.optString("pic1");
                memberActivity.title = matchActivity.optString("title");
                memberActivity.url = matchActivity.optString("url");
                memberActivity.startTimeAddon = matchActivity.optString("startTimeAddon");
                memberActivity.endTimeAddon = matchActivity.optString("endTimeAddon");

                list.add(memberActivity);
            }
            return list;
        }
    }

    public static final String key_jump_jumph5 = "jumph5";
    public static final String key_jump_jumpepisodepage = "jumpepisodepage";
    public static final String key_jump_jumpnativepayment = "jumpnativepayment";
    public static final String key_jump_jumpvideopage = "jumpvideopage";
    public static final String key_jump_jumpvipshare = "jumpvipshare";

    /**
     * An empty startTime counts as 100, so it sorts after any smaller number. For example, "3"
     * against "" compares 3 with 100 and gives -1, putting the "3" block first. A non-numeric
     * startTime makes Integer.valueOf throw out of the sort.
     */
    @Override
    public int compareTo(Object another) {
        MemberVipData anotherO = (MemberVipData) another;
        int oneStartTime = 100;
        if (!TextUtils.isEmpty(startTime)) {
            oneStartTime = Integer.valueOf(startTime);
        }
        int anotterStartTime = 100;
        if (!TextUtils.isEmpty(anotherO.startTime)) {
            anotterStartTime = Integer.valueOf(anotherO.startTime);
        }
        return oneStartTime < anotterStartTime ? -1 : (oneStartTime > anotterStartTime ? 1 : 0);
    }
}
