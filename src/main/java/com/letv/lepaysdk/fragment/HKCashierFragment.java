/*
 * Runs a checkout screen for one order. It reads the order and its payment channels from a JSON
 * string, keeps only four pay types, and draws one selectable row per channel. The continue button
 * then starts the payment path that fits the selected row. cardFast and paypalFast pay through
 * direct HTTP calls in AsyncTasks. cardBind and paypal hand off to AbroadPayActivity and come back
 * through onActivityResult. A card form path posts into a WebView and watches the URLs it loads
 * for a trade_result marker. State is shared through fields: selectedPosition ties the chosen row
 * to its channel, totalPrice carries the server's final price into showStatusDialog, and mWebView
 * marks a card form payment that has not yet been settled.
 */
package com.letv.lepaysdk.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.model.OrderInfo;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.MyUrlImageParser;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to an HKCashierAcitivity, because onCreate casts getActivity() to that type.
 * Later code calls that activity's hideSoft and hasShowPaySuccess.
 */
public class HKCashierFragment extends BaseFragment {
	/**
	 * Localized UI strings loaded from the boardCashier_dialog array in initViews. getStringByLang
	 * indexes into this array, so no text lookup by number works before initViews has run.
	 */
	private String[] wordZH;
	public static final String titleTAG = "titleTAG";
	/**
	 * Payment options unpacked from the arguments in onCreate. initViews, showHead and
	 * showStatusDialog read its fields directly, so newInstance has to be given a config.
	 */
	private LePayConfig config;
	private static final String TAG_DATA = "TAG_DATA";
	private static final String TAG_CONFIG = "TAG_CONFIG";

	/**
	 * Channels of the order, cut down in onCreate to the pay types in arrays. Rows are added to
	 * ll_types at the channel's own index, so selectedPosition addresses both the row and its
	 * channel.
	 */
	private List<Channel> channels;
	private LinearLayout ll_types;
	private LayoutInflater mLayoutInflater;
	private OrderInfo orderInfo;
	private String data;
	private HKCashierAcitivity acitivity;
	private CheckBox cb_debuct;
	private ProgressBar pb_progress;
	private WebView mWebView;

	private Dialog mLoadingDialog;
	private Button btn_continue;
	private View footerView;
	private String token;
	/**
	 * Final price reported by the server: from the cardFast response, the paypalFast response or
	 * the AbroadPayActivity result. showStatusDialog formats it and shows it instead of the order
	 * price when the order needs tax.
	 */
	private String totalPrice;
	/**
	 * Holder of the cardBind row, saved while rows are built. The card form helpers and
	 * payForCybersource read its fields, so they depend on a cardBind row being present.
	 */
	private ViewHolder cardBindHolder;
	/**
	 * Card type returned by a successful checkCard lookup. payForCybersource sends it as the
	 * card_type parameter, so the lookup has to finish before that post is built.
	 */
	private String card_type;
	/**
	 * Index of the picked row. Row clicks set it; the continue button and the CVV help dialog read
	 * it to find the channel.
	 */
	private int selectedPosition;
	/**
	 * Root view from onCreateView. The findViewById override resolves every id against it.
	 */
	private View mainView;

	/**
	 * Whitelist of pay types. For example, channels with pay types paypal, xyz and cardFast are
	 * reduced to paypal and cardFast in onCreate.
	 */
	private List<String> arrays = Arrays.asList("paypal", "paypalFast",
			"cardBind", "cardFast");

	/**
	 * Packs the JSON, config and context string into the fragment's arguments. Arguments are kept
	 * by Android when the fragment is re-created, and onCreate reads the first two back.
	 */
	public static HKCashierFragment newInstance(String data,
			LePayConfig config, String lepay_context) {
		HKCashierFragment fragment = new HKCashierFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TAG_DATA, data);
		bundle.putSerializable(TAG_CONFIG, config);
		bundle.putString("lepay_context", lepay_context);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("Ta", "onCreate");
		// The data string is read twice by JsonUtils: once for its orderInfo member and once for
		// its channels member. The channel list is then filtered against arrays.
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(TAG_CONFIG)) {
				this.config = (LePayConfig) bundle
						.getSerializable(TAG_CONFIG);
			}
			if (bundle.containsKey(TAG_DATA)) {
				this.data = bundle.getString(TAG_DATA);
				if (!TextUtils.isEmpty(this.data)) {
					String tag = JsonUtils.getData(this.data, String.class,
							"orderInfo");
					orderInfo = OrderInfo.fromJson(tag);
					tag = JsonUtils.getData(this.data, String.class, "channels");
					Log.e("Ta", "tag:" + tag);
					this.channels = Channel.listFromJson(tag);
					// 过滤
					if (channels != null) {
						// A new list is built instead of removing items while iterating, which
						// would throw ConcurrentModificationException in a for-each loop.
						List<Channel> list = new ArrayList<Channel>();
						for (Channel channel : channels) {
							String payType = channel.getPayType();
							if (arrays.contains(payType)) {
								list.add(channel);
							}
						}
						channels = list;
					}
				}
			}
		}
		// The cast fails with ClassCastException if the host is any other activity. The loading
		// dialog is made non-cancelable, so the back key cannot hide it while a request is
		// running.
		acitivity = (HKCashierAcitivity) getActivity();
		mLayoutInflater = LayoutInflater.from(acitivity);
		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with attachToRoot false; the fragment system adds the view to the container
		// itself.
		mainView = inflater.inflate(getLayoutResourceId(), container, false);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.e("Ta", "onViewCreated");
		initViews();
	}

	@Override
	public View findViewById(int id) {
		return mainView.findViewById(id);
	}

	/**
	 * 初始化UI
	 **/
	public void initViews() {
		wordZH = getResources().getStringArray(
				ResourceUtil.getArrayIdResouce(acitivity, "boardCashier_dialog"));

		pb_progress = (ProgressBar) findViewById(ResourceUtil.getIdResource(
				acitivity, "pb_progress"));
		final TextView tvTax = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_tax"));
		final TextView tvTax2 = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_tax2"));

		ImageView pciImageUs = (ImageView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_img_pci_us"));
		RelativeLayout taxLayout = (RelativeLayout) findViewById(ResourceUtil
				.getIdResource(acitivity, "rl_tax"));
		TextView tvPriceTax = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_price_tax"));

		ll_types = (LinearLayout) findViewById(ResourceUtil.getIdResource(
				acitivity, "ll_types"));
		footerView = findViewById(ResourceUtil.getIdResource(acitivity,
				"in_footer"));
		TextView tvTipOrderId = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_tip_order_id"));
		TextView tvTipOrderDate = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_tip_order_date"));
		TextView tvOrderId = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_order_id"));
		TextView tvOrderDate = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_order_date"));

		/** 设置自动续约 **/

		cb_debuct = (CheckBox) footerView.findViewById(ResourceUtil
				.getIdResource(acitivity, "cb_debuct"));
		// 香港PCI
		RelativeLayout hkPciLayout = (RelativeLayout) findViewById(ResourceUtil
				.getIdResource(context, "lepay_hk_pci_rl"));

		// Gates the continue button on this checkbox. Checked makes the button clickable and
		// paints its parent red; unchecked makes it unclickable and paints the parent grey. Every
		// row click checks the box, so tapping a row enables the button again.
		cb_debuct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					buttonView
							.setBackgroundDrawable(getResources().getDrawable(
									ResourceUtil.getDrawableResource(acitivity,
											"lepay_icon_select_after")));
					btn_continue.setClickable(true);
					((View) btn_continue.getParent())
							.setBackgroundColor(Color.parseColor("#f05557"));

				} else {
					buttonView
							.setBackgroundDrawable(getResources().getDrawable(
									ResourceUtil.getDrawableResource(acitivity,
											"lepay_icon_select_before")));
					btn_continue.setClickable(false);
					((View) btn_continue.getParent())
							.setBackgroundColor(Color.parseColor("#f0f0f0"));
				}
			}
		});

		// Tapping the label toggles the checkbox through performClick, so the listener above runs
		// just as it would for a direct tap.
		findViewById(
				ResourceUtil.getIdResource(acitivity, "tv_debuct"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cb_debuct.performClick();
					}
				});

		/** 订单信息 **/
		TextView tvTipTotal = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_tip_total"));
		TextView tvPrice = (TextView) findViewById(ResourceUtil.getIdResource(
				acitivity, "tv_price"));
		TextView tvPriceNo = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_price_no"));
		// orderInfo is read without a null check here and in showHead, loadPciImage and
		// showStatusDialog.
		tvOrderId.setText(orderInfo.getMerchantOrderNo());
		tvOrderDate.setText(orderInfo.getOrderTime());

		/** 商品详细 **/
		showHead();
		btn_continue = (Button) findViewById(ResourceUtil.getIdResource(
				acitivity, "btn_continue"));
		btn_continue.setText(getStringByLang(4));
		String price = orderInfo.getPrice();
		// Currency and price go into separate views. A price of "12.5" is shown as "12.5 ", and an
		// empty price as "0.00 ".
		tvPrice.setText(TextUtils.isEmpty(orderInfo.getCurrency()) ? ""
				: orderInfo.getCurrency());
		tvPriceNo.setText((!TextUtils.isEmpty(price) ? price + " " : "0.00 "));

		// 添加按钮
		if (channels != null && channels.size() != 0) {
			// One row is inflated per channel and inserted at index i. This keeps a row's position
			// in ll_types equal to the channel index used by selectedPosition, the continue button
			// and the cb_item listener.
			int size = channels.size();
			for (int i = 0; i < size; i++) {
				final int tempPosition = i;
				final Channel mode = channels.get(i);
				Log.i("test", "mode:" + mode);
				if (mode == null) {
					continue;
				}
				// Repeats the onCreate whitelist, so only the four supported pay types ever get a
				// row.
				if (!mode.getPayType().equals("paypalFast")
						&& !mode.getPayType().equals("paypal")
						&& !mode.getPayType().equals("cardFast")
						&& !mode.getPayType().equals("cardBind")) {
					continue;
				}
				final View current = mLayoutInflater.inflate(ResourceUtil
						.getLayoutResource(acitivity,
								"lepay_aboard_lv_item_card"), ll_types, false);

				final ViewHolder holder = new ViewHolder(current);

				// Puts the row into a common default state: unchecked, tip hidden, extra area and
				// cards collapsed. Each pay-type branch below then shows or hides only the parts
				// it needs.
				holder.ll_paypal.setVisibility(View.VISIBLE);
				holder.tv_cardname.setVisibility(View.VISIBLE);
				holder.tv_cardnumber.setVisibility(View.VISIBLE);
				holder.rl_item_other.setVisibility(View.GONE);
				if (holder.ll_item_cyber_other != null) {
					holder.ll_item_cyber_other.setVisibility(View.GONE);
				}
				holder.ll_cyberpay.setVisibility(View.VISIBLE);
				holder.rl_paypalpay.setVisibility(View.VISIBLE);
				holder.tv_tip.setVisibility(View.INVISIBLE);
				holder.ll_cards.setVisibility(View.GONE);
				holder.cb_item.setChecked(false);
				// paypalFast rows show the paypal block instead of card name and number. The first
				// small image is loaded at 165×45 into iv_paypal, and the bound account's name and
				// email are filled in.
				if ("paypalFast".equals(mode.getPayType())) {
					holder.rl_paypalpay.setVisibility(View.VISIBLE);
					holder.ll_cyberpay.setVisibility(View.GONE);
					holder.tv_cardname.setVisibility(View.GONE);
					holder.tv_cardnumber.setVisibility(View.GONE);
					if (mode.getAppSmallImg() != null
							&& mode.getAppSmallImg().size() != 0) {
						final String iamge = mode.getAppSmallImg().get(0);
						ThreadUtil.exec(new Runnable() {
							@Override
							public void run() {
								BitmapUtils.loadBitmap(
										NetworkManager.getInstance(acitivity),
										acitivity, iamge, 165,
										45,
										holder.iv_paypal);
							}
						});
					}
					holder.tv_quickpay.setText(mode.getName());
					holder.et_email.setText(mode.getEmail());

				} else if ("cardFast".equals(mode.getPayType())) {
					// Live check of the CVV field. An empty field shows the required tip and the
					// error background and hides the tx_code label. Any text hides the tip, shows
					// the label and restores the normal background.
					holder.et_code.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							if (TextUtils.isEmpty(s.toString())) {
								holder.tv_tip.setText(ResourceUtil
										.getStringResource(acitivity,
												"lepay_tip_et_code"));
								holder.tv_tip.setVisibility(View.VISIBLE);
								holder.tx_code.setVisibility(View.GONE);
								holder.view_code
										.setBackgroundDrawable(getResources()
												.getDrawable(
														ResourceUtil
																.getDrawableResource(
																		acitivity,
																		"lepay_bg_editerror")));
							} else {
								holder.tv_tip.setVisibility(View.INVISIBLE);
								holder.tx_code.setVisibility(View.VISIBLE);
								holder.view_code
										.setBackgroundDrawable(getResources()
												.getDrawable(
														ResourceUtil
																.getDrawableResource(
																		acitivity,
																		"lepay_bg_edittext")));
							}

						}
					});

					// 获取焦点
					holder.et_code
							.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								// Gaining focus clears the error look right away. Losing focus
								// with an empty field brings the required tip and error background
								// back, so the user sees the problem before pressing continue.
								@Override
								public void onFocusChange(View v,
										boolean hasFocus) {
									if (hasFocus) {
										holder.tv_tip.setVisibility(View.INVISIBLE);
										holder.view_code
												.setBackgroundDrawable(getResources()
														.getDrawable(
																ResourceUtil
																		.getDrawableResource(
																				acitivity,
																				"lepay_bg_edittext")));
									} else {
										// 失去焦点
										if (TextUtils.isEmpty(holder.et_code
												.getText().toString())) {
											holder.tv_tip
													.setText(ResourceUtil
															.getStringResource(
																	acitivity,
																	"lepay_tip_et_code"));
											holder.tv_tip
													.setVisibility(View.VISIBLE);
											holder.view_code
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	ResourceUtil
																			.getDrawableResource(
																					acitivity,
																					"lepay_bg_editerror")));
										}
									}
								}
							});

					// Card type 23 gets the front-of-card help image and a 4-digit input limit.
					// Every other type gets the back image and a 3-digit limit. The continue
					// button checks lengths against the same split.
					if (mode.getCardType() == 23) {
						holder.iv_info.setImageResource(ResourceUtil
								.getDrawableResource(acitivity,
										"lepay_cvv_front"));
						holder.et_code
								.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
										4) });
					} else {
						holder.iv_info.setImageResource(ResourceUtil
								.getDrawableResource(acitivity,
										"lepay_cvv_back"));
						holder.et_code
								.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
										3) });
					}
					// A cardFast row shows the card name and number with the CVV block, and hides
					// the paypal parts.
					holder.ll_cyberpay.setVisibility(View.VISIBLE);
					holder.rl_paypalpay.setVisibility(View.GONE);
					holder.ll_paypal.setVisibility(View.GONE);
					holder.tv_cardname.setText(mode.getName());
					holder.tv_cardnumber.setText(mode.getCardNum());

				} else if ("cardBind".equals(mode.getPayType())) {
					// This row is saved so the card form helpers and payForCybersource can reach
					// its fields later.
					cardBindHolder = holder;
					/** 网关方式 **/
					holder.ll_paypal.setVisibility(View.GONE);
					holder.tv_cardname.setText(mode.getName());
					holder.tv_cardnumber.setText(mode.getCardNum());
				} else {
					// 包括paypal
					holder.ll_paypal.setVisibility(View.GONE);
					holder.tv_cardname.setText(mode.getName());
					holder.tv_cardnumber.setText(mode.getCardNum());

				}
				// Copied into finals for the click listener. A click shows the footer with
				// cb_debuct only for a cardFast channel whose isSub() is true, and hides it
				// otherwise. Either way it checks cb_debuct, records the position and checks this
				// row's box. Checking an already checked CompoundButton does not call its listener
				// again, so tapping the selected row twice does nothing more.
				final boolean isSub = mode.isSub();
				final String payType = mode.getPayType();
				current.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isSub && "cardFast".equals(payType)) {
							footerView.setVisibility(View.VISIBLE);
							cb_debuct.setChecked(true);
						} else {
							footerView.setVisibility(View.GONE);
							cb_debuct.setChecked(true);
						}
						selectedPosition = tempPosition;
						holder.cb_item.setChecked(true);
					}
				});
				// The divider under the last row is hidden.
				if (i == channels.size() - 1) {
					holder.view_line.setVisibility(View.GONE);
				} else {
					holder.view_line.setVisibility(View.VISIBLE);
				}
				// Every row's icon is requested at 40×40 from the channel's appImg2x URL.
				final String imgUrl = mode.getAppImg2x();
				ThreadUtil.exec(new Runnable() {
					@Override
					public void run() {
						BitmapUtils.loadBitmap(
								NetworkManager.getInstance(acitivity), acitivity,
								imgUrl, 40,
								40, holder.iv_icon);
					}
				});

				holder.cb_item
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								// When this row becomes checked, the loop walks every row. This
								// row gets the checked drawable, shows its extra area for
								// paypalFast and cardFast, and sets the button text: a pay-now
								// string for those two types, otherwise string 4. Each other row
								// is wrapped in a fresh ViewHolder, unchecked and collapsed.
								// Unchecking those rows calls their listeners with false, which do
								// nothing, so the loop never recurses.
								if (isChecked) {
									for (int j = 0; j < channels.size(); j++) {
										View childAt = ll_types
												.getChildAt(j);
										if (childAt == current) {
											holder.cb_item
													.setBackgroundResource(ResourceUtil
															.getDrawableResource(
																	acitivity,
																	"lepay_checkbox_checked"));
											if ("paypalFast".equals(payType)
													|| "cardFast"
															.equals(payType)) {
												holder.rl_item_other
														.setVisibility(View.VISIBLE);
											}

											payType.equals("cardBind");
											if ("paypalFast".equals(payType)
													|| "cardFast"
															.equals(payType)) {
												btn_continue
														.setText(ResourceUtil
																.getStringResource(
																		acitivity,
																		"lepay_btn_continue_pawnow"));
											} else {
												btn_continue
														.setText(getStringByLang(4));
											}

										} else {
											ViewHolder viewHolder = new ViewHolder(
													childAt);

											viewHolder.cb_item
													.setBackgroundResource(ResourceUtil
															.getDrawableResource(
																	acitivity,
																	"lepay_checkbox_unchecked"));

											viewHolder.cb_item
													.setChecked(false);
											viewHolder.rl_item_other
													.setVisibility(View.GONE);
											if (viewHolder.ll_item_cyber_other != null) {
												viewHolder.ll_item_cyber_other
														.setVisibility(View.GONE);
											}
										}
									}

								}
							}
						});
				Log.i("test", "add:" + i);
				ll_types.addView(current, i);
			}
			// 选中第一个
			ll_types.getChildAt(0).performClick();
			cb_debuct.setChecked(true);
			selectedPosition = 0;
		}

		// 继续支付
		btn_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks the button for 1000 ms to absorb double taps before dispatching on the
				// selected channel's pay type.
				btn_continue.setClickable(false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						btn_continue.setClickable(true);
					}
				}, 1000);
				if (channels == null || channels.size() == 0) {
					return;
				}
				// The channel comes from the same index as the highlighted row. That only holds
				// because rows were inserted at their channel index.
				Channel channel = channels.get(selectedPosition);
				if ("cardFast".equals(channel.getPayType())) {
					// 快捷操作
					ViewHolder viewHolder = new ViewHolder(
							ll_types.getChildAt(selectedPosition));
					// CVV checks, traced: "" shows the required tip; "12" is rejected as invalid;
					// "123" is rejected for card type 23 but passes for any other type; "1234"
					// passes for type 23. The field's length filter already stops type 23 above 4
					// digits and other types above 3.
					String cardCode = viewHolder.et_code.getText().toString()
							.trim();
					if (TextUtils.isEmpty(cardCode)) {
						viewHolder.tv_tip.setText(ResourceUtil
								.getStringResource(acitivity,
										"lepay_tip_et_code"));
						viewHolder.tv_tip.setVisibility(View.VISIBLE);
						viewHolder.view_code
								.setBackgroundDrawable(getResources()
										.getDrawable(
												ResourceUtil.getDrawableResource(
														acitivity,
														"lepay_bg_editerror")));
						return;
					} else if (cardCode.length() == 1
							|| cardCode.length() == 2) {
						viewHolder.tv_tip.setText(ResourceUtil
								.getStringResource(acitivity,
										"lepay_tip_invalid"));
						viewHolder.tv_tip.setVisibility(View.VISIBLE);
						viewHolder.view_code
								.setBackgroundDrawable(getResources()
										.getDrawable(
												ResourceUtil.getDrawableResource(
														acitivity,
														"lepay_bg_editerror")));
						return;
					}
					if (channel.getCardType() == 23 && cardCode.length() == 3) {
						viewHolder.tv_tip.setText(ResourceUtil
								.getStringResource(acitivity,
										"lepay_tip_invalid"));
						viewHolder.tv_tip.setVisibility(View.VISIBLE);
						viewHolder.view_code
								.setBackgroundDrawable(getResources()
										.getDrawable(
												ResourceUtil.getDrawableResource(
														acitivity,
														"lepay_bg_editerror")));
						return;
					}
					// 网络请求
					// 拼装地址
					String url = channel.getUrl();
					String[] split = url.split("\\?");
					if (split.length == 2) {
						final String finalUrl = split[0];
						final StringBuilder params = new StringBuilder(
								split[1]);
						params.append("&").append("bind_id=")
								.append(channel.getBindId());
						params.append("&").append("cvv=").append(cardCode);
						if (!mLoadingDialog.isShowing()) {
							mLoadingDialog.show();
						}
						// The POST runs in doInBackground; an IOException leaves the result null.
						// onPostExecute runs on the UI thread, so it can dismiss the dialog and
						// show the status dialog there.
						ThreadUtil.execUi(new AsyncTask<Void, Void, String>() {
							@Override
							protected String doInBackground(Void... voids) {
								String result = null;
								try {
									result = mNetworkManager.commonPost(
											acitivity, finalUrl, params.toString(),
											"utf-8");
								} catch (IOException e) {
									e.printStackTrace();
								}
								return result;
							}

							@Override
							protected void onPostExecute(String result) {
								super.onPostExecute(result);
								if (mLoadingDialog.isShowing()) {
									mLoadingDialog.dismiss();
								}
								Integer status = JsonUtils.getData(result,
										Integer.class, "code");
								// A missing code becomes -1. Code 0 is success: for tax orders
								// totalPrice is taken from data.price. Code 20002 is shown as
								// PAYED. Anything else is a failure, using the server's msg when
								// it is present.
								int code = status == null ? -1 : status;
								String msg = JsonUtils.getData(result,
										String.class, "msg");
								if (code == 0) {
									// 支付成功
									if (orderInfo.isNeedCalcTax()) {
										// 美区PCI
										totalPrice = JsonUtils.getData(result,
												String.class, "data", "price");
									}
									showStatusDialog(ELePayState.OK,
											getStringByLang(8),
											getStringByLang(9),
											getStringByLang(12));
								} else if (code == 20002) {
									// 已支付
									showStatusDialog(
											ELePayState.PAYED,
											getStringByLang(8),
											TextUtils.isEmpty(msg) ? getStringByLang(9)
													: msg, getStringByLang(12));

								} else {
									// 其他错误
									showStatusDialog(
											ELePayState.FAILT,
											getStringByLang(6),
											TextUtils.isEmpty(msg) ? getStringByLang(7)
													: msg,
											getStringByLang(7));

								}
							}

						}, new Void[] {});
					}
					// The click is reported whether or not the URL split allowed a request to be
					// sent.
					LePayAgnesManger.getInstance().addClick_version_pay("1.2",
							"1", btn_continue.getText().toString(),
							channel.getPayType(), channel.getName());
				} else if ("cardBind".equals(channel.getPayType())) {
					// cardBind payments move to AbroadPayActivity, with the channel's own URL as
					// the post target and the order JSON and config passed along. The outcome
					// comes back through onActivityResult under request code 6.
					LePayAgnesManger.getInstance().addClick_version_pay("1.2",
							"3", btn_continue.getText().toString(),
							channel.getPayType(), channel.getName());
					// 跳网页
					Intent intent = new Intent(acitivity,
							AbroadPayActivity.class);
					intent.putExtra(titleTAG, getStringByLang(0));
					intent.putExtra(TAG_DATA, data);
					intent.putExtra(TAG_CONFIG, config);
					intent.putExtra("TAG_CHANNEL", channel);
					intent.putExtra("TAG_POSTURL", channel.getUrl());
					startActivityForResult(intent, 6);
				} else if ("paypalFast".equals(channel.getPayType())) {
					LePayAgnesManger.getInstance().addClick_version_pay("1.2",
							"1", btn_continue.getText().toString(),
							channel.getPayType(), channel.getName());
					// paypalFast first asks for confirmation of the bound email. Only the dialog's
					// confirm button starts payForPayPalFast.
					showCnfirmDialog(channel);
				} else if ("paypal".equals(channel.getPayType())) {
					LePayAgnesManger.getInstance().addClick_version_pay("1.2",
							"1", btn_continue.getText().toString(),
							channel.getPayType(), channel.getName());
					// paypal first fetches a post URL from the server and then opens
					// AbroadPayActivity with it.
					payForPayPal(channel);
				} else {
					Toast.makeText(acitivity, "PaytypeO:" + channel.getPayType(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		/** 头部设置title **/
		final LePayActionBar bar = (LePayActionBar) findViewById(ResourceUtil
				.getIdResource(getActivity(), "lepay_actionbar"));
		// A title set in the config overrides string 0.
		if (!TextUtils.isEmpty(config.lepaymentCenterTitle)) {
			bar.setTitle(config.lepaymentCenterTitle);
		} else {
			bar.setTitle(getStringByLang(0));
		}
		bar.setLeftButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replays a hardware back key-down on the activity, so the bar's left button goes
				// through the same onKeyDown handling as the device back key.
				getActivity()
						.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
								KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
		bar.setRightButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		tvTipOrderId.setText(getStringByLang(1));
		tvTipOrderDate.setText(getStringByLang(2));
		tvTipTotal.setText(getStringByLang(3));
		// Hides the soft keyboard once the screen is built.
		acitivity.hideSoft(mainView);

		// The notice is rendered with Html.fromHtml, and MyUrlImageParser supplies any images. The
		// first "Please note:".length() characters, which is 12, are then recolored. That depends
		// on descString starting with exactly that prefix.
		tvTax.setText(Html.fromHtml(
				descString(),
				new MyUrlImageParser(tvTax, getActivity()), null));
		tvTax2.setText("as Le Technology, Inc.");
		SpannableStringBuilder spainBuilder = new SpannableStringBuilder(
				tvTax.getText());
		ForegroundColorSpan span = new ForegroundColorSpan(
				Color.parseColor("#00AFEF"));
		spainBuilder.setSpan(span, 0, "Please note:".length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvTax.setText(spainBuilder);
		// US orders show the tax area and a clickable PCI image when tax must be calculated, and
		// always hide the HK PCI block. All other countries show the HK block.
		if (ELePayCountry.US.equals(config.eLePayCountry)) {
			if (orderInfo != null) {
				if (orderInfo.isNeedCalcTax()) {
					taxLayout.setVisibility(View.VISIBLE);
					tvPriceTax.setVisibility(View.VISIBLE);
					final String pciLinkUrl = orderInfo.getPciLinkUrl();
					pciImageUs.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse(pciLinkUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);

						}
					});

				}
			}
			hkPciLayout.setVisibility(View.GONE);
		} else {
			hkPciLayout.setVisibility(View.VISIBLE);
		}
		loadPciImage();
	}

	private String descString() {
		return new String("Please note:The charge on your statement will appear");
	}

	/**
	 * The helpers from here to hideCodeErrorTip drive the error look of the cardBind form. Each
	 * show method sets an error string and the lepay_bg_editerror background; the matching hide
	 * method hides the text and restores lepay_bg_edittext. All of them dereference
	 * cardBindHolder.
	 */
	private void showCardNumberEmpty() {
		cardBindHolder.ll_cbyer_suport_card.setVisibility(View.VISIBLE);
		cardBindHolder.tx_card_number_error.setText(ResourceUtil
				.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_card_number_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity,
						"lepay_bg_editerror")));
	}

	private void showCardNumberInalid() {
		cardBindHolder.tx_card_number_error.setText(ResourceUtil
				.getStringResource(acitivity, "lepay_et_card_number_invaild"));
		cardBindHolder.tx_card_number_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableResource(acitivity,
						"lepay_bg_editerror")));
	}

	private void hideCardNumberErrorTip() {
		cardBindHolder.tx_card_number_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil
						.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	private void showExpiryDateEmpty() {
		cardBindHolder.tx_cyber_expiry_date_error.setText(ResourceUtil
				.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources()
				.getDrawable(
						ResourceUtil.getDrawableResource(acitivity,
								"lepay_bg_editerror")));
	}

	private void showExpiryDateInalid() {
		cardBindHolder.tx_cyber_expiry_date_error.setText(ResourceUtil
				.getStringResource(acitivity, "lepay_et_expiry_date_invaild"));
		cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources()
				.getDrawable(
						ResourceUtil.getDrawableResource(acitivity,
								"lepay_bg_editerror")));
		cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.VISIBLE);
	}

	private void hideCardExpiryDateErrorTip() {
		cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil
						.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	private void showCodeEmpty() {
		cardBindHolder.tx_cyber_code_error.setText(ResourceUtil
				.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_cyber_code_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_code.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil
						.getDrawableResource(acitivity, "lepay_bg_editerror")));
	}

	private void hideCodeErrorTip() {
		cardBindHolder.tx_cyber_code_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_code.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil
						.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	/**
	 * 显示抬头
	 */
	private void showHead() {  
		final RelativeLayout oneOrderInfoLayout = (RelativeLayout) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_one_orderinfo"));
		TextView productName = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_product_name"));
		TextView productDesc = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_product_desc"));
		TextView oneProductCount = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_one_product_count"));
		final LinearLayout moreList = (LinearLayout) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_more_list"));
		RelativeLayout moreOrderInfo = (RelativeLayout) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_more_orderinfo"));
		moreOrderInfo.setVisibility(View.GONE);
		TextView allProductCount = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_all_product_count"));
		final ImageView lepay_cashier_one_imgeview = (ImageView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_one_imgeview"));

		if (config.hasShowOrderInfo) {
			List<OrderInfo.ProductBean> product = orderInfo.getProduct();
			if (config.eLePayCountry == ELePayCountry.US) {
				product = null;
				orderInfo.setProduct(product);
			}

			if (product != null && product.size() > 0) {
				try {
					// A single product gets the large layout with image, name and description.
					// Several products get the more list, with one small item per product.
					if (product.size() == 1) {
						OrderInfo.ProductBean productbean = product.get(0);
						final String product_url = productbean.getImg1X1();
						String quantity = productbean.getQuantity();

						oneOrderInfoLayout.setVisibility(View.VISIBLE);
						ThreadUtil.exec(new Runnable() {
							@Override
							public void run() {
								BitmapUtils.loadBitmap(
										NetworkManager.getInstance(acitivity),
										acitivity, product_url, 43,
										43,
										lepay_cashier_one_imgeview);
							}
						});

						productName.setText(TextUtils.isEmpty(productbean
								.getName()) ? "" : productbean.getName());
						productDesc.setText(TextUtils.isEmpty(productbean
								.getDesc()) ? "" : productbean.getDesc());
						// Quantity display, traced: 1 hides the count, 5 shows "x5", and 150 shows
						// "x…" because anything above 99 is cut short. A non-numeric quantity
						// throws NumberFormatException, which is caught at the end of the try.
						int count = Integer.parseInt(quantity);
						if (count < 2) {
							oneProductCount.setVisibility(View.GONE);
						} else {
							String productCount = count > 99 ? "…"
									: count + "";
							oneProductCount.setVisibility(View.VISIBLE);
							oneProductCount.setText("x" + productCount);
						}
					} else {
						Boolean hasItemImage = false;
						int allcount = 0;
						for (int i = 0; i < product.size(); i++) {
							OrderInfo.ProductBean modle = product.get(i);
							final String product_url = modle.getImg1X1();
							String quantity = modle.getQuantity();
							// Products without an image are skipped entirely and not counted. For
							// example, quantities 2 (with image), 3 (no image) and 1 (with image)
							// give allcount 3. If no product has an image, the more block stays
							// hidden.
							if (!TextUtils.isEmpty(product_url)) {
								hasItemImage = true;
							} else {
								continue;
							}
							View itemView = mLayoutInflater
									.inflate(
											ResourceUtil
													.getLayoutResource(
															acitivity,
															"lepay_cashier_more_listitem"),
											moreList, false);
							final ImageView itemIcon = (ImageView) itemView
									.findViewById(ResourceUtil.getIdResource(
											acitivity,
											"lepay_cashier_more_listitem_imgeview"));
							ThreadUtil.exec(new Runnable() {
								@Override
								public void run() {
									BitmapUtils.loadBitmap(
											NetworkManager.getInstance(acitivity),
											acitivity, product_url, 43,
											43, itemIcon);
								}
							});

							TextView itemCount = (TextView) itemView
									.findViewById(ResourceUtil.getIdResource(
											acitivity,
											"lepay_cashier_more_listitem_product_count"));
							int count = Integer.parseInt(quantity);
							allcount = allcount + count;
							String productCount = "";
							if (count < 2) {
								itemCount.setVisibility(View.GONE);
							} else {
								productCount = count > 99 ? "…"
										: count + "";
								itemCount.setVisibility(View.VISIBLE);
								itemCount.setText("x" + productCount);
							}
							moreList.addView(itemView);
						}
						if (hasItemImage) {
							moreOrderInfo.setVisibility(View.VISIBLE);
							allProductCount.setText(getString(ResourceUtil
									.getStringResource(acitivity, "lepay_tip_count"),
									allcount + ""));
						}
					}

				} catch (Exception e) {
					// Any failure while filling the header is only printed. The views filled so
					// far stay as they are, and the order date lines below are still hidden.
					e.printStackTrace();
				}
				// With products listed, the order date row and its divider are hidden. With no
				// products they are shown.
				findViewById(ResourceUtil.getIdResource(acitivity, "ll_order_date"))
						.setVisibility(View.GONE);
				findViewById(ResourceUtil.getIdResource(acitivity, "view_line_tip"))
						.setVisibility(View.GONE);
			} else {
				findViewById(ResourceUtil.getIdResource(acitivity, "ll_order_date"))
						.setVisibility(View.VISIBLE);
				findViewById(ResourceUtil.getIdResource(acitivity, "view_line_tip"))
						.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 支付PayPal
	 */
	private void payForPayPal(final Channel channel) {
		String url = channel.getUrl();
		String[] split = url.split("\\?");
		if (split.length == 2) {
			final String finalUrl = split[0];
			final StringBuilder params = new StringBuilder(split[1]);
			// The loading dialog is created again if it is missing, so this path works even if the
			// field was cleared.
			if (mLoadingDialog != null) {
				mLoadingDialog.show();
			} else {
				mLoadingDialog = new MProgressDialog(acitivity);
				mLoadingDialog.show();
			}
			ThreadUtil.execUi(new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... voids) {
					String result = null;
					try {
						result = mNetworkManager.commonPost(acitivity, finalUrl,
								params.toString(), "utf-8");
					} catch (IOException e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					mLoadingDialog.dismiss();
					boolean b = TextUtils.isEmpty(result);
					try {
						if (!b) {
							int code = JsonUtils.getData(result, Integer.class,
									"code");
							String msg = JsonUtils.getData(result, String.class,
									"msg");
							if (code == 0) {
								String data = JsonUtils.getData(result,
										String.class, "data", "postUrl");
								goToPaypal(channel, data);
							} else if (code == 20002) {
								showStatusDialog(ELePayState.PAYED,
										getStringByLang(8),
										TextUtils.isEmpty(msg) ? getStringByLang(9)
												: msg,
										getStringByLang(12));
							} else {
								Toast.makeText(
										acitivity,
										TextUtils.isEmpty(msg) ? getStringByLang(10)
												: msg, Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}, new Void[] {});
		} else {
			// Shown when the channel URL does not split into exactly endpoint and query.
			Toast.makeText(acitivity, "數據異常", Toast.LENGTH_SHORT).show();
		}
	}

	private void goToPaypal(final Channel channel, String data) {
		// The same hand-off as cardBind, but with the server's post URL. Results from it also
		// return through onActivityResult with request code 6. this.data is the order JSON field,
		// which is shadowed here by the parameter of the same name.
		Intent intent = new Intent(acitivity, AbroadPayActivity.class);
		intent.putExtra(titleTAG, getStringByLang(0));
		intent.putExtra(TAG_DATA, this.data);
		intent.putExtra(TAG_CONFIG, config);
		intent.putExtra("TAG_CHANNEL", channel);
		intent.putExtra("TAG_POSTURL", data);
		startActivityForResult(intent, 6);
	}

	private void checkCard(final String cardNumber) {

		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Message doInBackground(String... params) {
				Message message = new Message();
				try {
					message = NetworkManager.getInstance(context)
							.createCheckCyberCard(cardNumber, token);
				} catch (LePaySDKException e) {
					message.arg1 = -1;
					message.getData().putString(
							com.letv.lepaysdk.model.Result.ResultConstant.errormsg,
							"网络异常");
					e.printStackTrace();
				}
				return message;
			}

			@Override
			protected void onPostExecute(Message message) {
				super.onPostExecute(message);
				TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
				if (message.arg1 == 0) {
					Object obj = message.obj;
					if (obj != null) {
						JSONObject jsonObject = (JSONObject) obj;
						final String appSmallIcon = jsonObject.optString("appSmallIcon");
						card_type = jsonObject.optString("cyberCardType");
						cardBindHolder.img_cbyer_suport_card_logo
								.setVisibility(View.VISIBLE);
						ThreadUtil.exec(new Runnable() {
							@Override
							public void run() {
								BitmapUtils.loadBitmap(NetworkManager
										.getInstance(acitivity), acitivity,
										appSmallIcon, cardBindHolder.img_cbyer_suport_card_logo
												.getLayoutParams().width,
										cardBindHolder.img_cbyer_suport_card_logo
												.getLayoutParams().height,
										cardBindHolder.img_cbyer_suport_card_logo);

							}
						});
					}
				} else {
					showCardNumberInalid();
				}
			}
		}, new String[] {});

	}

	private void getCyberCardInfo(final Channel channel) {
		// Asks the server for the card form's post URL and parameters for this channel. On success
		// it parses postParams, which arrives as a JSON string, and starts payForCybersource. On
		// failure it shows a FAILT dialog with the message carried in the Message bundle.
		if (mLoadingDialog != null) {
			mLoadingDialog.show();
		} else {
			mLoadingDialog = new MProgressDialog(acitivity);
			mLoadingDialog.show();
		}
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Message doInBackground(String... params) {
				Message message = new Message();
				try {
					message = mNetworkManager.createGetCyberCardPayInfo(
							channel.getChannelId() + "", token);
				} catch (LePaySDKException e) {
					message.arg1 = -1;
					message.getData().putString(
							com.letv.lepaysdk.model.Result.ResultConstant.errormsg,
							getStringByLang(9));
					e.printStackTrace();
				}
				return message;
			}

			@Override
			protected void onPostExecute(Message message) {
				super.onPostExecute(message);
				mLoadingDialog.dismiss();
				TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
				if (message.arg1 == 0) {
					Object obj = message.obj;
					if (obj != null) {
						JSONObject jsonObject = (JSONObject) obj;
						String postUrl = jsonObject.optString("postUrl");
						String postParams = jsonObject.optString("postParams");
						try {
							// A parse failure is only printed. The loading dialog has already been
							// dismissed, so the screen simply stays as it was.
							JSONObject jsonParams = new JSONObject(postParams);
							payForCybersource(postUrl, jsonParams);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					showStatusDialog(ELePayState.FAILT, getStringByLang(6), message
							.getData()
							.getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg),
							getStringByLang(7));
				}
			}
		}, new String[] {});

	}

	private void payForCybersource(String postUrl, JSONObject jsonObject) {
		// Builds the card form post from the cardBind row. Spaces are removed from the card
		// number. The expiry "MM/YY" is rewritten as "MM-20YY", so "08/25" becomes "08-2025".
		// Input without a '/' splits into fewer than two parts, and the method returns without
		// sending anything.
		String cardNum = cardBindHolder.et_cyber_card_number.getText().toString()
				.replace(" ", "");
		String expiryDate = cardBindHolder.et_cyber_expiry_date.getText()
				.toString();
		String[] split = expiryDate.split("/");
		if (split.length >= 2) {
			expiryDate = split[0] + "-" + "20" + split[1];
			String cvn = cardBindHolder.et_cyber_code.getText().toString();

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("card_number", cardNum));
			params.add(new BasicNameValuePair("card_type", card_type));
			params.add(new BasicNameValuePair("card_expiry_date", expiryDate));
			params.add(new BasicNameValuePair("card_cvn", cvn));

			// Server parameters are appended after the card fields as "&key=value". For example,
			// {"ref":"x1"} adds "&ref=x1". A value that cannot be read stays null and is written
			// as "null".
			Iterator<String> key = jsonObject.keys();
			String paramsStr = "";
			while (key.hasNext()) {
				String keyStr = key.next().toString();
				String value = null;
				try {
					value = jsonObject.getString(keyStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				paramsStr += "&" + keyStr + "=" + value;
			}

			StringBuffer sb = new StringBuffer();
			sb.append(NetworkUtils.getAppendUrlParams(params));
			sb.append(paramsStr);

			LOG.logI("ulr = " + postUrl);

			// A new WebView is created for each payment. JavaScript is enabled for the payment
			// pages, the cache is cleared, and from API 21 mixed HTTP content on HTTPS pages is
			// blocked.
			mWebView = new WebView(context);

			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			mWebView.clearCache(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			}

			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onLoadResource(WebView view, String url) {
					LOG.logI("onLoadResource url  = " + url);
					if (!hasTradeResult(url)) {
						super.onLoadResource(view, url);
					}
				}

				@Override
				public void onReceivedSslError(WebView view,
						final SslErrorHandler handler, SslError error) {
					super.onReceivedSslError(view, handler, error);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}
			});

			// The form body is sent as a POST; String.getBytes() encodes it with the platform
			// default charset.
			mWebView.postUrl(postUrl, sb.toString().getBytes());

			// A new non-cancelable loading dialog replaces the field, so hasTradeResult and the
			// timeout dismiss this one.
			mLoadingDialog = new MProgressDialog(acitivity);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.show();

			// 超时未拿到支付结果则按失败处理
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (mWebView != null) {
						mWebView = null;
						mLoadingDialog.dismiss();
						showStatusDialog(ELePayState.FAILT,
								getStringByLang(6),
								getStringByLang(7),
								getStringByLang(7));
					}
				}
			}, 20000);
		}
	}

	/**
	 * Settles a card form payment from a loaded URL. A URL without "trade_result" returns false
	 * and nothing changes. With the marker, and while the WebView is still pending, loading stops
	 * and the dialog closes. "trade_result=success" shows OK, "trade_result=fail" shows FAILT, and
	 * any other value, such as "trade_result=x", shows WAITTING.
	 */
	private boolean hasTradeResult(String url) {
		boolean isFinish = false;
		if (url.contains("trade_result")) {
			if (mWebView != null) {
				isFinish = true;
				mWebView.stopLoading();
				mWebView = null;
				mLoadingDialog.dismiss();
				if (url.contains("trade_result=success")) {
					// 成功
					showStatusDialog(ELePayState.OK, getStringByLang(8),
							getStringByLang(9), getStringByLang(12));

				} else if (url.contains("trade_result=fail")) {
					// 失败
					showStatusDialog(ELePayState.FAILT,
							getStringByLang(6), getStringByLang(7),
							getStringByLang(7));

				} else {
					// 其他
					showStatusDialog(ELePayState.WAITTING,
							getStringByLang(6), getStringByLang(7),
							getStringByLang(7));
				}
			}
		}
		return isFinish;
	}

	/**
	 * 支付PayPal-Fast
	 */
	private void payForPayPalFast(Channel channel) {
		String url = channel.getUrl();
		String[] split = url.split("\\?");
		if (split.length == 2) {
			String finalUrl = split[0];

			StringBuilder params = new StringBuilder(split[1]);
			params.append("&").append("bind_id=").append(channel.getBindId());

			StringBuilder urlBuilder = new StringBuilder(finalUrl);
			urlBuilder.append("?").append(params.toString());

			final String urlTarget = urlBuilder.toString();

			mLoadingDialog.show();

			ThreadUtil.execUi(new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					String result = null;
					try {
						result = mNetworkManager.commonGet(acitivity, urlTarget,
								"utf-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					mLoadingDialog.dismiss();
					if (!TextUtils.isEmpty(result)) {
						int code = JsonUtils.getData(result, Integer.class, "code");
						String msg = JsonUtils
								.getData(result, String.class, "msg");
						if (code == 0) {
							String data = JsonUtils.getData(result, String.class,
									"price");
							totalPrice = data;// 价格

							// 支付成功
							showStatusDialog(ELePayState.OK, getStringByLang(8),
									getStringByLang(9), getStringByLang(12)
									);
						} else if (code == 20002) {
							// 已支付
							showStatusDialog(
									ELePayState.PAYED,
									getStringByLang(8),
									TextUtils.isEmpty(msg) ? getStringByLang(9)
											: msg, getStringByLang(12));

						} else {
							// 其他错误
							showStatusDialog(
									ELePayState.FAILT,
									getStringByLang(6),
									TextUtils.isEmpty(msg) ? getStringByLang(7)
											: msg,
									getStringByLang(7));

						}
					} else {
						showStatusDialog(ELePayState.FAILT, getStringByLang(6),
								getStringByLang(7), getStringByLang(7));
					}
				}

			}, new Void[] {});
		}

	}

	/**
	 * Indices used in this class run up to 17, so the boardCashier_dialog array needs at least 18
	 * entries. A smaller index range throws ArrayIndexOutOfBoundsException.
	 */
	private String getStringByLang(int key) {
		return wordZH[key];
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LOG.logE("Fragment onActivityResult");
		if (resultCode == 16) {
			totalPrice = data.getStringExtra("price");
			showStatusDialog(ELePayState.OK, getStringByLang(8),
					getStringByLang(9), getStringByLang(12));
		} else if (resultCode == 17) {
			// 支付失败
			showStatusDialog(ELePayState.FAILT, getStringByLang(6),
					getStringByLang(7), getStringByLang(7));
		}
	}

	/**
	 * isShow toggles both the loading dialog and the progress bar. The button text is string 12
	 * when isShowAfter is set; otherwise it is string 5 while loading and string 4 when idle.
	 */
	private void showLoading(boolean isShow, boolean isShowAfter) {
		if (isShow) {
			mLoadingDialog.show();
		} else {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		}
		pb_progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (isShowAfter) {
			btn_continue.setText(getStringByLang(12));
		} else {
			btn_continue.setText(isShow ? getStringByLang(5)
					: getStringByLang(4));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void showStatusDialog(final ELePayState ePayStatus, String title,
			String message, String btnText) {
		// When config.hasShowPaySuccess is off, OK and PAYED skip the dialog. The status goes
		// straight to the activity with totalPrice for tax orders and the order price otherwise.
		// All other statuses still get a dialog.
		if (!config.hasShowPaySuccess && !config.hasShowPaySuccess
				&& (ePayStatus == ELePayState.OK || ePayStatus == ELePayState.PAYED)) {
			// 美区PCI
			if (orderInfo != null && orderInfo.isNeedCalcTax()) {
				acitivity.hasShowPaySuccess(contextKey, ePayStatus,
						totalPrice, false);
			} else {
				acitivity.hasShowPaySuccess(contextKey, ePayStatus,
						orderInfo.getPrice(), false);
			}
			return;
		}

		// The order's own price is kept separately, so the tax line can be computed against it and
		// the close handlers can report it.
		final String price = orderInfo.getPrice();
		View dialogView = View.inflate(acitivity,
				ResourceUtil.getLayoutResource(acitivity,
						"lepay_pay_status"), null);
		ImageView stateIcon = (ImageView) dialogView.findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_state_icon"));
		TextView stateText = (TextView) dialogView.findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_tv_state"));

		TextView stateDes = (TextView) dialogView.findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_tv_stateDes"));

		TextView taxText = (TextView) dialogView.findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_tv_tax"));

		TextView okButton = (TextView) dialogView.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_ok"));
		stateText.setText(title);
		stateDes.setText(message);
		okButton.setText(btnText);
		if (orderInfo == null || !orderInfo.isNeedCalcTax()) {
			taxText.setVisibility(View.GONE);
		}
		switch (ePayStatus) {
		case OK:
			// totalPrice is normalized to two decimals, so "10.8" becomes "10.80". A null or
			// non-numeric value throws, the exception is caught and printed, and the old value is
			// kept.
			DecimalFormat format = new DecimalFormat("0.00");
			// 美區價錢 小數位 0.00
			try {
				totalPrice = format.format(Float.valueOf(totalPrice.trim()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 美区PCI
			if (orderInfo != null && orderInfo.isNeedCalcTax()) {
				stateDes
						.setText(StringUtil.textSpan1(
								acitivity,
								getStringByLang(13),
								new StringBuilder(
										TextUtils.isEmpty(orderInfo
												.getCurrency()) ? ""
												: orderInfo.getCurrency())
										.append(totalPrice).toString(),
								"c555555", null));
				String currency = TextUtils.isEmpty(orderInfo
						.getCurrency()) ? "" : orderInfo.getCurrency();
				StringBuilder taxsb = new StringBuilder("");
				// The tax is the difference between the server total and the order price. With
				// price "10", total "10.80" and currency "$", the line reads "$10.00 +
				// $0.80(tax)". The two-decimal format hides float noise such as 0.8000002.
				float tax = Float.valueOf(totalPrice.trim())
						- Float.valueOf(price.trim());
				taxsb.append(currency)
						.append(format.format(Float.valueOf(price.trim())))
						.append(" + ").append(currency)
						.append(format.format(tax)).append("(tax)");
				taxText.setText(taxsb.toString());
			} else {
				stateDes.setText(StringUtil.textSpan1(acitivity,
						getStringByLang(13),
						new StringBuilder(TextUtils.isEmpty(orderInfo
								.getCurrency()) ? "" : orderInfo
								.getCurrency()).append(" ")
								.append(orderInfo.getPrice()).toString(),
						"c555555", null));
			}
			stateIcon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_chenggong"));
			break;
		case FAILT:
			stateDes.setVisibility(View.GONE);
			stateIcon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_shibai"));
			break;
		case WAITTING:
			stateIcon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_shibai"));
			break;
		case CANCEL:
			stateIcon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_shibai"));
			break;
		case PAYED:
			stateIcon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_chenggong"));
			break;
		}
		LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(acitivity);
		// Closing with X always broadcasts the status. For OK and PAYED it also reports to the
		// activity with the same price choice as the short-cut path above.
		builder.setOnCloseListener(new LePayCustomDialog.Builder.OnCloseListener() { // X点击事件

			@Override
			public void onClick() {
				sendEStatus(ePayStatus);
				if (ePayStatus == ELePayState.OK
						|| ePayStatus == ELePayState.PAYED) {
					// 美区PCI
					if (orderInfo != null && orderInfo.isNeedCalcTax()) {
						acitivity.hasShowPaySuccess(contextKey,
								ePayStatus, totalPrice, false);
					} else {
						acitivity.hasShowPaySuccess(contextKey,
								ePayStatus, price, false);
					}
				}
			}
		});
		builder.setContentView(dialogView);
		final LePayCustomDialog lePayCustomDialog = builder.create();
		// OK dismisses the dialog and reports success to the activity with the tax-aware price.
		// FAILT only dismisses, leaving the user on the cashier screen to try again.
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (ePayStatus) {
				case OK:
					lePayCustomDialog.dismiss();
					// 美区PCI
					if (orderInfo != null && orderInfo.isNeedCalcTax()) {
						acitivity.hasShowPaySuccess(contextKey,
								ePayStatus, totalPrice, false);
					} else {
						acitivity.hasShowPaySuccess(contextKey,
								ePayStatus, price, false);
					}
					break;
				case CANCEL:
					lePayCustomDialog.dismiss();
				case FAILT:
					lePayCustomDialog.dismiss();
					break;
				case WAITTING:
					lePayCustomDialog.dismiss();
				case PAYED:
					lePayCustomDialog.dismiss();
					// 美区PCI
					if (orderInfo != null && orderInfo.isNeedCalcTax()) {
						acitivity.hasShowPaySuccess(contextKey,
								ePayStatus, totalPrice, false);
					} else {
						acitivity.hasShowPaySuccess(contextKey,
								ePayStatus, price, false);
					}

					break;
				}
			}
		});
		// Touches outside the dialog do not close it, so the status is only left through its
		// buttons. The builder's own title is hidden because the layout carries the state text.
		lePayCustomDialog.setCanceledOnTouchOutside(false);
		builder.getTv_Title().setVisibility(View.GONE);
		lePayCustomDialog.show();
	}

	void sendEStatus(ELePayState state) {
		// Sends a broadcast whose action is state.toString(), so receivers have to register for
		// that exact string.
		Intent intent = new Intent();
		intent.setAction(state.toString());
		acitivity.sendBroadcast(intent);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showCnfirmDialog(final Channel channell) {
		AlertDialog.Builder builder = new AlertDialog.Builder(acitivity,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		View view = LayoutInflater.from(acitivity).inflate(
				ResourceUtil.getLayoutResource(acitivity,
						"lepay_abroad_dialog_paypal"), null);
		builder.setView(view);
		((TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
				"tv_dialog_message"))).setText(getStringByLang(15));
		((TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
				"tv_dialog_email"))).setText(channell.getEmail());
		((TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
				"tv_confirm"))).setText(getStringByLang(16));
		((TextView) view.findViewById(ResourceUtil.getIdResource(acitivity,
				"tv_cancel"))).setText(getStringByLang(17));

		final AlertDialog dialog = builder.create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		view.findViewById(
				ResourceUtil.getIdResource(acitivity, "tv_cancel"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		view.findViewById(
				ResourceUtil.getIdResource(acitivity, "tv_confirm"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						payForPayPalFast(channell);
						dialog.dismiss();

					}
				});

		dialog.show();
	}

	@Override
	public int getLayoutResourceId() {
		// Uses acitivity, which is set in onCreate. That is safe here because onCreateView always
		// runs after onCreate.
		return ResourceUtil.getLayoutResource(acitivity,
				"lepay_fragment_hk_cashier");
	}

	/**
	 * Looks up every view of one channel row by resource name. It is built once per row during
	 * setup and again, fresh, whenever code needs an existing row's views. Each construction also
	 * resets the CVV hint texts and installs a new iv_info listener with its own help dialog.
	 * findViewById returns null for ids that are missing from the row layout, which is why
	 * ll_item_cyber_other is checked before use.
	 */
	private class ViewHolder {
		LinearLayout ll_item_container;// 背景
		ImageView iv_icon;
		TextView tv_cardname;
		TextView tv_cardnumber;
		CheckBox cb_item;
		/* paypal */
		LinearLayout ll_paypal;
		/* 其他/paypal */
		ImageView iv_paypal;
		TextView tv_quickpay;

		RelativeLayout rl_item_other;
		LinearLayout ll_cyberpay;
		View view_code;
		EditText et_code;
		TextView tx_code;
		ImageView iv_info;
		RelativeLayout rl_paypalpay;
		TextView et_email;
		TextView tv_tip;
		View view_line;
		LinearLayout ll_cards;

		LinearLayout ll_one;
		LinearLayout ll_two;
		ImageView iv_one;
		ImageView iv_two;
		ImageView iv_three;
		ImageView iv_four;

		// cyber 操作
		LinearLayout ll_item_cyber_other;
		View view_cyber_card_number;
		ImageView img_cbyer_suport_card_logo;
		EditText et_cyber_card_number;
		LinearLayout ll_cbyer_suport_card;
		TextView tx_card_number_error;
		TextView tx_card_number_hint;
		View view_cyber_expiry_date;
		EditText et_cyber_expiry_date;
		TextView tx_cyber_expiry_date_error;
		TextView tx_cyber_expiry_date_hint;
		View view_cyber_code;
		EditText et_cyber_code;
		ImageView img_cyber_code;
		TextView tx_cyber_code_error;
		TextView tx_cyber_code_hint;
		TextView tx_cyber_agee;

		CheckBox checkbox_cyber_agree;

		public ViewHolder(View mView) {
			ll_item_container = (LinearLayout) mView.findViewById(ResourceUtil.getIdResource(acitivity, "ll_item_container"));
			iv_icon = (ImageView) mView.findViewById(ResourceUtil.getIdResource(
							acitivity, "iv_icon"));
			tv_cardname = (TextView) mView
					.findViewById(ResourceUtil.getIdResource(acitivity,
							"tv_cardname"));
			tv_cardnumber = (TextView) mView
					.findViewById(ResourceUtil.getIdResource(acitivity,
							"tv_cardnumber"));
			cb_item = (CheckBox) mView.findViewById(ResourceUtil.getIdResource(
					acitivity, "cb_item"));
			/* paypal */
			ll_paypal = (LinearLayout) mView
					.findViewById(ResourceUtil.getIdResource(acitivity,
							"ll_paypal"));
			iv_paypal = (ImageView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_paypal"));
			tv_quickpay = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tv_quickpay"));

			rl_item_other = (RelativeLayout) mView
					.findViewById(ResourceUtil.getIdResource(acitivity,
							"rl_item_other"));
			ll_cyberpay = (LinearLayout) mView
					.findViewById(ResourceUtil.getIdResource(acitivity,
							"ll_cyberpay"));
			view_code = mView.findViewById(ResourceUtil.getIdResource(
					acitivity, "view_code"));
			et_code = (EditText) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "et_code"));
			et_code.setHint(ResourceUtil.getStringResource(acitivity,
					"lepay_hint_et_code"));
			tx_code = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tx_code"));
			tx_code.setText(ResourceUtil.getStringResource(acitivity,
					"lepay_hint_et_code"));
			iv_info = (ImageView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_info"));
			rl_paypalpay = (RelativeLayout) mView
					.findViewById(ResourceUtil.getIdResource(acitivity,
							"rl_paypalpay"));
			et_email = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "et_email"));
			tv_tip = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tv_tip"));
			view_line = mView.findViewById(ResourceUtil.getIdResource(
					acitivity, "view_line"));
			ll_cards = (LinearLayout) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "ll_cards"));

			ll_one = (LinearLayout) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "ll_one"));
			ll_two = (LinearLayout) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "ll_two"));
			iv_one = (ImageView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_one"));
			iv_two = (ImageView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_two"));
			iv_three = (ImageView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_three"));
			iv_four = (ImageView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_four"));
			LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(acitivity);
			final View dialogView = LayoutInflater.from(acitivity).inflate(
					ResourceUtil.getLayoutResource(acitivity,
							"lepay_dialog_code"), null);
			builder.setContentView(dialogView);
			builder.setTitle(ResourceUtil.getStringResource(acitivity,
					"lepay_cvv_dialog_title"));
			final ImageView iv_card = (ImageView) dialogView.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_card"));
			final TextView tv_title = (TextView) dialogView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tv_title"));
			final TextView tv_content = (TextView) dialogView
					.findViewById(ResourceUtil.getIdResource(acitivity,
							"tv_content"));
			final LePayCustomDialog dialog = builder.create();
			iv_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The help dialog reads the channel at selectedPosition, not necessarily this
					// row's own channel. A US order whose selected channel has card type 23 gets
					// the card front image and texts; every other case gets the card back.
					if (!dialog.isShowing()) {
						Channel channel = channels.get(selectedPosition);
						if (config.eLePayCountry == ELePayCountry.US && 23 == channel.getCardType()) {
							iv_card.setImageResource(ResourceUtil.getDrawableResource(acitivity, "icon_cvv_front"));
							tv_title.setText(ResourceUtil.getStringResource(acitivity, "lepay_cvv_dialog_card_front"));
							tv_content.setText(ResourceUtil.getStringResource(acitivity, "lepay_cvv_dialog_card_front_desc"));
						} else {
							iv_card.setImageResource(ResourceUtil.getDrawableResource(acitivity, "icon_cvv_back"));
							tv_title.setText(ResourceUtil.getStringResource(acitivity, "lepay_cvv_dialog_card_back"));
							tv_content.setText(ResourceUtil.getStringResource(acitivity, "lepay_cvv_dialog_card_back_desc"));
						}
						
						dialog.show();
					}
					
				}
			});
			// cyber
			ll_item_cyber_other = (LinearLayout) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "ll_item_cyber_other"));
			view_cyber_card_number = mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "view_cyber_card_number"));
			img_cbyer_suport_card_logo = (ImageView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "img_cbyer_suport_card_logo"));
			et_cyber_card_number = (EditText) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "et_cyber_card_number"));
			ll_cbyer_suport_card = (LinearLayout) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "ll_cbyer_suport_card"));
			tx_card_number_error = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tx_card_number_error"));
			tx_card_number_hint = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tx_card_number_hint"));
			view_cyber_expiry_date = mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "view_cyber_expiry_date"));
			et_cyber_expiry_date = (EditText) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "et_cyber_expiry_date"));
			tx_cyber_expiry_date_error = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tx_cyber_expiry_date_error"));
			tx_cyber_expiry_date_hint = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tx_cyber_expiry_date_hint"));
			view_cyber_code = mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "view_cyber_code"));
			et_cyber_code = (EditText) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "et_cyber_code"));
			img_cyber_code = (ImageView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "img_cyber_code"));
			tx_cyber_code_error = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tx_cyber_code_error"));
			tx_cyber_code_hint = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tx_cyber_code_hint"));
			tx_cyber_agee = (TextView) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "tx_cyber_agee"));
			checkbox_cyber_agree = (CheckBox) mView.findViewById(ResourceUtil
					.getIdResource(acitivity, "checkbox_cyber_agree"));

		}
	}

	/**
	 * 加载PCI及Norton认证图标
	 */
	void loadPciImage() {
		ImageView lepay_img_pci_us = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_img_pci_us"));
		ImageView lepay_img_norhon_us = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_img_norhon_us"));

		ImageView lepay_img_pci_hk = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_img_pci_hk"));
		ImageView lepay_img_norhon_hk = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_img_norhon_hk"));

		final String pciIcon = orderInfo.getPciIcon2();

		final String nortonIcon = orderInfo.getNortonIcon2();
		if (!TextUtils.isEmpty(pciIcon)) {
			ThreadUtil.exec(new Runnable() {
				@Override
				public void run() {
					BitmapUtils.loadBitmap(mNetworkManager, context, pciIcon,
							60,
							40, lepay_img_pci_us);
				}
			});
			ThreadUtil.exec(new Runnable() {
				@Override
				public void run() {
					BitmapUtils.loadBitmap(mNetworkManager, context, pciIcon,
							60,
							40, lepay_img_pci_hk);
				}
			});
		}

		if (!TextUtils.isEmpty(nortonIcon)) {
			ThreadUtil.exec(new Runnable() {
				@Override
				public void run() {
					BitmapUtils.loadBitmap(mNetworkManager, context, nortonIcon,
							60,
							40, lepay_img_norhon_us);
				}
			});
			ThreadUtil.exec(new Runnable() {
				@Override
				public void run() {
					BitmapUtils.loadBitmap(mNetworkManager, context, nortonIcon,
							60,
							40, lepay_img_norhon_hk);
				}
			});
		}
		final String pciLinkUrl = orderInfo.getPciLinkUrl();
		if (!TextUtils.isEmpty(pciLinkUrl)) {
			lepay_img_pci_hk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(pciLinkUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);

				}
			});
		}

	}
}
