/*
 * Shows the member race list in a foot-loading list that supports pull-down refresh and pull-up
 * load more. A refresh request replaces the adapter with a new one, and a load-more request
 * appends to it. page tracks the last page requested: it is advanced when a load-more request is
 * sent and rolled back if that request fails. The list is redrawn when RssService notifies its
 * observers or when either of two notification keys changes in the "settting_sp" preferences; both
 * registrations are made in onCreate and removed in onDestroy.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MemberRaceActivity extends BaseActivity {
    /**
     * The two distinct codes let success and mistake tell a first-page response from a load-more
     * response.
     */
    public static final int REQUEST_MEMBER_RACE_LIST = 1;
    public static final int REQUEST_MEMBER_RACE_LIST_MORE = 2;

    @ViewInject(R.id.member_race_list)
    private FootLoadingListView memberRaceList;
    @ViewInject(R.id.community_mine_back)
    private View back;
    @ViewInject(R.id.community_mine_title)
    private TextView title;

    /**
     * Reset to 1 whenever a refresh request is sent.
     */
    private int page = 1;
    private RaceListAdapter mRaceListAdapter;
    private List<MatchDetailEntity> matchDetailEntityList;
    /**
     * Kept in a field so onDestroy unregisters the listener from the same preferences instance.
     */
    SharedPreferences sp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_race);
        ViewInjectUtils.inject(this);
        initTitle();
        initData();
        // Paired with deleteObserver in onDestroy, so the activity stops receiving updates once it
        // is destroyed.
        RssService.getInstance().addObserver(mRssObserver);

        scoreListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RssService.getInstance().deleteObserver(mRssObserver);
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Held in a field because SharedPreferences does not keep a strong reference to its registered
     * listeners.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only these two keys trigger a redraw; changes to any other key are ignored.
            if("setting_key_scoreNotification".equals(key)){
                if(mRaceListAdapter!=null){
                    mRaceListAdapter.notifyDataSetChanged();
                }
            }

            if("setting_key_easyNotification".equals(key)){
                if(mRaceListAdapter!=null){
                    mRaceListAdapter.notifyDataSetChanged();
                }
            }

        }
    };

    private void scoreListener(){
        sp = getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    private void initTitle() {
        title.setText(getString(R.string.member_race_title));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData(boolean isMore) {
        if (isMore) {
            // The URL template takes a page index and a page size of 20. After a refresh page is
            // 1, so this requests page 2 and then sets page to 2.
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.getRaceListUrl(), page + 1, 20))
                    .setRequestCode(REQUEST_MEMBER_RACE_LIST_MORE)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
            // Incremented when the request is sent, not when it succeeds, so mistake has to undo
            // it on failure.
            page++;
        } else {
            // The refresh request uses index 0, while page is reset to 1.
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.getRaceListUrl(), 0, 20))
                    .setRequestCode(REQUEST_MEMBER_RACE_LIST)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
            page = 1;
        }
    }

    private void initData() {
        // The first page is requested before the refresh listener is attached.
        loadData(false);
        memberRaceList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        if (!isFinished()) {
            // Ends the refresh indicator for both request codes.
            memberRaceList.onRefreshComplete();
            switch (requestCode) {
                case REQUEST_MEMBER_RACE_LIST:
                    // The first page is parsed with getMemberRaces, while later pages use
                    // getMatchDetailList. A null result becomes an empty list, so the new adapter
                    // always has a list to show.
                    matchDetailEntityList = Dao.getMemberRaces(result);
                    if (matchDetailEntityList == null) {
                        matchDetailEntityList = new LinkedList<>();
                    }
                    mRaceListAdapter = new RaceListAdapter(this, matchDetailEntityList);
                    mRaceListAdapter.setFrom(RaceListAdapter.From.pageMemLive);
                    memberRaceList.setAdapter(mRaceListAdapter);
                    break;
                case REQUEST_MEMBER_RACE_LIST_MORE:
                    matchDetailEntityList = Dao.getMatchDetailList(result);
                    if (matchDetailEntityList != null) {
                        // If no first-page adapter exists yet, the load-more results are dropped.
                        if (mRaceListAdapter != null) {
                            mRaceListAdapter.addDatas(matchDetailEntityList);
                        }
                        // Only an empty page disables further loading; a null parse result leaves
                        // loading enabled.
                        if (matchDetailEntityList.size() == 0) {
                            // 没有更多了
                            memberRaceList.setCanAddMore(false);
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String result) {
        super.mistake(requestCode, status, result);
        if (requestCode == REQUEST_MEMBER_RACE_LIST_MORE) {
            // Undoes the increment made in loadData(true); this runs even when the activity has
            // finished.
            page--;
        }
        if (!isFinished()) {
            memberRaceList.onRefreshComplete();
        }
    }

    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // The adapter stays null until the first page arrives, so earlier notifications are
            // ignored.
            if (mRaceListAdapter != null) {
                mRaceListAdapter.notifyDataSetChanged();
            }
        }
    };
}
