/*
 * Shows one tab of game data in a pull-to-refresh list, choosing the adapter by the integer read
 * from the GAME_TYPE argument: 0 gets a recommendation adapter fed the whole MatchDataEntry, and
 * any other value gets a match adapter fed its match list, except that cached data for 99 is drawn
 * as topics. On view creation it asks FragmentMatchesPresenter for fresh data when the
 * "saveTime_<id>" stamp in the host activity's ACache is missing or over a minute old. It then
 * draws any JSON cached under "LeMatchID_<id>". The presenter calls back into the public refresh
 * and show methods, each of which ends the pull indicator. A bus subscription also reloads
 * whenever the reported network availability changes.
 */
package me.fenrinor.architecture.cleanarchitecture.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.entry.NetworkStateEntry;
import me.fenrinor.architecture.cleanarchitecture.presenter.FragmentMatchesPresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.ACache;
import me.fenrinor.architecture.cleanarchitecture.utils.RxBus;
import me.fenrinor.architecture.cleanarchitecture.view.activities.GamesPagerActivity;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.MatchesAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.MatchesRecommendAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.TopicAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.UIEmptyView;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.MatchDataEntry;
import me.fenrinor.architecture.domain.MatchEntry;
import me.fenrinor.architecture.domain.TopicEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GamesFragment extends BaseFragment {
    public static final String GAME_TYPE = "GAME_TYPE";
    /**
     * Requires the host activity to be a GamesPagerActivity; any other host makes this cast throw
     * ClassCastException. The cache is fetched from the activity on every call.
     */
    public ACache getmCache() {
        return ((GamesPagerActivity)getActivity()).getmCache();
    }

    private FragmentMatchesPresenter fragmentMatchesPresenter;
    private FootLoadingListView fragment_order_list_listview;
    private MatchesAdapter matchesAdapter;
    private MatchesRecommendAdapter matchesRecommendAdapter;
    private TopicAdapter topicAdapter;
    RelativeLayout loading_containter;
    /**
     * Read from the GAME_TYPE argument in onViewCreated and 0 until then; it picks the cache keys,
     * the presenter filter and the adapter kind.
     */
    int matchID = 0;
    private ACache mCache = null;
    /**
     * Last network availability seen on the bus. Because it starts at false, the first event
     * reporting available triggers a reload, while an unavailable event at start is ignored.
     */
    boolean networkAvailable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mCache = ((GamesPagerActivity)getActivity()).getmCache();
        View view = inflater.inflate(R.layout.fragment_common_matches, container, false);
        // The presenter is created per view and given this fragment so it can call the refresh and
        // show methods back.
        fragmentMatchesPresenter = new FragmentMatchesPresenter();
        fragmentMatchesPresenter.setView(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events are handled on the main thread, so the callback can touch the list and adapters
        // directly.
        mSubscription = RxBus.toObserverable(NetworkStateEntry.class)
                .observeOn(AndroidSchedulers.mainThread())// UI线程中进行事件处理
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<NetworkStateEntry>() {
                    @Override
                    public void call(NetworkStateEntry e) {
                        // Only a change of availability reloads; an event with the same state
                        // returns early, so two "available" events in a row cause one request.
                        if (networkAvailable == e.isAvailable())
                            return;
                        Log.d("NetworkStateEntry", "LeMatchID_"+matchID+e.toString());
                        pullLastestPageOrders(matchID);
                        // The new state is stored after the reload request, so the next event is
                        // compared against it.
                        networkAvailable = e.isAvailable();
                    }
                });
        if (view != null) {
            Bundle b = getArguments();
            // A missing GAME_TYPE key yields 0, which selects the recommendation layout.
            matchID = b.getInt(GAME_TYPE);
            Log.d("onViewCreated", "matchID_" + matchID+"______ onViewCreated");
            // initView must run before setListeners because the listener is attached to the list
            // found there.
            initView(view);
            setListeners();
            /*cache*/
            String strMatches = getmCache().getAsString("LeMatchID_"+ matchID);
            /*get last save time*/
            String asString = getmCache().getAsString("saveTime_" + matchID);
            // A stamp over 60,000 ms old, or no stamp at all, triggers a network load. Example:
            // saved at 1,000,000 and now 1,090,000 gives 90,000 > 60,000, so the list refreshes;
            // at 1,030,000 only the cached data is shown.
            if (!TextUtils.isEmpty(asString)) {
                Log.d("wewew",asString+"-------");
                Long lU = Long.parseLong(asString);
                if(System.currentTimeMillis()-lU > 1*60*1000)
                    refreshingListView();
            } else {
                refreshingListView();
            }
            // Cached JSON is drawn whether or not a refresh was requested, so a fresh stamp leaves
            // only the cached rows on screen.
            if (!TextUtils.isEmpty(strMatches)) {
                // This string comparison is the same as matchID == 99; for that id only the cached
                // entry's topic list is shown.
                if ("99".equals(matchID+"")) {
                    Log.d("ziiii", "---------matchID=99---------");
                    MatchDataEntry matchDataEntry = null;
                    try {
                        matchDataEntry = GsonUtils.getGsonTool().fromJson(strMatches,
                                new TypeToken<MatchDataEntry>() {}.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A parse failure leaves matchDataEntry null, and nothing is drawn from cache.
                    if (matchDataEntry != null && matchDataEntry.getTopics() != null) {
                        showLastestTopicPages(matchDataEntry.getTopics());
                    }
                } else {
                    MatchDataEntry matchDataEntry = null;
                    try {
                        matchDataEntry = GsonUtils.getGsonTool().fromJson(strMatches,
                                new TypeToken<MatchDataEntry>() {}.getType());
                        // Called inside the try, so an exception while parsing or displaying the
                        // cached JSON is logged and the fragment carries on without cached rows.
                        showLastestPages(matchDataEntry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Used on first display when the cache is stale; requests the latest page for the current
     * matchID.
     */
    private void refreshingListView() {
        showLoading();
        pullLastestPageOrders(matchID);
    }

    public void pullLastestPageOrders(int filter) {
        fragmentMatchesPresenter.pullLastestPageOrders(filter);
    }

    private void setListeners() {
        Log.d("url", "setListeners");
        fragment_order_list_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads the latest page for the current matchID; the pull-up handler
                // below does nothing.
                fragmentMatchesPresenter.pullLastestPageOrders(matchID);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    public void initView(View view) {
        fragment_order_list_listview = (FootLoadingListView) view.findViewById(R.id.fragment_order_list_listview);
        // Both the empty view and the refresh configuration work on the list found just above.
        setListEmptyView();
        initRefreshConfig();
    }

    public void showLoading() {
    }

    public void hideLoading() {
        // Nothing happens when no loading container is set.
        if (loading_containter != null)
            loading_containter.setVisibility(View.GONE);
    }

    /*refresh topic*/
    public void refreshTopicPages(List<TopicEntry> orders) {
        // A null or empty list keeps the current adapter and rows; only the loading state and the
        // pull indicator are cleared.
        if (orders != null && orders.size() > 0) {
            if (topicAdapter == null) {
                topicAdapter = new TopicAdapter(getContext(), orders, getActivity(), R.layout.tab_topic_horizontal);
                fragment_order_list_listview.setAdapter(topicAdapter);
            } else {
                topicAdapter.setDatas(orders);
            }
        }
        hideLoading();
        // Ending the pull indicator here lets a pull-down gesture finish once its data arrives.
        if (fragment_order_list_listview.isRefreshing())
            fragment_order_list_listview.onRefreshComplete();
    }

    /*refresh matches*/
    public void refreshOnePages(List<MatchEntry> orders) {
        // Unlike the topic version, an empty list is still handed to the adapter, so the list
        // empties and the empty view can show.
        if (orders != null) {
            if (matchesAdapter == null) {
                matchesAdapter = new MatchesAdapter(getContext(), orders, getActivity(), R.layout.tab_match_horizontal);
                fragment_order_list_listview.setAdapter(matchesAdapter);
            } else {
                matchesAdapter.setDatas(orders);
            }
        }
        hideLoading();
        if (fragment_order_list_listview.isRefreshing())
            fragment_order_list_listview.onRefreshComplete();
    }

    /**
     * Used for matchID 0: the recommendation adapter takes the whole entry rather than a list, and
     * a null entry leaves the current rows.
     */
    public void refreshOnePages(MatchDataEntry matchDataEntry) {
        if (matchDataEntry != null) {
            if (matchesRecommendAdapter == null) {
                matchesRecommendAdapter = new MatchesRecommendAdapter(getContext(), getActivity(), matchDataEntry);
                fragment_order_list_listview.setAdapter(matchesRecommendAdapter);
            } else {
                matchesRecommendAdapter.setItems(matchDataEntry);
            }
        }
        hideLoading();
        if (fragment_order_list_listview.isRefreshing())
            fragment_order_list_listview.onRefreshComplete();
    }

    /*matches*/
    public void showLastestPages(MatchDataEntry orders) {
        // Dropping the adapter first makes the refresh build and attach a new one instead of
        // updating the old rows. Example: matchID 0 shows the whole entry with the recommendation
        // adapter, while matchID 3 shows only getMatches() with the match adapter.
        if (matchID == 0) {
            matchesRecommendAdapter = null;
            refreshOnePages(orders);
        } else {
            matchesAdapter = null;
            refreshOnePages(orders.getMatches());
        }
    }

    /*topic*/
    public void showLastestTopicPages(List<TopicEntry> orders) {
        // Same reset-and-rebuild as showLastestPages, for topic lists.
        topicAdapter = null;
        refreshTopicPages(orders);

    }

    /**
     * Behaves exactly like showLastestTopicPages, reached by overload with a topic list.
     */
    public void showLastestPages(List<TopicEntry> orders) {
        topicAdapter = null;
        refreshTopicPages(orders);
    }

    public void onLoadDataError() {
        D.e("onLoadDataError");
        D.e("rahreeasheshjesrhsaejhser");
        // Only the pull indicator is stopped; rows already shown stay.
        if (fragment_order_list_listview.isRefreshing())
            fragment_order_list_listview.onRefreshComplete();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void setListEmptyView() {
        UIEmptyView uiEmptyView = new UIEmptyView(getContext());
        uiEmptyView.getImageView().setImageResource(R.mipmap.ic_launcher);
        String filter = (String) getText(R.string.match_list_empty_msg);
        uiEmptyView.getTextView().setText(filter);
        ((ViewGroup) fragment_order_list_listview.getParent()).addView(uiEmptyView);
        // The empty view is added to the list's parent and registered on the inner ListView, so it
        // shows whenever the adapter has no rows.
        fragment_order_list_listview.getRefreshableView().setEmptyView(uiEmptyView);
    }

    private void initRefreshConfig() {
        // PULL_FROM_START lets only pull-down gestures start a refresh.
        fragment_order_list_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fragment_order_list_listview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        fragment_order_list_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_up_refreshing_label));
        fragment_order_list_listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
    }

}
