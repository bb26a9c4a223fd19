/*
 * Loads headline cards and paged news lists for the news list screen and hands the parsed results
 * to the list view. Each request carries a request code, and success routes on it. The headline
 * code goes to updateHeadline, and every list code, for the first page or for more, goes to
 * updateNewsList. mPage keeps the page number the server last reported, and load-more builds on
 * it. Failures show a toast and ask the view to refresh its list on the UI thread.
 */
package com.ralreren.glivesports.news.presenter;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.BasePresenter;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.news.entity.HeadlineSummary;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.services.CompetitionService;

import java.util.List;

public class NewsListPresenter extends BasePresenter implements BasePresenter.NetRequestCallback{
    public static final int REQUEST_GET_HEAD_LINES = 1;
    public static final int REQUEST_GET_RECOMMENDED_NEWS = 2;
    public static final int REQUEST_GET_FAVOURITE_NEWS = 3;
    public static final int REQUEST_URL_GET_COMPETITION_NEWS = 4;
    public static final int REQUEST_GET_FAVOURITE_NEWS_MORE = 5;
    public static final int REQUEST_GET_RECOMMENDED_NEWS_MORE = 6;
    public static final int REQUEST_URL_GET_COMPETITION_NEWS_MORE = 7;
    public static final int REQUEST_URL_GET_RACE_NEWS = 8;
    public static final int REQUEST_URL_GET_RACE_NEWS_MORE = 9;

    private static final String TAG = NewsListPresenter.class.getSimpleName();
    INewsListView iNewsListView;
    /**
     * Holds the page number from the last parsed list response. A load-more asks for mPage + 1, so
     * after page 3 arrives the next request is for page 4.
     */
    private int mPage=1;

    public NewsListPresenter(INewsListView iNewsListView){
        this.iNewsListView = iNewsListView;
    }

    /**
     * Starts the headline request and the news request back to back, and each result arrives
     * separately through success.
     */
    public void refreshAll(String bannerAndlistNewsRequestType){
        refreshBannersAndGames(bannerAndlistNewsRequestType);
        refreshNews(bannerAndlistNewsRequestType, false);
    }

    /**
     * Picks the URL and request code from requestType. The favorite string asks for news of the
     * favourite competitions, and the hot string asks for recommended news. A prefix of
     * extra_competition_id or key_EpisodeId followed by an id asks for that competition's news,
     * with the prefix stripped off. Each request asks for 20 items: page 1 on refresh and mPage +
     * 1 on load-more. An empty or unmatched requestType sends nothing.
     */
    public void refreshNews(String requestType, boolean isLoadMore){
        if (!StringUtil.isEmpty(requestType)) {
            if (iNewsListView.getActivity().getString(R.string.favorite).equals(requestType)) {
                requestByGet(iNewsListView.getActivity(), this, String.format(Constants.LeUrls.URL_GET_FAVOURITE_NEWS, isLoadMore?mPage+1:1,20, CompetitionService.getInstance().getFavouriteCompetitionIdsToString()), isLoadMore? REQUEST_GET_FAVOURITE_NEWS_MORE:REQUEST_GET_FAVOURITE_NEWS, isLoadMore?"REQUEST_GET_FAVOURITE_NEWS_MORE":"REQUEST_GET_FAVOURITE_NEWS");
            }else if (iNewsListView.getActivity().getString(R.string.hot).equals(requestType)) {
                requestByGet(iNewsListView.getActivity(), this, String.format(Constants.LeUrls.URL_GET_RECOMMENDED_NEWS, isLoadMore?mPage+1:1,20), isLoadMore? REQUEST_GET_RECOMMENDED_NEWS_MORE: REQUEST_GET_RECOMMENDED_NEWS, isLoadMore?"REQUEST_GET_RECOMMENDED_NEWS_MORE":"REQUEST_GET_RECOMMENDED_NEWS");
            }else if (requestType.startsWith("extra_competition_id")) {
                requestByGet(iNewsListView.getActivity(), this, String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, isLoadMore?mPage+1:1,20, requestType.replace("extra_competition_id", "")), isLoadMore? REQUEST_URL_GET_COMPETITION_NEWS_MORE: REQUEST_URL_GET_COMPETITION_NEWS, isLoadMore?"REQUEST_URL_GET_COMPETITION_NEWS_MORE":"REQUEST_URL_GET_COMPETITION_NEWS");
            } else if (requestType.startsWith("key_EpisodeId")) {
                // Uses the same competition URL as the branch above but distinct race request
                // codes, so the view can tell the two lists apart by code.
                requestByGet(iNewsListView.getActivity(), this, String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, isLoadMore ? mPage + 1 : 1, 20, requestType.replace("key_EpisodeId", "")), isLoadMore ? REQUEST_URL_GET_RACE_NEWS_MORE : REQUEST_URL_GET_RACE_NEWS, isLoadMore ? "REQUEST_URL_GET_RACE_NEWS_MORE" : "REQUEST_URL_GET_RACE_NEWS");
            }
        }
    }

    /**
     * Both banner requests use the cached GET and share REQUEST_GET_HEAD_LINES, so either response
     * is parsed by updateHeadline.
     */
    public void refreshBanners(){
        requestByGetWithCache(iNewsListView.getActivity(), this, Constants.LeUrls.URL_GET_HEAD_LINES, REQUEST_GET_HEAD_LINES, "REQUEST_GET_HEAD_LINES");
    }

    public void refreshBannersAndGames(String newsType){
        requestByGetWithCache(iNewsListView.getActivity(), this, Constants.LeUrls.URL_GET_HOMEPAGE_HEAD_LINES2, REQUEST_GET_HEAD_LINES, "REQUEST_GET_HEAD_LINES");
    }

    @Override
    public void success(int requestCode, String response) {
        switch (requestCode){

            case REQUEST_GET_HEAD_LINES:
                LogUtil.e("test",response);
                updateHeadline(response, REQUEST_GET_HEAD_LINES);
                break;
            case REQUEST_GET_RECOMMENDED_NEWS:
            case REQUEST_GET_FAVOURITE_NEWS:
            case REQUEST_URL_GET_COMPETITION_NEWS:
            case REQUEST_GET_FAVOURITE_NEWS_MORE:
            case REQUEST_GET_RECOMMENDED_NEWS_MORE:
            case REQUEST_URL_GET_COMPETITION_NEWS_MORE:
            case REQUEST_URL_GET_RACE_NEWS:
            case REQUEST_URL_GET_RACE_NEWS_MORE:
                updateNewsList(response, requestCode);
                break;
        }
    }

    @Override
    public void mistake(int requestCode, final FProtocol.NetDataProtocol.ResponseStatus status, String responseString) {
        // After the toast, the view is asked to refresh its list, so the list UI is updated even
        // when no data arrives.
        iNewsListView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetRequestExpToast.shortShowNetRequestExp(iNewsListView.getActivity(), status);
                iNewsListView.refreshListViewUI();
            }
        });
    }

    private void updateNewsDetailsListSummary(String response) {
        NewsItem.NewsDetailsListSummary newsDetailListSummary = Dao.getNewsDetailsListSummary(response);
        if (newsDetailListSummary != null) {
            iNewsListView.updateNewsList(newsDetailListSummary);
        }
    }

    private void updateNewsList(String response, int requestCode) {
        final NewsCardListSummary newsCardListSummary = Dao.getNewsListSummary(response);
        // Only a parsed summary updates mPage. The view is called even when parsing gave null,
        // along with the request code.
        if(newsCardListSummary != null) {
            mPage = newsCardListSummary.getPage();
        }
        iNewsListView.updateNewsList(newsCardListSummary, requestCode);
    }

    private void updateHeadline(String response, int requestCode){
        List<NewsCardItem> headline = Dao.getHeadline(response);
        // A headline response that does not parse leaves the view unchanged.
        if(headline != null){
            iNewsListView.updateNewsItems(headline);
        }
    }

    /**
     * Parses a headline summary and updates the banner only when parsing succeeds.
     */
    public void updateBannerItems(String response) {
        HeadlineSummary headlineSummary = Dao.getHeadlineSummary(response);
        if (null != headlineSummary) {
            iNewsListView.updateBanner(headlineSummary);
        }
    }
}
