/*
 * Builds a payment-method picker for one order, showing rows for the channel kinds "PAYPAL",
 * "YANDEX" and "QIWI_WALLET" parsed from a JSON string in the fragment arguments, then posts the
 * chosen channel's request and acts on the server's reply. onCreate parses the order and filters
 * the channels, and onViewCreated builds the order header and one row per channel. The continue
 * button passes the selected row to channelPay, which posts the pay URL's query string on a
 * background task. A code-0 reply opens AbroadPayActivity, and its result code, or an order-state
 * query, decides which status dialog appears. Selection state lives in selectedPosition,
 * yandexChoice and et_phone: the row listeners write these fields and channelPay reads them.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.letv.lepaysdk.model.Payment;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.tracker2.enums.EventType;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RUCashierFragment extends BaseFragment {
	/**
	 * Argument key for the raw JSON string; goToH5 reuses it as the extra name when forwarding the
	 * same string to AbroadPayActivity.
	 */
	private static final String TAG_DATA = "TAG_DATA";
	/**
	 * Argument key for the serialized LePayConfig; goToH5 also reuses it as an extra name.
	 */
	private static final String TAG_CONFIG = "TAG_CONFIG";
	private static final String TAG_LANG = "TAG_LANG";
	/**
	 * Set in onCreate by casting getActivity(), so this fragment must be hosted by
	 * HKCashierAcitivity or onCreate throws ClassCastException.
	 */
	private HKCashierAcitivity acitivity;
	private MProgressDialog mLoadingDialog;
	private LePayConfig config;
	private String data;// 需要保存data 因为跳转AbroadPayActivity 需要使用该字段
	/**
	 * Parsed in onCreate and dereferenced in initViews, showHead and onActivityResult without a
	 * null check, so the "orderInfo" JSON must be present.
	 */
	private OrderInfo orderInfo;
	private LayoutInflater mLayoutInflater;
	/**
	 * After onCreate this holds only channels whose pay type is exactly one of the strings in
	 * arrays, in their original order; its indexes match the child indexes of ll_types.
	 */
	private List<Channel> channels;
	private LinearLayout ll_types;
	private LinearLayout ll_ru_continue;
	/**
	 * Index into channels and into the rows of ll_types; -1 means no row is selected yet, and the
	 * continue button then only shows a toast.
	 */
	private int selectedPosition = -1;// 支付方式的下标；
	/**
	 * Order matters: the index of a pay type in this list is the pay_type_position that channelPay
	 * switches on (0, 1 or 2), and initViews uses the same indexes to pick the row layout.
	 */
	private List<String> arrays = Arrays.asList(
			"PAYPAL", "YANDEX",
			"QIWI_WALLET");
	/**
	 * Index into the payment list of the "YANDEX" channel, set when one of its sub-items is
	 * tapped; channelPay refuses to pay that channel while it is -1.
	 */
	private int yandexChoice = -1;// yandex 选择的下标；
	/**
	 * Payment total shown in the success dialog, taken from the AbroadPayActivity result or the
	 * order-state query, and reformatted to two decimals by showStatusDialog.
	 */
	private String totalPrice;
	/**
	 * Points at the phone field of the "QIWI_WALLET" row; it is assigned only while that row is
	 * built, and is read only in channelPay's case 2.
	 */
	private EditText et_phone;

	/**
	 * Packs the JSON string, config and context key into the argument bundle so that onCreate can
	 * rebuild the fragment's state from them.
	 */
	public static RUCashierFragment newInstance(String _data,
			LePayConfig config, String contextKey) {
		RUCashierFragment fragment = new RUCashierFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TAG_DATA, _data);
		bundle.putSerializable(TAG_CONFIG, config);
		bundle.putString("lepay_context", contextKey);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Parses the order, then keeps only the supported channels: the check uses List.contains,
		// so it is case-sensitive, and a payType of "paypal" would be dropped here. If "channels"
		// is missing or unparsable, channels stays null and initViews builds no rows.
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(TAG_CONFIG)) {
				config = (LePayConfig) bundle.getSerializable(TAG_CONFIG);
			}

			if (bundle.containsKey(TAG_DATA)) {
				data = bundle.getString(TAG_DATA);
				if (!TextUtils.isEmpty(data)) {
					String orderStr = JsonUtils.getData(data, String.class,
							"orderInfo");
					orderInfo = OrderInfo.fromJson(orderStr);
					String tag = JsonUtils.getData(data, String.class,
							"channels");
					Log.e("Ta", "tag:" + tag);
					channels = Channel.listFromJson(tag);
					if (channels != null) {
						List<Channel> yaChannels = new ArrayList<Channel>();
						for (Channel channel : channels) {
							String payType = channel.getPayType();
							if (arrays.contains(payType)) {
								yaChannels.add(channel);
							}
						}
						channels = yaChannels;
					}
				}
			}
		}

		// The inflater and the loading dialog are both bound to the host activity here, before any
		// view exists; channelPay recreates the dialog if it is null.
		acitivity = (HKCashierAcitivity) getActivity();
		mLayoutInflater = LayoutInflater.from(acitivity);
		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);
	}

	private View mainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because findViewById below looks up views through it, so every lookup
		// must come after this method has run.
		mainView = inflater.inflate(getLayoutResourceId(), container, false);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.e("Ta", "onViewCreated");
		// Views are built here rather than in onCreateView so that mainView is already set when
		// initViews calls the findViewById override.
		initViews();
	}

	@Override
	public View findViewById(int id) {
		return mainView.findViewById(id);
	}

	// 初始化视图
	public void initViews() {
		ll_types = (LinearLayout) findViewById(ResourceUtil.getIdResource(
				acitivity, "ll_types"));
		// 订单编号
		TextView tv_tip_order_id = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_tip_order_id"));
		// 订单日期
		TextView tv_tip_order_date = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_tip_order_date"));
		TextView tv_order_id = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_order_id"));
		TextView tv_order_date = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_order_date"));
		TextView tv_ru_price = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "tv_ru_price"));
		tv_order_id.setText(orderInfo.getMerchantOrderNo());// 订单编号
		tv_order_date.setText(orderInfo.getOrderTime());// 订单日期
		String currency = orderInfo.getCurrency();
		tv_ru_price.setTypeface(Typeface.createFromAsset(acitivity.getAssets(),
				"fonts/Robotoregular.ttf"));
		// The price text is the currency followed directly by the price, for example "X" and
		// "9.99" give "X9.99"; with an empty currency the whole text is blank, not just the
		// prefix.
		tv_ru_price.setText(TextUtils.isEmpty(currency) ? "" : currency
				+ orderInfo.getPrice());// 总金额
		showHead();
		// 继续按钮
		ll_ru_continue = (LinearLayout) findViewById(ResourceUtil
				.getIdResource(acitivity, "ll_ru_continue"));

		// The empty branch only skips row building; the continue button is still wired below and
		// reports that no pay type is chosen.
		if (channels == null || channels.size() == 0) {
		} else {
			final int size = channels.size();
			for (int i = 0; i < size; i++) {
				final int tempPosition = i;
				final Channel channel = channels.get(i);
				Log.i("test", "mode:" + channel);
				// Every channel passes this check after onCreate's filter, so the row for index i
				// is added at child index i; that alignment is what lets selectedPosition address
				// both channels and ll_types.
				if (channel != null && arrays.contains(channel.getPayType())) {
					final View current = mLayoutInflater.inflate(
							ResourceUtil.getLayoutResource(acitivity,
									"lepay_ru_lv_item_card"), ll_types, false);
					final ViewHolder holder = new ViewHolder(current);
					holder.ll_paypal.setVisibility(View.VISIBLE);
					holder.tv_cardname.setVisibility(View.VISIBLE);
					holder.cb_item.setChecked(false);
					final String payType = channel.getPayType();
					// For the "PAYPAL" row the name text is hidden and the channel's 3x image is
					// loaded into iv_paypal at 128 by 38 on a worker thread.
					if (arrays.get(0).equalsIgnoreCase(payType)) {// paypal
						holder.tv_cardname.setVisibility(View.GONE);
						final String iamge = channel.getAppImg3x();
						ThreadUtil.exec(new Runnable() {

							@Override
							public void run() {
								BitmapUtils
										.loadBitmap(NetworkManager.getInstance(acitivity), acitivity,
												iamge, 128, 38, holder.iv_paypal);

							}
						});

					} else if (arrays.get(1).equalsIgnoreCase(payType)) {// yandex
						// For the "YANDEX" row, one tappable sub-item per payment is inflated into
						// ll_yandex, each showing that payment's image and name.
						holder.ll_paypal.setVisibility(View.GONE);
						holder.tv_cardname.setText(channel.getName());
						List<Payment> yandexPayments = channel.getPayment();
						if (yandexPayments != null) {
							final int paymentSize = yandexPayments.size();
							for (int j = 0; j < paymentSize; j++) {
								View view = mLayoutInflater.inflate(
										ResourceUtil.getLayoutResource(
												acitivity, "lepay_ru_yandex_item"),
										holder.ll_yandex, false);
								final ImageView iv_yandex_item = (ImageView) view
										.findViewById(ResourceUtil
												.getIdResource(acitivity,
														"iv_yandex_item"));
								TextView tv_yandex_item_tip = (TextView) view
										.findViewById(ResourceUtil
												.getIdResource(acitivity,
														"tv_yandex_item_tip"));
								final Payment payment = yandexPayments.get(j);
								ThreadUtil.exec(new Runnable() {

									@Override
									public void run() {
										BitmapUtils
												.loadBitmap(
														NetworkManager.getInstance(acitivity),
														acitivity,
														payment.getImage(),
														53,
														36, iv_yandex_item);

									}
								});
								tv_yandex_item_tip.setText(payment.getName());
								final int yandexType = j;
								view.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Records which payment was tapped, then repaints the
										// first paymentSize children of ll_yandex so that only the
										// tapped one has the selected background. For example,
										// tapping item 1 of 3 gives backgrounds default, selected,
										// default.
										yandexChoice = yandexType;
										for (int k = 0; k < paymentSize; k++) {
											View child = holder.ll_yandex
													.getChildAt(k);
											if (child != null) {
												RelativeLayout rl_yandex_item = (RelativeLayout) child
														.findViewById(ResourceUtil
																.getIdResource(
																		acitivity,
																		"rl_yandex_item"));
												if (rl_yandex_item != null) {
													if (k == yandexType) {
														rl_yandex_item
																.setBackgroundResource(ResourceUtil
																		.getDrawableResource(
																				acitivity,
																				"lepay_bg_yandex_selected"));
													} else {
														rl_yandex_item
																.setBackgroundResource(ResourceUtil
																		.getDrawableResource(
																				acitivity,
																				"lepay_bg_yandex_default"));
													}
												}
											}
										}
									}
								});
								// Added at index j, so child k of ll_yandex is payment k, which is
								// what the click handler above and channelPay's get(yandexChoice)
								// both rely on.
								holder.ll_yandex.addView(view, j);
							}
						}
					} else if (arrays.get(2).equalsIgnoreCase(payType)) {// qiwi
																			// walet
						holder.ll_paypal.setVisibility(View.GONE);
						// Shares this row's phone field with channelPay through a field, because
						// the phone number is read only when the continue button is pressed.
						et_phone = holder.et_qw_phone;
						holder.tv_cardname.setText(channel.getName());
						// Only the first payment of the "QIWI_WALLET" channel supplies an image
						// (81 by 48); an empty or null payment list leaves iv_qw_password unset.
						if (channel.getPayment() == null
								|| channel.getPayment().size() <= 0) {
						} else {
							final Payment payment = channel.getPayment().get(0);
							ThreadUtil.exec(new Runnable() {

								@Override
								public void run() {

									BitmapUtils.loadBitmap(NetworkManager.getInstance(acitivity),
											acitivity, payment.getImage(), 81,
											48, holder.iv_qw_password);

								}
							});

						}

					}
					current.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A row tap records its position and checks its box; the checkbox
							// listener below then updates the state of every row.
							selectedPosition = tempPosition;
							holder.cb_item.setChecked(true);
						}
					});
					// The divider is hidden under the last row only.
					if (i == channels.size() - 1) {
						holder.view_line.setVisibility(View.GONE);
					} else {
						holder.view_line.setVisibility(View.VISIBLE);
					}
					final String imgUrl = channel.getAppImg2x();

					ThreadUtil.exec(new Runnable() {

						@Override
						public void run() {
							BitmapUtils.loadBitmap(NetworkManager.getInstance(acitivity), acitivity,
									imgUrl, 40, 40, holder.iv_icon);

						}
					});

					holder.cb_item
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									if (isChecked) {
										// When a box becomes checked, all rows are walked: the
										// tapped row gets the checked drawable and shows its extra
										// panel (none for "PAYPAL", the payment list for "YANDEX",
										// the phone field for "QIWI_WALLET"). Every other row is
										// unchecked and collapsed. Unchecking another row calls
										// this listener again with isChecked false, which does
										// nothing, so there is no recursion.
										for (int j = 0; j < channels.size(); j++) {
											View childAt = ll_types
													.getChildAt(j);
											if (childAt == current) {
												holder.cb_item
														.setBackgroundResource(ResourceUtil
																.getDrawableResource(
																		acitivity,
																		"lepay_checkbox_checked"));
												if (arrays
														.get(0)
														.equals(payType))// paypal
												{

													holder.rl_more
															.setVisibility(View.GONE);
												}
												if (arrays
														.get(1)
														.equals(payType))// yandex
												{
													holder.rl_more
															.setVisibility(View.VISIBLE);
													holder.ll_yandex
															.setVisibility(View.VISIBLE);
													holder.rl_qw_wallet
															.setVisibility(View.GONE);
												}
												if (arrays
														.get(2)
														.equals(payType))// qiwi
																			// walet
												{
													holder.rl_more
															.setVisibility(View.VISIBLE);
													holder.ll_yandex
															.setVisibility(View.GONE);
													holder.rl_qw_wallet
															.setVisibility(View.VISIBLE);
												}
											} else {
												// A fresh holder is built over an existing row just
												// to reach its views; no holder is stored between
												// calls.
												ViewHolder tempHolder = new ViewHolder(
														childAt);
												tempHolder.cb_item
														.setBackgroundResource(ResourceUtil
																.getDrawableResource(
																		acitivity,
																		"lepay_checkbox_unchecked"));
												tempHolder.cb_item
														.setChecked(false);
												tempHolder.rl_more
														.setVisibility(View.GONE);
											}
										}
									}
								}
							});
					ll_types.addView(current, i);
				}
			}// end for
			// Preselects the first row by simulating a tap, which runs the row click and checkbox
			// listeners, so the screen opens with row 0 checked and expanded.
			if (ll_types.getChildCount() != 0) {
				ll_types.getChildAt(0).performClick();
				selectedPosition = 0;
			}
		}

		/**
		 * 点击确认
		 */
		ll_ru_continue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disables the button for one second so that a quick double tap cannot start two
				// payment requests.
				ll_ru_continue.setClickable(false);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						ll_ru_continue.setClickable(true);
					}
				}, 1000l);

				if (selectedPosition == -1) {
					Toast.makeText(acitivity,
							getStringByLang("tv_ru_tip_choose_paytype"),
							Toast.LENGTH_SHORT).show();
				} else {
					if (channels == null || channels.size() == 0) {
					} else {
						Channel channel = channels.get(selectedPosition);
						final Channel finalChannel = channel;
						// Maps the selected channel's pay type back to its index in arrays; that
						// index becomes channelPay's pay_type_position.
						for (int i = 0; i < arrays.size(); i++) {
							if (arrays.get(i).equalsIgnoreCase(
									channel.getPayType())) {
								channelPay(finalChannel, i);
								break;
							}
						}
					}
				}
			}
		});
		LePayActionBar lepay_actionbar = (LePayActionBar) findViewById(ResourceUtil
				.getIdResource(getActivity(), "lepay_actionbar"));
		lepay_actionbar
				.setLeftButtonOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The back arrow replays a back key press on the host activity, so it
						// behaves like the hardware back button.
						getActivity().onKeyDown(KeyEvent.KEYCODE_BACK,
								new KeyEvent(KeyEvent.ACTION_DOWN,
										KeyEvent.KEYCODE_BACK));
					}
				});
		lepay_actionbar
				.setRightButtonOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		tv_tip_order_id.setText(ResourceUtil.getStringResource(acitivity,
				"tv_lepay_ru_order_number"));
		tv_tip_order_date.setText("");
		// Asks the host activity to hide the soft keyboard for this layout, so the phone field
		// does not take focus with the keyboard open on first display.
		acitivity.hideSoft(mainView);
	}

	/**
	 * 显示头部信息
	 */
	private void showHead() {
		// 一个商品显示begin
		RelativeLayout lepay_cashier_one_orderinfo = (RelativeLayout) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_one_orderinfo"));
		TextView lepay_cashier_product_name = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_product_name"));
		TextView lepay_cashier_product_desc = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_product_desc"));
		TextView lepay_cashier_one_product_count = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_one_product_count"));
		// 一个商品显示end

		// 多个商品显示begin
		LinearLayout lepay_cashier_more_list = (LinearLayout) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_more_list"));
		RelativeLayout lepay_cashier_more_orderinfo = (RelativeLayout) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_more_orderinfo"));
		// The multi-product block starts hidden and is shown only when at least one product with
		// an image was added.
		lepay_cashier_more_orderinfo.setVisibility(View.GONE);

		TextView lepay_cashier_all_product_count = (TextView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_all_product_count"));
		// 多个商品显示end

		final ImageView lepay_cashier_one_imgeview = (ImageView) findViewById(ResourceUtil
				.getIdResource(acitivity, "lepay_cashier_one_imgeview"));
		if (config.hasShowOrderInfo) {// 如果显示商品信息
			List<OrderInfo.ProductBean> productList = orderInfo.getProduct();
			if (config.eLePayCountry == ELePayCountry.US) {
				// Clears the products on the shared orderInfo as well, not just the local list, so
				// later readers of orderInfo see no products either.
				orderInfo.setProduct(null);
				productList = null;
			}
			if (productList == null || productList.size() <= 0) {
				findViewById(
						ResourceUtil.getIdResource(acitivity, "ll_order_date"))
						.setVisibility(View.VISIBLE);
				findViewById(
						ResourceUtil.getIdResource(acitivity, "view_line_tip"))
						.setVisibility(View.VISIBLE);
			} else {
				// Any exception here, such as a quantity that Integer.parseInt rejects, is printed
				// and stops the rest of the header, while the order-date row below is still
				// hidden.
				try {
					if (productList.size() == 1) {
						OrderInfo.ProductBean productbean = productList.get(0);

						final String product_url = productbean.getImg1X1();
						String quantity = productbean.getQuantity();

						lepay_cashier_one_orderinfo.setVisibility(View.VISIBLE);
						ThreadUtil.exec(new Runnable() {

							@Override
							public void run() {
								BitmapUtils.loadBitmap(NetworkManager.getInstance(acitivity),
										acitivity, product_url, 43, 43,
										lepay_cashier_one_imgeview);
							}
						});

						lepay_cashier_product_name
								.setText(TextUtils.isEmpty(productbean
										.getName()) ? "" : productbean
										.getName());
						lepay_cashier_product_desc
								.setText(TextUtils.isEmpty(productbean
										.getDesc()) ? "" : productbean
										.getDesc());

						Integer count = Integer.parseInt(quantity);
						// Quantity badge rule: below 2 it is hidden, from 2 to 99 it reads "x"
						// plus the count, and above 99 it reads "x…". For example, "3" gives "x3"
						// and "150" gives "x…".
						if (count < 2) {
							lepay_cashier_one_product_count
									.setVisibility(View.GONE);
						} else {
							String string = "";
							if (count > 99) {
								string = "…";
							} else {
								string = count + "";
							}
							lepay_cashier_one_product_count
									.setVisibility(View.VISIBLE);
							lepay_cashier_one_product_count.setText("x"
									+ string);
						}
					} else {
						int total_product_count = 0;
						Boolean hasImgUrl = false;

						// Products without an image URL are skipped entirely, so they add no row
						// and nothing to the total. For example, quantities "2" and "1" with
						// images, plus "5" without one, give badges "x2" and hidden, and a total
						// of 3.
						for (int i = 0; i < productList.size(); i++) {
							OrderInfo.ProductBean productbean = productList.get(i);
							final String product_url = productbean.getImg1X1();
							String quantity = productbean.getQuantity();
							if (!TextUtils.isEmpty(product_url)) {
								hasImgUrl = true;
								View view_item = mLayoutInflater.inflate(
										ResourceUtil.getLayoutResource(
												acitivity,
												"lepay_cashier_more_listitem"),
										lepay_cashier_more_list, false);
								final ImageView lepay_cashier_more_listitem_imgeview = (ImageView) view_item
										.findViewById(ResourceUtil
												.getIdResource(
														acitivity,
														"lepay_cashier_more_listitem_imgeview"));
								ThreadUtil.exec(new Runnable() {

									@Override
									public void run() {
										BitmapUtils
												.loadBitmap(
														NetworkManager.getInstance(acitivity),
														acitivity,
														product_url,
														43,
														43,
														lepay_cashier_more_listitem_imgeview);

									}
								});
								TextView lepay_cashier_more_listitem_product_count = (TextView) view_item
										.findViewById(ResourceUtil
												.getIdResource(
														acitivity,
														"lepay_cashier_more_listitem_product_count"));
								Integer count = Integer.parseInt(quantity);
								total_product_count += count;
								if (count < 2) {
									lepay_cashier_more_listitem_product_count
											.setVisibility(View.GONE);
								} else {
									String string = "";
									if (count > 99) {
										string = "…";
									} else {
										string = count + "";
									}
									lepay_cashier_more_listitem_product_count
											.setVisibility(View.VISIBLE);
									lepay_cashier_more_listitem_product_count
											.setText("x" + string);
								}

								lepay_cashier_more_list.addView(view_item);
							}

						}
						if (hasImgUrl) {
							lepay_cashier_more_orderinfo
									.setVisibility(View.VISIBLE);
							// The total count is passed as a string argument into the
							// "lepay_tip_count_ru" format string.
							lepay_cashier_all_product_count
									.setText(getString(
											ResourceUtil.getStringResource(
													acitivity,
													"lepay_tip_count_ru"),
											total_product_count + ""));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				findViewById(
						ResourceUtil.getIdResource(acitivity, "ll_order_date"))
						.setVisibility(View.GONE);
				findViewById(
						ResourceUtil.getIdResource(acitivity, "view_line_tip"))
						.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Works out the pay URL for the chosen channel kind and validates its input. It splits the URL
	 * into an endpoint and a query string and posts the query string with the loading dialog
	 * shown. The reply then decides between opening the payment page, showing the already-paid
	 * dialog, or a toast.
	 */
	private void channelPay(final Channel channel, int pay_type_position) {
		String pay_url = "";
		String phoneNumber = "";
		switch (pay_type_position) {
		case 0:// paypal
			pay_url = channel.getUrl();
			break;
		case 1:// yandex
			// A "YANDEX" payment needs a sub-item chosen first; the URL then comes from that
			// payment, not from the channel.
			if (yandexChoice == -1) {
				Toast.makeText(acitivity,
						getStringByLang("tv_ru_tip_choose_paytype"),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				pay_url = channel.getPayment().get(yandexChoice).getUrl();
			}
			break;
		case 2:// qiwi wallet
			pay_url = channel.getUrl();
			// The "QIWI_WALLET" phone must be non-empty and exactly 10 characters after trimming;
			// any other length stops here with the phone-error toast.
			phoneNumber = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(acitivity,
						getStringByLang("tv_ru_tip_phone_error"),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (phoneNumber.length() != 10) {
				Toast.makeText(acitivity,
						getStringByLang("tv_ru_tip_phone_error"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		default:
			Toast.makeText(acitivity,
					getStringByLang("tv_ru_tip_choose_paytype"),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(pay_url)) {
			Toast.makeText(acitivity,
					getStringByLang("tv_ru_network_error"), Toast.LENGTH_SHORT)
					.show();
		} else {
			// The URL must contain exactly one "?": for example, "base?a=1&b=2" gives endpoint
			// "base" and body "a=1&b=2". No "?", or more than one, falls through to the
			// network-error toast without posting.
			String[] params = pay_url.split("\\?");
			if (params.length == 2) {
				LePayAgnesManger.getInstance().addClick_version_pay(
						"1.2", "3", "下一步",
						channel.getPayType(), channel.getName());

				final String url = params[0];
				final StringBuilder sb = new StringBuilder(params[1]);
				if (pay_type_position == 2) {
					// Appends the phone with a "7" in front of it, for example "0123456789" is
					// sent as "&phoneNumber=70123456789".
					sb.append("&phoneNumber=").append("7").append(phoneNumber);
				}
				if (mLoadingDialog != null) {
					mLoadingDialog.roll();
					mLoadingDialog.show();
				} else {
					mLoadingDialog = new MProgressDialog(acitivity);
					mLoadingDialog.roll();
					mLoadingDialog.show();
				}
				// Runs the post on a background thread and handles the reply on the UI thread; an
				// IOException is printed and turns into a null result, which shows the
				// network-error toast.
				ThreadUtil.execUi(new AsyncTask<Void, Void, String>() {

					@Override
					protected String doInBackground(Void... params) {
						String result = null;
						try {
							result = mNetworkManager.commonPost(acitivity, url,
									sb.toString(), "utf-8");
						} catch (IOException e) {
							e.printStackTrace();
						}
						return result;
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						mLoadingDialog.dismiss();
						if (TextUtils.isEmpty(result)) {
							Toast.makeText(acitivity,
									getStringByLang("tv_ru_network_error"),
									Toast.LENGTH_SHORT).show();
						} else {

							try {
								int code = JsonUtils.getData(result,
										Integer.class, "code");
								String msg = JsonUtils.getData(result,
										String.class, "msg");
								// Reply handling: code 0 opens the payment page at data.postUrl,
								// code 20002 shows the PAYED dialog with the server's msg, and any
								// other code shows msg or a try-again toast. A parsing exception
								// is printed and leaves the screen unchanged.
								if (code == 0) {
									String h5Url = JsonUtils.getData(result,
											String.class, "data", "postUrl");
									goToH5(channel, h5Url);
								} else if (code == 20002) {// 已支付

									showStatusDialog(
											ELePayState.PAYED,
											getStringByLang("tv_ru_payment_success"),
											TextUtils.isEmpty(msg) ? getStringByLang("tv_ru_network_error")
													: msg,
											getStringByLang("tv_ru_btn_ok"));

								} else {
									Toast.makeText(
											acitivity,
											TextUtils.isEmpty(msg) ? getStringByLang("tv_ru_tip_try_again")
													: msg, Toast.LENGTH_SHORT)
											.show();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, new Void[0]);

			} else {
				Toast.makeText(acitivity,
						getStringByLang("tv_ru_network_error"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Opens AbroadPayActivity at the returned post URL, forwarding the original JSON string,
	 * config, context key and channel; its outcome comes back through onActivityResult.
	 */
	private void goToH5(Channel channel, String h5Url) {
		Intent intent = new Intent(acitivity, AbroadPayActivity.class);
		intent.putExtra(RUCashierFragment.titleTAG,
				getString(ResourceUtil.getStringResource(acitivity,
						"tv_lepay_title")));
		intent.putExtra(TAG_DATA, data);
		intent.putExtra(TAG_CONFIG, config);
		intent.putExtra("lepay_context", contextKey);
		intent.putExtra("TAG_CHANNEL", channel);
		intent.putExtra("TAG_POSTURL", h5Url);
		intent.putExtra("TAG_LOOP", true);
		startActivityForResult(intent, 6);

	}

	public static final String titleTAG = "titleTAG";

	/**
	 * Holds the subviews of one channel row, looked up by resource name through ResourceUtil
	 * because this code addresses resources by name rather than by generated IDs.
	 */
	private class ViewHolder {
		LinearLayout ll_item_paytype;
		ImageView iv_icon;
		TextView tv_cardname;
		CheckBox cb_item;
		LinearLayout ll_paypal;
		ImageView iv_paypal;
		TextView tv_quickpay;
		RelativeLayout rl_more;// 更多
		RelativeLayout rl_qw_wallet;// qiwi wallet
		ImageView iv_qw_password;
		EditText et_qw_phone;
		LinearLayout ll_yandex;// yandex
		View view_line;

		public ViewHolder(View view) {
			ll_item_paytype = (LinearLayout) view
					.findViewById(ResourceUtil.getIdResource(acitivity,
							"ll_item_paytype"));
			iv_icon = (ImageView) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_icon"));
			tv_cardname = (TextView) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "tv_cardname"));
			cb_item = (CheckBox) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "cb_item"));
			ll_paypal = (LinearLayout) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "ll_paypal"));
			iv_paypal = (ImageView) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_paypal"));
			tv_quickpay = (TextView) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "tv_quickpay"));
			rl_more = (RelativeLayout) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "rl_more"));
			rl_qw_wallet = (RelativeLayout) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "rl_qw_wallet"));
			iv_qw_password = (ImageView) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "iv_qw_password"));
			et_qw_phone = (EditText) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "et_qw_phone"));

			ll_yandex = (LinearLayout) view.findViewById(ResourceUtil
					.getIdResource(acitivity, "ll_yandex"));
			view_line = view.findViewById(ResourceUtil.getIdResource(acitivity,
					"view_line"));
		}
	}

	/**
	 * 获取对应语言字符 eg.中文简体-->支付成功
	 */
	private String getStringByLang(String id) {
		return getString(ResourceUtil.getStringResource(acitivity, id));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LOG.logE("Fragment onActivityResult");
		// Only resultCode is checked, not requestCode; 16 takes the price extra as the total and
		// shows the OK dialog, and 17 shows the failure dialog with a retry hint.
		if (resultCode == 16) {// 支付成功
			totalPrice = data.getStringExtra("price");
			showStatusDialog(ELePayState.OK,
					getStringByLang("tv_ru_tip_payment_success"),
					getStringByLang("tv_ru_network_error"),
					getStringByLang("tv_ru_btn_ok"));
		} else if (resultCode == 17) {// 重试
			showStatusDialog(ELePayState.FAILT,
					getStringByLang("tv_ru_tip_payment_unsuccess"),
					getStringByLang("tv_ru_tip_retry"),
					getStringByLang("tv_ru_tip_retry"));
		} else if (resultCode == 20) {
			// For result 20 the order state is queried from the server. On success, with the
			// activity still alive, the total comes from the returned bundle's "price" (or the
			// order price if the bundle is null) and the OK dialog is shown. Any other outcome
			// shows the failure dialog.
			CardPayHelper cardPayHelper = new CardPayHelper(acitivity,
					contextKey);
			cardPayHelper.queryHwOrderState(orderInfo.getLepayOrderNo(),
					orderInfo.getBusinessId(), orderInfo.getMerchantOrderNo(),
					new TaskListener<Bundle>() {

						@Override
						public void onPreExcuete() {
						}

						@Override
						public void onFinish(TaskResult<Bundle> result) {
							if (result != null && result.isOk()
									&& !acitivity.isFinishing()) {

								Bundle result2 = result.getResult();
								String price = orderInfo.getPrice();
								if (result2 != null) {
									price = result2.getString("price");
								}
								totalPrice = price;

								showStatusDialog(
										ELePayState.OK,
										getStringByLang("tv_ru_tip_payment_success"),
										getStringByLang("tv_ru_network_error"),
										getStringByLang("tv_ru_btn_ok"));
							} else {

								showStatusDialog(
										ELePayState.FAILT,
										getStringByLang("tv_ru_tip_payment_unsuccess"),
										getStringByLang("tv_ru_tip_retry"),
										getStringByLang("tv_ru_tip_retry"));
							}
						}
					});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows the payment outcome, or skips the dialog when config.hasShowPaySuccess is false and
	 * the state is OK or PAYED. In that case it goes straight to acitivity.hasShowPaySuccess,
	 * passing totalPrice when tax is calculated and the order price otherwise. The same price rule
	 * applies when the dialog's button or close action hands off later.
	 */
	private void showStatusDialog(final ELePayState ePayStatus, String content,
			String tips, String btn_message) {
		if (!config.hasShowPaySuccess
				&& (ePayStatus == ELePayState.OK || ePayStatus == ELePayState.PAYED)) {
			if (orderInfo != null && orderInfo.isNeedCalcTax()) {
				acitivity.hasShowPaySuccess(contextKey, ePayStatus, totalPrice,
						false);
			} else {
				acitivity.hasShowPaySuccess(contextKey, ePayStatus,
						orderInfo.getPrice(), false);
			}
			return;
		}

		String price = orderInfo.getPrice();
		View contentView = View.inflate(acitivity,
				ResourceUtil.getLayoutResource(acitivity, "lepay_pay_status"),
				null);
		ImageView lepay_state_icon = (ImageView) contentView
				.findViewById(ResourceUtil.getIdResource(acitivity,
						"lepay_state_icon"));
		TextView lepay_tv_state = (TextView) contentView
				.findViewById(ResourceUtil.getIdResource(acitivity,
						"lepay_tv_state"));
		TextView lepay_tv_stateDes = (TextView) contentView
				.findViewById(ResourceUtil.getIdResource(acitivity,
						"lepay_tv_stateDes"));
		TextView lepay_tv_tax = (TextView) contentView
				.findViewById(ResourceUtil.getIdResource(acitivity,
						"lepay_tv_tax"));
		TextView lepay_tv_ok = (TextView) contentView
				.findViewById(ResourceUtil.getIdResource(acitivity,
						"lepay_tv_ok"));

		lepay_tv_state.setText(content);
		lepay_tv_stateDes.setText(tips);
		lepay_tv_ok.setText(btn_message);

		// The tax breakdown line stays visible only for orders that need tax calculation.
		if (orderInfo == null || !orderInfo.isNeedCalcTax()) {
			lepay_tv_tax.setVisibility(View.GONE);
		}

		switch (ePayStatus) {
		case OK:
			// Normalizes the total to two decimals, for example "12.5" becomes "12.50"; if parsing
			// fails the exception is printed and totalPrice is left as it was.
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			try {
				totalPrice = decimalFormat
						.format(Float.valueOf(totalPrice.trim()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (orderInfo != null && orderInfo.isNeedCalcTax()) {
				SpannableStringBuilder ss = StringUtil.textSpan1(acitivity,
						getStringByLang("tv_ru_price_total"),
						(TextUtils.isEmpty(orderInfo.getCurrency()) ? ""
								: orderInfo.getCurrency()) + totalPrice,
						"c555555", null);
				Typeface typeFace = Typeface.createFromAsset(
						acitivity.getAssets(), "fonts/Robotoregular.ttf");
				lepay_tv_stateDes.setTypeface(typeFace);
				lepay_tv_stateDes.setText(ss);

				String currency = TextUtils.isEmpty(orderInfo.getCurrency()) ? ""
						: orderInfo.getCurrency();
				StringBuilder sb = new StringBuilder("");
				// Tax is the normalized total minus the order price. For example, total "12.50"
				// and price "10" with currency "X" give "X10.00 + X2.50(tax)".
				float tax = Float.valueOf(totalPrice.trim())
						- Float.valueOf(price.trim());
				sb.append(currency
						+ decimalFormat.format(Float.valueOf(price.trim()))
						+ " + " + currency + decimalFormat.format(tax)
						+ "(tax)");
				lepay_tv_tax.setTypeface(typeFace);
				lepay_tv_tax.setText(sb.toString());

			} else {
				// Without tax the summary shows the order price after the currency and a space,
				// for example "X 10", rather than totalPrice.
				SpannableStringBuilder ss = StringUtil
						.textSpan1(
								acitivity,
								getStringByLang("tv_ru_price_total"),
								(TextUtils.isEmpty(orderInfo.getCurrency()) ? ""
										: orderInfo.getCurrency())
										+ " "
										+ orderInfo.getPrice(), "c555555", null);
				Typeface typeFace = Typeface.createFromAsset(
						acitivity.getAssets(), "fonts/Robotoregular.ttf");
				lepay_tv_stateDes.setTypeface(typeFace);
				lepay_tv_stateDes.setText(ss);
			}

			lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_chenggong"));
			break;
		case CANCEL:// 取消
			lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_shibai"));
			break;
		case WAITTING:// 等待
			lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_shibai"));
			break;
		case FAILT:// 失败
			// On failure the description line is hidden, so only the headline and the button text
			// appear.
			lepay_tv_stateDes.setVisibility(View.GONE);
			lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_shibai"));
			break;
		case PAYED:// 已支付
			lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(
					acitivity, "lepay_icon_chenggong"));
			break;
		default:
			break;
		}

		final LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(
				acitivity);
		// Closing the dialog broadcasts the state first; for OK or PAYED it then hands the price
		// to the activity, the same way the button does.
		builder.setOnCloseListener(new LePayCustomDialog.Builder.OnCloseListener() {

			@Override
			public void onClick() {
				sendEStatus(ePayStatus);
				if (ePayStatus == ELePayState.OK
						|| ePayStatus == ELePayState.PAYED) {
					if (orderInfo != null && orderInfo.isNeedCalcTax()) {
						acitivity.hasShowPaySuccess(contextKey, ePayStatus,
								totalPrice, false);
					} else {
						acitivity.hasShowPaySuccess(contextKey, ePayStatus,
								price, false);
					}
				}
			}
		});

		builder.setContentView(contentView);
		final LePayCustomDialog paymentDialog = builder.create();
		lepay_tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK and PAYED dismiss the dialog and hand the price to the activity; FAILT only
				// dismisses it, leaving the user on the picker to try again.
				switch (ePayStatus) {
				case OK:// 支付成功
					paymentDialog.dismiss();
					if (orderInfo != null && orderInfo.isNeedCalcTax()) {
						acitivity.hasShowPaySuccess(contextKey, ePayStatus,
								totalPrice, false);
					} else {
						acitivity.hasShowPaySuccess(contextKey, ePayStatus,
								price, false);
					}
					break;
				case CANCEL:// 支付取消
					paymentDialog.dismiss();
				case FAILT:// 支付失败
					paymentDialog.dismiss();
					break;
				case WAITTING:// 支付等待
					paymentDialog.dismiss();
				case PAYED:
					paymentDialog.dismiss();
					if (orderInfo != null && orderInfo.isNeedCalcTax()) {
						acitivity.hasShowPaySuccess(contextKey, ePayStatus,
								totalPrice, false);
					} else {
						acitivity.hasShowPaySuccess(contextKey, ePayStatus,
								price, false);
					}
					break;
				default:
					break;
				}
			}
		});
		// Touches outside the dialog are ignored, so it ends only through its button or its close
		// action.
		paymentDialog.setCanceledOnTouchOutside(false);
		builder.getTv_Title().setVisibility(View.GONE);
		paymentDialog.show();
	}

	/**
	 * 发送支付结果
	 * 
	 * @param eStatus
	 */
	void sendEStatus(ELePayState eStatus) {
		Intent intent = new Intent();
		intent.setAction(eStatus.toString());
		acitivity.sendBroadcast(intent);
	}

	@Override
	public int getLayoutResourceId() {
		return ResourceUtil.getLayoutResource(acitivity,
				"lepay_fragment_ru_cashier");
	}

	@Override
	public void onResume() {
		super.onResume();

		LePayAgnesManger.getInstance().addAc("1.2",
				EventType.acStart);
	}

	@Override
	public void onPause() {
		super.onPause();

		LePayAgnesManger.getInstance().addAc("1.2",
				EventType.acEnd);
	}
}
