/*
 * Shows a match's pre-game detail list, fed over a WebSocket, beneath a header view that holds the
 * user's balance and open-order count. After the view is created, a handler message delayed 2
 * seconds calls setCooperId. With a non-empty cooper id it fetches user info; with an empty one it
 * fetches only the exchange switch flag. OnProtocalFinished chains the HTTP replies: a good
 * user-info reply stores uid and balance in ByConstants, asks for the switch flag on the first
 * pass, and asks for the order count while isReqOrder is set; the switch reply then opens the
 * socket through startRequstSocket. Socket replies arrive in OnWsProtocalFinished, which fills the
 * adapter, and hiding the fragment or destroying its view closes the socket.
 */
package com.valvavio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.WsProtocalEngine;
import com.OblaVia.protocal.WsProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchDetailBeforeRequestData;
import com.OblaVia.protocal.protocalProcess.user.ExchangeSwitchResponseData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoRequestData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoResponseData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordRequestData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordResponseData;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ResponseBase;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYBKResponseData;
import com.valvavio.adapter.ZYBKSearchAdapter;
import com.valvavio.event.RefreshOrderAndAccountEvent;
import com.valvavio.interfaces.OnNoMatchDataListener;
import com.valvavio.views.ZYEventBkView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import letv.win888.com.letv_bet_lib.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZYBKBeforeFragment extends BYLBGameBaseFragment implements ProtocalEngineObserver, WsProtocalEngineObserver {

    private View mContentView;
    private ListView mRefreshableView;
    private Button mBtnNoNet;
    private ZYBKSearchAdapter adapter;
    private ZYEventBkView mZyEventBkView;
    /**
     * The single live WebSocket engine. requestData closes the old one before making a new one,
     * and it is nulled on hide and on view teardown.
     */
    private WsProtocalEngine engine;

    /**
     * Both ids come from the fragment arguments and stay empty strings when a key is absent. An
     * empty cooperId skips the user lookup, so only the switch flag is fetched.
     */
    private String matchId = "";
    String cooperId = "";

    /**
     * isLogin becomes true after a good user-info reply and makes onResume refresh balance and
     * order count. isReqOrder lets one order-count request follow a user-info reply.
     * isFirstRquestUID lets only the first good reply after a reset request the switch flag.
     */
    public boolean isLogin = false;
    public boolean isReqOrder = true;
    boolean isFirstRquestUID = true;

    /**
     * Created in initHandler and cleared in onDestroyView; message 4 is the only one it acts on.
     */
    private Handler mHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getContext();
        Bundle arguments = getArguments();
        // A key missing from the arguments leaves its default in place.
        if (arguments.containsKey("matchId")) {
            matchId = arguments.getString("matchId");
        }
        if (arguments.containsKey("cooperId")) {
            cooperId = arguments.getString("cooperId");
        }
        // Registered here and unregistered in onDestroy, so refreshOrderAndCount receives events
        // from creation to destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initData, because initData sets listeners on the list and
        // button that initViews looks up.
        mContentView = inflater.inflate(R.layout.zy_lb_fragment_item_before, container, false);
        initViews();
        initData();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initHandler();
        showPromptStatus(STATUS_LOADING);
        // Start the user/login check after a short delay
        Message message = Message.obtain();
        // Message 4 is handled in initHandler. It calls setCooperId only if
        // ByConstants.isVisibleToUser is true when it is delivered, 2000 ms later.
        message.what = 4;
        mHandler.sendMessageDelayed(message, 2000);
    }

    private void initViews() {
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);
        mBtnNoNet = (Button) mContentView.findViewById(R.id.btn_no_net);
        mRefreshableView = mListView.getRefreshableView();
        mZyEventBkView = new ZYEventBkView(getContext());
        // The header is given the same observer that OnWsProtocalFinished later hands to the
        // adapter.
        mZyEventBkView.setObserver(observer);
        mRefreshableView.addHeaderView(mZyEventBkView, null, true);
        mRefreshableView.setHeaderDividersEnabled(false);

        addFooterView(getContext(), mRefreshableView);

    }

    private void initData() {
        mBtnNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the first-pass flag, so a good user-info reply fetches the switch
                // flag again and, through that reply, reopens the socket.
                isFirstRquestUID = true;
                showPromptStatus(STATUS_LOADING);
                setCooperId(cooperId);
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh only reruns the socket request; balance and order count are not
                // refreshed here.
                requestData();
            }
        });

        adapter = new ZYBKSearchAdapter(this, 1);
        // A no-data signal from the adapter shows the data-error prompt.
        adapter.setNoMatchDataListener(new OnNoMatchDataListener() {
            @Override
            public void onNoData() {
                showPromptStatus(STATUS_DATA_ERROR);
            }
        });
        mRefreshableView.setAdapter(adapter);
    }

    @Override
    public void requestData() {
        if (activity == null) {
            activity = getContext();
        }
        // Closing the earlier engine first means a reload, retry or repeated visibility change
        // does not leave an earlier connection open.
        if (engine != null) {
            engine.closeWsConnection();
        }
        engine = new WsProtocalEngine(activity);
        engine.setObserver(this);
        MatchDetailBeforeRequestData protocalData = new MatchDetailBeforeRequestData();
        protocalData.matchId = matchId;
        protocalData.transfer = transfer;
        engine.startWebSocketRequest(SchemaDef.WS_BK_MATCH_DETAIL_BEFORE, protocalData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen refreshes balance and order count only after a good user-info
        // reply. This order request does not check isReqOrder.
        if (isLogin) {
            startRequestUserInfo();
            requestOrderCountData("LQZD");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Queued messages are dropped with the handler, so none runs after the view is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (engine != null) {
            engine.closeWsConnection();
            engine = null;
        }
        super.onDestroyView();
    }

    @Subscribe
    public void refreshOrderAndCount(RefreshOrderAndAccountEvent event) {
        Log.d("way", "refreshOrderAndCount: ");
        // Setting isReqOrder first makes the user-info reply that follows also request the order
        // count.
        isReqOrder = true;
        startRequestUserInfo();
    }

    /**
     * Requests a summary of the user's buy records for the given sport type; the reply's
     * total_unclosed becomes the header's order count. Each call builds its own ProtocalEngine
     * with this fragment as observer.
     */
    public void requestOrderCountData(String sportType) {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        UserLbBuyRecordRequestData pData = new UserLbBuyRecordRequestData();
        pData.isSummary = "1";
        pData.mode = "1";
        pData.type = "2";
        pData.sportType = sportType;
        pData.subMode = "";
        engine.startRequest(SchemaDef.USER_LB_BUY_RECORD, pData);
    }


    public void startRequestUserInfo() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        LetvUserInfoRequestData pData = new LetvUserInfoRequestData();
        pData.cooperId = cooperId;
        engine.startRequest(SchemaDef.USER_INFO, pData);
    }

    @Override
    public void setCooperId(String cooper) {
        this.cooperId = cooper;
        showPromptStatus(STATUS_LOADING);
        if (!TextUtils.isEmpty(cooper)) {
            isReqOrder = true;
            isFirstRquestUID = true;
            mZyEventBkView.setMode(0, true);
            startRequestUserInfo();
        } else {
            mZyEventBkView.setMode(0, false);
            requestSwitchFlag();
        }
    }

    @Override
    public void OnProtocalFinished(Object pResult) {
        // Every reply closes the prompt first, even one whose code is rejected below.
        showPromptStatus(STATUS_CLOSE);

        if (pResult != null && pResult instanceof LetvUserInfoResponseData) {
            LetvUserInfoResponseData result = (LetvUserInfoResponseData) pResult;
            // Only codes 10300100 and 0 count as success. Any other code leaves the login state
            // and header untouched and starts no further request.
            if (result.resCode.equals("10300100") || result.resCode.equals("0")) {
                ByConstants.uid = result.userId;
                ByConstants.accountScore = result.actBalance;
                if (isFirstRquestUID) {
                    isFirstRquestUID = false;
                    requestSwitchFlag();
                }
                isLogin = true;
                // Mode 1 shows the balance; mode 2, below, shows the order count.
                mZyEventBkView.setMoneyOrOrder(1, result.actBalance);

                if (isReqOrder) {
                    isReqOrder = false;
                    requestOrderCountData("LQZD");
                }
            }
        } else if (pResult != null && pResult instanceof UserLbBuyRecordResponseData) {
            UserLbBuyRecordResponseData result = (UserLbBuyRecordResponseData) pResult;
            if (result.commonData.result_code.equals("0") || result.commonData.result_code.equals("0000")) {
                String order_count = result.total_unclosed;
                // An empty unclosed count is shown as 0.
                if (TextUtils.isEmpty(order_count)) {
                    order_count = "0";
                }
                mZyEventBkView.setMoneyOrOrder(2, order_count);
            }
        } else if (pResult != null && pResult instanceof ExchangeSwitchResponseData) {
            ExchangeSwitchResponseData responseData = (ExchangeSwitchResponseData) pResult;
            // The exchange entry is shown only when the switch is 1 and a cooper id is set. For
            // example, switch 1 with an empty cooperId hides it.
            if (responseData.exchangeSwitch.equals("1") && !TextUtils.isEmpty(cooperId)) {
                mZyEventBkView.tvExchange.setVisibility(View.VISIBLE);
            } else {
                mZyEventBkView.tvExchange.setVisibility(View.GONE);
            }

            // The socket is opened whatever the switch value is.
            startRequstSocket();
        } else {
            // Any other result, including null, also opens the socket.
            startRequstSocket();
        }
    }

    private void requestSwitchFlag() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        // Sends a GET with no request data to a fixed address. Its reply comes back to
        // OnProtocalFinished as ExchangeSwitchResponseData.
        engine.startRequestGet(SchemaDef.EXCHANGE_SWITCH, null, "http://switch.example/api/switch.html");
    }

    @Override
    public void OnProtocalError(int pSubItem) {
        // Only error 2 shows the network-error prompt; other codes leave the current prompt on
        // screen.
        switch (pSubItem) {
            case 2:
                showPromptStatus(STATUS_NET_ERROR);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnProtocalProcess(int pSubItem) {
    }

    @Override
    public void OnWsProtocalFinished(Object pResult) {
        // The refresh is ended and the list is shown before the code checks, so a rejected reply
        // still clears the loading state.
        mListView.onRefreshComplete();
        mListView.setVisibility(View.VISIBLE);
        showPromptStatus(STATUS_CLOSE);
        if (pResult != null && pResult instanceof ResponseBase) {
            ResponseBase pData = (ResponseBase) pResult;
            if (!"0000".equals(pData.result.code) && !"0".equals(pData.result.code)) {
                return;
            }
            if (pData.responseData instanceof ZYBKResponseData) {
                ZYBKResponseData responseData = (ZYBKResponseData) pData.responseData;
                // A matchInfo status of 0 returns early and leaves the adapter's previous data in
                // place.
                if (responseData.matchInfo != null && responseData.matchInfo.status == 0) {
                    return;
                }
                handerResponseDataBk(responseData, 0);
                adapter.setData(responseData);
                if (adapter != null && observer != null) {
                    adapter.setBYLBClickObserver(observer);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initHandler() {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 4:
                            // The visibility flag is read on delivery, so a fragment hidden within
                            // the 2 seconds skips the lookup.
                            if (ByConstants.isVisibleToUser) {
                                isFirstRquestUID = true;
                                setCooperId(cooperId);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    @Override
    public void OnWsProtocalError(int pSubItem) {


        // Errors 2, 16 and 32 show the network-error prompt.
        switch (pSubItem) {
            case 2:
            case 16:
            case 32:
                showPromptStatus(STATUS_NET_ERROR);
                break;
            default:
                break;
        }
        // A running pull-to-refresh is ended after 1 second, so the spinner does not stay up after
        // a failure.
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
    public void OnWsProtocalProcess(int pSubItem) {
    }

    @Override
    public void startWebsocket() {
        // Opening the socket goes through requestData, which replaces any existing engine.
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // activity is first set in onCreate, so visibility changes before that are ignored.
        if (activity != null) {
            if (isVisibleToUser) {
                showPromptStatus(STATUS_LOADING);
                Message message = Message.obtain();
                message.what = 4;
                // initHandler recreates the handler if onDestroyView has cleared it.
                initHandler();
                mHandler.sendMessageDelayed(message, 2000);

            } else {
                // Hiding closes the socket; becoming visible again reruns the delayed check, whose
                // reply chain reopens it.
                if (engine != null) {
                    engine.closeWsConnection();
                    engine = null;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
