/*
 * Shows one football match found by search: a header view with match info and live/pre-match tabs
 * sits above a pull-to-refresh list fed by ZYFBSearchAdapter. Loading is a chain of requests whose
 * replies all return to OnProtocalFinished and are told apart by type. setCooperId starts either a
 * user-info request (non-empty cooperId) or the switch-flag request. An accepted user-info reply
 * stores uid and balance and may request the switch flag and the unclosed order count. The
 * switch-flag reply sets the exchange view and then loads the match detail. The flags isReqMatch
 * and isReqOrder choose which follow-up requests a user-info reply triggers.
 */
package com.valvavio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.oblaVia.FbMatchDetailSearchRequestData;
import com.OblaVia.protocal.protocalProcess.user.ExchangeSwitchResponseData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoRequestData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoResponseData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordRequestData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordResponseData;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ResponseBase;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYFBResponseData;
import com.valvavio.adapter.ZYFBSearchAdapter;
import com.valvavio.event.RefreshOrderAndAccountEvent;
import com.valvavio.interfaces.OnNoMatchDataListener;
import com.valvavio.views.ZYEventFbView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import letv.win888.com.letv_bet_lib.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 这只是搜索某场用，切勿替代原有的足彩和滚球
 */
public class ZYFBSearchFragment extends BYLBGameBaseFragment implements ProtocalEngineObserver {

    /**
     * Created in initData; the header tab listeners use it only when clicked, after initData has
     * run.
     */
    ZYFBSearchAdapter adapter;
    private View mContentView;
    private PullToRefreshListView mListView;
    private Button mBtnNoNet;

    /**
     * Taken from the "matchId" argument; stays empty if absent and is sent as the match-detail
     * request key.
     */
    private String matchId = "";

    ZYEventFbView mZyEventFbView;
    /**
     * Taken from the "cooperId" argument. When empty, no user-info request is made and the
     * exchange view stays hidden.
     */
    String cooperId = "";

    /**
     * Set to true only after an accepted user-info reply; onResume uses it to refresh balance and
     * order count.
     */
    public boolean isLogin = false;

    /**
     * One-shot flag: when true, the next accepted user-info reply also requests the unclosed order
     * count, then resets it to false.
     */
    boolean isReqOrder = true;
    /**
     * When true, a user-info reply (accepted or not) requests the switch flag, whose reply reloads
     * the match detail; pull-to-refresh clears it so only account data reloads.
     */
    boolean isReqMatch = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; missing keys keep the empty
        // defaults.
        Bundle arg = getArguments();
        if (arg.containsKey("matchId")) {
            matchId = arg.getString("matchId");
        }
        if (arg.containsKey("cooperId")) {
            cooperId = arg.getString("cooperId");
        }
        // Paired with the unregister in onDestroy so refreshOrderAndCount receives events while
        // the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // activity is inherited and serves as the context for every request and toast; it is set
        // here because the request methods may run before it is otherwise assigned.
        activity = getContext();
        mContentView = inflater.inflate(R.layout.zy_lb_fragment_item_fb, container, false);

        // initViews must run first because initData wires listeners onto mListView and mBtnNoNet,
        // which initViews looks up.
        initViews();
        initData();

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the view exists, because setCooperId updates mZyEventFbView
        // and the prompt status.
        setCooperId(cooperId);
    }


    private void initViews() {

        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);
        mBtnNoNet = (Button) mContentView.findViewById(R.id.btn_no_net);

        ListView lv = mListView.getRefreshableView();

        // The header starts with the live tab selected and the pre-match tab cleared.
        mZyEventFbView = new ZYEventFbView(getContext());
        mZyEventFbView.setObserver(observer);
        mZyEventFbView.btnLive.setSelected(true);
        mZyEventFbView.btnBefore.setSelected(false);
        initSearchPlayList();
        // The header becomes the list's first row, so it scrolls together with the match items.
        lv.addHeaderView(mZyEventFbView, null, true);
        lv.setHeaderDividersEnabled(false);

        addFooterView(getContext(), lv);

    }


    private void initSearchPlayList() {
        mZyEventFbView.llForSearch.setVisibility(View.VISIBLE);

        mZyEventFbView.btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mZyEventFbView.btnLive.setSelected(true);
                mZyEventFbView.btnBefore.setSelected(false);
                // The live tab passes false and the pre-match tab passes true to setSearchList,
                // and the adapter then redraws.
                adapter.setSearchList(false);
                adapter.notifyDataSetChanged();
            }
        });
        mZyEventFbView.btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mZyEventFbView.btnLive.setSelected(false);
                mZyEventFbView.btnBefore.setSelected(true);
                adapter.setSearchList(true);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initData() {

        mBtnNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error prompt and forces isReqMatch so the whole chain, including
                // the match detail, runs again.
                showPromptStatus(STATUS_CLOSE);
                isReqMatch = true;
                setCooperId(cooperId);
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh reloads balance and order count but clears isReqMatch, so the
                // match detail is not requested again.
                isReqOrder = true;
                isReqMatch = false;
                startRequestUserInfo();
            }
        });
        adapter = new ZYFBSearchAdapter(this, 3);
        // When the adapter reports no match data, the fragment shows the data-error prompt.
        adapter.setNoMatchDataListener(new OnNoMatchDataListener() {
            @Override
            public void onNoData() {
                showPromptStatus(STATUS_DATA_ERROR);
            }
        });
        mListView.setAdapter(adapter);
    }

    @Override
    public void requestData() {
        // Falls back to getContext when this runs before onCreateView has set activity.
        if (activity == null) {
            activity = getContext();
        }
        // Each request gets a new engine with this fragment as observer, so every reply lands in
        // OnProtocalFinished.
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        FbMatchDetailSearchRequestData zyfbData = new FbMatchDetailSearchRequestData();
        zyfbData.matchId = matchId;
        engine.startRequest(SchemaDef.FB_SEARCH_MATCH_DETAIL, zyfbData);
    }

    public void requestOrderCountData(String lotteryCode) {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        UserLbBuyRecordRequestData subData = new UserLbBuyRecordRequestData();
        subData.isSummary = "1";
        subData.mode = "1";
        subData.type = "2";
        // lotteryCode becomes sportType; the other fields are fixed values for a summary count of
        // unclosed orders.
        subData.sportType = lotteryCode;
        subData.subMode = "";
        engine.startRequest(SchemaDef.USER_LB_BUY_RECORD, subData);
    }

    public void startRequestUserInfo() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        LetvUserInfoRequestData requestData = new LetvUserInfoRequestData();
        // The current cooperId identifies the user whose balance is fetched.
        requestData.cooperId = cooperId;
        engine.startRequest(SchemaDef.USER_INFO, requestData);
    }

    @Override
    public void OnProtocalFinished(Object data) {

        // Every reply, whatever its type, ends the pull-to-refresh animation and hides the prompt
        // before it is handled.
        mListView.onRefreshComplete();
        showPromptStatus(STATUS_CLOSE);

        if (data != null && data instanceof ResponseBase) {
            ResponseBase subData = (ResponseBase) data;
            // Match detail is accepted when the code is "0000" or "0" and the payload is
            // ZYFBResponseData; otherwise the server message is shown as a toast.
            if (("0000".equals(subData.result.code) || "0".equals(subData.result.code)) && subData.responseData instanceof ZYFBResponseData) {

                ZYFBResponseData zyfbData = (ZYFBResponseData) subData.responseData;

                mZyEventFbView.setMatchInfo(zyfbData.matchInfo);

                //玩法明细详情
                mZyEventFbView.initRecyclerView(zyfbData.eventInfo);

                // The adapter receives the whole response and the inherited click observer, so
                // item clicks reach the same handler as the header.
                adapter.setData(zyfbData);
                if (adapter != null && observer != null) {
                    adapter.setBYLBClickObserver(observer);
                }
                adapter.notifyDataSetChanged();

            } else {
                if (activity == null) {
                    activity = getContext();
                }
                Toast.makeText(activity, subData.result.msg, Toast.LENGTH_SHORT).show();
            }
        } else if (data != null && data instanceof LetvUserInfoResponseData) {
            LetvUserInfoResponseData subData = (LetvUserInfoResponseData) data;

            // Only "10300100" or "0" are accepted. Any other code leaves isLogin unchanged and
            // requests only the switch flag, if isReqMatch is set.
            if (subData.resCode.equals("10300100") || subData.resCode.equals("0")) {
                // Stored in the shared static ByConstants so other screens can read the user id
                // and balance.
                ByConstants.uid = subData.userId;
                ByConstants.accountScore = subData.actBalance;
                if (isReqMatch) {
                    requestSwitchFlag();
                }
                isLogin = true;

                // Mode 1 of setMoneyOrOrder shows the account balance in the header.
                mZyEventFbView.setMoneyOrOrder(1, subData.actBalance);
                //获取未结订单
                if (isReqOrder) {
                    requestOrderCountData("ZQZD"); //竟博足球未结订单个数
                    isReqOrder = false;
                }
            } else if (isReqMatch) {
                requestSwitchFlag();
            }
        } else if (data != null && data instanceof UserLbBuyRecordResponseData) {
            UserLbBuyRecordResponseData subData = (UserLbBuyRecordResponseData) data;
            if (subData.commonData.result_code.equals("0") || subData.commonData.result_code.equals("0000")) {
                // An empty total_unclosed is shown as "0".
                String oderCount = !TextUtils.isEmpty(subData.total_unclosed) ? subData.total_unclosed : "0";

                // Mode 2 shows the unclosed order count in the header.
                mZyEventFbView.setMoneyOrOrder(2, oderCount);
            }
        } else if (data != null && data instanceof ExchangeSwitchResponseData) {
            ExchangeSwitchResponseData subData = (ExchangeSwitchResponseData) data;
            // The exchange view is shown only when the switch is "1" and a cooperId is present.
            if (subData.exchangeSwitch.equals("1") && !TextUtils.isEmpty(cooperId)) {
                mZyEventFbView.tvExchange.setVisibility(View.VISIBLE);
            } else {
                mZyEventFbView.tvExchange.setVisibility(View.GONE);
            }
            // The match detail is requested only here, so every path that loads the match goes
            // through the switch-flag reply.
            requestData();
        } else {
            // A null or unrecognised reply starts the inherited socket connection instead.
            startRequstSocket();
        }
    }

    private void requestSwitchFlag() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);

        // Sent as a GET with no request data to a fixed address; the reply comes back as
        // ExchangeSwitchResponseData.
        engine.startRequestGet(SchemaDef.EXCHANGE_SWITCH, null, "http://switch.example/api/switch.html");

    }

    @Override
    public void OnProtocalError(int errorType) {
        // Only error type 2 shows the network-error prompt; other types change nothing on screen.
        switch (errorType) {
            case 2:
                showPromptStatus(STATUS_NET_ERROR);
                break;
        }
    }

    @Override
    public void OnProtocalProcess(int process) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only after a successful login reply, and requests the order count directly
        // instead of through isReqOrder.
        if (isLogin) {
            startRequestUserInfo();
            requestOrderCountData("ZQZD");
        }
    }


    /**
     * For example, a non-empty cooperId sets both flags, requests user info and shows the header
     * in its logged-in mode; an empty one skips user info and goes straight to the switch flag.
     */
    @Override
    public void setCooperId(String cooperId) {
        this.cooperId = cooperId;
        showPromptStatus(STATUS_LOADING);
        if (!TextUtils.isEmpty(cooperId)) {
            isReqOrder = true;
            isReqMatch = true;
            startRequestUserInfo();
            mZyEventFbView.setMode(2, true);
        } else {
            requestSwitchFlag();
            mZyEventFbView.setMode(2, false);
        }
    }

    @Override
    public void startWebsocket() {

    }

    @Subscribe
    public void refreshOrderAndCount(RefreshOrderAndAccountEvent event) {
        // Forces the order count to reload with the next user-info reply and leaves isReqMatch
        // unchanged, so the match is reloaded only if it was already set.
        isReqOrder = true;
        startRequestUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
