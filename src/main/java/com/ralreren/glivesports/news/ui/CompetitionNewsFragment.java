/*
 * Shows a pull-to-refresh news list for one competition or episode, with a presenter that reports
 * results back through the INewsListView callbacks. onCreateView builds the view once, derives a
 * request key from the arguments and starts the first load. It also wires pull-down to reload and
 * pull-up to fetch more. Results arrive in updateNewsList, which either builds a new adapter or
 * appends to the existing one. The other view callbacks do nothing except refreshListViewUI, which
 * ends the refresh indicator.
 */
package com.ralreren.glivesports.news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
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

public class CompetitionNewsFragment extends BaseFragment implements INewsListView {
    private static final String ARG_POSITION = "position";
    public int position = 1;
    private View rootView;
    @ViewInject(R.id.lv_football_statistics)
    private FootLoadingListView newsListView;
    @ViewInject(R.id.layout_no_recommended_news)
    private RelativeLayout layout_no_recommended_news;
    private NewsListPresenter newsListPresenter;
    private NewsListAdapter mAdapter;
    private String mId="";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // rootView is cached, so injection, presenter creation and the first load happen only once
        // per fragment instance; later calls return the same view with its list intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_competition_news, null);
            ViewInjectUtils.inject(this, rootView);
            newsListPresenter = new NewsListPresenter(this);
            // Without arguments no load is started and no refresh listener is set, so the list
            // stays empty.
            if(getArguments()!=null){
                // the request key is the id type prefixed to the id itself
                mId=getArguments().getString("extra_competition_id", "");
                // For example, competition id "12" gives the key "extra_competition_id12"; a
                // missing or empty competition id falls back to the episode id with its own
                // prefix.
                if(!StringUtil.isEmpty(mId)){
                    mId="extra_competition_id"+mId;
                }else {
                    mId="key_EpisodeId"+getArguments().getString("key_EpisodeId","");
                }
                loadData(false);
                newsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        loadData(false);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        loadData(true);
                    }
                });
            }
        }

        // Submitted on every onCreateView, including when the cached view is returned.
        ORAnalyticUtil.SubmitEvent("app.read_match_news");
        return rootView;
    }

    /**
     * false reloads from the start and true fetches more; both use the same mId key.
     */
    private void loadData(boolean load) {
        newsListPresenter.refreshNews(mId,load);
    }

    @Override
    public void updateBanner(HeadlineSummary headlineSummary) {

    }

    @Override
    public void updateNewsList(NewsCardListSummary newsListSummary, int requestType) {
        // Ends the refresh indicator first, so it stops even when the result is empty.
        newsListView.onRefreshComplete();
        // A null or empty result only turns off load-more; the current adapter and its items stay
        // as they are.
        if (newsListSummary == null || newsListSummary.getNewsCardItems() == null || newsListSummary.getNewsCardItems().size() == 0) {
            newsListView.setCanAddMore(false);
        } else {
            switch (requestType) {
                // refresh requests replace the list
                case 2:
                case 3:
                case 4:
                case 8:
                    if (layout_no_recommended_news != null) {
                        layout_no_recommended_news.setVisibility(View.GONE);
                    }

                        // A new adapter discards any items appended earlier, and load-more is
                        // turned back on.
                        mAdapter = new NewsListAdapter(getActivity(), newsListSummary);
                        mAdapter.setFrom(NewsListAdapter.From.pageGameDetail);
                        newsListView.setAdapter(mAdapter);
                        newsListView.setCanAddMore(true);
                    break;
                // load-more requests append to the list
                case 5:
                case 6:
                case 7:
                case 9:
                    // Items are appended only once a refresh has created the adapter; a load-more
                    // result that arrives before that is dropped.
                    if (mAdapter != null) {
                        mAdapter.addAll(newsListSummary.getNewsCardItems());
                    }
                    break;
                // Any other request type leaves the list unchanged.
                default:
                    break;
            }
        }
    }

    @Override
    public void updateNewsList(NewsItem.NewsDetailsListSummary newsItemListSummary) {

    }

    @Override
    public void refreshListViewUI() {
        // Stops the indicator without touching the list.
        newsListView.onRefreshComplete();
    }

    @Override
    public void updateNewsItems(List<NewsCardItem> cardItems) {

    }
}
