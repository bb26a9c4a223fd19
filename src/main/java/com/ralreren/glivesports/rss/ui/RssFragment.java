/*
 * Shows the user's subscribed matches as an expandable list with three groups, filled from the
 * subscription content provider and refreshed from the network. On first view creation every
 * stored episode id is requested; when the fragment becomes visible again only ids outside the
 * finished status are requested. Each successful response is written back to the provider in one
 * batch, and then the groups are rebuilt by querying the provider again. The groups are parallel
 * lists of episode ids with a shared id-to-entity map that the adapter reads when binding rows.
 * Live changes from RssService arrive through an Observer that inserts or removes single ids
 * without reloading.
 */
package com.ralreren.glivesports.rss.ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.ViewHolder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.competition.adapter.BaseExpandableAdapter;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.db.RSSProvider;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.entity.RssListGroupEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.rss.inter.RSSServiceCallBack;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Group index matters throughout: 0 holds status 1 rows, 1 holds status 0 rows and 2 holds status
 * 2 rows. The observer, the clear button and initData all rely on this order.
 */
public class RssFragment extends BaseFragment {

    private final String TAG = "RssFragment";

    @ViewInject(R.id.rss_list)
    private ExpandableListView mExpandableListView;

    @ViewInject(R.id.rss_emptyView)
    private View emptyView;

    /**
     * Group headers; index i here matches index i of mChildList, and the adapter gets both lists
     * together.
     */
    private List<RssListGroupEntity> mGroupList = new ArrayList<>();
    /**
     * Episode ids per group, in display order. Rows are resolved to entities through
     * mMatchDetailEntityHashMap, so an id with no map entry still takes a row slot.
     */
    private List<List<String>> mChildList = new ArrayList<>();
    /**
     * Episode id to parsed match, filled by updateDB, initData and the observer. initData never
     * clears it, so entries from earlier loads stay until the observer removes them by id.
     */
    private HashMap<String, MatchDetailEntity> mMatchDetailEntityHashMap = new HashMap<>();

    private View rootView;
    private RssAdapter adapter;
    /**
     * Last parsed network response; updateDB reads it right after success() assigns it.
     */
    private List<MatchDetailEntity> matchDetailEntityList;

    SharedPreferences sp;

    /**
     * The adapter reads Setting.isScoreOpen when binding playing and finished rows. Only this key
     * refreshes that flag and redraws the list, so scores appear or hide without a reload.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("setting_key_scoreNotification".equals(key)) {
                Setting.setScorenotificationStatus(getActivity());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the observer outlives view destruction and
        // recreation. Its isAdded() check guards updates that arrive while the fragment is
        // detached.
        RssService.getInstance().addObserver(mRssObserver);
        // Needs getActivity(), which is available once onCreate runs on an attached fragment;
        // unregistered in onDestroy.
        scoreListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "onHiddenChanged hidden" + hidden);
        //如果从隐藏变成可见
        if (!hidden) {
            // Visible again: fetch fresh data only for matches not yet in the finished status,
            // rather than reloading everything as loadDatas does.
            updateDatas();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreateView() ");

        // The inflated view is cached across onCreateView calls, so injection and the full load
        // happen only once per fragment instance. onDestroyView detaches it so it can be
        // re-attached later.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rss_tab, null);
            ViewInjectUtils.inject(this, rootView);
            LogUtil.i(TAG, "onCreateView()  rootView==null");
            loadDatas();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void scoreListener() {
        // Listener registration on this instance is what lets onDestroy unregister the same
        // listener later.
        sp = getActivity().getSharedPreferences("settting_sp", getActivity().MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 记载数据
     */
    private void loadDatas() {
        // Joins every stored episode id with commas, e.g. rows a, b, c give "a,b,c" after the
        // trailing comma is removed. The result is formatted into a single multi-match URL.
        StringBuilder builder = new StringBuilder();
        Cursor cursor = getActivity().getContentResolver().query(RSSProvider.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            builder.append(cursor.getString(cursor.getColumnIndex("episode_id")) + ",");
        }
        cursor.close();
        // An empty builder means no subscriptions, so no request is sent and the empty view is
        // shown instead. The lists stay as they are.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            showProgressDialog();
            HashMap<String, String> param = new HashMap<String, String>(1);
            param.put("track", "REQUESTCODE_GET_MUlTI_RASE");
            // The request code is what success() and mistake() switch on to tell this full load
            // apart from the partial refresh.
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_MUlTI_RASE, builder.toString()))
                    .setRequestCode(REQUESTCODE_GET_MUlTI_RASE).setMethod(FProtocol.HttpMethod.GET).setPostParameters(param)
                    .build().execute();
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新未结束比赛的数据
     */
    private void updateDatas() {
        // Same request shape as loadDatas, but it is limited to rows whose match_status differs
        // from 2. Finished matches are therefore not fetched again.
        LogUtil.i(TAG, "updateDatas() ");
        StringBuilder builder = new StringBuilder();
        Cursor cursor = getActivity().getContentResolver().query(RSSProvider.CONTENT_URI, new String[]{
                "episode_id"}, "match_status<> ?", new String[]{"2"}, null);
        while (cursor.moveToNext()) {
            builder.append(cursor.getString(cursor.getColumnIndex("episode_id")) + ",");
        }
        cursor.close();
        // Nothing left to refresh. Counting all rows separately decides whether the empty view is
        // needed, since finished subscriptions may still exist.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            showProgressDialog();
            HashMap<String, String> param = new HashMap<String, String>(1);
            param.put("track", "REQUESTCODE_UPDATE_MATCH_STATUS");
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_MUlTI_RASE, builder.toString()))
                    .setRequestCode(REQUESTCODE_UPDATE_MATCH_STATUS).setMethod(FProtocol.HttpMethod.GET).setPostParameters(param)
                    .build().execute();
            emptyView.setVisibility(View.GONE);
        } else {
            Cursor allCursor = getActivity().getContentResolver().query(RSSProvider.CONTENT_URI, new String[]{
                    "episode_id"}, null, null, null);
            // A null cursor is treated as zero rows, which shows the empty view.
            int total = allCursor == null ? 0 : allCursor.getCount();
            if (allCursor != null) {
                allCursor.close();
            }
            emptyView.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes each fetched match back to its provider row, keyed by episode_id. It updates the
     * start time in milliseconds, the numeric status and the full entity as JSON. The map is
     * updated at the same time, and the list is then rebuilt from the provider.
     */
    private void updateDB() {
        LogUtil.i(TAG, "updateDB() ");
        int size = matchDetailEntityList.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        MatchDetailEntity matchDetailEntity;
        for (int i = 0; i < size; i++) {
            matchDetailEntity = matchDetailEntityList.get(i);
            mMatchDetailEntityHashMap.put(matchDetailEntity.getEpisodeId(), matchDetailEntity);
            // Yield points let the provider break the batch into smaller transactions. Rows with
            // no matching episode_id are left unchanged, because the operation only updates and
            // never inserts.
            ops.add(ContentProviderOperation.newUpdate(RSSProvider.CONTENT_URI)
                    .withValue("match_time", matchDetailEntity.getStartTime().getTime())
                    .withValue("match_status", matchDetailEntity.getStatus().getAsInt())
                    .withValue("match_json", Dao.gson.toJson(matchDetailEntity))
                    .withSelection("episode_id=?", new String[]{matchDetailEntity.getEpisodeId()})
                    .withYieldAllowed(true)
                    .build());
        }
        // Batch failures are only logged. initData still runs and shows whatever the provider
        // currently holds.
        try {
            getActivity().getContentResolver().applyBatch("com.ralreren.glivesports.rss.rssprovider", ops);
        } catch (Exception e) {
            LogUtil.e(TAG, "updateDB()xxx error" + e.toString());
        }
        LogUtil.i(TAG, "updateDB()xxx ");
        initData();
    }

    /**
     * Rebuilds all three groups from the provider, each sorted by match_time ascending. The groups
     * are for status 1, status 0, and status 2 capped at 20 rows by appending limit to the sort
     * order. Fresh list objects replace the old ones, so the adapter built afterwards never shares
     * lists with a previous adapter.
     */
    private void initData() {
        LogUtil.i(TAG, "initData() ");
        mGroupList = new ArrayList<RssListGroupEntity>();
        mChildList = new ArrayList<List<String>>();
        Cursor cursor = null;
        try {
            {
                List<String> episodeIds = new ArrayList<String>();
                RssListGroupEntity group = new RssListGroupEntity();
                group.setGroupName(getString(R.string.personal_rss_group_name_playing));
                cursor = getActivity().getContentResolver().query(RSSProvider.CONTENT_URI, null, "match_status=?", new String[]{"1"}, "match_time asc");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String episodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
                        episodeIds.add(episodeId);
                        // A row whose JSON does not parse still adds its id to the group but gets
                        // no map entry. The adapter then shows a blank row for it.
                        MatchDetailEntity matchDetailEntity = Dao.getMatchDetail(cursor.getString(cursor.getColumnIndex("match_json")));
                        if (matchDetailEntity != null) {
                            mMatchDetailEntityHashMap.put(episodeId, matchDetailEntity);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                mChildList.add(episodeIds);
                mGroupList.add(group);
            }
            {
                List<String> episodeIds = new ArrayList<String>();
                RssListGroupEntity group = new RssListGroupEntity();
                group.setGroupName(getString(R.string.personal_rss_group_name_unstart));
                cursor = getActivity().getContentResolver().query(RSSProvider.CONTENT_URI, null, "match_status=?", new String[]{"0"}, "match_time asc");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String episodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
                        episodeIds.add(episodeId);
                        MatchDetailEntity matchDetailEntity = Dao.getMatchDetail(cursor.getString(cursor.getColumnIndex("match_json")));
                        if (matchDetailEntity != null) {
                            mMatchDetailEntityHashMap.put(episodeId, matchDetailEntity);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                mChildList.add(episodeIds);
                mGroupList.add(group);
            }
            {
                List<String> episodeIds = new ArrayList<String>();
                RssListGroupEntity group = new RssListGroupEntity();
                group.setGroupName(getString(R.string.personal_rss_group_name_finished));
                // The limit is smuggled through the sort-order argument, so at most the 20
                // earliest finished matches are listed.
                cursor = getActivity().getContentResolver().query(RSSProvider.CONTENT_URI, null, "match_status=?", new String[]{"2"}, "match_time asc limit 20");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String episodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
                        episodeIds.add(episodeId);
                        MatchDetailEntity matchDetailEntity = Dao.getMatchDetail(cursor.getString(cursor.getColumnIndex("match_json")));
                        if (matchDetailEntity != null) {
                            mMatchDetailEntityHashMap.put(episodeId, matchDetailEntity);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                mChildList.add(episodeIds);
                mGroupList.add(group);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "initData" + e.toString());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs even after a partial failure, so the list always reflects what was read.
        initView();
    }

    private void initView() {
        // Removes the default expand arrow; setGroupViewData draws its own indicator and text
        // instead.
        mExpandableListView.setGroupIndicator(null);
        if (mGroupList == null) {
            mGroupList = new LinkedList<RssListGroupEntity>();
        }
        if (mChildList == null) {
            mChildList = new LinkedList<List<String>>();
        }
        // A new adapter is built on every rebuild rather than notified. This is needed because
        // initData replaced the list objects the old adapter held.
        adapter = new RssAdapter(getActivity(), mGroupList, mChildList);
        mExpandableListView.setAdapter(adapter);
    }

    @Override
    public void success(int requestCode, final String sourceData) {
        super.success(requestCode, sourceData);
        // Responses that arrive after the host is finishing are ignored, including closing the
        // progress dialog.
        if (!isFinished()) {
            closeProgressDialog();
            switch (requestCode) {
                case REQUESTCODE_GET_MUlTI_RASE:
                    matchDetailEntityList = Dao.getMatchDetailList2(sourceData);
                    // A null or empty parse leaves the provider and the current lists untouched,
                    // and no rebuild happens.
                    if (matchDetailEntityList != null && matchDetailEntityList.size() > 0) {
                        updateDB();
                    }
                    break;
                case REQUESTCODE_UPDATE_MATCH_STATUS:
                    LogUtil.i(TAG, "success REQUESTCODE_UPDATE_MATCH_STATUS() ");
                    matchDetailEntityList = Dao.getMatchDetailList2(sourceData);
                    if (matchDetailEntityList != null && matchDetailEntityList.size() > 0) {
                        updateDB();
                    }
                    break;
            }
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String response) {
        super.mistake(requestCode, responseStatus, response);
        if (!isFinished()) {
            closeProgressDialog();
            switch (requestCode) {
                case REQUESTCODE_GET_MUlTI_RASE:
                    // On a failed full load, the cached rows are shown only when this match_json
                    // filter matches no row. Otherwise the list is left unbuilt.
                    Cursor cursor = getActivity().getContentResolver().query(RSSProvider.CONTENT_URI, null, "match_json=?", new String[]{""}, null);
                    int count = cursor.getCount();
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (count == 0) {
                        initData();
                    }
                    break;
                case REQUESTCODE_UPDATE_MATCH_STATUS:
                    LogUtil.i(TAG, "updateTopicMistake REQUESTCODE_UPDATE_MATCH_STATUS() ");
                    // A failed partial refresh falls back to the rows already cached in the
                    // provider.
                    initData();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // The cached rootView must leave its old parent before onCreateView returns it
                // again, or adding it to a new container would fail.
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        RssService.getInstance().deleteObserver(mRssObserver);
        sp.unregisterOnSharedPreferenceChangeListener(listener);
        super.onDestroy();
    }

    private Observer mRssObserver = new Observer() {

        @Override
        public void update(Observable observable, Object data) {
            if (isAdded()) {
                if (data instanceof MatchDetailEntity) {
                    // Nothing is inserted until initData has built the groups, since the
                    // status-to-index mapping below needs all three lists.
                    if (mChildList.size() == 0) {
                        return;
                    }
                    MatchDetailEntity tempDetail = (MatchDetailEntity) data;
                    int currentSection = 0;
                    // Maps the status to a group index matching initData's order: PLAYING 0,
                    // UNSTARTED 1, FINISHED 2. Any other status falls through to group 0.
                    switch (tempDetail.getStatus()) {
                        case UNSTARTED:
                            currentSection = 1;
                            break;
                        case PLAYING:
                            currentSection = 0;
                            break;
                        case FINISHED:
                            currentSection = 2;
                            break;
                    }
                    List<String> rssIds = mChildList.get(currentSection);
                    // Appends first, then the loop compares against every earlier element,
                    // excluding the just-appended one. For example, with [A 10:00, B 12:00] and
                    // new C at 11:00, the list becomes [A,B,C]. At i=1 C is before B, so the tail
                    // is removed and C is inserted: [A,C,B].
                    rssIds.add(rssIds.size(), tempDetail.getEpisodeId());
                    // 按开始时间和 episodeId 插入到有序位置
                    for (int i = 0; i < rssIds.size() - 1; i++) {
                        // Ids without a parsed entity cannot be compared and are skipped. If no
                        // earlier or tied-and-smaller entry is found, the new id stays at the end.
                        MatchDetailEntity existing = mMatchDetailEntityHashMap.get(rssIds.get(i));
                        if (existing == null) {
                            continue;
                        }
                        if (tempDetail.getStartTime().before(existing.getStartTime())) {
                            rssIds.remove(rssIds.size() - 1);
                            rssIds.add(i, tempDetail.getEpisodeId());
                            break;
                        } else if (tempDetail.getStartTime().equals(existing.getStartTime()) && tempDetail.getEpisodeId().compareTo(existing.getEpisodeId()) < 0) {
                            rssIds.remove(rssIds.size() - 1);
                            rssIds.add(i, tempDetail.getEpisodeId());
                            break;
                        }
                    }
                    // Stored only after the loop, so the new entity is never compared with itself
                    // while searching for its slot.
                    mMatchDetailEntityHashMap.put(((MatchDetailEntity) data).getEpisodeId(), (MatchDetailEntity) data);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    LogUtil.i(TAG, "RssFragmentmRssObserver" + mMatchDetailEntityHashMap.size());
                } else if (data instanceof String) {
                    // A String update carries an episode id to drop; it is removed from every
                    // group because its status is not known here.
                    for (int i = 0; i < mChildList.size(); i++) {
                        List<String> rssIds = mChildList.get(i);
                        rssIds.remove(data);
                    }
                    mMatchDetailEntityHashMap.remove(data);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Emptiness is judged by the map, not by the group lists.
                    if (mMatchDetailEntityHashMap.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    LogUtil.i(TAG, "RssFragmentmRssObserver" + mMatchDetailEntityHashMap.size());
                }
            }
        }
    };

    /**
     * Binds group headers and match rows using the fragment's shared map, looked up by the id at
     * each child position. Match rows come in two layouts, depending on the entity's isVs flag.
     */
    class RssAdapter extends BaseExpandableAdapter<RssListGroupEntity, String> {

        int matchIconSize = 56;

        public RssAdapter(Context context, List<RssListGroupEntity> groupList, List<List<String>> childList) {
            super(context, groupList, childList);
            // Replaces the default 56 with the dimension resource value; this size is used for
            // both requested competitor logos.
            matchIconSize = (int) RssFragment.this.getResources().getDimension(R.dimen.img_match_logo_size);
        }

        @Override
        protected int getGroupResourceId(int groupPosition) {
            return R.layout.rss_list_group_item;
        }

        @Override
        protected int getChildResourceId(int groupPosition, int childPosition) {
            try {
                // A missing map entry throws here. It is caught, so such rows fall back to the
                // plain layout.
                if (mMatchDetailEntityHashMap.get(childList.get(groupPosition).get(childPosition)).isVs()) {
                    return R.layout.rss_list_child_vs_item;
                }
            } catch (Exception e) {
                LogUtil.e("RaseListAdapter", "getResourceId数据出错" + e.toString());
            }
            return R.layout.rss_list_child_item;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            try {
                // Must agree with getChildResourceId: type 0 is the vs layout and type 1 the plain
                // one, so recycled views match their layout.
                if (mMatchDetailEntityHashMap.get(childList.get(groupPosition).get(childPosition)).isVs()) {
                    return 0;
                }
            } catch (Exception e) {
                LogUtil.e("RaseListAdapter", "getItemViewType数据出错" + e.toString());
            }
            return 1;
        }

        @Override
        public int getChildTypeCount() {
            // Two types keep the list from handing a vs-layout view to a plain row, or the other
            // way round.
            return 2;
        }

        @Override
        protected View setGroupViewData(final int groupPosition, boolean isTabOpen, View convertView, ViewGroup parent) {
            // The listener is attached on every bind, but the clear action only shows for the
            // third group when it has children.
            ViewGroup clearContainer = ViewHolder.get(convertView, R.id.clear_container);
            clearContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已完成的
                    if (getChildrenCount(groupPosition) != 0) {
                        // Opens a confirmation only when the group has rows. On OK, finished
                        // subscriptions are cleared through RssService and then updateDatas
                        // refreshes the remaining ones.
                        new ConfirmDialog(getActivity(), getString(R.string.clear), getString(R.string.clear_prompt), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.btn_ok:
                                        RssService.getInstance().clearFinishedMatch(getActivity(), null);
                                        ORAnalyticUtil.SubmitEvent("app.subscription_deleteall");
                                        updateDatas();
                                        break;
                                }
                            }
                        }).show();
                    }
                }
            });
            if (groupPosition == 2) {
                clearContainer.setVisibility(View.VISIBLE);
            } else {
                clearContainer.setVisibility(View.GONE);
            }

            ViewGroup root = ViewHolder.get(convertView, R.id.root);
            View space = ViewHolder.get(convertView, R.id.space);
            ImageView indicator = ViewHolder.get(convertView, R.id.indicator);
            TextView indicator_text = ViewHolder.get(convertView, R.id.indicator_text);

            TextView groupTv = ViewHolder.get(convertView, R.id.grouptext);
            //找到HeaderView中的显示更多的容器
            ViewGroup indicator_container = ViewHolder.get(convertView, R.id.indicator_container);

            // Header text is the group name followed by the row count in full-width parentheses,
            // e.g. a name and 3 rows give "name（3）".
            groupTv.setText(groupList.get(groupPosition).getGroupName() + "（" + childList.get(groupPosition).size() + "）");

            // isTabOpen reflects the group's expanded state, and it switches both the arrow image
            // and the gather/more label.
            if (isTabOpen) {
                indicator.setImageResource(R.drawable.bt_up_selector);
                indicator_text.setText(getString(R.string.indicator_text_gather));
            } else {
                indicator.setImageResource(R.drawable.bt_drop_selector);
                indicator_text.setText(getString(R.string.indicator_text_more));
            }
            //如果是第一项则不显示
            if (groupPosition != 0) {
                space.setVisibility(View.VISIBLE);
            } else {
                space.setVisibility(View.GONE);
            }
            //当本组中没有item时影藏收起按钮
            if (getChildrenCount(groupPosition) == 0) {
                clearContainer.setVisibility(View.GONE);
                indicator_container.setVisibility(View.GONE);
            } else {
                indicator_container.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        protected View setChildViewData(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            View convertView = view;
            // The match_time view exists in both child layouts, so its absence means the recycled
            // view (or none) is not a child row and a fresh one is inflated.
            Object tag = ViewHolder.get(convertView, R.id.match_time);
            if (tag == null) {
                convertView = mInflater.inflate(getChildResourceId(groupPosition, childPosition), null);
            }
            final MatchDetailEntity entity = mMatchDetailEntityHashMap.get(childList.get(groupPosition).get(childPosition));
            // Without a parsed entity, a fresh empty layout is returned with no data, click or
            // context-menu listeners.
            if (entity == null) {
                convertView = mInflater.inflate(getChildResourceId(groupPosition, childPosition), null);
            } else {
                if (entity.isVs()) {
                    String home_score = "";
                    String away_score = "";
                    TextView home_name = ViewHolder.get(convertView, R.id.home_name);
                    home_name.setText("");
                    TextView away_name = ViewHolder.get(convertView, R.id.away_name);
                    away_name.setText("");
                    SimpleDraweeView home_logo = ViewHolder.get(convertView, R.id.img_home);
                    SimpleDraweeView away_logo = ViewHolder.get(convertView, R.id.img_away);
                    List<MatchDetailEntity.CompetitorsEntity> competitorsEntityList = entity.getCompetitors();
                    // The first competitor fills the home side and each later one overwrites the
                    // away side. With three competitors, the third therefore ends up shown as
                    // away.
                    for (int i = 0; i < competitorsEntityList.size(); i++) {
                        MatchDetailEntity.CompetitorsEntity competitorsEntity = competitorsEntityList.get(i);
                        if (i == 0) {
                            home_name.setText(competitorsEntity.getName());
                            home_logo.setImageURI(Uri.parse(ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio("11")
                                    .size(new ImageSpec.Size(matchIconSize, matchIconSize)).create().getImageUrl()));
                            home_score = competitorsEntity.getScore();
                        } else {
                            away_name.setText(competitorsEntity.getName());
                            away_logo.setImageURI(Uri.parse(ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio("11")
                                    .size(new ImageSpec.Size(matchIconSize, matchIconSize)).create().getImageUrl()));
                            away_score = competitorsEntity.getScore();
                        }
                    }
                    //比赛开始时间
                    TextView txt_time = ViewHolder.get(convertView, R.id.match_time);
                    String time = DateUtil.formatTime(getActivity(), entity.getStartTime());
                    txt_time.setText(time);

                    View matchScoreContainer = ViewHolder.get(convertView, R.id.match_score_container);
                    TextView matchScoreHome = ViewHolder.get(convertView, R.id.home_score);
                    TextView matchScoreAway = ViewHolder.get(convertView, R.id.away_score);
                    ImageView imgScoreVs = ViewHolder.get(convertView, R.id.img_match_score_vs);
                    // Scores are shown only for playing or finished matches when both scores are
                    // non-empty and Setting.isScoreOpen is set. Every other case shows the vs
                    // image and clears the score text, so recycled views never keep old scores.
                    switch (entity.getStatus()) {
                        case UNSTARTED:
                            imgScoreVs.setVisibility(View.VISIBLE);
                            matchScoreContainer.setVisibility(View.GONE);
                            matchScoreHome.setText("");
                            matchScoreAway.setText("");
                            break;
                        case PLAYING:
                            if (TextUtils.isEmpty(home_score) || TextUtils.isEmpty(away_score)) {
                                imgScoreVs.setVisibility(View.VISIBLE);
                                matchScoreContainer.setVisibility(View.GONE);
                                matchScoreHome.setText("");
                                matchScoreAway.setText("");
                            } else {
                                if (Setting.isScoreOpen) {
                                    imgScoreVs.setVisibility(View.GONE);
                                    matchScoreHome.setText(home_score);
                                    matchScoreAway.setText(away_score);
                                    matchScoreContainer.setVisibility(View.VISIBLE);
                                } else {
                                    imgScoreVs.setVisibility(View.VISIBLE);
                                    matchScoreContainer.setVisibility(View.GONE);
                                    matchScoreHome.setText("");
                                    matchScoreAway.setText("");
                                }
                            }
                            break;
                        case FINISHED:
                            if (TextUtils.isEmpty(home_score) || TextUtils.isEmpty(away_score)) {
                                imgScoreVs.setVisibility(View.VISIBLE);
                                matchScoreContainer.setVisibility(View.GONE);
                                matchScoreHome.setText("");
                                matchScoreAway.setText("");
                            } else {
                                if (Setting.isScoreOpen) {
                                    imgScoreVs.setVisibility(View.GONE);
                                    matchScoreHome.setText(home_score);
                                    matchScoreAway.setText(away_score);
                                    matchScoreContainer.setVisibility(View.VISIBLE);
                                } else {
                                    imgScoreVs.setVisibility(View.VISIBLE);
                                    matchScoreContainer.setVisibility(View.GONE);
                                    matchScoreHome.setText("");
                                    matchScoreAway.setText("");
                                }
                            }
                            break;
                    }

                } else {
                    SimpleDraweeView img_logo = ViewHolder.get(convertView, R.id.img_focus);
                    // Fixed 1.78 width-to-height ratio for the 960x540-named image.
                    img_logo.setAspectRatio(1.78f);
                    String logoUrl = "";
                    // Any exception while reading the image URL, e.g. a null image object, leaves
                    // logoUrl at its initial value.
                    try {
                        logoUrl = entity.getImageUrl().getImage960540();
                    } catch (Exception e) {
                    }
                    img_logo.setImageURI(Uri.parse(logoUrl));
                    //赛事名称
                    TextView txt_name = ViewHolder.get(convertView, R.id.txt_rase_name);
                    txt_name.setText(entity.getName());

                    //比赛开始时间
                    TextView txt_time = ViewHolder.get(convertView, R.id.match_time);
                    String time = DateUtil.formatTime(getActivity(), entity.getStartTime());
                    txt_time.setText(time);
                }
                // Tapping a row opens the race detail screen for that episode id.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RaceDetailActivity.class);
                        intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                        getActivity().startActivity(intent);
                    }
                });
                convertView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        // Remembers the long-pressed entity, because onContextItemSelected
                        // receives only the menu item and reads the entity from this field.
                        tempDeleteEntity = entity;
                        getActivity().getMenuInflater().inflate(R.menu.rss_list_menu, menu);
                    }
                });
            }
            return convertView;
        }
    }


    /**
     * Set only when a context menu is created on a bound row, and read by the delete action.
     */
    private MatchDetailEntity tempDeleteEntity = null;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // The list itself is not changed here; the observer's String branch is what
                // removes an id from the groups. A failed unsubscribe is ignored silently.
                if (tempDeleteEntity != null && !TextUtils.isEmpty(tempDeleteEntity.getEpisodeId())) {
                    RssService.getInstance().unSubscribe(getActivity(), tempDeleteEntity, new RSSServiceCallBack() {
                        @Override
                        public void success() {
                            ORAnalyticUtil.SubmitEvent("app.unsubscription_metab");
                        }

                        @Override
                        public void fail(int reason) {

                        }
                    });
                }
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Request codes passed to the task builder and matched in success() and mistake().
     */
    public static final int REQUESTCODE_GET_MUlTI_RASE = 1;
    public static final int REQUESTCODE_UPDATE_MATCH_STATUS = 2;
}
