/*
 * Shows a football match's pre-match listing in a pull-to-refresh list, under a header view that
 * displays the user's balance, unsettled order count and an exchange entry. Loading runs as a
 * chain. A delayed message calls setCooperId, which fetches user info when a cooperId is present
 * and otherwise goes straight to the exchange-switch flag. A user-info success fetches the switch
 * flag once plus the order count, and the switch-flag reply then starts the socket. HTTP and
 * WebSocket callbacks both land here, are sorted by the type of the returned object, and boolean
 * flags decide which follow-up requests each one fires.
 */
package com.valvavio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.WsProtocalEngine;
import com.OblaVia.protocal.WsProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.oblaVia.FbMatchDetailBeforeRequestData;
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

public class ZYFBBeforeFragment extends BYLBGameBaseFragment implements ProtocalEngineObserver, WsProtocalEngineObserver {
    private ZYFBSearchAdapter adapter;
    private Button mBtnNoNet;
    private ImageView mBlankImg;
    private ZYEventFbView mZyEventFbView;
    private View mContentView;
    /**
     * The one live WebSocket engine; requestData replaces it, and it is closed and cleared when
     * the view is destroyed or the page is hidden.
     */
    private WsProtocalEngine engine;
    private String matchId = "";
    String cooperId = "";
    /**
     * Set by a successful user-info reply; onResume then refreshes balance and order count on
     * every return.
     */
    public boolean isLogin = false;
    /**
     * When true, the next successful user-info reply also requests the order count and clears this
     * flag, so each such reply fires at most one order request.
     */
    public boolean isReqOrder = true;
    /**
     * Lets only the first user-info success of a loading chain request the switch flag; the retry
     * button, the delayed message and a non-empty setCooperId set it back to true.
     */
    boolean isFirstRquestUID = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Both keys are optional; a missing key keeps the empty-string default, and an empty
        // cooperId later skips the user-info step.
        if (bundle.containsKey("matchId")) {
            matchId = bundle.getString("matchId");
        }
        if (bundle.containsKey("cooperId")) {
            cooperId = bundle.getString("cooperId");
        }
        // Paired with the unregister in onDestroy, so events arrive for the fragment's whole
        // lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        activity = getContext();
        mContentView = inflater.inflate(R.layout.zy_lb_fragment_item_before, viewGroup, false);
        initViews();
        initData();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        showPromptStatus(STATUS_LOADING);
        // Message 4 starts the loading chain two seconds later, but only if the page is visible by
        // then.
        handler.sendEmptyMessageDelayed(4, 2000);
    }

    private void initViews() {
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);
        mBlankImg = (ImageView) mContentView.findViewById(R.id.iv_blank);
        mBtnNoNet = (Button) mContentView.findViewById(R.id.btn_no_net);
        ListView listView = mListView.getRefreshableView();
        mZyEventFbView = new ZYEventFbView(getContext());
        mZyEventFbView.setObserver(observer);
        // As a list header the event view scrolls with the match rows; the same observer is later
        // handed to the adapter.
        listView.addHeaderView(mZyEventFbView, null, true);

        listView.setHeaderDividersEnabled(false);


        addFooterView(getContext(), listView);
    }

    private void initData() {
        mBtnNoNet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset so the retried user-info success requests the switch flag again and the
                // chain reaches the socket.
                isFirstRquestUID = true;
                showPromptStatus(STATUS_LOADING);
                setCooperId(cooperId);

            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        adapter = new ZYFBSearchAdapter(this, 1);
        adapter.setNoMatchDataListener(new OnNoMatchDataListener() {
            @Override
            public void onNoData() {
                // An adapter that finds no matching data switches the page to the data-error
                // prompt.
                showPromptStatus(STATUS_DATA_ERROR);
            }
        });
        mListView.setAdapter(adapter);
    }

    @Override
    public void requestData() {
        if (activity == null) {
            activity = getContext();
        }
        if (engine != null) {
            // Closing the previous connection first keeps at most one socket open across repeated
            // pull-to-refresh calls.
            engine.closeWsConnection();
        }
        engine = new WsProtocalEngine(activity);
        engine.setObserver(this);
        FbMatchDetailBeforeRequestData requestData = new FbMatchDetailBeforeRequestData();
        requestData.matchId = matchId;
        requestData.transfer = transfer;
        engine.startWebSocketRequest(SchemaDef.WS_FB_MATCH_DETAIL_BEFORE, requestData);
    }

    @Override
    public void onResume() {
        super.onResume();
        initHandler();
        if (isLogin) {
            startRequestUserInfo();
            // The order count is requested directly here, regardless of isReqOrder.
            requestOrderCountData("ZQZD");
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Dropping pending messages keeps a queued message 4 from touching views that are
            // gone; initHandler builds a new handler on resume or visibility.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (engine != null) {
            engine.closeWsConnection();
            engine = null;
        }
        super.onDestroyView();

    }

    //获取订单数
    public void requestOrderCountData(String sportType) {
        if (activity == null) {
            activity = getContext();
        }
        // Each call builds its own HTTP engine with this fragment as observer, so the reply comes
        // back through OnProtocalFinished.
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        UserLbBuyRecordRequestData requestData = new UserLbBuyRecordRequestData();
        requestData.isSummary = "1";
        requestData.mode = "1";
        requestData.type = "2";
        requestData.sportType = sportType;
        requestData.subMode = "";
        engine.startRequest(SchemaDef.USER_LB_BUY_RECORD, requestData);
    }

    //请求用户信息
    public void startRequestUserInfo() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        LetvUserInfoRequestData requestData = new LetvUserInfoRequestData();
        requestData.cooperId = cooperId;
        engine.startRequest(SchemaDef.USER_INFO, requestData);
    }


    @Override
    public void setCooperId(String cooperId) {
        this.cooperId = cooperId;
        // A non-empty id resets both flags so the coming user-info reply fetches the switch flag
        // and the order count; an empty id switches the header to its other mode and skips user
        // info.
        if (!TextUtils.isEmpty(cooperId)) {
            isReqOrder = true;
            isFirstRquestUID = true;
            mZyEventFbView.setMode(0, true);
            startRequestUserInfo();
        } else {
            mZyEventFbView.setMode(0, false);
            requestSwitchFlag();
        }
    }

    @Override
    public void OnProtocalFinished(Object data) {
        if (data != null && data instanceof LetvUserInfoResponseData) {
            LetvUserInfoResponseData responseData = (LetvUserInfoResponseData) data;
            // Any other result code does nothing, so neither the switch flag nor the socket is
            // requested and the chain stops here.
            if (responseData.resCode.equals("10300100") || responseData.resCode.equals("0")) {
                // Uid and balance go into shared static fields on ByConstants, where other code
                // can read them.
                ByConstants.uid = responseData.userId;
                ByConstants.accountScore = responseData.actBalance;
                if (isFirstRquestUID) {
                    isFirstRquestUID = false;
                    requestSwitchFlag();
                }

                isLogin = true;
                // Slot 1 of the header holds the balance; slot 2, set below, holds the unsettled
                // order count.
                mZyEventFbView.setMoneyOrOrder(1, responseData.actBalance);
                if (isReqOrder) {
                    isReqOrder = false;
                    requestOrderCountData("ZQZD");
                }
            }
        } else if (data != null && data instanceof UserLbBuyRecordResponseData) {

            UserLbBuyRecordResponseData resData = (UserLbBuyRecordResponseData) data;
            if (resData.commonData.result_code.equals("0") || resData.commonData.result_code.equals("0000")) {
                String total_unclosed = resData.total_unclosed;
                // A null or empty count is shown as "0", so the header never shows a blank.
                if (!TextUtils.isEmpty(total_unclosed)) {
                } else {
                    total_unclosed = "0";
                }
                mZyEventFbView.setMoneyOrOrder(2, total_unclosed);
            }
        } else if (data != null && data instanceof ExchangeSwitchResponseData) {
            // The entry needs both the flag "1" and a cooperId; flag "1" with an empty cooperId
            // still hides it.
            if (((ExchangeSwitchResponseData) data).exchangeSwitch.equals("1") && !TextUtils.isEmpty(cooperId)) {
                mZyEventFbView.tvExchange.setVisibility(View.VISIBLE);
            } else {
                mZyEventFbView.tvExchange.setVisibility(View.GONE);
            }
            // Whatever the flag, the socket starts next, which ends the loading chain.
            startRequstSocket();
        } else {
            // Any other reply, null included, also starts the socket, so an unrecognised response
            // does not stall the page.
            startRequstSocket();
        }
    }

    private void requestSwitchFlag() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        // A GET with no request data; the reply returns as ExchangeSwitchResponseData.
        engine.startRequestGet(SchemaDef.EXCHANGE_SWITCH, null, "http://switch.example/api/switch.html");
    }

    @Override
    public void OnProtocalError(int errorType) {
        // Only error type 2 changes the prompt; other HTTP errors leave it as it is.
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
    public void OnWsProtocalFinished(Object data) {
        // The refresh indicator and prompt are cleared for every reply, even one rejected by the
        // checks below.
        mListView.onRefreshComplete();
        mListView.setVisibility(View.VISIBLE);
        showPromptStatus(STATUS_CLOSE);
        if (data != null && data instanceof ResponseBase) {
            ResponseBase responseBase = (ResponseBase) data;
            if ("0000".equals(responseBase.result.code) || "0".equals(responseBase.result.code)) {
                if (responseBase.responseData instanceof ZYFBResponseData) {
                    ZYFBResponseData zyResponseData = (ZYFBResponseData) responseBase.responseData;
                    // A match with status 0 is not shown; missing match info still passes and the
                    // rows are rendered.
                    if (zyResponseData.matchInfo == null || zyResponseData.matchInfo.status != 0) {
                        handerResponseDataFb(zyResponseData, 0);
                        adapter.setData(zyResponseData);
                        if (adapter != null && observer != null) {
                            adapter.setBYLBClickObserver(observer);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private Handler handler = null;

    private void initHandler() {
        // Built lazily and rebuilt after onDestroyView cleared it, so code that posts messages
        // calls this first.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 4:
                            // 延迟请求
                            if (ByConstants.isVisibleToUser) {
                                isFirstRquestUID = true;
                                setCooperId(cooperId);

                            }
                            break;
                    }
                }
            };
        }
    }

    @Override
    public void OnWsProtocalError(int errorType) {
        // Error types 2, 16 and 32 show the network-error prompt with its retry button.
        switch (errorType) {
            case 2:
            case 16:
            case 32:
                showPromptStatus(STATUS_NET_ERROR);
                break;
        }
        // The pull-to-refresh indicator is closed one second after the error rather than at once.
        if (mListView.isRefreshing()) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 1000);
        }
    }

    @Override
    public void OnWsProtocalProcess(int process) {

    }

    @Override
    public void startWebsocket() {
        requestData();
    }


    // 获取当前Fragment的可视状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // activity is first set in onCreateView, so visibility changes before the view exists are
        // ignored.
        if (activity != null) {
            if (isVisibleToUser) {
                showPromptStatus(STATUS_LOADING);
                Message msg = Message.obtain();
                msg.what = 4;
                initHandler();
                handler.sendMessageDelayed(msg, 2000);
            } else {
                // Hiding closes the socket; becoming visible reopens it through the delayed
                // message and the loading chain.
                if (engine != null) {
                    engine.closeWsConnection();
                    engine = null;
                }
            }
        }
    }

    //接收刷新事件
    @Subscribe
    public void refreshOrderAndCount(RefreshOrderAndAccountEvent event) {
        // Setting the flag makes the coming user-info success also refresh the order count, so
        // both header values update.
        isReqOrder = true;
        startRequestUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
