/*
 * A pop-up activity that offers sport VIP packages. On create it registers a login receiver and
 * requests the package list. The list is sorted by days and shown with a single selected item.
 * Each resume, and each login broadcast while logged in, sends a VIP info request. Once that
 * reports the user as a sport VIP, the activity finishes with RESULT_OK. A cancel click, or a
 * failed or null VIP info result, closes it with no result set.
 */
package com.ralreren.glivesports.member.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.VipInfoEntity;
import com.ralreren.glivesports.member.adapter.VipPackAdapter;
import com.ralreren.glivesports.member.entity.MemberPackageEntity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出的赛事VIP支付窗口
 */
public class RalreRenVipPackActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Bundle key under which the selected pack index survives activity recreation.
	 */
	private static final String PACK_SELECTED = "pack_selected";
	private static final int REQUESTCODE_GET_VIP_PACK_LIST = 1;
	private static final int REQUESTCODE_GET_VIP_INFO = 2;
	private ListView mListViewPack;
	private TextView mTxtCancel, mTxtPay, mTxtMorePack, mTxtProtocol;
	private View mViewFooter, mViewContent, mViewEmpty;
	private List<MemberPackageEntity> mPacks;
	/**
	 * Index into mPacks of the selected pack. It may be restored before the list arrives;
	 * fillPackData applies whatever value it holds when the list is loaded.
	 */
	private int mCurSelectPack = 0;
	/**
	 * Created with the activity so that onDestroy always has the same instance to unregister.
	 */
	private UserLoginReceiver mUserLoginReceiver = new UserLoginReceiver();
	VipPackAdapter mPackAdapter;
	boolean hasStartPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_pack_dialog);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralreren.glivesports.login.status");
		// Registered before any request, so a login made from this dialog triggers a fresh VIP
		// check through the receiver.
		registerReceiver(mUserLoginReceiver, intentFilter);
		initView();
		requestVipPackList();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The index is saved only once views are bound, since it has no meaning before initView
		// ran.
		if (mListViewPack != null) {
			outState.putInt(PACK_SELECTED, mCurSelectPack);
			LogUtil.d("vippack", "onSaveInstanceState " + mCurSelectPack);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mCurSelectPack = savedInstanceState.getInt(PACK_SELECTED, 0);
		LogUtil.d("vippack", "onRestoreInstanceState " + mCurSelectPack);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mUserLoginReceiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so the failure is logged instead of crashing during teardown.
			try {
				unregisterReceiver(mUserLoginReceiver);
			} catch (Exception e) {
				LogUtil.e("LoginReceiver unregisterReceiver false   ",
						e.toString());
			}
		}
	}

	private void initView() {
		mListViewPack = (ListView) findViewById(R.id.list_pack);
		mTxtCancel = (TextView) findViewById(R.id.txt_cancel);
		mTxtPay = (TextView) findViewById(R.id.txt_pay);

		// Inflated with no parent and added as the list footer, so the more-packs and protocol
		// links scroll below the packages. It is added in initView, before any adapter is set.
		mViewFooter = LayoutInflater.from(this).inflate(
				R.layout.vip_pack_list_footer, null);
		mTxtMorePack = (TextView) mViewFooter.findViewById(R.id.txt_more_pack);
		mTxtProtocol = (TextView) mViewFooter.findViewById(R.id.txt_protocol);
		mListViewPack.addFooterView(mViewFooter);
		mTxtCancel.setOnClickListener(this);
		mTxtPay.setOnClickListener(this);
		mTxtMorePack.setOnClickListener(this);
		mTxtProtocol.setOnClickListener(this);

		mViewContent = findViewById(R.id.layout_content);
		mViewEmpty = findViewById(R.id.network_unconnected_reminder);
		// The retry button on the network error view simply repeats the package list request.
		mViewEmpty.findViewById(R.id.btn_network_refresh).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestVipPackList();
					}
				});
	}

	/**
	 * Builds a new adapter on every successful list response. Item clicks move the selected flag
	 * and then refresh the adapter. The final call reapplies the saved index; if that index is out
	 * of range for the new list, it is ignored and no flag changes.
	 */
	private void fillPackData() {
		mPackAdapter = new VipPackAdapter(this, mPacks);
		mListViewPack.setAdapter(mPackAdapter);
		mListViewPack.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setPacksSelected(position);
				mPackAdapter.notifyDataSetChanged();
			}
		});
		setPacksSelected(mCurSelectPack);
	}

	/**
	 * Shows the progress dialog; the response comes back through success or mistake with request
	 * code 1, and both paths close the dialog.
	 */
	final void requestVipPackList() {
		showProgressDialog();
		this.getNewTaskBuilder()
				.setPath(Constants.LeUrls.URL_GET_MEMBER_PACKAGES)
				.setRequestCode(REQUESTCODE_GET_VIP_PACK_LIST)
				.setMethod(FProtocol.HttpMethod.GET).build().execute();
	}

	@Override
	public void success(int requestCode, String response) {
		super.success(requestCode, response);
		closeProgressDialog();
		switch (requestCode) {
		case REQUESTCODE_GET_VIP_PACK_LIST:
			if (TextUtils.isEmpty(response)) {
			} else {
				// sortData returns null for an empty list, in which case setPacksSelected leaves
				// all selection untouched.
				mPacks = sortData(Dao.getMemberPackages(response));
				showView(true, false, false);
				fillPackData();
			}
			break;
		case REQUESTCODE_GET_VIP_INFO:
			try {
				// Parsing sits inside the try so that a malformed response closes the dialog the
				// same way a null result does. A non-VIP answer (any value other than 1) leaves
				// the dialog open.
				VipInfoEntity info = Dao.getVipInfo(response);
				LogUtil.i("vippack", "vip info = " + info);
				if (info == null) {
					returnWithErr();
				} else {
					if (info.getIsSportVip() == 1) {
						returnWithOk();
					}
				}
			} catch (Exception e) {
				returnWithErr();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status,
			String errorMessage) {
		super.mistake(requestCode, status, errorMessage);
		closeProgressDialog();
		// A failed package list swaps the content for the retry view; a failed VIP check closes
		// the dialog.
		switch (requestCode) {
		case REQUESTCODE_GET_VIP_PACK_LIST:
			showView(false, false, true);
			break;
		case REQUESTCODE_GET_VIP_INFO:
			returnWithErr();
			break;
		default:
			break;
		}
	}

	/**
	 * Orders the packs by days, longest first. Pass one collects the days values. Pass two is a
	 * selection-style sort: position i swaps with every later larger value, so it ends with the
	 * maximum of the rest. Pass three maps each sorted value back to the first entity with that
	 * many days. Example: days 30, 365, 90 sort to 365, 90, 30, giving the packs in that order.
	 */
	private List<MemberPackageEntity> sortData(List<MemberPackageEntity> data) {
		List<MemberPackageEntity> packs = null;
		if (data == null || data.size() == 0) {
			return packs;
		}
		packs = new ArrayList<MemberPackageEntity>();
		final int size = data.size();
		int[] sortData = new int[size];
		for (int i = 0; i < size; i++) {
			sortData[i] = data.get(i).days;
		}
		for (int i = 0; i < size; i++) {
			for (int j = i; j < size; j++) {
				if (sortData[i] < sortData[j]) {
					int temp = sortData[i];
					sortData[i] = sortData[j];
					sortData[j] = temp;
				}
			}
		}
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (sortData[i] == data.get(j).days) {
					packs.add(data.get(j));
					break;
				}
			}
		}
		return packs;
	}

	/**
	 * Null lists and out-of-range indexes are ignored. Otherwise exactly one pack gets selected
	 * set to true. Callers that need the rows redrawn must notify the adapter themselves.
	 */
	final void setPacksSelected(int index) {
		if (mPacks == null || index < 0 || index >= mPacks.size()) {
			return;
		}
		mCurSelectPack = index;
		for (int i = 0; i < mPacks.size(); i++) {
			mPacks.get(i).selected = mCurSelectPack == i;
		}
	}

	@Override
	public void onClick(View onClickView) {
		switch (onClickView.getId()) {
		case R.id.txt_cancel:
			returnWithErr();
			break;
		case R.id.txt_pay:
			startPay();
			break;
		case R.id.txt_more_pack:
			MemberService.getInstance().addMemberLayout(this,
					"pageMy");
			break;
		case R.id.txt_protocol:
			LeActivityLauncher.gotoServiceAgreementActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecking on every resume lets the dialog close by itself after the user returns from a
		// login or payment screen as a VIP.
		checkVipInfo();
	}

	/**
	 * Shows either the content or the network error view; the progress argument does not affect
	 * either view.
	 */
	private void showView(boolean content, boolean progress, boolean empty) {
		if (content) {
			mViewContent.setVisibility(View.VISIBLE);
		} else {
			mViewContent.setVisibility(View.GONE);
		}
		if (empty) {
			mViewEmpty.setVisibility(View.VISIBLE);
		} else {
			mViewEmpty.setVisibility(View.GONE);
		}
	}

	private class UserLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.ralreren.glivesports.login.status".equals(action)) {
				// A login broadcast triggers a check only when UserCenter already reports a
				// logged-in user.
				if (new UserCenter(RalreRenVipPackActivity.this).isLogin()) {
					checkVipInfo();
				}
			}
		}
	}

	/**
	 * Sends nothing when logged out. The path fills the URL template with "center", the user id,
	 * the MAC from Utils and the device id. The reply arrives in success under request code 2.
	 */
	private void checkVipInfo() {
		UserCenter mCenter = new UserCenter(this);
		if (mCenter.isLogin()) {
			String ids = Utils.getMAC(this);
			String deviceKey = DeviceUtil.getDeviceId(this);
			this.getNewTaskBuilder()
					.setPath(
							String.format(Constants.LeUrls.URL_GET_VIP_INFO,
									"center", new UserCenter(this).getId(),
									ids, deviceKey))
					.setRequestCode(REQUESTCODE_GET_VIP_INFO)
					.setMethod(FProtocol.HttpMethod.GET).build().execute();
		}
	}

	private void startPay() {
		hasStartPay = true;
		// When the app is not logged in, the login layout is shown. Its success callback finishes
		// the activity if the user is already a VIP.
		if (LoginService.isAppLogin(this)) {
			hasStartPay = false;
		} else {
			LoginService.addLetvLoginLayout(this,
					new LoginService.LetvLoginCallBack() {

						@Override
						public void success() {
							if (LoginService.isVip(RalreRenVipPackActivity.this)) {
								RalreRenVipPackActivity.this.finish();
							} else {
								hasStartPay = false;
							}
						}
					});
		}
	}

	private void returnWithOk() {
		// RESULT_OK tells the launching activity that the user is now a VIP. returnWithErr sets no
		// result, so the caller sees the default RESULT_CANCELED.
		setResult(Activity.RESULT_OK);
		finish();
	}

	private void returnWithErr() {
		finish();
	}
}
