/*
 * Holds the app's shared constants and the request-URL templates for its backend services, grouped
 * into nested holders: LeUrls for content, user, payment and feed endpoints, CommunityUrls for
 * forum endpoints, XinyingUrls for two membership checks, and LeIDs for two ad identifiers. Most
 * URLs are mutable static Strings joined when their holder class initialises, from a base domain
 * plus the shared query prefix LeUrls.callerParams. They carry positional %n$s slots that callers
 * fill with String.format. resetUrls swaps callerParams for a language-specific value and
 * reassigns many of those templates, so a template read before that call, or not reassigned by it,
 * keeps the default prefix. Field initialisers in each holder run top to bottom, so a field can
 * only build on fields declared above it.
 */
package com.ralreren.glivesports.config;

import android.content.Context;
import android.text.TextUtils;

import com.ralreren.glivesports.services.LanguageService;
import com.letv.redpacketsdk.RedPacketSdkManager;

/**
 * Outer fields fall into two groups: static finals, which are fixed at compile or load time, and
 * the few plain statics just above resetUrls, which any code may reassign at run time.
 */
public class Constants {
	//html文件地址
	public static final String DefaultUrl = "file:///android_asset/default.html";
	public static final int HOME_VERSIONCODE=306020;
	public static final int VERSIONCODE_306040=306040;
    /**
     * Menu tags are Strings, not ints, so callers must compare them with equals rather than ==.
     */
    public static final String MENU_TAG_RECOMMEND = "8888";
    public static final String MENU_TAG_FOCUS = "9999";
	/**
	 * The same digits are written out literally as the channelId of
	 * LeUrls.URL_GET_HOMEPAGE_HEAD_LINES2, so changing this key does not change that URL.
	 */
	public static final String KEY_CHANNEL_HOT = "100153008";

    public static  final int    NBA_RECORD_SCORE = 116805000;
    public static  final int    NBA_RECORD_CAP = 116807000;
    public static  final int    NBA_RECORD_SHOOT = 116902000;
    public static  final int    NBA_RECORD_STEAL = 116806000;
    public static  final int    NBA_RECORD_ASSISTS = 116703000;

	/**
	 * The news types are not contiguous: 0 to 5 are defined, 6 to 11 are not, and the two ad types
	 * are 12 and 13. A switch or lookup over these values cannot treat them as a dense range.
	 */
	public static final int NEWS_TYPE_RICH_TEXT = 0;
	public static final int NEWS_TYPE_VIDEO = 1;
	public static final int NEWS_TYPE_TEXT_PIC = 2;
	public static final int NEWS_TYPE_GALLERY = 3;
	public static final int NEWS_TYPE_FEED = 4;
	public static final int NEWS_TYPE_RACE = 5;
	public static final int NEWS_TYPE_RICH_AD_GDT = 12;
	public static final int NEWS_TYPE_RICH_AD_IMG = 13;

	/**
	 * The three gallery keys differ only in the trailing index 1, 2 or 3 after the shared size
	 * prefix.
	 */
	public static final String GALLEY_NEWS_IMAGE1 = "400_300_1";
	public static final String GALLEY_NEWS_IMAGE2 = "400_300_2";
	public static final String GALLEY_NEWS_IMAGE3 = "400_300_3";

	public static final String NEWS_ID = "news_id";

	/**
	 * These switches are compile-time boolean constants, so javac copies their value into every
	 * class that reads them; changing one needs those classes recompiled, not just this one.
	 */
	public static final boolean ARK_CORNER_SWITCH = true;
	public static final boolean ARK_AD_SWITCH = true;

	public static final boolean IS_REDPACKAGE_ONLINE = true;

	public static final int REFRESH_DELAYED = 5000;

	/**
	 * Int arithmetic, no overflow: 30 * 60 * 1000 = 1,800,000 here, and 30 * 1000 = 30,000 on the
	 * next line.
	 */
	public static final int RELOAD_LIST_TIME = 30 * 60 * 1000;
	public static final int HOMEPAGE_REFRESH_INTERVAL = 30 *1000;
	//下拉刷新时间间隔
	public static final int REFRESH_TIME = 10 * 60;
	public static final int REFRESH_INTERVAL = 60 * 1000;
	/**
	 * 45 * 1000 = 45,000, a shorter period than the 60,000 of REFRESH_INTERVAL.
	 */
	public static final int REFRESH_RASE_DETAIL_INTERVAL = 45 * 1000;
	public static final int MAX_FSS_COUNT = 10;
	public static final int MAX_RSS_COUNT = 50;
	public static final int MAX_RECOMMEND_NEWS_COUNT = 200;
	/**
	 * Android hands this code back in the permission-result callback, so it must differ from any
	 * other request code the same activity uses if the results are to be told apart.
	 */
	public static final int REQUEST_PREMISSION_CODE = 1;

	public static final String KEY_PAGE_ID = "pageid";
	public static final String KEY_CHANNEL_ID = "channelid";
	public static final String KEY_RANK_ID = "rankid";
	public static final String KEY_TRACK = "track";
	public static final String KEY_REFRESH_VIEW_FLAG = "refreshFlag";
	public static final String KEY_RECOMMENDNEWS_LASTRECORDER_FLAG = "recommend_news_recorder";
	public static final String KEY_SP_VIDEO_AD_DATE = "key_sp_video_ad_date";
	public static final String KEY_CHECK_NOTIFY_SHOW_TIME = "checkNotifyShowTime";
	public static final String KEY_COMM_PARAM ="key_comm_param";
	/**
	 * Holds the same three strings as the KEY_COMMUNITY_TEST, KEY_REDPACK_TEST and
	 * KEY_XINYING_TEST constants below, in that order, so the array and those constants must be
	 * edited together. final fixes only the array reference; its elements can still be reassigned
	 * by any code.
	 */
	public static final String[] KEYS_NET_ENV = {"communityTest", "redpackTest", "xinyingTest"};
	public static final String KEY_COMMUNITY_TEST="communityTest";
	public static final String KEY_REDPACK_TEST="redpackTest";
	public static final String KEY_XINYING_TEST="xinyingTest";
	public static final String FIRST_SHOW_GUIDE_DIALOG_FLAG = "first_show_guide_dialog_flag";
	public static final String START_APP_COUNT = "start_app_numbers";
	public static final String SPACE = " ";
	public static final String SMS_KEY_NO_ARK_VER = "android_base_no_ark_ver";
	public static final String SMS_KEY_PLAYER_DETAIL_HIDE_VER = "android_player_detail_hide_v";
	/**
	 * Some ids here repeat under other names: CID_EPL and TEAM_EPC_CID are both "20001", and
	 * CID_CSL and TEAM_CSL_CID are both "47001". Editing one copy leaves the other unchanged.
	 */
	public static final String CID_EURO = "100493001";
	public static final String CID_EPL = "20001";
	public static final String CID_CSL = "47001";
	public static final String CID_CAPA_LIB = "63001";
	public static final String TEAM_NBA_CID = "44001";
	public static final String TEAM_CBA_CID = "39001";
	public static final String TEAM_CSL_CID = "47001";
	public static final String TEAM_FLC_CID = "35001";
	public static final String TEAM_12_STRONG_CID = "101425001";
	public static final String TEAM_EPC_CID = "20001";
	public static final String TEAM_SLP_CID = "26001";
	public static final String TEAM_LIGA_CID = "32001";
	public static final String TEAM_ISA_CID = "29001";
	/**
	 * LeUrls.URL_GET_RASE and URL_GET_RASE_BY_IDS carry count=20 as literal text rather than
	 * reading this field, so changing PAGE_SIZE does not change them.
	 */
	public static final int PAGE_SIZE = 20;

	public static final String TYPE = "type";
	public static final String TEAM_INFO = "team_info";
	public static final String TEAM_CID = "team_cid";
	public static final String TEAM_ID = "team_id";
	public static final String TEAM_COMP_ID = "team_comp_id";
	public static final int TEAM_PAGE_SIZE = 10;
	/**
	 * Stored as a String, so it can be placed straight into a request or a comparison without int
	 * conversion.
	 */
	public static final String TEAM_PLAYERS_TIME = "48";

	/**
	 * The error codes are distinct ints 1, 2 and 3; none of them is 0.
	 */
	public static final int ERROR_CODE_EXCEPTION = 1;
	public static final int ERROR_CODE_OVER_FLOW = 2;
	public static final int ERROR_CODE_NO_DATA = 3;

	/**
	 * Share types are Strings, and their values are not in declaration order: 0 to 6, then 11, 13,
	 * -1 as the default, 12 and 14. Callers compare with equals.
	 */
	public static final String SHARE_TYPE_RASE = "0";
	public static final String SHARE_TYPE_LIVE = "1";
	public static final String SHARE_TYPE_VIDEO = "2";
	public static final String SHARE_TYPE_ALBUM = "3";
	public static final String SHARE_TYPE_PIC_NEWS = "4";
	public static final String SHARE_TYPE_CAROUSEL = "5";
	public static final String SHARE_TYPE_TOPIC = "6";
	public static final String SHARE_TYPE_RICHTEXT_NEWS = "11";
	public static final String SHARE_TYPE_FEED = "13";
	public static final String SHARE_TYPE_DEFUALT = "-1";
	public static final String SHARE_TYPE_GALARY = "12";
	public static final String SHARE_TYPE_RED_PACKET = "14";
	/**
	 * Size strings use '*' between width and height, while the gallery image keys above use '_'.
	 */
	public static final String BIG_PIC_SIZE = "960*540";
	public static final String SMALL_PIC_SIZE = "400*300";
	public static final String PETITE_PIC_SIZE = "400*225";


	public static final String EXTRA_OPEN_ANIM_IN = "extra_open_anim_in";
	public static final String EXTRA_OPEN_ANIM_OUT = "extra_open_anim_out";
	public static final String EXTRA_CLOSE_ANIM_IN = "extra_close_anim_in";
	public static final String EXTRA_CLOSE_ANIM_OUT = "extra_close_anim_out";

	public static final String LE_ID = "leId";

	/**
	 * Held without a scheme, unlike the LeUrls domains, which all begin with their scheme.
	 */
	public static final String duibaUrl = "u.api.sportsapp.example/user/v1/activity/duiba/loginUrl";

	public static final String AGNES_SHOW_OFFICAL_RED_PACKAGE = "show_offical_red_package";
	public static final String AGNES_SHOW_PREMONITORY_RED_PACKAGE = "show_premonitory_red_package";
	public static final String AGNES_SHOW_BARRAGE_RED_PACKAGE = "show_barrage_red_package";
	public static final String AGNES_SHOW_CHATROOM_RED_PACKAGE = "show_chatroom_red_package";
	public static final String AGNES_CLICK_MY_RED_PACKAGE = "click_my_red_package";
	public static final String AGNES_CLICK_FIND_ACT_RED_PACKAGE = "click_find_act_red_package";
	public static final String AGNES_CLICK_SHARE_APP_RED_PACKAGE = "click_share_app_red_package";

	/**
	 * The value ends with next_action=, so a caller appends the action value to complete it. The
	 * field is a plain static and can be reassigned at run time.
	 */
	public static String URL_SETUSERSTATUS = "https://sso.portal.example/user/setUserStatus?from=def&next_action=";
	public static String CHANNEL_TAGS = "menu_tags";
	/**
	 * Plain static longs, so they can be replaced at run time.
	 */
	public static long PLACEMENTID_LANCHER = 1514788142625L;
	public static long PLACEMENTID_RECOMMAND = 1515202737885L;
	public static long PLACEMENTID_NEWSDETAIL = 1511736060563L;

	// rebuild the request urls with the caller params of the current language
	public static void resetUrls(Context context) {
		// The literal's equals tolerates null, so any language other than exactly ZH_TW, null
		// included, takes the CN branch. Writing LeUrls.callerParams is the first touch of LeUrls
		// if nothing used it earlier; this runs LeUrls' whole static initialiser with the default
		// caller prefix before the new value is assigned.
		if ("ZH_TW".equals(LanguageService.getLanguage(context))) {
			// Every template rebuilt below reads callerParams after this assignment, so it must
			// stay ahead of them.
			LeUrls.callerParams = "?caller=3003&country=HK&language=ZH_HK";
		} else {
			LeUrls.callerParams = "?caller=3003&country=CN&language=ZH_CN";
		}
		// Each base is reset to its official field, overwriting whatever was assigned to it before
		// this call. Templates that this method never reassigns, such as URL_GET_AD_INFORMATION,
		// GET_TEAMS, the homepage templates and every final URL, keep the text computed when their
		// class initialised.
		LeUrls.URL_BASE_DOMAIN = LeUrls.URL_BASE_DOMAIN_OFFICIAL;
		LeUrls.URL_BASE_USER_DOMAIN = LeUrls.URL_BASE_USER_OFFICIAL;
		LeUrls.URL_BASE_USER_FOR_SIGN_DOMAIN = LeUrls.URL_BASE_USER_FOR_SIGN_OFFICIAL;
		LeUrls.URL_BASE_U_RALREREN_PAY = LeUrls.URL_BASE_U_RALREREN_PAY_OFFICIAL;
		// URL_BASE_CLIENT is rebuilt before the templates that read it; moving this line lower
		// would leave those templates on the previous client base.
		LeUrls.URL_BASE_CLIENT = LeUrls.URL_BASE_DOMAIN + "sms/app/v1/";
		LeUrls.URL_BASE_REFRESH_CLIENT = LeUrls.URL_BASE_REFRESH_DOMAIN_OFFICIAL + "sms/app/v1/";
		// Traced for ZH_TW: URL_BASE_CLIENT + "configs" + "?caller=3003&country=HK&language=ZH_HK"
		// + "&version=1".
		LeUrls.URL_GET_GLOBAL_INFORMATION = LeUrls.URL_BASE_CLIENT + "configs" + LeUrls.callerParams + "&version=1";
		LeUrls.URL_GET_HEAD_LINES = LeUrls.URL_BASE_CLIENT + "news/focus" + LeUrls.callerParams + "&type=0,1,2,3,4,5";
		// Two positional slots: formatting with page 2 and count 20 gives
		// ...&page=2&count=20&type=0,1,2,3,4,5.
		LeUrls.URL_GET_RECOMMENDED_NEWS = LeUrls.URL_BASE_CLIENT + "recommends" + LeUrls.callerParams
				+ "&page=%1$s&count=%2$s&type=0,1,2,3,4,5";
		LeUrls.URL_GET_FAVOURITE_NEWS = LeUrls.URL_BASE_CLIENT + "news" + LeUrls.callerParams
				+ "&page=%1$s&count=%2$s&cids=%3$s&type=0,1,2,3";
		LeUrls.URL_GET_COMPETITION_NEWS = LeUrls.URL_BASE_CLIENT + "news" + LeUrls.callerParams
				+ "&page=%1$s&count=%2$s&relatedId=%3$s&type=0,1,2,3";
		LeUrls.URL_GET_TOPICS = LeUrls.URL_BASE_CLIENT + "topics" + LeUrls.callerParams
				+ "&cid=%1$s&page=%2$s&count=%3$s";
		LeUrls.URL_GET_ALBUM = LeUrls.URL_BASE_CLIENT + "albums" + LeUrls.callerParams + "&page=%1$s&count=%2$s";
		LeUrls.URL_GET_ALBUM_EPISODES = LeUrls.URL_BASE_CLIENT + "albums/%1$s/episodes" + LeUrls.callerParams;
		LeUrls.URL_GET_PREVIOUS_ALBUM_EPISODES = LeUrls.URL_BASE_CLIENT + "previous/%1$s/episodes" + LeUrls.callerParams
				+ "&page=%2$s&count=%3$s";
		LeUrls.URL_GET_ALBUM_CURRENT_EPISODE = LeUrls.URL_BASE_CLIENT + "episodes/%1$s" + LeUrls.callerParams;
		LeUrls.URL_GET_ACTIVITIES = LeUrls.URL_BASE_CLIENT + "activityType/%1$s/activities" + LeUrls.callerParams
				+ "&&resourceType=%2$s";
		// These templates keep URL_BASE_USER_TEST_1 as their base here too, rather than
		// URL_BASE_CLIENT.
		LeUrls.URL_GET_ACTIVITIES_FORPOLICY = LeUrls.URL_BASE_USER_TEST_1 + "activities/%1$s" + LeUrls.callerParams;
		LeUrls.URL_GET_UPDATE = LeUrls.URL_BASE_CLIENT + "upgrades/1021" + LeUrls.callerParams + "&appVersion=%1$s";
		LeUrls.GET_RELATIVE_NEWS = LeUrls.URL_BASE_CLIENT + "newses" + LeUrls.callerParams;
		LeUrls.GET_NEWS_DETAIL = LeUrls.URL_BASE_CLIENT + "news/detail/%1$s/" + LeUrls.callerParams;
		LeUrls.GET_RELATED_NEWS = LeUrls.URL_BASE_CLIENT + "news/%1$s/related" + LeUrls.callerParams + "&type=0,1,2";
		LeUrls.URL_GET_CAROUSEL_LIST = LeUrls.URL_BASE_CLIENT + "carousels/channels" + LeUrls.callerParams
				+ "&clientId=1031";
		LeUrls.URL_GET_CAROUSEL_LIVESTREAMS_LIST = LeUrls.URL_BASE_CLIENT + "carousels/stream" + LeUrls.callerParams
				+ "&clientId=1031&channelId=%1$s";
		LeUrls.URL_GET_CAROUSEL_ALLDAY_PROGRAM_LIST = LeUrls.URL_BASE_CLIENT + "carousels/playbill/wholeday"
				+ LeUrls.callerParams + "&clientId=1031&channelId=%1$s&date=%2$s";
		LeUrls.URL_GET_CAROUSEL_PROGRAM_LIST = LeUrls.URL_BASE_CLIENT + "carousels/playbill/current"
				+ LeUrls.callerParams + "&clientId=1031&channelId=%1$s";
		LeUrls.URL_GET_CAROUSEL_PROGRAM_LIST_FORALL = LeUrls.URL_BASE_CLIENT + "carousels/playbill/current/batch"
				+ LeUrls.callerParams + "&clientId=1031&channelIds=%1$s";
		LeUrls.URL_GET_TOPIC_DETAIL = LeUrls.URL_BASE_CLIENT + "topics/%1$s/" + LeUrls.callerParams;
		LeUrls.URL_GET_COMPETITION_LIST = LeUrls.URL_BASE_CLIENT + "menus/1018" + LeUrls.callerParams;
		LeUrls.URL_GET_NEWS_MENU_LIST = LeUrls.URL_BASE_CLIENT + "menus/300019018" + LeUrls.callerParams;
		LeUrls.URL_GET_RASE = LeUrls.URL_BASE_CLIENT + "episodes" + LeUrls.callerParams
				+ "&page=%1$s&count=20&status=%2$s";
		LeUrls.URL_GET_RASE_BY_IDS = LeUrls.URL_BASE_CLIENT + "episodes" + LeUrls.callerParams
				+ "&page=%1$s&count=20&status=%2$s&cids=%3$s";
		LeUrls.URL_GET_RASE_DETAIL = LeUrls.URL_BASE_CLIENT + "episodes/%1$s" + LeUrls.callerParams;
		LeUrls.URL_GET_RASE_DATA_TAB_DETAIL = LeUrls.URL_BASE_USER_TEST_1 + "episodes/%1$s/data/h5url"
				+ LeUrls.callerParams;
		// Football action data and the refresh template below build on URL_BASE_REFRESH_CLIENT,
		// which was reset on its own line above.
		LeUrls.URL_GET_FOOTBALL_DATA = LeUrls.URL_BASE_REFRESH_CLIENT + "matches/%1$s/action" + LeUrls.callerParams
				+ "&types=100159000,100158000,100157000,104656000";
		LeUrls.URL_GET_NBA_BEST_PLAYER_STATUS = LeUrls.URL_BASE_FOR_NBA + "matches/%1$s/bestPlayerStat"
				+ LeUrls.callerParams;
		LeUrls.URL_GET_NBA_DATA_STATS = LeUrls.URL_BASE_FOR_NBA + "matches/%1$s/playerStat" + LeUrls.callerParams;
		LeUrls.URL_GET_MUlTI_RASE = LeUrls.URL_BASE_CLIENT + "multi/episodes" + LeUrls.callerParams + "&ids=%1$s";
		LeUrls.URL_GET_FOOTBALL_FORMATION = LeUrls.URL_BASE_CLIENT + "matches/%1$s/squads" + LeUrls.callerParams;
		LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA = LeUrls.URL_BASE_CLIENT + "matches/%1$s/against" + LeUrls.callerParams;
		LeUrls.URL_REFRESH_RASE_STATUS = LeUrls.URL_BASE_REFRESH_CLIENT + "refresh/episodes" + LeUrls.callerParams
				+ "&ids=%1$s";
		LeUrls.URL_GET_TOP_LIST = LeUrls.URL_BASE_CLIENT + "competitions/%1$s/toplists" + LeUrls.callerParams;
		LeUrls.URL_GET_PERSONAL_THIRD_LOGIN = LeUrls.URL_BASE_USER_DOMAIN + "users/oauth/phone" + LeUrls.callerParams;
		LeUrls.URL_GET_PERSONAL_LE_LOGIN = LeUrls.URL_BASE_USER_DOMAIN + "users/login/phone" + LeUrls.callerParams;
		LeUrls.URL_GET_SEARCH_SUGGEST = LeUrls.URL_BASE_CLIENT + "search/suggest" + LeUrls.callerParams + "&q=%1$s";
		LeUrls.URL_GET_SEARCH_RESULT = LeUrls.URL_BASE_CLIENT + "search" + LeUrls.callerParams + "&q=%1$s&page=%2$s";
		// The share template has its own query with a fixed caller value and never includes
		// callerParams, so the language chosen above does not reach it.
		LeUrls.URL_GET_SHARE = LeUrls.URL_BASE_CLIENT + "share?id=%1$s&type=%2$s&caller=1003";
		LeUrls.URL_GET_TOPIC_VIDEOS = LeUrls.URL_BASE_CLIENT + "topics/%1$s/videos" + LeUrls.callerParams
				+ "&page=%2$s&count=%3$s";
		LeUrls.URL_GET_VIDEOS_BY_ID = LeUrls.URL_BASE_CLIENT + "videos" + LeUrls.callerParams
				+ "&relatedId=%1$s&page=%2$s&count=%3$s";
		LeUrls.URL_GET_USER = LeUrls.URL_BASE_USER_DOMAIN + "users/%1$s" + LeUrls.callerParams;
		LeUrls.URL_GET_MATCH_DATA_FOOTBALL = LeUrls.URL_BASE_CLIENT + "matches/%1$s/stat" + LeUrls.callerParams;
		LeUrls.URL_GET_USER_INFOR = LeUrls.URL_BASE_USER_FOR_SIGN_DOMAIN + "users" + LeUrls.callerParams + "&ssoTk=%1$s";
		LeUrls.URL_PUT_USER_INFOR = LeUrls.URL_BASE_USER_FOR_SIGN_DOMAIN + "users" + LeUrls.callerParams
				+ "&ssoTk=%1$s&selfDesc=%2$s&_method=PUT";
		// The chat templates use DOMAIN_LETV_API_MY and no caller prefix, so they come out the
		// same on either language branch.
		LeUrls.URL_GET_HISTORY_BY_ROOMID = LeUrls.DOMAIN_LETV_API_MY + "chat/history?roomId=%1$s&version=2.0";
		LeUrls.SEND_CHAT_ROOM_MSG = LeUrls.DOMAIN_LETV_API_MY
				+ "chat/message?message=%1$s&roomId=%2$s&sso_tk=%3$s&vtkey=%4$s&version=2.0";
		LeUrls.URL_GET_HOT_MATCH_LIST = LeUrls.URL_BASE_CLIENT + "timeline/episodes" + LeUrls.callerParams
				+ "&page=%1$s&count=%2$s";
		LeUrls.URL_GET_MEMBER_PACKAGES = LeUrls.URL_BASE_U_RALREREN_PAY + "meal" + LeUrls.callerParams
				+ "&endType=8&terminal=141003";
		LeUrls.URL_SERVICE_AGREEMENT = LeUrls.URL_BASE_U_RALREREN_PAY + "agreement" + LeUrls.callerParams;
		LeUrls.URL_GET_TRADEINFO = LeUrls.URL_BASE_U_RALREREN_PAY + "toPay" + LeUrls.callerParams
				+ "&_method=post&version=1.0&userid=%1$s&user_name=%2$s&price=%3$s&currency=CNY&product_id=%4$s&product_name=%5$s&product_desc=%6$s&subend=141010&end_type=base&terminal=141010&ip=%7$s&groupId=%8$s";
		LeUrls.URL_MEMBER_AD = LeUrls.URL_BASE_CLIENT + "focus/5200" + LeUrls.callerParams + "&type=3";
		// The red-packet base is fetched from RedPacketSdkManager again at this point, so it
		// reflects whatever the SDK returns when resetUrls runs.
		LeUrls.URL_GET_MY_RED_BAG = RedPacketSdkManager.getInstance().getGiftListBaseUrl()
				+ "deviceId/%1$s/time/%2$s/auth/%3$s/appId/%4$s";
		// Five slots in the order deviceId, time, appId, token, auth; the template above takes
		// only four, and in a different order (auth before appId).
		LeUrls.URL_GET_MY_RED_BAG_LIST = LeUrls.DOMAIN_LETV_PACKAGE_MY
				+ "spring/list/deviceId/%1$s/time/%2$s/appId/%3$s/token/%4$s/auth/%5$s";
		// Writing a CommunityUrls field runs that class's static initialiser first if it has not
		// run yet. Every reassignment below reads CommunityUrls.URL_BASE_COMMUNITY as it stands
		// now, so a base changed before this call carries into the rebuilt templates.
		CommunityUrls.URL_GET_COMMUNITY_MY_PUBLISHED_FEEDLIST = CommunityUrls.URL_BASE_COMMUNITY
				+ "topic/topic/mytopiclist" + LeUrls.callerParams + "&order=ctime&ctime=%1$s&ssoTk=%2$s&n=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_MY_RELATED_FEEDLIST = CommunityUrls.URL_BASE_COMMUNITY
				+ "topic/topic/relatedtopiclist" + LeUrls.callerParams + "&lastTime=%1$s&ssoTk=%2$s&n=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_FEED_DETAIL = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/topicreplylist"
				+ LeUrls.callerParams + "&tid=%1$s&reverse=true&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_FEED_MORE_REPLY = CommunityUrls.URL_BASE_COMMUNITY
				+ "topic/topic/topicreplylist" + LeUrls.callerParams
				+ "&tid=%1$s&more=1&lastTime=%2$s&reverse=true&n=10&ssoTk=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_FEED_MORE_MORE_REPLY = CommunityUrls.URL_BASE_COMMUNITY
				+ "topic/topic/topicreplyreplylist" + LeUrls.callerParams
				+ "&replyid=%1$s&lastTime=%2$s&n=10&ssoTk=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_FEEDLIST = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/%1$s"
				+ LeUrls.callerParams + "&tag=%2$s&ssoTk=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_PLAZA_CONTENT = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/sugtopiclist"
				+ LeUrls.callerParams + "&order=ctime&n=%1$s&ssoTk=%2$s";
		// Built from the PLAZA_CONTENT value assigned just above, so it must stay after that line.
		// It takes three slots: n, ssoTk, then ctime.
		CommunityUrls.URL_GET_COMMUNITY_PLAZA_CONTENT_MORE = CommunityUrls.URL_GET_COMMUNITY_PLAZA_CONTENT
				+ "&ctime=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_MY_COLLECTION = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/myfavorite"
				+ LeUrls.callerParams + "&n=%1$s&ssoTk=%2$s";
		// Appends lastTime to the collection template reassigned just above, so it also depends on
		// that line coming first; three slots in total.
		CommunityUrls.URL_GET_COMMUNITY_MY_COLLECTION_MORE = CommunityUrls.URL_GET_COMMUNITY_MY_COLLECTION
				+ "&lastTime=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_COLLECT_FEED = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/favorite"
				+ LeUrls.callerParams + "&tid=%1$s&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_CANCEL_COLLECT_FEED = CommunityUrls.URL_BASE_COMMUNITY
				+ "topic/topic/delfavorite" + LeUrls.callerParams + "&tid=%1$s&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_COMMENT_FEED = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/reply"
				+ LeUrls.callerParams + "&tid=%1$s&content=%2$s&picurls=%3$s&ssoTk=%4$s";
		CommunityUrls.URL_GET_COMMUNITY_COMMENT_REPLY = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/replyreply"
				+ LeUrls.callerParams + "&replyid=%1$s&content=%2$s&ssoTk=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_COMMENT_REPLY_REPLY = CommunityUrls.URL_BASE_COMMUNITY
				+ "topic/topic/replyreply" + LeUrls.callerParams
				+ "&replyid=%1$s&replyreplyid=%2$s&content=%3$s&ssoTk=%4$s";
		CommunityUrls.URL_GET_COMMUNITY_DELETE_COMMENT = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/deletereply"
				+ LeUrls.callerParams + "&rid=%1$s&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_UP_FEED = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/uptopic"
				+ LeUrls.callerParams + "&tid=%1$s&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_UP_REPLY = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/upreply"
				+ LeUrls.callerParams + "&replyid=%1$s&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_REPORT = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/report"
				+ LeUrls.callerParams + "&reportType=%1$s&reportId=%2$s&type=%3$s&content=%4$s&ssoTk=%5$s";
		CommunityUrls.URL_GET_COMMUNITY_GOOD = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/good"
				+ LeUrls.callerParams + "&tid=%1$s&sug=%2$s&ssoTk=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_TOP = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/top" + LeUrls.callerParams
				+ "&tid=%1$s&order=%2$s&ssoTk=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_DELETE_FEED = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/deletetopic"
				+ LeUrls.callerParams + "&tid=%1$s&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_FORBIDDEN_FEED = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/forbidcomment"
				+ LeUrls.callerParams + "&tid=%1$s&forbidcomment=%2$s&ssoTk=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_MINE_ATTENTION = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/mytags"
				+ LeUrls.callerParams + "&ssoTk=%1$s";
		CommunityUrls.URL_GET_COMMUNITY_ALL_ATTENTION = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/tags"
				+ LeUrls.callerParams + "&ssoTk=%1$s";
		CommunityUrls.URL_GET_COMMUNITY_TOPIC_LIST = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/topiclist"
				+ LeUrls.callerParams + "&tag=%1$s&ssoTk=%2$s&n=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_DYNAMIC = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/myfeed"
				+ LeUrls.callerParams + "&order=ctime&n=%1$s&ssoTk=%2$s&lastTime=%3$s";
		// Assigns the same String object as URL_GET_COMMUNITY_DYNAMIC, so both names give
		// identical text.
		CommunityUrls.URL_GET_COMMUNITY_DYNAMIC_MORE = CommunityUrls.URL_GET_COMMUNITY_DYNAMIC;
		CommunityUrls.URL_GET_COMMUNITY_POST_FEED = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/open"
				+ LeUrls.callerParams + "&tag=%1$s&picurls=%2$s&ssoTk=%3$s";
		CommunityUrls.URL_GET_COMMUNITY_UPLOAD = CommunityUrls.URL_BASE_COMMUNITY + "picture/multiupload"
				+ LeUrls.callerParams + "&maxWidth=1280&maxHeight=1280";
		CommunityUrls.URL_GET_COMMUNITY_GROUP_DETAIL = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/tagdetail"
				+ LeUrls.callerParams + "&tagid=%1$s&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_JOIN_GROUP = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/jointag"
				+ LeUrls.callerParams + "&tag=%1$s&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_QUIT_GROUP = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/exittag"
				+ LeUrls.callerParams + "&tag=%1$s&ssoTk=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_MY_MESSAGE = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/mynewinfos"
				+ LeUrls.callerParams + "&ssoTk=%1$s";
		CommunityUrls.URL_GET_COMMUNITY_MY_MESSAGE_LIST = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/myinfos"
				+ LeUrls.callerParams + "&n=20&ssoTk=%1$s";
		CommunityUrls.URL_GET_COMMUNITY_MY_MESSAGE_LIST_MORE = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/myinfos"
				+ LeUrls.callerParams + "&n=20&ssoTk=%1$s&ctime=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_DELETE_MESSAGE = CommunityUrls.URL_BASE_COMMUNITY + "topic/topic/delmyinfos"
				+ LeUrls.callerParams + "&ssoTk=%1$s&ids=%2$s";
		CommunityUrls.URL_GET_COMMUNITY_MESSAGE_PUSH_STATUE = CommunityUrls.URL_BASE_COMMUNITY
				+ "topic/topic/switchStatus" + LeUrls.callerParams + "&ssoTk=%1$s";
		CommunityUrls.URL_SET_COMMUNITY_MESSAGE_PUSH_STATUE = CommunityUrls.URL_BASE_COMMUNITY
				+ "topic/topic/turnPushStatus" + LeUrls.callerParams + "&ssoTk=%1$s&status=%2$s";
	}

	/**
	 * The fields are initialised the first time XinyingUrls is used, from whatever
	 * LeUrls.callerParams holds at that moment. resetUrls never reassigns them, so whether they
	 * carry the default or the language prefix depends on which happens first.
	 */
	public static class XinyingUrls {
		/**
		 * One slot: the ssoTk value.
		 */
		public static String REQUEST_YEAR_VIP = LeUrls.URL_XINYING_PLAY + "user/v1/xinying/isvip" +
				LeUrls.callerParams + "&ssoTk=%1$s";

		/**
		 * Two slots: ssoTk and ssportsMid; terminal is fixed.
		 */
		public static String REQUEST_XINGYIN_INFO = LeUrls.URL_XINYING_PLAY + "user/v1/xinying/status"
				+ LeUrls.callerParams + "&ssoTk=%1$s&terminal=141003&ssportsMid=%2$s";
	}

	/**
	 * A non-static inner class, but its fields are compile-time String constants, which Java
	 * allows there; they are read as Constants.LeIDs.NAME without any instance.
	 */
	public class LeIDs {
		public static final String GDT_NATIVE_POS_ID = "YOUR_GDT_NATIVE_POS_ID";
		public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
	}

	/**
	 * The static initialiser runs once, on first use, in textual order. It includes a call to
	 * RedPacketSdkManager.getInstance(); if that call throws, LeUrls fails to initialise and later
	 * uses of the class fail as well. The static methods at the end read their fields when called,
	 * so unlike the fields they reflect changes made by resetUrls.
	 */
	public static class LeUrls {
		public static String URL_BASE_BIGDATA = "http://develop.bigdata.datahub.example/0gf5/op/?";

		/**
		 * Same text as DOMAIN_SPORTS_API below, but a separate field; changing one leaves the
		 * other.
		 */
		public static String URL_BASE_REFRESH_DOMAIN_OFFICIAL = "http://api.sports.media.example/";

		public static String NEW_DOMAIN = "http://tapi.sportsapp.example/";

		public static String DOMAIN_SPORTS_STATIC_API = "http://static.api.sports.media.example/";
		public static String DOMAIN_SPORTS_API = "http://api.sports.media.example/";
		public static String DOMAIN_SPORTS_STATIC_U_API = "https://static.u.api.sports.media.example/";
		public static String DOMAIN_RALREREN_STATIC_API = "http://static.api.sportsapp.example/";
		public static String DOMAIN_RALREREN_API = "http://api.sportsapp.example/";
		public static String DOMAIN_RALREREN_U_API = "https://u.api.sportsapp.example/";
		public static String DOMAIN_RALREREN_FEED_API = "https://feedapi.sportsapp.example/";
		public static String DOMAIN_LETV_API_MY = "http://api.my.media.example/";
		public static String DOMAIN_LETV_PACKAGE_MY = "http://package.my.media.example/";
		public static String DOMAIN_RALREREN_STAGING_API = "http://staging.api.sportsapp.example/";
		public static String DOMAIN_RALREREN_STAGING_U_API = "http://staging.u.api.sportsapp.example/";

		/**
		 * URL_BASE_USER_TEST_1 in this group is the base of URL_GET_ACTIVITIES_FORPOLICY and
		 * URL_GET_RASE_DATA_TAB_DETAIL, both here and in resetUrls.
		 */
		public static String URL_BASE_DOMAIN_TEST = DOMAIN_RALREREN_STAGING_API;

		public static String URL_BASE_USER_TEST_2 = DOMAIN_RALREREN_STAGING_U_API;
		public static String URL_BASE_USER_TEST = DOMAIN_RALREREN_STAGING_U_API + "user/v1/";
		public static String URL_BASE_USER_TEST_1 = DOMAIN_RALREREN_STAGING_API + "sms/app/v1/";
		public static String URL_BASE_U_RALREREN_PAY_TEST = DOMAIN_RALREREN_STAGING_U_API + "user/v1/tvpay/";
		public static String URL_BASE_VIP_RACE_TEST = DOMAIN_RALREREN_STAGING_API + "sms/v1/";

		/**
		 * Starts with '?', so each template appends it right after its path and adds further
		 * parameters with '&'. It is the prefix for everything built at class load; resetUrls
		 * replaces it.
		 */
		public static String callerParams = "?caller=1003";

		public static String URL_XINYING_PLAY = DOMAIN_RALREREN_U_API;
		/**
		 * Begins with '&' because it is always appended after callerParams.
		 */
		public static String country = "&country=86";
		/**
		 * The official bases are the values resetUrls copies back into the working URL_BASE_*
		 * fields.
		 */
		public static String URL_BASE_DOMAIN_OFFICIAL = DOMAIN_SPORTS_STATIC_API;
		public static String URL_BASE_USER_OFFICIAL = DOMAIN_SPORTS_STATIC_U_API + "user/v1/";
		public static String URL_BASE_FOR_NBA = DOMAIN_RALREREN_API + "sms/app/v1/";
		public static String URL_BASE_USER_FOR_SIGN_OFFICIAL = DOMAIN_RALREREN_U_API + "user/v1/";
		public static String URL_BASE_U_RALREREN_PAY_OFFICIAL = DOMAIN_RALREREN_U_API + "user/v1/tvpay/";
		public static String URL_BASE_VIP_TAB_PROXY = "http://config.mobile.playhub.example/SportsProxy/mobileindex";
		public static String URL_BASE_VIP_RACE = DOMAIN_SPORTS_STATIC_API + "sms/v1/";
		public static String URL_BASE_U_RALREREN = DOMAIN_RALREREN_U_API;
		public static String URL_BASE_U_RALREREN_TEST = DOMAIN_RALREREN_STAGING_U_API;
		public static String URL_BASE_U_RALREREN_V1 = URL_BASE_U_RALREREN + "user/v1/";


		/**
		 * DOMAIN_SPORTS_STATIC_API is a non-empty literal, so the ternary picks it. The fallback
		 * URL_BASE_DOMAIN_OFFICIAL was set from the same field, so both branches give the same
		 * string.
		 */
		public static String URL_BASE_DOMAIN = TextUtils.isEmpty(DOMAIN_SPORTS_STATIC_API) ? URL_BASE_DOMAIN_OFFICIAL : DOMAIN_SPORTS_STATIC_API;
		public static String URL_BASE_USER_DOMAIN = URL_BASE_USER_OFFICIAL;
		public static String URL_BASE_USER_FOR_SIGN_DOMAIN = URL_BASE_USER_FOR_SIGN_OFFICIAL;
		public static String URL_BASE_VIP_RACE_MEMBER = URL_BASE_VIP_RACE;
		public static String URL_BASE_U_RALREREN_PAY = URL_BASE_U_RALREREN_PAY_OFFICIAL;

		// normal
		public static String URL_BASE_CLIENT = URL_BASE_DOMAIN + "sms/app/v1/";
		public static String URL_BASE_TEST1 = "http://t1.api.sportsapp.example/sms/app/v1/";
		/**
		 * The refresh client has its own domain field, so pointing URL_BASE_DOMAIN elsewhere does
		 * not move the refresh and football-action templates.
		 */
		public static String URL_BASE_REFRESH_CLIENT = URL_BASE_REFRESH_DOMAIN_OFFICIAL + "sms/app/v1/";

		/**
		 * final but built from non-final fields, so it is not a compile-time constant: it is
		 * computed once at class load with the default caller prefix and cannot be reassigned by
		 * resetUrls.
		 */
		public static final String URL_GET_AD_INFORMATION = URL_BASE_CLIENT
				+ "ad" + callerParams + "&version=1.0";

		public static String URL_GET_GLOBAL_INFORMATION = URL_BASE_CLIENT
				+ "configs" + callerParams + "&version=1";

		public static String URL_GET_HEAD_LINES = URL_BASE_CLIENT + "news/focus"
				+ callerParams + "&type=0,1,2,3,4,5";

		/**
		 * The channelId here is literal text equal to Constants.KEY_CHANNEL_HOT; the sibling
		 * template below takes the channel as its one slot instead.
		 */
		public static String URL_GET_HOMEPAGE_HEAD_LINES2 = URL_BASE_CLIENT + "mixed"
				+ callerParams + "&channelId=100153008&episodeSource=0,1&type=0,1,2,3,4,5,6";

		public static String URL_GET_HOMEPAGE_HEAD_LINES = URL_BASE_CLIENT + "mixed"
		+ callerParams + "&channelId=%1$s";

		public static String URL_GET_RECOMMENDED_NEWS = URL_BASE_CLIENT
				+ "recommends" + callerParams + "&page=%1$s&count=%2$s&type=0,1,2,3,4,5";

		/**
		 * Three slots: page, count, relatedId. Unlike URL_GET_RECOMMENDED_NEWS, the type list
		 * includes 6 and a newsType filter is added.
		 */
		public static String URL_GET_HOMEPAGE_RECOMMENDED_NEWS = URL_BASE_CLIENT
				+ "recommends" + callerParams + "&page=%1$s&count=%2$s&type=0,1,2,3,4,5,6&relatedId=%3$s&newsType=0,1,2,3";

		public static String URL_GET_FAVOURITE_NEWS = URL_BASE_CLIENT + "news"
				+ callerParams + "&page=%1$s&count=%2$s&cids=%3$s&type=0,1,2,3";
		public static String URL_GET_COMPETITION_NEWS = URL_BASE_CLIENT + "news"
				+ callerParams + "&page=%1$s&count=%2$s&relatedId=%3$s&type=0,1,2,3";

		public static String URL_GET_TOPICS = URL_BASE_CLIENT + "topics"
				+ callerParams + "&cid=%1$s&page=%2$s&count=%3$s";
		public static String URL_GET_ALBUM = URL_BASE_CLIENT + "albums"
				+ callerParams + "&page=%1$s&count=%2$s";
		public static String URL_GET_ALBUM_EPISODES = URL_BASE_CLIENT
				+ "albums/%1$s/episodes" + callerParams;
		public static String URL_GET_PREVIOUS_ALBUM_EPISODES = URL_BASE_CLIENT
				+ "previous/%1$s/episodes" + callerParams + "&page=%2$s&count=%3$s";
		public static String URL_GET_ALBUM_CURRENT_EPISODE = URL_BASE_CLIENT
				+ "episodes/%1$s" + callerParams;

		public static String URL_GET_ACTIVITIES = URL_BASE_CLIENT
				+ "activityType/%1$s/activities" + callerParams + "&&resourceType=%2$s";
		public static String URL_GET_ACTIVITIES_FORPOLICY = URL_BASE_USER_TEST_1
				+ "activities/%1$s" + callerParams;

		public static String URL_GET_UPDATE = URL_BASE_CLIENT
				+ "upgrades/1021" + callerParams+"&appVersion=%1$s";

		public static String GET_RELATIVE_NEWS = URL_BASE_CLIENT
				+ "newses" + callerParams;
		public static String GET_NEWS_DETAIL = URL_BASE_CLIENT
				+ "news/detail/%1$s/" + callerParams;

        public static String GET_RELATED_NEWS = URL_BASE_CLIENT
                + "news/%1$s/related" + callerParams + "&type=0,1,2";

		/**
		 * Three slots: competition id, page, count. resetUrls does not reassign this field.
		 */
		public static String GET_TEAMS = URL_BASE_CLIENT
				+ "competitions/%1$s/teams" + callerParams +"&page=%2$s&count=%3$s";

		public static String URL_GET_CAROUSEL_LIST = URL_BASE_CLIENT
				+ "carousels/channels" + callerParams + "&clientId=1031";
		public static String URL_GET_CAROUSEL_LIVESTREAMS_LIST = URL_BASE_CLIENT
				+ "carousels/stream" + callerParams + "&clientId=1031&channelId=%1$s";
		public static String URL_GET_CAROUSEL_ALLDAY_PROGRAM_LIST = URL_BASE_CLIENT
				+ "carousels/playbill/wholeday" + callerParams + "&clientId=1031&channelId=%1$s&date=%2$s";
		public static String URL_GET_CAROUSEL_PROGRAM_LIST = URL_BASE_CLIENT
				+ "carousels/playbill/current" + callerParams + "&clientId=1031&channelId=%1$s";
		public static String URL_GET_CAROUSEL_PROGRAM_LIST_FORALL = URL_BASE_CLIENT
				+ "carousels/playbill/current/batch" + callerParams + "&clientId=1031&channelIds=%1$s";

		public static String URL_GET_TOPIC_DETAIL = URL_BASE_CLIENT
				+ "topics/%1$s/" + callerParams;

		public static String URL_GET_COMPETITION_LIST = URL_BASE_CLIENT
				+ "menus/1018" + callerParams;
		public static String URL_GET_NEWS_MENU_LIST = URL_BASE_CLIENT
				+ "menus/300019018" + callerParams;
		/**
		 * Same path and query as URL_GET_NEWS_MENU_LIST but a separate field, and resetUrls
		 * rebuilds only the news one.
		 */
		public static String URL_GET_HOMEPAGE_MENU_LIST = URL_BASE_CLIENT
				+ "menus/300019018" + callerParams;

		/**
		 * Two slots, page and status; count is fixed at 20 in the text.
		 */
		public static String URL_GET_RASE = URL_BASE_CLIENT
				+ "episodes" + callerParams + "&page=%1$s&count=20&status=%2$s";

		public static String URL_GET_RASE_BY_IDS = URL_BASE_CLIENT
				+ "episodes" + callerParams + "&page=%1$s&count=20&status=%2$s&cids=%3$s";

		public static String URL_GET_RASE_DETAIL = URL_BASE_CLIENT
				+ "episodes/%1$s" + callerParams;
		public static String URL_GET_RASE_DATA_TAB_DETAIL = URL_BASE_USER_TEST_1
				+ "episodes/%1$s/data/h5url" + callerParams;
		public static String URL_GET_FOOTBALL_DATA = URL_BASE_REFRESH_CLIENT + "matches/%1$s/action" + callerParams
				+ "&types=100159000,100158000,100157000,104656000";//动画数据接口

		/**
		 * NBA templates use URL_BASE_FOR_NBA, whose host differs from URL_BASE_CLIENT's, and
		 * resetUrls rebuilds them on that same base.
		 */
		public static String URL_GET_NBA_BEST_PLAYER_STATUS = URL_BASE_FOR_NBA + "matches/%1$s/bestPlayerStat" + callerParams;
		public static String URL_GET_NBA_DATA_STATS = URL_BASE_FOR_NBA + "matches/%1$s/playerStat" + callerParams;


		public static String URL_GET_MUlTI_RASE = URL_BASE_CLIENT
				+ "multi/episodes" + callerParams + "&ids=%1$s";

		public static String URL_GET_FOOTBALL_FORMATION = URL_BASE_CLIENT
				+ "matches/%1$s/squads" + callerParams;

		public static String URL_GET_FOOTBALL_COMPETITOR_DATA = URL_BASE_CLIENT
				+ "matches/%1$s/against" + callerParams;

		public static String URL_REFRESH_RASE_STATUS = URL_BASE_REFRESH_CLIENT
				+ "refresh/episodes" + callerParams+ "&ids=%1$s";
		public static String URL_GET_TOP_LIST = URL_BASE_CLIENT + "competitions/%1$s/toplists" + callerParams;
		public static String URL_GET_PERSONAL_THIRD_LOGIN = URL_BASE_USER_DOMAIN
				+ "users/oauth/phone" + callerParams;
		public static String URL_GET_PERSONAL_LE_LOGIN = URL_BASE_USER_DOMAIN
				+ "users/login/phone" + callerParams;
		public static String URL_GET_SEARCH_SUGGEST = URL_BASE_CLIENT
				+ "search/suggest" + callerParams + "&q=%1$s";
		public static String URL_GET_SEARCH_RESULT = URL_BASE_CLIENT
				+ "search" + callerParams + "&q=%1$s&page=%2$s";
		public static String URL_GET_SHARE = URL_BASE_CLIENT
				+ "share?id=%1$s&type=%2$s&caller=1003";
		public static String URL_GET_TOPIC_VIDEOS = URL_BASE_CLIENT
				+ "topics/%1$s/videos" + callerParams + "&page=%2$s&count=%3$s";
		public static String GET_TEAM_DETAIL_BY_ID = URL_BASE_CLIENT
				+"teams/%1$s/mixed"+callerParams;
		public static String URL_GET_VIDEOS_BY_ID = URL_BASE_CLIENT
				+ "videos" + callerParams + "&relatedId=%1$s&page=%2$s&count=%3$s";
		public static String URL_GET_USER = URL_BASE_USER_DOMAIN
				+ "users/%1$s" + callerParams;
		public static String URL_GET_MATCH_DATA_FOOTBALL = URL_BASE_CLIENT
				+ "matches/%1$s/stat" + callerParams;

		public static String URL_GET_USER_INFOR = URL_BASE_USER_FOR_SIGN_DOMAIN
				+ "users" + callerParams + "&ssoTk=%1$s";
		public static String URL_PUT_USER_INFOR = URL_BASE_USER_FOR_SIGN_DOMAIN
				+ "users" + callerParams + "&ssoTk=%1$s&selfDesc=%2$s&_method=PUT";
		// request chat room history
		public static String URL_GET_HISTORY_BY_ROOMID = DOMAIN_LETV_API_MY
				+ "chat/history?roomId=%1$s&version=2.0";

		// send chat room msg
		public static String SEND_CHAT_ROOM_MSG = DOMAIN_LETV_API_MY
				+ "chat/message?message=%1$s&roomId=%2$s&sso_tk=%3$s&vtkey=%4$s&version=2.0";
		//VIP
		public static String URL_GET_VIP_INFO = URL_BASE_U_RALREREN_PAY + "vipinfo"
				+ callerParams + "&from=%1$s&userid=%2$s&_method=POST&mac=%3$s&devicekey=%4$s&terminal=141010";
		public static String URL_GET_MEMBER_PACKAGES = URL_BASE_U_RALREREN_PAY + "meal"
				+ callerParams + "&endType=8&terminal=141003";
		public static String URL_GET_MEMBER_PACKAGES_NEW = URL_BASE_U_RALREREN_PAY + "meal/new"
				+ callerParams + "&endType=8&terminal=141003";
		public static String URL_SERVICE_AGREEMENT = URL_BASE_U_RALREREN_PAY + "agreement"
				+ callerParams;
		/**
		 * Eight slots in the order userid, user_name, price, product_id, product_name,
		 * product_desc, ip, groupId; currency and terminal are fixed.
		 */
		public static String URL_GET_TRADEINFO =  URL_BASE_U_RALREREN_PAY + "toPay"
				+ callerParams + "&_method=post&version=1.0&userid=%1$s&user_name=%2$s&price=%3$s&currency=CNY&product_id=%4$s&product_name=%5$s&product_desc=%6$s&subend=141010&end_type=base&terminal=141010&ip=%7$s&groupId=%8$s";
		public static String URL_MEMBER_AD = URL_BASE_CLIENT + "focus/5200" + callerParams + "&type=3";
		public static String URL_MEMBER_AD_PRIVILEGE = URL_BASE_U_RALREREN_PAY + "cms/block"
				+ callerParams + "&blockalias=vipexpediency";

		//myRedBag
		public static String URL_GET_MY_RED_BAG = RedPacketSdkManager.getInstance().getGiftListBaseUrl() + "deviceId/%1$s/time/%2$s/auth/%3$s/appId/%4$s";
		public static String URL_GET_MY_RED_BAG_LIST = DOMAIN_LETV_PACKAGE_MY + "spring/list/deviceId/%1$s/time/%2$s/appId/%3$s/token/%4$s/auth/%5$s";

		//vs
		public static String URL_CHAT_ROOM_VS =  "ws://openapi.sports.media.example/api/chartroom/websocket?session_id=%1$s&session_type=%2$s";
		/**
		 * Same path as URL_CHAT_ROOM_VS on a different host, with an extra fixed user_id parameter
		 * after the two slots.
		 */
		public static String URL_CHAT_ROOM_VS_TEST =  "ws://10.11.145.32:8080/api/chartroom/websocket?session_id=%1$s&session_type=%2$s&user_id=104137551";
		//hot list
		public static String URL_GET_HOT_MATCH_LIST = URL_BASE_CLIENT + "timeline/episodes" +callerParams +"&page=%1$s&count=%2$s";
		//hot list homePage
		public static String URL_GET_HOT_MATCH_HOMEPAGE_LIST = URL_BASE_CLIENT + "period/recommend/episodes" +callerParams;
		/**
		 * Three slots: competitor id, startDate, endDate.
		 */
		public static String URL_GET_MATCH_TIMELINE_BY_TEAMID = URL_BASE_CLIENT + "competitor/%1$s/episodes" +callerParams +"&startDate=%2$s&endDate=%3$s";

		/**
		 * No path is added: the proxy base is followed directly by callerParams.
		 */
		public static String URL_GET_MEMBER_TAB_DATA = URL_BASE_VIP_TAB_PROXY + callerParams;
		public static String URL_GET_MEMBER_RACE_DATA = URL_BASE_VIP_RACE_MEMBER + "member/episodes"  + callerParams +"&page=%1$s&count=%2$s&status=3";
		/**
		 * The country fragment comes after callerParams, and liveId is the one slot.
		 */
		public static String URL_GET_MEMBER_SINGLE_TICKET_DATA = URL_BASE_U_RALREREN_PAY + "getPackage"  + callerParams + country + "&liveId=%1$s";
		/**
		 * final, so built once at class load from callerParams and country. Eight slots: ssoTk,
		 * product_desc, price, product_name, product_id, ip, packageId, groupId.
		 */
		public final static String URL_GET_SINGLE_TRADEINFO =  URL_BASE_U_RALREREN_PAY + "pay"
				+ callerParams + "&deviceType=1&version=1.0&terminal=141010&_method=post&ssoTk=%1$s" + country + "&product_desc=%2$s&price=%3$s&product_name=%4$s&product_id=%5$s&device=android&subend=141010&ip=%6$s&end_type=base2.0&packageType=200&currency=CNY&packageId=%7$s&groupId=%8$s";

		/**
		 * Two slots: liveId, then ssoTk; the next template uses the same order.
		 */
		public final static String URL_GET_CHECK_SINGLE_TICKET = URL_BASE_U_RALREREN_PAY + "decideTicket"
				+ callerParams + country +"&liveId=%1$s&ssoTk=%2$s";

		public final static String URL_GET_USE_SINGLE_TICKET = URL_BASE_U_RALREREN_PAY + "checkTicket"
				+ callerParams + country +"&liveId=%1$s&ssoTk=%2$s";

		public static String URL_GET_MEMBER_XY_PAY = URL_BASE_VIP_RACE_MEMBER + "ssports/vipUser/destUrl"  + callerParams + "&ssoTk=%1$s&ssportsMid=%2$s";

		/**
		 * Reads callerParams at call time, so after resetUrls the result carries the language
		 * prefix; the country value here is literal text.
		 */
		public static String getExchageMemberVerfyImgUrl() {
			return DOMAIN_RALREREN_U_API + "user/v1/captcha" + callerParams + "&country=86";
		}

		public static String getExchageMemberBinUrl() {
			// Four slots in the order ssoTk, cardNum, captchaId, verifyCode.
			return DOMAIN_RALREREN_U_API + "user/v1/tvpay/memberactivity/exchange"  + callerParams + "&ssoTk=%1$s&country=86" + "&cardNum=%2$s&captchaId=%3$s&verifyCode=%4$s" ;
		}

		public static String getExchageMemberTicketsUrl() {
			return DOMAIN_RALREREN_U_API + "user/v1/tvpay/memberactivity/allTickets" + callerParams + "&ssoTk=%1$s&country=86";
		}

		//球员
		public static String URL_BALL_PLAYER =
				LeUrls.URL_BASE_DOMAIN + "sms/app/v1/players/%1$s/mixed" + LeUrls.callerParams;


		/**
		 * Built from URL_BASE_DOMAIN plus the client path directly, which gives the same start as
		 * URL_BASE_CLIENT at load time; resetUrls does not reassign it.
		 */
		public static String URL_BALL_PLAYER_PK =
				LeUrls.URL_BASE_DOMAIN + "sms/app/v1/players/pk" + LeUrls.callerParams + "&cid=%1$s&pid=%2$s";

		public static String URL_VOUCHERS_USE =
				LeUrls.URL_XINYING_PLAY + "user/v1/tvpay/checkTicket" + LeUrls.callerParams + "&country=86&liveId=%1$s&ssoTk=%2$s";

		public static String URL_ISUSE_VOUCHERS =
				LeUrls.URL_XINYING_PLAY + "user/v1/tvpay/memberactivity/isMatchUseful" + LeUrls.callerParams + "&country=86&liveId=%1$s&ssoTk=%2$s";

		/**
		 * Same domain as URL_BASE_CLIENT but under sms/v1/ rather than sms/app/v1/.
		 */
		public static String URL_BASE_CLIENT_SMS_V1 = URL_BASE_DOMAIN + "sms/v1/";

		/**
		 * Five slots: page, count, ticketId, ticketType, status.
		 */
		public static String URL_EXCHAGE_MEMBER_LIVE_URL = URL_BASE_CLIENT_SMS_V1 + "ticket/episodes" + callerParams + "&page=%1$s&count=%2$s&ticketId=%3$s&ticketType=%4$s&status=%5$s";


		public static String URL_GETTAGS_USERS = LeUrls.URL_XINYING_PLAY + "user/v1/users/getUserTags" + LeUrls.callerParams + "&terminal=normal";
		public static String URL_SYNCTAGS_USERS = LeUrls.URL_XINYING_PLAY + "user/v1/users/syncUserTags" + LeUrls.callerParams;

		public static String URL_SUBSCRIBE = LeUrls.URL_XINYING_PLAY + "user/v1/focus" + LeUrls.callerParams;
		/**
		 * Three slots: ssoTk, entityIds, uid; subType is fixed to 1, while the follow templates
		 * further down fix it to 2.
		 */
		public static String URL_SUBSCRIBE_ALL = LeUrls.URL_XINYING_PLAY + "user/v1/subscribes" + LeUrls.callerParams + "&_method=POST&subType=1&ssoTk=%1$s&entityIds=%2$s&uid=%3$s";
		/**
		 * final; three slots: sourceId, ssoTk, uid. The appId is literal text, not read from the
		 * package name.
		 */
		public final static String URL_SUBSCRIBE_DELETE = LeUrls.URL_XINYING_PLAY + "user/v1/focus" + LeUrls.callerParams + "&appId=com.ralreren.glivesports&focusType=2&sourceType=1&sourceId=%1$s&ssoTk=%2$s&uid=%3$s";
		public final static String URL_GET_SUBSCRIBE_DETAILS = LeUrls.URL_XINYING_PLAY + "user/v1/subscribes/detail" + LeUrls.callerParams + "&subType=1&ssoTk=%1$s&uid=%2$s";

		public static String URL_GET_USER_INFORMATION = LeUrls.URL_BASE_U_RALREREN_V1 + "users/simplyUser" + LeUrls.callerParams + "&uid=%1$s";
		public static String URL_CHANGE_USER_INFORMATION = LeUrls.URL_BASE_U_RALREREN_V1 + "users" + LeUrls.callerParams + "&ssoTk=%1$s&_method=put&newHeadBgImg=%2$s&platform=app&uid=%3$s";

		/**
		 * Carries its own query starting with '?' and never includes callerParams. Four slots:
		 * uid, device_id, n, app_version.
		 */
		public static String URL_RECOMMEND_NEWS_URL = DOMAIN_RALREREN_FEED_API + "recommend/v1?uid=%1$s&device_id=%2$s&n=%3$s&platform=MOBILE&app_name=Ralreren&app_version=%4$s";
		//相关比赛接口
		public static String URL_RACE_RELATED_NEWS_URL = DOMAIN_RALREREN_FEED_API + "recommend/related?uid=%1$s&device_id=%2$s&id=%3$s&type=0,1,2&n=3";
		public static String URL_REMINDER_TIPS = URL_BASE_U_RALREREN_V1 + "subscribes/reminder" + callerParams + "&cid=%1$s";

		public static String URL_COLLECT_SUBCRIBES = URL_BASE_U_RALREREN_V1 + "subscribes/collect" + callerParams + "&uid=%1$s&deviceId=%2$s&clientId=%3$s";

		public static String URL_NBAGETALLSTATS = URL_BASE_CLIENT + "players/%1$s/stats" + callerParams + "&cid=%2$s";
		public static String URL_HOT_PLAYERS = URL_BASE_CLIENT + "players/hot" + callerParams + "&cid=%1$s";
		public static String URL_TEAMSEASON_HOT_PLAYERS = URL_BASE_CLIENT + "teams/%1$s/teamSeason" + callerParams + "&cid=%2$s";
		/**
		 * Asks for page 1 with count 100 in one request; there is no paging slot.
		 */
		public static String URL_TEAM_LIST =  URL_BASE_CLIENT + "competitions/%1$s/teams" + callerParams + "&page=1&count=100";
		public static String URL_FOCUS = URL_XINYING_PLAY + "user/v1/subscribes/saveSubscribe" + callerParams + "&subType=2&uid=%1$s&entityIds=%2$s";
		public static String URL_UNFOCUS = URL_XINYING_PLAY + "user/v1/subscribes/deleteSubscribe" + callerParams + "&subType=2&uid=%1$s&entityIds=%2$s";
		public static String URL_GET_FOCUS_DATA = URL_XINYING_PLAY + "user/v1/subscribes/queryList" + callerParams + "&subType=2&uid=%1$s";
		public static String URL_GET_FOCUS_MENU_LIST = URL_BASE_CLIENT + "menus/100720018" + callerParams;

		public static String URL_GET_FOCUS_TEAM_LIST = URL_BASE_CLIENT + "menu/100815018/teams" + callerParams;
		/**
		 * These three focus templates share one path and differ in the fixed domain value (1 or 2)
		 * and, for the up/down one, a fourth direction slot.
		 */
		public static String URL_GET_FOCUS_CONTENT = URL_BASE_CLIENT + "focus/contents" + callerParams + "&domain=1&page=%1$s&count=%2$s&ids=%3$s";
		public static String URL_GET_MORE_FOCUS_GAMES = URL_BASE_CLIENT + "focus/contents" + callerParams + "&domain=2&page=%1$s&count=%2$s&ids=%3$s";
		public static String URL_GET_MORE_FOCUS_GAMES_UP_DOWN = URL_BASE_CLIENT + "focus/contents" + callerParams + "&domain=2&page=%1$s&count=%2$s&ids=%3$s&direction=%4$s";
		public static String URL_REDPACK_CHECK = DOMAIN_RALREREN_U_API + "user/v1/activity/barrage/redpack" + callerParams + "&ssoTk=%1$s&liveId=%2$s";
		/**
		 * Three slots: event_id, app_version, props; it uses no caller prefix.
		 */
		public static String URL_Recommend_BIG_DATA_NEW_REPORT = "http://log.playhub.example/report.gif?app_name=Ralreren&event_id=%1$s&app_version=%2$s&log_version=v1&props=%3$s";
		/**
		 * ssoTk is concatenated at call time; a null argument becomes the text "null" in the
		 * query, by Java string concatenation.
		 */
		public static String getCashierActivityUrl(String ssoTk) {
			return DOMAIN_RALREREN_U_API + "user/v1/vip/cn/memberactivity" + callerParams + "&ssoTk=" + ssoTk + "&terminal=141003&country=cn&vipver=v2";
		}

		/**
		 * Builds the order URL by plain concatenation at call time, in the fixed parameter order
		 * written below, so no String.format step is needed. A null argument shows up as "null" in
		 * its slot.
		 */
		public static String getGiftPayurl(String activityPackageId,
										   String productSkuId, String ssoTk, String userName, String price,
										   String productId, String groupId, String productName,
										   String productDesc, String currency, String version,
										   String subend, String endType, String terminal,String ip,String telephone) {
			return DOMAIN_RALREREN_U_API + "vip/v1/order/build"
					+ callerParams + "&ssoTk=" + ssoTk + "&activityPackageId="
					+ activityPackageId + "&productSkuId="
					+ productSkuId + "&user_name=" + userName + "&price="
					+ price + "&product_id=" + productId + "&groupId="
					+ groupId + "&product_name=" + productName
					+ "&product_desc=" + productDesc + "&version="+"1.0"+ "&currency=" +"CNY"
					+ "&subend=" + subend + "&end_type=" + endType +"&terminal=" + terminal+ "&telephone="+ telephone +"&ip=" + ip;
		}

		/**
		 * Same path and fixed parameters as URL_GET_MEMBER_PACKAGES_NEW, plus ssoTk and
		 * promotion=1. Because it reads URL_BASE_U_RALREREN_PAY and callerParams at call time, it
		 * follows any later change to them.
		 */
		public static String getCashierPackageUrl(String ssoTk) {
			return URL_BASE_U_RALREREN_PAY + "meal/new" + callerParams + "&endType=8" + "&terminal=141003"
					+ "&ssoTk="+ssoTk+"&promotion=1";


		}

		/**
		 * Uses a literal caller value rather than callerParams, so resetUrls does not affect it;
		 * menuId is inserted as given.
		 */
		public static String getMemberExclusiveUrl(String menuId) {
			return DOMAIN_SPORTS_STATIC_API + "sms/app/v1/menus/" + menuId + "?caller=1003";
		}

		/**
		 * The two ints are written in reverse order: page 2 and relatedId 5 give
		 * ...&relatedId=5&page=2.
		 */
		public static String getMemberExclusiveSubUrl(int page, int relatedId) {
			return DOMAIN_RALREREN_STATIC_API + "sms/app/v1/news?caller=1003&count=20&type=1&isNeedRecommends=0&member=1&relatedId=" + relatedId + "&page=" + page;
		}

		public static String getMemberVipPageUrl() {
			return DOMAIN_RALREREN_U_API + "user/v1/tvpay/cms/block?caller=1003&blockalias=mobileindex&flag=1";
		}

		/**
		 * Text matches URL_GET_VIP_INFO, but it is rebuilt on every call, so it reflects the
		 * current pay base and caller prefix; four slots: from, userid, mac, devicekey.
		 */
		public static String getUserInfoUrl() {
			return URL_BASE_U_RALREREN_PAY + "vipinfo"
					+ callerParams + "&from=%1$s&userid=%2$s&_method=POST&mac=%3$s&devicekey=%4$s&terminal=141010";
		}

		/**
		 * Reads URL_BASE_VIP_RACE directly, while URL_GET_MEMBER_RACE_DATA goes through
		 * URL_BASE_VIP_RACE_MEMBER, which starts with the same value; two slots: page, count.
		 */
		public static String getRaceListUrl() {
			return URL_BASE_VIP_RACE + "member/episodes"  + callerParams +"&page=%1$s&count=%2$s&status=3";
		}

		/**
		 * All three arguments are concatenated in the order ssoTk, mac, devid.
		 */
		public static String getRechargeVipUrl(String ssoTk, String mac, String devid){
			return DOMAIN_RALREREN_U_API + "user/v1/activity/rechargevip" + callerParams + "&ssoTk=" + ssoTk + "&mac=" +mac+ "&devid=" + devid;

		}

		/**
		 * ssportsMid is always the literal n; only uid and ssoTk vary.
		 */
		public static String getMyWelfareCodeUrl(String uid,String ssoTk) {
			return DOMAIN_RALREREN_U_API + "vip/v1/product/codehistory"
					+ callerParams + "&uid=" + uid+"&ssoTk=" + ssoTk +"&ssportsMid=" +"n";
		}
		public static String getPackageGilfUrl(String params,String ssoTk) {
			return DOMAIN_RALREREN_U_API + "vip/v1/product/activityAndProductv2"
					+ callerParams + "&ssoTk=" + ssoTk+"&params=" + params;
		}

		/**
		 * Arguments appear in the query as ssoTk, productTypeId, type, selected, which is not
		 * their parameter order.
		 */
		public static String getCheckSkufUrl(String productTypeId,String ssoTk,
											 String type,String selected) {
			return DOMAIN_RALREREN_U_API + "vip/v1/product/checkcount"
					+ callerParams + "&ssoTk=" + ssoTk+"&productTypeId=" + productTypeId +
					"&type="+ type+"&selected="+selected;
		}


		/**
		 * Appends bossOrderId, skuId, telephone and ssoTk in the same order as the parameters.
		 */
		public static String getFinishpOrderUrl(String bossOrderId,String skuId,String telephone,String ssoTk) {
			return DOMAIN_RALREREN_U_API + "vip/v1/order/finishv2"
					+ callerParams + "&bossOrderId=" + bossOrderId +
					"&skuId="+ skuId + "&telephone=" + telephone + "&ssoTk=" + ssoTk;
		}

	}

	/**
	 * The fields are initialised the first time CommunityUrls is used, from URL_BASE_COMMUNITY and
	 * whatever LeUrls.callerParams holds then; resetUrls reassigns many of them afterwards.
	 * Templates built on another template, such as the MORE variants, copy its text at that
	 * moment, and later changes to the original do not follow.
	 */
	public static class CommunityUrls {
		/**
		 * Role names are compared as text, so callers use equals.
		 */
		public static String COMMUNITY_ROLE_NORMAL = "normal";
		public static String COMMUNITY_ROLE_OWNER = "owner";
		public static String COMMUNITY_ROLE_MANAGER = "manager";

		public static String URL_BASE_COMMUNITY_TEST = "http://wwwtest.community.example/";
		public static String URL_BASE_COMMUNITY_TEST2 = "http://staging.community.sportsapp.example/";
		public static String URL_BASE_COMMUNITY_OFFICIAL = "http://z.api.sportsapp.example/";
		/**
		 * Starts as the official base; assigning a new value later affects only templates built
		 * after that, including those rebuilt in resetUrls.
		 */
		public static String URL_BASE_COMMUNITY = URL_BASE_COMMUNITY_OFFICIAL;

		public static String URL_GET_COMMUNITY_MY_PUBLISHED_FEEDLIST = URL_BASE_COMMUNITY
				+ "topic/topic/mytopiclist" + LeUrls.callerParams + "&order=ctime&ctime=%1$s&ssoTk=%2$s&n=%3$s";
		public static String URL_GET_COMMUNITY_MY_RELATED_FEEDLIST = URL_BASE_COMMUNITY
				+ "topic/topic/relatedtopiclist" + LeUrls.callerParams + "&lastTime=%1$s&ssoTk=%2$s&n=%3$s";
		/**
		 * Two slots, tid and ssoTk, followed by two fixed flags.
		 */
		public static String URL_GET_COMMUNITY_FEED_DETAIL = URL_BASE_COMMUNITY
				+ "topic/topic/topicreplylist" + LeUrls.callerParams + "&tid=%1$s&reverse=true&ssoTk=%2$s" +
				"&richTxt=true" +
				"&replyPic=true";
		/**
		 * Three slots: tid, lastTime, ssoTk; page size fixed at 10.
		 */
		public static String URL_GET_COMMUNITY_FEED_MORE_REPLY = URL_BASE_COMMUNITY
				+ "topic/topic/topicreplylist" + LeUrls.callerParams + "&tid=%1$s&more=1&lastTime=%2$s&reverse=true&n=10&ssoTk=%3$s" +
				"&replyPic=true";
		public static String URL_GET_COMMUNITY_FEED_MORE_MORE_REPLY = URL_BASE_COMMUNITY
				+ "topic/topic/topicreplyreplylist" + LeUrls.callerParams + "&replyid=%1$s&lastTime=%2$s&n=10&ssoTk=%3$s";
		// topic  refresh  hot fashion
		public static String URL_GET_COMMUNITY_FEEDLIST = URL_BASE_COMMUNITY
				+ "topic/topic/%1$s" + LeUrls.callerParams + "&tag=%2$s&ssoTk=%3$s";
		/**
		 * Two slots: n and ssoTk.
		 */
		public static String URL_GET_COMMUNITY_PLAZA_CONTENT = URL_BASE_COMMUNITY
				+ "topic/topic/sugtopiclist" + LeUrls.callerParams + "&order=lastTime&n=%1$s&ssoTk=%2$s";
		/**
		 * Copies the template above and adds a third slot, so formatting needs n, ssoTk and then
		 * lastTime.
		 */
		public static String URL_GET_COMMUNITY_PLAZA_CONTENT_MORE = URL_GET_COMMUNITY_PLAZA_CONTENT + "&lastTime=%3$s";
		public static String URL_GET_FOUCS_NEWS = URL_BASE_COMMUNITY
				+ "topic/topic/getfocusimgs" + LeUrls.callerParams;

		public static String URL_GET_COMMUNITY_MY_COLLECTION = URL_BASE_COMMUNITY
				+ "topic/topic/myfavorite" + LeUrls.callerParams + "&n=%1$s&ssoTk=%2$s";
		/**
		 * Copies the collection template and adds lastTime as the third slot.
		 */
		public static String URL_GET_COMMUNITY_MY_COLLECTION_MORE = URL_GET_COMMUNITY_MY_COLLECTION + "&lastTime=%3$s";
		public static String URL_GET_COMMUNITY_COLLECT_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/favorite" + LeUrls.callerParams + "&tid=%1$s&ssoTk=%2$s";
		public static String URL_GET_COMMUNITY_CANCEL_COLLECT_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/delfavorite" + LeUrls.callerParams + "&tid=%1$s&ssoTk=%2$s";
		public static String URL_GET_COMMUNITY_COMMENT_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/reply" + LeUrls.callerParams + "&tid=%1$s&content=%2$s&picurls=%3$s&ssoTk=%4$s";
		public static String URL_GET_COMMUNITY_COMMENT_REPLY = URL_BASE_COMMUNITY
				+ "topic/topic/replyreply" + LeUrls.callerParams + "&replyid=%1$s&content=%2$s&ssoTk=%3$s";
		public static String URL_GET_COMMUNITY_COMMENT_REPLY_REPLY = URL_BASE_COMMUNITY
				+ "topic/topic/replyreply" + LeUrls.callerParams + "&replyid=%1$s&replyreplyid=%2$s&content=%3$s&ssoTk=%4$s";
		public static String URL_GET_COMMUNITY_DELETE_COMMENT = URL_BASE_COMMUNITY
				+ "topic/topic/deletereply" + LeUrls.callerParams + "&rid=%1$s&ssoTk=%2$s";
		public static String URL_GET_COMMUNITY_UP_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/uptopic" + LeUrls.callerParams + "&tid=%1$s&ssoTk=%2$s";
		public static String URL_GET_COMMUNITY_UP_REPLY = URL_BASE_COMMUNITY
				+ "topic/topic/upreply" + LeUrls.callerParams + "&replyid=%1$s&ssoTk=%2$s";
		/**
		 * Five slots in the order reportType, reportId, type, content, ssoTk.
		 */
		public static String URL_GET_COMMUNITY_REPORT = URL_BASE_COMMUNITY
				+ "topic/topic/report" + LeUrls.callerParams + "&reportType=%1$s&reportId=%2$s&type=%3$s&content=%4$s&ssoTk=%5$s";
		public static String URL_GET_COMMUNITY_GOOD = URL_BASE_COMMUNITY
				+ "topic/topic/good" + LeUrls.callerParams + "&tid=%1$s&sug=%2$s&ssoTk=%3$s";
		public static String URL_GET_COMMUNITY_TOP = URL_BASE_COMMUNITY
				+ "topic/topic/top" + LeUrls.callerParams + "&tid=%1$s&order=%2$s&ssoTk=%3$s";
		public static String URL_GET_COMMUNITY_DELETE_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/deletetopic" + LeUrls.callerParams + "&tid=%1$s&ssoTk=%2$s";
		public static String URL_GET_COMMUNITY_FORBIDDEN_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/forbidcomment" + LeUrls.callerParams + "&tid=%1$s&forbidcomment=%2$s&ssoTk=%3$s";
		// auto recommend the thread as a good thread
		public static String URL_GET_RECOMMENDED_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/sugtopic" + LeUrls.callerParams + "&tid=%1$s&suggest=%2$s&ssoTk=%3$s";
		public static String URL_GET_COMMUNITY_MINE_ATTENTION = URL_BASE_COMMUNITY
				+ "topic/topic/mytags" + LeUrls.callerParams + "&ssoTk=%1$s";
		public static String URL_GET_COMMUNITY_ALL_ATTENTION = URL_BASE_COMMUNITY
				+ "topic/topic/tags" + LeUrls.callerParams + "&ssoTk=%1$s";
		public static String URL_GET_COMMUNITY_SUG_ATTENTION = URL_BASE_COMMUNITY
				+ "topic/topic/sugtags" + LeUrls.callerParams + "&ssoTk=%1$s";
		public static String URL_GET_COMMUNITY_TOPIC_LIST = URL_BASE_COMMUNITY
				+ "topic/topic/topiclist" + LeUrls.callerParams + "&tag=%1$s&ssoTk=%2$s&n=%3$s";
		/**
		 * Two slots, n and lastTime, and no ssoTk.
		 */
		public static String URL_GET_HOT_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/hotfeed" + LeUrls.callerParams + "&n=%1$s&lastTime=%2$s";
		/**
		 * Four slots: n, ssoTk, lastTime, isOut.
		 */
		public static String URL_GET_COMMUNITY_DYNAMIC = URL_BASE_COMMUNITY
				+ "topic/topic/myfeed" + LeUrls.callerParams + "&n=%1$s&ssoTk=%2$s&lastTime=%3$s&isOut=%4$s"
				;
		/**
		 * Refers to the same String object as URL_GET_COMMUNITY_DYNAMIC.
		 */
		public static String URL_GET_COMMUNITY_DYNAMIC_MORE = URL_GET_COMMUNITY_DYNAMIC;
		/**
		 * Same four slots as URL_GET_COMMUNITY_DYNAMIC, on the myfeedNew path.
		 */
		public static String URL_GET_COMMUNITY_MY_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/myfeedNew" + LeUrls.callerParams + "&n=%1$s&ssoTk=%2$s&lastTime=%3$s&isOut=%4$s"
				;

		public static String URL_GET_COMMUNITY_POST_FEED = URL_BASE_COMMUNITY
				+ "topic/topic/open" + LeUrls.callerParams + "&tag=%1$s&picurls=%2$s&ssoTk=%3$s";

		public static String URL_GET_COMMUNITY_UPLOAD = URL_BASE_COMMUNITY
				+ "picture/multiupload" + LeUrls.callerParams + "&maxWidth=1280&maxHeight=1280";
		public static String URL_GET_COMMUNITY_GROUP_DETAIL = URL_BASE_COMMUNITY
				+ "topic/topic/tagdetail" + LeUrls.callerParams + "&tagid=%1$s&ssoTk=%2$s";
		public static String URL_GET_COMMUNITY_JOIN_GROUP = URL_BASE_COMMUNITY
				+ "topic/topic/jointag" + LeUrls.callerParams + "&tag=%1$s&ssoTk=%2$s";
		public static String URL_GET_COMMUNITY_QUIT_GROUP = URL_BASE_COMMUNITY
				+ "topic/topic/exittag" + LeUrls.callerParams + "&tag=%1$s&ssoTk=%2$s";
		public static String URL_GET_COMMUNITY_MY_MESSAGE = URL_BASE_COMMUNITY
				+ "topic/topic/mynewinfos" + LeUrls.callerParams + "&ssoTk=%1$s";
		/**
		 * One slot, ssoTk; page size fixed at 20. The MORE variant below adds ctime as its second
		 * slot.
		 */
		public static String URL_GET_COMMUNITY_MY_MESSAGE_LIST = URL_BASE_COMMUNITY
				+ "topic/topic/myinfos" + LeUrls.callerParams + "&n=20&ssoTk=%1$s"
				+ "&replyPic=true";
		public static String URL_GET_COMMUNITY_MY_MESSAGE_LIST_MORE = URL_BASE_COMMUNITY
				+ "topic/topic/myinfos" + LeUrls.callerParams + "&n=20&ssoTk=%1$s&ctime=%2$s"
				+ "&replyPic=true";
		/**
		 * Two slots: ssoTk, then the ids to delete.
		 */
		public static String URL_GET_COMMUNITY_DELETE_MESSAGE = URL_BASE_COMMUNITY
				+ "topic/topic/delmyinfos" + LeUrls.callerParams + "&ssoTk=%1$s&ids=%2$s";

		public static String URL_GET_COMMUNITY_MESSAGE_PUSH_STATUE = URL_BASE_COMMUNITY
				+ "topic/topic/switchStatus" + LeUrls.callerParams + "&ssoTk=%1$s";
		/**
		 * Two slots: ssoTk and the status value.
		 */
		public static String URL_SET_COMMUNITY_MESSAGE_PUSH_STATUE = URL_BASE_COMMUNITY
				+ "topic/topic/turnPushStatus" + LeUrls.callerParams + "&ssoTk=%1$s&status=%2$s";

		//Welcome to used the interface of the interaction of fans
		public static String URL_GET_COMMUNITY_TALENT_LIST = URL_BASE_COMMUNITY
				+ "topic/topic/upweekrank" + LeUrls.callerParams + "&tag=%1$s&ssoTk=%2$s";

		//这个接口是展示个人首页信息
		public static String URL_SELF_PAGE_INFO = URL_BASE_COMMUNITY
				+ "topic/self/selfpageinfo" + LeUrls.callerParams + "&uid=%1$s&ssoTk=%2$s";

		//获取用户中心最近访客接口
		public static String URL_GET_COMMUNITY_USERCENTER_RECENT_VISITOR = URL_BASE_COMMUNITY
				+ "topic/self/recentVisitor" + LeUrls.callerParams + "&uid=%1$s&ssoTk=%2$s";

		//获取用户中心帖子和评论接口
		public static String URL_GET_COMMUNITY_USERCENTER_CONDITION = URL_BASE_COMMUNITY
				+ "topic/self/history" + LeUrls.callerParams + "&uid=%1$s&ssoTk=%2$s";
		//加载更多
		public static String URL_GET_COMMUNITY_USERCENTER_CONDITION_MORE = URL_BASE_COMMUNITY
				+ "topic/self/history" + LeUrls.callerParams + "&uid=%1$s&ssoTk=%2$s&num=10&ctime=%3$s";

		//获取用户中心发布的帖子和评论接口
		public static String URL_GET_COMMUNITY_RELEASED_CONDITION = URL_BASE_COMMUNITY
				+ "topic/self/history" + LeUrls.callerParams + "&uid=%1$s&ssoTk=%2$s&type=%3$s";
		//下滑加载
		public static String URL_GET_COMMUNITY_RELEASED_CONDITION_MORE = URL_BASE_COMMUNITY
				+ "topic/self/history" + LeUrls.callerParams + "&uid=%1$s&ssoTk=%2$s&num=10&ctime=%3$s&type=%4$s";

		//用户中心帖子，评论操作接口
		public static String URL_COMMUNITY_OPERATION_USER_CONDITION = URL_BASE_COMMUNITY
				+ "topic/self/hidden" + LeUrls.callerParams + "&actionRecordId=%1$s&ssoTk=%2$s&hidden=%3$s";

		// default tab team comm feed
		public static String URL_GET_TEAM_FEED = URL_BASE_COMMUNITY
				+ "/topic/topic/goodTopicThreads" + LeUrls.callerParams + "&tags=%1$s";
	}
}
