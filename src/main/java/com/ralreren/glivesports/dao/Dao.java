/*
 * Static helpers that turn server response text into app entity objects, all through the one
 * shared Gson instance held by the class. Most methods first use org.json to open the response
 * envelope and pull out one field, usually data and sometimes a nested items, entries, rows or
 * similar array. They then turn that fragment back into JSON text and hand it to Gson with a
 * TypeToken naming the target type. The methods keep no state between calls and can be called in
 * any order; the only calls between them go through trimUnused, getEntity and getMenuList2.
 * Failures are caught and logged or printed in most methods, which then return null; the methods
 * that differ are noted where they occur.
 */
package com.ralreren.glivesports.dao;

import android.content.Context;

import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralreren.airjordanplayer.ui.data.IsUseVouchers;
import com.ralreren.glivesports.ad.AdEntity;
import com.ralreren.glivesports.ad.AdInfoEntity;
import com.ralreren.glivesports.carousel.entity.CarouselAllDayProgramEntity;
import com.ralreren.glivesports.carousel.entity.CarouselEntity;
import com.ralreren.glivesports.carousel.entity.CarouselLiveStreamsEntity;
import com.ralreren.glivesports.carousel.entity.CarouselProgramEntity;
import com.ralreren.glivesports.chat.entity.ChatRoomDataEntity;
import com.ralreren.glivesports.community.feed.entity.FeedDetailEntity;
import com.ralreren.glivesports.community.feed.entity.FeedEntity;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.grandstand.entity.FoucsNewsEntity;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.entity.GroupListEntity;
import com.ralreren.glivesports.community.message.entity.MyMessageEntity;
import com.ralreren.glivesports.community.message.entity.NewsInfoEntity;
import com.ralreren.glivesports.community.talentlist.entity.TalentEntity;
import com.ralreren.glivesports.community.usercenter.entity.UserConditionInfo;
import com.ralreren.glivesports.community.usercenter.entity.UserInfo;
import com.ralreren.glivesports.community.usercenter.entity.UserPageInfo;
import com.ralreren.glivesports.discover.entity.ActivitiesSummary;
import com.ralreren.glivesports.discover.entity.ActivityItem;
import com.ralreren.glivesports.discover.entity.AlbumCurrentEpisodesEntity;
import com.ralreren.glivesports.discover.entity.AlbumEpisodes;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.glivesports.discover.entity.TopicCardItem;
import com.ralreren.glivesports.discover.entity.TopicItem;
import com.ralreren.glivesports.entity.BestPlayerDataEntity;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.entity.FootballDetailDataEntity;
import com.ralreren.glivesports.entity.MatchDataFootballEntity;
import com.ralreren.glivesports.entity.MatchDataTabEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.entity.NBADataEntity;
import com.ralreren.glivesports.entity.TopEntity;
import com.ralreren.glivesports.entity.VipInfoEntity;
import com.ralreren.glivesports.focus.entity.FocusItemEntity;
import com.ralreren.glivesports.focus.entity.TeamEntity;
import com.ralreren.glivesports.focus.entity.TeamsMenuEntity;
import com.ralreren.glivesports.json.GsonObjectDeserializer;
import com.ralreren.glivesports.member.entity.CheckSingleTicketEntity;
import com.ralreren.glivesports.member.entity.MemberExclusiveEntity;
import com.ralreren.glivesports.member.entity.MemberPackageEntity;
import com.ralreren.glivesports.member.entity.MemberPackageNewEntity;
import com.ralreren.glivesports.member.entity.MemberTabEntity;
import com.ralreren.glivesports.member.entity.MemberTicketEntity;
import com.ralreren.glivesports.member.entity.PrivilegeADEntity;
import com.ralreren.glivesports.member.entity.PrivilegeEntity;
import com.ralreren.glivesports.member.entity.PurchaseRecord;
import com.ralreren.glivesports.member.entity.VipShareEntity;
import com.ralreren.glivesports.member.selectgift.CashierActivityEntity;
import com.ralreren.glivesports.member.ui.WelfareEntity;
import com.ralreren.glivesports.news.entity.HeadlineSummary;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.personal.sign.SignInfoEntity;
import com.ralreren.glivesports.race.entity.ChatStentenceItem;
import com.ralreren.glivesports.race.entity.ChatStentenceItemFromS;
import com.ralreren.glivesports.race.entity.FormationJsonObj;
import com.ralreren.glivesports.race.entity.HistoryBaseObj;
import com.ralreren.glivesports.race.entity.XingYinInfo;
import com.ralreren.glivesports.race.entity.competitorData.CompDataInfo;
import com.ralreren.glivesports.search.entity.SearchResultEntity;
import com.ralreren.glivesports.search.entity.SearchSuggestEntity;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerEntity;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerPKEntity;
import com.ralreren.glivesports.team.basketball.entity.BasketballStatsEntity;
import com.ralreren.glivesports.team.basketball.entity.BasketballTeamsEntity;
import com.ralreren.glivesports.team.basketball.entity.TeamBasketballDataEntity;
import com.ralreren.glivesports.team.entity.FootballPlayersEntity;
import com.ralreren.glivesports.team.entity.FootballTeamDetail;
import com.ralreren.glivesports.team.entity.FootballTeamInfo;
import com.ralreren.glivesports.update.entity.UpdateInfo;
import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.homepage.entity.ChannelEntity;
import com.ralreren.glivesports.version3.homepage.entity.HomepageMenuEntity;
import com.ralreren.glivesports.version3.homepage.entity.MenuTags;
import com.ralreren.glivesports.xinying.model.AuthBindModel;
import com.ralreren.glivesports.xinying.model.AuthVipModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dao {
    /**
     * Log tag for the LogUtil.e calls below. It is the class's simple name, so log lines from
     * every parser share one tag and are told apart only by their message text.
     */
    private static String TAG = Dao.class.getSimpleName();
    /**
     * One Gson built by GsonObjectDeserializer.produceGson when the class loads and reused by
     * every parse here, so whatever configuration produceGson gives it applies to all of them. A
     * Gson instance can be shared across threads.
     */
    public static Gson gson = GsonObjectDeserializer.produceGson();


    /**
     * Reads the whole text as one ChatStentenceItemFromS, with no envelope unwrapping. Malformed
     * text or a type mismatch is logged, and the method returns null.
     */
    public static ChatStentenceItemFromS getCSFromServer(String json) {
        ChatStentenceItemFromS csis = null;
        try {
            Type objectType = new TypeToken<ChatStentenceItemFromS>() {
            }.getType();
            csis = gson.fromJson(json, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getMessageFromServer" + e);
        }
        return csis;
    }

    /**
     * Returns the data member of the top-level object as text. It returns an empty string when the
     * input is not an object or has no data member. On Android's org.json, getString turns a
     * nested object or array into its JSON text, so callers can parse the result again; a data
     * value that is itself a string holding JSON comes back as that text too. Callers that feed
     * the empty result to new JSONObject get a JSONException, which their own catch turns into
     * null.
     */
    public static String trimUnused(String json) {
        String data_entry = "";
        try {
            JSONObject rootJson = new JSONObject(json);
            data_entry = rootJson.getString("data");
        } catch (Exception e) {
            LogUtil.e(TAG, "error json get data Entry" + e);
        }
        return data_entry;
    }

    /**
     * Generic form of the envelope pattern: pulls data out as text and deserializes it to the
     * given class through getEntity. A failure to read data is only printed. The empty text left
     * behind then reaches getEntity, which skips Gson when StringUtil.isEmpty treats the text as
     * empty, so the result is null.
     */
    public static <T> T getDataEntity(String json, Class<T> _class) {
        String data_entry = "";
        try {
            JSONObject rootJson = new JSONObject(json);
            data_entry = rootJson.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Dao.getEntity(data_entry, _class);

    }

    /**
     * Deserializes text straight into the given class with the shared Gson. Only a raw Class is
     * available here, so this suits non-generic types; for a List the element type would be lost
     * and Gson would build maps, which is why the list parsers below use TypeToken. Parse errors
     * are printed and give null.
     */
    public static <T> T getEntity(String json, Class<T> _class) {
        T t = null;
        try {
            if (!StringUtil.isEmpty(json)) {
                t = gson.fromJson(json,  _class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Unwraps data, then reads its items member and parses that array as a CompetitionEntity list.
     * For example {"data":{"items":[...]}} yields the list. A response without data makes
     * trimUnused return empty text; new JSONObject then throws, and the method logs and returns
     * null.
     */
    public static List<CompetitionEntity> getCompetitionList(String json) {
        List<CompetitionEntity> list = null;
        try {
            String data_entry = trimUnused(json);
            JSONObject dataJson = new JSONObject(data_entry);
            String entry = dataJson.getString("items");
            // The anonymous TypeToken subclass keeps the List<CompetitionEntity> type argument
            // available at run time, so Gson knows which element class to build for each array
            // entry.
            Type objectType = new TypeToken<List<CompetitionEntity>>() {
            }.getType();
            list = gson.fromJson(entry, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getCompetitionList" + e);
        }
        return list;
    }

    /**
     * Accepts the payload only when the top-level code is 200. Any other code returns null without
     * an error log, while a missing code or data member throws and is logged.
     */
    public static List<TeamsMenuEntity> getTeamsMenuList(String json) {
        List<TeamsMenuEntity> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            if (rootJson.getInt("code") == 200) {
                String data = rootJson.getString("data");
                Type objectType = new TypeToken<List<TeamsMenuEntity>>() {
                }.getType();
                list = gson.fromJson(data, objectType);
            }
        } catch (Exception e) {

            LogUtil.e(TAG, "error json getTeamsMenuList" + e);
        }
        return list;
    }

    //球队首页关注到的
    public static List<CompetitionEntity.ChildrenEntity> getGuidFocusList(String json) {
        // Follows the same data.items path as getCompetitionList, but each array element becomes a
        // CompetitionEntity.ChildrenEntity. The failure log reuses the getCompetitionList text.
        List<CompetitionEntity.ChildrenEntity> list = null;
        try {
            String data_entry = trimUnused(json);
            JSONObject dataJson = new JSONObject(data_entry);
            String entry = dataJson.getString("items");
            Type objectType = new TypeToken<List<CompetitionEntity.ChildrenEntity>>() {
            }.getType();
            list = gson.fromJson(entry, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getCompetitionList" + e);
        }
        return list;
    }


    //发现-关注-联赛
    public static List<TeamEntity> getFocusCompetitionList(String json) {
        // Reads data.entities rather than data.items and maps the array to TeamEntity objects. Any
        // failure is logged under the getCompetitionList message.
        List<TeamEntity> list = null;
        try {
            String data_entry = trimUnused(json);
            JSONObject dataJson = new JSONObject(data_entry);
            String entry = dataJson.getString("entities");
            Type objectType = new TypeToken<List<TeamEntity>>() {
            }.getType();
            list = gson.fromJson(entry, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getCompetitionList" + e);
        }
        return list;
    }

    //发现首页部分
    public static List<HomepageMenuEntity> getHomepageList(String json) {
        // Unlike the trimUnused-based parsers, this reads data with getJSONObject, so data must be
        // a JSON object in the response itself. If data is only a string containing JSON text,
        // getJSONObject throws and the method returns null.
        List<HomepageMenuEntity> retList = null;
        try {
            JSONObject jsonObject, data_obj;
            jsonObject = new JSONObject(json);
            data_obj = jsonObject.getJSONObject("data");
            JSONArray jsonArray = data_obj.getJSONArray("items");
            // Concatenating with an empty string calls the array's toString, which gives compact
            // JSON text for Gson to read. The same idiom recurs throughout the class.
            String content = "" + jsonArray;
            Type listType = new TypeToken<List<HomepageMenuEntity>>() {
            }.getType();
            retList = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retList;

    }

    /**
     * Reads data.toplists. Unlike most list parsers here, this one never returns null: a failure,
     * or a toplists value that Gson reads as null, becomes a new empty ArrayList, so callers can
     * iterate directly.
     */
    public static List<TopEntity> getTopList(String json) {
        List<TopEntity> list = null;
        try {
            String data_entry = trimUnused(json);
            JSONObject dataJson = new JSONObject(data_entry);
            String entry = dataJson.getString("toplists");
            Type objectType = new TypeToken<List<TopEntity>>() {
            }.getType();
            list = gson.fromJson(entry, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getTopList" + e);
        }
        return list == null ? new ArrayList<TopEntity>() : list;
    }

    /**
     * Reads data.entries into MatchDetailEntity objects. It returns null when any step fails,
     * including when data is not an object.
     */
    public static List<MatchDetailEntity> getMatchDetailList(String json) {
        List<MatchDetailEntity> list = null;
        try {
            String data_entry = trimUnused(json);

            JSONObject dataJson = new JSONObject(data_entry);
            String entry = dataJson.getString("entries");

            Type objectType = new TypeToken<List<MatchDetailEntity>>() {
            }.getType();
            list = gson.fromJson(entry, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json 比赛大厅 getMatchDetailList" + e);
        }
        return list;
    }

    /**
     * 根据比赛id获取比赛数据
     *
     * @param json
     * @return
     */
    public static MatchDetailEntity getMatchDetail(String json) {
        // Parses the whole text as one MatchDetailEntity, so the caller must pass the object that
        // is already unwrapped. getMatchDetail2, by contrast, unwraps data itself.
        MatchDetailEntity list = null;
        try {
            Type objectType = new TypeToken<MatchDetailEntity>() {
            }.getType();
            list = gson.fromJson(json, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json 解析单个比赛数据 getMatchDetail" + e);
        }
        return list;
    }

    /**
     * 根据比赛id获取比赛数据(用于定时更新)
     *
     * @param json
     * @return
     */
    public static MatchDetailEntity getMatchDetail2(String json) {
        // Takes the full response and deserializes its data member as a single MatchDetailEntity.
        // A missing data member makes getString throw, and the result is null.
        MatchDetailEntity list = null;
        try {
            JSONObject dataJson = new JSONObject(json);
            String data = dataJson.getString("data");

            Type objectType = new TypeToken<MatchDetailEntity>() {
            }.getType();
            list = gson.fromJson(data, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json 解析单个比赛数据 getMatchDetail2" + e);
        }
        return list;
    }

    //获取比赛数据 用于定时更新
    public static MatchDataTabEntity getMatchDataTabDetail(String json) {
        // Uses the same single-object data unwrap as getMatchDetail2, but targets
        // MatchDataTabEntity.
        MatchDataTabEntity list = null;
        try {

            JSONObject dataJson = new JSONObject(json);
            String data = dataJson.getString("data");

            Type objectType = new TypeToken<MatchDataTabEntity>() {
            }.getType();
            list = gson.fromJson(data, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json  比赛数据 getMatchDataTabDetail" + e);
        }
        return list;
    }

    //获取比赛数据 适用于足球 篮球等
    public static List<MatchDataFootballEntity> getMatchDataFootballList(String json) {
        // Requires data to be a JSON array directly under the root. An object under data makes
        // getJSONArray throw, and the method returns null.
        List<MatchDataFootballEntity> list = null;
        try {

            JSONObject rootJson = new JSONObject(json);
            JSONArray jsonArray = rootJson.getJSONArray("data");

            Type objectType = new TypeToken<List<MatchDataFootballEntity>>() {
            }.getType();
            list = gson.fromJson("" + jsonArray, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json 获取比赛数据 (适用于足球) getMatchDataFootballList" + e);
        }
        return list;
    }

    /**
     * 根据数个节目Id获取比赛详情
     *
     * @param json
     * @return
     */
    public static List<MatchDetailEntity> getMatchDetailList2(String json) {
        // Reads data as text and parses it as a list, so data must hold a JSON array. An object
        // there makes Gson fail, and the result is null.
        List<MatchDetailEntity> list = null;
        try {
            JSONObject dataJson = new JSONObject(json);
            String data = dataJson.getString("data");

            Type objectType = new TypeToken<List<MatchDetailEntity>>() {
            }.getType();
            list = gson.fromJson(data, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json 根据多个节目Id获取比赛详情 getMatchDetailList2" + e);
        }
        return list;
    }

    /**
     * Parses data as an array of arrays and gives one inner list per nested array. For example,
     * [[a,b],[c]] becomes two lists, of sizes two and one.
     */
    public static List<List<FootballDetailDataEntity>> getFootballDetailDataEntity(String json) {
        List<List<FootballDetailDataEntity>> list = null;
        try {
            JSONObject dataJson = new JSONObject(json);
            String data = dataJson.getString("data");

            Type objectType = new TypeToken<List<List<FootballDetailDataEntity>>>() {
            }.getType();
            list = gson.fromJson(data, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json footballDetailDataEntity" + e);
        }
        return list;
    }

    /**
     * Takes an array that has already been extracted, rather than text. A null array gives null,
     * not an empty list. Parsing here is outside any try block, so a Gson exception on a malformed
     * element reaches the caller instead of being logged.
     */
    public static List<BestPlayerDataEntity> getBestPlayerDataEntity(JSONArray jsonArray) {
        List<BestPlayerDataEntity> bestPlayerDataEntities = new ArrayList<>();
        if (jsonArray != null) {
            Type objectType = new TypeToken<List<BestPlayerDataEntity>>() {
            }.getType();
            // Gson returns its own list. Copying it into the ArrayList created above means a
            // present, parsable array always yields an ArrayList.
            bestPlayerDataEntities.addAll((List<BestPlayerDataEntity>) gson.fromJson("" + jsonArray, objectType));
        } else {

            bestPlayerDataEntities = null;
        }

        return bestPlayerDataEntities;
    }

    /**
     * Builds a JSONObject first only as a check: text that is not a JSON object throws there and
     * yields null. The whole text, envelope included, is then deserialized as HeadlineSummary, so
     * that class receives the top-level fields directly.
     */
    public static HeadlineSummary getHeadlineSummary(String json) {
        HeadlineSummary entity = null;
        try {
            JSONObject dataJson = new JSONObject(json);
            Type objectType = new TypeToken<HeadlineSummary>() {
            }.getType();
            entity = gson.fromJson(json, objectType);
        } catch (Exception e) {

            LogUtil.e(TAG, "error json headlineSummary" + e);
        }
        return entity;
    }

    /**
     * Unwraps data and parses it as an UpdateInfo. Any failure is logged and returns null.
     */
    public static UpdateInfo getUpdateInfo(String json) {
        UpdateInfo info = null;
        try {
            JSONObject dataJson = new JSONObject(json);
            String data = dataJson.getString("data");

            Type objectType = new TypeToken<UpdateInfo>() {
            }.getType();
            info = gson.fromJson(data, objectType);
        } catch (Exception e) {

            LogUtil.e(TAG, "error json getUpdateInfo" + e);
        }
        return info;
    }


    /**
     * data must be a JSON array of carousel entries. Anything else returns null after a printed
     * stack trace.
     */
    public static List<CarouselEntity> getCarouselList(String json) {
        List<CarouselEntity> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONArray jsonArray = rootJson.getJSONArray("data");
            String content = "" + jsonArray;
            Type listType = new TypeToken<List<CarouselEntity>>() {
            }.getType();
            list = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads data as text and deserializes a single CarouselProgramEntity, not a list.
     */
    public static CarouselProgramEntity getCarouseProgramList(String json) {
        CarouselProgramEntity list = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            assert rootJson != null;
            String data = rootJson.getString("data");

            Type listType = new TypeToken<CarouselProgramEntity>() {
            }.getType();
            list = gson.fromJson(data, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取轮播图当天全部节目数据
     *
     * @param json
     * @return
     */
    public static List<CarouselProgramEntity> getCarouseProgramListForAll(String json) {
        // Unwraps in two levels. data is read as text and parsed again as an object, and its
        // entries array is mapped to CarouselProgramEntity objects. Going through getString and a
        // fresh JSONObject lets data be either an embedded object or a string holding JSON.
        List<CarouselProgramEntity> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            String data = rootJson.getString("data");

            JSONObject dataJson = new JSONObject(data);
            JSONArray jsonArray = dataJson.getJSONArray("entries");
            String content = "" + jsonArray;

            Type listType = new TypeToken<List<CarouselProgramEntity>>() {
            }.getType();

            list = gson.fromJson(content, listType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads data.rows, where data must be an embedded object. The rows become
     * CarouselLiveStreamsEntity objects.
     */
    public static List<CarouselLiveStreamsEntity> getCarouselLiveStreamsList(String json) {
        List<CarouselLiveStreamsEntity> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject dataJSON = rootJson.getJSONObject("data");
            JSONArray jsonArray = dataJSON.getJSONArray("rows");
            String content = "" + jsonArray;
            Type listType = new TypeToken<List<CarouselLiveStreamsEntity>>() {
            }.getType();
            list = gson.fromJson(content, listType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses an array directly under data into CarouselAllDayProgramEntity objects. A data member
     * of any other shape gives null.
     */
    public static List<CarouselAllDayProgramEntity> getCarouselAllDayProgramList(String json) {
        List<CarouselAllDayProgramEntity> list = null;
        try {

            JSONObject rootJson = new JSONObject(json);
            JSONArray jsonArray = rootJson.getJSONArray("data");
            String content = "" + jsonArray;
            Type listType = new TypeToken<List<CarouselAllDayProgramEntity>>() {
            }.getType();
            list = gson.fromJson(content, listType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the top-level timestamp as text and passes it through Gson as a String. The returned
     * value is therefore Gson's reading of that text, not the raw field. A missing timestamp, or
     * text Gson cannot read as a string, gives null.
     */
    public static String getTimestamp(String json) {
        String retString = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            String jsonStr = rootJson.getString("timestamp");
            Type listType = new TypeToken<String>() {
            }.getType();

            retString = gson.fromJson(jsonStr, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retString;
    }

    /**
     * Maps the data object to UserAccount. data must be an embedded object, because getJSONObject
     * does not accept a string that merely contains JSON.
     */
    public static UserAccount getUserAccount(String json) {
        UserAccount account = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<UserAccount>() {
            }.getType();
            account = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return account;
    }

    /**
     * Reads the top-level msg field and runs it through Gson as a String, the same way
     * getTimestamp does. A response without msg yields null.
     */
    public static String getErroMessage(String json) {
        String error = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            String jsonStr = rootJson.getString("msg");
            Type listType = new TypeToken<String>() {
            }.getType();
            error = gson.fromJson(jsonStr, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Uses the same data-object unwrap as getUserAccount but targets the nested UserProfile type,
     * so the data object is read directly as a profile.
     */
    public static UserAccount.UserProfile getUserProfile(String json) {
        UserAccount.UserProfile userProfile = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<UserAccount.UserProfile>() {
            }.getType();
            userProfile = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProfile;
    }

    /**
     * Reads data.suggests and maps the array to SearchSuggestEntity objects. Both levels must be
     * present with the expected types, or the result is null.
     */
    public static List<SearchSuggestEntity> getSearchSuggestList(String json) {
        List<SearchSuggestEntity> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("suggests");
            String content = "" + jsonArray;
            Type listType = new TypeToken<List<SearchSuggestEntity>>() {
            }.getType();
            list = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the whole data object to one SearchResultEntity. Any failure is printed and returns
     * null.
     */
    public static SearchResultEntity getSearchResult(String json) {
        SearchResultEntity entity = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");

            String content = "" + data;

            Type listType = new TypeToken<SearchResultEntity>() {
            }.getType();
            entity = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Maps the data object to one ShareNetEntity. data must be an embedded object, not a string.
     */
    public static ShareNetEntity getShareFromNet(String json) {
        ShareNetEntity entity = null;
        try {

            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");

            String content = "" + data;

            Type listType = new TypeToken<ShareNetEntity>() {
            }.getType();
            entity = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Maps the data object to NewsCardListSummary and keeps every field of data, not just its
     * list.
     */
    public static NewsCardListSummary getNewsListSummary(String json) {
        NewsCardListSummary newsCardListSummary = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");

            String content = "" + data;
            Type listType = new TypeToken<NewsCardListSummary>() {
            }.getType();
            newsCardListSummary = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsCardListSummary;
    }

    /**
     * Returns the top-level uuid as text. optString gives an empty string when uuid is absent, and
     * an unparsable response leaves the initial empty string, so this method never returns null.
     */
    public static String getRecId(String json) {
        String s = "";
        try {
            JSONObject rootJson = new JSONObject(json);
            s = rootJson.optString("uuid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Reads data.entries into AlbumCardItem objects. getAlbumListSummary, by contrast, keeps the
     * whole data object.
     */
    public static List<AlbumListSummary.AlbumCardItem> getAlbumList(String json) {
        List<AlbumListSummary.AlbumCardItem> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject dataJSON = rootJson.getJSONObject("data");
            JSONArray jsonArray = dataJSON.getJSONArray("entries");
            String content = "" + jsonArray;
            Type listType = new TypeToken<List<AlbumListSummary.AlbumCardItem>>() {
            }.getType();
            list = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the whole data object, not just its entries, to AlbumListSummary.
     */
    public static AlbumListSummary getAlbumListSummary(String json) {
        AlbumListSummary albumListSummary = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject dataJSON = rootJson.getJSONObject("data");
            String content = "" + dataJSON;
            Type listType = new TypeToken<AlbumListSummary>() {
            }.getType();
            albumListSummary = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return albumListSummary;
    }

    /**
     * Reads data.entries into TopicCardItem objects. data must be an embedded object and entries
     * an array.
     */
    public static List<TopicCardItem> getTopicList(String json) {
        List<TopicCardItem> cardItems = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject jsonObject = rootJson.getJSONObject("data");
            JSONArray entries = jsonObject.getJSONArray("entries");
            String content = "" + entries;
            Type listType = new TypeToken<List<TopicCardItem>>() {
            }.getType();
            cardItems = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardItems;
    }

    /**
     * data must be an array directly under the root, and it becomes a list of ActivityItem.
     */
    public static List<ActivityItem> getActivities(String json) {
        List<ActivityItem> activityItemList = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONArray data = rootJson.getJSONArray("data");
            String str = "" + data;
            Type listType = new TypeToken<List<ActivityItem>>() {
            }.getType();
            activityItemList = gson.fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityItemList;
    }

    /**
     * Parses the input into a JSONObject and back to text before Gson reads it, so input that is
     * not an object fails at the first step. The whole response, envelope included, is mapped to
     * ActivitiesSummary.
     */
    public static ActivitiesSummary getActivitiesSummary(String json) {
        ActivitiesSummary activitiesSummary = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            String content = "" + rootJson;
            Type listType = new TypeToken<ActivitiesSummary>() {
            }.getType();
            activitiesSummary = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activitiesSummary;
    }


    /**
     * Unwraps data as text and maps it to a single ActivityItem. The failure log reuses the
     * getSignInfo message.
     */
    public static ActivityItem getActivityItem(String json) {
        ActivityItem entity = null;
        try {
            JSONObject dataJson = new JSONObject(json);
            String data = dataJson.getString("data");

            Type objectType = new TypeToken<ActivityItem>() {
            }.getType();
            entity = gson.fromJson(data, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getSignInfo" + e);
        }
        return entity;
    }

    /**
     * Maps the data object to one TopicItem. data must be an embedded object.
     */
    public static TopicItem getTopicDetail(String json) {
        TopicItem item = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<TopicItem>() {
            }.getType();
            item = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Maps the data object to AlbumEpisodes. Any failure is printed and returns null.
     */
    public static AlbumEpisodes getAlbumEpisodes(String json) {
        AlbumEpisodes episodes = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<AlbumEpisodes>() {
            }.getType();
            episodes = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return episodes;
    }

    /**
     * Maps the data object to the nested AlbumVideosSummary type.
     */
    public static AlbumEpisodes.AlbumVideosSummary getAlbumVideos(String json) {
        AlbumEpisodes.AlbumVideosSummary summary = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<AlbumEpisodes.AlbumVideosSummary>() {
            }.getType();
            summary = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    //自制节目解析

    public static AlbumCurrentEpisodesEntity getAlbumCurrentEpisodesEnity(String json) {
        // Unwraps data into one AlbumCurrentEpisodesEntity. The failure log names getMatchDetail2.
        AlbumCurrentEpisodesEntity entity = null;
        try {
            JSONObject dataJson = new JSONObject(json);
            String data = dataJson.getString("data");

            Type objectType = new TypeToken<AlbumCurrentEpisodesEntity>() {
            }.getType();
            entity = gson.fromJson(data, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json 解析自制节目当前节目 getMatchDetail2" + e);
        }
        return entity;
    }


    /**
     * Maps the data object to a single NewsItem.
     */
    public static NewsItem getNewsDetail(String json) {
        NewsItem item = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<NewsItem>() {
            }.getType();
            item = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Maps an array directly under data to NewsCardItem objects.
     */
    public static List<NewsCardItem> getNewsList(String json) {
        List<NewsCardItem> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONArray data = rootJson.getJSONArray("data");
            String content = "" + data;
            Type listType = new TypeToken<List<NewsCardItem>>() {
            }.getType();
            list = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the data object to the nested TopicVideosSummary type.
     */
    public static TopicItem.TopicVideosSummary getTopicVideos(String json) {
        TopicItem.TopicVideosSummary summary = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<TopicItem.TopicVideosSummary>() {
            }.getType();
            summary = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Maps the data object to the nested NewsDetailsListSummary type.
     */
    public static NewsItem.NewsDetailsListSummary getNewsDetailsListSummary(String json) {
        NewsItem.NewsDetailsListSummary newsDetailsListSummary = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<NewsItem.NewsDetailsListSummary>() {
            }.getType();
            newsDetailsListSummary = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsDetailsListSummary;
    }

    /**
     * Maps the data object to the nested TopicCardListSummary type.
     */
    public static TopicCardItem.TopicCardListSummary getTopicCardListSummary(String json) {
        TopicCardItem.TopicCardListSummary topicCardListSummary = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<TopicCardItem.TopicCardListSummary>() {
            }.getType();
            topicCardListSummary = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topicCardListSummary;
    }

    /**
     * Maps data to an AlbumCardItem, then overwrites its name with data.cname, so the name comes
     * from cname whatever the name field held. If cname is missing, getString throws, and the
     * catch resets item to null so that a half-filled item is not returned.
     */
    public static AlbumListSummary.AlbumCardItem getAlbumDetail(String json) {
        AlbumListSummary.AlbumCardItem item = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<AlbumListSummary.AlbumCardItem>() {
            }.getType();
            item = gson.fromJson(content, listType);
            item.name = data.getString("cname");
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Maps the data object to one ChannelEntity. data must be an embedded object.
     */
    public static ChannelEntity getHomepageHeadData(String json) {

        ChannelEntity entity = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            String content = "" + data;
            Type listType = new TypeToken<ChannelEntity>() {
            }.getType();
            entity = gson.fromJson(content, listType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Maps an array directly under data to NewsCardItem objects. getHeadline and getHeadlinesdtest
     * below run the same steps.
     */
    public static List<NewsCardItem> getHeadlines(String json) {
        List<NewsCardItem> newsCardItemList = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONArray data = rootJson.getJSONArray("data");
            String s = "" + data;
            Type listType = new TypeToken<List<NewsCardItem>>() {
            }.getType();
            newsCardItemList = gson.fromJson(s, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsCardItemList;
    }


    /**
     * Same steps as getHeadlines: an array directly under data becomes a NewsCardItem list.
     */
    public static List<NewsCardItem> getHeadline(String json) {
        List<NewsCardItem> newsCardItemList = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONArray data = rootJson.getJSONArray("data");
            String str = "" + data;
            Type listType = new TypeToken<List<NewsCardItem>>() {
            }.getType();
            newsCardItemList = gson.fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsCardItemList;
    }

    /**
     * Same steps as getHeadlines, with the same null result when data is missing or is not an
     * array.
     */
    public static List<NewsCardItem> getHeadlinesdtest(String json) {
        List<NewsCardItem> newsCardItemList = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONArray data = rootJson.getJSONArray("data");
            String str = "" + data;
            Type listType = new TypeToken<List<NewsCardItem>>() {
            }.getType();
            newsCardItemList = gson.fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsCardItemList;
    }

    /**
     * Reads data.episodes and maps each episode to a MatchDetailEntity.
     */
    public static List<MatchDetailEntity> getGames(String json) {
        List<MatchDetailEntity> matchDetailEntityList = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject data = rootJson.getJSONObject("data");
            JSONArray episodes = data.getJSONArray("episodes");
            String content = "" + episodes;
            Type listType = new TypeToken<List<MatchDetailEntity>>() {
            }.getType();
            matchDetailEntityList = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchDetailEntityList;
    }

    /**
     * Expects an array whose first two elements are themselves arrays, and joins them into one
     * list, element 0 first and element 1 after. For example, [[a,b],[c]] gives [a,b,c]. Elements
     * past index 1 are ignored. A null input gives null.
     */
    public static List<NBADataEntity> getNBADataEntity(JSONArray jsonArray) {
        List<NBADataEntity> nbaDataEntities = new ArrayList<>();
        if (jsonArray != null) {
            try {
                JSONArray e1 = jsonArray.getJSONArray(0);
                Type objectType1 = new TypeToken<List<NBADataEntity>>() {
                }.getType();
                List<NBADataEntity> eastNbaDataEntity = gson.fromJson("" + e1, objectType1);
                JSONArray e2 = jsonArray.getJSONArray(1);
                Type objectType2 = new TypeToken<List<NBADataEntity>>() {
                }.getType();
                List<NBADataEntity> westNbaDataEntity = gson.fromJson("" + e2, objectType2);

                nbaDataEntities.addAll(eastNbaDataEntity);
                nbaDataEntities.addAll(westNbaDataEntity);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as fewer than two elements or an element that is not an array,
                // discards the partial work and returns null rather than a half-filled list.
                return null;
            }
        } else {

            nbaDataEntities = null;
        }

        return nbaDataEntities;
    }

    /**
     * Input must be a bare JSON array. Parsing it with JSONArray first rejects other text before
     * Gson maps it to FeedEntity objects.
     */
    public static List<FeedEntity> getFeedEntityList(String json) {
        List<FeedEntity> list = null;
        try {
            JSONArray jsonArray = new JSONArray(json);

            Type objectType = new TypeToken<List<FeedEntity>>() {
            }.getType();
            list = gson.fromJson("" + jsonArray, objectType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Input must be a bare JSON object, which is mapped whole to FeedDetailEntity.
     */
    public static FeedDetailEntity getFeedDetailEntity(String json) {
        FeedDetailEntity entity = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            Type objectType = new TypeToken<FeedDetailEntity>() {
            }.getType();
            entity = gson.fromJson("" + rootJson, objectType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Input must be a bare JSON array, mapped to FeedListEntity objects. It has no envelope
     * unwrapping.
     */
    public static List<FeedListEntity> getFeedListForShow(String json) {
        List<FeedListEntity> list = null;
        try {

            JSONArray rootJson = new JSONArray(json);
            Type objectType = new TypeToken<List<FeedListEntity>>() {
            }.getType();
            list = gson.fromJson("" + rootJson, objectType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The key argument picks which top-level array to read, so one parser serves responses that
     * store the feed list under different names. The value under that key must be an array.
     */
    public static List<FeedListEntity> getFeedListForTeam(String json, String key) {
        List<FeedListEntity> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);

            JSONArray jsonArray = rootJson.getJSONArray(key);
            Type objectType = new TypeToken<List<FeedListEntity>>() {
            }.getType();
            list = gson.fromJson("" + jsonArray, objectType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析签到赠送小票信息
     */

    public static SignInfoEntity getSignInfo(String json) {
        // Unwraps data as text and maps it to one SignInfoEntity. Failures are logged and return
        // null.
        SignInfoEntity entity = null;
        try {
            JSONObject dataJson = new JSONObject(json);
            String data = dataJson.getString("data");

            Type objectType = new TypeToken<SignInfoEntity>() {
            }.getType();
            entity = gson.fromJson(data, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getSignInfo" + e);
        }
        return entity;
    }


    //小组 我加入的小组 相关
    public static List<GroupListEntity> getGroupDesc(String json) {

        // Input is the bare array itself, with no envelope, and Gson maps it to GroupListEntity
        // objects. The failure log reuses the getFootballCompetitorData message.
        List<GroupListEntity> entities = null;
        try {


            Type objectType = new TypeToken<List<GroupListEntity>>() {
            }.getType();
            entities = gson.fromJson(json, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getFootballCompetitorData" + e.toString());
        }
        return entities;

    }
    //小组 我加入的小组 相关

    public static List<GroupDescEntity> getGroupDescList(String json) {

        // Input is a bare array mapped to GroupDescEntity objects, with no envelope unwrapping.
        List<GroupDescEntity> entities = null;
        try {


            Type objectType = new TypeToken<List<GroupDescEntity>>() {
            }.getType();
            entities = gson.fromJson(json, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getFootballCompetitorData" + e.toString());
        }
        return entities;

    }

    //小组详情
    public static GroupDescEntity getGroupDetail(String json) {

        // Input is a bare object mapped to one GroupDescEntity. Errors are logged and return null.
        GroupDescEntity entity = null;
        try {


            Type objectType = new TypeToken<GroupDescEntity>() {
            }.getType();
            entity = gson.fromJson(json, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getFootballCompetitorData" + e.toString());
        }
        return entity;

    }


    /**
     * Reads the top-level topics array into FeedListEntity objects.
     */
    public static List<FeedListEntity> getGroupTopicList(String json) {
        List<FeedListEntity> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);

            JSONArray jsonArray = rootJson.getJSONArray("topics");
            Type objectType = new TypeToken<List<FeedListEntity>>() {
            }.getType();
            list = gson.fromJson("" + jsonArray, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getFootballCompetitorData" + e.toString());
        }
        return list;
    }

    /**
     * Reads the top-level topic object into one FeedListEntity.
     */
    public static FeedListEntity getTopicPosted(String json) {
        FeedListEntity entity = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject topic = rootJson.getJSONObject("topic");
            Type objectType = new TypeToken<FeedListEntity>() {
            }.getType();
            entity = gson.fromJson("" + topic, objectType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }


    /**
     * Input is a bare array mapped to ReplyReplyEntity objects.
     */
    public static List<ReplyEntity.ReplyReplyEntity> getReplyReplyList(String json) {
        List<ReplyEntity.ReplyReplyEntity> list = null;
        try {
            Type objectType = new TypeToken<List<ReplyEntity.ReplyReplyEntity>>() {
            }.getType();
            list = gson.fromJson(json, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the top-level reply object into one ReplyReplyEntity.
     */
    public static ReplyEntity.ReplyReplyEntity getReplyReply(String json) {
        ReplyEntity.ReplyReplyEntity entity = null;
        try {

            JSONObject rootJson = new JSONObject(json);
            JSONObject reply = rootJson.getJSONObject("reply");
            Type objectType = new TypeToken<ReplyEntity.ReplyReplyEntity>() {
            }.getType();
            entity = gson.fromJson("" + reply, objectType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Reads topicReplys through getString, so it accepts an embedded array or a string holding
     * one. Errors are swallowed with no log or trace, leaving null.
     */
    public static List<ReplyEntity> getReplyList(String json) {

        List<ReplyEntity> list = null;
        try {
            JSONObject rootJson = new JSONObject(json);
            Type objectType = new TypeToken<List<ReplyEntity>>() {
            }.getType();
            list = gson.fromJson("" + rootJson.getString("topicReplys"), objectType);
        } catch (Exception e) {

        }


        return list;
    }

    /**
     * Reports success only when the top-level ret is 0; any other ret gives false. A missing ret
     * or unparsable text throws inside the try and also gives false, so callers cannot tell these
     * cases apart.
     */
    public static boolean JoinQuitGroupSuccess(String json) {

        boolean success = false;
        try {
            JSONObject rootJson = new JSONObject(json);

            if (rootJson.getInt("ret") == 0) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Parses the whole text as one HistoryBaseObj, with no envelope.
     */
    public static HistoryBaseObj getHistory(String json) {
        HistoryBaseObj hb = null;
        try {

            Type objectType = new TypeToken<HistoryBaseObj>() {
            }.getType();
            hb = gson.fromJson(json, objectType);
        } catch (Exception e) {

            LogUtil.e(TAG, "error json getHistory" + e);
        }
        return hb;
    }

    /**
     * Parses the whole text as a ChatStentenceItem. getCSFromServer targets ChatStentenceItemFromS
     * instead.
     */
    public static ChatStentenceItem getCIFromServer(String json) {
        ChatStentenceItem csis = null;
        try {
            Type objectType = new TypeToken<ChatStentenceItem>() {
            }.getType();
            csis = gson.fromJson(json, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getMessageFromServer" + e);
        }
        return csis;
    }

    /**
     * Parses the whole text as one FormationJsonObj. Failures are logged and return null.
     */
    public static FormationJsonObj getFootballFormation(String json) {

        FormationJsonObj formation = null;
        try {
            Type objectType = new TypeToken<FormationJsonObj>() {
            }.getType();
            formation = gson.fromJson(json, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getFootballFormation" + e);
        }
        return formation;
    }

    /**
     * Parses the whole text as CompDataInfo, with no envelope unwrapping.
     */
    public static CompDataInfo getFootballCompetitorData(String json) {
        CompDataInfo cdi = null;
        try {
            Type objectType = new TypeToken<CompDataInfo>() {
            }.getType();
            cdi = gson.fromJson(json, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getFootballCompetitorData" + e.toString());
        }
        return cdi;
    }

    //新App 解析购买的门票单场票的预览及选择界面信息 门票类型：标准单场票  节目详情
    public static CheckSingleTicketEntity getCheckSingleTicketEntity(String json) {

        // Unwraps data into a CheckSingleTicketEntity. The failure log reuses the getVipInfo
        // message.
        CheckSingleTicketEntity entity = null;
        try {
            JSONObject dataJs = new JSONObject(json);

            String data = dataJs.getString("data");
            Type objectType = new TypeToken<CheckSingleTicketEntity>() {
            }.getType();
            entity = gson.fromJson(data, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getVipInfo" + e.toString());
        }
        return entity;

    }
    /**
     * Returns the data member as text, exactly as stored, without checking its content. A missing
     * data member is logged and returns null.
     */
    public static String getXYPayURL(String json){
        String data = null;
        try {
            JSONObject dataJs = new JSONObject(json);
            data = dataJs.getString("data");
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getVipInfo" + e.toString());
        }
        return data;
    }

    /**
     * Hands all parsing to VipInfoEntity.parse and only turns its exceptions into a logged null.
     */
    public static VipInfoEntity getVipInfo(String json) {
        VipInfoEntity vipInfoEntity = null;
        try {
            vipInfoEntity = VipInfoEntity.parse(json);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getVipInfo" + e.toString());
        }
        return vipInfoEntity;
    }

    /**
     * Walks data and then meals, parsing each level from text. Only the org.json steps sit inside
     * the try. If any of them fails, jsonArray stays null, the concatenation yields the text null,
     * and Gson returns null for that JSON literal. A Gson error on a malformed meals element is
     * not caught and reaches the caller.
     */
    public static List<MemberPackageEntity> getMemberPackages(String json) {

        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");
            JSONObject dataObject = new JSONObject(data);
            String meals = dataObject.getString("meals");
            jsonArray = new JSONArray(meals);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Type objectType = new TypeToken<List<MemberPackageEntity>>() {
        }.getType();
        return gson.fromJson("" + jsonArray, objectType);

    }


    //解析会员套餐信息（增减了
    public static List<MemberPackageNewEntity.MealsEntity> getMealsEntityData(String json) {

        // Follows the same data.meals path as getMemberPackages, mapped to the MealsEntity type.
        // The same failure rules apply.
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");
            JSONObject dataObject = new JSONObject(data);
            String meals = dataObject.getString("meals");
            jsonArray = new JSONArray(meals);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Type objectType = new TypeToken<List<MemberPackageNewEntity.MealsEntity>>() {
        }.getType();
        return gson.fromJson("" + jsonArray, objectType);

    }

  //解析会员套餐信息（增减了 头部部分体验单场试看
   public static MemberPackageNewEntity.SingleExpEntity getSingleExpEntityData(String json) {

      // Reads data.singleExp as an object. If any step fails, the null object becomes the text
      // null and Gson returns null. A Gson mapping error still reaches the caller.
      JSONObject jsonObject = null;
      try {
          JSONObject jsonTmp = new JSONObject(json);
          String data = jsonTmp.getString("data");
          JSONObject dataObject = new JSONObject(data);
          String meals = dataObject.getString("singleExp");
          jsonObject = new JSONObject(meals);
      } catch (Exception e) {
          e.printStackTrace();
      }
      Type objectType = new TypeToken<MemberPackageNewEntity.SingleExpEntity>() {
      }.getType();
      return gson.fromJson("" + jsonObject, objectType);

  }

    //解析会员套餐信息（增减了 头部部分续费简介

    public static MemberPackageNewEntity.SubscribeTextBean getSubscribeTextData(String json) {

        // Reads data.subscribeText as an object, with the same split between caught org.json
        // errors and uncaught Gson errors as getSingleExpEntityData.
        JSONObject jsonObject = null;
        try {
            JSONObject jsonTmp = new JSONObject(json);
            String data = jsonTmp.getString("data");
            JSONObject dataObject = new JSONObject(data);
            String meals = dataObject.getString("subscribeText");
            jsonObject = new JSONObject(meals);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Type objectType = new TypeToken<MemberPackageNewEntity.SubscribeTextBean>() {
        }.getType();
        return gson.fromJson("" + jsonObject, objectType);

    }


    /**
     * Reads data.headPic as an object. An org.json failure gives null through the null literal,
     * while a Gson error is not caught here.
     */
    public static MemberPackageNewEntity.HeadPicEntity getHeadPicEntityData(String json) {

        JSONObject jsonObject = null;
        try {
            JSONObject jsonTmp = new JSONObject(json);
            String data = jsonTmp.getString("data");
            JSONObject dataObject = new JSONObject(data);
            String meals = dataObject.getString("headPic");
            jsonObject = new JSONObject(meals);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Type objectType = new TypeToken<MemberPackageNewEntity.HeadPicEntity>() {
        }.getType();
        return gson.fromJson("" + jsonObject, objectType);

    }


    /**
     * Reads data.expediencies as an array and maps it to PrivilegeEntity objects. The split
     * between caught org.json errors and uncaught Gson errors is the same as in getMemberPackages.
     */
    public static List<PrivilegeEntity> getPrivileges(String json) {

        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");
            JSONObject dataObject = new JSONObject(data);
            String meals = dataObject.getString("expediencies");
            jsonArray = new JSONArray(meals);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Type objectType = new TypeToken<List<PrivilegeEntity>>() {
        }.getType();
        return gson.fromJson("" + jsonArray, objectType);

    }

    /**
     * Reads data.subBlocks. Unlike the member parsers just above, the Gson call is inside the try,
     * so every failure gives null.
     */
    public static List<PrivilegeADEntity> getPrivilegesADs(String json) {

        List<PrivilegeADEntity> retList = null;
        try {
            JSONObject jsonObject, data_obj;
            jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");

            data_obj = new JSONObject(data);
            JSONArray jsonArray = data_obj.getJSONArray("subBlocks");
            String content = "" + jsonArray;
            Type listType = new TypeToken<List<PrivilegeADEntity>>() {
            }.getType();
            retList = gson.fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retList;

    }

    /**
     * Returns data.content as text. If the response lacks either level, it returns the initial
     * empty string.
     */
    public static String getAgreement(String json) {
        String retString = "";

        try {
            JSONObject jsonObject, data_obj;
            jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");

            data_obj = new JSONObject(data);
            retString = data_obj.getString("content");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retString;
    }

    /**
     * org.json errors are caught and leave data null. Gson returns null for a null String, so such
     * input yields null, but a Gson mapping error on a present data value is not caught.
     */
    public static ChatRoomDataEntity getChatRoomDataEntity(String json) {
        JSONObject jsonObject = null;
        String data = null;
        try {
            jsonObject = new JSONObject(json);
            data = jsonObject.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        assert jsonObject != null;

        Type listType = new TypeToken<ChatRoomDataEntity>() {
        }.getType();
        return gson.fromJson(data, listType);

    }

    /**
     * Maps the data array, read as text, to MyMessageEntity objects. Failures are logged and
     * return null.
     */
    public static List<MyMessageEntity> getMyMessageListData(String json) {

        List<MyMessageEntity> entities = null;
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");
            Type objectType = new TypeToken<List<MyMessageEntity>>() {
            }.getType();
            entities = gson.fromJson(data, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getFootballCompetitorData" + e.toString());
        }
        return entities;

    }

    /**
     * Uses the same rule as JoinQuitGroupSuccess: true only when the top-level ret is 0, and false
     * for any other value, a missing ret or unparsable text.
     */
    public static boolean deleteMessage(String json) {

        boolean success = false;
        try {
            JSONObject rootJson = new JSONObject(json);

            if (rootJson.getInt("ret") == 0) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Parses the whole text as one NewsInfoEntity, with no envelope.
     */
    public static NewsInfoEntity getNewsInfoEntity(String json) {
        NewsInfoEntity entity = null;
        try {
            Type objectType = new TypeToken<NewsInfoEntity>() {
            }.getType();
            entity = gson.fromJson(json, objectType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Reads the top-level switchStatus flag. A missing flag, a value getBoolean cannot read as a
     * boolean, or unparsable text all give false.
     */
    public static boolean getCommunityMessagePushStatu(String json) {
        boolean pushStatu = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            pushStatu = jsonObject.getBoolean("switchStatus");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return pushStatu;
    }

    /**
     * Unwraps data.items into ChannelModel objects. getJSON also sends asset text through here, so
     * the asset and the server response share this shape.
     */
    public static List<ChannelModel> getMenuList2(String json) {
        List<ChannelModel> list = null;
        try {
            String data_entry = trimUnused(json);
            JSONObject dataJson = new JSONObject(data_entry);
            String entry = dataJson.getString("items");
            Type objectType = new TypeToken<List<ChannelModel>>() {
            }.getType();
            list = gson.fromJson(entry, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getMenuList" + e);
        }
        return list;
    }

    /**
     * Reads data.entries into MatchDetailEntity objects. The failure log reuses the
     * getMatchDetailList2 message.
     */
    public static List<MatchDetailEntity> getMemberRaces(String json) {
        List<MatchDetailEntity> list = null;
        try {
            String data_entry = trimUnused(json);
            JSONObject dataJson = new JSONObject(data_entry);
            String entry = dataJson.getString("entries");
            Type objectType = new TypeToken<List<MatchDetailEntity>>() {
            }.getType();
            list = gson.fromJson(entry, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json 根据多个节目Id获取比赛详情 getMatchDetailList2" + e);
        }
        return list;
    }

    /**
     * Passes the data text from trimUnused straight to Gson as a MemberTabEntity. Errors are
     * printed and return null.
     */
    public static MemberTabEntity getMemberInfoEntity(String json) {
        MemberTabEntity memberHeadEntity = null;
        try {
            Type listType = new TypeToken<MemberTabEntity>() {
            }.getType();
            memberHeadEntity = gson.fromJson(trimUnused(json), listType);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return memberHeadEntity;
    }

    /**
     * Unwraps data as text into one MemberTicketEntity.
     */
    public static MemberTicketEntity getMemberTicketEntity(String json) {

        MemberTicketEntity entity = null;
        try {
            JSONObject dataJs = new JSONObject(json);

            String data = dataJs.getString("data");
            Type objectType = new TypeToken<MemberTicketEntity>() {
            }.getType();
            entity = gson.fromJson(data, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;

    }


    /****
     * 读取 json 文件
     * @param context
     * @param fileName
     * @return
     */
    public static List<ChannelModel> getJSON(Context context, String fileName) {
        // Loads an asset file into memory in 1024-byte chunks, decodes the bytes with the platform
        // default charset, and parses the text as a menu response through getMenuList2. The asset
        // must therefore have the same data.items shape as the server response. An IOException
        // while opening or reading gives null.
        List<ChannelModel> json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            byte[] buffer = new byte[1024];
            int length;
            ByteArrayOutputStream stream = new ByteArrayOutputStream(1024);
            // read returns -1 at the end of the stream. Each write copies only the length bytes
            // that were actually read, so a short final read does not copy stale buffer contents.
            while (-1 != (length = is.read(buffer))) {
                stream.write(buffer, 0, length);
            } //关闭输入流，关闭输出流（释放资源）

            is.close();
            stream.close();

            // The stream has already been closed at this point, but toByteArray still returns the
            // collected bytes, because closing a ByteArrayOutputStream does not discard its
            // buffer.
            return getMenuList2(new String(stream.toByteArray()).toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static List<PurchaseRecord> getPurchaseRecord(String s) {

        return null;
    }

    /**
     * Maps an array directly under data to FootballTeamInfo objects.
     */
    public static List<FootballTeamInfo> getTeams(String json){
        List<FootballTeamInfo> footballTeamInfos = null;
        try {
            JSONObject rootJson;
            rootJson = new JSONObject(json);
            JSONArray array = rootJson.getJSONArray("data");
            Type objectType = new TypeToken<List<FootballTeamInfo>>() {
            }.getType();
            footballTeamInfos = gson.fromJson("" + array, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return footballTeamInfos;
    }

    /**
     * Returns a model even on failure: each field is copied only when its member is present, and
     * unparsable input returns the freshly constructed model with whatever defaults AuthVipModel
     * gives it.
     */
    public static AuthVipModel getAuthVipModel(String json){
        AuthVipModel authVipModel = new AuthVipModel();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.has("code")){
                String code = jsonObject.getString("code");
                authVipModel.setCode(code);
            }
            if(jsonObject.has("msg")){
                String msg = jsonObject.getString("msg");
                authVipModel.setCode(msg);
            }
            // result and deadline come from the data object. data must be an embedded object, or
            // getJSONObject throws and the fields already set stay in place.
            if(jsonObject.has("data")){
                JSONObject data = jsonObject.getJSONObject("data");
                if(data.has("result")){
                    String result = data.getString("result");
                    authVipModel.setResult(result);
                }
                if(data.has("deadline")){
                    String deadline = data.getString("deadline");
                    authVipModel.setDeadline(deadline);
                }
            }
            if(jsonObject.has("timestamp")){
                String timestamp = jsonObject.getString("timestamp");
                authVipModel.setCode(timestamp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return authVipModel;
    }

    /**
     * Follows the same presence-checked copying as getAuthVipModel and returns a model even when
     * parsing fails.
     */
    public static AuthBindModel getAuthBindModel(String json){
        AuthBindModel model = new AuthBindModel();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.has("code")){
                String code = jsonObject.getString("code");
                model.setCode(code);
            }
            if(jsonObject.has("msg")){
                String msg = jsonObject.getString("msg");
                model.setCode(msg);
            }
            // result and seasontime come from the data object. If getJSONObject throws, the fields
            // set earlier are kept and the partly filled model is returned.
            if(jsonObject.has("data")){
                JSONObject data = jsonObject.getJSONObject("data");
                if(data.has("result")){
                    String result = data.getString("result");
                    model.setResult(result);
                }
                if(data.has("seasontime")){
                    String seasontime = data.getString("seasontime");
                    model.setSeasontime(seasontime);
                }
            }
            if(jsonObject.has("timestamp")){
                String timestamp = jsonObject.getString("timestamp");
                model.setCode(timestamp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Returns data as text only when it is present. A missing data member gives null without any
     * exception.
     */
    public static String getXinyingSkipUrl(String json){
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.has("data")){
                url = jsonObject.getString("data");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Unwraps data as text into one FootballTeamDetail.
     */
    public static FootballTeamDetail getTeamDetail(String json) {
        FootballTeamDetail footballTeamDetail = null;
        try {
            JSONObject rootJson;
            String data;
            rootJson = new JSONObject(json);
            data = rootJson.getString("data");
            Type objectType = new TypeToken<FootballTeamDetail>() {
            }.getType();
            footballTeamDetail = gson.fromJson("" + data, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return footballTeamDetail;
    }

    /**
     * Unwraps data into a FootballPlayersEntity. A failure is both printed and logged.
     */
    public static FootballPlayersEntity getBallPlayerDetail(String json) {
        FootballPlayersEntity footballTeamDetail = null;
        try {
            JSONObject rootJson;
            String data;
            rootJson = new JSONObject(json);
            data = rootJson.getString("data");
            Type objectType = new TypeToken<FootballPlayersEntity>() {
            }.getType();
            footballTeamDetail = gson.fromJson("" + data, objectType);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "error json getBallPlayerDetail" + e);
        }
        return footballTeamDetail;
    }

    /**
     * data must be an embedded object. isUsed is set from optBoolean, so a missing value counts as
     * false. isHave is read only when isUsed is false, so a used voucher keeps IsUseVouchers'
     * default for it. Example: {"data":{"isUsed":false,"isHave":true}} sets isUsed to false and
     * isHave to true.
     */
    public static IsUseVouchers getIsUserVouchers(String strData){
        IsUseVouchers isUseVouchers = null;
        try {
            JSONObject jsonObject = new JSONObject(strData).getJSONObject("data");
            isUseVouchers = new IsUseVouchers();
            isUseVouchers.setIsUsed(jsonObject.optBoolean("isUsed"));
            if (!jsonObject.optBoolean("isUsed")){
                isUseVouchers.setIsHave(jsonObject.optBoolean("isHave"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUseVouchers;
    }

    /**
     * Two code checks apply. The top-level code must be 200. After that, the data object's own
     * code, read with optInt so that a missing one counts as 0, decides whether tags are filled. A
     * present tags array creates the MenuTags even when data's code is not 0; the result then has
     * that code and no tags. Without a tags array the result stays null.
     */
    public static MenuTags getMenuTags(String strData){
        MenuTags menuTags = null;
        try {
            JSONObject jsonObject = new JSONObject(strData);
            if(jsonObject.optInt("code")==200){
                jsonObject = jsonObject.getJSONObject("data");
                JSONArray array = jsonObject.optJSONArray("tags");
                if(array!=null){
                    menuTags = new MenuTags();
                    menuTags.setCode(jsonObject.optInt("code"));

                    if(jsonObject.optInt("code")==0){
                        List<MenuTags.Tags> cardItemList = new ArrayList<>();
                        // Each tag must have id and desc. getString throws on a missing one, and
                        // because menuTags was already assigned, the method then returns it with
                        // its code set and no tag list.
                        for (int i=0;i<array.length();i++){
                            String id = array.getJSONObject(i).getString("id");
                            String desc = array.getJSONObject(i).getString("desc");
                            MenuTags tmp = new MenuTags();
                            // Tags is an inner, non-static class, so building one needs an
                            // enclosing MenuTags instance. A throwaway instance serves that role,
                            // and the tag goes into the list stored in menuTags, not into that
                            // instance.
                            MenuTags.Tags tag = tmp.new Tags();
                            tag.setId(id);
                            tag.setDesc(desc);
                            cardItemList.add(tag);
                        }
                        menuTags.setTags(cardItemList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menuTags;
    }

    /**
     * 获取比赛详情（同时获取多个时）
     *
     * @param json
     * @return
     */
    public static List<MatchDetailEntity> getMatchDetailNewList(String json) {

        // Reads data as text and maps it to a MatchDetailEntity list, so data must hold an array.
        List<MatchDetailEntity> entities = null;
        try {

            JSONObject jsonObject;
            jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");
            Type objectType = new TypeToken<List<MatchDetailEntity>>() {
            }.getType();
            entities = gson.fromJson(data, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getMatchDetailList" + e.toString());
        }
        return entities;

    }

    /**
     * Unwraps data as text into one TalentEntity.
     */
    public static TalentEntity getTalentEntity(String str){
        TalentEntity entity = null;
        try {
            JSONObject dataJS = new JSONObject(str);
            String data = dataJS.getString("data");

            Type objectType = new TypeToken<TalentEntity>() {
            }.getType();
            entity = gson.fromJson(data, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;

    }

    /**
     * 用户信息
     * @param s
     * @return
     */
    public static UserInfo getUserInfo(String s){
        // Parses the whole text as UserInfo, with no envelope unwrapping.
        UserInfo userInfo = null;
        try {

            Type objectType = new TypeToken<UserInfo>() {
            }.getType();
            userInfo = gson.fromJson(s, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;

    }
    /**
     * Parses the whole text as UserPageInfo, with no envelope unwrapping.
     */
    public static UserPageInfo getUserPagerInfo(String str){
        UserPageInfo userPageInfo = null;
        try {

            Type objectType = new TypeToken<UserPageInfo>() {
            }.getType();
            userPageInfo = gson.fromJson(str, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPageInfo;
    }

    /**
     * 解析最近访客列表
     * @param s
     * @return
     */
    public static List<UserPageInfo.FootRecordsBean> getRecentVisitorList(String s){
        // Maps the data array to FootRecordsBean objects. The failure log names
        // getRecentVisitorList.
        List<UserPageInfo.FootRecordsBean> entities = null;
        try {
            JSONObject jsonObject = new JSONObject(s);

            Type objectType = new TypeToken<List<UserPageInfo.FootRecordsBean>>() {
            }.getType();
            entities = gson.fromJson(jsonObject.getString("data"), objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getRecentVisitorList" + e.toString());
        }
        return entities;
    }

    /**
     * Maps the data array to UserConditionInfo objects. The failure log reuses the
     * getRecentVisitorList text.
     */
    public static List<UserConditionInfo> getUserConditionInfos(String s){

        List<UserConditionInfo> entities = null;
        try {
            JSONObject jsonObject = new JSONObject(s);

            Type objectType = new TypeToken<List<UserConditionInfo>>() {
            }.getType();
            entities = gson.fromJson(jsonObject.getString("data"), objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getRecentVisitorList" + e.toString());
        }
        return entities;
    }

    /**
     * 解析NBA球队数据
     * @param str
     * @return
     */
    public static TeamBasketballDataEntity getTeamNbaData(String str){
        // Unwraps data as text into one TeamBasketballDataEntity.
        TeamBasketballDataEntity entity = null;
        try {
            JSONObject dataJs = new JSONObject(str);

            String data = dataJs.getString("data");
            Type objectType = new TypeToken<TeamBasketballDataEntity>() {
            }.getType();
            entity = gson.fromJson(data, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 解析NBA统计数据
     * @param str
     * @return
     */
    public static List<BasketballStatsEntity> getNbaStatsDatas(String str){
        // Parses data only when the top-level code is 200. optInt makes a missing code count as 0,
        // which quietly returns null.
        List<BasketballStatsEntity> entity = null;
        try {
            JSONObject dataJs = new JSONObject(str);
            if(dataJs.optInt("code") == 200){
                Type objectType = new TypeToken<List<BasketballStatsEntity>>() {
                }.getType();
                entity = gson.fromJson(dataJs.getString("data"), objectType);
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "error json getRecentVisitorList" + e.toString());
        }
        return entity;
    }

    /**
     * 解析NBA热门球员
     * @param str
     * @return
     */
    public static List<BasketballPlayerEntity.PlayerEntity> getHotPlayers(String str){
        // Here data itself holds the array. trimUnused returns it as text, and Gson maps it to
        // PlayerEntity objects.
        List<BasketballPlayerEntity.PlayerEntity> entity = null;
        try {
            String data = trimUnused(str);
            Type objectType = new TypeToken<List<BasketballPlayerEntity.PlayerEntity>>() {
            }.getType();
            entity = gson.fromJson(data, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getHotPlayers" + e.toString());
        }
        return entity;
    }

    /**
     * 解析NBA排行数据
     *
     * @param str
     * @return
     */
    public static BasketballPlayerEntity getPlayerNbaData(String str) {
        // Unwraps data as text into one BasketballPlayerEntity.
        BasketballPlayerEntity entity = null;
        try {
            JSONObject dataJs = new JSONObject(str);

            String data = dataJs.getString("data");
            Type objectType = new TypeToken<BasketballPlayerEntity>() {
            }.getType();
            entity = gson.fromJson(data, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 解析球员对比数据
     * @param str
     * @return
     */
    public static BasketballPlayerPKEntity getPlayerPKData(String str){
        // Unwraps data as text into one BasketballPlayerPKEntity.
        BasketballPlayerPKEntity entity = null;
        try {
            JSONObject dataJs = new JSONObject(str);

            String data = dataJs.getString("data");
            Type objectType = new TypeToken<BasketballPlayerPKEntity>() {
            }.getType();
            entity = gson.fromJson(data, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }


    /**
     * data holds the team array itself. The text from trimUnused is mapped straight to
     * BasketballTeamsEntity objects.
     */
    public static List<BasketballTeamsEntity> getTeamsList(String str){
        List<BasketballTeamsEntity> list = null;
        try {
            String data_entry = trimUnused(str);
            Type objectType = new TypeToken<List<BasketballTeamsEntity>>() {
            }.getType();
            list = gson.fromJson(data_entry, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getTeamsList" + e.toString());
        }
        return list;
    }

    //获取我的福利
    public static WelfareEntity getMyWelfaredatas(String s) {
        // Unwraps data as text into one WelfareEntity. The failure log reuses the
        // getRecentVisitorList text.
        WelfareEntity myWelfareData = null;
        try {
            JSONObject jsonObject = new JSONObject(s);

            Type objectType = new TypeToken<WelfareEntity>() {
            }.getType();
            myWelfareData = gson.fromJson(jsonObject.getString("data"), objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getRecentVisitorList" + e.toString());
        }
        return myWelfareData;
    }

    //选择礼品解析

    public static CashierActivityEntity getCashierActivity(String s){
        // Unwraps data as text into one CashierActivityEntity.
        CashierActivityEntity cashierActivityEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(s);

            Type objectType = new TypeToken<CashierActivityEntity>() {
            }.getType();
            cashierActivityEntity = gson.fromJson(jsonObject.getString("data"), objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getCashierActivity" + e.toString());
        }
        return cashierActivityEntity;
    }

    /**
     * Parses the whole text as one AdInfoEntity, with no envelope.
     */
    public static AdInfoEntity getAdInfoEntity(String str){
        AdInfoEntity entity = null;
        try {
            Type objectType = new TypeToken<AdInfoEntity>() {
            }.getType();
            entity = gson.fromJson(str, objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getAdInfoEntity" + e.toString());
        }
        return entity;
    }

    /**
     * Unwraps data as text into one MemberExclusiveEntity.
     */
    public static MemberExclusiveEntity getMemberExclusiveEntity(String str){
        MemberExclusiveEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type objectType = new TypeToken<MemberExclusiveEntity>() {
            }.getType();
            entity = gson.fromJson(jsonObject.getString("data"), objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json getMemberExclusiveEntity" + e.toString());
        }
        return entity;
    }

    /**
     * Unwraps data as text into one XingYinInfo.
     */
    public static XingYinInfo getXingYinInfo(String str){
        XingYinInfo info = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type objectType = new TypeToken<XingYinInfo>() {
            }.getType();
            info = gson.fromJson(jsonObject.getString("data"), objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json XingYinInfo" + e.toString());
        }
        return info;
    }

    /**
     * Reads data.xinying. optJSONObject yields null when data is absent or is not an object, and
     * the getString call that follows then throws on that null. The catch logs the error and the
     * method returns null.
     */
    public static XingYinInfo getXingYinInfoInMyWelfare(String str){
        XingYinInfo info = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            jsonObject = jsonObject.optJSONObject("data");
            Type objectType = new TypeToken<XingYinInfo>() {
            }.getType();
            info = gson.fromJson(jsonObject.getString("xinying"), objectType);
        } catch (Exception e) {
            LogUtil.e(TAG, "error json XingYinInfo" + e.toString());
        }
        return info;
    }

    //焦点新闻列表

    public static List<FoucsNewsEntity> getFoucsNewsList(String str){
        // Input is a bare array mapped to FoucsNewsEntity objects. The failure log reuses the
        // getTeamsList text.
        List<FoucsNewsEntity> list = null;
        try {
            Type objectType = new TypeToken<List<FoucsNewsEntity>>() {
            }.getType();
            list = gson.fromJson(str, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getTeamsList" + e.toString());
        }
        return list;
    }
    //焦点新闻连接进入后的正文内容列表
    public static FocusItemEntity getFoucsContentNewsList(String str){
        // Parses data only when the top-level code is 200. optInt makes a missing code count as 0,
        // so such a response returns null without a log.
        FocusItemEntity focusItemEntity = null;
        try {

            JSONObject rootJson = new JSONObject(str);
            if(rootJson.optInt("code")==200){
                String data = rootJson.getString("data");
                Type objectType = new TypeToken<FocusItemEntity>() {
                }.getType();
                focusItemEntity = gson.fromJson(data, objectType);
            }

        } catch (Exception e) {

            LogUtil.e(TAG, "error json getTeamsList" + e.toString());
        }
        return focusItemEntity;
    }
    //解析我的页面根据比赛id获取比赛详情,注意返回的数据结构不同
    public static List<MatchDetailEntity> getMemberPageMatchDetal(String json) {
        // Input is a bare array of matches with no envelope. getMatchDetailNewList, by contrast,
        // unwraps data first.
        List<MatchDetailEntity> list = null;
        try {

            Type objectType = new TypeToken<List<MatchDetailEntity>>() {
            }.getType();
            list = gson.fromJson(json, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json 解析单个比赛数据 getMemberPageMatchDetal" + e);
        }
        return list;
    }

    //解析会员中心分享语赠票数据
    public static VipShareEntity getVipShareData(String json) {

        // Unwraps data as text into one VipShareEntity.
        VipShareEntity list = null;
        try {

            JSONObject dataRoot = new JSONObject(json);

            String dataJson = dataRoot.getString("data");

            Type objectType = new TypeToken<VipShareEntity>() {
            }.getType();
            list = gson.fromJson(dataJson, objectType);

        } catch (Exception e) {

            LogUtil.e(TAG, "error json 解析单个比赛数据 getVipShareData" + e);
        }
        return list;
    }

    //解析即时新闻开机广告
    public static AdEntity getAdEntity(String s){
        // Unwraps data as text into one AdEntity. Failures are logged and return null.
        AdEntity adEntity = null;
        try {
            JSONObject dataJson = new JSONObject(s);
            String data = dataJson.getString("data");
            Type objectType = new TypeToken<AdEntity>() {
            }.getType();
            adEntity = gson.fromJson(data, objectType);
        }catch (Exception e){
            LogUtil.e(TAG, "error json 解析广告 AdEntity" + e);
        }

        return adEntity;
    }
}
