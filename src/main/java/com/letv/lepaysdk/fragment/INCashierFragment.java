/*
 * Renders a payment cashier for one order and starts the payment for the chosen channel. onCreate
 * parses the JSON argument into the order, optional extension info, a filtered channel list and a
 * token. initViews then builds one row per channel, each with its own input panel and validation
 * listeners, and may append one extra security-badge row. The continue button dispatches on the
 * selected row's pay type to a network request; its callback either opens a web-pay activity or
 * starts the Paytm SDK. Outcomes come back through onActivityResult, the SDK callback or the
 * trade-result URL check, and end in showStatusDialog or the host activity's hasShowPaySuccess.
 * The rows share state through selectedPosition, cardBindHolder, in_chooseBannkInfo,
 * indexOfNetBankingImagViews and mLoadingDialog, and onCreate must run before any view code
 * because the views read orderInfo, channels, config and acitivity.
 */
package com.letv.lepaysdk.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.activity.LepayCyberPayWebActivity;
import com.letv.lepaysdk.activity.LepayH5Activity;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.callback.ILepayChooseBankCallBack;
import com.letv.lepaysdk.model.LepayChannel;
import com.letv.lepaysdk.model.LepayIndiaBankInfo;
import com.letv.lepaysdk.model.LepayIndiaExtInfo;
import com.letv.lepaysdk.model.LepayWalletInfo;
import com.letv.lepaysdk.model.OrderInfo;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.LepayChooseBankView;
import com.letv.lepaysdk.view.LepayIndiaNetBankingImagView;
import com.letv.lepaysdk.view.MProgressDialog;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads its order data from arguments built by newInstance and expects to be hosted by
 * HKCashierAcitivity, to which onCreate casts the activity.
 */
public class INCashierFragment extends BaseFragment {
	public static final String titleTAG = "titleTAG";
	private LayoutInflater mLayoutInflater;
	private LinearLayout ll_types; // 支付方式列表
	/**
	 * onCreate fills this with only the channels whose pay type is listed in arrays, keeping their
	 * JSON order; index i here matches child i of ll_types, and selectedPosition relies on that.
	 */
	private ArrayList<LepayChannel> channels = new ArrayList<LepayChannel>(); // 支付通道列表

	/**
	 * getStringByLang reads indexes 0 to 4, 6 to 9, 12 and 13, so the array resource must hold at
	 * least 14 entries.
	 */
	private String[] wordZH; // string-array 字符串数组，保存语言包文字内容
	/**
	 * Index into channels of the chosen row. A row-container click sets it, initViews resets it to
	 * 0 after the rows are built, and the continue button reads it.
	 */
	private int selectedPosition;
	/**
	 * Each network request replaces this with a fresh non-cancelable MProgressDialog, so callbacks
	 * dismiss whichever dialog was assigned last.
	 */
	private Dialog mLoadingDialog;
	/**
	 * Raw JSON string from the TAG_DATA argument; the order info, the extension info, the channels
	 * and the token are all parsed from it.
	 */
	private String data;
	private OrderInfo orderInfo;
	/**
	 * Built from the whole JSON object. When it has a secure or PCI image, one extra non-channel
	 * row is appended to ll_types, and the row checkbox handler subtracts that row from the child
	 * count.
	 */
	private LepayIndiaExtInfo mIndiaExtInfo;
	private static final String TAG_DATA = "TAG_DATA";
	private static final String TAG_CONFIG = "TAG_CONFIG";

	/**
	 * Sent with every network request. It comes from the top-level "token" field, or from the
	 * order info when that field is missing or empty.
	 */
	private String token;
	/**
	 * Used only by payForCybersourceWeb and hasTradeResult. Setting it to null marks the flow
	 * finished, so the result-URL check and the 60 s timeout each act at most once between them.
	 */
	private WebView mWebView;

	/**
	 * Server pay-type codes. Only these four get a row, and each selects a different input panel
	 * and submit path.
	 */
	private static final String PayType_CardFast = "BIND_CARD_PAY";
	private static final String PayType_CardBind = "NEW_CARD_PAY";
	private static final String PayType_NetBanking = "NET_BANK_PAY";
	private static final String PayType_Wallet = "WALLET_PAY";

	/**
	 * Whitelist used by onCreate; a channel whose pay type is not in it gets no row at all.
	 */
	private List<String> arrays = Arrays.asList(new String[] { PayType_CardBind, PayType_CardFast,
			PayType_NetBanking, PayType_Wallet });

	/**
	 * The host activity cast once in onCreate. It is used for resource lookup, dialogs and
	 * reporting success through hasShowPaySuccess.
	 */
	private HKCashierAcitivity acitivity;
	private View footerView;
	private CheckBox cb_debuct;
	private Button btn_continue;
	/**
	 * Holder of the NEW_CARD_PAY row. Every show or hide error helper writes into it, so those
	 * helpers only work after that row has been built; if several such channels exist, the last
	 * one wins.
	 */
	private ViewHolder cardBindHolder;
	private String card_type;
	private ProgressBar pb_progress;
	/**
	 * Wallet tiles in wallet order. A tile is added only for an existing wallet entry, so list
	 * index k always matches channel.getWallet() index k.
	 */
	private ArrayList<LepayIndiaNetBankingImagView> netBankingImagViews = new ArrayList<LepayIndiaNetBankingImagView>();
	/**
	 * Index of the selected wallet tile. It starts at 0 to match the first tile, which initViews
	 * pre-selects.
	 */
	private int indexOfNetBankingImagViews = 0;
	/**
	 * Bottom-sheet bank picker. It is looked up only when the net-banking channel has a
	 * selectBanks list.
	 */
	private LepayChooseBankView in_choosebankview;
	/**
	 * Bank sent with a net-banking request. It starts as the first top bank and is replaced by a
	 * tile click or a bottom-sheet pick; if it is still null on submit, a "Bank required" toast is
	 * shown.
	 */
	private LepayIndiaBankInfo in_chooseBannkInfo;
	/**
	 * Only a wallet with this code starts a request from the continue button; other wallet codes
	 * only record the click.
	 */
	private static final String Wallet_Paytem = "PaytmWallet";
	/**
	 * Root view from onCreateView. The findViewById override searches only inside it, so view
	 * lookups must wait until onCreateView has run.
	 */
	private View mainView;
	private LePayConfig config;

	/**
	 * Packs the JSON, the Serializable config and a context string into the fragment arguments;
	 * onCreate reads back the first two under TAG_DATA and TAG_CONFIG.
	 */
	public static INCashierFragment newInstance(String data, LePayConfig config, String context) {
		INCashierFragment s = new INCashierFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TAG_DATA, data);
		bundle.putSerializable(TAG_CONFIG, config);
		bundle.putString("lepay_context", context);
		s.setArguments(bundle);
		return s;
	}

	/**
	 * Parses the arguments into fragment state, then caches the host activity, the inflater and a
	 * loading dialog; all of it must exist before onViewCreated calls initViews.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("Ta", "onCreate");
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(TAG_DATA)) {
				data = bundle.getString(TAG_DATA);

				if (!TextUtils.isEmpty(data)) {
					// orderInfo is parsed from the nested "orderInfo" field. initViews, showHead
					// and showStatusDialog dereference it without a null check.
					orderInfo = OrderInfo.fromJson(JsonUtils.getData(data, String.class, "orderInfo"));
					try {
						JSONObject jsonObj = new JSONObject(data);
						if (jsonObj != null) {
							mIndiaExtInfo = new LepayIndiaExtInfo(jsonObj);
						}
						// Channels without a pay type, or with a type outside arrays, are skipped.
						// For example, a JSON list of NET_BANK_PAY, some other type and WALLET_PAY
						// yields two rows.
						JSONArray jsonArray = jsonObj.optJSONArray("channels");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonChannel = jsonArray.optJSONObject(i);
								LepayChannel channel = new LepayChannel(jsonChannel);
								if (channel != null && !TextUtils.isEmpty(channel.getPayType())) {
									if (arrays.contains(channel.getPayType())) {
										channels.add(channel);
									}
								}
							}
						}

						// optString yields an empty value when "token" is absent, and in that case
						// the order's own token is used.
						token = jsonObj.optString("token");
						if (TextUtils.isEmpty(token)) {
							token = orderInfo.getToken();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (bundle.containsKey(TAG_CONFIG)) {
				config = (LePayConfig) bundle.getSerializable(TAG_CONFIG);
			}
		}
		// The host must be HKCashierAcitivity, otherwise this cast throws a ClassCastException.
		acitivity = (HKCashierAcitivity) getActivity();
		mLayoutInflater = LayoutInflater.from(acitivity);
		// Non-cancelable, so a back press cannot hide it while a request is pending.
		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getLayoutResourceId resolves the layout through acitivity, which onCreate has already
		// set.
		mainView = inflater.inflate(getLayoutResourceId(), container, false);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews runs here because it uses findViewById, which needs mainView from
		// onCreateView.
		initViews();
	}

	@Override
	public View findViewById(int id) {
		return mainView.findViewById(id);
	}

	/**
	 * Builds the whole screen: labels, order header, one row per channel with its listeners, an
	 * optional badge row, the continue button and the action bar.
	 */
	public void initViews() {
		// Loaded first because getStringByLang, used throughout below, reads this array.
		wordZH = getResources().getStringArray(ResourceUtil.getArrayIdResouce(acitivity, "boardCashier_dialog"));
		pb_progress = (ProgressBar) findViewById(ResourceUtil.getIdResource(acitivity, "pb_progress"));
		ll_types = (LinearLayout) findViewById(ResourceUtil.getIdResource(acitivity, "ll_in_types"));
		footerView = findViewById(ResourceUtil.getIdResource(acitivity, "in_footer"));
		// Hidden until a fast-pay channel whose isSub flag is set becomes the selected row.
		footerView.setVisibility(View.GONE);
		TextView tvTipOrderId = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip_order_id"));
		TextView tvTipOrderDate = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip_order_date"));
		TextView tvOrderId = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_order_id"));
		TextView tvOrderDate = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_order_date"));

		cb_debuct = (CheckBox) footerView.findViewById(ResourceUtil.getIdResource(acitivity, "cb_debuct"));
		// Turns the continue button on or off and recolors its parent. It refers to btn_continue,
		// which is found further down; the first setChecked call happens inside the row loop after
		// that, so the field is set by then.
		cb_debuct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					buttonView.setBackgroundDrawable(getResources().getDrawable(
							ResourceUtil.getDrawableResource(acitivity, "lepay_icon_select_after")));
					btn_continue.setClickable(true);
					((View) btn_continue.getParent()).setBackgroundColor(Color.parseColor("#f05557"));
				} else {
					buttonView.setBackgroundDrawable(getResources().getDrawable(
							ResourceUtil.getDrawableResource(acitivity, "lepay_icon_select_before")));
					btn_continue.setClickable(false);
					((View) btn_continue.getParent()).setBackgroundColor(Color.parseColor("#f0f0f0"));
				}
			}
		});
		// Tapping the label next to the checkbox toggles the box through performClick, which also
		// runs the listener above.
		findViewById(ResourceUtil.getIdResource(acitivity, "tv_debuct")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_debuct.performClick();
			}
		});
		TextView tvTipTotal = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip_total"));
		TextView tvPrice = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_price"));
		TextView tvPriceNo = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_price_no"));

		// orderInfo must be non-null here, as parsed in onCreate.
		tvOrderId.setText(orderInfo.getMerchantOrderNo());
		tvOrderDate.setText(orderInfo.getOrderTime());

		// Fills the order header before the channel rows are built.
		showHead();

		btn_continue = (Button) findViewById(ResourceUtil.getIdResource(acitivity, "btn_continue"));
		// Default label, wordZH[4]. Card pay types later switch it to the "pay now" string
		// resource.
		btn_continue.setText(getStringByLang(4));
		String price = orderInfo.getPrice();
		// An empty currency shows as blank and an empty price shows as "0.00".
		tvPrice.setText(TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency());
		tvPriceNo.setText(TextUtils.isEmpty(price) ? "0.00" : price);
		// Builds one row per channel. Each row's listeners capture its own ViewHolder, the row
		// view and the index i.
		if (channels != null && channels.size() != 0) {
			// 先制造索引再添加到容器中
			final int length = channels.size();
			for (int i = 0; i < length; i++) {
				final LepayChannel channel = channels.get(i);
				Log.e("tag", "channel= " + channel.getPayType());
				final View current = mLayoutInflater.inflate(ResourceUtil.getLayoutResource(acitivity,
						"lepay_aboard_in_item_card"), ll_types, false);
				// Each ViewHolder built here keeps the per-row state used by that row's listeners,
				// including the selected bank tile.
				final ViewHolder finalHolder = new ViewHolder(current);
				// 初始化状态
				finalHolder.tv_cardname.setVisibility(View.VISIBLE);
				finalHolder.tv_cardnumber.setVisibility(View.VISIBLE);
				finalHolder.rl_item_cyber_fast.setVisibility(View.GONE);
				if (finalHolder.ll_item_cyber_other != null) {
					finalHolder.ll_item_cyber_other.setVisibility(View.GONE);
				}
				finalHolder.tv_tip.setVisibility(View.INVISIBLE);

				finalHolder.rl_item_cyber_fast.setVisibility(View.GONE);
				finalHolder.cb_item.setChecked(false);

				// Saved-card row. It shows the card's expiry and asks only for the CVV code, which
				// the continue button checks again before sending.
				if (PayType_CardFast.equals(channel.getPayType())) {
					finalHolder.tx_cyber_code_valid_thru.setText(channel.getExpireDate());
					finalHolder.et_code.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// Clearing the code shows the "required" tip and the error background;
							// any text restores the normal background.
							if (TextUtils.isEmpty(s.toString())) {
								finalHolder.tv_tip.setText(ResourceUtil.getStringResource(acitivity, "lepay_tip_et_code"));
								finalHolder.tv_tip.setVisibility(View.VISIBLE);
								finalHolder.tx_code.setVisibility(View.GONE);
								finalHolder.view_code.setBackgroundDrawable(getResources().getDrawable(
										ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
							} else {
								finalHolder.tv_tip.setVisibility(View.INVISIBLE);
								finalHolder.tx_code.setVisibility(View.VISIBLE);
								finalHolder.view_code.setBackgroundDrawable(getResources().getDrawable(
										ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));
							}
						}
					});

					finalHolder.et_code.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// 获得焦点则隐藏提示消息提示
							if (hasFocus) {
								// Gaining focus always hides the tip; losing focus with an empty
								// field shows it again.
								finalHolder.tv_tip.setVisibility(View.INVISIBLE);
								finalHolder.view_code.setBackgroundDrawable(getResources().getDrawable(
										ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));
							} else {
								// 失去焦点则验证输入
								String et = finalHolder.et_code.getText().toString();
								if (TextUtils.isEmpty(et)) {
									finalHolder.tv_tip.setText(ResourceUtil.getStringResource(acitivity,
											"lepay_tip_et_code"));
									finalHolder.tv_tip.setVisibility(View.VISIBLE);
									finalHolder.view_code.setBackgroundDrawable(getResources().getDrawable(
											ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
								}
							}
						}
					});

					// The fast-pay panel starts visible. The checked-change handler later hides it
					// on rows that are not selected.
					finalHolder.rl_item_cyber_fast.setVisibility(View.VISIBLE);
					finalHolder.tv_cardname.setText(channel.getName());
					finalHolder.tv_cardnumber.setText(channel.getCardNum());

				} else if (PayType_CardBind.equals(channel.getPayType())) {
					// Saved so the card-form error helpers and the submit path can reach this
					// row's fields.
					cardBindHolder = finalHolder;
					// Adds one logo per non-empty URL. Each is sized like the card-logo view plus
					// 15 px of width and loaded off the main thread through ThreadUtil.
					List<String> appSmallImgs = channel.getAppSmallImg();
					if (appSmallImgs != null && appSmallImgs.size() > 0) {
						for (int j = 0; j < appSmallImgs.size(); j++) {
							final String imgUrl = appSmallImgs.get(j);
							if (!TextUtils.isEmpty(imgUrl)) {
								final ImageView cardImg = new ImageView(acitivity);
								ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
										finalHolder.img_cbyer_suport_card_logo.getLayoutParams().width + 15,
										finalHolder.img_cbyer_suport_card_logo.getLayoutParams().height);
								cardImg.setLayoutParams(params);
								ThreadUtil.exec(new Runnable() {
									@Override
									public void run() {
										BitmapUtils.loadBitmap(NetworkManager.getInstance(acitivity), acitivity, imgUrl,
												finalHolder.img_cbyer_suport_card_logo.getLayoutParams().width,
												finalHolder.img_cbyer_suport_card_logo.getLayoutParams().height, cardImg);
									}
								});
								finalHolder.ll_cbyer_suport_card.addView(cardImg);
							}
						}
					}

					finalHolder.et_cyber_card_number.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// The detected card logo is hidden on every edit and appears again
							// only after checkCard succeeds on focus loss.
							finalHolder.img_cbyer_suport_card_logo.setVisibility(View.GONE);

							// An empty field shows the accepted-card logos and the "required"
							// error; typing hides both logos and error.
							if (TextUtils.isEmpty(s.toString())) {
								showCardNumberEmpty();
								finalHolder.tx_card_number_hint.setVisibility(View.GONE);
							} else {
								hideCardNumberErrorTip();
								finalHolder.ll_cbyer_suport_card.setVisibility(View.GONE);
								finalHolder.tx_card_number_hint.setVisibility(View.VISIBLE);
								// 每4位数字后自动插入空格
								if (s.toString().length() % 5 == 4 && count == 1) {
									// A space is added after each group of four digits when one
									// character was typed. Typing the 4th digit turns "1234" into
									// "1234 ", and the next space follows at length 9. The setText
									// call re-enters this watcher with length 5, where 5 % 5 is 0,
									// so nothing repeats. Backspace reports count 0, so deleting a
									// space does not add it back.
									finalHolder.et_cyber_card_number.setText(s.toString() + " ");
									finalHolder.et_cyber_card_number.setSelection(s.toString().length() + 1);
								}
							}
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					finalHolder.et_cyber_card_number.setOnFocusChangeListener(new OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// 有焦点
							if (hasFocus) {
								hideCardNumberErrorTip();
							} else {
								// Losing focus with text checks the card's first digits against
								// the server.
								card_type = "";
								// 无焦点 校验正确性
								String s = finalHolder.et_cyber_card_number.getText().toString();
								if (TextUtils.isEmpty(s) || s.toString().trim().equals("")) {
									showCardNumberEmpty();
								} else {
									// Spaces are stripped first; for example, "4111 1111 1111"
									// becomes "411111111111", and checkCard then sends "411111".
									checkCard(s.replaceAll(" ", ""));
								}
							}
						}
					});

					// card name 校验
					finalHolder.et_cyber_card_name.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// The name field only gets an emptiness check, while typing and again
							// on focus loss.
							if (TextUtils.isEmpty(s.toString())) {
								showCardNameEmpty();
								finalHolder.tx_card_name_hint.setVisibility(View.GONE);
							} else {
								hideCardNameErrorTip();
								finalHolder.tx_card_name_hint.setVisibility(View.VISIBLE);
							}
						}
					});

					// card name 校验
					finalHolder.et_cyber_card_name.setOnFocusChangeListener(new OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// 有焦点
							if (hasFocus) {
								hideCardNameErrorTip();
							} else {
								// 无焦点 校验正确性
								String s = finalHolder.et_cyber_card_name.getText().toString();
								if (TextUtils.isEmpty(s)) {
									showCardNameEmpty();
								}
							}
						}
					});

					// date
					finalHolder.et_cyber_expiry_date.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// Expiry is typed as MM/YY. An empty field shows the "required" error;
							// otherwise the error is cleared before the checks below.
							if (TextUtils.isEmpty(s.toString()) || s.toString().trim().equals("")) {
								showExpiryDateEmpty();
								finalHolder.tx_cyber_expiry_date_hint.setVisibility(View.GONE);
							} else {
								hideCardExpiryDateErrorTip();
								finalHolder.tx_cyber_expiry_date_hint.setVisibility(View.VISIBLE);
								// Parse errors such as "ab/cd" are swallowed here, and the error
								// tip stays hidden because it was cleared just above.
								try {
									// A third digit typed singly gets a slash inserted, so "123"
									// becomes "12/3". The re-entrant call then sees length 4 and
									// takes neither branch.
									if (s.toString().length() == 3 && count == 1) {
										StringBuffer sb = new StringBuffer(s.toString());
										sb.insert(2, "/");
										finalHolder.et_cyber_expiry_date.setText(sb.toString());
										finalHolder.et_cyber_expiry_date.setSelection(s.toString().length() + 1);
									} else if (s.toString().length() == 5) {
										String[] result = s.toString().split("/");
										if (result.length >= 2) {
											int month = Integer.valueOf(result[0]);
											int year = Integer.valueOf(result[1]);
											int currMonth = StringUtil.getSuffixMonth();

											if (month > 12 || month <= 0 || year < StringUtil.getSuffixYear()
													|| year > StringUtil.getSuffixYear() + 50) {
												showExpiryDateInalid();
											} else if (year == StringUtil.getSuffixYear() && month <= currMonth) {
												showExpiryDateInalid();
											} else {
												hideCardExpiryDateErrorTip();
											}
										}

									}
								} catch (Exception e) {
								}
							}
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});

					finalHolder.et_cyber_expiry_date.setOnFocusChangeListener(new OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// 有焦点
							if (hasFocus) {
								hideCardExpiryDateErrorTip();
							} else {
								// 失去焦点，时间合法性判断
								String s = finalHolder.et_cyber_expiry_date.getText().toString();
								// On focus loss an empty value shows "required", any length other
								// than 5 is invalid, and a 5-char value gets the month and year
								// range check; this check does not compare against the current
								// month.
								if (s.length() == 0) {
									showExpiryDateEmpty();
								} else if (s.length() == 5) {
									String[] result = s.toString().split("/");
									if (result.length >= 2) {
										int month = Integer.valueOf(result[0]);
										int year = Integer.valueOf(result[1]);

										if (month > 12 || month <= 0 || year < StringUtil.getSuffixYear()
												|| year > StringUtil.getSuffixYear() + 50) {
											showExpiryDateInalid();
										}
									} else {
										showExpiryDateInalid();
									}

								} else {
									showExpiryDateInalid();
								}
							}
						}
					});

					// code
					finalHolder.et_cyber_code.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							if (TextUtils.isEmpty(s.toString())) {
								showCodeEmpty();
								finalHolder.tx_cyber_code_hint.setVisibility(View.GONE);
							} else {
								hideCodeErrorTip();
								finalHolder.tx_cyber_code_hint.setVisibility(View.VISIBLE);
							}
						}
					});

					// code
					finalHolder.et_cyber_code.setOnFocusChangeListener(new OnFocusChangeListener() {
						// Like the name field, the security code only gets an emptiness check,
						// while typing and on focus loss.
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// 有焦点
							if (hasFocus) {
								hideCodeErrorTip();
							} else {
								// 检测内容合法性
								String code = finalHolder.et_cyber_code.getText().toString();
								if (TextUtils.isEmpty(code)) {
									showCodeEmpty();
								}
							}
						}
					});

					finalHolder.tv_cardname.setText(channel.getName());
					finalHolder.tv_cardnumber.setText(channel.getCardNum());
					// 是否同意
					finalHolder.checkbox_cyber_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						// Only swaps the checkbox background. Its checked state is read later in
						// getCyberCardInfo and sent as the agree flag.
						@Override
						public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
							if (b) {
								finalHolder.checkbox_cyber_agree.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_select_after"));
							} else {
								finalHolder.checkbox_cyber_agree.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_select_before"));
							}
						}
					});
				} else if (PayType_NetBanking.equals(channel.getPayType())) {
					finalHolder.tv_cardname.setText(channel.getName());
					// 设置常用选项
					ArrayList<LepayIndiaBankInfo> infos = channel.getTopBanks();
					if (infos != null) {
						for (int j = 0; j < infos.size(); j++) {
							final LepayIndiaBankInfo info = infos.get(j);
							// 显示图片

							LepayIndiaNetBankingImagView nb_imageView = null;
							switch (j) {
							case 0:
								nb_imageView = finalHolder.nb_imagView1;
								nb_imageView.setIsSelect(true);
								finalHolder.nb_selectImgView = nb_imageView;
								in_chooseBannkInfo = info;
								break;
							case 1:
								nb_imageView = finalHolder.nb_imagView2;
								break;
							case 2:
								nb_imageView = finalHolder.nb_imagView3;
								break;
							case 3:
								nb_imageView = finalHolder.nb_imagView4;
								break;
							case 4:
								nb_imageView = finalHolder.nb_imagView5;
								break;
							case 5:
								nb_imageView = finalHolder.nb_imagView6;
								break;
							}

							// A tile gets an image and a click handler only when the bank has an
							// image URL.
							if (!TextUtils.isEmpty(info.getImgUrl()) && nb_imageView != null) {
								nb_imageView.setImageViewUrl(info.getImgUrl());
								final LepayIndiaNetBankingImagView final_nb_imageView = nb_imageView;
								nb_imageView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Highlights the tapped tile, clears the previous one,
										// stores the bank and mirrors it in the label and the
										// bottom sheet.
										final_nb_imageView.setIsSelect(true);
										if (finalHolder.nb_selectImgView != null) {
											finalHolder.nb_selectImgView.setIsSelect(false);
										}
										finalHolder.nb_selectImgView = final_nb_imageView;
										in_chooseBannkInfo = info;
										// 设置显示
										finalHolder.tv_moreBanking.setText(info.getBankName());
										in_choosebankview.selectInfo(info);
									}
								});
							}
						}
					}
					// 银行列表选项，弹出sheet选项
					final ArrayList<LepayIndiaBankInfo> selectBanks = channel.getSelectBanks();
					// Without a selectBanks list there is no bottom sheet, and the "more" label
					// and tile 7 get no click handlers.
					if (selectBanks != null) {
						finalHolder.tv_moreBanking.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								in_choosebankview.setVisibility(View.VISIBLE);
								in_choosebankview.selectInfo(in_chooseBannkInfo);
							}
						});

						finalHolder.nb_imagView7.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								in_choosebankview.setVisibility(View.VISIBLE);
								in_choosebankview.selectInfo(in_chooseBannkInfo);
							}
						});
						// Looked up here, so in_choosebankview stays null when no net-banking
						// channel with selectBanks exists.
						in_choosebankview = (LepayChooseBankView) findViewById(ResourceUtil.getIdResource(acitivity,
								"in_choosebankview"));
						in_choosebankview.showInfo(selectBanks, new ILepayChooseBankCallBack() {
							// A pick from the sheet stores the bank and clears the highlighted
							// tile. Then the top banks are searched by bank code: a match
							// highlights its tile, for example the 3rd top bank gives index 2 and
							// tile 3; with no match the index stays -1 and tile 7 is highlighted.
							@Override
							public void onItemClick(int pos, LepayIndiaBankInfo info) {
								in_chooseBannkInfo = info;

								if (finalHolder.nb_selectImgView != null) {
									finalHolder.nb_selectImgView.setIsSelect(false);
								}

								finalHolder.tv_moreBanking.setText(info.getBankName());

								int index = -1;
								if (infos != null) {
									for (int j = 0; j < infos.size(); j++) {
										LepayIndiaBankInfo bankInfo = infos.get(j);
										if (info.getBankCode().equals(bankInfo.getBankCode())) {
											index = j;

											LepayIndiaNetBankingImagView nbImagView = null;

											switch (index) {
											case 0:
												nbImagView = finalHolder.nb_imagView1;
												break;
											case 1:
												nbImagView = finalHolder.nb_imagView2;
												break;
											case 2:
												nbImagView = finalHolder.nb_imagView3;
												break;
											case 3:
												nbImagView = finalHolder.nb_imagView4;
												break;
											case 4:
												nbImagView = finalHolder.nb_imagView5;
												break;
											case 5:
												nbImagView = finalHolder.nb_imagView6;
												break;
											}
											if (nbImagView != null) {
												nbImagView.setIsSelect(true);
												finalHolder.nb_selectImgView = nbImagView;
											}
											in_choosebankview.selectInfo(info);
											break;
										}
									}
								}

								if (index == -1 || index == infos.size()) {
									finalHolder.nb_imagView7.setIsSelect(true);
									finalHolder.nb_selectImgView = finalHolder.nb_imagView7;
								}
							}
						});
					}
				} else if (PayType_Wallet.equals(channel.getPayType())) {
					finalHolder.tv_cardname.setText(channel.getName());
					// Wallet tiles are laid out two per horizontal row, each with weight 1 so they
					// split the width. With 3 wallets, row 1 holds wallets 0 and 1, and row 2
					// holds wallet 2 plus an invisible tile that keeps the width even.
					for (int j = 0; j < channel.getWallet().size(); j = j + 2) {
						LinearLayout ll = new LinearLayout(context);
						ll.setOrientation(LinearLayout.HORIZONTAL);
						LepayIndiaNetBankingImagView nb_imagView1 = new LepayIndiaNetBankingImagView(context);
						LepayIndiaNetBankingImagView nb_imagView2 = new LepayIndiaNetBankingImagView(context);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
						// 15 dp right and bottom margins, converted to pixels by pixelsFromDP.
						params.setMargins(0, 0, pixelsFromDP(15), pixelsFromDP(15));
						nb_imagView1.setLayoutParams(params);
						ll.addView(nb_imagView1);
						nb_imagView2.setLayoutParams(params);
						ll.addView(nb_imagView2);
						finalHolder.ll_item_wallet.addView(ll);

						nb_imagView1.setImageViewUrl(channel.getWallet().get(j).getImgUrl());
						// Clears the tile at the stored index, highlights this one and stores its
						// position in netBankingImagViews, which is also its wallet index.
						nb_imagView1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (netBankingImagViews.size() > indexOfNetBankingImagViews) {
									LepayIndiaNetBankingImagView un_select_view = netBankingImagViews
											.get(indexOfNetBankingImagViews);
									un_select_view.setIsSelect(false);
								}
								nb_imagView1.setIsSelect(true);
								indexOfNetBankingImagViews = netBankingImagViews.indexOf(nb_imagView1);
							}
						});
						netBankingImagViews.add(nb_imagView1);

						if (j + 1 < channel.getWallet().size()) {
							nb_imagView2.setImageViewUrl(channel.getWallet().get(j + 1).getImgUrl());
							nb_imagView2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (netBankingImagViews.size() > indexOfNetBankingImagViews) {
										LepayIndiaNetBankingImagView un_select_view = netBankingImagViews
												.get(indexOfNetBankingImagViews);
										un_select_view.setIsSelect(false);
									}
									nb_imagView2.setIsSelect(true);
									indexOfNetBankingImagViews = netBankingImagViews.indexOf(nb_imagView2);
								}
							});
							netBankingImagViews.add(nb_imagView2);
						} else {
							// INVISIBLE rather than GONE, so a lone last tile keeps half the row
							// width.
							nb_imagView2.setVisibility(View.INVISIBLE);
						}
						// The first wallet starts highlighted, matching the initial index 0.
						if (j == 0) {
							nb_imagView1.setIsSelect(true);
						}
					}
				}

				// Each row sets the footer while it is built, so after the loop the last row's
				// setting holds until the first row's click below applies its own.
				final boolean isSub = channel.getIsSub();
				final String payType = channel.getPayType();
				if (isSub && PayType_CardFast.equals(payType)) {
					footerView.setVisibility(View.VISIBLE);
					cb_debuct.setChecked(true);
				} else {
					footerView.setVisibility(View.GONE);
					cb_debuct.setChecked(true);
				}

				final int tempPosition = i;
				// Selecting a row stores its index and checks its checkbox. The checkbox listener
				// then expands this row and collapses the others; clicking a row that is already
				// checked changes nothing, because setChecked notifies only on a change.
				finalHolder.ll_item_container.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isSub && PayType_CardFast.equals(payType)) {
							footerView.setVisibility(View.VISIBLE);
							cb_debuct.setChecked(true);
						} else {
							// 按钮肯定可用
							footerView.setVisibility(View.GONE);
							cb_debuct.setChecked(true);
						}

						selectedPosition = tempPosition;
						finalHolder.cb_item.setChecked(true);
					}
				});

				// 最后一项不显示分割线
				if (i == channels.size() - 1) {
					// Every row except the last shows a divider under it.
					finalHolder.view_line.setVisibility(View.GONE);
				} else {
					finalHolder.view_line.setVisibility(View.VISIBLE);
				}

				// The channel icon loads at 40 x 40 off the main thread.
				final String imgUrl = channel.getAppImg2x();
				ThreadUtil.exec(new Runnable() {
					@Override
					public void run() {
						BitmapUtils.loadBitmap(NetworkManager.getInstance(acitivity), acitivity, imgUrl, 40,
								40, finalHolder.iv_icon);
					}
				});
				// Runs only when a row becomes checked. It walks the rows of ll_types, expanding
				// the current one and resetting every other one.
				finalHolder.cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// 选中当前项，取消其他项
						if (isChecked) {
							int childCount = ll_types.getChildCount();
							// Excludes the badge row appended last, which has no channel widgets.
							// For example, 3 channels plus the badge row give childCount 4, and
							// only 3 rows are visited.
							if (mIndiaExtInfo != null
									&& (!TextUtils.isEmpty(mIndiaExtInfo.getSecureImg()) || !TextUtils
											.isEmpty(mIndiaExtInfo.getPciImg()))) {
								childCount -= 1;
							}
							for (int j = 0; j < childCount; j++) {
								View childView = ll_types.getChildAt(j);
								if (childView != null) {
									// The row views are compared by identity; current is the view
									// captured when this row was inflated.
									if (childView == current) {
										finalHolder.cb_item.setBackgroundResource(ResourceUtil.getDrawableResource(
												acitivity, "lepay_checkbox_checked"));
										if ("paypalFast".equals(payType) || PayType_CardFast.equals(payType)) {
											finalHolder.rl_item_cyber_fast.setVisibility(View.VISIBLE);
										} else if (payType.equals(PayType_CardBind)) {
											finalHolder.ll_item_cyber_other.setVisibility(View.VISIBLE);
										} else if (PayType_NetBanking.equals(payType)) {
											finalHolder.ll_item_net_banking.setVisibility(View.VISIBLE);
										} else if (PayType_Wallet.equals(payType)) {
											finalHolder.ll_item_wallet.setVisibility(View.VISIBLE);
										}

										// Card pay types use the "pay now" label; net banking and
										// wallet get wordZH[4] back.
										if ("paypalFast".equals(payType) || PayType_CardFast.equals(payType)
												|| PayType_CardBind.equals(payType)) {
											btn_continue.setText(ResourceUtil.getStringResource(acitivity,
													"lepay_btn_continue_pawnow"));
										} else {
											btn_continue.setText(getStringByLang(4));
										}
									} else {
										// A fresh holder over the other row's views. Unchecking
										// its box fires its listener with false, which does
										// nothing.
										ViewHolder tempHolder = new ViewHolder(childView);
										tempHolder.cb_item.setBackgroundResource(ResourceUtil.getDrawableResource(
												acitivity, "lepay_checkbox_unchecked"));
										tempHolder.cb_item.setChecked(false);
										tempHolder.rl_item_cyber_fast.setVisibility(View.GONE);
										if (tempHolder.ll_item_cyber_other != null) {
											tempHolder.ll_item_cyber_other.setVisibility(View.GONE);
										}
										tempHolder.ll_item_net_banking.setVisibility(View.GONE);
										tempHolder.ll_item_wallet.setVisibility(View.GONE);
									}
								}
							}
						}
					}
				});
				Log.i("test", "add:" + i);
				// Inserted at index i, which keeps child i of ll_types matched to channels.get(i).
				ll_types.addView(current, i);
			}

			// Selects the first channel by simulating a click on its container, which expands its
			// panel.
			if (ll_types.getChildCount() > 0) {
				View child = ll_types.getChildAt(0);
				if (child != null) {
					ViewHolder firstHolder = new ViewHolder(child);
					firstHolder.ll_item_container.performClick();
				}
				cb_debuct.setChecked(true);
			}

			// Matches the first row clicked just above.
			selectedPosition = 0;
			// 加载安全卡
			if (mIndiaExtInfo != null
					&& (!TextUtils.isEmpty(mIndiaExtInfo.getSecureImg()) || !TextUtils.isEmpty(mIndiaExtInfo.getPciImg()))) {
				// The badge row is added after all channel rows, so the channel indexes do not
				// shift.
				View extView = mLayoutInflater.inflate(
						ResourceUtil.getLayoutResource(acitivity, "lepay_aboard_in_extview"), ll_types, false);

				final ImageView img_secure = (ImageView) extView.findViewById(ResourceUtil.getIdResource(acitivity,
						"img_secure"));
				if (!TextUtils.isEmpty(mIndiaExtInfo.getSecureImg())) {
					ThreadUtil.exec(new Runnable() {
						@Override
						public void run() {
							BitmapUtils.loadBitmap(NetworkManager.getInstance(context), context,
									mIndiaExtInfo.getSecureImg(), 35, 25, img_secure);
						}
					});
				}

				final ImageView img_pci = (ImageView) extView
						.findViewById(ResourceUtil.getIdResource(acitivity, "img_pci"));
				if (!TextUtils.isEmpty(mIndiaExtInfo.getPciImg())) {
					ThreadUtil.exec(new Runnable() {
						@Override
						public void run() {
							BitmapUtils.loadBitmap(NetworkManager.getInstance(context), context, mIndiaExtInfo.getPciImg(),
									35, 25, img_pci);
						}
					});
					// The PCI badge is tappable only when a link exists; it opens that link in
					// LepayH5Activity.
					if (!TextUtils.isEmpty(mIndiaExtInfo.getPciHref())) {
						img_pci.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), LepayH5Activity.class);
								intent.putExtra("H5_URL", mIndiaExtInfo.getPciHref());
								startActivity(intent);
							}
						});
					}
				}
				ll_types.addView(extView); // 额外的信息
			}
		}
		// Validates the selected row's input and starts the matching request. Early returns skip
		// the request and the trailing click log.
		btn_continue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 最短间隔1000ms之间
				btn_continue.setClickable(false);
				// Blocks repeat taps for 1000 ms: a second tap 300 ms after the first does
				// nothing, and one after 1 s goes through.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						btn_continue.setClickable(true);
					}
				}, 1000);
				if (channels == null || channels.size() == 0) {
					return;
				}
				// selectedPosition indexes channels, so it is valid only while rows and channels
				// stay matched.
				final LepayChannel channel = channels.get(selectedPosition);

				// 判断确认操作
				if (PayType_CardFast.equals(channel.getPayType())) {
					// Reads the CVV from the selected row's view. An empty code shows "required",
					// a code of length 1 or 2 is invalid, and 3 or more characters is sent: "12"
					// is rejected and "123" is sent.
					View currentView = ll_types.getChildAt(selectedPosition);
					final ViewHolder holder = new ViewHolder(currentView);
					String code = holder.et_code.getText().toString().trim();
					if (TextUtils.isEmpty(code)) {
						holder.tv_tip.setText(ResourceUtil.getStringResource(acitivity, "lepay_tip_et_code"));
						holder.tv_tip.setVisibility(View.VISIBLE);
						holder.view_code.setBackgroundDrawable(getResources().getDrawable(
								ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
						return;
					} else if (code.length() == 1 || code.length() == 2) {
						holder.tv_tip.setText(ResourceUtil.getStringResource(acitivity, "lepay_tip_invalid"));
						holder.tv_tip.setVisibility(View.VISIBLE);
						holder.view_code.setBackgroundDrawable(getResources().getDrawable(
								ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
						return;
					}
					getCyberCardFastPayInfo(channel, code);
					// The click log after the if-chain also runs, so a dispatched payment records
					// two click events.
					LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1",
							btn_continue.getText().toString(), channel.getPayType(), channel.getName());
				} else if (PayType_CardBind.equals(channel.getPayType())) {
					// 数据校验和提交
					if (cardBindHolder.et_cyber_card_number.getText().toString().length() == 0) {
						// Checks run in a fixed order and stop at the first failure: number, name,
						// empty expiry, expiry shorter than MM/YY, then code.
						showCardNumberEmpty();
						return;
					}

					if (cardBindHolder.et_cyber_card_name.getText().toString().length() == 0) {
						showCardNameEmpty();
						return;
					}

					if (cardBindHolder.et_cyber_expiry_date.getText().toString().length() == 0) {
						showExpiryDateEmpty();
						return;
					}
					if (cardBindHolder.et_cyber_expiry_date.getText().toString().length() < 5) {
						showExpiryDateInalid();
						return;
					}

					if (cardBindHolder.et_cyber_code.getText().toString().length() == 0) {
						showCodeEmpty();
						return;
					}
					// 其他错误检测
					if (cardBindHolder.tx_card_number_error.getVisibility() == View.VISIBLE
							|| cardBindHolder.tx_cyber_expiry_date_error.getVisibility() == View.VISIBLE) {
						// Errors set earlier by checkCard or by the expiry checks also block the
						// submit, even when every field is filled.
						return;
					}

					// Logged with "3" where the other paths pass "1"; the trailing call logs "1"
					// as well.
					LePayAgnesManger.getInstance().addClick_version_pay("1.2", "3",
							btn_continue.getText().toString(), channel.getPayType(), channel.getName());
					getCyberCardInfo(channel);
				} else if (PayType_NetBanking.equals(channel.getPayType())) {
					// No bank chosen means no request; the user sees a toast.
					if (in_chooseBannkInfo == null) {
						Toast.makeText(acitivity, "Bank required", Toast.LENGTH_SHORT).show();
						return;
					} else {
						// 弹出loading
						mLoadingDialog = new MProgressDialog(acitivity);
						mLoadingDialog.setCancelable(false);
						mLoadingDialog.show();
						// Asks the server for the bank's post form. A result code of 0 with
						// non-empty data opens the web-pay activity; anything else shows the
						// server message as a toast.
						mNetworkManager.createGetIndiaNetBankingPayInfo(token, in_chooseBannkInfo.getBankCode(),
								channel.getChannelId(), new ILePayNetWorkCallback() {
									@Override
									public void callBackResult(int resultCode, String message, JSONObject dataObject) {
										if (mLoadingDialog.isShowing()) {
											mLoadingDialog.dismiss();
										}
										if (resultCode == 0 && dataObject.length() > 0) {
											payForNetBanking(dataObject);
										} else {
											Toast.makeText(acitivity, message, Toast.LENGTH_SHORT).show();
										}
									}
								});
						LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1",
								btn_continue.getText().toString(), channel.getPayType(), channel.getName());
					}
				} else if (PayType_Wallet.equals(channel.getPayType())) {
					// Protects the wallet list read below when the stored index is past the end.
					if (channel.getWallet().size() <= indexOfNetBankingImagViews) {
						return;
					}
					final LepayWalletInfo info = (LepayWalletInfo) channel.getWallet().get(indexOfNetBankingImagViews);
					// Only the PaytmWallet code starts a request; other wallet codes fall through
					// to the click log.
					if (Wallet_Paytem.equals(info.getWalletCode())) {
						// 弹出loading
						mLoadingDialog = new MProgressDialog(acitivity);
						mLoadingDialog.setCancelable(false);
						mLoadingDialog.show();
						// A result code of 0 with data hands the returned params to payForPaytm; a
						// failure shows the message as a toast.
						mNetworkManager.createGetIndiaWalletPayInfo(token, info.getChannelId(),
								new ILePayNetWorkCallback() {
									@Override
									public void callBackResult(int resultCode, String message, JSONObject dataObject) {
										if (mLoadingDialog.isShowing()) {
											mLoadingDialog.dismiss();
										}
										if (resultCode == 0 && dataObject.length() > 0) {
											payForPaytm(dataObject);
										} else {
											Toast.makeText(acitivity, message, Toast.LENGTH_SHORT).show();
										}
									}
								});
					}
					LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1",
							btn_continue.getText().toString(), channel.getPayType(), channel.getName());
				} else {
					// Shows the raw pay type when no branch matches it.
					Toast.makeText(acitivity, "Paytype:" + channel.getPayType(), Toast.LENGTH_SHORT).show();
				}
				LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1", btn_continue.getText().toString(),
						channel.getPayType(), channel.getName());
			}
		});

		LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(getActivity(),
				"lepay_actionbar"));
		// config must be non-null here. Its custom title wins, and wordZH[0] is the default.
		if (!TextUtils.isEmpty(config.lepaymentCenterTitle)) {
			actionBar.setTitle(config.lepaymentCenterTitle);
		} else {
			actionBar.setTitle(getStringByLang(0));
		}
		// Sends a synthetic BACK key-down to the activity, so the activity's own onKeyDown
		// handling decides what happens.
		actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 发出一个Back事件
				getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
		actionBar.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// The order-id, order-date and total labels use wordZH indexes 1, 2 and 3.
		tvTipOrderId.setText(getStringByLang(1));
		tvTipOrderDate.setText(getStringByLang(2));
		tvTipTotal.setText(getStringByLang(3));
	}

	/**
	 * 卡号错误处理
	 */
	private void showCardNumberEmpty() {
		// Also brings back the accepted-card logos that typing hides, together with the "required"
		// error and the error background.
		cardBindHolder.ll_cbyer_suport_card.setVisibility(View.VISIBLE);
		cardBindHolder.tx_card_number_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_card_number_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
	}

	private void showCardNumberInalid() {
		// Shown when checkCard's server check returns a non-zero result.
		cardBindHolder.tx_card_number_error.setText(ResourceUtil.getStringResource(acitivity,
				"lepay_et_card_number_invaild"));
		cardBindHolder.tx_card_number_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
	}

	private void hideCardNumberErrorTip() {
		// Removes the number error and restores the normal field background.
		cardBindHolder.tx_card_number_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	/**
	 * card name 错误处理
	 */
	private void showCardNameInalid() {
		// Same pattern as the empty case, but with the "invalid name" text.
		cardBindHolder.tx_card_name_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_card_name_invaild"));
		cardBindHolder.tx_card_name_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_name.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));

	}

	private void showCardNameEmpty() {
		// Called on an empty name, from the watcher, on focus loss and on submit.
		cardBindHolder.tx_card_name_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_card_name_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_name.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));

	}

	private void hideCardNameErrorTip() {
		cardBindHolder.tx_card_name_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_card_name.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));

	}

	/**
	 * expiryDate 错误处理
	 */
	private void showExpiryDateEmpty() {
		// Used for an empty expiry; the error text is shared with the other "required" fields.
		cardBindHolder.tx_cyber_expiry_date_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));

	}

	private void showExpiryDateInalid() {
		// Used for a bad month or year, a length other than 5, and a too-short value on submit.
		cardBindHolder.tx_cyber_expiry_date_error.setText(ResourceUtil.getStringResource(acitivity,
				"lepay_et_expiry_date_invaild"));
		cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
		cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.VISIBLE);
	}

	private void hideCardExpiryDateErrorTip() {
		// Called on focus and whenever the text is non-empty and before the range checks.
		cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	/**
	 * code 错误校验
	 */
	private void showCodeEmpty() {
		// The code field only ever gets the "required" error.
		cardBindHolder.tx_cyber_code_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_cyber_code_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_code.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
	}

	private void hideCodeErrorTip() {
		// Clears the code error and restores the normal background.
		cardBindHolder.tx_cyber_code_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_code.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	/**
	 * 显示订单头信息
	 */
	private void showHead() {

		// single order head tip
		RelativeLayout oneOrderInfo = (RelativeLayout) findViewById(ResourceUtil.getIdResource(acitivity,
				"lepay_cashier_one_orderinfo"));

		// Fills the order header. Depending on config and the product count, it shows the order id
		// and date, one product block, or a list of several products.
		TextView productName = (TextView) findViewById(ResourceUtil.getIdResource(acitivity,
				"lepay_cashier_product_name"));
		TextView productDesc = (TextView) findViewById(ResourceUtil.getIdResource(acitivity,
				"lepay_cashier_product_desc"));

		TextView oneProductCount = (TextView) findViewById(ResourceUtil.getIdResource(acitivity,
				"lepay_cashier_one_product_count"));
		LinearLayout moreList = (LinearLayout) findViewById(ResourceUtil.getIdResource(acitivity,
				"lepay_cashier_more_list"));
		RelativeLayout moreOrderInfo = (RelativeLayout) findViewById(ResourceUtil.getIdResource(acitivity,
				"lepay_cashier_more_orderinfo"));
		// The multi-product block starts hidden and is shown only if at least one product has an
		// image.
		moreOrderInfo.setVisibility(View.GONE);
		TextView allProductCount = (TextView) findViewById(ResourceUtil.getIdResource(acitivity,
				"lepay_cashier_all_product_count"));
		final ImageView lepay_cashier_one_imgeview = (ImageView) findViewById(ResourceUtil.getIdResource(acitivity,
				"lepay_cashier_one_imgeview"));

		// 是否需要显示订单
		if (!config.hasShowOrderInfo) {
			// With order display turned off, the layout's default visibility for the id and date
			// rows stays unchanged.
			return;
		}

		List<OrderInfo.ProductBean> product = orderInfo.getProduct();
		// No products: only the order id and date row and its divider are shown.
		if (product == null || product.size() <= 0) {
			// 啥也不能显示，显示orderId和time
			findViewById(ResourceUtil.getIdResource(acitivity, "ll_order_date")).setVisibility(View.VISIBLE);
			findViewById(ResourceUtil.getIdResource(acitivity, "view_line_tip")).setVisibility(View.VISIBLE);
			return;
		}

		try {
			// Two or more products. Each product that has an image URL gets a list row; products
			// without one are skipped and not counted.
			if (product.size() != 1) {
				int allCount = 0;
				Boolean hasOne = false;
				for (int i = 0; i < product.size(); i++) {
					OrderInfo.ProductBean bean = product.get(i);
					// 是否显示
					final String product_url = bean.getImg1X1();
					String product_price = bean.getQuantity();

					if (!TextUtils.isEmpty(product_url)) {
						hasOne = true;
						// add
						View view = mLayoutInflater.inflate(
								ResourceUtil.getLayoutResource(acitivity, "lepay_cashier_more_listitem"),
								moreList, false);
						final ImageView lepay_cashier_more_listitem_imgeview = (ImageView) view
								.findViewById(ResourceUtil.getIdResource(acitivity,
										"lepay_cashier_more_listitem_imgeview"));
						ThreadUtil.exec(new Runnable() {
							@Override
							public void run() {
								BitmapUtils.loadBitmap(NetworkManager.getInstance(acitivity), acitivity, product_url,
										43, 43, lepay_cashier_more_listitem_imgeview);
							}
						});
						TextView lepay_cashier_more_listitem_product_count = (TextView) view
								.findViewById(ResourceUtil.getIdResource(acitivity,
										"lepay_cashier_more_listitem_product_count"));

						// 需要统计相加
						int count = Integer.parseInt(product_price);
						// Quantities are summed for the total. For quantities 1, 3 and 150, the
						// badges read hidden, "x3" and "x…", and the total is 154.
						allCount = allCount + count;
						if (count < 2) {
							lepay_cashier_more_listitem_product_count.setVisibility(View.GONE);
						} else {
							lepay_cashier_more_listitem_product_count.setVisibility(View.VISIBLE);
							lepay_cashier_more_listitem_product_count.setText("x" + ((count > 99) ? "…" : (count + "")));
						}
						moreList.addView(view);
					}
				}
				// The block and the total appear only if at least one row was added; a parse error
				// before this point leaves them hidden.
				if (hasOne) {
					moreOrderInfo.setVisibility(View.VISIBLE);
					allProductCount.setText(getString(ResourceUtil.getStringResource(acitivity, "lepay_tip_count"), allCount + ""));
				}
			} else {
				// Exactly one product: the single block shows its image, name, description and
				// quantity badge under the same count rules.
				OrderInfo.ProductBean bean = product.get(0);
				// 是否显示
				final String product_url = bean.getImg1X1();
				String product_price = bean.getQuantity();

				oneOrderInfo.setVisibility(View.VISIBLE);
				ThreadUtil.exec(new Runnable() {
					@Override
					public void run() {
						BitmapUtils.loadBitmap(NetworkManager.getInstance(acitivity), acitivity, product_url, 43, 43,
								lepay_cashier_one_imgeview);
					}
				});
				productName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
				productDesc.setText(TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc());

				int count = Integer.parseInt(product_price);
				if (count < 2) {
					oneProductCount.setVisibility(View.GONE);
				} else {
					String countStr = (count > 99) ? "…" : (count + "");
					oneProductCount.setVisibility(View.VISIBLE);
					oneProductCount.setText("x" + countStr);
				}
			}
		} catch (Exception e) {
			// A non-numeric quantity ends up here and stops the header build; the rows already
			// added stay.
			e.printStackTrace();
		}
		// Whenever products exist, the id and date row and its divider are hidden, including after
		// an exception.
		findViewById(ResourceUtil.getIdResource(acitivity, "ll_order_date")).setVisibility(View.GONE);
		findViewById(ResourceUtil.getIdResource(acitivity, "view_line_tip")).setVisibility(View.GONE);
	}

	/**
	 * 校验卡
	 * 
	 * @param cardNumber
	 */
	private void checkCard(String cardNumber) {
		// Only the first six digits are sent: "41111122" sends "411111", and shorter input is sent
		// whole.
		String cardBin = cardNumber.length() > 6 ? cardNumber.substring(0, 6) : cardNumber;
		mNetworkManager.createCheckIndiaCard(cardBin, token, new ILePayNetWorkCallback() {
			@Override
			public void callBackResult(int resultCode, String message, JSONObject dataObject) {
				// Success shows the logo from "appSmallIcon", sized to the logo view; any other
				// result marks the number invalid.
				if (resultCode == 0) {
					// 显示图标
					final String appSmallIcon = dataObject.optString("appSmallIcon");
					cardBindHolder.img_cbyer_suport_card_logo.setVisibility(View.VISIBLE);
					ThreadUtil.exec(new Runnable() {
						@Override
						public void run() {
							BitmapUtils.loadBitmap(NetworkManager.getInstance(acitivity), acitivity, appSmallIcon,
									cardBindHolder.img_cbyer_suport_card_logo.getLayoutParams().width,
									cardBindHolder.img_cbyer_suport_card_logo.getLayoutParams().height,
									cardBindHolder.img_cbyer_suport_card_logo);
						}
					});
				} else {
					// 显示异常信息
					showCardNumberInalid();
				}
			}
		});
	}

	/**
	 * 网络请求获取cardFastpay
	 * 
	 * @param code
	 */
	private void getCyberCardFastPayInfo(LepayChannel channel, String code) {
		// Shows a loading dialog, then requests the saved-card post form using the token, the
		// typed CVV, the card's bind id and the channel id.
		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.show();
		mNetworkManager.createGetIndiaCyberFastPayInfo(token, code, channel.getBindId(), channel.getChannelId(),
				new ILePayNetWorkCallback() {
					@Override
					public void callBackResult(int resultCode, String message, JSONObject dataObject) {
						mLoadingDialog.dismiss();
						// Success needs a result code of 0 and a non-empty data object; its
						// "postUrl" and "postParams" go to the web-pay step. Otherwise a failure
						// dialog shows the server message.
						if (resultCode == 0 && dataObject.length() > 0) {
							final String queryUrl = dataObject.optString("postUrl");
							final JSONObject postParams = dataObject.optJSONObject("postParams");

							payForCybersourceFastPay(queryUrl, postParams);

						} else {
							showStatusDialog(ELePayState.FAILT, getStringByLang(6), message, getStringByLang(7));
						}
					}
				});
	}

	/**
	 * 网络请求,获取cypersource的bindcardpay
	 */
	private void getCyberCardInfo(LepayChannel channel) {
		// New-card request. It sends only the first six digits and the agree flag; the full card
		// fields are added later in payForCybersource.
		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.show();
		String cn = cardBindHolder.et_cyber_card_number.getText().toString();
		cn = cn.replace(" ", "");
		// The card number with spaces removed, cut to six digits: "4111 1122 3344" sends "411111".
		cn = cn.length() > 6 ? cn.substring(0, 6) : cn;

		// The agreement checkbox state is sent as-is; whether it is required is decided by the
		// server.
		boolean agree = cardBindHolder.checkbox_cyber_agree.isChecked();

		// As with fast pay, a result code of 0 with data moves on to the web step, and anything
		// else shows a failure dialog.
		mNetworkManager.createGetIndiaCyberPayInfo(token, cn, agree, channel.getChannelId(),
				new ILePayNetWorkCallback() {
					@Override
					public void callBackResult(int resultCode, String message, JSONObject dataObject) {
						mLoadingDialog.dismiss();
						if (resultCode == 0 && dataObject.length() > 0) {
							final String queryUrl = dataObject.optString("postUrl");
							final JSONObject postParams = dataObject.optJSONObject("postParams");

							payForCybersource(queryUrl, postParams);
						} else {
							showStatusDialog(ELePayState.FAILT, getStringByLang(6), message, getStringByLang(7));
						}
					}
				});
	}

	/**
	 * webview中调用CyberSource支付
	 * 
	 * @param ulr
	 * @param postData
	 */
	private void payForCybersourceWeb(final String ulr, final String postData) {
		// POSTs the form in an off-screen WebView and watches the loaded URLs for a trade result,
		// with a 60 s timeout.
		mWebView = new WebView(context);
		WebSettings webseting = mWebView.getSettings();
		webseting.setJavaScriptEnabled(true);// 可用JS
		webseting.setJavaScriptCanOpenWindowsAutomatically(true);

		mWebView.clearCache(true);

		// On API 21 and above, HTTP sub-resources on HTTPS pages are blocked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webseting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		// Every navigation stays in this WebView, so the result URL passes through onLoadResource.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				LOG.logI("onLoadResource url  = " + url);
				// Once a URL carrying the trade result is seen, hasTradeResult clears mWebView and
				// shows the outcome, and later resources are not passed on.
				if (hasTradeResult(url)) {
					return;
				}
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		// The caller's form string is sent as the raw POST body.
		mWebView.postUrl(ulr, postData.getBytes());
		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.show();

		// 开启定时器，倒记时60s
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// If no result arrived within 60 s, mWebView is still set, so the flow is ended
				// here as a failure.
				if (mWebView != null) {
					mWebView = null;
					mLoadingDialog.dismiss();
					showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));
				}
			}
		}, 60 * 1000);
	}

	/**
	 * 使用CyberSource 完成 CardFastPay支付
	 * 
	 */
	private void payForCybersourceFastPay(String ulr, JSONObject paramsObject) {
		// Builds the POST body as "&key=value" pairs in the key order of the JSON object:
		// {"a":"1","b":"2"} becomes "&a=1&b=2".
		Iterator iterator = paramsObject.keys();
		String postData = "";
		while (iterator.hasNext()) {
			String next = iterator.next().toString();
			String value = null;
			try {
				value = paramsObject.getString(next);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A key whose value cannot be read as a string is sent with the text "null".
			postData += ("&" + next + "=" + value);
		}

		Intent intent = new Intent(acitivity, LepayCyberPayWebActivity.class);
		intent.putExtra("TAG_CYBER_PAY_URL", ulr);
		intent.putExtra("TAG_CYBER_PAY_POSTDATA", postData);
		intent.putExtra("lepay_config", config);
		// Request code 11. The web activity reports back through onActivityResult, where result
		// code 16 means success and 17 means failure.
		startActivityForResult(intent, 11);
	}

	/**
	 * 使用CyberSource完成支付
	 * 
	 * @param ulr
	 * @param paramsObject
	 */
	private void payForCybersource(String ulr, JSONObject paramsObject) {
		// Combines the typed card fields with the server form and opens the web-pay activity.
		String cn = cardBindHolder.et_cyber_card_number.getText().toString();
		cn = cn.replace(" ", "");

		String cd = cardBindHolder.et_cyber_expiry_date.getText().toString();
		String[] split = cd.split("/");
		// Without a slash in the expiry, nothing is launched. For "07/28", the month is "07" and
		// the year is sent as "2028".
		if (split.length >= 2) {
			String mon = split[0];
			String yearTmp = split[1];
			String year = "20" + yearTmp;
			String expire_date = mon + "-" + year;

			String cvv = cardBindHolder.et_cyber_code.getText().toString();
			String col = cardBindHolder.et_cyber_card_name.getText().toString();

			// Card number, holder name, CVV and expiry month and year, in this order; NetworkUtils
			// turns them into the URL parameter string.
			List<NameValuePair> params = new LinkedList<NameValuePair>();
			params.add(new BasicNameValuePair("ccnum", cn));
			params.add(new BasicNameValuePair("ccname", col));
			params.add(new BasicNameValuePair("ccvv", cvv));
			params.add(new BasicNameValuePair("ccexpmon", mon));
			params.add(new BasicNameValuePair("ccexpyr", "20" + yearTmp));

			Iterator iterator = paramsObject.keys();
			String postData = "";
			while (iterator.hasNext()) {
				String next = iterator.next().toString();
				String value = null;
				try {
					value = paramsObject.getString(next);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				postData += ("&" + next + "=" + value);
			}

			// The body is the card parameter string followed by the server's "&key=value" pairs.
			StringBuffer buffer = new StringBuffer();
			String urlParam = NetworkUtils.getAppendUrlParams(params);
			buffer.append(urlParam);
			buffer.append(postData);

			LOG.logI("ulr = " + ulr);

			// Same activity and request code as the other web-pay paths, so onActivityResult
			// handles all of them.
			Intent intent = new Intent(acitivity, LepayCyberPayWebActivity.class);
			intent.putExtra("TAG_CYBER_PAY_URL", ulr);
			intent.putExtra("TAG_CYBER_PAY_POSTDATA", buffer.toString());
			intent.putExtra("lepay_config", config);
			startActivityForResult(intent, 11);
		}
	}

	/**
	 * 根据url判断支付结果
	 * 
	 * @param url
	 * @return
	 */
	private boolean hasTradeResult(String url) {
		// 对url结果的分析
		if (url.contains("trade_result") && (mWebView != null)) {
			// Acts only while the web flow is live. It stops loading, marks the flow done and
			// dismisses the loading dialog.
			mWebView.stopLoading();
			mWebView = null;
			mLoadingDialog.dismiss();

			// "trade_result=success" means success; "trade_result=fail" means failure; any other
			// trade_result value is shown as still processing.
			if (url.contains("trade_result=success")) {
				if (config.hasShowPaySuccess) {
					showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
				} else {
					acitivity.hasShowPaySuccess(contextKey, ELePayState.OK, null, false);
				}
			} else if (url.contains("trade_result=fail")) {
				showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));
			} else {
				// 交易处理中
				showStatusDialog(ELePayState.WAITTING, getStringByLang(6), "", getStringByLang(7));
			}
			return true;
		}
		return false;
	}

	/**
	 * 进行网银支付操作
	 * 
	 * @param dataObject
	 */
	private void payForNetBanking(JSONObject dataObject) {
		// postUrl, postParams
		if (dataObject != null) {
			// Same web-pay activity, but the net-banking body is built as "key=value&":
			// {"a":"1","b":"2"} becomes "a=1&b=2&".
			String ulr = dataObject.optString("postUrl");
			JSONObject paramsObject = dataObject.optJSONObject("postParams");

			Iterator iterator = paramsObject.keys();
			String postData = "";
			while (iterator.hasNext()) {
				String next = iterator.next().toString();
				String value = null;
				try {
					value = paramsObject.getString(next);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Each pair is written with a trailing ampersand instead of a leading one, unlike
				// the card paths.
				postData += (next + "=" + value + "&");
			}

			LOG.logI("ulr = " + ulr);
			LOG.logI("postData = " + postData);

			Intent intent = new Intent(acitivity, LepayCyberPayWebActivity.class);
			intent.putExtra("TAG_CYBER_PAY_URL", ulr);
			intent.putExtra("TAG_CYBER_PAY_POSTDATA", postData);
			intent.putExtra("lepay_config", config);
			startActivityForResult(intent, 11);
		}
	}

	/**
	 * 发起paytm的支付
	 * 
	 * @param dataObject
	 */
	private void payForPaytm(JSONObject dataObject) {
		if (dataObject != null) {
			// Copies a fixed set of order fields from postParams into the Paytm request. A missing
			// key becomes an empty value through optString.
			JSONObject paramsObject = dataObject.optJSONObject("postParams");
			PaytmPGService Service = PaytmPGService.b();

			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("REQUEST_TYPE", paramsObject.optString("REQUEST_TYPE"));
			paramMap.put("MID", paramsObject.optString("MID"));
			paramMap.put("ORDER_ID", paramsObject.optString("ORDER_ID"));
			paramMap.put("CUST_ID", paramsObject.optString("CUST_ID"));
			paramMap.put("TXN_AMOUNT", paramsObject.optString("TXN_AMOUNT"));
			paramMap.put("CHANNEL_ID", paramsObject.optString("CHANNEL_ID"));
			paramMap.put("WEBSITE", paramsObject.optString("WEBSITE"));
			paramMap.put("INDUSTRY_TYPE_ID", paramsObject.optString("INDUSTRY_TYPE_ID"));
			paramMap.put("MOBILE_NO", paramsObject.optString("MOBILE_NO"));
			paramMap.put("EMAIL", paramsObject.optString("EMAIL"));

			paramMap.put("ORDER_DETAILS", paramsObject.optString("ORDER_DETAILS"));
			paramMap.put("CALLBACK_URL", paramsObject.optString("CALLBACK_URL"));

			// The two checksum values from the server are passed to PaytmMerchant as-is.
			String check0 = paramsObject.optString("checkSumGenrator");
			String check1 = paramsObject.optString("checkSumVerify");

			PaytmOrder Order = new PaytmOrder(paramMap);
			PaytmMerchant MerchantCheck = new PaytmMerchant(check0, check1);
			Service.initialize(Order, MerchantCheck, null);
			// Starts the SDK payment from the host activity. Only success and failure change the
			// screen; the other callbacks, including a back-press cancel, leave the cashier as it
			// is.
			Service.startPaymentTransaction(getActivity(), true, true, new PaytmPaymentTransactionCallback() {

				@Override
				public void someUIErrorOccurred(String inErrorMessage) {
				}

				// Success goes through the same path as a web success: a status dialog if config
				// asks for it, otherwise direct success reporting to the activity.
				@Override
				public void onTransactionSuccess(Bundle inResponse) {
					LOG.logI("Payment Transaction is successful " + inResponse);
					if (config.hasShowPaySuccess) {
						showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
					} else {
						acitivity.hasShowPaySuccess(contextKey, ELePayState.OK, null, false);
					}
				}

				// Shows a failure dialog with the SDK's error message as the subtitle.
				@Override
				public void onTransactionFailure(String inErrorMessage, Bundle inResponse) {
					LOG.logI("Payment Transaction Failed " + inErrorMessage);
					showStatusDialog(ELePayState.FAILT, getStringByLang(6), inErrorMessage, getStringByLang(7));
				}

				@Override
				public void networkNotAvailable() {
				}

				@Override
				public void clientAuthenticationFailed(String inErrorMessage) {
				}

				@Override
				public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
				}

				@Override
				public void onBackPressedCancelTransaction() {
				}

			});

		}
	}

	/**
	 * A direct array read with no bounds check; the language array must contain the requested
	 * index.
	 */
	private String getStringByLang(int index) {
		return wordZH[index];
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int pixelsFromDP(int dpValue) {
		// Rounds to the nearest pixel: 15 dp at density 2.0 gives 30, and at 1.5 gives 22.5 + 0.5
		// = 23.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Handles the web-pay activity's result. Result code 16 is treated as success and 17 as
	 * failure; any other code, and the request code itself, are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The success handling mirrors the trade-result and Paytm success paths, driven by
		// config.hasShowPaySuccess.
		if (resultCode == 16) {
			if (config.hasShowPaySuccess) {
				showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
			} else {
				acitivity.hasShowPaySuccess(contextKey, ELePayState.OK, null, false);
			}
		} else if (resultCode == 17) {
			showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));
		}
	}

	/**
	 * Shows or hides the shared loading dialog together with the inline progress bar.
	 */
	private void showLoading(boolean isShow, boolean isTouchable) {
		if (isShow) {
			mLoadingDialog.show();
		} else {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		}
		pb_progress.setVisibility(isShow ? View.VISIBLE : View.GONE);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Finds a channel row's widgets by resource name. It also builds that row's CVV help dialog,
	 * sets the code hint and hides tile 7's image. A holder created later over the same row starts
	 * with nb_selectImgView null, so only the holder from initViews tracks the highlighted bank
	 * tile.
	 */
	private class ViewHolder {
		LinearLayout ll_item_container;
		ImageView iv_icon;
		TextView tv_cardname;
		TextView tv_cardnumber;
		CheckBox cb_item;

		// CardFastPay
		RelativeLayout rl_item_cyber_fast;
		View view_code;
		EditText et_code;
		TextView tx_code;
		ImageView iv_info;
		TextView tv_tip;// 错误信息提示
		View view_line;

		// cyber card bind
		LinearLayout ll_item_cyber_other;
		View view_cyber_card_number;
		ImageView img_cbyer_suport_card_logo;
		EditText et_cyber_card_number;
		LinearLayout ll_cbyer_suport_card;
		TextView tx_card_number_error;
		TextView tx_card_number_hint;

		View view_cyber_card_name;
		EditText et_cyber_card_name;
		TextView tx_card_name_error;
		TextView tx_card_name_hint;

		View view_cyber_expiry_date;
		EditText et_cyber_expiry_date;
		TextView tx_cyber_expiry_date_error;
		TextView tx_cyber_expiry_date_hint;
		TextView tx_cyber_code_valid_thru;

		View view_cyber_code;
		EditText et_cyber_code;
		ImageView img_cyber_code;
		TextView tx_cyber_code_error;
		TextView tx_cyber_code_hint;

		TextView tx_cyber_agee;
		CheckBox checkbox_cyber_agree;

		// netbanking
		LinearLayout ll_item_net_banking;
		LepayIndiaNetBankingImagView nb_imagView1;
		LepayIndiaNetBankingImagView nb_imagView2;
		LepayIndiaNetBankingImagView nb_imagView3;
		LepayIndiaNetBankingImagView nb_imagView4;
		LepayIndiaNetBankingImagView nb_imagView5;
		LepayIndiaNetBankingImagView nb_imagView6;
		LepayIndiaNetBankingImagView nb_imagView7;
		TextView tv_moreBanking;

		// paytm wallet
		LinearLayout ll_item_wallet;
		/**
		 * The currently highlighted net-banking tile of this row; it is cleared whenever another
		 * tile or a sheet pick is chosen.
		 */
		LepayIndiaNetBankingImagView nb_selectImgView;

		/**
		 * Every construction inflates and creates a new help dialog, so each temporary holder
		 * built by the click handlers makes its own.
		 */
		public ViewHolder(View view) {
			ll_item_container = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"ll_in_item_container"));
			iv_icon = (ImageView) view.findViewById(ResourceUtil.getIdResource(acitivity, "iv_icon"));

			tv_cardname = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "tv_cardname"));
			tv_cardnumber = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "tv_cardnumber"));

			cb_item = (CheckBox) view.findViewById(ResourceUtil.getIdResource(acitivity, "cb_item"));

			// CardFastpay
			rl_item_cyber_fast = (RelativeLayout) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"rl_item_cyber_fast"));
			view_code = view.findViewById(ResourceUtil.getIdResource(acitivity, "view_code"));

			et_code = (EditText) view.findViewById(ResourceUtil.getIdResource(acitivity, "et_code"));
			et_code.setHint(ResourceUtil.getStringResource(acitivity, "lepay_hint_et_code"));
			tx_code = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "tx_code"));
			tx_code.setText(ResourceUtil.getStringResource(acitivity, "lepay_hint_et_code"));

			iv_info = (ImageView) view.findViewById(ResourceUtil.getIdResource(acitivity, "iv_info"));
			tv_tip = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip"));
			view_line = view.findViewById(ResourceUtil.getIdResource(acitivity, "view_line"));

			// The help dialog is created once per holder and opened from the info icon unless it
			// is already showing.
			LePayCustomDialog.Builder adBuilder = new LePayCustomDialog.Builder(acitivity);
			LePayCustomDialog dialog;
			adBuilder.setContentView(LayoutInflater.from(acitivity).inflate(
					ResourceUtil.getLayoutResource(acitivity, "lepay_dialog_code"),
					null));
			adBuilder.setTitle(ResourceUtil.getStringResource(acitivity, "lepay_cvv_dialog_title"));
			dialog = adBuilder.create();

			iv_info.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
			});
			// other
			ll_item_cyber_other = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"ll_item_cyber_other"));
			view_cyber_card_number = view.findViewById(ResourceUtil.getIdResource(acitivity, "view_cyber_card_number"));
			img_cbyer_suport_card_logo = (ImageView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"img_cbyer_suport_card_logo"));
			et_cyber_card_number = (EditText) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"et_cyber_card_number"));
			ll_cbyer_suport_card = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"ll_cbyer_suport_card"));
			tx_card_number_error = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"tx_card_number_error"));
			tx_card_number_hint = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"tx_card_number_hint"));

			view_cyber_card_name = view.findViewById(ResourceUtil.getIdResource(acitivity, "view_cyber_card_name"));
			et_cyber_card_name = (EditText) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"et_cyber_card_name"));
			tx_card_name_error = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"tx_card_name_error"));
			tx_card_name_hint = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "tx_card_name_hint"));

			view_cyber_expiry_date = view.findViewById(ResourceUtil.getIdResource(acitivity,
					"view_cyber_expiry_date"));
			et_cyber_expiry_date = (EditText) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"et_cyber_expiry_date"));
			tx_cyber_expiry_date_error = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"tx_cyber_expiry_date_error"));
			tx_cyber_expiry_date_hint = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"tx_cyber_expiry_date_hint"));
			tx_cyber_code_valid_thru = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"tx_code_valid_thru"));

			view_cyber_code = view.findViewById(ResourceUtil.getIdResource(acitivity, "view_cyber_code"));
			et_cyber_code = (EditText) view.findViewById(ResourceUtil.getIdResource(acitivity, "et_cyber_code"));
			img_cyber_code = (ImageView) view.findViewById(ResourceUtil.getIdResource(acitivity, "img_cyber_code"));
			tx_cyber_code_error = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"tx_cyber_code_error"));
			tx_cyber_code_hint = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "tx_cyber_code_hint"));

			tx_cyber_agee = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "tx_cyber_agee"));
			checkbox_cyber_agree = (CheckBox) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"checkbox_cyber_agree"));

			// 网银支付
			ll_item_net_banking = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"ll_item_net_banking"));
			nb_imagView1 = (LepayIndiaNetBankingImagView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"lepay_india_banking_image1"));
			nb_imagView2 = (LepayIndiaNetBankingImagView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"lepay_india_banking_image2"));
			nb_imagView3 = (LepayIndiaNetBankingImagView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"lepay_india_banking_image3"));
			nb_imagView4 = (LepayIndiaNetBankingImagView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"lepay_india_banking_image4"));
			nb_imagView5 = (LepayIndiaNetBankingImagView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"lepay_india_banking_image5"));
			nb_imagView6 = (LepayIndiaNetBankingImagView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"lepay_india_banking_image6"));
			nb_imagView7 = (LepayIndiaNetBankingImagView) view.findViewById(ResourceUtil.getIdResource(acitivity,
					"lepay_india_banking_image7"));

			// Tile 7 is the "more banks" tile, so its image is hidden.
			nb_imagView7.hideImageView();
			tv_moreBanking = (TextView) view
					.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_india_tv_moreBanking"));

			// wallet
			ll_item_wallet = (LinearLayout) view.findViewById(ResourceUtil.getIdResource(acitivity, "ll_item_wallet"));
		}
	}

	/**
	 * Shows the payment-outcome dialog. The icon and subtitle depend on the state, and the close
	 * and OK actions decide what is reported to the host.
	 */
	private void showStatusDialog(ELePayState ePayState, String titleStr, String subTitleStr, String okStr) {
		View view = View.inflate(acitivity, ResourceUtil.getLayoutResource(acitivity,
				"lepay_pay_status"), null);
		ImageView iconView = (ImageView) view
				.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_state_icon"));
		TextView tvState = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_state"));
		TextView tvStateDes = (TextView) view
				.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_stateDes"));
		TextView tvOk = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_ok"));

		tvState.setText(titleStr);
		tvStateDes.setText(subTitleStr);
		tvOk.setText(okStr);

		switch (ePayState) {
		// For OK, the subtitle becomes wordZH[13] followed by "currency price". Currency "INR"
		// with price "100.00" gives "INR 100.00"; an empty currency gives " 100.00".
		case OK:
			// 拼接币种与金额
			// 信用卡币种 + 空格 + 金额
			String currencyYuanText = orderInfo.getCurrency();
			if (TextUtils.isEmpty(currencyYuanText)) {
				currencyYuanText = "";
			}
			currencyYuanText = currencyYuanText + " " + orderInfo.getPrice();
			CharSequence text = StringUtil.textSpan1(acitivity, getStringByLang(13), currencyYuanText, "c555555", null);
			tvStateDes.setText(text);

			iconView.setImageResource(ResourceUtil.getDrawableResource(acitivity,
					"lepay_icon_chenggong"));
			break;
		case FAILT:
			iconView.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_shibai"));
			break;
		case WAITTING:
			iconView.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_shibai"));
			break;
		case CANCEL:
			iconView.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_shibai"));
			break;
		case PAYED:
			iconView.setImageResource(ResourceUtil.getDrawableResource(acitivity,
					"lepay_icon_chenggong"));
			break;
		}

		// The close button broadcasts the state, and for OK or PAYED it also reports success to
		// the host activity.
		LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(acitivity);
		// 定制关闭按钮的返回事件
		builder.setOnCloseListener(new LePayCustomDialog.Builder.OnCloseListener() {
			@Override
			public void onClick() {
				sendEStatus(ePayState);
				if (ePayState == ELePayState.OK || ePayState == ELePayState.PAYED) {
					acitivity.hasShowPaySuccess(contextKey, ePayState, null, false);
				}
			}
		});

		builder.setContentView(view);
		// Outside touches do not dismiss it, so the close and OK buttons are the only ways out.
		final LePayCustomDialog lePayCustomDialog = builder.create();

		tvOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The OK button dismisses the dialog and, for OK or PAYED, reports to the host. It
				// does not send the broadcast that the close button sends.
				switch (ePayState) {
				case OK:
					lePayCustomDialog.dismiss();
					acitivity.hasShowPaySuccess(contextKey, ePayState, null, false);
					break;
				// CANCEL has no break and also runs the FAILT case, which only dismisses the
				// dialog.
				case CANCEL:
					lePayCustomDialog.dismiss();
				case FAILT:
					lePayCustomDialog.dismiss();
					break;
				// WAITTING has no break and runs the PAYED case, so it also calls
				// hasShowPaySuccess with the WAITTING state.
				case WAITTING:
					lePayCustomDialog.dismiss();
				case PAYED:
					lePayCustomDialog.dismiss();
					acitivity.hasShowPaySuccess(contextKey, ePayState, null, false);
					break;
				}
			}
		});
		lePayCustomDialog.setCanceledOnTouchOutside(false);
		builder.getTv_Title().setVisibility(View.GONE);
		lePayCustomDialog.show();
	}

	/**
	 * 发出广播
	 */
	void sendEStatus(ELePayState ePayState) {
		// The broadcast action is the state's toString(), so receivers match on that text.
		Intent intent = new Intent();
		intent.setAction(ePayState.toString());
		// Limited to the host app's own package, so only receivers in that app get it.
		intent.setPackage(acitivity.getPackageName());
		acitivity.sendBroadcast(intent);
	}

	/**
	 * Resolves the layout by name through acitivity, so it only works after onCreate has set that
	 * field.
	 */
	@Override
	public int getLayoutResourceId() {
		return ResourceUtil.getLayoutResource(acitivity, "lepay_fragment_in_cashier");
	}
}
