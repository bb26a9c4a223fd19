/*
 * Builds and drives a card-payment form inside a LinearLayout: it inflates one layout, shows the
 * card-number, check-code or extended block depending on a pay-type code, and keeps a hint under
 * each input in step with what the user types. Submitting goes through CardPayHelper in stages.
 * Take-order returns payment_id and sendsign and reveals the extra fields the server asks for.
 * Send-message stores sendby and starts a 60-second countdown on the code button. Pay checks the
 * SMS code and then submits a PayCard, and the outcome goes to the OnPayResultListener or to
 * showPayStatus. initialize must run before hasVisibile or onPay, since it sets paymodes,
 * tradeInfo and payHelper.
 */
package com.letv.lepaysdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.callback.OnPayResultListener;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.ClearEditText.OnTextChangedListener;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for the clean icons, the question icons and the
 * check-code button, and routes those clicks through onClick.
 */
public class UPPayExtView extends LinearLayout implements OnClickListener {
	/**
	 * Holds the value of getContext() taken in the constructor; it is used for resource lookups
	 * and toasts.
	 */
	private Context context;
	/**
	 * tradeInfo and paymodes stay null until initialize; most request and submit methods
	 * dereference them directly.
	 */
	private TradeInfo tradeInfo;
	private Paymodes paymodes;
	/**
	 * Field roles follow createPayParams: lepay_et_exp fills owner, lepay_et_cvv2 fills idcard,
	 * lepay_et_mobile fills validdate once slashes are removed, and lepay_et_cvv fills cvv2.
	 */
	private ClearEditText lepay_et_cardNo, lepay_et_exp, lepay_et_cvv2, lepay_et_mobile, lepay_et_checkcode, lepay_et_cvv;
	private TextView lepay_tv_cardNo_hint, lepay_tv_exp_hint, lepay_tv_cvv2_hint, lepay_tv_mobile_hint, lepay_tv_checkcode_hint, lepay_tv_cvv_hint, lepay_paychannel_item_sendMessage_tips2;

	private ImageView lepay_iv_cardNo_clean, lepay_iv_cardno_question, lepay_iv_exp_question, lepay_iv_cvv2_question, lepay_iv_mobile_clean, lepay_iv_checkcode_clean;
	private Button lepay_bt_checkcode;
	/**
	 * payment_id and sendmsgsign come from the take-order response, and sendby comes from the
	 * send-message response; all three are needed by later steps.
	 */
	private String contextKey, payment_id, sendmsgsign, sendby;
	private LinearLayout lepay_ll_cardNo_parent, lepay_ll_exp_parent, lepay_ll_cvv2_parent, lepay_ll_mobile_parent, lepay_ll_checkcode_parent, lepay_ll_ebay, lepay_ll_cvv_parent;
	private LinearLayout lepay_paychannel_item_sendMessage_tips;
	/**
	 * Reset to null on each successful take-order and set to "01" only when otherparamsneed names
	 * idcardtype; it is passed to createGetPay.
	 */
	private String idcardtype;
	CardPayHelper payHelper;
	String payType = "178";
	MessageCountTimer mMessageTimer;
	/**
	 * The text listeners set modifyChanged to true on every edit once hasFirstPay is false.
	 */
	boolean modifyChanged = true, hasFirstPay = true;
	/**
	 * Set when send-message fails with errorcode 1029. createGetTakeorder clears it and calls
	 * startCheckCode exactly once, so a chain of retries cannot loop by itself.
	 */
	private boolean hasReSend = false;

	private OnPayResultListener onPayResultListener;
	/**
	 * Created once in initEditTextMode and shown or dismissed only through visablePanel.
	 */
	private MProgressDialog mProgressDialog;

	public void setOnPayResultListener(OnPayResultListener onPayResultListener) {
		this.onPayResultListener = onPayResultListener;
	}

	/**
	 * The order matters: init inflates and finds the views before initEditTextMode and setlisenner
	 * touch them, and a null lookup would throw there.
	 */
	public UPPayExtView(Context context, AttributeSet atr) {
		super(context, atr);
		this.context = getContext();
		init();
		initEditTextMode();
		setlisenner();
	}

	public UPPayExtView(Context context) {
		super(context);
		this.context = getContext();
		init();
		initEditTextMode();
		setlisenner();
	}

	/**
	 * payHelper is rebuilt on each call with the given contextKey. Null models are only logged,
	 * and reInitSkin then reads tradeInfo's skin map.
	 */
	public void initialize(String contextKey, Paymodes paymodes, TradeInfo tradeInfo) {
		this.contextKey = contextKey;
		initCardPayHelper();
		this.paymodes = paymodes;
		this.tradeInfo = tradeInfo;
		if (this.paymodes == null || this.tradeInfo == null) {
			LOG.logE("this.paymodes == null or this.tradeInfo == null");
		}
		reInitSkin();
	}

	/**
	 * The toString names of these constants are matched as substrings of otherparamsneed. Because
	 * "idcardtype" contains "idcard", a response listing idcardtype also reveals the idcard
	 * section.
	 */
	enum OpTpye {
		idcardtype, idcard, owner, validthru, cvv2,
	};

	/**
	 * The layout is inflated with this view as root, so its children attach here. Every id is
	 * resolved by name through ResourceUtil.
	 */
	private void init() {
		LayoutInflater la = LayoutInflater.from(getContext());
		View view = la.inflate(ResourceUtil.getLayoutResource(getContext(), "lepay_cashier_paychannel_upayfast_item"), this);
		lepay_ll_cardNo_parent = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(getContext(), "lepay_ll_cardNo_parent"));
		lepay_ll_exp_parent = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(getContext(), "lepay_ll_exp_parent"));
		lepay_ll_cvv2_parent = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(getContext(), "lepay_ll_cvv2_parent"));
		lepay_ll_mobile_parent = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(getContext(), "lepay_ll_mobile_parent"));
		lepay_ll_checkcode_parent = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(getContext(), "lepay_ll_checkcode_parent"));
		lepay_ll_ebay = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(getContext(), "lepay_ll_ebay"));
		lepay_ll_cvv_parent = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(getContext(), "lepay_ll_cvv_parent"));
		lepay_paychannel_item_sendMessage_tips = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(getContext(), "lepay_paychannel_item_sendMessage_tips"));
		lepay_et_cardNo = (ClearEditText) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_et_cardNo"));
		lepay_et_exp = (ClearEditText) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_et_exp"));
		lepay_et_cvv2 = (ClearEditText) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_et_cvv2"));
		lepay_et_mobile = (ClearEditText) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_et_mobile"));
		lepay_et_checkcode = (ClearEditText) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_et_checkcode"));
		lepay_et_cvv = (ClearEditText) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_et_cvv"));
		lepay_tv_cardNo_hint = (TextView) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_tv_cardNo_hint"));
		lepay_tv_exp_hint = (TextView) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_tv_exp_hint"));
		lepay_tv_cvv2_hint = (TextView) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_tv_cvv2_hint"));
		lepay_tv_mobile_hint = (TextView) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_tv_mobile_hint"));
		lepay_tv_checkcode_hint = (TextView) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_tv_checkcode_hint"));
		lepay_tv_cvv_hint = (TextView) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_tv_cvv_hint"));
		lepay_paychannel_item_sendMessage_tips2 = (TextView) findViewById(ResourceUtil.getIdResource(getContext(), "lepay_paychannel_item_sendMessage_tips2"));
		lepay_iv_cardNo_clean = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_iv_cardNo_clean"));
		lepay_iv_cardno_question = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_iv_cardno_question"));
		lepay_iv_exp_question = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_iv_exp_question"));
		lepay_iv_cvv2_question = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_iv_cvv2_question"));
		lepay_iv_mobile_clean = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_iv_mobile_clean"));
		lepay_iv_checkcode_clean = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_iv_checkcode_clean"));
		lepay_bt_checkcode = (Button) findViewById(ResourceUtil.getIdResource(context, "lepay_bt_checkcode"));

	}

	/**
	 * Creates the progress dialog only if it is absent. It also sets display flags on the
	 * card-number and mobile fields, which ClearEditText reads.
	 */
	private void initEditTextMode() {
		if (mProgressDialog == null) {
			mProgressDialog = new MProgressDialog(getContext());
		}
		lepay_et_cardNo.showType = true;
		lepay_et_mobile.showType = true;
		lepay_et_mobile.showExpType = true;
	}

	/**
	 * "178" shows only the card-number block and "177" only the check-code block. Any other value
	 * shows the extended block, fires take-order at once and shows the phone tip only when
	 * StringUtil.dealPhoneNo returns non-empty text.
	 */
	public void hasVisibile(String sign) {
		if ("178".equals(sign)) {
			lepay_ll_cardNo_parent.setVisibility(View.VISIBLE);
			lepay_ll_ebay.setVisibility(View.GONE);
			lepay_ll_checkcode_parent.setVisibility(View.GONE);
		} else if ("177".equals(sign)) {
			lepay_ll_cardNo_parent.setVisibility(View.GONE);
			lepay_ll_ebay.setVisibility(View.GONE);
			lepay_ll_checkcode_parent.setVisibility(View.VISIBLE);
		} else {
			lepay_ll_cardNo_parent.setVisibility(View.GONE);
			lepay_ll_ebay.setVisibility(View.VISIBLE);
			lepay_ll_checkcode_parent.setVisibility(View.GONE);
			expands();

			// paymodes must already be set by initialize, or this dereference fails.
			String phone_no = StringUtil.dealPhoneNo(paymodes.getPhone_no());
			/****** 当绑定了电话号码 ********/
			if (!TextUtils.isEmpty(phone_no)) {
				lepay_paychannel_item_sendMessage_tips.setVisibility(View.VISIBLE);
				lepay_paychannel_item_sendMessage_tips2.setText(phone_no);
			} else {
				lepay_paychannel_item_sendMessage_tips.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Clicks go to onClick. Each text listener shows the field's prompt when the field is blank
	 * and hides it otherwise.
	 */
	private void setlisenner() {
		lepay_iv_cardNo_clean.setOnClickListener(this);
		lepay_iv_cardno_question.setOnClickListener(this);
		lepay_iv_exp_question.setOnClickListener(this);
		lepay_iv_cvv2_question.setOnClickListener(this);
		lepay_iv_mobile_clean.setOnClickListener(this);
		lepay_iv_checkcode_clean.setOnClickListener(this);
		lepay_bt_checkcode.setOnClickListener(this);
		lepay_et_cardNo.setOnTextChangedListener(new OnTextChangedListener() {
			@Override
			public void onTextChanged(String cs) {
				if (!hasFirstPay){modifyChanged = true;}
				// A null, empty or whitespace-only value counts as blank.
				if (!TextUtils.isEmpty(cs) && !"".equals(cs.trim())) {
					lepay_tv_cardNo_hint.setVisibility(View.INVISIBLE);
				} else {
					lepay_tv_cardNo_hint.setText(ResourceUtil.getStringResource(context, "tip_input_card_number"));
					lepay_tv_cardNo_hint.setVisibility(View.VISIBLE);
				}
				// The clean icon is hidden after every change to the card number.
				lepay_iv_cardNo_clean.setVisibility(View.GONE);
			}

			@Override
			public void onFocusChange(boolean hasFocus) {
				LOG.logI("cardNo EditText hasFocus:" + hasFocus);
				String str = lepay_et_cardNo.getText().toString();
				if (!hasFocus) {
					String cs = str.replace(" ", "");
					if (!TextUtils.isEmpty(cs) && cs.length() > 0) {
						if (cs.length() > 14 && cs.length() < 20) {
							lepay_tv_cardNo_hint.setVisibility(View.INVISIBLE);
						} else {
							lepay_tv_cardNo_hint.setText(ResourceUtil.getStringResource(context, "tip_input_card_number_valid"));
							lepay_tv_cardNo_hint.setVisibility(View.VISIBLE);
						}
					} else {
						lepay_tv_cardNo_hint.setText(ResourceUtil.getStringResource(context, "tip_input_card_number"));
						lepay_tv_cardNo_hint.setVisibility(View.VISIBLE);
					}
				}
			}

		});
		lepay_et_mobile.setOnTextChangedListener(new OnTextChangedListener() {
			@Override
			public void onTextChanged(String cs) {
				if (!TextUtils.isEmpty(cs) && !"".equals(cs.trim())) {
					try {
						String[] str = cs.split("/");
						// With fewer than two parts, such as "05" mid-typing, the hint is left as
						// it was.
						if (str.length >= 2) {
							// Integer.valueOf throws on non-numeric parts such as "ab/25". The
							// catch below swallows this and leaves the hint unchanged.
							int iMonth = Integer.valueOf(str[0]);
							int iYear = Integer.valueOf(str[1]);
							if (iYear == StringUtil.getSuffixYear()) {
								if (iMonth < StringUtil.getSuffixMonth() || iYear < StringUtil.getSuffixYear()) {
									lepay_tv_mobile_hint.setText(ResourceUtil.getStringResource(context, "tip_input_month_year"));
									lepay_tv_mobile_hint.setVisibility(View.VISIBLE);
								} else {
									lepay_tv_mobile_hint.setVisibility(View.INVISIBLE);
								}
							} else {
								if (iMonth > 12 || iMonth <= 0 || iYear < StringUtil.getSuffixYear()) {
									lepay_tv_mobile_hint.setText(ResourceUtil.getStringResource(context, "tip_input_month_year"));
									lepay_tv_mobile_hint.setVisibility(View.VISIBLE);
								} else {
									lepay_tv_mobile_hint.setVisibility(View.INVISIBLE);
								}
							}
						}
					} catch (Exception e) {
					}

				} else {
					lepay_tv_mobile_hint.setText(ResourceUtil.getStringResource(context, "tip_input_exp_date"));
					lepay_tv_mobile_hint.setVisibility(View.VISIBLE);
				}
				if(!hasFirstPay) {modifyChanged = true;}
			}

			@Override
			public void onFocusChange(boolean hasFocus) {

			}
		});
		lepay_et_exp.setOnTextChangedListener(new OnTextChangedListener() {

			@Override
			public void onTextChanged(String cs) {
				if(!hasFirstPay) {modifyChanged = true;}
				if (!TextUtils.isEmpty(cs) && !"".equals(cs.trim())) {
					lepay_tv_exp_hint.setVisibility(View.INVISIBLE);
				} else {
					// The blank prompt asks for a name because this field supplies the card owner.
					lepay_tv_exp_hint.setText(ResourceUtil.getStringResource(context, "tip_input_name"));
					lepay_tv_exp_hint.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFocusChange(boolean hasFocus) {

			}
		});
		lepay_et_cvv2.setOnTextChangedListener(new OnTextChangedListener() {

			@Override
			public void onTextChanged(String cs) {
				if(!hasFirstPay) {modifyChanged = true;}
				if (!TextUtils.isEmpty(cs) && !"".equals(cs.trim())) {
					lepay_tv_cvv2_hint.setVisibility(View.INVISIBLE);
				} else {
					// The blank prompt asks for an id because this field supplies idcard.
					lepay_tv_cvv2_hint.setText(ResourceUtil.getStringResource(context, "tip_input_id"));
					lepay_tv_cvv2_hint.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFocusChange(boolean hasFocus) {

			}
		});
		lepay_et_cvv.setOnTextChangedListener(new OnTextChangedListener() {

			@Override
			public void onTextChanged(String cs) {
				if(!hasFirstPay) {modifyChanged = true;}
				if (!TextUtils.isEmpty(cs) && !"".equals(cs.trim())) {
					lepay_tv_cvv_hint.setVisibility(View.INVISIBLE);
				} else {
					lepay_tv_cvv_hint.setText(ResourceUtil.getStringResource(getContext(), "tip_input_safecode"));
					lepay_tv_cvv_hint.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFocusChange(boolean hasFocus) {

			}
		});
		lepay_et_checkcode.setOnTextChangedListener(new OnTextChangedListener() {
			@Override
			public void onTextChanged(String cs) {
				// Unlike the other fields, check-code edits do not touch modifyChanged.
				if (!TextUtils.isEmpty(cs) && !"".equals(cs.trim())) {
					lepay_tv_checkcode_hint.setVisibility(View.INVISIBLE);
				} else {
					lepay_tv_checkcode_hint.setText(ResourceUtil.getStringResource(context, "tip_input_validate_code"));
					lepay_tv_checkcode_hint.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFocusChange(boolean hasFocus) {

			}
		});
	}

	/** 设置皮肤 */
	private void reInitSkin() {
		// The skin map must hold a colour string Color.parseColor accepts under footPriceColor, or
		// it throws. Pure white is swapped for a fixed light tint, and the colour is applied to
		// the card-number row's parent.
		int footColor = Color.parseColor(tradeInfo.getSkinMaps().get("footPriceColor"));
		if(footColor != Color.parseColor("#FFFFFF")) {
			((View)lepay_ll_cardNo_parent.getParent()).setBackgroundColor(footColor);
		}else {
			((View)lepay_ll_cardNo_parent.getParent()).setBackgroundColor(Color.parseColor("#f8f4f2"));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two clean icons and the check-code button act; the other registered ids fall
		// through with no effect.
		int id = v.getId();
		if (id == lepay_iv_cardNo_clean.getId()) {

		} else if (id == lepay_iv_cardno_question.getId()) {

		} else if (id == lepay_iv_exp_question.getId()) {

		} else if (id == lepay_iv_cvv2_question.getId()) {

		} else if (id == lepay_iv_mobile_clean.getId()) {
			// Clearing triggers this field's text listener, which shows its blank prompt again.
			lepay_et_mobile.setText("");
		} else if (id == lepay_iv_checkcode_clean.getId()) {
			lepay_et_checkcode.setText("");
		} else if (id == lepay_bt_checkcode.getId()) {
			getVarifyCode();
		}
	}

	void initCardPayHelper() {
		// Needs contextKey, so it is called only from initialize after that field is set.
		payHelper = new CardPayHelper(context, contextKey);
	}

	/**
	 * Checks the visible sections in a fixed order: owner, idcard, date, cvv, then check code. It
	 * stops at the first blank one and shows only that hint. Hidden sections are skipped, so the
	 * fields required are those take-order revealed. It returns true only when none of the visible
	 * fields is blank.
	 */
	boolean commonVerfiy() {
		boolean fastFlag = false;
		String exp = lepay_et_exp.getText().toString();
		String cvv2 = lepay_et_cvv2.getText().toString();
		String mobile = lepay_et_mobile.getText().toString();
		String cvv = lepay_et_cvv.getText().toString();
		String checkcode = lepay_et_checkcode.getText().toString();
		if (lepay_ll_exp_parent.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(exp) || "".equals(exp.trim()))) {
			lepay_tv_exp_hint.setText(ResourceUtil.getStringResource(context, "tip_input_name"));
			lepay_tv_exp_hint.setVisibility(View.VISIBLE);
		} else if (lepay_ll_cvv2_parent.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(cvv2) || "".equals(cvv2.trim()))) {
			lepay_tv_cvv2_hint.setText(ResourceUtil.getStringResource(context, "tip_input_id"));
			lepay_tv_cvv2_hint.setVisibility(View.VISIBLE);
		} else if (lepay_ll_mobile_parent.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(mobile) || "".equals(mobile.trim()))) {
			lepay_tv_mobile_hint.setText(ResourceUtil.getStringResource(context, "tip_input_exp_date"));
			lepay_tv_mobile_hint.setVisibility(View.VISIBLE);
		} else if (lepay_ll_cvv_parent.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(cvv) || "".equals(cvv.trim()))) {
			lepay_tv_cvv_hint.setText(ResourceUtil.getStringResource(context, "tip_input_safecode"));
			lepay_tv_cvv_hint.setVisibility(View.VISIBLE);
		} else if (lepay_ll_checkcode_parent.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(checkcode) || "".equals(checkcode.trim()))) {
			lepay_tv_checkcode_hint.setText(ResourceUtil.getStringResource(context, "tip_input_validate_code"));
			lepay_tv_checkcode_hint.setVisibility(View.VISIBLE);
		} else {
			fastFlag = true;
		}
		return fastFlag;
	}

	/**
	 * Requires an earlier successful take-order for payment_id and sendmsgsign; if either is
	 * missing it only shows a toast.
	 */
	void startCheckCode() {
		String business_id = tradeInfo.getMerchant_business_id();
		String channel_id = paymodes.getChannel_id();

		if (payment_id == null || sendmsgsign == null || business_id == null || channel_id == null) {
			ToastUtils.makeText(getContext(), "参数错误");
			return;
		}
		visablePanel(true);
		payHelper.createGetSendmsg(channel_id, payment_id, business_id, sendmsgsign, new ILePayNetWorkCallback() {
			@Override
			public void callBackResult(int stateCode, String msg, JSONObject jsonObj) {
				visablePanel(false);
				// On success it stores sendby for the later code check and starts the 60-second
				// lock on the button.
				if (stateCode == 0) {
					sendby = jsonObj.optString("sendby");
					startTimer();
				} else if (jsonObj.optInt("errorcode") == 1029) {
					hasReSend = true;
					createGetTakeorder();
				} else {
					ToastUtils.makeText(context, msg);
				}
			}
		});

	}

	/**
	 * Verifies the SMS code first, passing the sendby from send-message. The dialog stays up
	 * through success into validPayOk, which dismisses it, and every other branch dismisses it
	 * here.
	 */
	void pay() {
		visablePanel(true);
		String checkcode = lepay_et_checkcode.getText().toString();
		String lepay_order_no = tradeInfo.getLepay_order_no();
		String merchant_business_id = tradeInfo.getMerchant_business_id();
		String phone_no = paymodes.getPhone_no();

		payHelper.queryVerifyCode(lepay_order_no, merchant_business_id, phone_no, checkcode, sendby, new TaskListener<Void>() {
			@Override
			public void onPreExcuete() {
			}

			@Override
			public void onFinish(TaskResult<Void> result) {

				if (result.isOk()) {
					// The value from getChannel_id("32") only gates submission here, while the
					// PayCard itself carries getChannel_id("31").
					String channel_id = paymodes.getChannel_id("32");
					if (!TextUtils.isEmpty(lepay_order_no) && !TextUtils.isEmpty(merchant_business_id) && !TextUtils.isEmpty(channel_id)) {
						PayCard pay = createPayParams();
						validPayOk(pay);
					} else {
						visablePanel(false);
						ToastUtils.makeText(context, "参数有误");
					}
				} else {
					visablePanel(false);
					ToastUtils.makeText(context, result.getDesc());
				}
			}
		});

	}

	/**
	 * On success the payment number and merchant id from the response go to the listener's loop,
	 * which is skipped when no listener is set. On failure the server message goes to
	 * showPayStatus with FAILT.
	 */
	void validPayOk(PayCard card) {
		payHelper.createGetPay(card, idcardtype, new ILePayNetWorkCallback() {
			@Override
			public void callBackResult(int stateCode, String msg, JSONObject jsonObj) {
				if (stateCode == 0) {
					visablePanel(false);
					String paymentNo = jsonObj.optString("lepay_payment_no");
					String merchantId = jsonObj.optString("merchant_business_id");
					if (onPayResultListener != null) {
						onPayResultListener.loop(paymentNo, merchantId, null);
					}
				} else {
					visablePanel(false);
					payHelper.showPayStatus(contextKey, ELePayState.FAILT, msg);
				}
			}
		});
	}

	/**
	 * Reached from the check-code button through onClick.
	 */
	private void getVarifyCode() {
		startCheckCode();
	}

	/**
	 * true 显示　false 隐藏
	 * 
	 * @param flag
	 */
	void visablePanel(boolean flag) {
		LOG.logI("visablePanel＝" + flag);
		if (flag) {
			mProgressDialog.show();
		} else {
			mProgressDialog.dismiss();
		}

	}

	/************************
	 * 支付提交 *************
	 *********************/
	public void onPay() {
		String sign = paymodes.getPay_type();
		if(sign != null){
			if ("178".equals(sign)) {
				if (verifyCardNo()) {
					createGetUPPayBindPay();
				}
			
			} else if ("177".equals(sign)) {
				verifyCheckCode();
			}else if("3".equals(sign)){
				verifyText();
			}
		} 

	}

	/**
	 * Called from hasVisibile for the extended block; it starts take-order, which reveals the
	 * fields the server needs.
	 */
	public void expands() {
		createGetTakeorder();

	}

	/**
	 * Only checks for blank input; the 15-to-19 length rule lives only in the focus listener.
	 */
	boolean verifyCardNo() {
		boolean isSupport = false;
		String cardNo = lepay_et_cardNo.getText().toString();
		if (TextUtils.isEmpty(cardNo) || "".equals(cardNo.trim())) {
			lepay_tv_cardNo_hint.setText(ResourceUtil.getStringResource(context, "tip_input_card_number"));
			lepay_tv_cardNo_hint.setVisibility(View.VISIBLE);
		} else {
			isSupport = true;
		}
		return isSupport;
	}

	boolean verifyCheckCode() {
		boolean isSupport = false;
		String checkCode = lepay_et_checkcode.getText().toString();
		if (TextUtils.isEmpty(checkCode) || "".equals(checkCode.trim())) {
			lepay_tv_checkcode_hint.setText(ResourceUtil.getStringResource(context, "tip_input_validate_code"));
			lepay_tv_checkcode_hint.setVisibility(View.VISIBLE);
		} else {
			isSupport = true;
		}
		return isSupport;
	}

	void verifyText() {
		if (commonVerfiy()) {
			pay();
		}
	}

	/**
	 * Sends the card number with spaces removed. On success it opens ProtocolActivity for a result
	 * with request code 85, passing the URL, page notice, title, payment number and pay type. The
	 * cast requires getContext() to be an Activity, or it throws ClassCastException.
	 */
	void createGetUPPayBindPay() {
		String channel_id = paymodes.getChannel_id();
		String business_id = tradeInfo.getMerchant_business_id();
		String lepay_order_no = tradeInfo.getLepay_order_no();
		String cardNo = lepay_et_cardNo.getText().toString().replaceAll(" ", "");

		visablePanel(true);
		payHelper.createGetUPPayBindPay(channel_id, lepay_order_no, business_id, cardNo, new ILePayNetWorkCallback() {
			@Override
			public void callBackResult(int stateCode, String msg, JSONObject jsonObj) {
				visablePanel(false);
				if (stateCode == 0) {
					String loadurl = jsonObj.optString("content");
					String tipinfo = jsonObj.optString("pagenotify");
					// This local shadows the payment_id field, so the field is not updated by
					// bind-pay.
					String payment_id = jsonObj.optString("lepay_payment_no");
					Intent intent = new Intent(getContext(), ProtocolActivity.class);
					intent.putExtra("key_url", loadurl);
					intent.putExtra("key_page_notify", tipinfo);
					intent.putExtra("key_page_title", paymodes.getName());
					intent.putExtra("key_lepay_payment_no", payment_id);
					intent.putExtra("key_lepay_paytype", paymodes.getPay_type());
					((Activity) getContext()).startActivityForResult(intent, 85);
				} else {
					ToastUtils.makeText(context, msg);
				}
			}
		});
	}

	/**
	 * On success it resets idcardtype, shows the check-code section, stores payment_id and
	 * sendmsgsign, and reveals the sections listed in otherparamsneed. Sections are only ever made
	 * visible here, never hidden again.
	 */
	void createGetTakeorder() {

		visablePanel(true);
		String channel_id = paymodes.getChannel_id();
		String business_id = tradeInfo.getMerchant_business_id();
		String lepay_order_no = tradeInfo.getLepay_order_no();
		String bind_id = paymodes.getBind_id();

		payHelper.createGetTakeorder(channel_id, lepay_order_no, business_id, bind_id, new ILePayNetWorkCallback() {
			@Override
			public void callBackResult(int stateCode, String msg, JSONObject jsonObj) {
				visablePanel(false);
				if (stateCode == 0) {
					idcardtype = null;
					lepay_ll_checkcode_parent.setVisibility(View.VISIBLE);
					payment_id = jsonObj.optString("lepay_payment_no");
					// optString yields an empty string when the key is absent, which contains none
					// of the names, so no extra section is revealed in that case.
					String otherparamsneed = jsonObj.optString("otherparamsneed");
					sendmsgsign = jsonObj.optString("sendsign");
					if (otherparamsneed != null) {
						if (otherparamsneed.contains(OpTpye.idcard.toString())) {
							lepay_ll_cvv2_parent.setVisibility(View.VISIBLE);
						}
						if (otherparamsneed.contains(OpTpye.owner.toString())) {
							lepay_ll_exp_parent.setVisibility(View.VISIBLE);
						}
						if (otherparamsneed.contains(OpTpye.validthru.toString())) {
							lepay_ll_mobile_parent.setVisibility(View.VISIBLE);
						}
						if (otherparamsneed.contains(OpTpye.cvv2.toString())) {
							lepay_ll_cvv_parent.setVisibility(View.VISIBLE);
						}
						if (otherparamsneed.contains(OpTpye.idcardtype.toString())) {
							idcardtype = "01";
						}
					}

					// Set only by the 1029 path in startCheckCode; clearing it first keeps the
					// retry to one round trip.
					if (hasReSend) {
						hasReSend = false;
						startCheckCode();
					}

				} else {
					LOG.logD(msg);
					ToastUtils.makeText(context, msg);
				}
			}
		});

	}

	/**
	 * Reads the current field text directly, so it must run after the code check has passed in
	 * pay.
	 */
	PayCard createPayParams() {
		String lepay_order_no = tradeInfo.getLepay_order_no();
		String merchant_business_id = tradeInfo.getMerchant_business_id();
		String checkcode = lepay_et_checkcode.getText().toString();
		String mobile = lepay_et_mobile.getText().toString();// 有效期
		String cvv2 = lepay_et_cvv2.getText().toString();// 身份证
		String exp = lepay_et_exp.getText().toString();// 真实姓名
		PayCard card = new PayCard();
		card.setLepay_order_no(lepay_order_no);
		card.setMerchant_business_id(merchant_business_id);
		card.setIdcard(cvv2);
		card.setOwner(exp);
		card.setVerifycode(checkcode);
		card.setCvv2(lepay_et_cvv.getText().toString());
		// A trimmed date of "07/26" is sent as "0726".
		card.setValiddate(mobile.trim().replace("/", ""));
		card.setChannel_id(paymodes.getChannel_id("31"));
		return card;
	}

	/**
	 * Runs 60 × 1000 = 60000 ms with a tick every 1000 ms, so the button shows about 59 down to 1
	 * seconds before onFinish.
	 */
	void startTimer() {
		int seconds = 60;
		long time = 1000 * seconds;
		mMessageTimer = new MessageCountTimer(time, 1000);
		mMessageTimer.start();
	}

	/**
	 * CountDownTimer.cancel does not call onFinish, so a cancelled countdown leaves the button
	 * grey, unclickable and showing its last label.
	 */
	public void stopTimer() {
		if (mMessageTimer != null) {
			mMessageTimer.cancel();
		}
	}

	/**
	 * 短信验证码计时
	 */
	private class MessageCountTimer extends CountDownTimer {
		public MessageCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			lepay_bt_checkcode.setClickable(true);
			lepay_bt_checkcode.setText(ResourceUtil.getStringResource(context, "lepay_creditCards_getcheckcode"));
			lepay_bt_checkcode.setBackgroundResource(ResourceUtil.getDrawableResource(context, "lepay_count_sms"));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			lepay_bt_checkcode.setBackgroundResource(ResourceUtil.getDrawableResource(context, "lepay_count_sms_gray"));
			lepay_bt_checkcode.setText(millisUntilFinished / 1000 + getResources().getString(ResourceUtil.getStringResource(getContext(), "tip_seconds_later")));
			lepay_bt_checkcode.setClickable(false);
		}

	}

}
