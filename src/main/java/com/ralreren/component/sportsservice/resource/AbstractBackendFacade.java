/*
 * Holds the routing tables of the backend layer: every ResourceRouterIdentifier is mapped to a
 * relative endpoint path, and a subset of them also to a complete remote URL. Both maps are
 * static, filled once in the static initializer when the class is first loaded, and keyed by the
 * enum, so an identifier added without a matching put gets null from its lookups.
 * ConcurrentHashMap lets threads read the tables without locking, but it rejects null keys, so a
 * lookup with a null identifier throws.
 */
package com.ralreren.component.sportsservice.resource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class AbstractBackendFacade {
    /**
     * Relative paths, each starting with a slash; all 27 identifiers of the enum have an entry
     * here.
     */
    private static final Map<ResourceRouterIdentifier, String> endpointPaths = new ConcurrentHashMap();
    /**
     * Absolute URLs for 14 of the 27 identifiers. Sign-in (two), profile (two), hotline images,
     * the day's live status, single live match status, live matches by page, season tickets, watch
     * ball, both extensions and update detection have none.
     */
    private static final Map<ResourceRouterIdentifier, String> remoteUrls = new ConcurrentHashMap();

    static {
        // These are the account routes. The profile-by-id path is the only one in this table that
        // ends with a slash.
        endpointPaths.put(ResourceRouterIdentifier.SIGNIN_SERVER_IDENTIFIER, "/user/login/phone");
        endpointPaths.put(ResourceRouterIdentifier.USER_PROFILE_WITH_ID_IDENTIFIER, "/user/uid/");
        endpointPaths.put(ResourceRouterIdentifier.USER_PROFILE_WITH_ACCESS_TOKEN_IDENTIFIER, "/user/token");
        endpointPaths.put(ResourceRouterIdentifier.THIRD_PARTY_SIGNIN_IDENTIFIER, "/user/oauth/phone");

        // News routes share the /app/news prefix: descriptors, recommendations, details by id,
        // related news and the focus-picture hotline images.
        endpointPaths.put(ResourceRouterIdentifier.NEWS_DESCRIPTORS_IDENTIFIER, "/app/news/getAll");
        endpointPaths.put(ResourceRouterIdentifier.RECOMMENDED_NEWS_DESCRIPTORS_IDENTIFIER, "/app/news/getRecommendNews");
        endpointPaths.put(ResourceRouterIdentifier.NEWS_DETAILS_IDENTIFIER, "/app/news/getNewsById");
        endpointPaths.put(ResourceRouterIdentifier.NEWS_RELATED_NEWS_DESCRIPTORS_IDENTIFIER, "/app/news/getByNewsId");
        endpointPaths.put(ResourceRouterIdentifier.NEWS_HOTLINE_IMAGES_IDENTIFIER, "/app/news/getFocusPic");

        // Live-score routes under /app/match: the day's scores, status for several match ids, one
        // match's live score and the day's live matches.
        endpointPaths.put(ResourceRouterIdentifier.DAYS_LIVE_MATCHES_STATUS_IDENTIFIER, "/app/match/getLiveScoreByDay");
        endpointPaths.put(ResourceRouterIdentifier.LIVE_MATCHES_STATUS_IDENTIFIER, "/app/match/getMatchStatusByMatchIds");
        endpointPaths.put(ResourceRouterIdentifier.LIVE_MATCH_STATUS_IDENTIFIER, "/app/match/getLiveScoreById");
        endpointPaths.put(ResourceRouterIdentifier.LIVE_MATCHES_PER_DAY_IDENTIFIER, "/app/match/getLiveMatchByDay");

        // Most of these sit under /app, but the three board paths (score, shooter, assists) are
        // top-level. The matching remote URLs below reflect this by ending in exactly these paths
        // after /sis-web.
        endpointPaths.put(ResourceRouterIdentifier.MATCH_DETAILS_IDENTIFIER, "/app/match/get");
        endpointPaths.put(ResourceRouterIdentifier.ALL_MATCHES_IDENTIFIER, "/app/match/getAll");
        endpointPaths.put(ResourceRouterIdentifier.MATCH_EVENT_SCOREBOARD_IDENTIFIER, "/score/get");
        endpointPaths.put(ResourceRouterIdentifier.MATCH_EVENT_SHOOTERBOARD_IDENTIFIER, "/shooterScore/get");
        endpointPaths.put(ResourceRouterIdentifier.INCREMENT_SUPPORT_TEAM_IDENTIFIER, "/app/match/countSupport");
        endpointPaths.put(ResourceRouterIdentifier.MATCH_EVENT_ASSISTSBOARD_IDENTIFIER, "/assistsScore/get");
        endpointPaths.put(ResourceRouterIdentifier.LIVE_MATCHES_BY_PAGE_IDENTIFIER, "/app/match/getLiveMatch");
        // App-level routes: version check, menu and configuration settings, extensions and boot
        // figure, season ticket giveaway and the watch-ball content.
        endpointPaths.put(ResourceRouterIdentifier.APP_UPDATE_DETECT, "/app/version/get");
        endpointPaths.put(ResourceRouterIdentifier.APP_MENUS_IDENTIFIER, "/app/setting/getMenu");
        endpointPaths.put(ResourceRouterIdentifier.APP_CONFIGURATIONS_IDENTIFIER, "/app/setting/getConfig");
        endpointPaths.put(ResourceRouterIdentifier.APP_EXTENSION_IDENTIFIER, "/app/extension/getExtension");
        endpointPaths.put(ResourceRouterIdentifier.APP_PL_SEASON_TICKETS_IDENTIFIER, "/app/operation/giveSeasonBag");
        endpointPaths.put(ResourceRouterIdentifier.APP_LAUNCHER_EXTENSION_IDENTIFIER, "/app/extension/bootFigure");
        endpointPaths.put(ResourceRouterIdentifier.WATCH_BALL_UPDATE, "/app/kanQiu/get");

        // Remote entries on port 8070 name static .json resources under /api rather than the
        // endpoint paths above. For example, the news descriptors go to getAllNews.json while
        // their path is /app/news/getAll.
        remoteUrls.put(ResourceRouterIdentifier.NEWS_DESCRIPTORS_IDENTIFIER,
                "http://203.0.113.18:8070/api/getAllNews.json");
        remoteUrls.put(ResourceRouterIdentifier.RECOMMENDED_NEWS_DESCRIPTORS_IDENTIFIER,
                "http://203.0.113.18:8070/api/getRecommendNews.json");
        remoteUrls.put(ResourceRouterIdentifier.NEWS_DETAILS_IDENTIFIER,
                "http://203.0.113.18:8070/api/getImageText.json");
        remoteUrls.put(ResourceRouterIdentifier.NEWS_RELATED_NEWS_DESCRIPTORS_IDENTIFIER,
                "http://203.0.113.18:8070/api/getByNewsId.json");
        remoteUrls.put(ResourceRouterIdentifier.LIVE_MATCHES_STATUS_IDENTIFIER,
                "http://203.0.113.18:8070/api/getLiveScoreByDay.json");
        remoteUrls.put(ResourceRouterIdentifier.LIVE_MATCHES_PER_DAY_IDENTIFIER,
                "http://203.0.113.18:8070/api/getLiveMatchByDay.json");
        remoteUrls.put(ResourceRouterIdentifier.MATCH_DETAILS_IDENTIFIER,
                "http://203.0.113.18:8070/api/getMatchById.json");
        // This URL is the only one that carries fixed query parameters in the string itself.
        remoteUrls.put(ResourceRouterIdentifier.ALL_MATCHES_IDENTIFIER,
                "http://backend.example/sis-web/match/getAll?teamId=517&eventId=20");
        remoteUrls.put(ResourceRouterIdentifier.MATCH_EVENT_SCOREBOARD_IDENTIFIER,
                "http://backend.example/sis-web/score/get");
        remoteUrls.put(ResourceRouterIdentifier.MATCH_EVENT_SHOOTERBOARD_IDENTIFIER,
                "http://backend.example/sis-web/shooterScore/get");
        // Built as the /sis-web prefix plus this identifier's endpoint path, on port 8082 instead
        // of 8070.
        remoteUrls.put(ResourceRouterIdentifier.INCREMENT_SUPPORT_TEAM_IDENTIFIER,
                "http://203.0.113.18:8082/sis-web/app/match/countSupport");
        remoteUrls.put(ResourceRouterIdentifier.MATCH_EVENT_ASSISTSBOARD_IDENTIFIER,
                "http://backend.example/sis-web/assistsScore/get");
        remoteUrls.put(ResourceRouterIdentifier.APP_MENUS_IDENTIFIER,
                "http://203.0.113.18:8070/api/getMenu.json");
        remoteUrls.put(ResourceRouterIdentifier.APP_CONFIGURATIONS_IDENTIFIER,
                "http://203.0.113.18:8070/api/getConfig.json");
    }

    public enum ResourceRouterIdentifier {
        /**
         * Identifier for: Third party signin.
         * */
        THIRD_PARTY_SIGNIN_IDENTIFIER,

        /**
         * Identifier for: Authentication signin.
         * */
        SIGNIN_SERVER_IDENTIFIER,

        /**
         * Identifier for: User profile with ID.
         * */
        USER_PROFILE_WITH_ID_IDENTIFIER,

        /**
         * Identifier for: User profile with token.
         * */
        USER_PROFILE_WITH_ACCESS_TOKEN_IDENTIFIER,

        /**
         * Identifier for: News descriptors.
         * */
        NEWS_DESCRIPTORS_IDENTIFIER,

        /**
         * Identifier for: Recommended news descriptors.
         * */
        RECOMMENDED_NEWS_DESCRIPTORS_IDENTIFIER,

        /**
         * Identifier for News details.
         * */
        NEWS_DETAILS_IDENTIFIER,

        /**
         * Identifier for: Related news descriptors.
         * */
        NEWS_RELATED_NEWS_DESCRIPTORS_IDENTIFIER,

        /**
         * Identifier for News hotline images.
         * */
        NEWS_HOTLINE_IMAGES_IDENTIFIER,

        /**
         * Identifier for: Live matches state in the day.
         * */
        DAYS_LIVE_MATCHES_STATUS_IDENTIFIER,

        /**
         * Identifier for: Live matches state.
         * */
        LIVE_MATCHES_STATUS_IDENTIFIER,

        /**
         * Identifier for: Live match status for target match.
         * */
        LIVE_MATCH_STATUS_IDENTIFIER,

        /**
         * Identifier for: Live matches per day.
         * */
        LIVE_MATCHES_PER_DAY_IDENTIFIER,

        /**
         * Identifier for: Live matches by page.
         * */
        LIVE_MATCHES_BY_PAGE_IDENTIFIER,

        /**
         * Identifier for Match details.
         * */
        MATCH_DETAILS_IDENTIFIER,

        /**
         * Identifier for All matches.
         * */
        ALL_MATCHES_IDENTIFIER,

        /**
         * Identifier for match scoreboard.
         * */
        MATCH_EVENT_SCOREBOARD_IDENTIFIER,

        /**
         * Identifier for match shooterboard.
         * */
        MATCH_EVENT_SHOOTERBOARD_IDENTIFIER,

        /**
         * Identifier for match assist board;
         * */
        MATCH_EVENT_ASSISTSBOARD_IDENTIFIER,

        /**
         * Increment support team for target match.
         * */
        INCREMENT_SUPPORT_TEAM_IDENTIFIER,

        /**
         * Application menus identifier
         * */
        APP_MENUS_IDENTIFIER,

        /**
         * App configurations identifier.
         * */
        APP_CONFIGURATIONS_IDENTIFIER,

        /**
         * Season tickets give away identifier.
         * */
        APP_PL_SEASON_TICKETS_IDENTIFIER,

        /**
         * Watch ball content update
         * */
        WATCH_BALL_UPDATE,


        /**
         * The last three constants have no doc comment. Their paths are
         * /app/extension/getExtension, /app/extension/bootFigure and /app/version/get, and none
         * has a remote URL.
         */
        APP_EXTENSION_IDENTIFIER,

        APP_LAUNCHER_EXTENSION_IDENTIFIER,

        APP_UPDATE_DETECT
    }
}
