/*
 * Runs a phone-bill payment screen that confirms a charge with an SMS verification code.
 * newInstance packs order, phone and config values into the fragment arguments, and onCreate reads
 * them back and builds a PhoneBillPayHelper. The get-code button requests a new code and replaces
 * lepay_payment_no and correlater, which the pay button then submits through either
 * getPhoneBillVerifyCode or singleCTCCPay, chosen by localPayType and payType. A 1001 result
 * switches to a waiting panel after 5 seconds, and its button polls checkOrderStatus. Each success
 * path ends in context.callHuafeiSucc(), and the static hasHalfPay flag only picks which analytics
 * event codes are sent.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.activity.PhoneBillPayActivity;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.PhoneBillPayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.AVLoadingIndicatorView;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.MProgressDialog;

import org.json.JSONObject;

import java.util.Map;

/**
 * 话费充值公共Fragment
 */
public class HuafeiPayFragment extends BaseFragment {
	/**
	 * Argument keys that newInstance writes and onCreate reads. Three more keys ("lepay_config",
	 * "lepay_context", "TAG_PHONE_correlater") are inline literals on both sides, so a rename must
	 * change both places.
	 */
	public static final String EXTRA_NUMBER = "EXTRA_NUMBER";
    public static final String EXTRA_PAY_COMPANY = "EXTRA_PAY_COMPANY";
    public static final String EXTRA_PAY_CHANNELID = "EXTRA_PAY_CHANNELID";
    public static final String EXTRA_PAY_LEPAY_PAYMENT_NO = "EXTRA_PAY_LEPAY_PAYMENT_NO";
    public static final String EXTRA_PAY_AUTORENEW_PRICE = "EXTRA_PAY_AUTORENEW_PRICE";
    public static final String EXTRA_PAY_PHONE_CONTENT = "EXTRA_PAY_PHONE_CONTENT";
    public static final String EXTRA_TRADE_INFO = "EXTRA_TRADE_INFO";
    public static final String EXTRA_PAY_LOCAL = "EXTRA_PAY_LOCAL";
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private LinearLayout ll_waiting_all;
    private LinearLayout ll_leypay_ok;
    private Button btn_getcode;
    /**
     * Set in onCreate by casting getActivity(), so this fragment must be hosted by
     * PhoneBillPayActivity or onCreate throws ClassCastException. Loading, finish and success
     * calls all go through it.
     */
    PhoneBillPayActivity context;
    private String phoneNumber;
    String payType;
    private String channelId;
    /**
     * Starts as the argument value and is replaced after each successful code request.
     * getPhoneBillVerifyCode refuses to run while it is empty; checkOrderStatus and singleCTCCPay
     * also send it.
     */
    String lepay_payment_no;
    private String autorenew_price;
    private String content;
    /**
     * Replaced by a new timer on each successful code request; onDestroy cancels only the timer
     * this field holds at that moment.
     */
    MessageCountTimer mMessageTimer;
    private PhoneBillPayHelper mPhoneBillPayHelper;
    String localPayType;
    private TradeInfo mTradeInfo;
    /**
     * Starts from the arguments and is overwritten with the "correlator" field of a code response;
     * only singleCTCCPay sends it.
     */
    String correlater;
    private LinearLayout ll_verify_code_area;
    private View line_two;
    private RelativeLayout rl_agreement;
    private TextView lepay_phone_bill_note;
    private MProgressDialog mProgressDialog;
    ProgressBar progressBar;
    private boolean isChecked = false;

    /**
     * @param tradeInfo
     * @param number
     *            电话号码
     * @param company
     *            电信运营商
     * @param channelId
     *            渠道id
     * @param lepay_payment_no
     *            获取验证码返回参数
     * @param autorenew_price
     *            自动续费价格（付款金额）
     * @param content
     *            说明
     * @return
     */
    public static Fragment newInstance(TradeInfo tradeInfo, String number, String company, String channelId, String lepay_payment_no, String autorenew_price, String content,
	    String context, String localPayType, String correlater, LePayConfig config) {
	// Everything goes into the argument Bundle, so the values are available again when the system
	// recreates the fragment; tradeInfo and config are stored as Serializable. The String
	// parameter named context is a key handed to PhoneBillPayHelper, not an Android Context.
	HuafeiPayFragment mFragment = new HuafeiPayFragment();
	Bundle msg = new Bundle();
	msg.putString(EXTRA_NUMBER, number);
	msg.putSerializable(EXTRA_TRADE_INFO, tradeInfo);
	msg.putSerializable("lepay_config", config);
	msg.putString(EXTRA_PAY_COMPANY, company);
	msg.putString(EXTRA_PAY_CHANNELID, channelId);
	msg.putString(EXTRA_PAY_LEPAY_PAYMENT_NO, lepay_payment_no);
	msg.putString(EXTRA_PAY_AUTORENEW_PRICE, autorenew_price);
	msg.putString(EXTRA_PAY_PHONE_CONTENT, content);
	msg.putString("lepay_context", context);
	msg.putString(EXTRA_PAY_LOCAL, localPayType);
	msg.putString("TAG_PHONE_correlater", correlater);
	mFragment.setArguments(msg);
	return mFragment;
    }

    @Override
    public int getLayoutResourceId() {
	// Reads the activity field that is assigned in onCreate, so this lookup depends on onCreate
	// having run first.
	return ResourceUtil.getLayoutResource(context, "lepay_phone_cmcc");
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// The timer is null if initView never ran. Cancelling stops onTick and onFinish from touching
	// btn_getcode after the fragment is gone.
	if (mMessageTimer != null) {
	    mMessageTimer.cancel();
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	context = (PhoneBillPayActivity) getActivity();
	phoneNumber = getArguments().getString(EXTRA_NUMBER);
	payType = getArguments().getString(EXTRA_PAY_COMPANY);
	channelId = getArguments().getString(EXTRA_PAY_CHANNELID);
	lepay_payment_no = getArguments().getString(EXTRA_PAY_LEPAY_PAYMENT_NO);
	autorenew_price = getArguments().getString(EXTRA_PAY_AUTORENEW_PRICE);
	content = getArguments().getString(EXTRA_PAY_PHONE_CONTENT);
	mTradeInfo = (TradeInfo) getArguments().getSerializable(EXTRA_TRADE_INFO);
	contextKey = getArguments().getString("lepay_context");
	mPhoneBillPayHelper = new PhoneBillPayHelper(getActivity(), contextKey);
	localPayType = getArguments().getString(EXTRA_PAY_LOCAL);
	correlater = getArguments().getString("TAG_PHONE_correlater");
	config = (LePayConfig) getArguments().getSerializable("lepay_config");
	// config must be present in the arguments or this line throws NullPointerException. Because
	// hasHalfPay is static, the most recently created fragment's value applies to every instance.
	hasHalfPay = config.hasHalfPay;
	LOG.logD("localPayType: " + localPayType + " correlater: " + correlater + " hasHalfPay: " + hasHalfPay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
	progressBar = (ProgressBar) findViewById(ResourceUtil.getIdResource(context, "progress"));

	LePayActionBar mActionbar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_actionbar"));
	mActionbar.setTitle(getString(ResourceUtil.getStringResource(getActivity(), "lepay_phonebill_pay")));
	mActionbar.setLeftButtonVisable(View.VISIBLE);
	mActionbar.setRightButtonVisable(View.GONE);
	mActionbar.setLeftButtonOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View arg0) {
		context.finish();
	    }
	});

	TextView lepay_actionbar_main_title = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_actionbar_main_title"));
	TextView tv_verify_tip = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_verify_tip"));
	TextView tv_tip = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_tip"));
	final ClearEditText ce_code = (ClearEditText) findViewById(ResourceUtil.getIdResource(getActivity(), "ce_code"));
	final TextView tv_tip_error = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_tip_error"));
	btn_getcode = (Button) findViewById(ResourceUtil.getIdResource(getActivity(), "btn_getcode"));
	TextView lepay_tv_note = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_note"));
	TextView tv_pro = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_pro"));
	TextView tv_protocol = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_protocol"));
	CheckBox cb_protocol = (CheckBox) findViewById(ResourceUtil.getIdResource(getActivity(), "cb_protocol"));

	// Fills the lepay_tip_msg1 format string with the phone number as returned by
	// StringUtil.dealPhoneNo, then renders the result as HTML.
	tv_verify_tip.setText(Html.fromHtml(String.format(getResources().getString(ResourceUtil.getStringResource(getActivity(), "lepay_tip_msg1")),
		StringUtil.dealPhoneNo(phoneNumber))));
	// 设置皮肤
	Map<String, String> skinMaps = mTradeInfo.getSkinMaps();
	// Every skin key used below must exist and hold a color string that Color.parseColor accepts;
	// a missing or malformed value makes parseColor throw and aborts the rest of initView.
	lepay_actionbar_main_title.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
	tv_verify_tip.setTextColor(Color.parseColor(skinMaps.get("tipsTextColor")));
	tv_tip.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
	ce_code.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
	btn_getcode.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));
	tv_pro.setTextColor(Color.parseColor(skinMaps.get("tipsTextColor")));
	// 给actionbar设置背景
	View actionbarParent = (View) mActionbar.getParent();
	actionbarParent.setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));
	ll_verify_code_area = (LinearLayout) findViewById(ResourceUtil.getIdResource(getActivity(), "ll_verify_code_area"));
	ll_verify_code_area.setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));
	findViewById(ResourceUtil.getIdResource(getActivity(), "line_one")).setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));
	line_two = findViewById(ResourceUtil.getIdResource(getActivity(), "line_two"));
	line_two.setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));
	findViewById(ResourceUtil.getIdResource(getActivity(), "line_three")).setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));
	rl_agreement = (RelativeLayout) findViewById(ResourceUtil.getIdResource(getActivity(), "rl_agreement"));
	lepay_phone_bill_note = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_phone_bill_note"));
	lepay_phone_bill_note.setTextColor(Color.parseColor(skinMaps.get("tipsTextColor")));
	lepay_phone_bill_note.setText(content);

	TextView lepay_cashier_moeny_title = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_cashier_moeny_title"));
	TextView lepay_cashier_moeny_union = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_cashier_moeny_union"));
	TextView lepay_cashier_moeny = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_cashier_moeny"));

	lepay_cashier_moeny_title.setTextColor(Color.parseColor(skinMaps.get("priceColor")));
	lepay_cashier_moeny_union.setTextColor(Color.parseColor(skinMaps.get("priceColor")));
	lepay_cashier_moeny.setTextColor(Color.parseColor(skinMaps.get("priceNoColor")));
	View lepay_cashier_moeny_parent = (View) lepay_cashier_moeny.getParent();
	lepay_cashier_moeny_parent.setBackgroundColor(Color.parseColor(skinMaps.get("footPriceColor")));
	TextView lepay_pay_ok = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_pay_ok"));
	lepay_pay_ok.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));
	lepay_pay_ok.setText(ResourceUtil.getStringResource(getActivity(), "lepay_activity_btn_okpay"));
	View payok_parent = (View) lepay_pay_ok.getParent();
	payok_parent.setBackgroundColor(Color.parseColor(skinMaps.get("footButtonColor")));

	ll_leypay_ok = (LinearLayout) findViewById(ResourceUtil.getIdResource(getActivity(), "ll_leypay_ok"));

	avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_phone_pay_waiting_loadingview"));
	ll_waiting_all = (LinearLayout) findViewById(ResourceUtil.getIdResource(getActivity(), "ll_waiting_all"));
	View ll_waiting_view = findViewById(ResourceUtil.getIdResource(getActivity(), "ll_waiting"));
	ll_waiting_view.setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));
	TextView lepay_phone_pay_waiting = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_phone_pay_waiting"));
	lepay_phone_pay_waiting.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
	Button lepay_phone_pay_btn_result = (Button) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_phone_pay_btn_result"));
	lepay_phone_pay_btn_result.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));
	lepay_phone_pay_btn_result.setBackgroundColor(Color.parseColor(skinMaps.get("footButtonColor")));
	lepay_phone_pay_btn_result.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View arg0) {
		checkOrderStatus();

	    }
	});

	// The shown amount falls back in order: autorenew_price, then the trade price, then "0". For
	// example, autorenew_price "" with getPrice() "9.90" shows "9.90", and both empty shows "0".
	String price = autorenew_price;
	if (TextUtils.isEmpty(price)) {
	    price = mTradeInfo.getPrice();
	}
	price = TextUtils.isEmpty(price) ? "0" : price;
	lepay_cashier_moeny.setText(price);

	tv_protocol.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent mIntent = new Intent(getActivity(), ProtocolActivity.class);
		mIntent.putExtra("key_url", "http://cms.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter=noad");
		startActivity(mIntent);
	    }
	});
	// The protocol box starts checked, and this class does not read its state before paying.
	cb_protocol.setChecked(true);

	// The request is sent first, then a click event is logged; hasHalfPay chooses between the
	// "9.1" and "5.1" event codes.
	btn_getcode.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		getPhoneBillPay();
		if (hasHalfPay) {
		    LePayAgnesManger.getInstance().addClick_version("9.1", "2", "获取验证码", payType);
		} else {
		    LePayAgnesManger.getInstance().addClick_version("5.1", "2", "获取验证码", payType);
		}

	    }
	});

	// The button label is captured once here and reused as the analytics label on every pay click.
	final String payOkText = lepay_pay_ok.getText().toString();
	lepay_pay_ok.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// An empty code after trimming only shows the error text and sends nothing.
		String code = ce_code.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
		    tv_tip_error.setText(ResourceUtil.getStringResource(getActivity(), "lepay_creditCards_checkcode"));
		    tv_tip_error.setVisibility(View.VISIBLE);
		} else {

		    if (hasHalfPay) {
			LePayAgnesManger.getInstance().addClick_version_pay2("9.2", "1", payOkText, localPayType, payType);
		    } else {
			LePayAgnesManger.getInstance().addClick_version_pay2("5.1", "1", payOkText, localPayType, payType);
		    }
		    // Only localPayType "168" combined with payType "3" goes through singleCTCCPay with
		    // the stored correlater. Every other combination verifies against lepay_payment_no.
		    if ("168".equals(localPayType) && "3".equals(payType)) {

			singleCTCCPay(code, correlater);
		    } else {
			getPhoneBillVerifyCode(code);
		    }
		}

	    }
	});

	// 启动倒计时
	mMessageTimer = new MessageCountTimer(60 * 1000L, 1000L);
	// The countdown starts as soon as the view is built: 60 * 1000 ms with 1000 ms ticks, so the
	// get-code button stays disabled for the first minute.
	mMessageTimer.start();
	// Sets the initial state of the divider and agreement row for the entry view rather than the
	// waiting view.
	hasVisibile(false);

    }

    /**
     * Inner timer that drives btn_getcode. Each tick disables the button and shows the remaining
     * seconds; finish re-enables it with the get-code text. Exceptions in both callbacks are
     * caught and printed, so a failing lookup does not escape the timer callback.
     */
    class MessageCountTimer extends CountDownTimer {
	public MessageCountTimer(long millisInFuture, long countDownInterval) {
	    super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
	    try {
		btn_getcode.setEnabled(true);
		btn_getcode.setClickable(true);
		btn_getcode.setText(ResourceUtil.getStringResource(getActivity(), "lepay_creditCards_getcheckcode"));
		btn_getcode.setBackgroundResource(ResourceUtil.getDrawableResource(getActivity(), "lepay_count_sms"));
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	@Override
	public void onTick(long millisUntilFinished) {
	    try {
		btn_getcode.setEnabled(false);
		btn_getcode.setBackgroundResource(ResourceUtil.getDrawableResource(getActivity(), "lepay_count_sms_gray"));
		// Integer division drops the fraction; for example, 45,800 ms left displays "45" followed
		// by the tip_seconds_later text.
		btn_getcode.setText(String.valueOf((millisUntilFinished / 1000)) + context.getResources().getString(ResourceUtil.getStringResource(getActivity(), "tip_seconds_later")));
		btn_getcode.setClickable(false);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * true hides the code entry area and pay footer and shows the waiting panel with its spinner;
     * false does the reverse. The divider and agreement row are then updated through hasVisibile.
     */
    void showWaiting(boolean isShowWaiting) {

	ll_waiting_all.setVisibility(isShowWaiting ? View.VISIBLE : View.GONE);
	avLoadingIndicatorView.setVisibility(isShowWaiting ? View.VISIBLE : View.GONE);
	ll_verify_code_area.setVisibility(isShowWaiting ? View.GONE : View.VISIBLE);
	ll_leypay_ok.setVisibility(isShowWaiting ? View.GONE : View.VISIBLE);
	hasVisibile(isShowWaiting);

    }

    void hasVisibile(boolean isShowWaiting) {
	// For localPayType "168", the divider and agreement row are always hidden. Otherwise they are
	// visible only while the entry view is showing.
	if ("168".equals(localPayType)) {
	    line_two.setVisibility(View.GONE);
	    rl_agreement.setVisibility(View.GONE);
	} else {
	    // 显示验证码
	    line_two.setVisibility(isShowWaiting ? View.GONE : View.VISIBLE);
	    rl_agreement.setVisibility(isShowWaiting ? View.GONE : View.VISIBLE);
	}
    }

    /**
     * 获取手机验证码
     */
    void getPhoneBillPay() {
	// Requests a new code for the stored phone number and order, with the activity's loading state
	// on for the duration of the call.
	String lepay_order_no = mTradeInfo.getLepay_order_no();
	String merchant_business_id = mTradeInfo.getMerchant_business_id();
	context.showLoading(true);
	mPhoneBillPayHelper.getPhoneBillPay(channelId, lepay_order_no, merchant_business_id, phoneNumber, new TaskListener<JSONObject>() {

	    @Override
	    public void onPreExcuete() {

	    }

	    @Override
	    public void onFinish(TaskResult<JSONObject> mTaskResult) {
		context.showLoading(false);
		if (mTaskResult.isOk()) {
		    JSONObject mResult = mTaskResult.getResult();
		    // optString returns "" for a missing key, so a success response without
		    // lepay_payment_no leaves it empty, and the next pay attempt shows the re-request
		    // toast.
		    lepay_payment_no = mResult.optString("lepay_payment_no");
		    correlater = mResult.optString("correlator");
		    // 启动倒计时
		    mMessageTimer = new MessageCountTimer(60 * 1000L, 1000L);
		    // The countdown restarts only on success; after a failure the button stays enabled for
		    // an immediate retry.
		    mMessageTimer.start();
		} else {
		    ToastUtils.makeText(getActivity(), mTaskResult.getDesc());
		}
	    }
	});

    }

    /**
     * 发送获取用户输入的验证码
     * 
     * @param code
     */
    void getPhoneBillVerifyCode(String code) {
	// Without a payment number from a code request there is nothing to verify against, so the user
	// is asked to request a code again.
	if (TextUtils.isEmpty(lepay_payment_no)) {
	    ToastUtils.makeText(getActivity(), "请重新获取验证码");
	    return;
	}
	String lepay_order_no = mTradeInfo.getLepay_order_no();
	String merchant_business_id = mTradeInfo.getMerchant_business_id();

	context.showLoading(true);
	// The pay button is looked up again by id and disabled, with the progress bar shown, until the
	// callback re-enables it; this blocks a second submission while one is pending.
	final TextView mtvpayOk = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_pay_ok"));
	mtvpayOk.setEnabled(false);
	progressBar.setVisibility(View.VISIBLE);
	mPhoneBillPayHelper.getPhoneBillVerifyCode(lepay_payment_no, lepay_order_no, merchant_business_id, code, new TaskListener<JSONObject>() {

	    @Override
	    public void onPreExcuete() {

	    }

	    @Override
	    public void onFinish(TaskResult<JSONObject> mTaskResult) {
		if (mTaskResult.isOk()) {
		    // 充值成功
		    context.showLoading(false);
		    mtvpayOk.setEnabled(true);
		    progressBar.setVisibility(View.GONE);
		    context.callHuafeiSucc();
		} else {
		    int resultCode = mTaskResult.getResultCode();
		    // A 1001 result keeps the loading state for 5 more seconds, then restores the button
		    // and switches to the waiting panel. new Handler() binds to the looper of the thread
		    // that runs onFinish.
		    if (resultCode == 1001) {
			new Handler().postDelayed(new Runnable() {

			    @Override
			    public void run() {
				context.showLoading(false);
				mtvpayOk.setEnabled(true);
				progressBar.setVisibility(View.GONE);
				showWaiting(true);// 显示等待控件
			    }
			}, 5 * 1000L);

		    } else {
			// Any other failure restores the button and progress bar at once and shows the server
			// description.
			context.showLoading(false);
			mtvpayOk.setEnabled(true);
			progressBar.setVisibility(View.GONE);
			ToastUtils.makeText(getActivity(), mTaskResult.getDesc());
		    }
		}
	    }
	});
    }

    /**
     * 查询订单状态
     */
    void checkOrderStatus() {
	// Polls the payment result by lepay_payment_no, with three outcomes: success, a failure that
	// carries an error code, and a failure without one.
	String merchant_business_id = mTradeInfo.getMerchant_business_id();
	context.showLoading(true);
	mPhoneBillPayHelper.getPhoneBillCheckOrderStatue(lepay_payment_no, merchant_business_id, new TaskListener<Bundle>() {

	    @Override
	    public void onPreExcuete() {

	    }

	    @Override
	    public void onFinish(TaskResult<Bundle> mTaskResult) {
		context.showLoading(false);
		if (mTaskResult.isOk()) {
		    // 充值成功
		    context.callHuafeiSucc();
		} else {
		    Bundle mB = mTaskResult.getResult();
		    // With error code 2005, a fixed try-later message is shown; other codes show the
		    // description. In both cases the waiting panel stays up, so the user can poll again.
		    if (mB.containsKey(Result.ResultConstant.errorcode)) {
			if (mB.getInt(Result.ResultConstant.errorcode) == 2005) {
			    ToastUtils.makeText(getActivity(), "未获取到运营商结果，请稍后再试");
			} else {
			    ToastUtils.makeText(getActivity(), mTaskResult.getDesc());
			}
		    } else {
			// A failure without an error code returns to the code entry view before showing the
			// description.
			showWaiting(false);
			ToastUtils.makeText(getActivity(), mTaskResult.getDesc());
		    }
		}
	    }
	});
    }

    /**
     * The correlater parameter hides the field of the same name; the caller passes the field. This
     * path works like getPhoneBillVerifyCode, except that the callback reports resultcode 0 as
     * success and a failure toast shows the reason string.
     */
    void singleCTCCPay(String code, String correlater) {
	String lepay_order_no = mTradeInfo.getLepay_order_no();
	String merchant_business_id = mTradeInfo.getMerchant_business_id();
	final TextView mtvpayOk = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_pay_ok"));
	mtvpayOk.setEnabled(false);
	context.showLoading(true);
	mPhoneBillPayHelper.createGetdxonceverifycode(lepay_order_no, lepay_payment_no, merchant_business_id, code, correlater, new ILePayNetWorkCallback() {

	    @Override
	    public void callBackResult(int resultcode, String reason, JSONObject result) {
		if (resultcode == 0) {
		    // 充值成功
		    context.showLoading(false);
		    mtvpayOk.setEnabled(true);
		    progressBar.setVisibility(View.GONE);
		    context.callHuafeiSucc();
		} else {
		    // As in getPhoneBillVerifyCode, 1001 leaves the loading state on for 5 seconds before
		    // showing the waiting panel, where checkOrderStatus can be polled.
		    if (resultcode == 1001) {
			new Handler().postDelayed(new Runnable() {

			    @Override
			    public void run() {
				context.showLoading(false);
				mtvpayOk.setEnabled(true);
				progressBar.setVisibility(View.GONE);
				showWaiting(true);// 显示等待控件
			    }
			}, 5 * 1000L);

		    } else {
			context.showLoading(false);
			mtvpayOk.setEnabled(true);
			progressBar.setVisibility(View.GONE);
			ToastUtils.makeText(getActivity(), reason);
		    }
		}

	    }
	});
    }

    /**
     * Static, so it is shared by every instance and set from the config in each onCreate; it only
     * switches the analytics event codes.
     */
    static boolean hasHalfPay = false;

}
