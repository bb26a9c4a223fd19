/*
 * Runs a half-screen payment sheet: it loads the order from the lepayinfo URL through
 * LePayHelper.cnPay, shows one selected pay mode or the full list of pay modes, and starts payment
 * through AliPay, WXPay, an Alipay app link or a quick-pay request. The four LoadNetState values
 * decide which views are visible, and loadState needs the views that init binds. onActivityCreated
 * wires the steps in order: read arguments, bind views, build managers keyed by contextKey, create
 * the pay clients, set their callbacks, then load the order. Outcomes end either in a result
 * fragment shown by CardPayHelper or in finishing the host activity with an Intent carrying
 * ePayStatus and content.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.R;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.wxpay.WXPay;
import com.letv.lepaysdk.wxpay.WXPayCallback;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class EUIHalfPayFragment extends Fragment implements View.OnClickListener {

	private ImageView lepay_iv_logo, lepay_iv_paytype;
	/**
	 * Views bound in init; loadState switches their visibility, and initText and the adapter fill
	 * them from the selected Paymodes.
	 */
	private TextView lepay_tv_title, lepay_tv_dec, lepay_tv_orderno, lepay_tv_money, lepay_tv_paynow, lepay_tv_cancel, lepay_tv_prompt, lepay_tv_paylist, lepay_tv_active,
			lepay_halfpay_title;
	private ListView lepay_paytype_list;
	private LinearLayout lepay_pay_ll;
	private LinearLayout lepay_paynow_ll;

	/**
	 * Last load error text, shown on the error screen and returned as content when the second
	 * cancel button finishes the activity.
	 */
	private String errormsg;
	protected TradeInfo mTradeInfo;
	/**
	 * Pay mode currently selected in initText; the pay-now button passes it to alipayWxPay.
	 */
	private Paymodes paymodes;
	/**
	 * Payment number from the latest create-pay response; the "47" polling and the broadcast
	 * receiver query order state with it.
	 */
	private String alipay_lepay_payment_no;

	private AliPay mAliPay;
	private WXPay mWxPay;
	private MProgressDialog mProgressDialog;
	protected TradeManager mTradeManager;

	/**
	 * Stays "0" until initText copies the order price; success results report this value.
	 */
	private String price = "0";

	private TextView lepay_tv_money_label, lepay_tv_orderno_label, lepay_tv_networkerror, lepay_tv_cancel2;
	private GifImageView lepay_gifImageView;
	private View lepay_networkerror_rl, lepay_paylist_ll, lepay_line_top, lepay_line_bottom, lepay_title_fl2;

	private String lepayinfo;
	private LePayConfig lePayConfig;
	protected String contextKey;
	protected LePayHelper lePayHelper;
	protected NetworkManager mNetworkManager;
	protected CardPayHelper cardPayHelper;
	/**
	 * Registered only while an Alipay app-link payment ("46") is waiting, and unregisters itself
	 * after its first broadcast.
	 */
	private MyBroadcastReciver myBroadcastReciver = new MyBroadcastReciver();

	/**
	 * Screens of the sheet: spinner while loading, one pay mode, the pay-mode list, or the error
	 * panel with retry.
	 */
	enum LoadNetState {
		loading, showPay, showList, netError
	}

	/**
	 * Kept so onConfigurationChanged can rebuild the same screen and the cancel button can act
	 * according to the screen shown.
	 */
	private LoadNetState loadNetState = LoadNetState.loading;

	public String getLepayinfo() {
		return lepayinfo;
	}

	public void setLepayinfo(String lepayinfo) {
		this.lepayinfo = lepayinfo;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.lepay_half_pay_fragment, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Nothing is initialized unless arguments exist, so every later step assumes a Bundle was
	 * supplied. initManager must follow the read of lepay_context because all managers are looked
	 * up by contextKey, and initPayType must come before payCallBacks, which sets callbacks on the
	 * objects it creates.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("EUIHalfPayFragment", "onActivityCreated");
		validContext();
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.containsKey("lepayinfo")) {
				lepayinfo = arguments.getString("lepayinfo");
			}
			if (arguments.containsKey("lepay_config")) {
				lePayConfig = (LePayConfig) arguments.getSerializable("lepay_config");
			}
			if (arguments.containsKey("lepay_context")) {
				contextKey = arguments.getString("lepay_context");
			}
			init(getView());
			initManager();
			initPayType();
			payCallBacks();
			checkData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("EUIHalfPayFragment", "onResume");
		validContext();
	}

	/**
	 * Re-applying the stored state reloads every string resource that loadState sets, so labels
	 * follow the new configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("EUIHalfPayFragment", "onConfigurationChanged");
		Log.e("EUIHalfPayFragment", "loadNetState: " + loadNetState);
		loadState(loadNetState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Kills the app's own process when the fragment has no activity or it is finishing; otherwise
	 * returns the activity, so callers use the result without a null check.
	 */
	Activity validContext() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			LOG.logE("activity is null or finish or destroyed");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return activity;
	}

	@Override
	public void onClick(View v) {
		// Clickability is switched off and restored after 1000 ms, so a second tap within that
		// second does not send a second create-pay request.
		if (v == lepay_tv_paynow) {

			lepay_tv_paynow.setClickable(false);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					lepay_tv_paynow.setClickable(true);
				}
			}, 1000);

			String lepay_payment_no = mTradeInfo.getLepay_order_no();
			String merchant_business_id = mTradeInfo.getMerchant_business_id();
			alipayWxPay(paymodes, lepay_payment_no, merchant_business_id);

		} else if (v == lepay_tv_paylist) {
			loadState(LoadNetState.showList);
		} else if (v == lepay_tv_cancel) {
			// The cancel button has three meanings: back from the list to the single pay mode,
			// retry the load on the error screen, or cancel the payment, report CANCEL to LePay
			// and close the activity with RESULT_CANCELED.
			if (LoadNetState.showList.equals(loadNetState)) {
				loadState(LoadNetState.showPay);
			} else if (LoadNetState.netError.equals(loadNetState)) {

				if (lepayinfo != null) {
					cnPay(lepayinfo);
				}

			} else {
				LePay.getInstance(validContext()).finishPay(contextKey, ELePayState.CANCEL, "cancel()");
				Intent intent = new Intent();
				intent.putExtra("ePayStatus", ELePayState.CANCEL);
				intent.putExtra("content", "cancel()");
				validContext().setResult(Activity.RESULT_CANCELED, intent);
				validContext().finish();
			}
		} else if (v == lepay_tv_cancel2) {
			LePay.getInstance(validContext()).finishPay(contextKey, ELePayState.FAILT, errormsg);
			Intent intent = new Intent();
			intent.putExtra("ePayStatus", ELePayState.FAILT);
			intent.putExtra("content", errormsg);
			validContext().setResult(Activity.RESULT_CANCELED, intent);
			validContext().finish();
		}
	}

	/**
	 * Derives contextKey from the merchant_no query parameter of lepayinfo.
	 */
	void extraLepayInfo() {

		Map<String, String> paramsMaps = NetworkUtils.extractUrlMaps(this.lepayinfo);
		contextKey = NetworkUtils.keysToValues(paramsMaps, "merchant_no");
	}

	void checkData() {

		cnPay(lepayinfo);

	}

	/**
	 * LePayManager holds one NetworkManager and TradeManager per contextKey; the helpers built
	 * here use the same key, so trade data written by onResult is visible to them.
	 */
	void initManager() {
		LePayManager manager = LePayManager.getInstance();
		manager.initManager(validContext(), contextKey);
		mNetworkManager = manager.getmNetworkManager(contextKey);
		mTradeManager = manager.getmTradeManager(contextKey);

		lePayHelper = new LePayHelper(validContext(), contextKey);
		cardPayHelper = new CardPayHelper(validContext(), contextKey);
	}

	void init(View v) {

		lepay_paytype_list = (ListView) v.findViewById(R.id.lepay_paytype_list);
		lepay_tv_title = (TextView) v.findViewById(R.id.lepay_tv_title);
		lepay_tv_dec = (TextView) v.findViewById(R.id.lepay_tv_dec);
		lepay_tv_orderno = (TextView) v.findViewById(R.id.lepay_tv_orderno);
		lepay_tv_money = (TextView) v.findViewById(R.id.lepay_tv_money);
		lepay_iv_paytype = (ImageView) v.findViewById(R.id.lepay_iv_paytype);
		lepay_iv_logo = (ImageView) v.findViewById(R.id.lepay_iv_logo);
		lepay_tv_paynow = (TextView) v.findViewById(R.id.lepay_tv_paynow);
		lepay_tv_cancel = (TextView) v.findViewById(R.id.lepay_tv_cancel);
		lepay_tv_prompt = (TextView) v.findViewById(R.id.lepay_tv_prompt);

		lepay_gifImageView = (GifImageView) v.findViewById(R.id.lepay_gifImageView);

		lepay_paynow_ll = (LinearLayout) v.findViewById(R.id.lepay_paynow_ll);
		lepay_tv_paylist = (TextView) v.findViewById(R.id.lepay_tv_paylist);

		lepay_tv_active = (TextView) v.findViewById(R.id.lepay_tv_active);
		lepay_pay_ll = (LinearLayout) v.findViewById(R.id.lepay_pay_ll);
		lepay_halfpay_title = (TextView) v.findViewById(R.id.lepay_halfpay_title);

		lepay_line_top = v.findViewById(R.id.lepay_line_top);
		lepay_line_bottom = v.findViewById(R.id.lepay_line_bottom);
		lepay_networkerror_rl = v.findViewById(R.id.lepay_networkerror_rl);
		lepay_title_fl2 = v.findViewById(R.id.lepay_title_fl2);
		lepay_paylist_ll = v.findViewById(R.id.lepay_paylist_ll);
		lepay_tv_networkerror = (TextView) v.findViewById(R.id.lepay_tv_networkerror);

		lepay_tv_orderno_label = (TextView) v.findViewById(R.id.lepay_tv_orderno_label);
		lepay_tv_money_label = (TextView) v.findViewById(R.id.lepay_tv_money_label);
		lepay_tv_cancel2 = (TextView) v.findViewById(R.id.lepay_tv_cancel2);

		lepay_tv_paynow.setOnClickListener(this);
		lepay_tv_cancel.setOnClickListener(this);
		lepay_tv_paylist.setOnClickListener(this);

		lepay_tv_cancel2.setOnClickListener(this);

		// Picking a row re-runs initText with that index, which also switches the screen back to
		// showPay.
		lepay_paytype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				initText(position);

			}
		});
	}

	/**
	 * Fills the single pay mode view from mTradeInfo and the pay mode at index. An index at or
	 * past the list size hides the pay-mode panel and skips the paid-order check; for example an
	 * empty or null list with index 0 gives size 0, so the panel is hidden. Does nothing while
	 * mTradeInfo is null.
	 */
	void initText(int index) {

		if (mTradeInfo != null) {

			loadState(LoadNetState.showPay);
			lepay_tv_orderno.setText(mTradeInfo.getMerchant_no());
			price = mTradeInfo.getPrice();
			lepay_tv_money.setText("￥" + price);
			List<Paymodes> paymodeslist = mTradeInfo.getPaylist();
			int paylistSize = paymodeslist == null ? 0 : paymodeslist.size();
			if (index >= paylistSize) {
				lepay_paylist_ll.setVisibility(View.GONE);
			} else {
				lepay_paylist_ll.setVisibility(View.VISIBLE);
				if (paymodeslist != null && paylistSize > 0) {
					paymodes = paymodeslist.get(index);

					// The icon is loaded through ThreadUtil.exec with an 80 by 80 size into
					// lepay_iv_logo.
					ThreadUtil.exec(new Runnable() {

						@Override
						public void run() {
							BitmapUtils.loadBitmap(mNetworkManager, validContext(), paymodes.getIcon_url(), 80, 80, lepay_iv_logo);
						}
					});

					lepay_tv_title.setText(paymodes.getName());
					lepay_tv_dec.setText(paymodes.getDesc());
					lepay_tv_dec.setVisibility(View.GONE);

					String pay_type = paymodes.getPay_type();

					// Pay type "1" and any unmatched type get the lepay_diwen_alipay image and
					// blue prompt background; only "2" gets the wechat image and green background.
					// The adapter repeats this choice, so both must be changed together.
					if ("1".equals(pay_type)) {
						lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_alipay);

						lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
					} else if ("2".equals(pay_type)) {
						lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_wechat);

						lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_green_b);
					} else {
						lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_alipay);

						lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
					}

					// Overwritten just below: the prompt shows the title when it has non-blank
					// text, else the description when non-empty, else it is hidden.
					lepay_tv_prompt.setText(paymodes.getDesc());

					// A new adapter is set on every call, so the list always reflects the latest
					// paylist.
					PayTypelistAdapter mAdapter = new PayTypelistAdapter(paymodeslist);
					lepay_paytype_list.setAdapter(mAdapter);

					String title = paymodes.getTitle();
					if (!(TextUtils.isEmpty(title)) && (title.trim().length() > 0)) {

						lepay_tv_prompt.setText(title);
						lepay_tv_prompt.setVisibility(View.VISIBLE);

					} else {
						String desc = paymodes.getDesc();
						if (!TextUtils.isEmpty(desc)) {
							lepay_tv_prompt.setText(desc);
							lepay_tv_prompt.setVisibility(View.VISIBLE);
						} else {
							lepay_tv_prompt.setVisibility(View.GONE);
						}

					}
					String subtitle = paymodes.getSubtitle();
					if (!(TextUtils.isEmpty(subtitle)) && (subtitle.trim().length() > 0)) {

						lepay_tv_active.setText(subtitle);
						lepay_tv_active.setVisibility(View.VISIBLE);

					} else {
						lepay_tv_active.setVisibility(View.GONE);
					}
				}

				// Runs after the views are filled, so an already-paid order is reported even
				// though the pay screen was drawn.
				payOrderStatus();

			}

		}

	}

	/**
	 * Stores the state first so onConfigurationChanged and onClick see it, then sets visibility of
	 * each panel for that state. The four labels at the end are set on every call, whatever the
	 * state.
	 */
	void loadState(LoadNetState state) {
		loadNetState = state;

		if (LoadNetState.loading.equals(state)) {

			lepay_tv_cancel.setTextColor(Color.parseColor("#000000"));
			lepay_halfpay_title.setText(getResources().getString(R.string.lepay_half_paymentcenter));

			lepay_paynow_ll.setVisibility(View.INVISIBLE);
			lepay_paytype_list.setVisibility(View.GONE);
			lepay_pay_ll.setVisibility(View.INVISIBLE);
			lepay_gifImageView.setVisibility(View.VISIBLE);
			lepay_networkerror_rl.setVisibility(View.GONE);
			lepay_tv_cancel2.setVisibility(View.GONE);
			lepay_line_bottom.setVisibility(View.GONE);
		} else if (LoadNetState.showPay.equals(state)) {

			lepay_tv_cancel.setTextColor(Color.parseColor("#000000"));
			lepay_halfpay_title.setText(getResources().getString(R.string.lepay_half_paymentcenter));

			lepay_gifImageView.setVisibility(View.GONE);
			lepay_pay_ll.setVisibility(View.VISIBLE);
			lepay_paynow_ll.setVisibility(View.VISIBLE);
			lepay_paytype_list.setVisibility(View.GONE);
			lepay_tv_paynow.setVisibility(View.VISIBLE);
			lepay_line_top.setVisibility(View.VISIBLE);
			lepay_networkerror_rl.setVisibility(View.GONE);
			lepay_tv_cancel.setText(getResources().getString(R.string.lepay_half_pay_cancel));
			lepay_tv_cancel2.setVisibility(View.GONE);
			lepay_line_bottom.setVisibility(View.GONE);
		} else if (LoadNetState.showList.equals(state)) {

			lepay_tv_cancel.setTextColor(Color.parseColor("#000000"));
			lepay_halfpay_title.setText(getResources().getString(R.string.lepay_half_select_paytype));

			lepay_gifImageView.setVisibility(View.GONE);
			lepay_paynow_ll.setVisibility(View.GONE);
			lepay_pay_ll.setVisibility(View.VISIBLE);
			lepay_paytype_list.setVisibility(View.VISIBLE);
			lepay_tv_paynow.setVisibility(View.GONE);
			lepay_line_top.setVisibility(View.GONE);
			lepay_networkerror_rl.setVisibility(View.GONE);
			lepay_tv_cancel.setText(getResources().getString(R.string.lepay_half_pay_back));
			lepay_tv_cancel2.setVisibility(View.GONE);
			lepay_line_bottom.setVisibility(View.GONE);
		} else if (LoadNetState.netError.equals(state)) {

			// Only the error screen colors the cancel button differently and relabels it as retry,
			// matching onClick, which reloads the order in this state.
			lepay_tv_cancel.setTextColor(Color.parseColor("#2395ee"));
			lepay_halfpay_title.setText(getResources().getString(R.string.lepay_half_paymentcenter));

			lepay_paynow_ll.setVisibility(View.INVISIBLE);
			lepay_paytype_list.setVisibility(View.GONE);
			lepay_pay_ll.setVisibility(View.VISIBLE);
			lepay_gifImageView.setVisibility(View.GONE);
			lepay_networkerror_rl.setVisibility(View.VISIBLE);
			lepay_tv_paynow.setVisibility(View.GONE);
			lepay_line_top.setVisibility(View.GONE);
			lepay_tv_cancel2.setVisibility(View.VISIBLE);
			lepay_line_bottom.setVisibility(View.VISIBLE);
			lepay_tv_cancel.setText(getResources().getString(R.string.lepay_half_pay_reTry));
			lepay_tv_cancel2.setText(getResources().getString(R.string.lepay_half_pay_cancel));
			lepay_tv_networkerror.setText(errormsg);

		}
		lepay_tv_paynow.setText(getResources().getString(R.string.lepay_half_pay_pawnow));
		lepay_tv_money_label.setText(getResources().getString(R.string.lepay_half_pay_payMoney));
		lepay_tv_orderno_label.setText(getResources().getString(R.string.lepay_half_pay_orderNo));
		lepay_tv_paylist.setText(getResources().getString(R.string.lepay_half_ohters_paytype));

	}

	/**
	 * The query parameters are parsed before the request so onResult can copy merchant_no, locale
	 * and language into the loaded TradeInfo.
	 */
	private void cnPay(String cnUrl) {
		final Map<String, String> paramMaps = NetworkUtils.extractUrlMaps(cnUrl);
		lePayHelper.cnPay(cnUrl, new TaskListener<Message>() {

			@Override
			public void onPreExcuete() {
				loadState(LoadNetState.loading);
			}

			@Override
			public void onFinish(TaskResult<Message> result) {
				Message msg = result.getResult();

				// The answer can arrive after the user left; returning here stops onResult from
				// touching views of a finished activity.
				Activity activity = getActivity();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				validContext();
				onResult(msg, paramMaps);
			}
		});
	}


	/**
	 * A null message or arg1 of -1 means the request itself failed and shows the default network
	 * error; arg1 0 carries a TradeInfo in obj; any other arg1 carries an error text in the data
	 * Bundle, with the default network error used when that text is empty.
	 */
	private void onResult(Message msg, Map<String, String> paramMaps) {
		if (msg != null && msg.arg1 != -1) {
			if (msg.arg1 == 0) {
				TradeInfo tradeInfo = (TradeInfo) msg.obj;

				if (tradeInfo == null) {

					ToastUtils.makeText(validContext(), getString(R.string.lepay_half_paramerror));


				} else {

					// The trade is stored in TradeManager under contextKey and read back, so
					// mTradeInfo is the manager's copy; the sign is set on NetworkManager before
					// initText so later requests carry it.
					loadState(LoadNetState.showPay);

					String merchant_no = NetworkUtils.keysToValues(paramMaps, "merchant_no");
					String locale = NetworkUtils.keysToValues(paramMaps, "locale");
					String language = NetworkUtils.keysToValues(paramMaps, "language");

					tradeInfo.setMerchant_no(merchant_no);
					tradeInfo.setLocale(locale);
					tradeInfo.setLanguage(language);

					mTradeManager.putTradeInfo(contextKey, tradeInfo);

					mNetworkManager.setSign(tradeInfo.getSign());

					mTradeInfo = mTradeManager.getTradeInfo(contextKey);

					initText(0);
				}

			} else {
				String errormsg_ = msg.getData().getString(Result.ResultConstant.errormsg);
				if (TextUtils.isEmpty(errormsg_)) {
					// Falls back to the default text so the error panel never shows an empty
					// message.
					errormsg = getString(R.string.lepay_half_networkerror);
				} else {
					errormsg = errormsg_;
				}
				loadState(LoadNetState.netError);

			}
		} else {

			ToastUtils.makeText(validContext(), getString(R.string.lepay_half_networkerror));
			errormsg = getString(R.string.lepay_half_networkerror);
			loadState(LoadNetState.netError);
		}
	}


	private void initPayType() {
		mAliPay = new AliPay();
		mWxPay = WXPay.getInstance(validContext());
		mProgressDialog = new MProgressDialog(validContext());
	}

	/**
	 * didCommand fills msg from a create-pay request and didCommandFinishInvokeMainThread then
	 * acts on it; the two share the msg field. The request chosen depends on pay type: "46" an
	 * Alipay contract pay with a lepaysdk return URL, "47" a quick pay with the bind id, any other
	 * type a plain create pay.
	 */
	private void alipayWxPay(final Paymodes paymodes, final String lepay_payment_no, final String merchant_business_id) {
		ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
			Message msg = new Message();

			@Override
			public void didCommandFinishInvokeMainThread() {

				// arg1 0 with a JSON obj carries content and lepay_payment_no. Types "1" and "2"
				// receive the URL-decoded content, while "46" opens the raw content as a VIEW URI.
				if (msg.arg1 == 0) {

					Object obj = msg.obj;
					if (obj == null) {
						String errormsg = msg.getData().getString(Result.ResultConstant.errormsg);
						ToastUtils.makeText(validContext(), errormsg);
					} else {
						JSONObject aliJson = (JSONObject) obj;
						String content = aliJson.optString("content");
						String cont = URLDecoder.decode(content);

						String pay_type = paymodes.getPay_type();
						alipay_lepay_payment_no = aliJson.optString("lepay_payment_no");
						// Pay type "2" needs the WeChat app installed and supporting payment;
						// either check failing shows the same toast.
						if ("1".equals(pay_type)) {
							if (validContext() != null) {
								mAliPay.pay(validContext(), cont);
							}
						} else if ("2".equals(pay_type)) {
							if (mWxPay.isWXAppInstalled()) {
								if (mWxPay.isSupportWXPay()) {
									mWxPay.wxpay(cont);
								} else {
									ToastUtils.makeText(validContext(), getString(R.string.lepay_half_wx_noinstall));
								}
							} else {
								ToastUtils.makeText(validContext(), getString(R.string.lepay_half_wx_noinstall));
							}

						} else if ("46".equals(pay_type)) {
							// The receiver is unregistered before registering; unregistering one
							// that is not registered throws, and that exception is caught and
							// printed.
							if (isAppInstalled(validContext(), "com.eg.android.AlipayGphone")) {
								try {
									validContext().unregisterReceiver(myBroadcastReciver);
								} catch (Exception e) {
									e.printStackTrace();
								}

								try {
									IntentFilter ifl = new IntentFilter();
									ifl.addAction("cn.lepaysdk.alipay.action.broadcast");
									validContext().registerReceiver(myBroadcastReciver, ifl);

									Uri alipayUri = Uri.parse(content);
									Intent intent = new Intent("android.intent.action.VIEW", alipayUri);
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								ToastUtils.makeText(validContext(), getString(R.string.lepay_half_alipay_noinstall));
							}
						} else if ("47".equals(pay_type)) {
							// Pay type "47" needs no client app; polling starts at once with
							// runCount reset, so a "2005" answer begins the retry timer.
							String merchant_business_id = mTradeInfo.getMerchant_business_id();
							runCount = 0;
							validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, false);
						} else {
							ToastUtils.makeText(validContext(), getString(R.string.lepay_half_wx_noinstall));
						}

					}

				} else if (msg.arg1 == 1) {

					String errormsg = msg.getData().getString(Result.ResultConstant.errormsg);
					if (errormsg != null) {
						ToastUtils.makeText(validContext(), errormsg);
					}
				} else if (msg.arg1 == 1033 && "47".equals(paymodes.getPay_type())) {
					try {
						if (msg.obj != null) {
							JSONObject aliJson = (JSONObject) msg.obj;
							alipay_lepay_payment_no = aliJson.optString("lepay_payment_no");
						}

					} catch (EmptyStackException e) {
						e.printStackTrace();
					}
					showWaitingDialog();

				} else {
					ToastUtils.makeText(validContext(), getString(R.string.lepay_half_networkerror));
				}

			}

			@Override
			public void didCommand() {
				try {
					String pay_type = paymodes.getPay_type();
					if ("46".equals(pay_type)) {
						msg = mNetworkManager.createAlipayContractPay(paymodes.getChannel_id(), lepay_payment_no, merchant_business_id, "lepaysdk://lepaysdk_alipayreturn_page");
					} else if ("47".equals(pay_type)) {
						msg = mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepay_payment_no, merchant_business_id, paymodes.getBind_id());
					} else {
						msg = mNetworkManager.createPay(paymodes.getChannel_id(), lepay_payment_no, merchant_business_id, null, null, null);
					}

				} catch (LePaySDKException e) {
					// Marks the original Message with -1 so the main-thread step falls to the
					// final branch and shows the network error toast.
					msg.arg1 = -1;
					msg.getData().putString(Result.ResultConstant.errormsg, getString(R.string.lepay_half_networkerror));
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Reads every installed package name and checks the list for an exact match; a null package
	 * list gives false.
	 */
	public boolean isAppInstalled(Context context, String packagename) {
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				pName.add(pinfo.get(i).packageName);
			}
		}
		return pName.contains(packagename);
	}

	/**
	 * Alipay status "9000" goes to the success path, "4000" shows the not-installed toast, and any
	 * other status is mapped through getResultStatusValue and shown as a failure. WeChat errCode 0
	 * is success and any other code reports errStr as a failure.
	 */
	private void payCallBacks() {
		mAliPay.setAliPayCallback(new AliPayCallback() {

			@Override
			public void aliPayCalledBack(String result) {
				LOG.logI("支付宝" + result);
				AliPayResult aliPayResult = new AliPayResult(validContext(), result);

				String status = aliPayResult.getStaus();
				if (TextUtils.equals(status, "9000")) {
					hasShowPaySuccessPayResult();
				} else if (TextUtils.equals(status, "4000")) {
					ToastUtils.makeText(validContext(), getString(R.string.lepay_half_alipay_noinstall));
				} else {
					status = aliPayResult.getResultStatusValue(status);
					payResultState(status, HalfPayResultFragment.PayResultState.payFailt);
				}

			}
		});
		mWxPay.setCallback(new WXPayCallback() {

			@Override
			public void wxPayCallback(BaseResp resp) {
				switch (resp.errCode) {
				case 0:
					hasShowPaySuccessPayResult();

					break;
				default:
					payResultState(resp.errStr, HalfPayResultFragment.PayResultState.payFailt);

					break;
				}
			}
		});

	}

	/**
	 * Shows a modal dialog with hard-coded texts, no close button and no dismissal by outside
	 * touch, so the only way out is the button that dismisses it and starts polling order state
	 * from runCount 0.
	 */
	public void showWaitingDialog() {
		View payWaitingView = View.inflate(validContext(), R.layout.lepay_pay_waiting, null);
		TextView lepay_tv_state = (TextView) payWaitingView.findViewById(R.id.lepay_tv_state);
		TextView lepay_tv_stateDes = (TextView) payWaitingView.findViewById(R.id.lepay_tv_stateDes);
		TextView lepay_tv_ok = (TextView) payWaitingView.findViewById(R.id.lepay_tv_ok);
		String pay = "您将收到一条确认支付短信，\n请回复验证码完成支付！";
		lepay_tv_state.setText(pay);
		String desStr = "支付前请不要关闭窗口";
		lepay_tv_stateDes.setText(desStr);
		String ok = "查看支付结果";
		lepay_tv_ok.setText(ok);
		LePayCustomDialog.Builder contentBuilder = new LePayCustomDialog.Builder(validContext());
		contentBuilder.setContentView(payWaitingView);
		final LePayCustomDialog payWaitingDialog = contentBuilder.create();
		lepay_tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				payWaitingDialog.dismiss();

				String merchant_business_id = mTradeInfo.getMerchant_business_id();
				runCount = 0;

				validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, true);

			}
		});

		contentBuilder.hideCloseButton();
		payWaitingDialog.setCanceledOnTouchOutside(false);
		contentBuilder.getTv_Title().setVisibility(View.GONE);

		payWaitingDialog.show();
	}


	/**
	 * One order-state query. A successful result reports success with the price; error code 2005
	 * schedules another query in 3 s; any other code, or a Bundle without an error code, reports
	 * failure with the result description.
	 */
	void validOrderState(final String lepay_order_no, final String merchant_business_id, final String lepay_payment_no, final boolean isShowWaitingFail) {

		cardPayHelper.queryOrderState(lepay_order_no, merchant_business_id, null, new TaskListener<Bundle>() {

			@Override
			public void onPreExcuete() {

			}

			@Override
			public void onFinish(TaskResult<Bundle> result) {
				if (result.isOk()) {
					payResultState(price, HalfPayResultFragment.PayResultState.paySuccess);
				} else {

					Bundle bundle = result.getResult();
					if (bundle.containsKey(Result.ResultConstant.errorcode)) {
						int errorcode = bundle.getInt(Result.ResultConstant.errorcode);
						if (errorcode == 2005) {
							getOrderStateTimerTask(lepay_order_no, merchant_business_id, lepay_payment_no, isShowWaitingFail);
						} else {
							payResultState(result.getDesc(), HalfPayResultFragment.PayResultState.payFailt);
						}
					} else {
						payResultState(result.getDesc(), HalfPayResultFragment.PayResultState.payFailt);
					}

				}
			}

		});

	}

	/**
	 * Shared by every polling chain; each starting point resets it to 0 before the first query.
	 */
	int runCount = 0;

	/**
	 * Created with the looper of the thread that constructs the fragment; each delayed poll runs
	 * on that looper.
	 */
	final Handler handler = new Handler();

	/**
	 * Each pending answer schedules one task 3 s later. A task with runCount at most 10 queries
	 * again and increments it; runCount goes 0 to 10 across 11 re-queries, so the 12th scheduled
	 * task sees 11, hides the progress dialog and reports failure, roughly 36 s of waiting plus
	 * request time.
	 */
	void getOrderStateTimerTask(final String lepay_order_no, final String merchant_business_id, final String lepay_payment_no, final boolean isShowWaitingFail) {

		Runnable task = new Runnable() {

			@Override
			public void run() {
				if (runCount > 10) {
					mProgressDialog.hide();
					payResultState(null, HalfPayResultFragment.PayResultState.payFailt);
				} else {
					validOrderState(lepay_order_no, merchant_business_id, lepay_payment_no, isShowWaitingFail);
					runCount++;
				}
			}
		};

		handler.postDelayed(task, 3 * 1000);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	/**
	 * The first argument is passed to the result fragment as given; callers here pass the price,
	 * an error text, a fixed message or null. The re-pay callback only logs.
	 */
	public void payResultState(final String imgPath, final HalfPayResultFragment.PayResultState payResultState) {
		cardPayHelper.showResultFragment_eui(contextKey, imgPath, payResultState, new PayResultCallBack() {

			@Override
			public void onRePay() {
				LOG.logD("payResultState");
			}
		});

	}

	/**
	 * With hasShowPaySuccess set, success is shown in the result fragment; otherwise LePay is told
	 * OK and the activity finishes with RESULT_OK and the price as content.
	 */
	void hasShowPaySuccessPayResult() {
		if (lePayConfig.hasShowPaySuccess) {
			payResultState(price, HalfPayResultFragment.PayResultState.paySuccess);
		} else {
			LOG.logD("HalfPayResultFragment paySuccess: " + price);
			LePay.getInstance(validContext()).finishPay(contextKey, ELePayState.OK, price);
			Intent intent = new Intent();
			intent.putExtra("ePayStatus", ELePayState.OK);
			intent.putExtra("content", price);
			validContext().setResult(Activity.RESULT_OK, intent);
			validContext().finish();
		}
	}

	/**
	 * Order status 1 shows the success result with a fixed message instead of the price; any other
	 * status leaves the pay screen as is.
	 */
	void payOrderStatus() {

		int orderstatus = mTradeInfo.getOrderstatus();
		if (orderstatus == 1) {

			payResultState("订单已支付，请勿重复支付", HalfPayResultFragment.PayResultState.paySuccess);
		}
	}

	/**
	 * Rows of the pay-mode list. getView inflates a new row on each call without reusing
	 * convertView, and fills it with the same icon, image, prompt and subtitle rules as initText.
	 */
	private class PayTypelistAdapter extends BaseAdapter {

		List<Paymodes> paymodeslist = new ArrayList<Paymodes>();

		private LayoutInflater mInflater;

		/**
		 * Keeps the list passed in, not a copy, so it reads the same list as mTradeInfo.
		 */
		public PayTypelistAdapter(List<Paymodes> paymodeslist) {
			this.paymodeslist = paymodeslist;
			mInflater = LayoutInflater.from(validContext());

		}

		@Override
		public int getCount() {
			return paymodeslist.size();
		}

		@Override
		public Object getItem(int position) {
			return paymodeslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = mInflater.inflate(R.layout.lepay_half_pay_item, null);
			TextView lepay_tv_title = (TextView) convertView.findViewById(R.id.lepay_tv_title);
			TextView lepay_tv_dec = (TextView) convertView.findViewById(R.id.lepay_tv_dec);

			final ImageView lepay_iv_logo = (ImageView) convertView.findViewById(R.id.lepay_iv_logo);
			ImageView lepay_iv_paytype = (ImageView) convertView.findViewById(R.id.lepay_iv_paytype);

			TextView lepay_tv_prompt = (TextView) convertView.findViewById(R.id.lepay_tv_prompt);

			TextView lepay_tv_active = (TextView) convertView.findViewById(R.id.lepay_tv_active);

			final Paymodes paymodes = (Paymodes) getItem(position);

			if (paymodes != null) {

				ThreadUtil.exec(new Runnable() {

					@Override
					public void run() {
						BitmapUtils.loadBitmap(mNetworkManager, validContext(), paymodes.getIcon_url(), 80, 80, lepay_iv_logo);
					}
				});

				lepay_tv_title.setText(paymodes.getName());
				lepay_tv_dec.setText(paymodes.getDesc());
				lepay_tv_dec.setVisibility(View.GONE);

				String pay_type = paymodes.getPay_type();

				if ("1".equals(pay_type)) {
					lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_alipay);
					lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
				} else if ("2".equals(pay_type)) {
					lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_wechat);
					lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_green_b);
				} else {
					lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_alipay);
					lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
				}
				String title = paymodes.getTitle();
				if (!(TextUtils.isEmpty(title)) && (title.trim().length() > 0)) {

					lepay_tv_prompt.setText(title);
					lepay_tv_prompt.setVisibility(View.VISIBLE);

				} else {
					String desc = paymodes.getDesc();
					if (!TextUtils.isEmpty(desc)) {
						lepay_tv_prompt.setText(desc);
						lepay_tv_prompt.setVisibility(View.VISIBLE);
					} else {
						lepay_tv_prompt.setVisibility(View.GONE);
					}

				}

				String subtitle = paymodes.getSubtitle();
				if (!(TextUtils.isEmpty(subtitle)) && (subtitle.trim().length() > 0)) {

					lepay_tv_active.setText(subtitle);
					lepay_tv_active.setVisibility(View.VISIBLE);

				} else {
					lepay_tv_active.setVisibility(View.GONE);
				}

			}

			return convertView;
		}

	}

	/**
	 * Handles the broadcast sent back after an Alipay app-link payment; "success" starts order
	 * polling and any other status reports failure.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
				String alipay_trade_status = intent.getStringExtra("alipay_trade_status");
				if ("success".equals(alipay_trade_status)) {
					// Falls back to the order number when no payment number was stored from the
					// create-pay response.
					String payment_no = TextUtils.isEmpty(alipay_lepay_payment_no) ? mTradeInfo.getLepay_order_no() : alipay_lepay_payment_no;

					String merchant_business_id = mTradeInfo.getMerchant_business_id();
					runCount = 0;

					validOrderState(payment_no, merchant_business_id, payment_no, false);

				} else {
					payResultState(null, HalfPayResultFragment.PayResultState.payFailt);
				}
			}

			// Unregisters on every broadcast, including ones with another action, so each
			// registration handles a single broadcast.
			validContext().unregisterReceiver(this);
		}

	}

}
