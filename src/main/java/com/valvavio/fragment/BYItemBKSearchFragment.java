/*
 * Loads one searched match into a pull-to-refresh list and tracks the user's login, balance and
 * order count beside it. onCreateView reads matchId and cooperId from the arguments and calls
 * setCooperId, which requests user info when a cooperId is present and the switch flag otherwise.
 * Each request goes through a new ProtocalEngine whose callback is this fragment, so every reply
 * lands in OnProtocalFinished and is routed by its response type. A user-info reply can lead to
 * the switch flag and an order count, and a ChangeTypeResponse sets the adapter type and then
 * requests the match list. The flags isReqOrder and isReqMatch, set before each user-info request,
 * decide which of those follow-up requests are made.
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

import com.OblaVia.BetSession;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.protocalProcess.account.ChangeTypeResponse;
import com.OblaVia.protocal.protocalProcess.account.OrderCountRequest;
import com.OblaVia.protocal.protocalProcess.account.OrderCountResponse;
import com.OblaVia.protocal.protocalProcess.account.UserInfoRequest;
import com.OblaVia.protocal.protocalProcess.account.UserInfoResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchListRequest3;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchListResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.ScoreInfo;
import com.valvavio.adapter.BY_LB_BK_SearchForReuseAdapter;
import com.valvavio.utils.ResourceUtil;
import com.valvavio.views.HorizonScollView;
import com.valvavio.views.SingleMatchItem2LinearLayout;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import letv.win888.com.letv_bet_lib.R;

public class BYItemBKSearchFragment extends BYLBGameBaseFragment implements ProtocalEngineObserver{

	private PullToRefreshListView listView;
	private BY_LB_BK_SearchForReuseAdapter adapter;
	/**
	 * Sent as the match id of the match-list request; it starts empty and is replaced only when
	 * the arguments carry a "matchId" key.
	 */
	private String matchId = "";
	String cooperId = "";//合作商ID
	public boolean isLogin = false;
	/**
	 * Allows one order-count request per user-info cycle: set before a user-info request and
	 * cleared as soon as a successful reply sends the order-count request.
	 */
	boolean isReqOrder = true;
	/**
	 * When true, a user-info reply goes on to request the switch flag, which in turn reloads the
	 * match list; pull-to-refresh clears it so only login data is refreshed.
	 */
	boolean isReqMatch = true;
	private boolean isComplete = false;
	/**
	 * Set from an OrderCountResponse; an empty order count from a successful reply is stored as
	 * "0".
	 */
	public String orderStr = "";
	/**
	 * Holds the balance from the last successful user-info reply.
	 */
	public String moneyStr = "";

	ImageView blankImg;
	Button nonet_btn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {

		// The context is cached here; the request methods fetch it again if it is null when they
		// run.
		activity = getContext();
		View layout = inflater.inflate(R.layout.by_lb_fragment_item_bk , container, false);
		listView = (PullToRefreshListView) layout.findViewById(R.id.listView);
		blankImg = (ImageView) layout.findViewById(R.id.blankImg);
		nonet_btn = (Button) layout.findViewById(R.id.nonet_btn);
		nonet_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry hides the no-network views and restarts the whole load with isReqMatch
				// set, so the match list is requested again after the user-info step.
				blankImg.setVisibility(View.GONE);
				nonet_btn.setVisibility(View.GONE);
				isReqMatch = true;
				setCooperId(cooperId);

			}
		});
		SetPullListener();
		initFAImageView(activity, layout);

		// The state is reset before the arguments are read, so a recreated view starts with no
		// login and with the order-count request allowed.
		isLogin = false;
		isReqOrder = true;
		cooperId = "";
		matchId = "";

		initBysConstantData();

		// getArguments() is used without a null check, so this fragment must be created with an
		// arguments Bundle; a missing key leaves the empty default in place.
		Bundle bundle = getArguments();
        if (bundle.containsKey("matchId"))
        {
        	matchId = bundle.getString("matchId");
        }
        if (bundle.containsKey("cooperId"))
        {
        	cooperId = bundle.getString("cooperId");
        }

        // The adapter must exist before setCooperId runs, because the replies it triggers write
        // into adapter.type and call adapter.setData.
        adapter = new BY_LB_BK_SearchForReuseAdapter(BYItemBKSearchFragment.this, activity);
        listView.setAdapter(adapter);

        setCooperId(cooperId);

		return layout;
	}

	/**
	 * Pull-to-refresh re-requests only user info: isReqOrder allows a new order count and
	 * isReqMatch is cleared so the match list is not reloaded.
	 */
	private void SetPullListener()
	{
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() 
        {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				isReqOrder = true;
				isReqMatch = false;
				startRequestUserInfo();
			}
        });
	}

	/**
	 * The parameter isLogin hides the field of the same name. A logged-in state gives an enabled,
	 * selected button; otherwise isComplete gives an enabled, unselected button; otherwise the
	 * button is disabled, greyed and given the drawable looked up by name.
	 */
	private void setBtnDisplay( Button btn, boolean isLogin)
	{
		if( isLogin )
		{
			btn.setEnabled(true);
			btn.setSelected(true);
		}
		else if( isComplete )
		{
			btn.setEnabled(true);
			btn.setSelected(false);
		}
		else
		{
			btn.setEnabled(false);
			btn.setTextColor(Color.parseColor("#9e9e9e"));
			btn.setBackgroundResource( ResourceUtil.getDrawableId(activity, "by_lb_btn_unable") );
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Coming back to the fragment refreshes the order count only once a user-info reply has
		// set isLogin; before that, nothing is requested here.
		if ( isLogin ) {
			requestOrderCountData( "LQZD" );
		}
	}

	@Override
	public void requestData()
	{
		if( activity == null )
		{
			activity = getContext();
		}
		// The reply is a MatchListResponse, which OnProtocalFinished shows in the list.
		ProtocalEngine engine = new ProtocalEngine(activity);
		engine.setCallback(this);
		MatchListRequest3 request = new MatchListRequest3();
		request.matchId = matchId;
		engine.dispatch( SchemaDef.SEARCH_MATCH_DETAIL, request);
	}

	public void requestOrderCountData( String orderType )
	{
		if( activity == null )
		{
			activity = getContext();
		}
		// Only orderType varies between calls; every other field of the request is a fixed value.
		ProtocalEngine engineOrder = new ProtocalEngine(activity);
		engineOrder.setCallback(this);
		OrderCountRequest orderCount = new OrderCountRequest();

		orderCount.front = "1";
		orderCount.firstView = "1";
		orderCount.sportTag = "2";
		orderCount.orderType = orderType;
		orderCount.extra = "";
		engineOrder.dispatch( SchemaDef.USER_LB_BUY_RECORD, orderCount);

	}

	public void startRequestUserInfo(){

		if( activity == null )
		{
			activity = getContext();
		}
		// An empty cooperId is still sent, as happens when the list is pulled to refresh after
		// setCooperId was given an empty id.
		ProtocalEngine engine = new ProtocalEngine(activity);
		engine.setCallback(this);
		UserInfoRequest request = new UserInfoRequest();
		request.cooperId = cooperId;
		engine.dispatch( SchemaDef.USER_INFO, request);
	}

	@Override
	public void OnProtocalFinished(Object result) {

		// The refresh spinner is stopped for every reply, whatever its type, since the refresh
		// request and the other requests all report here.
		listView.onRefreshComplete();
		if ( result != null && result instanceof MatchListResponse) {

			closeFAImageView();
			listView.setVisibility(View.VISIBLE);
			MatchListResponse temp = (MatchListResponse) result ;
			// Only "0000" and "0" count as success; any other code leaves the list as it is and
			// shows the server's message as a toast.
			if ( temp.result.result_code.equals("0000") || temp.result.result_code.equals("0")) {

				adapter.setData(temp);
				adapter.notifyDataSetChanged();
			} else {

				if( activity == null )
				{
					activity = getContext();
				}
				Toast.makeText(activity, temp.result.result_msg, Toast.LENGTH_SHORT).show();
			}

		} else if ( result != null && result instanceof UserInfoResponse ){

			// Success updates the shared BetSession account and money before the switch flag is
			// requested.
			UserInfoResponse temp = ( UserInfoResponse ) result ;
			// Only these two codes count as success. On any other code isLogin, moneyStr and
			// BetSession keep their old values and only the switch flag is requested, if isReqMatch is set.
			if ( temp.resultCode.equals("10300100") || temp.resultCode.equals("0") ) {

				BetSession.account = temp.account;
				BetSession.money = temp.money;

				if ( isReqMatch ) {

					requestSwitchFlag();
				}
				isLogin = true;
				moneyStr = temp.money;

				if ( isReqOrder ) {
					isReqOrder = false;
					requestOrderCountData( "LQZD" );
				}
			} else if ( isReqMatch ) {

				requestSwitchFlag();
			}
		} else if ( result != null && result instanceof OrderCountResponse ){

			OrderCountResponse temp = ( OrderCountResponse ) result ;
			// A reply with any other code leaves orderStr at its previous value.
			if ( temp.result.result_code.equals("0") || temp.result.result_code.equals("0000")) {

				if ( !TextUtils.isEmpty(temp.orderCount)) {
					orderStr = temp.orderCount;
				} else {
					orderStr = "0";
				}
			}
		} else if (result != null && result instanceof ChangeTypeResponse ){

			ChangeTypeResponse temp = ( ChangeTypeResponse ) result ;
			// The type has to be set on the adapter before requestData, so the match-list reply is
			// shown using the new type.
			adapter.type = temp.type;
			requestData();
		} else {

			// A null result or a response of any other type falls through to startRequstSocket.
			startRequstSocket();
		}
	}

	/**
	 * Its reply comes back through OnProtocalFinished; a ChangeTypeResponse there leads on to the
	 * match-list request.
	 */
	private void requestSwitchFlag(){
		if( activity == null )
		{
			activity = getContext();
		}
		ProtocalEngine engine = new ProtocalEngine(activity);
		engine.setCallback(this);
		engine.dispatchWithParams(SchemaDef.EXCHANGE_SWITCH, null, "http://jc.betting.example/api/switch.html");
	}

	public void OnProtocalProcess(int progress) {
		
	}

	@Override
	public void OnProtocalError(int errorCode) {
		// Only error code 2 changes the screen, swapping the list for the no-network image and
		// retry button; any other code is ignored and the loading image stays shown.
		switch (errorCode)
		{
		case 2:
			closeFAImageView();
			listView.setVisibility(View.GONE);
			nonet_btn.setVisibility(View.VISIBLE);
			blankImg.setVisibility(View.VISIBLE);
			blankImg.setBackgroundResource( R.drawable.by_lb_nonet );
			break;
		default:
			break;
		}
	}


	/**
	 * Fills one match row: names and total scores from matchInfo, then per-section scores from
	 * scoreInfo, where each inner list holds the guest score at index 0 and the host score at
	 * index 1.
	 */
	public void fillLiveData( SingleMatchItem2LinearLayout viewHolder, MatchInfo matchInfo, ScoreInfo scoreInfo)
	{
		if(matchInfo != null )
		{
			viewHolder.setVisibility(View.VISIBLE);

			// Any section other than "0", "1" or "2" calls setLeftOrRight on the row.
			if ( !matchInfo.section.equals("0")
					&& !matchInfo.section.equals("1")
					&& !matchInfo.section.equals("2"))
			{
				viewHolder.setLeftOrRight();
			}

			viewHolder.formHostName.setText(matchInfo.hostName);
			viewHolder.formGuestName.setText(matchInfo.guestName);
			viewHolder.formHostTotalScore.setText(matchInfo.score[0]);
			viewHolder.formGuestTotalScore.setText(matchInfo.score[1]);
			// The extra-time section count is section minus 4, floored at 0: section "6" gives 2,
			// and section "3" gives 0. A section that is not a whole number makes Integer.parseInt
			// throw NumberFormatException.
			int sectionAdd = Integer.parseInt(matchInfo.section) - 4 > 0 ? Integer.parseInt(matchInfo.section) - 4 : 0;
			viewHolder.formHorizontalScrollView.setAddTimeSection(sectionAdd);
			viewHolder.formHorizontalScrollView.setSectionState(Integer.parseInt(matchInfo.section), matchInfo.hostStatus,
					matchInfo.guestStatus);

		}

		if ( matchInfo != null && scoreInfo != null)
		{
			HorizonScollView scrollView = viewHolder.formHorizontalScrollView;
			// The section state is set again here, so it is set twice whenever scoreInfo is
			// present.
			scrollView.setSectionState(Integer.parseInt(matchInfo.section), matchInfo.hostStatus, matchInfo.guestStatus);

			// Each section index below is filled only when the list is long enough and that entry
			// is non-null and non-empty; blank scores leave the previous text in place.
			if (!TextUtils.isEmpty(matchInfo.section) && scoreInfo != null && scoreInfo.sectionScoreList != null && scoreInfo.sectionScoreList.size() > 0)
			{
				//第一节
				if (scoreInfo.sectionScoreList.get(0) != null && scoreInfo.sectionScoreList.get(0).size() > 0)
				{
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(0).get(0)))
					{
						scrollView.section1GuestScore.setText(scoreInfo.sectionScoreList.get(0).get(0));
					}

					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(0).get(1)))
					{
						scrollView.section1HostScore.setText(scoreInfo.sectionScoreList.get(0).get(1));
					}
				}
				//第二节
				if (scoreInfo.sectionScoreList.size() > 1 && scoreInfo.sectionScoreList.get(1) != null
						&& scoreInfo.sectionScoreList.get(1).size() > 0)
				{
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(1).get(0)))
					{
						scrollView.section2GuestScore.setText(scoreInfo.sectionScoreList.get(1).get(0));
					}

					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(1).get(1)))
					{
						scrollView.section2HostScore.setText(scoreInfo.sectionScoreList.get(1).get(1));
					}
				}

				//第三节
				if (scoreInfo.sectionScoreList.size() > 2)
				{
					if (scoreInfo.sectionScoreList.get(2) != null && scoreInfo.sectionScoreList.get(2).size() > 0)
					{
						if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(2).get(0)))
						{
							scrollView.section3GuestScore.setText(scoreInfo.sectionScoreList.get(2).get(0));
						}

						if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(2).get(1)))
						{
							scrollView.section3HostScore.setText(scoreInfo.sectionScoreList.get(2).get(1));
						}
					}

					//上半场比分
					scrollView.halfGuestScore.setText(String.valueOf(Integer.parseInt(scoreInfo.sectionScoreList.get(0).get(0)) + Integer.parseInt(scoreInfo.sectionScoreList.get(1).get(0))));
					// The half-time totals are written only when there are more than two sections,
					// as the sum of the first and second sections per side: guest "20" and "25"
					// give "45".
					scrollView.halfHostScore.setText(String.valueOf(Integer.parseInt(scoreInfo.sectionScoreList.get(0).get(1)) + Integer.parseInt(scoreInfo.sectionScoreList.get(1).get(1))));
				}

				//第四节
				if (scoreInfo.sectionScoreList.size() > 3 && scoreInfo.sectionScoreList.get(3) != null
						&& scoreInfo.sectionScoreList.get(3).size() > 0)
				{
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(3).get(0)))
					{
						scrollView.section4GuestScore.setText(scoreInfo.sectionScoreList.get(3).get(0));
					}

					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(3).get(1)))
					{
						scrollView.section4HostScore.setText(scoreInfo.sectionScoreList.get(3).get(1));
					}
				}

				//第一轮加时
				if (scoreInfo.sectionScoreList.size() > 4 && scoreInfo.sectionScoreList.get(4) != null
						&& scoreInfo.sectionScoreList.get(4).size() > 0)
				{
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(4).get(0)))
					{
						scrollView.add1GuestScore.setText(scoreInfo.sectionScoreList.get(4).get(0));
					}

					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(4).get(1)))
					{
						scrollView.add1HostScore.setText(scoreInfo.sectionScoreList.get(4).get(1));
					}
				}

				//第二轮加时
				if (scoreInfo.sectionScoreList.size() > 5 && scoreInfo.sectionScoreList.get(5) != null
						&& scoreInfo.sectionScoreList.get(5).size() > 0)
				{
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(5).get(0)))
					{
						scrollView.add2GuestScore.setText(scoreInfo.sectionScoreList.get(5).get(0));
					}

					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(5).get(1)))
					{
						scrollView.add2HostScore.setText(scoreInfo.sectionScoreList.get(5).get(1));
					}
				}

				//第三轮加时
				if (scoreInfo.sectionScoreList.size() > 6 && scoreInfo.sectionScoreList.get(6) != null
						&& scoreInfo.sectionScoreList.get(6).size() > 0)
				{
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(6).get(0)))
					{
						scrollView.add3GuestScore.setText(scoreInfo.sectionScoreList.get(6).get(0));
					}

					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(6).get(1)))
					{
						scrollView.add3HostScore.setText(scoreInfo.sectionScoreList.get(6).get(1));
					}
				}

				//第四轮加时
				if (scoreInfo.sectionScoreList.size() > 7 && scoreInfo.sectionScoreList.get(7) != null
						&& scoreInfo.sectionScoreList.get(7).size() > 0)
				{
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(7).get(0)))
					{
						scrollView.add4GuestScore.setText(scoreInfo.sectionScoreList.get(7).get(0));
					}

					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(7).get(1)))
					{
						scrollView.add4HostScore.setText(scoreInfo.sectionScoreList.get(7).get(1));
					}
				}

				//第五轮加时
				if (scoreInfo.sectionScoreList.size() > 8 && scoreInfo.sectionScoreList.get(8) != null
						&& scoreInfo.sectionScoreList.get(8).size() > 0)
				{
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(8).get(0)))
					{
						scrollView.add5GuestScore.setText(scoreInfo.sectionScoreList.get(8).get(0));
					}

					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(8).get(1)))
					{
						scrollView.add5HostScore.setText(scoreInfo.sectionScoreList.get(8).get(1));
					}
				}

				//第六轮加时
				if (scoreInfo.sectionScoreList.size() > 9 && scoreInfo.sectionScoreList.get(9) != null
						&& scoreInfo.sectionScoreList.get(9).size() > 0)
				{
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(9).get(0)))
					{
						scrollView.add6GuestScore.setText(scoreInfo.sectionScoreList.get(9).get(0));
					}

					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(9).get(1)))
					{
						scrollView.add6HostScore.setText(scoreInfo.sectionScoreList.get(9).get(1));
					}
				}
			}
		}
	}

	
	@Override
	public void setCooperId(String cooperId) {
		// The loading image is shown before either branch, and closeFAImageView hides it again
		// when a match-list reply or a no-network error arrives.
		this.cooperId = cooperId ;
		startFAImageView();
		// With a cooperId, both flags are set so that the user-info reply requests the switch flag
		// and the order count; with none, user info is skipped and the switch flag is requested
		// directly.
		if ( !TextUtils.isEmpty(cooperId) ) {

			isReqOrder = true;
			isReqMatch = true;
			startRequestUserInfo();
		} else {

			requestSwitchFlag();
		}
	}

	@Override
	public void startWebsocket() {
		
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
