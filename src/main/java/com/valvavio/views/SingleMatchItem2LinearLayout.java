/*
 * A compound LinearLayout for one match row. It inflates a layout found by name through
 * ResourceUtil and publishes its child views as public fields for outside code to fill. Clicks on
 * charge, exchange, login, money and order are forwarded to an optional observer as fixed integer
 * codes. Setters switch between the logged-in and logged-out sections, toggle the live switch,
 * show or hide the exchange block and format the balance and order text.
 */
package com.valvavio.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavio.factory.BYLBClickObserver;
import com.valvavio.utils.ResourceUtil;

import letv.win888.com.letv_bet_lib.R;

public class SingleMatchItem2LinearLayout extends LinearLayout {
	public TextView formHostName, formGuestName, formHostTotalScore,
			formGuestTotalScore, money, order;

	public LinearLayout forSearchLL,LL_charge;
   

	public Button btn_before;
	public Button btn_live;

	public RelativeLayout switchRL,by_lb_liveRL,loginRL,chargeRL,exchageRL;
	
	public HorizonScollView formHorizontalScrollView;

	public View switchImage,middleLine;
	public Button charge, exchange, login;

	/**
	 * Used for resource lookups and, when it is an Activity, for reading the screen width in
	 * setMoneyStr.
	 */
	private Context context;

	/**
	 * The observer may be set or replaced at any time; while it is null, every click on the
	 * forwarded views is dropped.
	 */
	public void setObserver(BYLBClickObserver observer) {
		this.observer = observer;
	}

	BYLBClickObserver observer;

	

	/**
	 * All three constructors store the context and call init, so the child fields are bound
	 * however the view is created.
	 */
	public SingleMatchItem2LinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	public SingleMatchItem2LinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	
	public SingleMatchItem2LinearLayout(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	private void init(Context context) {

		// Inflating with this as root attaches the layout's children directly to this view. Ids
		// and layouts are looked up by name, so they resolve against the running package's
		// resources.
		View view = View.inflate(context, ResourceUtil.getLayoutId(context,
				"by_lb_single_match_item2"), this);

		formHostName = (TextView) view.findViewById(ResourceUtil.getId(context,
				"hostName"));
		formGuestName = (TextView) view.findViewById(ResourceUtil.getId(context,
				"guestName"));
		formHorizontalScrollView = (HorizonScollView) view.findViewById(ResourceUtil
				.getId(context, "slideMenu"));

		formHostTotalScore = (TextView) view.findViewById(ResourceUtil.getId(
				context, "hostTotalScore"));
		formGuestTotalScore = (TextView) view.findViewById(ResourceUtil.getId(
				context, "guestTotalScore"));

		money = (TextView) view
				.findViewById(ResourceUtil.getId(context, "money"));

		order = (TextView) view
				.findViewById(ResourceUtil.getId(context, "order"));
		

		// btn
		charge = (Button) view
				.findViewById(ResourceUtil.getId(context, "charge"));
		exchange = (Button) view.findViewById(ResourceUtil.getId(context,
				"exchange"));
		login = (Button) view.findViewById(ResourceUtil.getId(context, "login"));
		
		
		// switch
		switchRL = (RelativeLayout) view.findViewById(ResourceUtil.getId(context,
				"switchRL"));
		switchImage =  view.findViewById(ResourceUtil.getId(context,
				"switchImage"));
       by_lb_liveRL = (RelativeLayout) view.findViewById(ResourceUtil.getId(context,
				"by_lb_liveRL"));
		//login
		 loginRL = (RelativeLayout) view
					.findViewById(ResourceUtil.getId(context, "loginRL"));
		
		 chargeRL = (RelativeLayout) view
					.findViewById(ResourceUtil.getId(context, "chargeRL"));
		
		 exchageRL = (RelativeLayout) view
					.findViewById(ResourceUtil.getId(context, "exchageRL"));
		
		 middleLine=view
					.findViewById(ResourceUtil.getId(context, "middleLine"));
		 forSearchLL = (LinearLayout) view.findViewById(ResourceUtil.getId(context,
				"forSearchLL"));
		 LL_charge=(LinearLayout) view.findViewById(ResourceUtil.getId(context,
					"LL_charge"));
		 
		 btn_live=(Button) view.findViewById(ResourceUtil.getId(context,
					"btn_live"));
       btn_before=(Button) view.findViewById(ResourceUtil.getId(context,
					"btn_before"));
	
		 
		
		// Each listener forwards one fixed code, and the observer tells the five clickable views
		// apart only by that code.
		charge.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				if (observer != null)
					observer.onGameViewClick(4098);

			}

		});

		exchange.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (observer != null)
					observer.onGameViewClick(4100);

			}

		});

		login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (observer != null)
					observer.onGameViewClick(4097);

			}

		});

		money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (observer != null)
					observer.onGameViewClick(8193);
			}

		});

		order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (observer != null)
					observer.onGameViewClick(4099);
			}

		});
		
		
	

	}
	/**
	 * Only "1", after trimming, shows the exchange block; any other value hides it, and null
	 * throws NullPointerException on trim.
	 */
	public void setExchangeSwitch(String exchange){
		if(exchange.trim().equals("1")){
			exchageRL.setVisibility(View.VISIBLE);
		}else{
			exchageRL.setVisibility(View.GONE);
		}
	}
	/**
	 * flag1 makes the button enabled and selected. flag2 alone leaves it enabled but unselected.
	 * With neither, it is disabled and restyled with grey text and the unable background.
	 */
	public void setBtnDisplay(Button btn, boolean flag1, boolean flag2) {

		if (flag1) {
			btn.setEnabled(true);
			btn.setSelected(true);
		} else {
			if (flag2) {
				btn.setEnabled(true);
				btn.setSelected(false);
			} else {
				btn.setEnabled(false);
				btn.setTextColor(Color.parseColor("#9e9e9e"));
				btn.setBackgroundResource(ResourceUtil.getDrawableId(context,
						"by_lb_btn_unable"));
			}

		}

	};

	/**
	 * Uses the context argument rather than the stored one for the switch drawables.
	 */
	public void setSwitch(boolean isCheck, Context context) {

		if (isCheck) {
			by_lb_liveRL.setVisibility(View.VISIBLE);
			
			switchImage.setBackgroundResource(ResourceUtil.getDrawableId(
					context, "by_lb_switch_on"));

		} else {
			by_lb_liveRL.setVisibility(View.GONE);
			
			switchImage.setBackgroundResource(ResourceUtil.getDrawableId(
					context, "by_lb_switch_off"));
		}
	}

	public void setLeftOrRight() {
		formHorizontalScrollView.setHorizonPosition();
	}

	/**
	 * The exchange block and middle line are hidden in both states, so setExchangeSwitch must be
	 * called after setLogin for the exchange block to show.
	 */
	public void setLogin(boolean isLogin) {
		if (isLogin) {
			money.setEnabled(true);
			order.setEnabled(true);
			LL_charge.setVisibility(View.VISIBLE);
			loginRL.setVisibility(View.GONE);
			chargeRL.setVisibility(View.VISIBLE);
			exchageRL.setVisibility(View.GONE);
			middleLine.setVisibility(View.GONE);
		} else {
			money.setEnabled(false);
			order.setEnabled(false);
			LL_charge.setVisibility(View.GONE);
			loginRL.setVisibility(View.VISIBLE);
			chargeRL.setVisibility(View.GONE);
			exchageRL.setVisibility(View.GONE);
			middleLine.setVisibility(View.GONE);
		}
	}

	/**
	 * The limit is 7 characters, or 6 when the width is under 1080 px; screenWidth stays 0 for a
	 * non-Activity context, so the limit is then 6. Example: on a 720 px screen, "1234567" (7
	 * characters) goes on a new line under the label, while "123456" stays on the same line. An
	 * empty value disables the view and shows "-".
	 */
	public void setMoneyStr(String m) {
		if (!TextUtils.isEmpty(m)) {
			money.setEnabled(true);
			int screenWidth = 0;
			if (context instanceof Activity) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				screenWidth = dm.widthPixels;
			}
			int standardLength = 7;
			if (screenWidth < 1080) {
				standardLength = 6;
			}

			if (m.length() > standardLength) {
				money.setText(context.getString(R.string.by_lb_money_name)
						+ "\n" + m);
			} else {
				money.setText(context.getString(R.string.by_lb_money_name) + m);
			}
		} else {
			money.setEnabled(false);
			money.setText(context.getString(R.string.by_lb_money_name) + "-");
		}
	}

	/**
	 * An empty order value disables the view and shows "-" after the label; otherwise the view is
	 * enabled with the value appended.
	 */
	public void setOrderStr(String o) {
		if (!TextUtils.isEmpty(o)) {
			order.setEnabled(true);
			order.setText("订单:" + o);
		} else {
			order.setEnabled(false);
			order.setText("订单:-");
		}
	}

}
