/*
 * Shows a bottom-anchored dialog where the user types a whole-number stake on a digit keypad, sees
 * the payout that stake would earn at the item's odds, and submits an order. newInstance stores
 * the inputs as arguments, onCreate reads them back, and onCreateView binds the views, wires the
 * listeners and fills the header through updateBetInfo. While the fragment is started it is
 * registered on the default EventBus, so a posted ZYItemBean replaces the item, its limit and its
 * odds. Confirming checks the balance in ByConstants.accountScore, then either opens a top-up
 * prompt or swaps the keypad for loading, success or failure panels driven by the order callback.
 */
package com.valvavio.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.order.SubmitOrderRequestData;
import com.OblaVia.protocal.protocalProcess.order.SubmitOrderResponseData;
import com.valvavio.bean.ZYItemBean;
import com.valvavio.bean.ZYPlayItemBean;
import com.valvavio.event.RefreshOrderAndAccountEvent;
import com.valvavio.factory.BYLBClickObserver;
import com.valvavio.utils.MoneyFormatUtil;
import com.valvavio.utils.SpannableUtil;
import com.valvavio.utils.SubOrderUtil;
import com.valvavio.utils.ZYLBGotoOrderRequest;
import com.valvavio.views.ZYFlickryTextView;

import java.util.ArrayList;
import java.util.List;

import letv.win888.com.letv_bet_lib.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自定义对话框:
 * 进行投注
 */
public class ZYBetFragment extends DialogFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them, so
     * both sides must use these same constants.
     */
    private static final String ARG_MATCH_INFO = "match_info";
    private static final String ARG_ZY_PLAY_ITEM_BEAN = "zy_play_item_bean";
    private static final String ARG_ZY_ITEM_BEAN = "zy_item_bean";
    private static final String ARG_ZY_ITEM_INDEX = "zy_item_index";
    private static final String ARG_ZY_MATCH_TYPE = "zy_match_type";
    private static final String ARG_ZY_SPORT_TYPE = "zy_sport_type";

    private MatchInfo mMatchInfo;
    private ZYPlayItemBean mZYPlayItemBean;
    /**
     * Current item. onReceivedNewData can replace it while the dialog is open, so the text, odds
     * and limit shown can change after creation.
     */
    ZYItemBean mZYItemBean;
    private int mItemIndex = 0;
    private String mMatchType;
    private String mSportType;
    /**
     * Refreshed from mZYItemBean in initData and onReceivedNewData. afterTextChanged compares the
     * typed stake against it.
     */
    int mBetLimit;//最大可投
    private View contentView;
    private ImageView ivDescClose;
    private TextView tvTitle;
    private TextView tvBetInfo;

    private ZYFlickryTextView tvSp;
    /**
     * Holds the typed stake. It only changes through the keypad and backspace, and each change
     * runs the TextWatcher set in initData.
     */
    TextView tvBetCount;

    /**
     * Shows either the over-limit warning or the payout line, with one part coloured red.
     */
    TextView tvBeyondPrompts;
    private LinearLayout llChangesPrompts;


    private TextView tvNum0, tvNum1, tvNum2, tvNum3, tvNum4, tvNum5, tvNum6, tvNum7, tvNum8, tvNum9;

    private FrameLayout flBackEdit;
    TextView tvOk;
    private LinearLayout llBetKeyboard;
    private LinearLayout llBetLoading;
    private LinearLayout llBetSuccess;
    private TextView tvBetContinue;

    private LinearLayout llBetFailure;
    private TextView tvTryOther;
    private TextView tvTryAgain;
    private LinearLayout llBetStatus;


    /**
     * onCreate only reads from the arguments, so the fragment must be built here for its item,
     * play item and identifiers to be set. Arguments are kept by the framework, so they survive
     * fragment recreation.
     */
    public static ZYBetFragment newInstance(MatchInfo matchInfo, ZYPlayItemBean playItemBean, ZYItemBean itemBean, int itemIndex,
                                            String matchType, String sportType) {
        ZYBetFragment fragment = new ZYBetFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MATCH_INFO, matchInfo);
        args.putParcelable(ARG_ZY_PLAY_ITEM_BEAN, playItemBean);
        args.putParcelable(ARG_ZY_ITEM_BEAN, itemBean);
        args.putInt(ARG_ZY_ITEM_INDEX, itemIndex);
        args.putString(ARG_ZY_MATCH_TYPE, matchType);
        args.putString(ARG_ZY_SPORT_TYPE, sportType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May be null. It is only used by the positive button of the top-up prompt.
     */
    protected BYLBClickObserver observer;

    public void setObserver(BYLBClickObserver observer) {
        this.observer = observer;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so item updates are delivered only while the
        // fragment is started and registration stays balanced.
        EventBus.getDefault().register(this);

        // Makes the window full width with its height wrapping the content, and transparent so the
        // layout's own background shows.
        Dialog dialog = getDialog();
        if (null != dialog) {
            //去除背景的颜色
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Accepts any ZYItemBean posted on the default bus, with no check of match or item, so the
     * last one posted wins.
     */
    @Subscribe
    public void onReceivedNewData(ZYItemBean bean) {
        Log.d("way", "onReceivedNewData: ");
        mZYItemBean = bean;
        mBetLimit = mZYItemBean.getBetLimit();
        updateBetInfo();
        // Setting the text to its own value fires the TextWatcher, which checks the current stake
        // against the new limit and recomputes the payout with the new odds.
        tvBetCount.setText(tvBetCount.getText().toString());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData needs mZYItemBean and updateBetInfo needs mZYPlayItemBean, so these arguments
        // must be present.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMatchInfo = bundle.getParcelable(ARG_MATCH_INFO);
            mZYPlayItemBean = bundle.getParcelable(ARG_ZY_PLAY_ITEM_BEAN);
            mZYItemBean = bundle.getParcelable(ARG_ZY_ITEM_BEAN);
            mItemIndex = bundle.getInt(ARG_ZY_ITEM_INDEX, 0);
            // getString returns the default "1" when the key is absent or was stored as null, so a
            // null type passed to newInstance becomes "1".
            mMatchType = bundle.getString(ARG_ZY_MATCH_TYPE, "1");
            mSportType = bundle.getString(ARG_ZY_SPORT_TYPE, "1");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whatever the outcome, including the close button and the
        // try-other and continue buttons.
        EventBus.getDefault().post(new RefreshOrderAndAccountEvent());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before any content is set, which is why it is
        // done here before the dialog is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);//按下返回键,不取消对话框
        dialog.setCanceledOnTouchOutside(false);//点击对话框外部,不取消对话框
        //底部弹出,从底部返回的动画
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initData, because initData reads and wires the views that
        // initViews binds.
        contentView = inflater.inflate(R.layout.fragment_zybet, container, false);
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
        // The limit is set before updateBetInfo because the hint text it builds shows mBetLimit.
        mBetLimit = mZYItemBean.getBetLimit();
        updateBetInfo();
        // Confirm stays disabled until the watcher sees a stake that is nonzero and within the
        // limit.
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
                // Example: odds "1.85", limit 500, stake 100 gives a payout of 185.0, formatted by
                // MoneyFormatUtil and shown in red, and Confirm is enabled. A stake of 600 instead
                // shows the over-limit warning, disables Confirm and marks the field selected.
                long betCount = getBetCount();
                //控制 超过投注上限提示
                if (betCount > mBetLimit) {//1.超过投注上限
                    String prompt = "已超过投注上限";
                    tvBeyondPrompts.setText(SpannableUtil.getSpannableStr(prompt, prompt, getResources().getColor(R.color.zy_color_red)));
                    tvOk.setEnabled(false);
                    tvBetCount.setSelected(true);
                } else {
                    tvBetCount.setSelected(false);
                    //控制奖金
                    String oddStr = mZYItemBean.getOddStr();
                    double odd;
                    try {
                        // If the odds string does not parse, the odds are taken as 0, so the
                        // payout shows zero while the stake rules still apply.
                        odd = Double.parseDouble(oddStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        odd = 0;
                    }
                    double awardMoney = odd * betCount;

                    String awardMoneyStr = MoneyFormatUtil.formatMoney(awardMoney + "");
                    String prompt = "奖金: " + awardMoneyStr + " 乐贝";
                    SpannableString spannableStr = SpannableUtil.getSpannableStr(prompt, awardMoneyStr, getResources().getColor(R.color.zy_color_red));
                    tvBeyondPrompts.setText(spannableStr);

                    //控制确认按钮
                    if (betCount == 0) {
                        tvOk.setEnabled(false);
                    } else {
                        tvOk.setEnabled(true);
                    }


                }

            }
        });
        //键盘按钮处理

        List<TextView> numViews = getNumViews();
        // Each key appends its own label text, so the labels in the layout must be the digits
        // themselves.
        for (int i = 0; i < numViews.size(); i++) {
            numViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String clickNum = ((TextView) v).getText().toString().trim();
                    String betCount = tvBetCount.getText().toString().trim();
                    // Pressing 0 on an empty field is ignored, so the stake never starts with a
                    // zero. There is no length cap; twenty digits overflow a long, getBetCount
                    // then returns 0 and Confirm is disabled.
                    if (TextUtils.equals("0", clickNum) && TextUtils.isEmpty(betCount)) {

                    } else {
                        tvBetCount.append(clickNum);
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
                // Removes the last digit and does nothing on an empty field. setText fires the
                // watcher, so the payout and the button state follow.
                String betCount = tvBetCount.getText().toString().trim();
                if (!TextUtils.isEmpty(betCount)) {
                    betCount = betCount.substring(0, betCount.length() - 1);
                    tvBetCount.setText(betCount);
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //1.余额不足, 无钱, 提示充值对话框
                double accountScore;
                try {
                    // The balance is a shared static string. If it does not parse, it counts as 0,
                    // which always leads to the top-up prompt.
                    accountScore = Double.parseDouble(ByConstants.accountScore);

                } catch (NumberFormatException e) {
                    accountScore = 0;
                    e.printStackTrace();
                }
                long betCount = getBetCount();
                // Example: a balance of 50 with a stake of 80 opens the prompt, while a balance of
                // 100 with the same stake submits the order.
                if (accountScore == 0 || accountScore < betCount) {
                    ShowTelephoneDialog(getContext());
                } else {//余额充足,提交订单进行投注
                    betOrder();
                }
            }
        });
        tvTryOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Resubmits through betOrder, which reads the stake again from tvBetCount. The keypad is
        // hidden at this point, so that text is the same as the failed attempt.
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                betOrder();
            }
        });

        // Shown on the success panel and simply closes the dialog, which triggers the refresh
        // event in onDismiss.
        tvBetContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Called from initData and from onReceivedNewData.
     */
    private void updateBetInfo() {
        // A "0.00" payout is forced here only when no stake is entered. Otherwise the watcher owns
        // the prompt text.
        if (getBetCount() == 0L) {
            String prompt = "奖金: " + "0.00" + " 乐贝";
            SpannableString spannableStr = SpannableUtil.getSpannableStr(prompt, "0.00", getResources().getColor(R.color.zy_color_red));
            tvBeyondPrompts.setText(spannableStr);
            tvBeyondPrompts.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(mZYPlayItemBean.getTitle());
        tvBetInfo.setText(mZYItemBean.getText());
        tvSp.setText(mZYItemBean.getOddStr());
        tvBetCount.setHint("最高可投" + mBetLimit);

        int trend = mZYItemBean.getTrend();
        // 0 - 持平 1- up 其他-down
        int upOndown = R.drawable.by_lb_trend_up;
        // Flat odds show no arrow, a plain colour and the normal button label. A changed price
        // adds an arrow and a change notice, relabels Confirm as accept-and-bet, and starts the
        // flicker.
        if (trend == 0) {
            tvSp.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvSp.setTextColor(getResources().getColor(R.color.zy_color_33));
            llChangesPrompts.setVisibility(View.GONE);
            tvOk.setText("投注");
        } else {
            if (trend == 1) {
                upOndown = R.drawable.by_lb_trend_up;
                tvSp.setTextColor(getResources().getColor(R.color.zy_color_red));
            } else {

                upOndown = R.drawable.by_lb_trend_down;
                tvSp.setTextColor(Color.parseColor("#8ad127"));
            }
            Drawable upOrDownDrawable = getResources().getDrawable(upOndown);
            // setCompoundDrawables uses the bounds set here, unlike the IntrinsicBounds call
            // above, so the arrow is drawn at twice its intrinsic width and height.
            upOrDownDrawable.setBounds(0, 0, upOrDownDrawable.getIntrinsicWidth() * 2, upOrDownDrawable.getIntrinsicHeight() * 2);
            tvSp.setCompoundDrawables(null, null, upOrDownDrawable, null);
            llChangesPrompts.setVisibility(View.VISIBLE);
            tvOk.setText("接受并投注");
            tvSp.startFlicker();
        }
    }


    /**
     * 显示投注状态的布局
     */
    final void showBetStatusLayout(int type) {
        // Any type other than keyboard, loading or success shows the failure panel,
        // BET_STATUS_FAILURE included.
        int visibleResId = R.id.ll_bet_keyboard;
        int[] resIds = {R.id.ll_bet_keyboard, R.id.ll_bet_loading, R.id.ll_bet_success, R.id.ll_bet_failure};
        if (type == BET_STATUS_KEYBOARD) {
            visibleResId = R.id.ll_bet_keyboard;
        } else if (type == BET_STATUS_LOADING) {
            visibleResId = R.id.ll_bet_loading;
        } else if (type == BET_STATUS_SUCCESS) {
            visibleResId = R.id.ll_bet_success;
        } else {
            visibleResId = R.id.ll_bet_failure;
        }

        // The target panel is shown first and every other panel is hidden, so exactly one of the
        // four is visible afterwards. The lookups use findViewById, not the bound fields.
        contentView.findViewById(visibleResId).setVisibility(View.VISIBLE);
        for (int i = 0; i < resIds.length; i++) {
            if (resIds[i] != visibleResId) {
                contentView.findViewById(resIds[i]).setVisibility(View.GONE);
            }
        }

    }

    /**
     * These values are only passed to showBetStatusLayout.
     */
    public static final int BET_STATUS_KEYBOARD = 1;
    public static final int BET_STATUS_LOADING = 2;
    public static final int BET_STATUS_FAILURE = 3;
    public static final int BET_STATUS_SUCCESS = 4;


    /**
     * Opened when the balance is zero or below the stake. The positive button forwards a fixed
     * code to the observer when one is set, and both buttons close only this prompt, leaving the
     * bet dialog open.
     */
    final void ShowTelephoneDialog(Context context) {
        //余额不足, 提示充值
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.by_lb_dialogBetting200));
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (observer != null) {
                            observer.onGameViewClick(4098);
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    /**
     * 获取投注的个数
     */
    final long getBetCount() {
        // Empty or unparseable text returns 0. For example, "250" gives 250, while a value too
        // large for a long gives 0.
        String betCountStr = tvBetCount.getText().toString().trim();
        long betCount = 0;
        if (!TextUtils.isEmpty(betCountStr)) {
            try {
                betCount = Long.parseLong(betCountStr);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return betCount;
    }

    /**
     * The digit order does not affect input, because each listener reads the label of the view
     * that was clicked.
     */
    private List<TextView> getNumViews() {
        List<TextView> tvs = new ArrayList<>();
        tvs.add(tvNum0);
        tvs.add(tvNum1);
        tvs.add(tvNum2);
        tvs.add(tvNum3);
        tvs.add(tvNum4);

        tvs.add(tvNum5);
        tvs.add(tvNum6);
        tvs.add(tvNum7);
        tvs.add(tvNum8);
        tvs.add(tvNum9);
        return tvs;
    }

    @Override
    public void onStop() {

        // Unregistered before super.onStop, which balances the register call in onStart.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * 下单
     */
    final void betOrder() {

        // The sub-order is built from the arguments and the current item, which may have been
        // replaced by an EventBus update. The stake is set below as raw trimmed text.
        SubmitOrderRequestData.SubOrder subOrder = SubOrderUtil.getSubOrder(mMatchInfo, mMatchType, mSportType,
                mZYPlayItemBean, mZYItemBean, mItemIndex);

        subOrder.codeMoney = tvBetCount.getText().toString().trim();
        // The loading panel replaces the keypad before the request starts, so Confirm cannot be
        // pressed again while the order is in flight.
        showBetStatusLayout(BET_STATUS_LOADING);
        new ZYLBGotoOrderRequest().requestOrder(getContext(), subOrder, "", "", null, new ProtocalEngineObserver() {
            @Override
            public void OnProtocalFinished(Object obj) {
                // A null result or a result of another type changes nothing, so the loading panel
                // stays on screen.
                if (null != obj && obj instanceof SubmitOrderResponseData) {
                    SubmitOrderResponseData data = (SubmitOrderResponseData) obj;
                    // 0000 和 0001 视为成功, 其他为失败
                    if (data.commonData.result_code.equals("0000") || data.commonData.result_code.equals("0001")) {
                        showBetStatusLayout(BET_STATUS_SUCCESS);
                    } else {
                        showBetStatusLayout(BET_STATUS_FAILURE);
                    }
                }
            }

            @Override
            public void OnProtocalError(int iErrorCode) {
                // A protocol error shows the failure panel, where try-again resubmits and
                // try-other closes the dialog.
                showBetStatusLayout(BET_STATUS_FAILURE);
            }

            @Override
            public void OnProtocalProcess(int iRate) {

            }
        });

    }
}
