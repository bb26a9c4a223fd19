/*
 * Shows the pre-match detail list for one match and lets the user place bets on it. Two seconds
 * after the view is created, or after the page becomes visible, message 4 starts a chain if
 * AppSession.ready is set: a user-info request when cooperId is non-empty, then a switch request,
 * then startRequstSocket. Every reply to these HTTP requests comes back through
 * OnProtocalFinished. Match data arrives over a websocket in OnWsProtocalFinished and is handed to
 * the adapter, and message 1 then has the adapter call ChangingOdds. The handler and the websocket
 * engine are state shared across the lifecycle callbacks and are torn down when the view is
 * destroyed.
 */
package com.valvavio.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;
import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol;
import com.valvavio.factory.BYLBClickObserver;
import com.valvavio.utils.BYLBGotoOrderRequest;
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

import com.OblaVia.AppSession;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.WsProtocalEngineObserver;
import com.OblaVia.protocal.WsProtocalEngine;
import com.OblaVia.protocal.protocalProcess.account.ChangeTypeResponse;
import com.OblaVia.protocal.protocalProcess.account.OrderCountRequest;
import com.OblaVia.protocal.protocalProcess.account.OrderCountResponse;
import com.OblaVia.protocal.protocalProcess.account.UserInfoRequest;
import com.OblaVia.protocal.protocalProcess.account.UserInfoResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchData;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchRequest;
import com.valvavio.adapter.BY_LB_FB_BeforeAdapter;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import letv.win888.com.letv_bet_lib.R;

/***
 * 未开赛
 *
 */
public class BYItemFBBeforeFragment extends BYLBGameBaseFragment implements
        ProtocalEngineObserver, WsProtocalEngineObserver {

    /**
     * Sent with every websocket match request. It is reset to empty each time the view is created
     * and is then taken from the "matchId" argument if that key is present.
     */
    private String matchId = "";

    /**
     * The single live websocket engine. requestData disconnects any previous one before replacing
     * it, and it is dropped when the view is destroyed or the page is hidden.
     */
    private WsProtocalEngine engine;

    /**
     * An empty instance given to the adapter at creation. Later socket results reach the adapter
     * through setMatchData.
     */
    private MatchData matchData;

    BY_LB_FB_BeforeAdapter adapter;

    ImageView blankImg;
    Button nonet_btn;
    /**
     * When non-empty, user info is requested before the switch request. When empty, setCooperId
     * goes straight to the switch request.
     */
    String cooperId = "";

    public boolean isLogin = false;
    /**
     * Cleared once the first successful user info triggers the order-count request. setCooperId
     * with a non-empty id sets it again.
     */
    public boolean isReqOrder = true; //标识是否请求未结算订单

    /**
     * The retry button and message 4 set it back to true, so the switch request runs again after
     * the next successful user info.
     */
    boolean isFirstRquestUID = true;// 首次获取用户信息成功后请求开关

    /**
     * Holds the order count from the last accepted OrderCountResponse, or "0" when that count was
     * empty.
     */
    public String orderStr = "";
    public String moneyStr = "";

    /**
     * Created lazily by initHandler and set to null in onDestroyView, so code that checks for null
     * skips posting after teardown.
     */
    private Handler handler = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getContext();
        View root = inflater.inflate(R.layout.by_lb_fragment_item_before, container,
                false);
        listView = (PullToRefreshListView) root.findViewById(R.id.listView);

        blankImg = (ImageView) root.findViewById(R.id.blankImg);

        nonet_btn = (Button) root.findViewById(R.id.nonet_btn);

        // Retry clears the no-network state, restarts the loading animation and reruns the whole
        // login, switch and socket chain with the current cooperId.
        nonet_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                blankImg.setVisibility(View.GONE);
                nonet_btn.setVisibility(View.GONE);
                isFirstRquestUID = true;
                startFAImageView();
                setCooperId(cooperId);
            }
        });

        initFAImageView(activity, root);

        // State is reset here because the view can be recreated while this fragment instance stays
        // alive.
        isLogin = false;
        isReqOrder = true;
        cooperId = "";
        matchId = "";
        matchData = new MatchData();

        initBysConstantData();

        // Arguments override the empty defaults only when their keys exist.
        Bundle bundle = getArguments();
        if (bundle.containsKey("matchId")) {
            matchId = bundle.getString("matchId");
        }
        if (bundle.containsKey("cooperId")) {
            cooperId = bundle.getString("cooperId");
        }

        adapter = new BY_LB_FB_BeforeAdapter(this, activity, matchData);
        listView.setAdapter(adapter);

        // The handler must exist before message 4 is posted just below.
        initHandler();
        startFAImageView();
        // After 2000 ms, handleMessage calls setCooperId only if AppSession.ready is set. If it is
        // not, the message is dropped and nothing posts it again.
        Message message = Message.obtain();
        message.what = 4;
        handler.sendMessageDelayed(message, 2000);
        SetPullListener();

        return root;
    }

    /***
     * 设置下拉刷新
     */
    private void SetPullListener() {
        // A pull reconnects with a fresh engine. The spinner ends in OnWsProtocalFinished, or one
        // second after an error.
        listView.setOnRefreshListener(new com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
    }

    /**
     * true hides the list and shows the blank picture. false shows the list. Both cases hide the
     * retry button.
     */
    public void isBlank(boolean isBlank) {
        if (isBlank) {
            listView.setVisibility(View.GONE);
            nonet_btn.setVisibility(View.GONE);
            blankImg.setVisibility(View.VISIBLE);
            blankImg.setBackgroundResource(R.drawable.by_lb_blank_before);
        } else {
            listView.setVisibility(View.VISIBLE);
            blankImg.setVisibility(View.GONE);
            nonet_btn.setVisibility(View.GONE);
        }
    }

    /***
     * 启动Socket
     */
    @Override
    public void requestData() {

        // Falls back to getContext when activity is not set yet; the other request methods do the
        // same.
        if (activity == null) {
            activity = getContext();
        }
        // Disconnecting the old engine first keeps a single socket delivering to this fragment
        // instead of two.
        if (null != engine) {
            engine.disconnect();
        }
        engine = new WsProtocalEngine(activity);
        engine.setListener(this);

        MatchRequest request = new MatchRequest();
        request.matchId = matchId;
        request.transfer = transfer;
        engine.dispatch(SchemaDef.WS_FB_MATCH_DETAIL_BEFORE, request);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The handler is recreated here because onDestroyView sets it to null.
        initHandler();

        // The unsettled order count is refreshed on return only after a successful user-info reply
        // has set isLogin.
        if (isLogin)
        {
            requestOrderCountData("ZQZD");
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        adapter.isFirst = true;

        // Removing pending messages 1 and 4 stops them running against a destroyed view. With the
        // handler null, setUserVisibleHint skips posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != engine) {
            engine.disconnect();
            engine = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取未结算订单数
     *
     * @param type 订单类型
     */
    public void requestOrderCountData(String type) {

        if (activity == null) {
            activity = getContext();
        }
        // Each call builds its own ProtocalEngine with this fragment as the callback. The result
        // comes back to OnProtocalFinished as an OrderCountResponse.
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);

        OrderCountRequest req = new OrderCountRequest();// 获取未结算订单数
        req.userId = "1";
        req.source = "1";
        req.sessionType = "2";
        req.orderType = type;
        req.userKey = "";
        engine.dispatch(SchemaDef.USER_LB_BUY_RECORD, req);
    }

    /**
     * 请求用户信息
     */
    public void startRequestUserInfo() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);

        UserInfoRequest req = new UserInfoRequest();// 请求用户信息
        req.cooperId = cooperId;
        engine.dispatch(SchemaDef.USER_INFO, req);
    }

    /******************
     * 设置UID
     *****************/
    @Override
    public void setCooperId(String id) {

        // A non-empty id re-arms both flags and requests user info, whose reply then leads on to
        // the switch request. An empty id skips login and requests the switch directly.
        this.cooperId = id;
        if (!TextUtils.isEmpty(cooperId)) {
            isReqOrder = true;
            isFirstRquestUID = true;

            startRequestUserInfo();//请求用户信息

        } else {
            requestSwitchFlag();// 请求开关，请求socket
        }
    }

    /*******************
     * 请求结果回调
     *****************/
    @Override
    public void OnProtocalFinished(Object object) {
        if (object != null && object instanceof UserInfoResponse) {
            UserInfoResponse response = (UserInfoResponse) object;
            // Only codes "10300100" and "0" are accepted. Any other code is ignored, so isLogin,
            // the balance and the flags stay unchanged.
            if (response.code.equals("10300100") || response.code.equals("0")) {
                AppSession.nickname = response.nickname;// 昵称
                AppSession.balance = response.balance;// 帐户余额
                // Only the first success after the flag is re-armed requests the switch. Later
                // successes just update the nickname and balance.
                if (isFirstRquestUID) {
                    isFirstRquestUID = false;
                    requestSwitchFlag();// 请求开关，请求socket
                }
                isLogin = true;
                moneyStr = response.balance;
                if (isReqOrder) {// 是否请求未结算订单数
                    isReqOrder = false;
                    requestOrderCountData("ZQZD");// 请求未结算订单数
                }
            }
        } else if (object != null && object instanceof OrderCountResponse) {
            OrderCountResponse response = (OrderCountResponse) object;
            // "0" and "0000" are both accepted as success. Other result codes leave orderStr as it
            // was.
            if (response.header.result_code.equals("0") || response.header.result_code.equals("0000")) {
                if (!TextUtils.isEmpty(response.orderCount)) {
                    orderStr = response.orderCount;
                } else {
                    orderStr = "0";
                }
                adapter.notifyDataSetChanged();
            }
        } else if (object != null && object instanceof ChangeTypeResponse) {
            ChangeTypeResponse response = (ChangeTypeResponse) object;
            // The type from the switch reply is stored on the adapter before the socket starts.
            adapter.type = response.type;
            startRequstSocket();// 启动Socket
        } else {
            // Any other object, null included, also starts the socket, so the chain continues
            // whatever type the switch reply parses to.
            startRequstSocket();// 启动Socket
        }
    }

    /***
     * 请求开关，请求socket
     */
    private void requestSwitchFlag() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);
        // Sends the switch request with no parameters to a fixed address. The reply is handled in
        // OnProtocalFinished.
        engine.dispatchWithParams(SchemaDef.EXCHANGE_SWITCH, null,
                "http://jc.betting.example/api/switch.html");
    }

    @Override
    public void OnProtocalError(int code) {
        // Only code 2 is acted on: the loading animation stops and the no-network picture and
        // retry button appear. Other codes are ignored.
        switch (code) {
            case 2:
                closeFAImageView();
                listView.setVisibility(View.GONE);
                nonet_btn.setVisibility(View.VISIBLE);
                blankImg.setVisibility(View.VISIBLE);
                blankImg.setBackgroundResource(R.drawable.by_lb_nonet);

                break;

            default:
                break;
        }
    }

    public void OnProtocalProcess(int arg0) {

    }

    /***
     * Socket数据返回
     */
    @Override
    public void OnWsProtocalFinished(Object object) {
        // The refresh spinner ends and the list is shown for every message, before its type is
        // checked.
        listView.onRefreshComplete();
        listView.setVisibility(View.VISIBLE);
        // 比赛信息
        if (object != null && object instanceof MatchData) {
            closeFAImageView();
            MatchData response = (MatchData) object;

            if (response.header.result_code.equals("0")) {// 此值为0 正确
                // Data is applied only when result_code is "0" and either matchInfo is missing or
                // its status is not 0. A status of 0 leaves the current list data as it is.
                if (response.matchInfo == null || response.matchInfo.status != 0) {
                    adapter.setMatchData(response);
                    adapter.notifyDataSetChanged();

                    // 500 ms after the new data is set, message 1 makes the adapter run
                    // ChangingOdds.
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessageDelayed(message, 500);
                }

            }
        }

    }

    @Override
    public void OnWsProtocalError(int code) {

        // Codes 2, 16 and 32 all show the no-network state with the retry button. Other codes
        // change nothing on screen.
        switch (code) {
            case 2:
            case 16:
            case 32:
                listView.setVisibility(View.GONE);
                nonet_btn.setVisibility(View.VISIBLE);
                blankImg.setVisibility(View.VISIBLE);
                blankImg.setBackgroundResource(R.drawable.by_lb_nonet);
                break;
            default:
                break;
        }
        // The spinner is stopped one second later, and only if a refresh is running.
        if (listView.isRefreshing()) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 1000);
        }
    }

    @Override
    public void OnWsProtocalProcess(int arg0) {
    }

    @Override
    public void startWebsocket() {
        requestData();

    }

    private void initHandler() {
        // Builds the handler only when none exists, so repeated onResume calls keep the same
        // handler and its pending messages.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 1:
                            adapter.ChangingOdds();
                            break;
                        case 4:
                            if (AppSession.ready) {
                                isFirstRquestUID = true;
                                setCooperId(cooperId);// 获取是否已经登陆、 socket请求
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null activity means onCreateView has not run yet, so nothing happens. Hiding the page
        // closes the socket. Showing it again posts message 4, which leads back to the socket
        // through the chain.
        if (activity != null) {
            if (isVisibleToUser) {
                startFAImageView();

                Message message = Message.obtain();
                message.what = 4;
                if (handler != null) {
                    handler.sendMessageDelayed(message, 2000);
                }
            } else {
                if (null != engine) {
                    engine.disconnect();
                    engine = null;
                }
            }

        }
    }



    /**
     * Takes a bet on the option the adapter has just prepared (its subOrder and limit): a sealed
     * play type (status 1) takes none; otherwise a dialog asks the amount, which must be at least
     * 1 and, in the money mode, within the balance, and the order is placed.
     */
    public void showPopupWindow(int playMode, int status, boolean booking, View anchor) {
        // A sealed play type (status 1) shows a toast and takes no bet.
        if (status == 1) {
            Toast.makeText(activity, "已封盘", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sub-order is read from the adapter when this method is called, and the stake is
        // later written into that same object.
        final BetOrderProtocol.BetSubOrder subOrder = adapter.subOrder;
        final EditText amount = new EditText(activity);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle(subOrder.odds)
                .setView(amount)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String stake = amount.getText().toString();
                        // An empty entry or any value below 1, such as "0", is rejected with a
                        // toast. An entry such as "5" passes on to the balance check.
                        if (TextUtils.isEmpty(stake) || Double.parseDouble(stake) < 1) {
                            Toast.makeText(activity, "输入金额不得小于1", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An empty balance counts as 0.
                        double balance = TextUtils.isEmpty(AppSession.balance) ? 0 : Double.parseDouble(AppSession.balance);
                        // Example: mode "1", stake "50" and balance "30" gives 50 > 30, so the
                        // observer gets a charge click and no order is sent. Other modes skip the
                        // balance check.
                        if ("1".equals(subOrder.mode) && Double.parseDouble(stake) > balance) {
                            if (getObserver() != null) {
                                getObserver().onGameViewClick(BYLBClickObserver.BY_LB_CHARGE);
                            }
                            return;
                        }
                        // The entered stake is stored on the sub-order before the order request is
                        // sent with two empty strings and the adapter.
                        subOrder.stake = stake;
                        new BYLBGotoOrderRequest().requestOrder(activity, subOrder, "", "", adapter);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
