/*
 * Shows a team's news feed, looked up by the team's id, with a header listing up to five of the
 * team's episodes. onCreateView builds the view tree once, reads the team id from the holder
 * passed to setTeamDetailHolder, and requests page 1; pulling up requests the next page. success
 * builds the adapter and header after the first page, or appends items after later pages, and
 * stops paging once a page comes back empty. setTeamDetailHolder must run before onCreateView, or
 * relatedId stays 0 and the header shows no episodes.
 */
package com.ralreren.glivesports.team.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.team.TeamDetailHolder;
import com.ralreren.glivesports.team.adapter.FootballTeamNewsRaceAdapter;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamNewsFragment extends BaseFragment {

    private FootLoadingListView team_news_list;
    private TeamDetailHolder mTeamDetailHolder;
    /**
     * The two request codes let success tell the first page apart from later pages.
     */
    public static final String PAGEID = "pageLatestGames";
    public static final int REQUEST_GET_RECOMMENDED_NEWS = 1;
    public static final int REQUEST_GET_RECOMMENDED_NEWS_MORE = 2;
    NewsListAdapter recommendNewsAdapter;
    private View rootView;
    private View team_no_txt;
    private ListView mTeamRaseList;
    private LayoutInflater inflater;
    private ViewGroup inflateLayout;
    private View raseLayout;
    private View newsLayout;
    /**
     * Team id sent with every news request; it stays 0 unless the holder has a team when the view
     * is built.
     */
    private int relatedId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tree is built and loaded only once; on later onCreateView calls the cached tree is
        // returned without a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.team_brief_dynamic_fragment, null);
            team_news_list = (FootLoadingListView) rootView.findViewById(R.id.team_news_list);
            team_no_txt = rootView.findViewById(R.id.team_no_txt);
            if (mTeamDetailHolder != null && mTeamDetailHolder.getTeamDetail().team != null) {
                relatedId = mTeamDetailHolder.getTeamDetail().team.id;
            }
            //通过关联ID获取新闻
            loadData(false);
            // Pull-down is left empty, so only pulling up fetches more news.
            team_news_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData(true);
                }
            });
        }
        return rootView;
    }

    /**
     * Requests pages of 10. The first load always asks for page 1, and a later load asks for the
     * adapter's page plus one, so after page 2 it asks for page 3. A later load needs
     * recommendNewsAdapter, which exists only after a non-empty first page.
     */
    final void loadData(boolean isLoadMore) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Tags the request with the name of its request code.
        hashMap.put("track", isLoadMore ? "REQUEST_GET_RECOMMENDED_NEWS_MORE" : "REQUEST_GET_RECOMMENDED_NEWS");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS,
                        isLoadMore ? recommendNewsAdapter.getPage() + 1 : 1, 10, relatedId)).setRequestCode(isLoadMore ? REQUEST_GET_RECOMMENDED_NEWS_MORE : REQUEST_GET_RECOMMENDED_NEWS)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(hashMap).build().execute();
    }

    /**
     * Inflates a new header on each call. needshow decides whether the news section is visible.
     * The episode section is filled only when the team has episodes.
     */
    public View getHeaderView(boolean needshow) {
        inflater = LayoutInflater.from(getActivity());
        inflateLayout = (ViewGroup) inflater.inflate(R.layout.team_brief_dynamic_title, null);
        ((TextView) inflateLayout.findViewById(R.id.team_rase_date)).setWidth(DeviceUtil.getWidth(getActivity()) * 12 / 45);
        ((TextView) inflateLayout.findViewById(R.id.team_rase_name)).setWidth(DeviceUtil.getWidth(getActivity()) * 10 / 45);
        mTeamRaseList = (ListView) inflateLayout.findViewById(R.id.team_rase_list);
        raseLayout = inflateLayout.findViewById(R.id.team_rase_content);
        newsLayout = inflateLayout.findViewById(R.id.team_news_content);
        boolean noRase = true;
        if (mTeamDetailHolder != null) {
            if (mTeamDetailHolder.getTeamDetail() != null) {
                ArrayList raceMatchDetails = mTeamDetailHolder.getTeamDetail().episodes;
                if (raceMatchDetails != null && raceMatchDetails.size() > 0) {
                    raseLayout.setVisibility(View.VISIBLE);
                    ArrayList tmp = new ArrayList();
                    // Caps the episode list at its first five entries.
                    for (int i = 0; i < raceMatchDetails.size() && i < 5; i++) {
                        tmp.add(raceMatchDetails.get(i));
                    }
                    FootballTeamNewsRaceAdapter adapter = new FootballTeamNewsRaceAdapter(getActivity(), tmp);
                    mTeamRaseList.setAdapter(adapter);
                    // The episode list sits inside another list, so its height is set to fit all
                    // its rows.
                    Utils.setListViewHeightBasedOnChildren(mTeamRaseList);
                    noRase = false;
                }
            }
        }
        if (needshow) {
            newsLayout.setVisibility(View.VISIBLE);

        } else {
            newsLayout.setVisibility(View.GONE);

        }
        // The empty-state text appears only when there is neither news nor any episode.
        if (!needshow && noRase) {
            team_no_txt.setVisibility(View.VISIBLE);
        } else {
            team_no_txt.setVisibility(View.GONE);
        }
        return inflateLayout;
    }

    @Override
    public void success(final int requestCode, String result) {
        super.success(requestCode, result);
        closeProgressDialog();
        // Ends the pull indicator before the result is parsed.
        team_news_list.onRefreshComplete();
        final NewsCardListSummary newsCardListSummary = Dao.getNewsListSummary(result);
        // Hidden first; getHeaderView may show it again when the first page is empty.
        team_no_txt.setVisibility(View.GONE);
        switch (requestCode) {
            case REQUEST_GET_RECOMMENDED_NEWS:
                // With no news on the first page, the header goes straight into the fragment
                // layout, not into the list, and the list gets no adapter.
                if (newsCardListSummary == null || newsCardListSummary.getNewsCardItems() == null || newsCardListSummary.getNewsCardItems().size() == 0) {
                    ((ViewGroup) rootView.findViewById(R.id.team_brief_dynamic_fragment)).addView(getHeaderView(false));
                    return;
                }
                recommendNewsAdapter = new NewsListAdapter(getActivity(), newsCardListSummary);
                recommendNewsAdapter.setFrom(NewsListAdapter.From.pageTeamDetail);
                team_news_list.getRefreshableView().addHeaderView(getHeaderView(true));
                team_news_list.setAdapter(recommendNewsAdapter);
                // Pull-up paging is turned on only after a non-empty first page.
                team_news_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                Utils.setListViewHeightBasedOnChildren(team_news_list.getRefreshableView());

                break;
            case REQUEST_GET_RECOMMENDED_NEWS_MORE:
                // Only a null summary or a null item list counts as noItems here. An empty list is
                // still passed to addDatas and then ends paging below.
                boolean noItems = newsCardListSummary == null || newsCardListSummary.getNewsCardItems() == null;
                if (recommendNewsAdapter != null && !noItems) {
                    recommendNewsAdapter.addDatas(newsCardListSummary.getNewsCardItems());
                }
                // An empty page ends paging by stopping further load-more and turning off pulling.
                if (noItems || newsCardListSummary.getNewsCardItems().size() == 0) {
                    team_news_list.setCanAddMore(false);
                    team_news_list.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // The list height is measured again so the appended rows fit.
                Utils.setListViewHeightBasedOnChildren(team_news_list.getRefreshableView());
                break;

        }

    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String info) {
        super.mistake(requestCode, status, info);
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
        closeProgressDialog();
        // Guarded because the list exists only after onCreateView has run.
        if (team_news_list != null) {
            team_news_list.onRefreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            // Detaches the cached tree from its old parent so onCreateView can return the same
            // tree again.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    /**
     * Must be called before onCreateView, since both the team id and the episode header read from
     * this holder.
     */
    public void setTeamDetailHolder(TeamDetailHolder teamDetailHolder) {
        mTeamDetailHolder = teamDetailHolder;
    }
}
