/*
 * Loads the user's followed camps and two paged feeds, my-camp and hot, for an ICampView. Each
 * load builds a URL and issues a GET tagged with a request code. The success and mistake callbacks
 * dispatch on that code to a handler that parses the response through Dao and hands the list to
 * the view. Failures pass null to the same handlers, so the view is called either way. The feed
 * handlers keep the create time of the last item as the cursor for the next "more" request, so a
 * more request relies on an earlier page having loaded.
 */
package com.ralreren.glivesports.community;

import android.app.Activity;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.base.BasePresenter;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.group.entity.GroupListEntity;
import com.ralreren.glivesports.community.presenter.ICampView;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;

import java.util.List;

public class CampPresenter extends BasePresenter implements BasePresenter.NetRequestCallback {

    /**
     * These request codes tie each GET to its handler in success and mistake, so they must stay
     * distinct.
     */
    private static final int REQUESTCODE_GET_COMPETITION_LIST = 1;
    private static final int REQUESTCODE_GET_HOT_FEEDS = 2;
    private static final int REQUESTCODE_GET_MY_FEEDS = 3;
    private static final int REQUESTCODE_GET_MY_FEEDS_MORE = 4;
    private static final int REQUESTCODE_GET_HOT_FEEDS_MORE = 5;

    private final ICampView iCampView;
    /**
     * Paging cursor of the my-camp feed. It is set from the last loaded my-camp page and used by
     * the next "more" request of that feed.
     */
    private long lastTime;
    /**
     * Paging cursor of the hot feed, kept apart from the my-camp feed cursor.
     */
    private long hotLastTime;


    public CampPresenter(ICampView iCampView) {
        this.iCampView = iCampView;
    }

    public void getMyCamps() {
        Activity activity = iCampView.getActivity();
        // Nothing is requested when the view has no activity, so no callback reaches the view in
        // that case.
        if (activity != null) {
            String url = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MINE_ATTENTION, new UserCenter(activity).getSSO_TOKEN());
            requestByGet(activity, this,
                    url, REQUESTCODE_GET_COMPETITION_LIST, "REQUESTCODE_GET_COMPETITION_LIST");
        }
    }

    @Override
    public void success(int requestCode, String response) {
        // Unknown codes match no case and are ignored.
        switch (requestCode) {
            case REQUESTCODE_GET_COMPETITION_LIST:
                onGetMyCampsData(response);
                break;
            case REQUESTCODE_GET_HOT_FEEDS:
                onGetHotFeeds(response, false);
                break;
            case REQUESTCODE_GET_MY_FEEDS:
                onGetMyCampFeeds(response, false);
                break;
            case REQUESTCODE_GET_MY_FEEDS_MORE:
                onGetMyCampFeeds(response, true);
                break;
            case REQUESTCODE_GET_HOT_FEEDS_MORE:
                onGetHotFeeds(response, true);
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
        switch (requestCode) {
            case REQUESTCODE_GET_COMPETITION_LIST:
                onGetMyCampsData(null);
                break;
            case REQUESTCODE_GET_HOT_FEEDS:
                onGetHotFeeds(null, false);
                break;
            case REQUESTCODE_GET_MY_FEEDS:
                onGetMyCampFeeds(null, false);
                break;
            case REQUESTCODE_GET_MY_FEEDS_MORE:
                onGetMyCampFeeds(null, true);
                break;
            case REQUESTCODE_GET_HOT_FEEDS_MORE:
                onGetHotFeeds(null, true);
                break;
        }
    }

    private void onGetMyCampFeeds(String response, boolean more) {
        List<FeedListEntity> entityList = Dao.getFeedListForShow(response);
        if (iCampView != null) {
            iCampView.onGetMyCampFeeds(entityList, more);
        }
        // A null or empty page leaves lastTime unchanged, so a further more request reuses the
        // same cursor.
        boolean empty = entityList == null || entityList.size() == 0;
        if (!empty) {
            // The last item's create time becomes the cursor. For example, a page ending at 1500
            // makes the next more request start from 1500.
            lastTime = entityList.get(entityList.size() - 1).getCreateTime();
        }
    }

    private void onGetHotFeeds(String response, boolean more) {
        List<FeedListEntity> entityList = Dao.getFeedListForShow(response);
        if (iCampView != null) {
            iCampView.onGetRecommendedFeeds(entityList, more);
        }
        boolean empty = entityList == null || entityList.size() == 0;
        if (!empty) {
            // Same cursor rule as the my-camp feed, stored separately in hotLastTime.
            hotLastTime = entityList.get(entityList.size() - 1).getCreateTime();
        }
    }

    private void onGetMyCampsData(String data) {
        // On failure data is null and the view gets whatever Dao returns for it.
        List<GroupListEntity> list = Dao.getGroupDesc(data);
        if (iCampView != null) {
            iCampView.onGetMyCamps(list);
        }
    }


    // load data
    public void loadRecommendedFeeds(boolean more) {
        Activity activity = iCampView.getActivity();
        if (activity != null) {
            // Page size is 20. The first page starts from the current time in millis, and later
            // pages start from hotLastTime.
            String url = String.format(Constants.CommunityUrls.URL_GET_HOT_FEED, 20, more ? hotLastTime : (System.currentTimeMillis() + ""));
            // The more flag picks both the request code and its label, so success routes the reply
            // to onGetHotFeeds with the matching more value.
            requestByGet(activity, this,
                    url, more ? REQUESTCODE_GET_HOT_FEEDS_MORE : REQUESTCODE_GET_HOT_FEEDS, more ? "REQUESTCODE_GET_HOT_FEEDS_MORE" : "REQUESTCODE_GET_HOT_FEEDS");
        }
    }

    public void loadMyCampFeeds(boolean more) {
        Activity activity = iCampView.getActivity();
        if (activity != null) {
            // Fills the format with page size 20, the SSO token, the cursor (lastTime, or the
            // current time as a string for the first page), and the literal false.
            String url = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MY_FEED,
                    20,
                    new UserCenter(activity).getSSO_TOKEN(),
                    more ? lastTime : (System.currentTimeMillis() + ""),
                    "false");
            requestByGet(activity, this, url, more ? REQUESTCODE_GET_MY_FEEDS_MORE : REQUESTCODE_GET_MY_FEEDS, more ? "REQUESTCODE_GET_MY_FEEDS_MORE" : "REQUESTCODE_GET_MY_FEEDS");
        }
    }

}
