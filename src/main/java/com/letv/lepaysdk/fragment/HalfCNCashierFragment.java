/*
 * Shows the half-screen cashier's pay-channel list for one trade and starts the payment the user
 * picks. onActivityCreated reads mTradeInfo, sorts its pay list by display and inflates one row
 * per supported channel. With hasOthers true only the first rows show, and an "others" row
 * rebuilds the full list. A row click records position and selectItemView, then
 * onItemSelectedClick dispatches on pay_type or channel_id to the Alipay, WeChat or UnionPay SDK,
 * to a card or phone-bill activity, to a server-created quick pay, or to an SMS-verified
 * bound-card flow. Every outcome ends in the host's loopOrderState, hasShowPaySuccess or
 * payResultState, using shared fields such as price, alipay_lepay_payment_no, sendby and
 * hasWxCallback.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.activity.CreditCardPayActivity;
import com.letv.lepaysdk.activity.DebitCardPayActivity;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.activity.PhoneBillPayPreActivity;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.callback.RefreshDataCallback;
import com.letv.lepaysdk.callback.WXQuikPayCallback;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.view.SelectDialog;
import com.letv.lepaysdk.wxpay.WXPay;
import com.letv.lepaysdk.wxpay.WXPayCallback;
import com.letv.tracker2.enums.EventType;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.unionpay.UPPayAssistEx;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Needs a HalfCashierAcitivity host. mTradeInfo, config, contextKey, mNetworkManager,
 * mLayoutInflater and paymodes are inherited and must be set before onActivityCreated runs.
 */
public class HalfCNCashierFragment extends BaseFragment {

	private TextView lepay_tv_pay_protocol;
	private TextView lepay_cashier_trade_no;
	private TextView lepay_cashier_moeny;
	private TextView lepay_pay_cancel;
	private TextView lepay_actionbar_main_title;
	private LinearLayout lepay_cashier_paytype_list;
	private LinearLayout lepay_cashier_trade_area;

	private View lepay_cashier_sview;

	private CardPayHelper cardPayHelper;

	/**
	 * Host activity, cast once in onCreate; the polling, success, failure and waiting-panel calls
	 * all go through it.
	 */
	private HalfCashierAcitivity context;
	/**
	 * Currency prefix loaded in createViews and put in front of the amount text, e.g. prefix +
	 * "9.9".
	 */
	private String lepay_all_currency;

	private LinearLayout lepay_ll_cancel;

	/**
	 * Row view last clicked in the pay-type list, null until the first click. checkCode,
	 * toBindedCoardPay and toBindedunPay read their inputs from this row, so a row must be chosen
	 * before any of them runs.
	 */
	private View selectItemView;

	/**
	 * Orders pay modes by their display string, largest first; both display values must be
	 * non-null.
	 */
	public static class PaymodesComparator implements Comparator<Paymodes> {

		public int compare(Paymodes lhs, Paymodes rhs) {
			String display1 = lhs.getDisplay();
			String display2 = rhs.getDisplay();

			// String order, not numeric: "3" vs "1" gives -(2) = -2, so "3" comes first; "9" vs
			// "10" gives -('9'-'1') = -8, so "9" comes before "10".
			return -display1.compareTo(display2);// 降序
		}

	}

	@Override
	public int getLayoutResourceId() {
		return ResourceUtil.getLayoutResource(getActivity(),
				"lepay_fragment_cn_cashier_half");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Throws ClassCastException if the fragment is hosted by any other activity type.
		context = (HalfCashierAcitivity) getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// price starts as the trade price; createViews may replace it with an auto-renew price,
		// and every later poll or success call passes the resulting value.
		price = mTradeInfo.getPrice();
		LOG.logD("onActivityCreated");

		// The view fields used by createViews are assigned in initView, so initView must have run
		// before this point.
		createViews(true);
		// Must come before payCallBacks, which sets callbacks on mAliPay and mWxPay.
		initPayType();
		initViewText();

		payCallBacks();
		setlistener();

		initCardPayHelper();
	}

	private void initPayType() {
		// Creates the SDK wrappers whose callbacks payCallBacks installs and which alipayWxPay and
		// wxQianyue drive.
		mAliPay = new AliPay();
		mWxPay = WXPay.getInstance(getActivity());

		cardPayHelper = new CardPayHelper(context, contextKey);

	}
	@Override
	public void initView() {
		// Looks up every view field the list, text and listener setup rely on.
		super.initView();

		lepay_cashier_sview = findViewById(ResourceUtil.getIdResource(context,
				"lepay_cashier_sview"));

		lepay_actionbar_main_title = (TextView) findViewById(ResourceUtil
				.getIdResource(context, "lepay_actionbar_main_title"));
		lepay_cashier_moeny = (TextView) findViewById(ResourceUtil
				.getIdResource(context, "lepay_cashier_moeny"));
		lepay_cashier_trade_no = (TextView) findViewById(ResourceUtil
				.getIdResource(context, "lepay_cashier_trade_no"));
		lepay_pay_cancel = (TextView) findViewById(ResourceUtil.getIdResource(
				context, "lepay_pay_cancel"));

		lepay_cashier_paytype_list = (LinearLayout) findViewById(ResourceUtil
				.getIdResource(context, "lepay_cashier_paytype_list"));
		lepay_cashier_trade_area = (LinearLayout) findViewById(ResourceUtil
				.getIdResource(context, "lepay_cashier_trade_area"));
		lepay_no_title = (TextView) findViewById(ResourceUtil.getIdResource(
				context, "lepay_no_title"));
		lepay_ll_cancel = (LinearLayout)findViewById(ResourceUtil.getIdResource(context, "lepay_ll_cancel"));
		lepay_ll_isContinuousmonth = (LinearLayout) findViewById(ResourceUtil
				.getIdResource(context, "lepay_ll_isContinuousmonth"));
		lepay_rl_paymoney = (RelativeLayout) findViewById(ResourceUtil
				.getIdResource(context, "lepay_rl_paymoney"));

		lepay_tv_pay_protocol = (TextView) findViewById(ResourceUtil
				.getIdResource(context, "lepay_tv_pay_protocol"));
		// Opens ProtocolActivity with a fixed title and protocol URL passed as extras.
		lepay_tv_pay_protocol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ProtocolActivity.class);
				intent.putExtra(
						"title",
						"连续包月服务协议");
				intent.putExtra(
						"key_url",
						"http://protocol.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter=noad");
				startActivity(intent);

			}
		});

		// Shown while checkCode waits for the server and dismissed in onDestroy.
		mProgressDialog = new MProgressDialog(context);

	}

	private void initViewText() {
		// A title from config overrides the bundled string resource.
		if(!TextUtils.isEmpty(config.lepaymentCenterTitle)){
			lepay_actionbar_main_title.setText(config.lepaymentCenterTitle);
		}else {
			lepay_actionbar_main_title.setText(getString(ResourceUtil.getStringResource(
					context, "lepay_leshi_pay")));
		}

		String merchant_no = mTradeInfo.getMerchant_no();
		lepay_cashier_trade_no.setText(TextUtils.isEmpty(merchant_no) ? ""
				: merchant_no);
		// Kept in a field because onResume's poll after a WeChat contract callback needs it.
		merchant_business_id = mTradeInfo.getMerchant_business_id();

		String isContinuousmonth = mTradeInfo.getIsContinuousmonth();
		// Only the exact value "1" shows the continuous-month section; null or any other value
		// hides it.
		if (isContinuousmonth != null && isContinuousmonth.equals("1")) {
			lepay_ll_isContinuousmonth.setVisibility(View.VISIBLE);
		} else {
			//不显示连续包月布局
			lepay_ll_isContinuousmonth.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lepay_rl_paymoney.getLayoutParams();
		}
	}

	private void setlistener() {
		// Cancel reports the CANCEL state twice, to LePay by contextKey and in the result intent,
		// and then closes the host activity.
		lepay_ll_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,String> params1 = new HashMap<String,String>();
				params1.put("button_id","4");
				params1.put("button_name","取消");
				// The trade area is GONE only after the full list was rebuilt through the "others"
				// row, so "6.0" tags the collapsed list and "7.0" the expanded one.
				if(lepay_cashier_trade_area.getVisibility()==View.GONE){
					LePayAgnesManger.getInstance().addClick_payTypelist("7.0",params1);
				}else {
					LePayAgnesManger.getInstance().addClick_payTypelist("6.0",params1);
				}


				Intent data = new Intent();
				LePay.getInstance(context.getApplicationContext()).finishPay(contextKey, ELePayState.CANCEL, "cancel");
				data.putExtra("ePayStatus", ELePayState.CANCEL);
				data.putExtra("content", "cancel");
				// The result code is RESULT_OK even on cancel; callers must read ePayStatus from
				// the extras.
				context.setResult(context.RESULT_OK, data);
				context.finish();
			}
		});
	}

	/**
	 * Index into the sorted pay list of the last clicked row, taken from the row's Integer tag.
	 */
	int position = 0;

	private void onItemSelectedClick(int position) {
		LOG.logD("onItemSelectedClick position: " + position);
		// Row clicks always pass a tag index, so -1 comes only from a caller that has nothing
		// selected.
		if (position == -1) {
			Toast.makeText(context, "请选择支付类型", Toast.LENGTH_SHORT).show();
		} else {

			String lepay_order_no = mTradeInfo.getLepay_order_no();
			String merchant_business_id = mTradeInfo.getMerchant_business_id();

			// Sets the inherited paymodes field; queryVerifyCode later reads its channel id from
			// here, not from its own argument.
			paymodes = mTradeInfo.getPaylist().get(position);
			String pay_type = paymodes.getPay_type();
			String channelId = paymodes.getChannel_id();

			// pay_type codes are tested before channel_id, so channel "56" or "57" is reached only
			// when pay_type matched none of the earlier codes.
			if ("3".equals(pay_type)) {
				String card_type = paymodes.getCard_type();
				if ("2".equals(card_type)) {
					// card_type "2" goes to onPay, any other card_type to the SMS-verified
					// bound-card flow.
					onPay();
				} else {
					toBindedCoardPay(paymodes);
				}

			} else if ("31".equals(pay_type)) {

				toCreditCardPay(paymodes);

			} else if ("32".equals(pay_type)) {

				toDeditCardPay(paymodes);

			} else if ("33".equals(pay_type)) {

			} else if ("68".equals(pay_type) || "168".equals(pay_type)) {
				// 电话费充值
				toPhoneBillPrePay(paymodes);
			}
			else if (("1".equals(pay_type))||(pay_type.equals("46"))) {
				alipayWxPay(paymodes,lepay_order_no,merchant_business_id);
			} else if(pay_type.equals("47")){
				// Pay type "47" goes through a confirm dialog before alipayWxPay sends the
				// request.
				quikePay(paymodes,lepay_order_no,merchant_business_id);
			} else if("2".equals(pay_type)){//微信支付
				alipayWxPay(paymodes,lepay_order_no,merchant_business_id);
			} else if ("4".equals(pay_type)) {
				toHBZFPay(paymodes);
			} else if ("115".equals(pay_type)) {
				alipayWxPay(paymodes,lepay_order_no,merchant_business_id);
			} else if ("56".equals(paymodes.getChannel_id())) {
				wxQianyue(paymodes.getChannel_id(),lepay_order_no,merchant_business_id);
			} else if ("57".equals(paymodes.getChannel_id())){
				quikePay(paymodes,lepay_order_no,merchant_business_id);
			} else if ("178".equals(pay_type)) {
				// 银联支付
				onUPPayBind(paymodes);
			} else if ("177".equals(pay_type)) {
				// 银联快捷支付
				onUPPayQuick(paymodes);
			} else {
				// Any code without a branch shows a "payment mode not supported" toast.
				ToastUtils.makeText(getActivity(),getString(ResourceUtil.getStringResource(getActivity(),"lepay_activity_nonsupport_paymode")));
				LOG.logI("执行其他");
			}
		}
	}

	/**
	 * 按 display 字段大小，降序排列展示
	 */
	private List<Paymodes> displayPaymodesList() {
		// Collections.sort reorders the trade's list in place; the row tags and later
		// getPaylist().get(position) lookups rely on getPaylist() returning this sorted list.
		List<Paymodes> payList = mTradeInfo.getPaylist();
		Collections.sort(payList, new PaymodesComparator());
		return payList;
	}

	private TextView lepay_no_title;
	private RelativeLayout lepay_rl_paymoney;

	/**
	 * One receiver instance is reused; alipayWxPay registers it for pay type "46" and it
	 * unregisters itself after its first broadcast.
	 */
	private MyBroadcastReciver myBroadcastReciver = new MyBroadcastReciver();
	/**
	 * lepay_payment_no from the last Alipay, WeChat or quick-pay create response; quick-pay
	 * polling, the waiting dialog and the broadcast receiver use it in place of the order number.
	 */
	private String alipay_lepay_payment_no;

	/**
	 * Builds one row per supported pay mode. With hasOthers true it hides rows beyond the first
	 * few and appends an "others" row; with false it shows every row and hides the trade area. The
	 * caller must empty the list container first.
	 */
	private void createViews(boolean hasOthers) {

		boolean hasOtherPayType = false;
		lepay_all_currency = getString(ResourceUtil.getStringResource(
				context, "lepay_all_currency"));

		List<Paymodes> payList = displayPaymodesList();

		int size = payList.size();
		LOG.logD("size: " + size);
		for (int i = 0; i < size; i++) {

			final Paymodes paymodes = payList.get(i);

			// Unsupported entries are skipped, but i still counts them, so the index thresholds
			// below apply to positions in the sorted list and not to rows actually added.
			if (!Paymodes.isSupportPayType_half(paymodes.getPay_type(),
					paymodes.getCard_type())) {
				continue;
			}

			// attachToRoot is false; the row is added explicitly after its visibility is set.
			View view = mLayoutInflater.inflate(ResourceUtil.getLayoutResource(
					context, "lepay_cashier_paychannel_listitem"),
					lepay_cashier_paytype_list, false);

			final ImageView itemIcon = (ImageView) view
					.findViewById(ResourceUtil.getIdResource(context,
							"lepay_paychannel_item_icon"));
			final TextView itemTitle = (TextView) view
					.findViewById(ResourceUtil.getIdResource(context,
							"lepay_paychannel_item_title"));
			final TextView itemcardno = (TextView) view
					.findViewById(ResourceUtil.getIdResource(context,
							"lepay_paychannel_item_cardno"));
			final TextView itemDesc = (TextView) view
					.findViewById(ResourceUtil.getIdResource(context,
							"lepay_paychannel_item_desc"));
			final CheckBox item_select_indicate = (CheckBox) view
					.findViewById(ResourceUtil.getIdResource(context,
							"lepay_paychannel_item_checkbox"));
			TextView item_spilt = (TextView) view
					.findViewById(ResourceUtil.getIdResource(context,
							"lepay_paychannel_item_spilt"));
			final ImageView lepay_paychannel_item_img = (ImageView) view
					.findViewById(ResourceUtil.getIdResource(context,
							"lepay_paychannel_item_img"));

			lepay_paychannel_item_img.setVisibility(View.VISIBLE);
			// The checkbox stays hidden on every row; selection is shown by background color
			// instead.
			item_select_indicate.setVisibility(View.GONE);


			final String payType = paymodes.getPay_type();

			// Only these two pay types fill the SMS hint with the phone number as formatted by
			// StringUtil.dealPhoneNo.
			if ("3".equals(payType) || "177".equals(payType)) {
				TextView lepay_paychannel_item_sendMessage_tips2 = (TextView) view
						.findViewById(ResourceUtil.getIdResource(context,
								"lepay_paychannel_item_sendMessage_tips2"));

				lepay_paychannel_item_sendMessage_tips2.setText(StringUtil
						.dealPhoneNo(paymodes.getPhone_no()));

			}

			final Button item_bt_checkcode = (Button) view
					.findViewById(ResourceUtil.getIdResource(context,
							"lepay_paychannel_item_bt_checkcode"));

			String checkCodeBtnText = item_bt_checkcode.getText().toString();
			// A single countdown covers all rows: while hasSendMesageItemView is non-null, every
			// row's button refuses to request another code.
			item_bt_checkcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hasSendMesageItemView != null) {
						ToastUtils.makeText(context, "验证码获取频繁，请稍后再试");
					} else {
						// checkCode builds its request from selectItemView, the row last clicked,
						// not from the row whose button was pressed.
						checkCode();
					}
				}
			});

			item_select_indicate.setChecked(false);
			item_select_indicate
					.setBackgroundResource(ResourceUtil.getDrawableResource(
							context, "lepay_icon_extension"));

			// Both the row and its inner layout carry the index i; the click reads it from the
			// layout and finds the row again with findViewWithTag.
			view.setTag(Integer.valueOf(i));
			item_select_indicate.setTag(Boolean.FALSE);

			view.setVisibility(View.VISIBLE);

			final RelativeLayout lepay_paychannel_item_sendMessage_more_layout = (RelativeLayout) view
					.findViewById(ResourceUtil
							.getIdResource(
									context,
									"lepay_paychannel_item_sendMessage_more_layout"));
			final TextView lepay_paychannel_item_sendMessage_tips2 = (TextView) view
					.findViewById(ResourceUtil
							.getIdResource(context,
									"lepay_paychannel_item_sendMessage_tips2"));

			final RelativeLayout lepay_cashier_paytype_layout = (RelativeLayout) view
					.findViewById(ResourceUtil.getIdResource(context,
							"lepay_cashier_paytype_layout"));
			lepay_cashier_paytype_layout.setTag(Integer.valueOf(i));

			final boolean hasOthersPayType = hasOthers;
			lepay_cashier_paytype_layout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							position = ((Integer) v.getTag()).intValue();
							// findViewWithTag compares tags with equals, so the autoboxed position
							// matches the row's Integer tag.
							selectItemView = lepay_cashier_paytype_list
									.findViewWithTag(position);
							int childCount = lepay_cashier_paytype_list
									.getChildCount();
							for (int i = 0; i < childCount; i++) {

								View itemView = lepay_cashier_paytype_list
										.getChildAt(i);
								// Resets every row to white before highlighting the chosen one, so
								// at most one row looks selected.
								itemView.setBackgroundColor(Color
										.parseColor("#ffffff"));
							}
							selectItemView.setBackground(null);
							// ARGB color with alpha 0x0A, a light grey tint over the white rows.
							selectItemView.setBackgroundColor(Color
									.parseColor("#0A000000"));

							// 防止连续点击
							selectItemView.setClickable(false);
							// The Handler is created on the click's thread and re-enables whatever
							// selectItemView refers to 1500 ms later.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									selectItemView.setClickable(true);
								}
							}, 1500);
							Map<String,String> params = new HashMap<String,String>();
							params.put("paymentchanel_id",payType);
							params.put("paymentchanel_name",paymodes.getName());
							// hasOthersPayType is the hasOthers value when this row was built, so
							// rows from the collapsed list log "6.0" and rows from the expanded
							// list log "7.0".
							if(hasOthersPayType){
								LePayAgnesManger.getInstance().addClick_payTypelist("6.0",params);
							}else {
								LePayAgnesManger.getInstance().addClick_payTypelist("7.0",params);
							}



							onItemSelectedClick(position);
						}
					});
			// Loads the 40x40 icon through ThreadUtil.exec so the row build does not wait for it.
			ThreadUtil.exec(new Runnable() {
				public void run() {
					BitmapUtils.loadBitmap(mNetworkManager, context,
							paymodes.getIcon_url(), 40, 40, itemIcon);
				}
			});

			final String key = paymodes.getPay_type();
			String name_tem = paymodes.getName(); // 支付渠道展示
			// For pay type "4" the name must contain a space; "Bank 1234" shows "Bank" as the
			// title and "1234" as the card number, and a name without a space makes split[1]
			// throw.
			if ("4".equals(key)) {
				// 名称与卡号以空格分隔
				if (!TextUtils.isEmpty(name_tem)) {
					String[] split = name_tem.split(" ");
					itemTitle.setText(split[0]);
					itemcardno.setText(split[1]);
					itemcardno.setVisibility(View.VISIBLE);
				}
			} else {
				if (TextUtils.isEmpty(name_tem)) {
					name_tem = "";
				}
				itemTitle.setText(name_tem);
				itemcardno.setVisibility(View.GONE);
			}
			String title = paymodes.getTitle();
			// A blank title (spaces only) falls back to desc.
			if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
				itemDesc.setText(title);
			} else {
				itemDesc.setText(paymodes.getDesc());
			}

			// Example with size 5 and hasOthers true: indices 0 and 1 show, 2, 3 and 4 are hidden,
			// and the "others" row is added; with size 3 all three show and no "others" row is
			// added. hasOtherPayType becomes true only when an entry at index 3 or higher passes
			// the support check.
			if (hasOthers && i >= 3) {
				hasOtherPayType = true;
				view.setVisibility(View.GONE);// 默认隐藏
				item_select_indicate.setTag(Boolean.TRUE);
			} else if (hasOthers && i == 2 && size > 3) {
				view.setVisibility(View.GONE);
				item_select_indicate.setTag(Boolean.TRUE);
			} else if (hasOthers && i == 2 && size==3) {
				view.setVisibility(View.VISIBLE);
				item_select_indicate.setTag(Boolean.TRUE);
			} else {
				view.setVisibility(View.VISIBLE);
				item_select_indicate.setTag(Boolean.TRUE);
			}

			lepay_cashier_paytype_list.addView(view);
		}

		// Only the first row affects the amount shown; when no row was added the amount text is
		// left unchanged.
		View item = lepay_cashier_paytype_list.getChildAt(0);
		if (item != null) {
			CheckBox accessImg = (CheckBox) item.findViewById(ResourceUtil
					.getIdResource(getActivity(),
							"lepay_paychannel_item_checkbox"));
			Paymodes paymodes = payList.get(0);
			// The first row's checkbox is unchecked for pay type "3" and checked otherwise.
			if (paymodes.getPay_type().equals("3")) {
				accessImg.setChecked(false);
				accessImg
						.setBackgroundResource(ResourceUtil.getDrawableResource(
								context, "lepay_checkbox_unchecked"));
			} else {
				accessImg.setChecked(true);
			}

			// For a continuous-month trade whose first mode is "68" or "168", a non-empty
			// autorenew_price replaces price, e.g. "15" gives prefix + "15"; otherwise the trade
			// price is restored.
			String isContinuousmonth = mTradeInfo.getIsContinuousmonth();
			if (isContinuousmonth != null && isContinuousmonth.equals("1")
					&& (paymodes.getPay_type().equals("68") || "168".equals(paymodes.getPay_type()))) {
				String autorenew_price = paymodes.getAutorenew_price();
				if (!TextUtils.isEmpty(autorenew_price)){
					price = autorenew_price;
				}else {
					price = mTradeInfo.getPrice();
				}
				lepay_cashier_moeny.setText(lepay_all_currency + price);
			}else {
				// An empty price shows prefix + "0".
				if(!TextUtils.isEmpty(price)){
					lepay_cashier_moeny
							.setText(lepay_all_currency + price);
				}else {
					lepay_cashier_moeny
					.setText(lepay_all_currency + "0");
				}
			}

		}

		// The trade area is visible for both collapsed-list cases and hidden only in the full-list
		// rebuild.
		if (hasOtherPayType) {

			lepay_cashier_trade_area.setVisibility(View.VISIBLE);
			lepay_cashier_paytype_list.addView(inflaterOthersView());
		} else if (hasOthers) {

			lepay_cashier_trade_area.setVisibility(View.VISIBLE);
		} else {
			lepay_cashier_trade_area.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the "others" row. Clicking it logs analytics, resets the title and rebuilds the list
	 * with every supported mode. The row is not tagged with an Integer, so
	 * findViewWithTag(position) never returns it.
	 */
	private View inflaterOthersView() {
		View view = View.inflate(
				context,
				ResourceUtil.getLayoutResource(context,
						"lepay_cashier_paychannel_other"), null);
		final ImageView icon = (ImageView) view
				.findViewById(ResourceUtil.getIdResource(context,
						"lepay_paychannel_item_icon"));
		final TextView title = (TextView) view
				.findViewById(ResourceUtil.getIdResource(context,
						"lepay_paychannel_item_title"));
		final ImageView selectorIndicate = (ImageView) view
				.findViewById(ResourceUtil.getIdResource(context,
						"lepay_cashier_paytype_other_selector_icon"));

		selectorIndicate.setImageResource(ResourceUtil.getDrawableResource(
				context, "lepay_icon_extension"));

		icon.setImageResource(ResourceUtil.getDrawableResource(context,
				"lepay_icon_more"));

		title.setText(ResourceUtil.getStringResource(context,
				"lepay_ohters_paytype"));
		//多语言获取返回字段
		final String multText = title.getText().toString();

		view.setTag(Boolean.FALSE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starts the "7.0" session that onDestroy ends while the trade area is hidden.
				LePayAgnesManger.getInstance().addAc("7.0", EventType.acStart);
				Map<String,String> params = new HashMap<String,String>();
				params.put("button_id","0");
				params.put("button_name",multText);
				LePayAgnesManger.getInstance().addClick_payTypelist("6.0", params);

				if(!TextUtils.isEmpty(config.lepaymentCenterTitle)){
					lepay_actionbar_main_title.setText(config.lepaymentCenterTitle);
				}else {
					lepay_actionbar_main_title.setText("选择支付方式");
				}
				// 重新创建列表，展示全部支付方式
				lepay_cashier_paytype_list.removeAllViews();
				// Passing false shows every supported row and hides the trade area, which switches
				// later analytics to "7.0".
				createViews(false);
			}

		});
		return view;
	}

	/**
	 * 连续包月界面&协议
	 */
	private View inflaterContinuousmontView() {
		// Inflates a continuous-month section whose text opens the same protocol page as the link
		// set up in initView.
		View view = View.inflate(
				context,
				ResourceUtil.getLayoutResource(context,
						"lepay_cashier_paychannel_continuousmonth"), null);
		TextView continuous_month_tx = (TextView) view
				.findViewById(ResourceUtil.getIdResource(context,
						"lepay_continuous_month_tx"));
		continuous_month_tx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ProtocolActivity.class);
				intent.putExtra(
						"title",
						"连续包月服务协议");
				intent.putExtra(
						"key_url",
						"http://protocol.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter=noad");
				startActivity(intent);

			}
		});

		return view;
	}

	/**
	 * Installs result callbacks on both SDK wrappers; initPayType must have created them first.
	 */
	private void payCallBacks() {
		mAliPay.setAliPayCallback(new AliPayCallback() {

			public void aliPayCalledBack(String resultInfo) {

				LOG.logI("支付宝" + resultInfo);
				AliPayResult payResult = new AliPayResult(getActivity(),
						resultInfo);
				String resultStatus = payResult.getStaus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {

					String lepay_order_no = mTradeInfo.getLepay_order_no();
					String merchant_business_id = mTradeInfo
							.getMerchant_business_id();
					// Success here does not end the flow: the order state is polled through the
					// host using the order number and current price.
					context.loopOrderState(lepay_order_no,
							merchant_business_id, null, false, price, null);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败

					if (TextUtils.equals(resultStatus, "4000")) {
						// Status "4000" only shows an install prompt; no failure result page is
						// opened.
						ToastUtils.makeText(context, "支付宝钱包未安装，请下载安装！");
					} else {

						// Any other status opens the failure page with AliPayResult's result text.
						String result = payResult.getResult();
						context.payResultState(
								result,
								HalfPayResultFragment.PayResultState.payFailt);
					}
				}
			}
		});


		mWxPay.setCallback(new WXPayCallback() {
			public void wxPayCallback(BaseResp resp) {
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					// ERR_OK reports success straight away with the current price, without
					// polling.
					context.hasShowPaySuccess(contextKey, ELePayState.OK, price, null);
					break;
				default:// 失败不走轮询逻辑
					context.payResultState(
							TextUtils.isEmpty(resp.errStr) ? "支付失败"
									: resp.errStr,
							HalfPayResultFragment.PayResultState.payFailt);
					break;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		LOG.logD("onResume");
		// Starts the "6.0" analytics session that onDestroy ends while the trade area is visible.
		LePayAgnesManger.getInstance().addAc("6.0", EventType.acStart);
		// The flag is set by the WeChat contract callback in wxQianyue. It is cleared before
		// polling so the poll runs only once per callback, using the order number and
		// query_channel saved from the contract response.
		if (hasWxCallback) {
			hasWxCallback = false;
			context.loopOrderState(lepay_order_no, merchant_business_id, query_channel,
					false, price, new PayResultCallBack() {

						@Override
						public void onRePay() {
							LOG.logD("onRePay()");
							// On onRePay the registered refresh callback, if any, is asked to
							// reload.
							if (refreshDataCallback != null) {
								refreshDataCallback.onRefresh(true);
							}
						}
					}, 4);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LOG.logD("onActivityResult resultCode: " + resultCode + " requestCode:"
				+ requestCode);

		// resultCode 19 and RESULT_OK (-1) never coincide, so at most one of these two blocks
		// runs.
		if (resultCode == 19) {
		    context.hasShowPaySuccess(contextKey, ELePayState.OK, price, null);
		}

		if (resultCode == Activity.RESULT_OK) {
			// With RESULT_OK, request 85 is polled and any other request, e.g. 9 from
			// toPhoneBillPrePay, is shown as success straight away.
			if (requestCode == 85) {

				context.loopOrderState(lepay_order_no, merchant_business_id,
						null, false, price, null);

			} else {
				context.hasShowPaySuccess(contextKey, ELePayState.OK, price, null);
			}
		}
	}

	/**
	 * didCommand sends the create request for the chosen mode, and
	 * didCommandFinishInvokeMainThread acts on the returned Message. arg1 0 means a reply (obj is
	 * the JSON, or null with an error text), 1 means a server error with an optional errorcode,
	 * and anything else is treated as a network failure.
	 */
	private void alipayWxPay(final Paymodes paymodes, final String lepayOrderNo, final String merchantBusinessId){

		ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
			// If the request throws, the assignment in didCommand never happens, so this initial
			// Message with arg1 -1 reaches the finish step.
			Message msg = new Message();

			public void didCommand() {
				try {
					String payType = paymodes.getPay_type();
					LOG.logD("didCommand pay_type: " + payType + "  channelId: " + paymodes.getChannel_id() + "  bind_id: "+paymodes.getBind_id());

					// "46" asks for a contract pay with the app's return URI, "47" and channel
					// "57" ask for a quick pay with bind_id, and every other mode uses the plain
					// createPay.
					if ("46".equals(payType)) {
						msg = mNetworkManager.createAlipayContractPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId,
								"lepaysdk://lepaysdk_alipayreturn_page");
					} else if("47".equals(payType)){
						msg = mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, paymodes.getBind_id());
					} else if("57".equals(paymodes.getChannel_id())){
						msg = mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, paymodes.getBind_id());
					} else {
						msg = mNetworkManager.createPay(
								paymodes.getChannel_id(), lepayOrderNo,
								merchantBusinessId, null, null, null);
					}

				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(Result.ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
			}

			public void didCommandFinishInvokeMainThread() {
				if (msg.arg1 == 0) {
					Object obj = msg.obj;
					if (obj == null) {
						String errormsg = msg.getData().getString(
								Result.ResultConstant.errormsg);
						ToastUtils.makeText(context, errormsg);
					} else {
						JSONObject jsonObject = (JSONObject) obj;

						String url = jsonObject.optString("content");

						// The one-argument URLDecoder.decode uses the platform default charset.
						// Only the SDK calls get the decoded text; "46" and "115" use the raw
						// content.
						String decode = URLDecoder.decode(url);
						//微信，支付宝，返回的lepay_payment_no
						alipay_lepay_payment_no = jsonObject.optString("lepay_payment_no");
						String pay_type = paymodes.getPay_type();

						if ("1".equals(pay_type)) {
							// Pay types "1" and "4" both pass the decoded order string to the
							// Alipay SDK.
							mAliPay.pay(getActivity(), decode);
						} else if ("2".equals(pay_type)) {
							// WeChat needs the app installed and a version that supports pay
							// before wxpay is called.
							if (!mWxPay.isWXAppInstalled()) {
								ToastUtils.makeText(context, "您还没安装微信");
							} else {
								if (!mWxPay.isSupportWXPay()) {
									ToastUtils
											.makeText(
													context,
											getString(ResourceUtil
											.getStringResource(
											getActivity(),
											"lepay_activity_wx_versions_nonsupport")));
								} else {
									mWxPay.wxpay(decode);
								}
							}
						} else if ("4".equals(pay_type)) {
							mAliPay.pay(getActivity(), decode);
						} else if ("46".equals(pay_type)) {
							// The contract URL is opened only if the Alipay package is installed;
							// otherwise a toast explains why nothing happened.
							boolean appInstalled = isAppInstalled(context, "com.eg.android.AlipayGphone");
							if (appInstalled) {
								try{
									// Unregistering first keeps the receiver registered at most
									// once; the exception thrown when it is not registered yet is
									// caught and printed.
									getActivity().unregisterReceiver(myBroadcastReciver);
								}catch(Exception e){

									e.printStackTrace();
								}

								try{
									IntentFilter mIntentFilter = new IntentFilter();
									mIntentFilter.addAction("cn.lepaysdk.alipay.action.broadcast");
									getActivity().registerReceiver(myBroadcastReciver,mIntentFilter);
									// The raw URL is opened with ACTION_VIEW, and the result
									// arrives later through MyBroadcastReciver.
									Uri alipayurl = Uri.parse(url);
									Intent intent = new Intent("android.intent.action.VIEW", alipayurl);
									startActivity(intent);
								}catch (Exception e){
									e.printStackTrace();
								}
							} else {
								ToastUtils.makeText(context,getString(ResourceUtil.getStringResource(getActivity(),"lepay_activity_alipay_no_install")));
							}
						} else if("47".equals(pay_type)){
							String merchant_business_id = mTradeInfo.getMerchant_business_id();
							// Quick pay has no client SDK step; it polls at once using the payment
							// number from the create response.
							context.loopOrderState(alipay_lepay_payment_no,merchant_business_id, null, false, price, null);
						} else if ("115".equals(pay_type)) {//银联
							toYinlianPay(url);
						} else if("57".equals(paymodes.getChannel_id())){
							String merchant_business_id = mTradeInfo.getMerchant_business_id();
							//微信快捷 返回的lepay_payment_no
							alipay_lepay_payment_no = jsonObject.optString("lepay_payment_no");

							context.loopOrderState(alipay_lepay_payment_no,merchant_business_id, null, false, price, null);
						} else {
							ToastUtils.makeText(context,"不支持此支付方式");
						}
					}
				} else if (msg.arg1 == 1) {
					// code stays 0 when the reply carries no errorcode.
					int code = 0;
					if(msg.getData()!=null && msg.getData().containsKey(Result.ResultConstant.errorcode)){
						code = msg.getData().getInt(Result.ResultConstant.errorcode,0);
					}

					// Error 1033 on a "47" request saves the payment number if present and opens
					// the waiting dialog instead of showing the error.
					if ((code== 1033)&&("47".equals(paymodes.getPay_type()))) {

						try {
							if(msg.obj!=null){
								JSONObject jsonobject = (JSONObject) msg.obj;
								alipay_lepay_payment_no = jsonobject.optString("lepay_payment_no");
							}
						} catch (EmptyStackException e) {
							e.printStackTrace();
						}
						showWaitingDialog();
					} else {
						String errormsg = msg.getData().getString(Result.ResultConstant.errormsg);
						ToastUtils.makeText(context, errormsg);
					}
				} else {
					String errormsg = msg.getData().getString(Result.ResultConstant.errormsg);
					// The stored error text is read but the toast always shows a fixed
					// network-error message.
					ToastUtils.makeText(context, "网络异常");
				}
			}

		});
	}

	/**
	 * Collects the names of every installed package the PackageManager returns and checks for an
	 * exact match; a null list yields false.
	 */
	public boolean isAppInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (installedPackages != null) {
			for (int i = 0; i < installedPackages.size(); i++) {
				PackageInfo pn = installedPackages.get(i);
				pName.add(pn.packageName);
			}
		}
		return pName.contains(packagename);
	}
	/**
	 * Shows a dialog telling the user to answer a confirmation SMS. Its close button is hidden and
	 * outside touches are ignored, so its button is the way out.
	 */
	public void showWaitingDialog(){
		View layout = View.inflate(
				context,
				ResourceUtil.getLayoutResource(context,
						"lepay_pay_waiting"), null);

		TextView tv_state = (TextView) layout.findViewById(ResourceUtil.getIdResource(
				context, "lepay_tv_state"));
		TextView tv_stateDes = (TextView) layout.findViewById(ResourceUtil.getIdResource(
				context, "lepay_tv_stateDes"));
		TextView tv_ok = (TextView) layout.findViewById(ResourceUtil.getIdResource(
				context, "lepay_tv_ok"));
		tv_state.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
		tv_stateDes.setText("支付前请不要关闭窗口");
		tv_ok.setText("查看支付结果");

		final LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(
				context);
		builder.setContentView(layout);
		final LePayCustomDialog lePayCustomDialog = builder.create();

		/**
		 * 点击检查支付结果
		 */
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lePayCustomDialog.dismiss();
				String merchant_business_id = mTradeInfo.getMerchant_business_id();
				// Polls by alipay_lepay_payment_no, with the fourth argument true unlike the other
				// polls in this class.
				context.loopOrderState(alipay_lepay_payment_no,merchant_business_id, null, true, price, null);

			}
		});

		builder.hideCloseButton();
		lePayCustomDialog.setCanceledOnTouchOutside(false);
		builder.getTv_Title().setVisibility(View.GONE);
		lePayCustomDialog.show();
	};

	/**
	 * One-shot receiver for the Alipay contract return broadcast registered in alipayWxPay.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")){
				// Only the extra value "success" leads to polling; any other value, including a
				// missing extra, shows the failure page.
				if("success".equals(intent.getStringExtra("alipay_trade_status"))){
					// Prefers the payment number from the create response and falls back to the
					// trade's order number when it is empty.
					if (!TextUtils.isEmpty(alipay_lepay_payment_no)){
						String merchant_business_id = mTradeInfo.getMerchant_business_id();
						((HalfCashierAcitivity)getActivity()).loopOrderState(alipay_lepay_payment_no,merchant_business_id, null, false, price, null);
					}else {
						String lepay_order_no = mTradeInfo.getLepay_order_no();
						String merchant_business_id = mTradeInfo.getMerchant_business_id();
						((HalfCashierAcitivity)getActivity()).loopOrderState(lepay_order_no,merchant_business_id, null, false, price, null);
					}

				}else{
					((HalfCashierAcitivity)getActivity()).payResultState("支付失败", HalfPayResultFragment.PayResultState.payFailt);
				}

			}
			// Unregisters after every delivery, so a second contract attempt must register it
			// again in alipayWxPay.
			getActivity().unregisterReceiver(this);
		}

	}

	/**
	 * 选择绑定卡支付
	 */
	void toBindedCoardPay(Paymodes paymodes) {
		// 先获取验证码
		ClearEditText lepay_paychannel_item_edit = (ClearEditText) selectItemView
				.findViewById(ResourceUtil.getIdResource(getActivity(),
						"lepay_paychannel_item_edit"));
		// Reads the SMS code typed into selectItemView's edit field; an empty field stops with a
		// toast, otherwise the code is sent as verifyCode.
		String verifyCode = lepay_paychannel_item_edit.getText().toString();

		if (verifyCode.length() == 0) {
			ToastUtils.makeText(context, "请输入验证码");
		} else {
			bindeCardPay(paymodes, verifyCode, null);
		}
	}

	/**
	 * 选择绑定卡支付
	 */
	void toBindedunPay(Paymodes paymodes) {
		// 先获取验证码
		ClearEditText lepay_paychannel_item_edit = (ClearEditText) selectItemView
				.findViewById(ResourceUtil.getIdResource(getActivity(),
						"lepay_paychannel_item_edit"));
		// Same check as toBindedCoardPay, but the code is passed in the ddVerifyCode slot and
		// verifyCode is null.
		String verifyCode = lepay_paychannel_item_edit.getText().toString();

		if (verifyCode.length() == 0) {
			ToastUtils.makeText(context, "请输入验证码");
		} else {
			bindeCardPay(paymodes, null, verifyCode);
		}
	}

	/**
	 * Progress dialog created in initView; it must exist before checkCode or onDestroy runs.
	 */
	private MProgressDialog mProgressDialog;
	// 已发送验证码的 itemview，倒计时结束前不为空
	private View hasSendMesageItemView;

	/**
	 * The helper that checkCode, queryVerifyCode and validPayOk actually use, created in
	 * initCardPayHelper; cardPayHelper is a separate instance.
	 */
	CardPayHelper payHelper;

	void initCardPayHelper() {
		payHelper = new CardPayHelper(context, contextKey);
	}

	/**
	 * Builds the SMS-code request for the row in selectItemView, using its Integer tag as an index
	 * into the sorted pay list; selectItemView must be non-null.
	 */
	PayCard createGetVerifyCodeParams() {

		List<Paymodes> payList = displayPaymodesList();
		Paymodes paymodes = payList.get((Integer) selectItemView.getTag());

		String lepay_order_no = mTradeInfo.getLepay_order_no();
		String merchant_business_id = mTradeInfo.getMerchant_business_id();

		PayCard payCard = new PayCard();
		payCard.setLepay_order_no(lepay_order_no);
		payCard.setMerchant_business_id(merchant_business_id);
		payCard.setCardno(paymodes.getCard_no());
		payCard.setPhone(paymodes.getPhone_no());
		payCard.setBind_id(paymodes.getBind_id());
		payCard.setChannel_id(paymodes.getChannel_id());
		payCard.setChange("1");

		return payCard;
	}

	/**
	 * Value returned by a successful checkCode and sent with the verify and pay requests; it stays
	 * null until a code request succeeds.
	 */
	private String sendby;

	/**
	 * Asks the server to send an SMS code for the selected bound card. On success it marks that
	 * row as counting down for 60 s and stores sendby; on failure it shows the server's
	 * description.
	 */
	void checkCode() {

		PayCard payCard = createGetVerifyCodeParams();
		mProgressDialog.show();
		payHelper.checkCode(payCard, new TaskListener<String>() {
			@Override
			public void onPreExcuete() {
			}

			@Override
			public void onFinish(TaskResult<String> taskResult) {
				mProgressDialog.hide();
				if (taskResult.isOk()) {
					// Stays non-null until MessageCountTimer.onFinish clears it, which blocks
					// further code requests from any row.
					hasSendMesageItemView = selectItemView;
					startTimer();
					sendby = taskResult.getResult();
				} else {
					ToastUtils.makeText(context, taskResult.getDesc());
				}
			}
		});
	}

	/**
	 * First step of the bound-card pay chain bindeCardPay → queryVerifyCode → validPayOk. The
	 * waiting panel shown here is hidden again on any failure.
	 */
	void bindeCardPay(Paymodes paymodes, String verifyCode, String ddVerifyCode) {
		String lepay_order_no = mTradeInfo.getLepay_order_no();
		String merchant_business_id = mTradeInfo.getMerchant_business_id();
		// Only the phone number is taken from the argument; the channel id later comes from the
		// paymodes field set in onItemSelectedClick.
		String phone_no = paymodes.getPhone_no();

		// 显示等待页面
		context.visablePanel(true);

		// 验证验证码
		queryVerifyCode(lepay_order_no, merchant_business_id, phone_no,
				verifyCode, ddVerifyCode);

	}

	void queryVerifyCode(final String lepay_order_no, final String merchant_business_id,
			String phoneNo, final String verifyCode, final String ddVerifyCode) {

		// Verifies the entered code with the stored sendby before the pay request is sent.
		payHelper.queryVerifyCode(lepay_order_no, merchant_business_id,
				phoneNo, verifyCode, sendby, new TaskListener<Void>() {

					@Override
					public void onPreExcuete() {
					}

					@Override
					public void onFinish(TaskResult<Void> taskResult) {
						if (taskResult.isOk()) {
							// Uses the inherited paymodes field, i.e. the mode chosen in the last
							// onItemSelectedClick.
							String channelId = paymodes.getChannel_id();
							validPayOk(channelId, lepay_order_no,
									merchant_business_id, verifyCode,
									ddVerifyCode);
						} else {

							ToastUtils.makeText(context, taskResult.getDesc());
							// On a rejected code the panel is hidden so the user can edit the code
							// and retry.
							context.visablePanel(false);
						}
					}
				});
	}

	/**
	 * Sends the verified card payment and, on success, polls the order with the payment number and
	 * merchant id from the response; on failure it hides the panel and opens the failure page.
	 */
	void validPayOk(String channelId, String lepayOrderNo,
					String merchantBusinessId, String verifyCode, String deduct_verify_code) {

		payHelper.pay(channelId, lepayOrderNo, merchantBusinessId, verifyCode,
				deduct_verify_code, sendby, new TaskListener<JSONObject>() {

					@Override
					public void onPreExcuete() {

					}

					@Override
					public void onFinish(TaskResult<JSONObject> r) {

						if (r.isOk()) {
							JSONObject valObj = r.getResult();
							String valOrderno = valObj.optString("lepay_payment_no");
							String merchant = valObj.optString("merchant_business_id");
							context.loopOrderState(valOrderno, merchant,
									null, false, price, null);
						} else {
							context.visablePanel(false);
							context.payResultState(r.getDesc(),
									HalfPayResultFragment.PayResultState.payFailt);
						}
					}
				});
	}

	/**
	 * Starts the credit-card activity with request code 2. Because the activity's
	 * startActivityForResult is used, the result goes to the host activity's onActivityResult.
	 */
	void toCreditCardPay(Paymodes paymodes) {
		Intent intent = new Intent(context, CreditCardPayActivity.class);
		intent.putExtra("PaymodesTAG", paymodes);
		intent.putExtra("TradeinfoTAG", mTradeInfo);
		intent.putExtra("lepay_context", contextKey);
		getActivity().startActivityForResult(intent, 2);
	}

	/**
	 * Same as toCreditCardPay, with request code 3.
	 */
	void toDeditCardPay(Paymodes paymodes) {//借记卡，储蓄卡
		Intent intent = new Intent(context, DebitCardPayActivity.class);
		intent.putExtra("PaymodesTAG", paymodes);
		intent.putExtra("TradeinfoTAG", mTradeInfo);
		intent.putExtra("lepay_context", contextKey);
		getActivity().startActivityForResult(intent, 3);
	}

	/**
	 * Starts FragmentContainerActivity with pay type "4" and request code 5, also through the host
	 * activity.
	 */
	void toHBZFPay(Paymodes paymodes) {
		Intent intent = new Intent(context, FragmentContainerActivity.class);
		intent.putExtra("PaymodesTAG", paymodes);
		intent.putExtra("TradeinfoTAG", mTradeInfo);
		intent.putExtra("PayTypeTAG", "4");
		intent.putExtra("lepay_context", contextKey);
		getActivity().startActivityForResult(intent, 5);
	}

	void onPay() {

	}

	/**
	 * UnionPay bind and quick flows are handled entirely by the host activity.
	 */
	void onUPPayBind(Paymodes paymodes) {
		((HalfCashierAcitivity) getActivity()).goToUPPayBind(paymodes);
	}

	void onUPPayQuick(Paymodes paymodes) {
		((HalfCashierAcitivity) getActivity()).goToUPPayQuick(paymodes);
	}


	// 电话充值

	void toPhoneBillPrePay(Paymodes paymodes) {

		// Passes config as well, and uses the fragment's own startActivityForResult, so request
		// code 9 reaches this fragment's onActivityResult, where RESULT_OK shows success.
		Intent intent = new Intent(context,
				PhoneBillPayPreActivity.class);
		intent.putExtra("PaymodesTAG", paymodes);
		intent.putExtra("TradeinfoTAG", mTradeInfo);
		intent.putExtra("lepay_context", contextKey);
		intent.putExtra("lepay_config", config);
		startActivityForResult(
				intent, 9);

	}


	/**
	 * Only the most recent timer is kept; onDestroy cancels that one.
	 */
	private MessageCountTimer mMessageTimer;

	void startTimer() {
		// 60 s countdown with a tick every second.
		mMessageTimer = new MessageCountTimer(60 * 1000, 1000);
		mMessageTimer.start();
	}

	/**
	 * Drives the SMS button and hint texts of the row in hasSendMesageItemView.
	 */
	private class MessageCountTimer extends CountDownTimer {

		public MessageCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			try {

				// Re-enables the button, restores its label and background and resets the hint
				// texts.
				Button item_bt_checkcode = (Button) hasSendMesageItemView
						.findViewById(ResourceUtil.getIdResource(context,
								"lepay_paychannel_item_bt_checkcode"));
				item_bt_checkcode.setEnabled(true);
				item_bt_checkcode.setClickable(true);
				item_bt_checkcode.setText(ResourceUtil.getStringResource(
						context, "lepay_creditCards_getcheckcode"));
				item_bt_checkcode.setBackgroundResource(ResourceUtil
						.getDrawableResource(context, "lepay_count_sms"));

				TextView attention1 = (TextView) hasSendMesageItemView
						.findViewById(ResourceUtil.getIdResource(context,
								"lepay_paychannel_item_sendMessage_tips1"));
				attention1.setText("请向手机");

				TextView attention3 = (TextView) hasSendMesageItemView
						.findViewById(ResourceUtil.getIdResource(context,
								"lepay_paychannel_item_sendMessage_tips3"));
				attention3.setText("发送短信，点击获取验证码");
				// Clearing the row lets any row's button request a new code.
				hasSendMesageItemView = null;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

			try {
				// Example: millisUntilFinished 42500 shows 42 followed by the seconds suffix; the
				// button stays disabled while ticks run. Exceptions from the view lookups are
				// caught and printed, not thrown.
				Button item_bt_checkcode = (Button) hasSendMesageItemView
						.findViewById(ResourceUtil.getIdResource(context,
								"lepay_paychannel_item_bt_checkcode"));
				item_bt_checkcode.setEnabled(false);
				item_bt_checkcode.setBackgroundResource(ResourceUtil
						.getDrawableResource(context, "lepay_count_sms_gray"));
				item_bt_checkcode.setText(millisUntilFinished / 1000
						+ getResources().getString(
								ResourceUtil.getStringResource(context,
										"tip_seconds_later")));
				item_bt_checkcode.setClickable(false);
				TextView attention1 = (TextView) hasSendMesageItemView
						.findViewById(ResourceUtil.getIdResource(context,
								"lepay_paychannel_item_sendMessage_tips1"));
				attention1.setText("已向手机");

				TextView attention3 = (TextView) hasSendMesageItemView
						.findViewById(ResourceUtil.getIdResource(context,
								"lepay_paychannel_item_sendMessage_tips3"));
				attention3.setText("发送短信，请输入验证码");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LOG.logD("onDestroy");
		// Ends the analytics session of the list that is showing, matching the "6.0" or "7.0"
		// start.
		if(lepay_cashier_trade_area.getVisibility() == View.GONE){
			LePayAgnesManger.getInstance().addAc("7.0", EventType.acEnd);
		}else {
			LePayAgnesManger.getInstance().addAc("6.0",EventType.acEnd);
		}


		if (mMessageTimer != null) {
			// Cancelling stops further ticks on the counting-down row.
			mMessageTimer.cancel();
		}
		mProgressDialog.dismiss();
	}

	private LinearLayout lepay_ll_isContinuousmonth;



	/**
	 * Loads a 20x20 image for the given view through ThreadUtil.exec.
	 */
	void setCheckBoxBG(final String imageUrl, final View view) {
		// 加载图片
		ThreadUtil.exec(new Runnable() {
			public void run() {
				BitmapUtils.loadBitmapTB(mNetworkManager, context, imageUrl,
						20, 20, view);
			}
		});
	}

	/**
	 * Set by the WeChat contract callback and consumed by the next onResume.
	 */
	private boolean hasWxCallback = false;
	/**
	 * Amount sent with every poll and success call; createViews may overwrite it.
	 */
	private String price = "0";
	private String merchant_business_id;
	private AliPay mAliPay;
	private WXPay mWxPay;
	/**
	 * Asked to refresh when a poll started from onResume reports onRePay; it may be null.
	 */
	public RefreshDataCallback refreshDataCallback;
	/**
	 * Order number and query channel from the WeChat contract response, read by onResume's poll.
	 */
	private String lepay_order_no;
	private String query_channel;

	/**
	 * Requests a WeChat contract for the channel; on a usable reply it stores the order number and
	 * query channel and opens WeChat. Completion is handled in onResume through hasWxCallback.
	 */
	private void wxQianyue(final String channelId, final String lepayOrderNo, final String merchantBusinessId) {

		ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
			Message msg = new Message();

			@Override
			public void didCommand() {
				try {

					// "wx" is the fourth argument of createWxQianyue; an exception leaves arg1 at
					// -1 and goes to the failure branch.
					msg = mNetworkManager.createWxQianyue(channelId, lepayOrderNo, merchantBusinessId, "wx");
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(Result.ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
			}

			@Override
			public void didCommandFinishInvokeMainThread() {
				if (msg.arg1 == 0) {
					Object obj = msg.obj;
					if (obj == null) {
						String errormsg = msg.getData().getString(
								Result.ResultConstant.errormsg);
						ToastUtils.makeText(context, errormsg);
					} else {
						JSONObject jsonObject = (JSONObject) obj;

						// The contract uses the url and sdk_appid fields, not the content field
						// used by alipayWxPay.
						String url = jsonObject.optString("url");
						final String wx_channel_id = jsonObject.optString("sdk_appid");
						lepay_order_no = jsonObject.optString("lepay_order_no");
						query_channel = jsonObject.optString("query_channel");
						String bind_id = jsonObject.optString("bind_id");
						String merchant_business_id = mTradeInfo.getMerchant_business_id();
						LOG.logI("qianyue :" + url);

						// An empty url stops with a data-error toast before any WeChat check.
						if (TextUtils.isEmpty(url)) {
							ToastUtils.makeText(getActivity(), "数据错误");
						} else {
							if (!mWxPay.isWXAppInstalled()) {
								ToastUtils.makeText(context, "您还没安装微信");
							} else {
								if (!mWxPay.isSupportWXPay()) {
									ToastUtils.makeText(context, getString(ResourceUtil.getStringResource(getActivity(),
											"lepay_activity_wx_versions_nonsupport")));
								} else {
									// The callback only sets the flag, whatever the completion
									// value; the poll waits until the fragment resumes.
									mWxPay.wxQianyue(url, wx_channel_id, new WXQuikPayCallback() {
										@Override
										public void onPayed(boolean isWXPayCompleted) {
											hasWxCallback = true;
										}
									});
								}
							}
						}
					}
				} else {
					String errormsg = msg.getData().getString(
							Result.ResultConstant.errormsg);
					// Every non-zero arg1 opens the failure page with a fixed message.
					context.payResultState("支付失败",
							HalfPayResultFragment.PayResultState.payFailt);
				}
			}

		});
	}

	/**
	 * Builds a confirm dialog for quick pay: cancel only dismisses it, confirm dismisses it and
	 * sends the request through alipayWxPay.
	 */
	private void quikePay(final Paymodes paymodes, final String lepayOrderNo, final String merchantBusinessId) {
		final SelectDialog selectDialog = new SelectDialog(getActivity());
		selectDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});
		selectDialog.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
				alipayWxPay(paymodes,lepayOrderNo,merchantBusinessId);
			}
		});
	}

	/**
	 * Registers the listener asked to refresh the data after onRePay.
	 */
	public void setRefreshDataCallback(RefreshDataCallback refreshDataCallback) {
		this.refreshDataCallback = refreshDataCallback;
	}

	void toYinlianPay(String tn) {

		// tn is the raw content from the create response; an empty value shows an error toast
		// instead of starting UnionPay.
		if (TextUtils.isEmpty(tn)) {

			ToastUtils.makeText(context, "支付异常");
		} else {

			// Starts the UnionPay SDK with the server mode from Constants.YinLian.
			UPPayAssistEx.startPay(context, null, null, tn,
					Constants.YinLian.serverMode);
		}

	}
}
