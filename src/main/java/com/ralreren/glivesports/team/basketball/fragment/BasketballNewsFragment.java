/*
 * Shows a team's news as a paged list. onCreateView reads the team id from the arguments, requests
 * the first page and attaches pull-up loading. success and mistake then route each reply by its
 * request code. The first page builds recommendNewsAdapter and turns on pull-from-end loading;
 * each later page is appended to that adapter, and an empty page turns pulling off. The
 * empty-state text appears when the first page fails or has no items.
 */
package com.ralreren.glivesports.team.basketball.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;

public class BasketballNewsFragment extends BaseFragment{
    private FootLoadingListView newsListView;
    /**
     * These two request codes let success and mistake tell a first-page reply from an append
     * reply; loadData picks one from its loadMore flag.
     */
    private static final int REQUEST_GET_RECOMMENDED_NEWS = 2;
    private static final int REQUEST_GET_RECOMMENDED_NEWS_MORE = 3;
    /**
     * Created only when a non-empty first page arrives; later pages are added to it, and its page
     * count drives the next request.
     */
    NewsListAdapter recommendNewsAdapter;
    private String teamId;
    private View rootView;
    /**
     * Empty-state text, made visible when the first page is empty or fails.
     */
    private View team_no_txt;

    public BasketballNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView  = inflater.inflate(R.layout.nba_news_fragment, container, false);
        team_no_txt = rootView.findViewById(R.id.txt_no_recommended_news);
        newsListView = (FootLoadingListView) rootView.findViewById(R.id.team_layout_innerscrollview);
        // Arguments must be read before loadData, since teamId goes into the request path.
        handleArguments();
        loadData(false);
        addListener();
        return rootView;
    }
    private void handleArguments(){
        Bundle bundle = getArguments();
        if(bundle != null){
            teamId = bundle.getString("team_id");
        }
    }
    private void addListener(){
        // Only pulling up does anything: it fetches the next page.
        newsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });
    }
    /**
     * The path format receives a page number, a count of 10 and teamId, in that order. A first
     * load asks for page 1, while loadMore asks for one past recommendNewsAdapter.getPage(), for
     * example 3 when the adapter reports 2. So loadMore needs the adapter that the first page
     * created.
     */
    private void loadData(boolean loadMore) {
        HashMap<String, String> postParameters = new HashMap<String, String>();
        // Labels the request with the name of the request code it uses.
        postParameters.put("track", loadMore ? "REQUEST_GET_RECOMMENDED_NEWS_MORE" : "REQUEST_GET_RECOMMENDED_NEWS");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS,
                        loadMore ? recommendNewsAdapter.getPage() + 1 : 1, 10, teamId))
                .setRequestCode(loadMore ? REQUEST_GET_RECOMMENDED_NEWS_MORE : REQUEST_GET_RECOMMENDED_NEWS)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(postParameters)
                .build().execute();
    }

    @Override
    public void success(int requestCode, String t) {
        super.success(requestCode, t);
        NewsCardListSummary newsListSummary;
        switch (requestCode) {
            case REQUEST_GET_RECOMMENDED_NEWS:
                newsListView.onRefreshComplete();
                LogUtil.i("bobge","nbaNews_data="+t);
                newsListSummary = Dao.getNewsListSummary(t);
                // A null summary, a null list and zero items all count as no news: the empty text
                // shows and no adapter is made.
                if (newsListSummary == null || newsListSummary.getNewsCardItems() == null || newsListSummary.getNewsCardItems().size() == 0){
                    team_no_txt.setVisibility(View.VISIBLE);
                    break;
                }
                recommendNewsAdapter = new NewsListAdapter(getActivity(), newsListSummary);
                //设置为来自team详情页面
                recommendNewsAdapter.setFrom(NewsListAdapter.From.pageTeamDetail);
                LogUtil.i("bobge","nbaNews="+newsListSummary.getNewsCardItems().size());
                newsListView.setAdapter(recommendNewsAdapter);
                // Pull-up loading is switched on here, only after the adapter exists, which
                // loadData(true) relies on.
                newsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
            case REQUEST_GET_RECOMMENDED_NEWS_MORE:
                LogUtil.i("bobge","nbaNews_more="+t);
                newsListView.onRefreshComplete();
                newsListSummary = Dao.getNewsListSummary(t);
                // An unparsable page leaves the list and the pull mode unchanged.
                if (newsListSummary == null) {
                    break;
                }

                if (null != recommendNewsAdapter) {
                    recommendNewsAdapter.addDatas(newsListSummary.getNewsCardItems());
                }

                // An empty page means there is no more news, so pulling is switched off; a null
                // item list leaves the mode unchanged.
                if (null != newsListSummary.getNewsCardItems() && 0 == newsListSummary.getNewsCardItems().size()) {
                    newsListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String error) {
        super.mistake(requestCode, status, error);
        // A failed first page shows the empty text; a failed append only ends the refresh
        // indicator, so another pull can try again.
        switch (requestCode){
            case REQUEST_GET_RECOMMENDED_NEWS:
                if(team_no_txt != null)
                    team_no_txt.setVisibility(View.VISIBLE);
                LogUtil.i("bobge","nbaNews--error");
                break;
            case REQUEST_GET_RECOMMENDED_NEWS_MORE:
                if(newsListView != null)
                    newsListView.onRefreshComplete();
                break;
        }
    }
}
