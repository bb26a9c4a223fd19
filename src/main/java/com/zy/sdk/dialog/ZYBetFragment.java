/*
 * A bottom-sheet dialog for entering a stake on one betting option, sending it as an order and
 * showing the outcome. The option arrives as a Parcelable argument or later through EventBus, and
 * the user id is read from shared preferences in onCreate. A digit keypad fills tvBetCount, and
 * text watchers on the stake and the odds recompute the payout and enable the confirm button.
 * Confirming checks the balance, then gotoBet swaps the keypad panel for loading, success or
 * failure through showBetStatusLayout while BetPresenter reports back. Dismissing posts a refresh
 * event so other subscribers can reload orders and account data.
 */
package com.zy.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.bean.ByConstants;
import com.zy.sdk.bean.ZyItem;
import com.zy.sdk.event.RefreshOrderAndAccountEvent;
import com.zy.sdk.interfaces.IBaseClickListener;
import com.zy.sdk.protocal.bean.requestBean.LTRequestBeanOrder;
import com.zy.sdk.protocal.bean.requestBean.RequestBeanOrder;
import com.zy.sdk.protocal.utils.Constant;
import com.zy.sdk.utils.DigitParseUtils;
import com.valvavio.utils.MoneyFormatUtil;
import com.zy.sdk.utils.SPUtils;
import com.valvavio.utils.SpannableUtil;
import com.zy.sdk.views.ZYFlickryTextView;

import java.util.ArrayList;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.BetPresenter;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.StatusEntry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZYBetFragment extends DialogFragment {

	private FrameLayout flBackEdit;
	private TextView tvNum4;
	private TextView tvNum5;
	private TextView tvNum6;
	private TextView tvNum7;
	private TextView tvNum8;
	private TextView tvTryOther;
	private LinearLayout llChangesPrompts;
	private TextView tvBetContinue;
	private TextView tvNum0;
	private TextView tvNum1;
	private LinearLayout llBetKeyboard;
	private TextView tvTitle;
	private View contentView;
	private TextView tvNum2;
	private TextView tvNum3;
	private TextView tvNum9;
	private TextView tvTryAgain;
	private LinearLayout llBetLoading;
	private TextView tvOk;
	private LinearLayout llBetFailure;
	private ZYFlickryTextView tvSp;
	private LinearLayout llBetStatus;
	private ImageView ivDescClose;
	private TextView tvBeyondPrompts;
	private TextView tvBetInfo;
	private TextView tvBetCount;
	private LinearLayout llBetSuccess;
	/**
	 * Status codes passed to showBetStatusLayout; each selects one of the four panels inside
	 * contentView.
	 */
	public static final int BET_STATUS_KEYBOARD = 1;
	public static final int BET_STATUS_LOADING = 2;
	public static final int BET_STATUS_FAILURE = 3;
	public static final int BET_STATUS_SUCCESS = 4;

	/**
	 * The item is stored under the "zy_item" key, which onCreate reads back; creating the fragment
	 * without this factory leaves mZyItem null, and the later UI code dereferences it.
	 */
	public static ZYBetFragment newInstance(ZyItem item) {
		ZYBetFragment fragment = new ZYBetFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("zy_item", item);
		fragment.setArguments(bundle);
		return fragment;
	}

	private ZyItem mZyItem;
	private String mCooperId;

	protected IBaseClickListener observer;

	/**
	 * Receives the click passed on from the low-balance dialog's confirm button; it may stay null,
	 * in which case that click only closes the dialog.
	 */
	public void setObserver(IBaseClickListener observer) {
		this.observer = observer;
	}

	/**
	 * Runs after the dialog exists, so the window can be given a transparent background and
	 * stretched to full width with content height.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Called by EventBus with a replacement item; the new odds then go into tvSp, whose text
	 * watcher recomputes the payout for the stake already typed.
	 */
	@Subscribe
	public void onReceivedNewData(ZyItem zyItem) {
		Log.d("way", "onReceivedNewData: ");
		this.mZyItem = zyItem;
		updateBetInfo();
	}

	/**
	 * The sheet is only kept in portrait: a switch to landscape closes it, which also fires
	 * onDismiss and its refresh event.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getResources().getConfiguration();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			mZyItem = arguments.getParcelable("zy_item");
		}
		// The stored cooperId string becomes the user id of the order in the request builders.
		mCooperId = new SPUtils(getContext()).getString("cooperId");
		// Registration here is paired with the unregister call in onDestroy; without that pairing,
		// EventBus would keep delivering items to a destroyed fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The title feature must be requested before content is attached; doing it on the fresh
		// dialog keeps it in time.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside taps cannot close the sheet, so it ends only through the close,
		// try-other or continue buttons, a confirmed dismiss, or rotation to landscape.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		contentView = inflater.inflate(R.layout.fragment_zybet, container, false);
		// initViews must run first because initData reads every field it fills.
		initViews();
		initData();

		return contentView;
	}

	private void initViews() {
		ivDescClose = (ImageView) contentView.findViewById(R.id.iv_desc_close);
		tvBetInfo = (TextView) contentView.findViewById(R.id.tv_bet_info);
		tvSp = (ZYFlickryTextView) contentView.findViewById(R.id.tv_sp);
		tvBetCount = (TextView) contentView.findViewById(R.id.tv_bet_count);
		tvBeyondPrompts = (TextView) contentView.findViewById(R.id.tv_beyond_prompts);

		tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		llChangesPrompts = (LinearLayout) contentView.findViewById(R.id.ll_changes_prompts);
		tvNum0 = (TextView) contentView.findViewById(R.id.tv_num_0);
		tvNum1 = (TextView) contentView.findViewById(R.id.tv_num_1);
		tvNum2 = (TextView) contentView.findViewById(R.id.tv_num_2);
		tvNum3 = (TextView) contentView.findViewById(R.id.tv_num_3);
		tvNum4 = (TextView) contentView.findViewById(R.id.tv_num_4);
		tvNum5 = (TextView) contentView.findViewById(R.id.tv_num_5);
		tvNum6 = (TextView) contentView.findViewById(R.id.tv_num_6);
		tvNum7 = (TextView) contentView.findViewById(R.id.tv_num_7);
		tvNum8 = (TextView) contentView.findViewById(R.id.tv_num_8);
		tvNum9 = (TextView) contentView.findViewById(R.id.tv_num_9);
		flBackEdit = (FrameLayout) contentView.findViewById(R.id.fl_back_edit);
		tvOk = (TextView) contentView.findViewById(R.id.tv_ok);

		llBetKeyboard = (LinearLayout) contentView.findViewById(R.id.ll_bet_keyboard);
		llBetLoading = (LinearLayout) contentView.findViewById(R.id.ll_bet_loading);
		llBetSuccess = (LinearLayout) contentView.findViewById(R.id.ll_bet_success);
		tvBetContinue = (TextView) contentView.findViewById(R.id.tv_bet_continue);
		llBetFailure = (LinearLayout) contentView.findViewById(R.id.ll_bet_failure);
		tvTryOther = (TextView) contentView.findViewById(R.id.tv_try_other);
		tvTryAgain = (TextView) contentView.findViewById(R.id.tv_try_again);
		llBetStatus = (LinearLayout) contentView.findViewById(R.id.ll_bet_status);
	}

	private void initData() {

		updateBetInfo();

		// Starts disabled because the stake is empty; from then on updateKeyboardStatus decides.
		tvOk.setEnabled(false);
		tvBetCount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateKeyboardStatus();
			}
		});

		// tvSp already holds the odds when this watcher is attached, so only later odds changes
		// reach updateKeyboardStatus.
		tvSp.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateKeyboardStatus();
			}
		});

		List<TextView> numViews = getNumViews();
		for (int index = 0; index < numViews.size(); index++) {
			final TextView textView = numViews.get(index);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String numStr = ((TextView) v).getText().toString().trim();
					String betCount = tvBetCount.getText().toString().trim();
					// A zero typed into an empty stake is dropped, so entering 0 then 5 gives "5",
					// while 5 then 0 gives "50".
					if (TextUtils.equals("0", numStr) && TextUtils.isEmpty(betCount)) {
						// ignore a leading zero
					} else {
						tvBetCount.append(numStr);
					}
				}
			});
		}

		ivDescClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		flBackEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Backspace removes the last character; on an empty stake it does nothing, and the
				// text watcher then refreshes the payout.
				String text = tvBetCount.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					text = text.substring(0, text.length() - 1);
					tvBetCount.setText(text);
				}
			}
		});

		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An unparseable account score counts as zero, which is always treated as too
				// little balance.
				double balance;
				try {
					balance = Double.parseDouble(ByConstants.accountScore);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					balance = 0d;
				}

				// For example, with a score of "30" and a stake of 50, 30 < 50 shows the top-up
				// dialog instead of sending the order.
				boolean isBalanceNotEnough = balance == 0d || balance < getBetCount();
				if (isBalanceNotEnough) {
					ShowTelephoneDialog(getContext());
				} else {
					gotoBet();
				}
			}
		});

		tvTryOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with whatever stake is still in tvBetCount, rebuilding the request from
				// the current item.
				gotoBet();
			}
		});
		tvBetContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * Shared by both text watchers. A stake above the item's bet limit shows a red warning, marks
	 * the field selected and disables confirm. Otherwise the payout is odds times stake: with odds
	 * "1.85" and stake 100, the product, about 185, goes to formatMoney and then into the label.
	 * Odds that cannot be parsed count as 0, so the payout shows as zero while confirm can still
	 * be enabled.
	 */
	private void updateKeyboardStatus() {
		long betCount = getBetCount();
		if (betCount > mZyItem.getBetLimit()) {
			tvBeyondPrompts.setText(SpannableUtil.getSpannableStr("已超过投注上限", "已超过投注上限",
					getResources().getColor(R.color.zy_color_red)));
			tvOk.setEnabled(false);
			tvBetCount.setSelected(true);
		} else {
			tvBetCount.setSelected(false);
			String tag = mZyItem.getOdds();
			float fTag;
			try {
				fTag = Float.parseFloat(tag);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				fTag = 0f;
			}
			float result = fTag * betCount;
			String resultMoney = MoneyFormatUtil.formatMoney("" + result);
			SpannableString spannableStr = SpannableUtil.getSpannableStr(
					"奖金: " + resultMoney + " 乐贝", resultMoney,
					getResources().getColor(R.color.zy_color_red));
			tvBeyondPrompts.setText(spannableStr);
			// A stake of zero never enables confirm, even within the limit.
			if (betCount == 0) {
				tvOk.setEnabled(false);
			} else {
				tvOk.setEnabled(true);
			}
		}

	}

	/**
	 * Fills the header, option name, odds and limit hint from mZyItem; when no stake is entered,
	 * the payout label is preset to 0.00.
	 */
	private void updateBetInfo() {
		if (getBetCount() == 0) {
			SpannableString spannableStr = SpannableUtil.getSpannableStr(
					"奖金: " + "0.00" + " 乐贝", "0.00",
					getResources().getColor(R.color.zy_color_red));
			tvBeyondPrompts.setText(spannableStr);
			tvBeyondPrompts.setVisibility(View.VISIBLE);
		}
		tvTitle.setText(mZyItem.getPlaytypeName());
		tvBetInfo.setText(mZyItem.getOptionName());
		tvSp.setText(mZyItem.getOdds());
		tvBetCount.setHint("最高可投" + mZyItem.getBetLimit());
		// A trend of 0 shows the odds plainly, hides the change notice and uses the plain bet
		// label. A trend of 1 marks the odds as rising in red; every other non-zero value is shown
		// as falling in green. The bet label then asks the user to accept the new odds.
		final int trend = mZyItem.getTrend();
		if (trend == 0) {
			tvSp.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			tvSp.setTextColor(getResources().getColor(R.color.zy_color_33));
			llChangesPrompts.setVisibility(View.GONE);
			tvOk.setText("投注");
		} else {
			int resId;

			if (trend == 1) {// 升
				resId = R.drawable.by_lb_trend_up;
				tvSp.setTextColor(getResources().getColor(R.color.zy_color_red));
			} else {
				resId = R.drawable.by_lb_trend_down;
				tvSp.setTextColor(Color.parseColor("#8ad127"));
			}

			Drawable drawable = getResources().getDrawable(resId);
			// setCompoundDrawables uses these bounds as given, so the arrow is drawn at twice its
			// intrinsic width and height.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2, drawable.getIntrinsicHeight() * 2);
			tvSp.setCompoundDrawables(null, null, drawable, null);
			llChangesPrompts.setVisibility(View.VISIBLE);
			tvOk.setText("接受并投注");
			tvSp.startFlicker();
		}
	}

	/**
	 * Exactly one of the four panels stays visible. Any status other than keyboard, loading or
	 * success falls through to the failure panel, and ll_bet_status itself is left unchanged.
	 */
	private void showBetStatusLayout(int betStatus) {
		int[] ids = { R.id.ll_bet_keyboard, R.id.ll_bet_loading, R.id.ll_bet_success, R.id.ll_bet_failure };
		int targetId;
		if (betStatus == BET_STATUS_KEYBOARD) {
			targetId = R.id.ll_bet_keyboard;
		} else if (betStatus == BET_STATUS_LOADING) {
			targetId = R.id.ll_bet_loading;
		} else if (betStatus == BET_STATUS_SUCCESS) {
			targetId = R.id.ll_bet_success;
		} else {
			targetId = R.id.ll_bet_failure;
		}
		contentView.findViewById(targetId).setVisibility(View.VISIBLE);
		for (int id : ids) {
			if (id != targetId)
				contentView.findViewById(id).setVisibility(View.GONE);
		}
	}

	/**
	 * Asks whether to leave for a top-up. Only the confirm button notifies the observer, with the
	 * code 4098; both buttons close the dialog, while the bet sheet stays open.
	 */
	private void ShowTelephoneDialog(Context ct) {
		final AlertDialog.Builder normalDialog = new AlertDialog.Builder(ct);
		normalDialog.setTitle(ct.getString(R.string.by_lb_dialogBetting200));
		normalDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (observer != null) {
							observer.onGameViewClick(4098);
						}
						dialog.dismiss();
					}
				});
		normalDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// 显示
		normalDialog.create().show();
	}

	/**
	 * An empty stake counts as 0; otherwise the digits from the keypad are parsed by
	 * DigitParseUtils.
	 */
	private int getBetCount() {
		String text = tvBetCount.getText().toString().trim();
		return TextUtils.isEmpty(text) ? 0 : DigitParseUtils.parseInt(text);
	}

	private List<TextView> getNumViews() {
		ArrayList<TextView> numViews = new ArrayList<>();
		numViews.add(tvNum0);
		numViews.add(tvNum1);
		numViews.add(tvNum2);
		numViews.add(tvNum3);
		numViews.add(tvNum4);
		numViews.add(tvNum5);
		numViews.add(tvNum6);
		numViews.add(tvNum7);
		numViews.add(tvNum8);
		numViews.add(tvNum9);
		return numViews;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Gathers the same order fields as createLTRequestBean, converting the user id, odds, match id
	 * and sport type from strings into numbers, but into a RequestBeanOrder.
	 */
	private RequestBeanOrder createRequestBean() {
		final long userId = DigitParseUtils.parseLong(mCooperId);// 用户id
		final int price = getBetCount();// 下注金额
		final float odds = DigitParseUtils.parseFloat(mZyItem.getOdds());// 赔率
		final long gamesId = DigitParseUtils.parseLong(mZyItem.getMatchId());// 比赛ID
		final int standstill = DigitParseUtils.parseInt(mZyItem.getSportType());
		final String wageringType = mZyItem.getBetOptionId();// 竞猜类型
		final float handicap = mZyItem.getHandicap();// 盘口
		RequestBeanOrder requestBeanOrder = new RequestBeanOrder();

		requestBeanOrder.setFuserId(userId);
		requestBeanOrder.setBets(price);
		requestBeanOrder.setOdds(odds);
		requestBeanOrder.setMatchId(gamesId);
		requestBeanOrder.setBetOption(wageringType);
		requestBeanOrder.setSportType(standstill);
		requestBeanOrder.setHandicap(handicap);
		requestBeanOrder.setClientInfo(Constant.getClientInfo());

		return requestBeanOrder;
	}

	/**
	 * Every dismissal posts the refresh event, whatever the bet outcome was.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		EventBus.getDefault().post(new RefreshOrderAndAccountEvent(1));
		super.onDismiss(dialog);
	}

	/**
	 * Builds the order that gotoBet serialises, with the stake read from the keypad at the moment
	 * of the call.
	 */
	private LTRequestBeanOrder createLTRequestBean() {
		LTRequestBeanOrder requestBeanOrder = new LTRequestBeanOrder();

		final long userId = DigitParseUtils.parseLong(mCooperId);// 用户id
		final int price = getBetCount();// 下注金额
		final float odds = DigitParseUtils.parseFloat(mZyItem.getOdds());// 赔率
		final long gamesId = DigitParseUtils.parseLong(mZyItem.getMatchId());// 比赛ID
		final int standstill = DigitParseUtils.parseInt(mZyItem.getSportType());
		final String wageringType = mZyItem.getBetOptionId();// 竞猜类型
		final float handicap = mZyItem.getHandicap();// 盘口

		requestBeanOrder.setFuserId(userId);
		requestBeanOrder.setBets(price);
		requestBeanOrder.setOdds(odds);
		requestBeanOrder.setMatchId(gamesId);
		requestBeanOrder.setBetOption(wageringType);
		requestBeanOrder.setSportType(standstill);
		requestBeanOrder.setHandicap(handicap);
		requestBeanOrder.setClientInfo(Constant.getClientInfo());

		return requestBeanOrder;
	}

	/**
	 * The loading panel is shown before the request is sent, so it replaces the keypad at once.
	 * The JSON form of the order is logged and handed to a new BetPresenter. A result code of 0
	 * shows success and posts a refresh. Any other code shows the server message and the failure
	 * panel.
	 */
	private void gotoBet() {
		showBetStatusLayout(BET_STATUS_LOADING);
		LTRequestBeanOrder ltRequestBeanOrder = createLTRequestBean();

		String json = GsonUtils.getGsonTool().toJson(ltRequestBeanOrder).trim();
		D.d("create order json is:::::::::::::: " + json);
		new BetPresenter().bet(json, new BetPresenter.BetReceivedCallback() {
			@Override
			public void onBetResultReceived(StatusEntry entry) {
				int code = entry.getCode();
				String msg = entry.getMsg();
				if (code == 0) {// 成功
					showBetStatusLayout(BET_STATUS_SUCCESS);
					EventBus.getDefault().post(new RefreshOrderAndAccountEvent(1));
				} else {
					Context context = getContext();
					// The reply can arrive after the fragment is detached, when getContext returns
					// null; the toast is then skipped.
					if (context != null) {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
					showBetStatusLayout(BET_STATUS_FAILURE);
				}
			}
		});
	}
}
