/*
 * Shows a news list for a competition or an episode, leaving fetching and paging to a
 * NewsListPresenter and taking the results back through the INewsListView callbacks it implements.
 * The view is built once, and only when arguments exist does it build the ID, load the first page
 * and attach the pull listeners. Results either replace the adapter or append to it, depending on
 * the action code.
 */
package com.ralreren.glivesports.competition.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.HeadlineSummary;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.news.presenter.INewsListView;
import com.ralreren.glivesports.news.presenter.NewsListPresenter;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.List;

public class NewsFragment extends BaseFragment implements INewsListView {

    private static final String ARG_POSITION = "position";

    @ViewInject(R.id.lv_football_statistics)
    private FootLoadingListView newsListView;
    private NewsListAdapter mAdapter;

    private NewsListPresenter newsListPresenter;

    private View rootView;

    public int position = 1;
    private String mId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so the presenter and the first load are set up only on the first
        // call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news_list, null);
            ViewInjectUtils.inject(this, rootView);
            newsListPresenter = new NewsListPresenter(this);
            // Without arguments the list is inflated but never loaded and has no pull listener.
            if (null != getArguments()) {
                // The ID passed to the presenter keeps its key name as a prefix: competition ID
                // "7" gives "extra_competition_id7"; with no competition ID it is "key_EpisodeId"
                // followed by the episode ID.
                mId = getArguments().getString("extra_competition_id", "");
                if (!StringUtil.isEmpty(mId)) {
                    mId = "extra_competition_id" + mId;
                } else {
                    mId = "key_EpisodeId" + getArguments().getString("key_EpisodeId", "");
                }
                loadData(false);
                if (Setting.isEasyOpen) {
                    newsListView.getRefreshableView().setDividerHeight(0);
                }

                newsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        loadData(false);
                        ORAnalyticUtil.SubmitEvent("app.leftnav_game_news_pulldown");
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        loadData(true);
                        ORAnalyticUtil.SubmitEvent("app.leftnav_game_news_pullup");
                    }
                });
            }
        }
        return rootView;
    }

    /**
     * Pull-down passes false and pull-up passes true; the presenter answers later through
     * updateNewsList.
     */
    private void loadData(boolean fromPageNext) {
        newsListPresenter.refreshNews(mId, fromPageNext);
    }

    @Override
    public void updateNewsList(NewsCardListSummary newsListSummary, int action) {
        newsListView.onRefreshComplete();
        // A null or empty result only turns off load-more and returns, for every action, so a
        // refresh that returns nothing leaves the old rows on screen.
        if (null == newsListSummary || null == newsListSummary.getNewsCardItems() || newsListSummary.getNewsCardItems().size() == 0) {
            // No more data
            newsListView.setCanAddMore(false);
            return;
        }
        switch (action) {
            case 2:
            case 3:
            case 4:
            case 8:
                // Actions 2, 3, 4 and 8 install a new adapter and turn load-more back on after an
                // earlier empty result.
                mAdapter = new NewsListAdapter(getActivity(), newsListSummary);
                newsListView.setAdapter(mAdapter);
                newsListView.setCanAddMore(true);
                mAdapter.setFrom(NewsListAdapter.From.COMPETITION_NEWS, mId);
                break;
            case 5:
            case 6:
            case 7:
            case 9:
                // Actions 5, 6, 7 and 9 append to the current adapter; an append that arrives
                // before any adapter exists is dropped.
                if (null != mAdapter) {
                    mAdapter.addAll(newsListSummary.getNewsCardItems());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateNewsList(NewsItem.NewsDetailsListSummary newsListSummary) {
        // do nothing
    }

    @Override
    public void refreshListViewUI() {
        newsListView.onRefreshComplete();
    }

    @Override
    public void updateBanner(HeadlineSummary headlineSummary) {
        //do nothing
    }

    @Override
    public void updateNewsItems(List<NewsCardItem> newsDetails) {
        // do nothing
    }

}
