/*
 * Shows a paged list of races for one exchange item, fetched by GET requests whose URL is built
 * from the id, type and status passed in an intent bundle. onCreate reads the bundle, adds a
 * header with a cashier button and starts the first page load. It then subscribes to RssService
 * updates and to settings changes, and both only redraw the current adapter. Responses come back
 * in success or mistake, keyed by request code: a first-page result replaces the adapter's data
 * and a later page is appended. onDestroy removes both subscriptions, which relies on
 * scoreListener having set sp during onCreate.
 */
package com.ralreren.glivesports.exchange_member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.member.ui.CashierActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EMLiveActivity extends BaseActivity {
    /**
     * Keys inside the bundle stored under extra_data_bundle;
     * EMViewAdapter.switchExchageMemberLiveActivity fills all three before starting this activity.
     */
    public static final String extra_data_bundle = "extra_data_bundle";
    public static final String extra_data_ticketId = "extra_data_ticketId";
    public static final String extra_data_status = "extra_data_status";
    public static final String extra_data_ticketType = "extra_data_ticketType";
    private TextView title;
    private View back;
    private FootLoadingListView memberRaceList;
    /**
     * status and ticketType stay null when no bundle arrives, and String.format then writes them
     * into the URL as "null"; Bundle.getString likewise gives null for a missing key, replacing
     * the "" default of ticketId.
     */
    public String status;
    public String ticketType;
    private Bundle mBundle;
    private RaceListAdapter mRaceListAdapter;
    /**
     * Request codes route each response in success and mistake: 1 replaces the list, 2 appends a
     * further page.
     */
    public static final int REQUEST_MEMBER_RACE_LIST = 1;
    public static final int REQUEST_MEMBER_RACE_LIST_MORE = 2;
    private List<MatchDetailEntity> matchDetailEntityList;
    private View mHeaderView;
    /**
     * Last page requested. A refresh resets it to 1, and load-more pre-increments it, so the first
     * load-more asks for page 2; a failed load-more steps it back, so the next one asks again.
     */
    private int page = 1;
    public String ticketId = "";
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mBundle = intent.getBundleExtra(extra_data_bundle);
            if (mBundle != null) {
                ticketId = mBundle.getString(extra_data_ticketId);
                status = mBundle.getString(extra_data_status);
                ticketType = mBundle.getString(extra_data_ticketType);
            }
        }
        setContentView(R.layout.activity_member_race);
        title = (TextView) findViewById(R.id.community_mine_title);
        back = findViewById(R.id.community_mine_back);
        memberRaceList = (FootLoadingListView) findViewById(R.id.member_race_list);
        ViewInjectUtils.inject(this);
        // The header goes onto the inner ListView before any adapter exists, because setData only
        // attaches the adapter after the first response.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.exchage_live_fragment_header_layout, null);
        memberRaceList.getRefreshableView().addHeaderView(mHeaderView);
        View btn = mHeaderView.findViewById(R.id.exchage_member_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EMLiveActivity.this, CashierActivity.class);
                // Opens the cashier screen with request code 100, then records the exposure under
                // this class's simple name.
                EMLiveActivity.this.startActivityForResult(intent, 100);
                ORAnalyticUtil.SubmitEvent("myExchange");
                MemberService.getInstance().memberCashierExposeReport(EMLiveActivity.class.getSimpleName(), "12");
            }
        });
        // initData shows the progress dialog and fires the first request before the RSS and
        // preference subscriptions are registered.
        initTitle();
        initData();
        RssService.getInstance().addObserver(mRssObserver);
        scoreListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RssService.getInstance().deleteObserver(mRssObserver);
        // sp is only assigned in scoreListener, so this unregister depends on onCreate having run
        // to its end.
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; only the
     * two notification keys trigger a redraw, and all other keys are ignored.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedSettingPreference, String key) {
            if ("setting_key_scoreNotification".equals(key)) {
                if (mRaceListAdapter != null)
                    mRaceListAdapter.notifyDataSetChanged();
            }
            if ("setting_key_easyNotification".equals(key)) {
                if (mRaceListAdapter != null)
                    mRaceListAdapter.notifyDataSetChanged();
            }
        }
    };

    private void scoreListener() {
        sp = this.getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    private void initTitle() {
        title.setText(getString(R.string.exchage_member_live_title));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The argument order (page, pageSize, id, ticketType, status) must match the placeholders in
     * URL_EXCHAGE_MEMBER_LIVE_URL.
     */
    private String getUrl(int page, int pageSize, String id, String ticketType, String status) {
        return String.format(Constants.LeUrls.URL_EXCHAGE_MEMBER_LIVE_URL, page, pageSize, id, ticketType, status);
    }

    /**
     * Both branches ask for 20 rows. For example, after a refresh page is 1, and two load-mores
     * then request pages 2 and 3.
     */
    private void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            String url = getUrl(++page, 20, ticketId, ticketType, status);
            getNewTaskBuilder().setPath(url).setRequestCode(REQUEST_MEMBER_RACE_LIST_MORE).setMethod(FProtocol.HttpMethod
                    .GET).build().execute();
        } else {
            String url = getUrl(1, 20, ticketId, ticketType, status);
            getNewTaskBuilder().setPath(url).setRequestCode(REQUEST_MEMBER_RACE_LIST).setMethod(FProtocol.HttpMethod
                    .GET).build().execute();
            // The refresh URL already uses a literal 1; page is reset afterwards so the next
            // load-more goes back to page 2.
            page = 1;
        }
    }

    private void initData() {
        // The dialog is closed in both success and mistake, so every outcome of this first load
        // dismisses it.
        showProgressDialog();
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

    /**
     * Fires on RssService updates and only redraws the rows already in the adapter; nothing is
     * reloaded.
     */
    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (mRaceListAdapter != null) {
                mRaceListAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Creates the list and adapter lazily. The adapter is bound to the list object that exists at
     * that moment, so later first-page results are handed over through mRaceListAdapter.setData,
     * because the field is reassigned.
     */
    private void setData() {
        if (matchDetailEntityList == null) {
            matchDetailEntityList = new LinkedList<>();
        }
        if (mRaceListAdapter == null) {
            mRaceListAdapter = new RaceListAdapter(this, matchDetailEntityList);
            mRaceListAdapter.setFrom(RaceListAdapter.From.pageMyExchange);
            memberRaceList.setAdapter(mRaceListAdapter);
        }
    }


    @Override
    public void success(int requestCode, String data) {
        super.success(requestCode, data);
        // Skips all view work once the activity is finishing, so a late response doesn't touch
        // views that are being torn down.
        if (!isFinished()) {
            memberRaceList.onRefreshComplete();
            closeProgressDialog();
            switch (requestCode) {
                case REQUEST_MEMBER_RACE_LIST:
                    // A null parse becomes an empty list, so neither the adapter nor setData ever
                    // receives null.
                    matchDetailEntityList = Dao.getMemberRaces(data);
                    if (matchDetailEntityList == null) {
                        matchDetailEntityList = new LinkedList<>();
                    }
                    // On the first response the adapter doesn't exist yet; setData then creates it
                    // around this list, and on later refreshes this branch swaps the data instead.
                    if (mRaceListAdapter != null) {
                        mRaceListAdapter.setData(matchDetailEntityList);
                    }
                    setData();
                    // Type "2" is treated as a single page, so pull-up loading is switched off.
                    if ("2".equals(ticketType)) {
                        memberRaceList.setCanAddMore(false);
                    }
                    break;
                case REQUEST_MEMBER_RACE_LIST_MORE:
                    // The field now holds only the new page. An empty page turns off load-more,
                    // while a null result changes nothing and leaves page at its incremented
                    // value.
                    matchDetailEntityList = Dao.getMatchDetailList(data);
                    if (matchDetailEntityList != null) {
                        if (mRaceListAdapter != null) {
                            mRaceListAdapter.addDatas(matchDetailEntityList);
                        }
                        if (matchDetailEntityList.size() == 0) {
                            memberRaceList.setCanAddMore(false);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus errorStatus, String errorMsg) {
        super.mistake(requestCode, errorStatus, errorMsg);
        // Stepped back before the isFinished check, so the counter is corrected even when the
        // screen is closing.
        if (requestCode == REQUEST_MEMBER_RACE_LIST_MORE) {
            page--;
        }
        if (!isFinished()) {
            memberRaceList.onRefreshComplete();
            closeProgressDialog();
            // Guarantees an adapter, backed by an empty list, even when the very first load
            // failed.
            setData();
        }
    }
}
