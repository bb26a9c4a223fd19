/*
 * Shows the community plaza: a pull-to-refresh feed list with an optional focus news header built
 * from a second request. Every full refresh runs in two steps. The focus news request goes first,
 * and its success handler starts the first feed page, so the header data is ready when the feed
 * arrives. Pulling down repeats that chain. Pulling up asks for the next page of 20, using the
 * creation time of the last item loaded as a cursor. Responses come back through success and
 * mistake by request code, and the static NeedRefresh flag lets other code ask for one reload on
 * the next resume.
 */
package com.ralreren.glivesports.community.grandstand.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.grandstand.adapter.FeedListsAdapter;
import com.ralreren.glivesports.community.grandstand.adapter.FoucsNewsAdapter;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.grandstand.entity.FoucsNewsEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GrandstandFragment extends BaseFragment {
    private View rootView;
    private View headerView;
    private FeedListsAdapter adapter;
    private List<FeedListEntity> feedLists = new ArrayList<>();
    /**
     * Paging cursor: the createTime of the last item of the most recent page, sent as text in the
     * load-more URL. It stays 0 until a first page with items has arrived.
     */
    private long lastTime = 0;
    /**
     * Request codes that route each response in success and mistake to its branch.
     */
    public static final int REQUEST_PLAZA_FEED_LIST = 1;
    public static final int REQUEST_PLAZA_FEED_LIST_MORE = 2;
    public static final int REQUEST_PLAZA_FOUCS_NEWS_LIST = 3;
    /**
     * Set from outside to ask for a reload. onResume reloads the focus news and then clears the
     * flag, so each true value causes one reload.
     */
    public static boolean NeedRefresh = false;
    @ViewInject(R.id.plaza_feed_list) private FootLoadingListView plaza_feed_list;
    private List<FoucsNewsEntity> foucsNewsEntityList = new ArrayList<>();
    private boolean hasHeaderView = false;
    private LayoutInflater inflater;
    private ViewGroup inflateLayout;
    private ListView foucs_news_list;
    private FoucsNewsAdapter foucsNewsAdapter;
    private View topicLayout;
    private View foucsnewsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the view is recreated, so inflation and view injection run
        // only the first time. showData still runs on every call and starts a new load.
        if(null == rootView){
            rootView = inflater.inflate(R.layout.community_plaza_fragment, null);
            ViewInjectUtils.inject(this, rootView);
        }
        showData();
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d("plaza","onResume NeedRefresh "+NeedRefresh);
        if(NeedRefresh){
            loadFoucsNewsData();
            NeedRefresh = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("plaza",hidden+"onHiddenChanged NeedRefresh "+NeedRefresh);

        // Each time the fragment becomes visible again, the focus news is reloaded, and through
        // the success chain so is the first feed page, whatever NeedRefresh holds.
        if(!hidden){
            loadFoucsNewsData();
        }
    }

    private void loadPlazaData(boolean isMore){
        // Both branches ask for 20 items with the user's token. The load-more branch adds lastTime
        // as the cursor, and the track entry names the request code.
        if(isMore){
            HashMap<String,String> params = new HashMap<String,String>(1);
            params.put("track","REQUEST_PLAZA_FEED_LIST_MORE");
            getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_PLAZA_CONTENT_MORE, 20, new UserCenter(getActivity()).getSSO_TOKEN(), lastTime + "")).setRequestCode(REQUEST_PLAZA_FEED_LIST_MORE).setMethod(FProtocol.HttpMethod.GET).setPostParameters(params).build().execute();
        }else{
            HashMap<String,String> params = new HashMap<String,String>(1);
            params.put("track","REQUEST_PLAZA_FEED_LIST");
            getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_PLAZA_CONTENT, 20, new UserCenter(getActivity()).getSSO_TOKEN())).setRequestCode(REQUEST_PLAZA_FEED_LIST).setMethod(FProtocol.HttpMethod.GET).setPostParameters(params).build().execute();
        }
    }

    /**
     * Sends no paging or token. Its success handler stores the parsed list and then calls
     * loadPlazaData(false), so this is the entry point of every full refresh.
     */
    private void loadFoucsNewsData(){
        HashMap<String,String> params = new HashMap<String,String>(1);
        params.put("track","REQUEST_PLAZA_FOUCS_NEWS_LIST");
        getNewTaskBuilder().setPath(Constants.CommunityUrls.URL_GET_FOUCS_NEWS).setRequestCode(REQUEST_PLAZA_FOUCS_NEWS_LIST).setMethod(FProtocol.HttpMethod.GET).setPostParameters(params).build().execute();
    }

    /**
     * Inflates a fresh header on every call and fills the date line with today's month and day.
     * The focus and topic sections are made visible and given an adapter only when the list has
     * items; otherwise they keep the visibility the layout gives them.
     */
    public View getHeaderView(final List<FoucsNewsEntity> foucsNewsEntityList) {
        inflater = LayoutInflater.from(getActivity());
        inflateLayout = (ViewGroup) inflater.inflate(R.layout.community_plaza_foucs_news, null);
        foucs_news_list = (ListView) inflateLayout.findViewById(R.id.foucs_news_list);
        topicLayout = inflateLayout.findViewById(R.id.plaza_topic_content);
        foucsnewsLayout = inflateLayout.findViewById(R.id.plaza_foucs_news_content);
        TextView today = (TextView) inflateLayout.findViewById(R.id.foucs_news_today);
        today.setText(String.format(getString(R.string.plaza_today),DateUtil.getSystemMonth(),DateUtil.getSystemMonthDay()));
        if (foucsNewsEntityList!=null&&foucsNewsEntityList.size()>0) {
            foucsnewsLayout.setVisibility(View.VISIBLE);
            topicLayout.setVisibility(View.VISIBLE);
            foucsNewsAdapter = new FoucsNewsAdapter(getActivity(), foucsNewsEntityList);
            foucs_news_list.setAdapter(foucsNewsAdapter);
            Utils.setListViewHeightBasedOnChildren(foucs_news_list);
            foucs_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses the list passed into getHeaderView, not the field, so a position maps
                    // to the items this header was built from. The temp value is sent as the feed
                    // id.
                    Intent intent = new Intent();
                    intent.setClass(GrandstandFragment.this.getContext(), FeedDetailActivity.class);
                    intent.putExtra("feedId", foucsNewsEntityList.get(position).getTemp());
                    intent.putExtra(Key.From.name(), "recommendationBlackboard");
                    GrandstandFragment.this.getContext().startActivity(intent);

                    ORAnalyticUtil.SubmitEvent("communityRecommendationBlackboardClick");
                }
            });
        }
        return inflateLayout;
    }

    @Override
    public void success(int requestCode, String response){
        super.success(requestCode,response);
        switch (requestCode){
            case REQUEST_PLAZA_FOUCS_NEWS_LIST:
                // The list is only stored here. The header is built later, when the first feed
                // page arrives.
                foucsNewsEntityList = Dao.getFoucsNewsList(response);
                loadPlazaData(false);
                break;
            case REQUEST_PLAZA_FEED_LIST:
                plaza_feed_list.onRefreshComplete();
                // The previous list is emptied before the reference is replaced with the parsed
                // page.
                if(feedLists!=null&&feedLists.size()>0){
                    feedLists.clear();
                }
                feedLists = Dao.getFeedListForShow(response);
                if(feedLists!=null&&feedLists.size()>0){
                    // Example: a page whose last item has createTime T sets lastTime to T, and the
                    // next load-more sends T as the cursor.
                    lastTime = feedLists.get(feedLists.size()-1).getCreateTime();
                    // With no focus news, any existing header is left unchanged.
                    if (foucsNewsEntityList != null && foucsNewsEntityList.size() > 0) {
                        // The header is added to the list view once. Later refreshes replace it
                        // with a header built from the new focus news.
                        if (hasHeaderView && headerView != null && foucsNewsAdapter != null) {
                            plaza_feed_list.getRefreshableView().removeHeaderView(headerView);
                            headerView = getHeaderView(foucsNewsEntityList);
                            plaza_feed_list.getRefreshableView().addHeaderView(headerView);
                        } else {
                            hasHeaderView = true;
                            headerView = getHeaderView(foucsNewsEntityList);
                            plaza_feed_list.getRefreshableView().addHeaderView(headerView);
                        }
                    }
                    // A new adapter is made for each first page, so rows appended by earlier
                    // load-more calls are dropped.
                    adapter = new FeedListsAdapter(getActivity(),feedLists,"for_grand_stand");
                    plaza_feed_list.setAdapter(adapter);
                    // A full page of 20 means more may exist. A short page, for example 7 items,
                    // turns load-more off until the next first-page load turns it back on.
                    if (feedLists.size() < 20) {
                        plaza_feed_list.setCanAddMore(false);
                    } else {
                        plaza_feed_list.setCanAddMore(true);
                        lastTime = feedLists.get(feedLists.size() - 1).getCreateTime();
                    }
                }
                break;
            case REQUEST_PLAZA_FEED_LIST_MORE:
                plaza_feed_list.onRefreshComplete();
                // feedLists now holds only this page, not every row shown. Rows are appended to
                // the existing adapter through addDatas.
                feedLists = Dao.getFeedListForShow(response);
                // A null parse ends paging without touching the adapter.
                if(feedLists==null){
                    plaza_feed_list.setCanAddMore(false);
                    return;
                }
                if(adapter!=null&&feedLists!=null&&feedLists.size()>0){
                    adapter.addDatas(feedLists);
                }
                // Fewer than 20 items, including none, ends paging. A full page moves the cursor
                // to its last createTime.
                if(feedLists==null||feedLists.size()==0||feedLists.size()<20){
                    plaza_feed_list.setCanAddMore(false);
                }else{
                    lastTime = feedLists.get(feedLists.size()-1).getCreateTime();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMsg) {
        super.mistake(requestCode,status,errorMsg);
        // The toast is shown for every failed request, whatever its code.
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
        // The focus news and both feed requests end the pull indicator. Other request codes only
        // show the network error toast.
        switch (requestCode){
            case REQUEST_PLAZA_FOUCS_NEWS_LIST:
                plaza_feed_list.onRefreshComplete();
                break;
            case REQUEST_PLAZA_FEED_LIST:
                plaza_feed_list.onRefreshComplete();
                break;
            case REQUEST_PLAZA_FEED_LIST_MORE:
                plaza_feed_list.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Called on each onCreateView. It starts the focus news request and sets the pull listener
     * again.
     */
    private void showData(){
        loadFoucsNewsData();
        plaza_feed_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                loadFoucsNewsData();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                loadPlazaData(true);
            }
        });
    }
}
