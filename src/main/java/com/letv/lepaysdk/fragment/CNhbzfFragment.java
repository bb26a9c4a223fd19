/*
 * Shows installment plans parsed from the pay mode's data as a list of rows, lets the user pick
 * one, and pays for the chosen plan through Alipay. onActivityCreated fixes the call order: the
 * list is parsed first, then rows are built and row 0 is preselected, then the Alipay object is
 * created before its callback is attached. The selected row index is shared through the tag on the
 * next button, which the row clicks write and both initText and the next-button click read. Paying
 * runs a network request through ThreadUtil, and the result either launches Alipay or shows an
 * error.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.model.HBZfInfo;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ThreadUtil.IThreadTask;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.tracker2.enums.EventType;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class CNhbzfFragment extends BaseFragment {

    private LePayActionBar mActionBar;

    private LinearLayout lepay_hbfq_list;
    private TextView lepay_cashier_moeny;
    private TextView lepay_cashier_next;
	private ProgressBar progressBar;
	private RelativeLayout rl_leypay_ok;
	/**
	 * Plan list from checkData; each index here is also the tag on its row view and the value
	 * stored on the next button when that row is chosen.
	 */
	private List<HBZfInfo> hbZfInfos;

	/**
	 * Created in initPayType; payCallBacks and alipayWxPay both dereference it, so initPayType
	 * must run first.
	 */
	private AliPay mAliPay;

	private CardPayHelper cardPayHelper;

	/**
	 * Fee line, hidden whenever the chosen plan's rate parses to zero.
	 */
	private TextView lepay_tv_sxf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return ResourceUtil.getLayoutResource(getActivity(), "lepay_fragment_hbzf");
    }

    @Override
    public void initView() {
        super.initView();
        mActionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_actionbar"));
        mActionBar.setLeftButtonVisable(View.VISIBLE);
		lepay_hbfq_list = (LinearLayout) findViewById(ResourceUtil.getIdResource(context, "lepay_hbfq_list"));
		lepay_cashier_moeny = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_moeny"));
		lepay_cashier_next = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_pay_ok"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getIdResource(context, "progress"));
		rl_leypay_ok = (RelativeLayout) findViewById(ResourceUtil.getIdResource(context, "rl_leypay_ok"));
		lepay_tv_sxf = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_tv_sxf"));
	}

	/**
	 * Must run before createViews and initText, because both index into hbZfInfos.
	 */
	void checkData() {
		hbZfInfos = HBZfInfo.fromJsonObject(paymodes.getData());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: createViews sets tag 0 on the next button, which initText then reads to
		// fill in the amount and fee for the preselected row.
		checkData();
		createViews();
		initPayType();
		initText();
		payCallBacks();
		setlistener();

	}

	@Override
	public void reInitSkin() {
		super.reInitSkin();
	}

	void initText() {
		mActionBar.setTitle(getString(ResourceUtil.getStringResource(context, "lepay_hb_payment_title")));
		lepay_cashier_next.setText(ResourceUtil.getStringResource(context, "lepay_activity_btn_next"));
		// Null only when createViews added no rows, so an empty plan list leaves the amount and
		// fee untouched.
		Object cIndex = lepay_cashier_next.getTag();
		if (cIndex != null) {
			// The tag holds a boxed Integer; it is turned back into an int by way of its string
			// form.
			int ci = Integer.valueOf(String.valueOf(cIndex));
			HBZfInfo cInfo = hbZfInfos.get(ci);
			mTradeInfo.getPrice();
			String sum = cInfo.getSum();
			lepay_cashier_moeny.setText(TextUtils.isEmpty(sum) ? "0" : sum);
			if (Float.valueOf(cInfo.getRateAccount()) == 0) {
				lepay_tv_sxf.setVisibility(View.GONE);
			} else {
				lepay_tv_sxf.setVisibility(View.VISIBLE);
				DecimalFormat df = new DecimalFormat(".00");
				// Fee is rate times period count, formatted with two decimals; for example, rate
				// "1.5" and num "6" give 9.0, shown as "9.00".
				lepay_tv_sxf.setText(getString(ResourceUtil.getStringResource(context, "lepay_hb_fq_description"), df.format(Double.valueOf(cInfo.getRateAccount())*Integer.valueOf(cInfo.getNum()))));
			}
		}

	}

	private void setlistener() {
		mActionBar.setLeftButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports a cancel state for this contextKey to LePay before closing the hosting
				// activity.
				LePay.getInstance(getActivity()).finishPay(contextKey, ELePayState.CANCEL, "用户取消");
				getActivity().finish();
			}
		});
		mActionBar.setRightButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		lepay_cashier_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Object cIndex = v.getTag();
				// The tag stays null only if no row was ever added or selected.
				if (cIndex == null) {
					Toast.makeText(context, "请选择支付类型", Toast.LENGTH_SHORT).show();
				} else {
					// A direct cast works because setTag was given an int, which was stored as an
					// Integer.
					int ci = (Integer) cIndex;
					HBZfInfo cInfo = hbZfInfos.get(ci);
					String lepay_order_no = mTradeInfo.getLepay_order_no();
					String merchant_business_id = mTradeInfo.getMerchant_business_id();
					// The request needs both order fields, so an empty value stops here with a
					// toast.
					if (TextUtils.isEmpty(lepay_order_no) || TextUtils.isEmpty(merchant_business_id)) {
						ToastUtils.makeText(context, "参数为空");
					} else {
						// Logs the click with the button text and the chosen period count before
						// the payment request starts.
						LePayAgnesManger.getInstance().addClick_version_4("1", lepay_cashier_next.getText().toString(), cInfo.getNum());
						alipayWxPay(lepay_order_no, merchant_business_id, cInfo.getNum(), cInfo.getSeller_percent());
					}
					
				}
			}
		});
		
		View tv_more = findViewById(ResourceUtil.getIdResource(context, "tv_more"));
		tv_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 去查看更多
				Intent intent = new Intent(context, ProtocolActivity.class);
				// Opens ProtocolActivity with a title and a page address passed as extras.
				intent.putExtra("title", "花呗支付协议");
				intent.putExtra("key_url", "https://ds.alipay.com/fd-iiiblm8p/m-index.html");
				startActivity(intent);
			}
		});
		
	}

	private void createViews() {
		// Kept final so each row's click listener can loop over every row.
		final int size = hbZfInfos.size();
		for (int i = 0; i < size; i++) {
			final HBZfInfo hbZfInfo = hbZfInfos.get(i);
			View itemView = mLayoutInflater.inflate(ResourceUtil.getLayoutResource(context, "lepay_fragment_hbzf_item"), lepay_hbfq_list, false);

			TextView lepay_hbfq_count = (TextView) itemView.findViewById(ResourceUtil.getIdResource(context, "lepay_hbfq_count"));
			TextView lepay_tv_hbfq_price = (TextView) itemView.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_hbfq_price"));
			TextView lepay_tv_hbfq_num = (TextView) itemView.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_hbfq_num"));
			TextView lepay_tv_hbfq_total = (TextView) itemView.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_hbfq_total"));
			TextView tv_tip_money = (TextView) itemView.findViewById(ResourceUtil.getIdResource(context, "tv_tip_money"));
			TextView lepay_tv_hbfq_decription = (TextView) itemView.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_hbfq_decription"));
			CheckBox lepay_cb_hbfq = (CheckBox) itemView.findViewById(ResourceUtil.getIdResource(context, "lepay_cb_hbfq"));
			lepay_cb_hbfq.setChecked(false);
			setCheckBoxBG(skinMaps.get("checkedBoxImg"), null);

			// Rows are found later with findViewWithTag(index). The checkbox gets a Boolean tag,
			// which never equals an Integer index, so only the row itself matches.
			itemView.setTag(i);
			lepay_cb_hbfq.setTag(false);
			itemView.setVisibility(View.VISIBLE);
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stores the tapped index on the next button, then walks every row. It checks
					// and skins only the tapped row's box, resets the others to the unchecked
					// drawable, and refreshes the amount and fee for this row's plan.
					int cIndex = (Integer) v.getTag();
					lepay_cashier_next.setTag(cIndex);
					for (int index = 0; index < size; index++) {
						View itemRow = lepay_hbfq_list.findViewWithTag(index);
						CheckBox child = (CheckBox) itemRow.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_cb_hbfq"));
						if (index == cIndex) {
							child.setChecked(true);
							setCheckBoxBG(skinMaps.get("checkedBoxImg"), child);
						} else {
							child.setChecked(false);
							child.setBackgroundResource(ResourceUtil.getDrawableResource(context, "lepay_checkbox_unchecked"));
						}

					}
					lepay_cashier_moeny.setText(hbZfInfo.getSum());
					if (Float.valueOf(hbZfInfo.getRateAccount()) == 0) {
						lepay_tv_sxf.setVisibility(View.GONE);
					} else {
						lepay_tv_sxf.setVisibility(View.VISIBLE);
						DecimalFormat df = new DecimalFormat(".00");
						lepay_tv_sxf.setText(getString(ResourceUtil.getStringResource(context, "lepay_hb_fq_description"), df.format(Double.valueOf(hbZfInfo.getRateAccount())*Integer.valueOf(hbZfInfo.getNum()))));
					}

				}
			});
			// The period count fills two views, and only when it is non-empty; otherwise both keep
			// their layout text.
			if (!TextUtils.isEmpty(hbZfInfo.getNum())) {
				lepay_hbfq_count.setText(hbZfInfo.getNum());
				lepay_tv_hbfq_num.setText(hbZfInfo.getNum());
			}
			lepay_tv_hbfq_price.setText(hbZfInfo.getAccount());
			if (TextUtils.isEmpty(hbZfInfo.getDesc())) {
				tv_tip_money.setVisibility(View.GONE);
			} else {
				tv_tip_money.setText(hbZfInfo.getDesc());
			}
			lepay_tv_hbfq_total.setText(getString(ResourceUtil.getStringResource(context, "lepay_hb_fq_total"), TextUtils.isEmpty(hbZfInfo.getSum()) ? "0" : hbZfInfo.getSum()));
			// The per-period rate line is shown only when the rate is non-zero.
			if (Float.valueOf(hbZfInfo.getRateAccount()) != 0) {
				lepay_tv_hbfq_decription.setText(getString(ResourceUtil.getStringResource(context, "lepay_hbfq_description"), TextUtils.isEmpty(hbZfInfo.getRateAccount()) ? "0" : hbZfInfo.getRateAccount()));
			} else {
				lepay_tv_hbfq_decription.setVisibility(View.GONE);
			}
			lepay_hbfq_list.addView(itemView);

		}
		// Preselects the first plan so that Next works without a tap. Its amount and fee text are
		// filled later by initText.
		if (lepay_hbfq_list.getChildCount() > 0) {
			View itemView = lepay_hbfq_list.getChildAt(0);
			CheckBox lepay_cb_hbfq = (CheckBox) itemView.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_cb_hbfq"));
			lepay_cb_hbfq.setChecked(true);
			setCheckBoxBG(skinMaps.get("checkedBoxImg"), lepay_cb_hbfq);
			lepay_cashier_next.setTag(0);
		}
		lepay_hbfq_list.invalidate();
	}

	/**
	 * Loads the skin image off the calling thread and applies it to v at 20 by 20.
	 */
	void setCheckBoxBG(final String img, final View v) {

		ThreadUtil.exec(new Runnable() {

			@Override
			public void run() {
				BitmapUtils.loadBitmapTB(mNetworkManager, context, img, 20, 20, v);
			}
		});
	}

	private void initPayType() {
		mAliPay = new AliPay();
		cardPayHelper = new CardPayHelper(context, contextKey);
	}

	private void alipayWxPay(final String lepay_order_no, final String merchant_business_id, final String num, final String seller_percent) {
		// The msg field is shared by the two callbacks. didCommand replaces it with the result of
		// createHbzfPay, or, on LePaySDKException, marks it with arg1 -1 and a stored error
		// message; the main-thread callback then branches on arg1.
		ThreadUtil.execUi(new IThreadTask() {
			Message msg = new Message();

			@Override
			public void didCommandFinishInvokeMainThread() {
				// do ui
				if (msg.arg1 == 0) {
					// With arg1 0, a null obj means the server sent an error text. Otherwise the
					// "content" value is URL-decoded into the form that Alipay receives.
					JSONObject jsonObject = (JSONObject) msg.obj;
					if (jsonObject == null) {
						String errormsg = msg.getData().getString(Result.ResultConstant.errormsg);
						ToastUtils.makeText(context, errormsg);
						progressBar.setVisibility(View.GONE);
					} else {
						String url = jsonObject.optString("content");
						// The one-argument URLDecoder.decode uses the platform default charset.
						String form = URLDecoder.decode(url);
						mAliPay.pay(getActivity(), form);
					}

				} else if (msg.arg1 == 1) {
					progressBar.setVisibility(View.GONE);
					String errormsg = msg.getData().getString(Result.ResultConstant.errormsg);
					ToastUtils.makeText(context, errormsg);
				} else {
					progressBar.setVisibility(View.GONE);
					ToastUtils.makeText(context, "网络异常");
				}
			}

			@Override
			public void didCommand() {
				// to bg
				try {
					// The channel comes from the current pay mode; the period count and seller
					// percent come from the chosen plan.
					msg = mNetworkManager.createHbzfPay(paymodes.getChannel_id(), lepay_order_no, merchant_business_id, num, seller_percent);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(Result.ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}

			}
		});
	}

	private void payCallBacks() {
		// 设置支付宝回调
		mAliPay.setAliPayCallback(new AliPayCallback() {

			@Override
			public void aliPayCalledBack(String resultString) {
				LOG.logI("支付宝" + resultString);
				// Every Alipay result re-enables the next button and hides the progress bar before
				// the status is examined.
				lepay_cashier_next.setClickable(true);
				progressBar.setVisibility(View.GONE);
				AliPayResult paymentResult = new AliPayResult(getActivity(), resultString);
				String resultStatus = paymentResult.getStaus();
				// Status "9000" reports OK with the trade price, and "4000" only shows an install
				// prompt with no status report. Any other status reports a failure carrying
				// Alipay's result text.
				if (TextUtils.equals(resultStatus, "9000")) {
					cardPayHelper.showPayStatus(contextKey, ELePayState.OK, mTradeInfo.getPrice());// 支付成功通知
				} else if (TextUtils.equals(resultStatus, "4000")) {
					ToastUtils.makeText(context, "支付宝钱包未安装，请下载安装！");
				} else {
					String result = paymentResult.getResult();
					cardPayHelper.showPayStatus(contextKey, ELePayState.FAILT, result);
				}
			}
		});

	}
    @Override
    public void onResume() {
        super.onResume();
        LOG.logD("onResume()");
        // Pairs with the acEnd event in onPause, so each visible period is logged as one start and
        // end.
        LePayAgnesManger.getInstance().addAc("4.0", EventType.acStart);
    }

    @Override
    public void onPause() {
        super.onPause();
        LOG.logD("onPause()");
        LePayAgnesManger.getInstance().addAc("4.0", EventType.acEnd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the back-to-home click event depends on the user id; the log line is written either
        // way.
        String userId = mTradeInfo.getUserId();
        LOG.logD("onDestroy() userId: " + userId);
        if (!TextUtils.isEmpty(userId)) {// 有信息的返回首页才上报
            LePayAgnesManger.getInstance().addClick_version("4.0", "6", "返回", null);
        }

    }
}
