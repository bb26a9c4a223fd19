/*
 * Shows an error screen inside AbroadPayActivity with a hint, a tip and a retry button, all
 * labelled from a Chinese string array. getInstance packs the ETypeCY into the arguments. onCreate
 * casts the host activity and loads the array, so the host must be an AbroadPayActivity.
 * onCreateView then inflates the layout and wires the button. Tapping retry hands control back to
 * the host's refresh().
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.letv.lepaysdk.ETypeCY;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.utils.ResourceUtil;

public class AbroadNetErrorFragment extends Fragment {

	public static final String TAG_ETYPE = "TAG_ETYPE";
	private ETypeCY mETypeCY;

	AbroadPayActivity context;
	private String[] wordZH;

	/**
	 * Use this instead of the constructor, because onCreate reads the ETypeCY back from these
	 * arguments and getArguments() would otherwise be null.
	 */
	public static Fragment getInstance(ETypeCY eType) {
		Fragment fragment = new AbroadNetErrorFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(TAG_ETYPE, eType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (AbroadPayActivity) getActivity();
		mETypeCY = (ETypeCY) getArguments().getSerializable(TAG_ETYPE);
		wordZH = getResources().getStringArray(
				ResourceUtil.getArrayIdResouce(context, "boardCashierUI_ZH"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(ResourceUtil.getLayoutResource(context,
				"lepay_abroad_network_error_fragment"), container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		TextView textHint = (TextView) view.findViewById(ResourceUtil
				.getIdResource(context, "tv_text"));
		TextView tvHint = (TextView) view.findViewById(ResourceUtil
				.getIdResource(context, "tv_tip"));
		Button btRetry = (Button) view.findViewById(ResourceUtil.getIdResource(
				context, "btn_retry"));

		// Reads indices 9 to 11 of the array loaded in onCreate, so that array must hold at least
		// 12 entries or getStringByLang throws.
		textHint.setText(getStringByLang(9));
		tvHint.setText(getStringByLang(10));
		btRetry.setText(getStringByLang(11));

		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button does not reload anything itself; it calls the host activity's
				// refresh().
				context.refresh();
			}
		});
	}

	private String getStringByLang(int index) {
		return wordZH[index];
	}
}
