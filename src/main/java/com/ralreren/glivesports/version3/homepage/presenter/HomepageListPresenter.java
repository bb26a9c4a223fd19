/*
 * Builds the news-list and headline requests for one homepage channel, choosing a URL by matching
 * the channel id against two string resources or two id prefixes. Each response comes back to
 * success() under its request code, is parsed through Dao and is handed to the IHomepageListView.
 * Load-more requests read mPage, and updateNewsList rewrites it from every parsed news response. A
 * failed request shows a toast and asks the view to refresh its list UI on the main thread. The
 * score refresh is a separate request whose match details also go to the view.
 */
package com.ralreren.glivesports.version3.homepage.presenter;

import android.text.TextUtils;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.BasePresenter;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.services.CompetitionService;
import com.ralreren.glivesports.version3.homepage.entity.ChannelEntity;

import java.util.List;

/**
 * 首页列表页presenter
 */
public class HomepageListPresenter extends BasePresenter implements BasePresenter.NetRequestCallback {
    private static final String TAG = HomepageListPresenter.class.getSimpleName();
    /**
     * Held by each instance, so every channel list keeps its own page. It holds the page number from
     * the last parsed news response. A load-more request asks for mPage + 1 and a refresh always
     * asks for page 1.
     * For example, after a response reporting page 3, the next load-more requests page 4 with 20
     * items.
     */
    public int mPage = 1;// 当前页码，默认为第一页
    /**每一栏目下都会发送两个请求，一个banner请求，一个新闻列表请求
     * 这两个请求返回后都会进行数据填充，但结果不同，而且相互不影响，所以有必要分开
     */
    public static final int REQUEST_GET_HEAD_LINES = 1;// 获取头条信息
    public static final int REQUEST_GET_RECOMMENDED_NEWS = 2;// 获取推荐新闻
    public static final int REQUEST_GET_FAVOURITE_NEWS = 3;// 获取自选页的刷新news

    public static final int REQUEST_URL_GET_COMPETITION_NEWS = 4;// 赛事新闻列表
    public static final int REQUEST_GET_FAVOURITE_NEWS_MORE = 5;// 获取自选页更多的news
    public static final int REQUEST_GET_RECOMMENDED_NEWS_MORE = 6;// 获取推荐页更多的news
    public static final int REQUEST_URL_GET_COMPETITION_NEWS_MORE = 7;// 赛事新闻列表

    public static final int REQUEST_URL_GET_RACE_NEWS = 8;// 车手新闻列表
    public static final int REQUEST_URL_GET_RACE_NEWS_MORE = 9;// 车手新闻列表更多
    /**
     * Request codes 1 to 9 and 16 are all distinct, so each case in success() matches exactly one
     * kind of request.
     */
    public static final int REQUESTCODE_REFRESH_RASE_STATUS = 16;// 刷新比赛的赛程

    /**
     * Supplies the Activity for string resources and requests and receives every parsed result; it
     * is used here without null checks, so the constructor argument must not be null.
     */
    IHomepageListView iHomepageListView;

    public HomepageListPresenter(IHomepageListView iHomepageListView) {
        this.iHomepageListView = iHomepageListView;
    }

    /**
     * Passes isLoadMore as false, so a full refresh always asks for news page 1 alongside the
     * headline request.
     */
    public void refreshAll(String channelId) {
        //更新banner条目
        refreshBannersAndGames(channelId);
        //更新新闻列表
        refreshNews(channelId, false);
    }

    /**
     * An unmatched channel id sends nothing: favorite uses the favourite-news URL with the id
     * string from CompetitionService, hot_homepage uses the recommended URL with a fixed id, and
     * the two prefixes use the text after the prefix as the id. For example,
     * "extra_competition_id42" as a load-more with mPage 2 asks for page 3, size 20, id "42".
     */
    public void refreshNews(String channelId, boolean isLoadMore) {

        // A null or empty channel id sends no request, so the view gets no callback at all.
        if (!StringUtil.isEmpty(channelId)) {
            if (iHomepageListView.getActivity().getString(R.string.favorite).equals(channelId)) {
                BasePresenter.requestByGet(iHomepageListView.getActivity(), this, String.format(Constants.LeUrls.URL_GET_FAVOURITE_NEWS, isLoadMore ? mPage + 1 : 1, 20, CompetitionService.getInstance().getFavouriteCompetitionIdsToString())
                        , isLoadMore ? REQUEST_GET_FAVOURITE_NEWS_MORE : REQUEST_GET_FAVOURITE_NEWS, isLoadMore ? "REQUEST_GET_FAVOURITE_NEWS_MORE" : "REQUEST_GET_FAVOURITE_NEWS");
            } else if (iHomepageListView.getActivity().getString(R.string.hot_homepage).equals(channelId)) {
                BasePresenter.requestByGet(iHomepageListView.getActivity(), this, String.format(Constants.LeUrls.URL_GET_HOMEPAGE_RECOMMENDED_NEWS, isLoadMore ? mPage + 1 : 1, 20, "100153008")
                        , isLoadMore ? REQUEST_GET_RECOMMENDED_NEWS_MORE : REQUEST_GET_RECOMMENDED_NEWS, isLoadMore ? "REQUEST_GET_RECOMMENDED_NEWS_MORE" : "REQUEST_GET_RECOMMENDED_NEWS");
            }else if (channelId.startsWith("extra_competition_id")){
                BasePresenter.requestByGet(iHomepageListView.getActivity(), this,
                        String.format(Constants.LeUrls.URL_GET_HOMEPAGE_RECOMMENDED_NEWS, isLoadMore ? mPage + 1 : 1, 20
                                , channelId.replace("extra_competition_id", "")), isLoadMore ? REQUEST_URL_GET_COMPETITION_NEWS_MORE : REQUEST_URL_GET_COMPETITION_NEWS
                        , isLoadMore ? "REQUEST_URL_GET_COMPETITION_NEWS_MORE" : "REQUEST_URL_GET_COMPETITION_NEWS");
            }else if (channelId.startsWith("key_EpisodeId")) {
                BasePresenter.requestByGet(iHomepageListView.getActivity(), this,
                        String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, isLoadMore ? mPage + 1 : 1, 20
                                , channelId.replace("key_EpisodeId", "")), isLoadMore ? REQUEST_URL_GET_RACE_NEWS_MORE : REQUEST_URL_GET_RACE_NEWS
                        , isLoadMore ? "REQUEST_URL_GET_RACE_NEWS_MORE" : "REQUEST_URL_GET_RACE_NEWS");
            }
        }
    }

    /**
     * The argument is inserted into the score URL template, and an empty or null value sends
     * nothing.
     */
    public void refreshScore(String url){
        if (!TextUtils.isEmpty(url)) {
            BasePresenter.requestByGet(iHomepageListView.getActivity(), this, String.format(Constants.LeUrls.URL_REFRESH_RASE_STATUS, url)
                    , REQUESTCODE_REFRESH_RASE_STATUS);
        }
    }

    /**
     * Every channel except hot_homepage formats its id into the headline URL with only the
     * extra_competition_id marker removed. Both branches use the cached request and the same
     * REQUEST_GET_HEAD_LINES code, so success() cannot tell them apart.
     */
    public void refreshBannersAndGames(String channelId) {
        if (!StringUtil.isEmpty(channelId)) {
            if (!iHomepageListView.getActivity().getString(R.string.hot_homepage).equals(channelId)) {
                BasePresenter.requestByGetWithCache(iHomepageListView.getActivity(), this, String.format(Constants.LeUrls.URL_GET_HOMEPAGE_HEAD_LINES, channelId.replace("extra_competition_id", "")),
                        REQUEST_GET_HEAD_LINES, "REQUEST_GET_HEAD_LINES");
            } else {

                BasePresenter.requestByGetWithCache(iHomepageListView.getActivity(), this, Constants.LeUrls.URL_GET_HOMEPAGE_HEAD_LINES2,
                        REQUEST_GET_HEAD_LINES, "REQUEST_GET_HEAD_LINES");
            }

        }
    }


    @Override
    public void success(int requestType, String resultJson) {
        // Each news code is passed on unchanged, so the view can tell the channel kind and whether
        // it was a load-more. Codes without a case are ignored.
        switch (requestType) {
            case REQUEST_GET_FAVOURITE_NEWS:
                updateNewsList(resultJson, REQUEST_GET_FAVOURITE_NEWS);
                break;
            case REQUEST_GET_FAVOURITE_NEWS_MORE:
                updateNewsList(resultJson, REQUEST_GET_FAVOURITE_NEWS_MORE);
                break;
            case REQUEST_GET_HEAD_LINES:
                updateHeadline(resultJson, REQUEST_GET_HEAD_LINES);
                break;
            case REQUEST_GET_RECOMMENDED_NEWS:
                updateNewsList(resultJson, REQUEST_GET_RECOMMENDED_NEWS);
                break;
            case REQUEST_GET_RECOMMENDED_NEWS_MORE:
                updateNewsList(resultJson, REQUEST_GET_RECOMMENDED_NEWS_MORE);
                break;
            case REQUEST_URL_GET_COMPETITION_NEWS:
                updateNewsList(resultJson, REQUEST_URL_GET_COMPETITION_NEWS);
                break;
            case REQUEST_URL_GET_COMPETITION_NEWS_MORE:
                updateNewsList(resultJson, REQUEST_URL_GET_COMPETITION_NEWS_MORE);
                break;
            case REQUESTCODE_REFRESH_RASE_STATUS:
                updateScore(resultJson, REQUESTCODE_REFRESH_RASE_STATUS);
                break;
            case REQUEST_URL_GET_RACE_NEWS:
                updateNewsList(resultJson, REQUEST_URL_GET_RACE_NEWS);
                break;
            case REQUEST_URL_GET_RACE_NEWS_MORE:
                updateNewsList(resultJson, REQUEST_URL_GET_RACE_NEWS_MORE);
                break;
        }

    }

    @Override
    public void mistake(int type, final FProtocol.NetDataProtocol.ResponseStatus status, String errorJSON) {
        // Posts to the UI thread so that the toast and the list refresh run there, whichever
        // thread delivered the failure. This applies to every request code, including the score
        // refresh.
        iHomepageListView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetRequestExpToast.shortShowNetRequestExp(iHomepageListView.getActivity(), status);
                iHomepageListView.refreshListViewUI();
            }
        });

    }

    /**
     * If parsing returns null, mPage keeps its previous value, but the view is still called with
     * null.
     */
    private void updateNewsList(String resultJson, int type) {
        NewsCardListSummary mListNews = Dao.getNewsListSummary(resultJson);
        if (mListNews != null) {
            mPage = mListNews.getPage();
        }
        iHomepageListView.updateNewsList(mListNews, type);
    }

    /**
     * If the headline parse returns null, the view is not called.
     */
    private void updateHeadline(String resultJson, int type) {
        ChannelEntity channelEntity = Dao.getHomepageHeadData(resultJson);
        if (channelEntity != null) {
            iHomepageListView.updateNewsItems(channelEntity);
        }
    }

    /**
     * A null match list leaves the view untouched.
     */
    private void updateScore(String resultJson, int type) {
        List<MatchDetailEntity> raceTagEntities = Dao.getMatchDetailList2(resultJson);
        if (raceTagEntities != null) iHomepageListView.updateRaceScore(raceTagEntities);
    }

}
