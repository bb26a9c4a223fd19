/*
 * Shows a payment's outcome in a bottom-anchored dialog and reports the user's choice to a
 * listener. onCreateDialog builds the window and binds the views first. onActivityCreated then
 * reads the arguments and fills in the texts, so views exist before initText touches them. The
 * main button dismisses and passes payResult, or a string-resource fallback, to paySuccess or
 * payFailt; the cancel button dismisses and calls cancel. When agens_upload is true,
 * LePayAgnesManger receives a "12.0" start/end pair and click events.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.utils.DisplayUtil;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.tracker2.enums.EventType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class HalfPayResultFragment extends DialogFragment implements View.OnClickListener {

	public static final String HALF_Pay_payResult = "payResult";

	public static final String HALF_Pay_payState = "payState";
	public static final String HALF_Pay_agens_upload = "agens_upload";
	private String payResult;
	/**
	 * Default used when the arguments carry no state, so a missing state renders the failure
	 * screen.
	 */
	private PayResultState payResultState = PayResultState.payFailt;

	private GifImageView lepay_gifImageView;
	private TextView lepay_halfpay_title;
	private TextView lepay_tv_cancel;
	private TextView lepay_tv_paysuccess;
	private TextView lepay_tv_rePay;
	private TextView lepay_tv_success_title;

	/**
	 * Gates every analytics call in this class; stays false unless the arguments set it.
	 */
	private boolean agens_upload = false;

	/**
	 * Plain field set through the setter and not stored in the bundle, so a recreated fragment has
	 * none; each callback site checks for null.
	 */
	private PayStateResultListener payResultListener;
	
	

	public PayStateResultListener getPayResultListener() {
		return payResultListener;
	}

	public void setPayResultListener(PayStateResultListener payResultListener) {
		this.payResultListener = payResultListener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateDialog, so it overrides the setCancelable(true) applied there; back
		// presses and outside taps no longer close the dialog, leaving only the two buttons.
		this.setCancelable(false);
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(HALF_Pay_payResult)) {
				payResult = bundle.getString(HALF_Pay_payResult);
			}
			if (bundle.containsKey(HALF_Pay_payState)) {
				payResultState = (PayResultState) bundle.getSerializable(HALF_Pay_payState);
			}

			if (bundle.containsKey(HALF_Pay_agens_upload)) {
				agens_upload = bundle.getBoolean(HALF_Pay_agens_upload);
			}

		}

		// Depends on init() having bound the views during onCreateDialog, which the lifecycle runs
		// before this method.
		initText();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LOG.logD("onDestroy()");
		// Closes the "12.0" event that payFailt opens.
		if (agens_upload) {
			LePayAgnesManger.getInstance().addAc("12.0", EventType.acEnd);
		}
		if (lepay_gifImageView != null) {
			lepay_gifImageView.clearAnimation();
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = setDialogWindow();
		init(dialog);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// The same button reads "OK" on success and "pay again" otherwise, as labelled by
		// initText.
		if (v == lepay_tv_rePay) {
			LOG.logD("payResultState: "+payResultState.toString());
			if (PayResultState.paySuccess.equals(payResultState)) {
				dismiss();
				if (payResultListener != null) {
					// An empty payResult sends the localized success text; otherwise payResult is
					// passed through unchanged.
					payResultListener.paySuccess(TextUtils.isEmpty(payResult) ? getString(ResourceUtil.getStringResource(getActivity(), "lepay_half_pay_paySuccess")) : payResult);
				}
			
			} else {
				dismiss();
				if (payResultListener != null) {
					payResultListener.payFailt(TextUtils.isEmpty(payResult) ? getString(ResourceUtil.getStringResource(getActivity(), "lepay_half_pay_payFailt")) : payResult);
				}

				// Click analytics use button id "7" here and "4" for cancel, keyed "12.1" and
				// "12.2".
				Map<String, String> extend = new HashMap<String, String>();
				extend.put("button_id", "7");
				extend.put("button_name", lepay_tv_rePay.getText().toString());

				if (agens_upload) {
					LePayAgnesManger.getInstance().addClick_payTypelist("12.1", extend);
				}
			}
		} else if (v == lepay_tv_cancel) {
			dismiss();
			if (payResultListener != null) {
				payResultListener.cancel();
			}

			Map<String, String> extend = new HashMap<String, String>();
			extend.put("button_id", "4");
			extend.put("button_name", lepay_tv_cancel.getText().toString());

			if (agens_upload) {
				LePayAgnesManger.getInstance().addClick_payTypelist("12.2", extend);
			}

		}

	}

	private Dialog setDialogWindow() {
		// Style and layout are looked up by resource name through ResourceUtil, not by R
		// constants.
		Dialog dialog = new Dialog(getActivity(), ResourceUtil.getStyleResource(getActivity(), "lepay_half_pay_Theme"));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResourceUtil.getLayoutResource(getActivity(), "lepay_half_payresult_fragment"));
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.getWindowManager().getDefaultDisplay().getHeight();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Bottom gravity, full width and a fixed dp height, converted to pixels, make the dialog a
		// half-screen sheet.
		attributes.gravity = Gravity.BOTTOM;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = DisplayUtil.dip2px(getActivity(), 363.6f);
		window.setAttributes(attributes);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Views are looked up in the dialog's content, not a fragment view, because onCreateView
	 * returns the default view.
	 */
	void init(Dialog rootView) {
		lepay_tv_success_title = (TextView) rootView.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_success_title"));
		lepay_gifImageView = (GifImageView) rootView.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_gifImageView"));
		lepay_tv_paysuccess = (TextView) rootView.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_paysuccess"));

		lepay_tv_rePay = (TextView) rootView.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_rePay"));
		lepay_tv_cancel = (TextView) rootView.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_cancel"));

		lepay_tv_rePay.setOnClickListener(this);
		lepay_tv_cancel.setOnClickListener(this);

	}

	/**
	 * Every state other than paySuccess, including paying, gets the failure icon, the re-pay label
	 * and a visible cancel button.
	 */
	void initText() {
		if (PayResultState.paySuccess.equals(payResultState)) {
			lepay_gifImageView.setImageResource(ResourceUtil.getDrawableResource(getActivity(), "succeed"));
			lepay_tv_rePay.setText(ResourceUtil.getStringResource(getActivity(), "lepay_half_pay_ok"));
			lepay_tv_cancel.setVisibility(View.GONE);
			paySuccess();

		} else {
			lepay_gifImageView.setImageResource(ResourceUtil.getDrawableResource(getActivity(), "failed"));
			lepay_tv_rePay.setText(ResourceUtil.getStringResource(getActivity(), "lepay_half_pay_rePay"));
			lepay_tv_cancel.setVisibility(View.VISIBLE);
			payFailt();
		}

		lepay_tv_cancel.setText(ResourceUtil.getStringResource(getActivity(), "lepay_half_pay_cancel"));

	}

	void paySuccess() {
		lepay_tv_success_title.setText(ResourceUtil.getStringResource(getActivity(), "lepay_half_pay_paySuccess"));
		if (!TextUtils.isEmpty(payResult)) {
			StringBuffer msg = new StringBuffer(getString(ResourceUtil.getStringResource(getActivity(), "lepay_half_pay_payMoney"))).append("\uffe5").append(payResult);
			lepay_tv_paysuccess.setText(msg.toString());
			lepay_tv_paysuccess.setVisibility(View.VISIBLE);
		} else {
			lepay_tv_paysuccess.setVisibility(View.GONE);
		}
	}

	/**
	 * Here payResult is treated as an error message, with the generic failure string as fallback.
	 */
	void payFailt() {
		lepay_tv_success_title.setText(ResourceUtil.getStringResource(getActivity(), "lepay_half_pay_payFailt"));
		if (!TextUtils.isEmpty(payResult)) {
			lepay_tv_paysuccess.setText(payResult);
		} else {
			lepay_tv_paysuccess.setText(ResourceUtil.getStringResource(getActivity(), "lepay_half_pay_payFailt"));
		}

		// Opens the "12.0" event that onDestroy ends. Each call to initText on this path sends
		// another start.
		if (agens_upload) {
			LePayAgnesManger.getInstance().addAc("12.0", EventType.acStart);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LOG.logD("onDestroyView()");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("HalfPayResultFragment", "onConfigurationChanged");
		Log.e("HalfPayResultFragment", "agens_upload: " + agens_upload);
		initText();
	}

	/**
	 * Serializable so it can travel in the arguments bundle under HALF_Pay_payState.
	 */
	public static enum PayResultState implements Serializable {
		paying, paySuccess, payFailt;
	}

	/**
	 * Receives exactly one callback per button press, after the dialog has been dismissed.
	 */
	public static interface PayStateResultListener {

		public void paySuccess(String result);

		public void payFailt(String result);

		public void cancel();

	}

}
