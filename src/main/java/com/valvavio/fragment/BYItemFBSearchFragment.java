/*
 * Shows one football match's detail for a search result in a pull-to-refresh list, and tracks the
 * user's balance and order count alongside it. Loading starts in setCooperId: with a cooperId it
 * asks for user info, otherwise it goes straight to the switch-flag request. OnProtocalFinished
 * routes each reply by its type. It chains a user-info reply to the switch flag and the order
 * count, and a ChangeTypeResponse to the match-detail request, whose reply fills the adapter. The
 * flags isReqMatch and isReqOrder are shared by the retry button, pull refresh and the reply
 * handler, and they decide which follow-up requests a user-info reply sends.
 */
package com.valvavio.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.OblaVia.AppSession;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.protocalProcess.account.ChangeTypeResponse;
import com.OblaVia.protocal.protocalProcess.account.OrderCountRequest;
import com.OblaVia.protocal.protocalProcess.account.OrderCountResponse;
import com.OblaVia.protocal.protocalProcess.account.UserInfoRequest;
import com.OblaVia.protocal.protocalProcess.account.UserInfoResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchRequest;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.valvavio.adapter.BY_LB_FB_SearchForReuseAdapter;
import com.valvavio.utils.ResourceUtil;
import com.valvavio.views.FbSingleMatchItem2LinearLayout;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import letv.win888.com.letv_bet_lib.R;

public class BYItemFBSearchFragment  extends BYLBGameBaseFragment implements ProtocalEngineObserver {

    private PullToRefreshListView listView;
    private BY_LB_FB_SearchForReuseAdapter adapter;

    private String matchId = "";
    String cooperId = "";

    /**
     * Set once a user-info reply succeeds; after that, onResume re-queries the order count.
     */
    public boolean isLogin = false;
    /**
     * When true, the next successful user-info reply also requests the order count and then clears
     * this flag, so later replies do not repeat the query.
     */
    boolean isReqOrder = true;
    /**
     * When true, a user-info reply, successful or not, also dispatches requestSwitchFlag. Pull
     * refresh clears it, so a refresh re-reads only user info and order count.
     */
    boolean isReqMatch = true;
    private boolean isComplete = false;

    /**
     * Filled from order-count replies with the reported count, or "0" when the reply's count is
     * empty. It is left unchanged when the reply carries an error code.
     */
    public String orderStr = "";
    public String moneyStr = "";

    Button nonet_btn;
    ImageView blankImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getContext();
        View view = inflater.inflate(R.layout.by_lb_fragment_item_fb, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        blankImg = (ImageView) view.findViewById(R.id.blankImg);
        nonet_btn = (Button) view.findViewById(R.id.nonet_btn);
        // The retry button is made visible by OnProtocalError. It hides the blank view and
        // restarts the whole chain through setCooperId with isReqMatch set, so the switch flag is
        // requested again as well.
        nonet_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                blankImg.setVisibility(View.GONE);
                nonet_btn.setVisibility(View.GONE);
                isReqMatch = true;
                setCooperId(cooperId);
            }
        });

        SetPullListener();
        initFAImageView(activity, view);

        // Flags and ids are reset before the arguments are read, so a recreated view does not keep
        // values left over from its previous view.
        isLogin = false;
        isReqOrder = true;
        isReqMatch = true;
        cooperId = "";
        matchId = "";

        initBysConstantData();

        // Both ids are optional in the arguments, and an absent key keeps the empty string set
        // above. An empty cooperId sends setCooperId to the switch-flag request instead of to user
        // info.
        Bundle b = getArguments();
        if(b.containsKey("matchId")) matchId = b.getString("matchId");
        if(b.containsKey("cooperId")) cooperId = b.getString("cooperId");

        adapter = new BY_LB_FB_SearchForReuseAdapter(this, activity);
        listView.setAdapter(adapter);
        // Loading starts only after the adapter is attached to the list, since match replies are
        // written into it.
        setCooperId(cooperId);

        return view;
    }

    private void SetPullListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull refresh re-reads user info and the order count but sets isReqMatch false,
                // so no switch-flag request follows. onRefreshComplete in OnProtocalFinished ends
                // the pull state.
                isReqOrder = true;
                isReqMatch = false;
                startRequestUserInfo();
            }
        });
    }

    /**
     * Has three states. A bet in progress gives an enabled, selected button. Otherwise isComplete
     * gives an enabled but unselected button. Failing both, the button is disabled with grey text
     * and the unable background.
     */
    private void setBtnDisplay(Button btn, boolean isBet) {
        if(isBet) {
            btn.setEnabled(true);
            btn.setSelected(true);
        } else {
            if(isComplete) {
                btn.setEnabled(true);
                btn.setSelected(false);
            } else {
                btn.setEnabled(false);
                btn.setTextColor(Color.parseColor("#9e9e9e"));
                btn.setBackgroundResource(ResourceUtil.getDrawableId(activity, "by_lb_btn_unable"));
            }
        }
    }

    @Override
    public void requestData() {
        if(activity==null) {
            activity = getContext();
        }
        // Each request method builds a fresh ProtocalEngine with this fragment as its callback.
        // Every reply therefore arrives in OnProtocalFinished or OnProtocalError, whichever
        // request it answers.
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);
        MatchRequest request = new MatchRequest();
        request.matchId = matchId;
        engine.dispatch(SchemaDef.FB_SEARCH_MATCH_DETAIL, request);
    }

    /**
     * 查询注单
     */
    public void requestOrderCountData(String betType) {
        if(activity==null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);
        OrderCountRequest request = new OrderCountRequest();
        // These are fixed query parameters, and matchId is sent empty rather than as the shown
        // match's id. In this file betType is always "ZQZD".
        request.flag = "1";
        request.queryType = "1";
        request.sourceType = "2";
        request.type = betType;
        request.matchId = "";
        engine.dispatch(SchemaDef.USER_LB_BUY_RECORD, request);
    }

    /**
     * 获取用户信息
     */
    public void startRequestUserInfo() {
        if(activity==null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);
        UserInfoRequest request = new UserInfoRequest();
        // cooperId can be empty here when a pull refresh follows a load that started without one.
        request.cooperId = cooperId;
        engine.dispatch(SchemaDef.USER_INFO, request);
    }

    public void OnProtocalProcess(int i) {
    }

    @Override
    public void OnProtocalFinished(Object message) {
        // Every reply ends the pull-to-refresh animation, whichever request it answers.
        listView.onRefreshComplete();

        if(message != null && message instanceof MatchResponse) {

            // The loading image is closed and the list shown even when the reply carries an error
            // code.
            closeFAImageView();
            listView.setVisibility(View.VISIBLE);

            MatchResponse resp = (MatchResponse) message;
            // Both "0000" and "0" count as success. Any other code shows the server message in a
            // toast and leaves the adapter's data as it was.
            if (!resp.header.result_code.equals("0000") && !resp.header.result_code.equals("0")) {
                if (activity == null) {
                    activity = getContext();
                }
                Toast.makeText(activity, resp.header.result_msg, Toast.LENGTH_SHORT).show();
            } else {

                adapter.setData(resp);
                adapter.notifyDataSetChanged();

            }

        } else if(message != null && message instanceof UserInfoResponse) {

            UserInfoResponse userInfo = (UserInfoResponse) message;

            // This reply is checked through resultCode, not header.result_code. Only these two
            // codes update the session; any other still requests the switch flag if isReqMatch.
            if(userInfo.resultCode.equals("10300100") || userInfo.resultCode.equals("0")) {
                AppSession.userId = userInfo.userId;
                AppSession.balance = userInfo.balance;

                if(isReqMatch) requestSwitchFlag();

                isLogin = true;
                moneyStr = userInfo.balance;
                if(isReqOrder) {
                    requestOrderCountData("ZQZD");
                    isReqOrder = false;
                }

            } else if(isReqMatch) requestSwitchFlag();
        }
        else
          if(message != null && message instanceof OrderCountResponse) {

            OrderCountResponse resp = (OrderCountResponse) message;
            // A failing code leaves orderStr at its previous value.
            if(resp.header.result_code.equals("0") || resp.header.result_code.equals("0000")) {
                if(!TextUtils.isEmpty(resp.orderCount)) {
                    orderStr = resp.orderCount;
                } else {
                    orderStr = "0";
                }
            }
        }else if(message != null && message instanceof ChangeTypeResponse) {
            ChangeTypeResponse resp = (ChangeTypeResponse) message;
            // adapter.type is set to "1" before requestData, so the adapter already has it when
            // the match reply arrives.
            adapter.type = "1";
            requestData();
        }else {
            // Anything else, including a null message, falls through to startRequstSocket.
            startRequstSocket();
        }

    }


    private void requestSwitchFlag() {
        if(activity==null) {
            activity = getContext();
        }
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);

        // Sent with null params to a fixed address instead of with a request object.
        engine.dispatchWithParams(SchemaDef.EXCHANGE_SWITCH, null, "http://betting.example/api/switch.html");
    }

    /**
     * Host and guest names are shown only when matchInfo is present, and the layout is never
     * hidden here. Live events are set only when liveInfo is present.
     */
    public void fillLiveData(FbSingleMatchItem2LinearLayout layout, MatchInfo matchInfo, EventInfo liveInfo) {
        if(matchInfo != null) {
            layout.setVisibility(View.VISIBLE);
            layout.formHostName.setText(matchInfo.hostName);
            layout.formGuestName.setText(matchInfo.guestName);
        }
        if(liveInfo != null) {
            if(activity == null) {
                activity = getContext();
            }

            layout.setEvents(activity, liveInfo);
        }
    }

    @Override
    public void OnProtocalError(int errorCode) {

        // Only code 2 is handled: the list gives way to the no-network image and the retry button.
        // Other codes leave the view unchanged, including any loading image still running.
        switch (errorCode){

            case 2:
                closeFAImageView();
                listView.setVisibility(View.GONE);
                nonet_btn.setVisibility(View.VISIBLE);
                blankImg.setVisibility(View.VISIBLE);
                blankImg.setBackgroundResource(R.drawable.by_lb_nonet);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the order count on every return to the screen once logged in, regardless of
        // isReqOrder.
        if(isLogin) {
            requestOrderCountData("ZQZD");
        }
    }

    @Override
    public void setCooperId(String cooperId) {
        this.cooperId = cooperId;
        // In this file the loading image is closed only by a MatchResponse or by error code 2.
        startFAImageView();
        // isReqOrder is forced true so that the user-info reply also loads the order count.
        if(!TextUtils.isEmpty(cooperId)) {
            isReqOrder = true;
            startRequestUserInfo();
        } else {
            requestSwitchFlag();
        }
    }

    @Override
    public void startWebsocket() {

    }
}
