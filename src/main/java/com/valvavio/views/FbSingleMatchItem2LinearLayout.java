/*
 * Builds a football single-match panel by inflating the by_lb_fb_single_match_item2 layout into
 * itself and exposing its child views as public fields that outside code can adjust. The account
 * buttons and the money and order labels pass their clicks to a BYLBClickObserver, set through
 * setObserver, as integer codes. setEvents turns an EventInfo list into a horizontal row of
 * host-side and guest-side event views, after handerEvnets moves some events to the host side and
 * inserts filler entries. A touch listener on the scroll view switches the back and forward arrows
 * through setBarImageDisplay. The setters change visibility and text for the login, charge,
 * exchange, balance and order areas and read the context stored by the constructors.
 */
package com.valvavio.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventDetailInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventInfo;
import com.valvavio.factory.BYLBClickObserver;
import com.valvavio.utils.ResourceUtil;

import java.util.ArrayList;

import letv.win888.com.letv_bet_lib.R;

/**
 * 足球单场赛事item2类
 * 
 */
public class FbSingleMatchItem2LinearLayout extends LinearLayout {

	public TextView formHostName;
	public TextView formGuestName;

	/**
	 * Scrolls ll_container sideways; its touch listener compares the scroll offset with the widths
	 * of both views to choose the arrow state.
	 */
	public HorizontalScrollView horizonScrollView;
	/**
	 * Holds the event views; setEvents removes all of them and adds new ones each time it gets a
	 * non-empty list.
	 */
	public LinearLayout ll_container;

	/** 返回图标 */
	public ImageView scrollBack;
	/** 前进图标 */
	public ImageView scrollForward;

	/**
	 * Shown or hidden only by setSwitch.
	 */
	public LinearLayout by_lb_liveLL;
	/** 现场 */
	public Button btn_live;
	/** 滚球 */
	public Button btn_before;

	public RelativeLayout loginRL;
	public RelativeLayout chargeRL;
	/**
	 * Made visible by setExchangeSwitch("1"); setLogin hides it in both branches.
	 */
	public RelativeLayout exchageRL;
	public LinearLayout forSearchLL;

	/**
	 * Disabled in init and enabled again only by setMoneyStr when it gets a non-empty balance.
	 */
	public TextView money;
	public TextView order;

	/** 充值按钮 */
	public Button charge;
	/** 登录按钮 */
	public Button login;
	/** 额度转换按钮 */
	public Button exchange;

	/** 开关控件 */
	public RelativeLayout switchRL;
	/** 动画部分 */
	public View switchImage;
	public View middleLine;
	/** 充值部分 */
	public LinearLayout LL_charge;

	/**
	 * Kept for setBtnDisplay, setMoneyStr and the ResourceUtil lookups that run after
	 * construction; each constructor assigns it before init runs.
	 */
	private Context context;

	/**
	 * Each view is looked up by resource name through ResourceUtil, so a name missing from the
	 * inflated layout leaves that field null and the first call on it throws.
	 */
	private void init(final Context context) {
		View view = View.inflate(context, ResourceUtil.getLayoutId(context,
				"by_lb_fb_single_match_item2"), this);

		formHostName = (TextView) view.findViewById(ResourceUtil.getId(
				context, "hostName"));
		formGuestName = (TextView) view.findViewById(ResourceUtil.getId(
				context, "guestName"));
		horizonScrollView = (HorizontalScrollView) view
				.findViewById(ResourceUtil.getId(context,
						"fb_horizonScollView"));
		ll_container = (LinearLayout) view.findViewById(ResourceUtil.getId(
				context, "ll_container"));
		scrollBack = (ImageView) view.findViewById(ResourceUtil.getId(context,
				"scrollBack"));
		scrollForward = (ImageView) view.findViewById(ResourceUtil.getId(
				context, "scrollForward"));

		money = (TextView) view.findViewById(ResourceUtil.getId(context,
				"money"));
		order = (TextView) view.findViewById(ResourceUtil.getId(context,
				"order"));

		charge = (Button) view.findViewById(ResourceUtil.getId(context,
				"charge"));
		login = (Button) view
				.findViewById(ResourceUtil.getId(context, "login"));
		exchange = (Button) view.findViewById(ResourceUtil.getId(context,
				"exchange"));
		switchRL = (RelativeLayout) view.findViewById(ResourceUtil.getId(
				context, "switchRL"));
		switchImage = view.findViewById(ResourceUtil.getId(context,
				"switchImage"));
		by_lb_liveLL = (LinearLayout) view.findViewById(ResourceUtil.getId(
				context, "by_lb_liveLL"));
		loginRL = (RelativeLayout) view.findViewById(ResourceUtil.getId(
				context, "loginRL"));
		chargeRL = (RelativeLayout) view.findViewById(ResourceUtil.getId(
				context, "chargeRL"));
		exchageRL = (RelativeLayout) view.findViewById(ResourceUtil.getId(
				context, "exchageRL"));
		middleLine = view.findViewById(ResourceUtil.getId(context,
				"middleLine"));

		LL_charge = (LinearLayout) view.findViewById(ResourceUtil.getId(
				context, "LL_charge"));
		forSearchLL = (LinearLayout) view.findViewById(ResourceUtil.getId(
				context, "forSearchLL"));

		btn_live = (Button) view.findViewById(ResourceUtil.getId(context,
				"btn_live"));
		btn_before = (Button) view.findViewById(ResourceUtil.getId(context,
				"btn_before"));

		// Both labels start disabled until setMoneyStr or setOrderStr gets a non-empty value.
		money.setEnabled(false);
		order.setEnabled(false);

		// Each listener checks observer at click time, so clicks made before setObserver is called
		// do nothing rather than fail.
		charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (observer != null) {
					observer.onGameViewClick(4098);
				}
			}
		});

		exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (observer != null) {
					observer.onGameViewClick(4100);
				}
			}
		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (observer != null) {
					observer.onGameViewClick(4097);
				}
			}
		});

		money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (observer != null) {
					observer.onGameViewClick(8193);
				}
			}
		});

		order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (observer != null) {
					observer.onGameViewClick(4099);
				}
			}
		});

		// Starts with the back arrow hidden because the row opens scrolled to the left edge.
		this.setBarImageDisplay(0);
		horizonScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				// Only drag moves update the arrows; a fling that keeps scrolling after the finger
				// lifts does not trigger this check.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					int scrollX = horizonScrollView.getScrollX();
					int scrollViewWidth = horizonScrollView.getWidth();
					int contentWidth = ll_container.getWidth();
					// Uses a 20-pixel margin at each end; for example, with content 1000 wide, a
					// viewport 400 wide and scrollX 590, 590 > 580 selects state 2, while scrollX
					// 10 selects state 0.
					if (scrollX > contentWidth - scrollViewWidth - 20) {
						setBarImageDisplay(2);
					} else if (scrollX < 20) {
						setBarImageDisplay(0);
					} else {
						setBarImageDisplay(1);
					}
				}
				// Returning false leaves the event to the HorizontalScrollView so that scrolling
				// still works.
				return false;
			}
		});
	}

	/**
	 * 设置额度转换按钮显示和隐藏
	 * 
	 * @param switchStr
	 *            1显示 非1隐藏
	 */
	public void setExchangeSwitch(String switchStr) {
		// switchStr must be non-null because trim() is called on it; " 1 " counts as "1", and any
		// other value hides the row.
		if (switchStr.trim().equals("1")) {
			exchageRL.setVisibility(View.VISIBLE);
		} else {
			exchageRL.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置按钮显示
	 * 
	 * @param button
	 *            按钮
	 * @param isSelectedButton
	 *            是否是选中的按钮
	 * @param isLive
	 *            是否是现场标记
	 */
	public void setBtnDisplay(Button button, boolean isSelectedButton,
			boolean isLive) {
		// A selected button is enabled and selected; an unselected live button stays enabled but
		// unselected; any other button is disabled and gets grey text and the by_lb_btn_unable
		// background, which neither other branch restores.
		if (isSelectedButton) {
			button.setEnabled(true);
			button.setSelected(true);
		} else {
			if (isLive) {
				button.setEnabled(true);
				button.setSelected(false);
			} else {
				button.setEnabled(false);
				button.setTextColor(Color.parseColor("#9e9e9e"));
				button.setBackgroundResource(ResourceUtil.getDrawableId(
						context, "by_lb_btn_unable"));
			}
		}
	}

	/**
	 * Null until setObserver is called; the click listeners read it when each click happens.
	 */
	BYLBClickObserver observer;

	public void setObserver(BYLBClickObserver observer) {
		this.observer = observer;
	}

	public FbSingleMatchItem2LinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// context must be set before init because the methods called after init read the field.
		this.context = context;
		init(context);
	}

	public FbSingleMatchItem2LinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public FbSingleMatchItem2LinearLayout(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	/**
	 * 控制开关按钮方法
	 * 
	 * @param flag
	 *            开关状态
	 * @param context
	 */
	public void setSwitch(boolean flag, Context context) {
		// Uses the context passed in, not the stored field, to look up the switch drawables.
		if (flag) {
			by_lb_liveLL.setVisibility(View.VISIBLE);
			switchImage.setBackgroundResource(ResourceUtil.getDrawableId(
					context, "by_lb_switch_on"));
		} else {
			by_lb_liveLL.setVisibility(View.GONE);
			switchImage.setBackgroundResource(ResourceUtil.getDrawableId(
					context, "by_lb_switch_off"));
		}
	}

	/**
	 * 控制横向滚动条的图片方法
	 * 
	 * @param flag
	 */
	final void setBarImageDisplay(int flag) {
		// Any flag other than 0, 1 or 2 leaves both arrows as they are; INVISIBLE keeps the
		// arrows' space in the layout.
		switch (flag) {
		case 0:
			scrollBack.setVisibility(View.INVISIBLE);
			scrollForward.setVisibility(View.VISIBLE);
			break;
		case 1:
			scrollBack.setVisibility(View.VISIBLE);
			scrollForward.setVisibility(View.VISIBLE);
			break;
		case 2:
			scrollBack.setVisibility(View.VISIBLE);
			scrollForward.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * 设置滚球状态
	 * 
	 * @param context
	 * @param events
	 */
	public void setEvents(Context context, EventInfo events) {
		// A null or empty list returns early without clearing ll_container, so the previously
		// shown events stay on screen.
		if (events == null || events.eventInfo == null
				|| events.eventInfo.size() <= 0) {
			return;
		}
		// The processed list can be longer than the input, because it gains -1 and -100 filler
		// entries, and the host-side events in it have faction "1".
		ArrayList<EventDetailInfo> event = handerEvnets(events.eventInfo);
		ll_container.removeAllViews();
		for (EventDetailInfo eventInfo : event) {
			LinearLayout eventLL;
			// Only faction "1" builds a host-side view; every other faction value, null included,
			// gets a guest-side view.
			if ("1".equals(eventInfo.faction)) {
				eventLL = new FbLiveHostLinearLayout(context);
				((FbLiveHostLinearLayout) eventLL).time
						.setText(formatMills(eventInfo.time));
				((FbLiveHostLinearLayout) eventLL).image.setVisibility(View.VISIBLE);
				((FbLiveHostLinearLayout) eventLL).middlePoint.setVisibility(View.VISIBLE);
				((FbLiveHostLinearLayout) eventLL).middlePot.setVisibility(View.INVISIBLE);
				// Switching on a String throws if type is null; unknown types keep the default
				// image and point settings from just above.
				switch (eventInfo.type) {
				case "1":
					((FbLiveHostLinearLayout) eventLL).image
							.setBackgroundResource(R.drawable.by_lb_fb_jinqiu_24);
					break;
				case "2":
					((FbLiveHostLinearLayout) eventLL).image
							.setBackgroundResource(R.drawable.by_lb_fb_dianqiu_24);
					break;
				case "3":
					((FbLiveHostLinearLayout) eventLL).image
							.setBackgroundResource(R.drawable.by_lb_fb_huangpai_24);
					break;
				case "4":
					((FbLiveHostLinearLayout) eventLL).image
							.setBackgroundResource(R.drawable.by_lb_fb_hongpai_24);
					break;
				// Type "9" hides leftLine as well, so the row has no line to its left.
				case "9":
					((FbLiveHostLinearLayout) eventLL).leftLine
							.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).image
							.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).text
							.setVisibility(View.VISIBLE);
					((FbLiveHostLinearLayout) eventLL).text.setText("开赛");
					((FbLiveHostLinearLayout) eventLL).middlePoint.setVisibility(View.INVISIBLE);
					((FbLiveHostLinearLayout) eventLL).middlePot.setVisibility(View.VISIBLE);
					break;
				case "10":
					((FbLiveHostLinearLayout) eventLL).image
							.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).text
							.setVisibility(View.VISIBLE);
					((FbLiveHostLinearLayout) eventLL).text.setText("半场");
					((FbLiveHostLinearLayout) eventLL).middlePoint.setVisibility(View.INVISIBLE);
					((FbLiveHostLinearLayout) eventLL).middlePot.setVisibility(View.VISIBLE);
					break;
				case "11":
					((FbLiveHostLinearLayout) eventLL).image
							.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).text
							.setVisibility(View.VISIBLE);
					((FbLiveHostLinearLayout) eventLL).text.setText("终场");
					((FbLiveHostLinearLayout) eventLL).rightLine
							.setVisibility(View.INVISIBLE);
					((FbLiveHostLinearLayout) eventLL).middlePoint.setVisibility(View.INVISIBLE);
					((FbLiveHostLinearLayout) eventLL).middlePot.setVisibility(View.VISIBLE);
					break;
				// A "-1" filler hides its point, image, text and time, so only its lines show
				// between two of the 9, 10 and 11 entries.
				case "-1":
					((FbLiveHostLinearLayout) eventLL).middlePoint.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).image
					.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).text
					.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).time
					.setVisibility(View.GONE);
					break;
				// The "-100" tail entry, added when no "11" event came, shows only a recoloured
				// left line and hides its right line.
				case "-100":
					((FbLiveHostLinearLayout) eventLL).middlePoint.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).image
							.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).text
							.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).time
							.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).rightLine
							.setVisibility(View.GONE);
					((FbLiveHostLinearLayout) eventLL).leftLine
							.setBackgroundColor(Color.parseColor("#d5dbdf"));
					break;
				default:
					break;
				}
			} else {
				// Guest views have no handling for the 9, 10, 11 or filler types, but those types
				// always have faction "1" after handerEvnets, so none of them reaches this branch.
				eventLL = new FbLiveGuestLinearLayout(context);
				// indexOf looks in the caller's list and returns the first equal entry; only an
				// event found at its last position hides rightLine.
				if (events.eventInfo.indexOf(eventInfo) == events.eventInfo.size() - 1) {
					((FbLiveGuestLinearLayout) eventLL).rightLine
							.setVisibility(View.INVISIBLE);
				} else {
					((FbLiveGuestLinearLayout) eventLL).rightLine
							.setVisibility(View.VISIBLE);
				}
				((FbLiveGuestLinearLayout) eventLL).time
						.setText(formatMills(eventInfo.time));
				// Any type other than "1" to "4" keeps the guest view's default image.
				if ("1".equals(eventInfo.type)) {
					((FbLiveGuestLinearLayout) eventLL).image
							.setBackgroundResource(ResourceUtil.getDrawableId(
									context, "by_lb_fb_jinqiu_24"));
				} else if ("2".equals(eventInfo.type)) {
					((FbLiveGuestLinearLayout) eventLL).image
							.setBackgroundResource(ResourceUtil.getDrawableId(
									context, "by_lb_fb_dianqiu_24"));
				} else if ("3".equals(eventInfo.type)) {
					((FbLiveGuestLinearLayout) eventLL).image
							.setBackgroundResource(ResourceUtil.getDrawableId(
									context, "by_lb_fb_huangpai_24"));
				} else if ("4".equals(eventInfo.type)) {
					((FbLiveGuestLinearLayout) eventLL).image
							.setBackgroundResource(ResourceUtil.getDrawableId(
									context, "by_lb_fb_hongpai_24"));
				}
			}
			ll_container.addView(eventLL);
		}
	}

	/**
	 * 整理事件列表：开赛、半场、终场归为主队一侧，相邻节点间补占位，未终场时末尾补结束占位
	 * 
	 * @param events
	 */
	private ArrayList<EventDetailInfo> handerEvnets(
			ArrayList<EventDetailInfo> events) {
		// The capacity of 3 is only a starting size; the list grows with the input.
		ArrayList<EventDetailInfo> event = new ArrayList<>(3);
		String ss = "";
		// Stays true until an "11" event is seen, and decides whether a "-100" tail entry is
		// added.
		boolean bl = true;
		for (EventDetailInfo ei : events) {
			switch (ei.type) {
			case "11":
				bl = false;
				// A filler goes in only when the event just before was "10"; for input 9, 10, 11
				// the result is 9, -1, 10, -1, 11 with no tail.
				if (ss.equals("10")) {
					EventDetailInfo eventInfo = new EventDetailInfo();
					eventInfo.faction = "1";
					eventInfo.type = "-1";
					eventInfo.time = "0";
					event.add(eventInfo);
				}
				// Changes the caller's object in place, so events.eventInfo also shows faction "1"
				// after this call.
				ei.faction = "1";
				break;
			case "10":
				if (ss.equals("9")) {
					EventDetailInfo eventInfo = new EventDetailInfo();
					eventInfo.faction = "1";
					eventInfo.type = "-1";
					eventInfo.time = "0";
					event.add(eventInfo);
				}
				ei.faction = "1";
				break;
			case "9":
				ei.faction = "1";
				break;
			default:
				break;
			}
			// ss holds the type of the previous event; an event of another type between "9" and
			// "10" means no filler is added.
			ss = ei.type;
			event.add(ei);
		}
		// For input 9, 3, 10 no filler is added because "3" came between them, and a "-100" entry
		// follows the "10" because no "11" came.
		if (bl) {
			EventDetailInfo e = new EventDetailInfo();
			e.faction = "1";
			e.type = "-100";
			e.time = "0";
			event.add(e);
		}
		return event;
	}

	/**
	 * 格式化显示时间用的是毫秒
	 * 
	 * @param mills
	 * @return
	 */
	private String formatMills(String mills) {
		// Text that is not a number, null included, returns "-".
		long time = -1;
		String format_time = "-";
		try {
			time = Long.parseLong(mills);
		} catch (NumberFormatException e) {
			return format_time;
		}
		// For example, 125000 gives minute 2, remainder 5000 and second 5, so the result is "02'
		// 05''"; minutes of three or more digits are not padded.
		long minute = time / (1000 * 60);
		long ss = time % (1000 * 60);
		long second = ss / 1000;
		String minute_temp = String.valueOf(minute);
		String second_temp = String.valueOf(second);
		minute_temp = minute_temp.length() < 2 ? "0" + minute_temp
				: minute_temp;
		second_temp = second_temp.length() < 2 ? "0" + second_temp
				: second_temp;
		format_time = minute_temp + "' " + second_temp + "''";
		return format_time;
	}

	/**
	 * 控制充值按钮的隐藏显示
	 * 
	 * @param flag
	 */
	public void setLogin(boolean flag) {
		// true shows the charge area and hides login; false does the opposite.
		if (flag) {
			loginRL.setVisibility(View.GONE);
			LL_charge.setVisibility(View.VISIBLE);
			this.chargeRL.setVisibility(View.VISIBLE);
			// Both branches hide the exchange row, so call setExchangeSwitch after setLogin for it
			// to show.
			exchageRL.setVisibility(View.GONE);
			middleLine.setVisibility(View.GONE);
		} else {
			LL_charge.setVisibility(View.GONE);
			loginRL.setVisibility(View.VISIBLE);
			chargeRL.setVisibility(View.GONE);
			exchageRL.setVisibility(View.GONE);
			middleLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置余额
	 * 
	 * @param moneyStr
	 */
	public void setMoneyStr(String moneyStr) {

		// w stays 0 when context is not an Activity, so the limit is then always 6.
		int w = 0;
		int MoneyLength = 6;
		if (!TextUtils.isEmpty(moneyStr)) {
			money.setEnabled(true);
			if (context instanceof Activity) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				w = dm.widthPixels;
			}
			// For example, "1234567" (7 characters) stays on one line on a screen 1080 pixels
			// wide, where the limit is 7, but wraps after the label on a screen 720 pixels wide,
			// where the limit is 6.
			MoneyLength = w < 1080 ? 6 : 7;
			if (moneyStr.length() > MoneyLength) {
				money.setText(context.getString(R.string.by_lb_money_name) +"\n" + moneyStr);
			} else {
				money.setText(context.getString(R.string.by_lb_money_name) + moneyStr);
			}
		} else {
			money.setEnabled(false);
			money.setText(context.getString(R.string.by_lb_money_name) + "-");
		}
	}

	/**
	 * 设置注单
	 * 
	 * @param orderStr
	 */
	public void setOrderStr(String orderStr) {
		// An empty or null orderStr shows "订单:-" and disables the label, so its click listener
		// does not fire.
		if (!TextUtils.isEmpty(orderStr)) {
			order.setEnabled(true);
			order.setText("订单:" + orderStr);
		} else {
			order.setEnabled(false);
			order.setText("订单:-");
		}
	}

}
