/*
 * Runs a bottom dialog where the user keys in a bet amount for one ZyItem option, sees the
 * possible prize, and submits an order. The item comes from the fragment arguments in onCreate,
 * and any ZyItem posted on EventBus can replace it through onReceivedNewData. Digit and back-key
 * taps edit tvBetCount, and every text change in the amount or the odds runs updateKeyboardStatus,
 * which checks the bet limit and enables or disables OK. OK either opens a recharge prompt or
 * calls gotoBet, which sends a RequestBeanOrder and switches among four status panels as the
 * response arrives. EventBus registration in onCreate is paired with unregistration in onDestroy,
 * and each dismissal posts a refresh event.
 */
package letv.plugin.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import letv.plugin.R;
import letv.plugin.bean.ByConstants;
import letv.plugin.bean.ZyItem;
import letv.plugin.event.RefreshOrderAndAccountEvent;
import letv.plugin.interfaces.IBaseClickListener;
import letv.plugin.protocal.api.HttpNetworkService;
import letv.plugin.protocal.api.HttpNetworkSeviceCallBack;
import letv.plugin.protocal.bean.ResponseDataWrapper;
import letv.plugin.protocal.bean.requestBean.RequestBeanOrder;
import letv.plugin.protocal.utils.Constant;
import letv.plugin.utils.DigitParseUtils;
import letv.plugin.utils.MoneyFormatUtil;
import letv.plugin.utils.SPUtils;
import letv.plugin.utils.SpannableUtil;
import letv.plugin.views.ZYFlickryTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ZYBetFragment extends DialogFragment {
    private ImageView ivDescClose;
    private TextView tvBetInfo;
    /**
     * Shows the odds and can flicker. Its text changes also rerun updateKeyboardStatus, so a new
     * item's odds update the prize line.
     */
    private ZYFlickryTextView tvSp;
    /**
     * Holds the typed amount. getBetCount parses it wherever the amount is needed, so no separate
     * numeric field is kept.
     */
    private TextView tvBetCount;
    /**
     * Shows either the over-limit warning or the prize line.
     */
    private TextView tvBeyondPrompts;
    private TextView tvTitle;
    private LinearLayout llChangesPrompts;
    private TextView tvNum0;
    private TextView tvNum1;
    private TextView tvNum2;
    private TextView tvNum3;
    private TextView tvNum4;
    private TextView tvNum5;
    private TextView tvNum6;
    private TextView tvNum7;
    private TextView tvNum8;
    private TextView tvNum9;
    private FrameLayout flBackEdit;
    private TextView tvOk;

    private LinearLayout llBetKeyboard;
    private LinearLayout llBetLoading;
    private LinearLayout llBetSuccess;
    private TextView tvBetContinue;
    private LinearLayout llBetFailure;
    private TextView tvTryOther;
    private TextView tvTryAgain;

    // status
    public static final int BET_STATUS_KEYBOARD = 1;
    public static final int BET_STATUS_LOADING = 2;
    public static final int BET_STATUS_FAILURE = 3;
    public static final int BET_STATUS_SUCCESS = 4;



    /**
     * Set in onCreate from the arguments and replaced by onReceivedNewData. updateBetInfo,
     * updateKeyboardStatus and createRequestBean dereference it without a check, so it must be set
     * before the view is built.
     */
    private ZyItem mZyItem;
    /**
     * Optional. Only the recharge prompt's confirm button uses it, and a null value is skipped
     * there.
     */
    protected IBaseClickListener observer;

    private View contentView;

    private LinearLayout llBetStatus;

    /**
     * Read once in onCreate from the "cooperId" preference. createRequestBean parses it as the
     * order's fuserId.
     */
    private String mCooperId;

    /**
     * Stores the item under "zy_item", the key onCreate reads back. Fragment arguments are kept
     * when the framework recreates the fragment.
     */
    public static ZYBetFragment newInstance(ZyItem zyItem) {

        ZYBetFragment fragment = new ZYBetFragment();
        Bundle args = new Bundle();
        args.putParcelable("zy_item", zyItem);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Must be called by the host if confirming the recharge prompt should reach it.
     */
    public void setObserver(IBaseClickListener observer) {
        this.observer = observer;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A transparent window background lets the layout's own background show. The window is
        // full width and wraps its height, and onCreateDialog has already placed it at the bottom.
        Dialog dialog = getDialog();
        if (dialog != null) {
            /**
             * set the DialogFragment has max wide andhigh
             */
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(width, height);
        }
    }


    /**
     * Subscribes with the default posting thread mode, so this runs on the poster's thread.
     * Because it updates views, posts must come from the main thread.
     */
    @Subscribe
    public void onReceivedNewData(ZyItem newItem) {
        Log.d("way", "onReceivedNewData: ");
        this.mZyItem = newItem;
        updateBetInfo();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        getResources().getConfiguration();

        // Landscape closes the dialog rather than laying it out again.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key must match the one written in newInstance.
            mZyItem = arguments.getParcelable("zy_item");
        }
        // The id is read only here, so a later change to the preference is not seen by an open
        // dialog.
        mCooperId = new SPUtils(getContext()).getString("cooperId");
        // Needed for onReceivedNewData to receive items. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before content is set. super.onCreateDialog returns a dialog
        // without content, so the call is valid at this point.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With both flags false, back and outside taps do nothing. Only the close icon, the
        // try-other and continue buttons, or turning to landscape dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_zybet, container, false);
        // initViews must run first because initData uses the fields it fills.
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
        //init bet info

        updateBetInfo();

        //set continue button status
        tvOk.setEnabled(false);
        // After any change to the amount, the prize line and the OK state are recomputed.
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
        // updateBetInfo sets this text, so a new item also refreshes the prize for the current
        // amount.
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

        // Each button appends its own label text, so the layout's labels decide the digits. A
        // leading zero is refused: pressing 0 on an empty field does nothing, while "5" then 0
        // gives "50".
        List<TextView> views = getNumViews();
        for (int i = 0; i < views.size(); i++) {
            TextView textView = views.get(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = ((TextView) v).getText().toString().trim();
                    String currentText = tvBetCount.getText().toString().trim();
                    if (!(TextUtils.equals("0", text) && TextUtils.isEmpty(currentText))) {
                        tvBetCount.append(text);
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
                String oldText = tvBetCount.getText().toString().trim();
                if (!TextUtils.isEmpty(oldText)) {
                    // Drops the last character, so "120" becomes "12". An empty field is left as
                    // is.
                    String newText = oldText.substring(0, oldText.length() - 1);
                    tvBetCount.setText(newText);
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 余额
                double accountScore = 0;
                try {
                    // A missing or unparsable balance string leaves 0, which sends the user to the
                    // recharge prompt.
                    accountScore = Double.parseDouble(ByConstants.accountScore);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // With a balance of 100, an amount of 150 opens the prompt and an amount of 100
                // places the bet. A zero balance always opens the prompt.
                if (accountScore == 0 || accountScore < getBetCount()) {
                    ShowTelephoneDialog(getContext());
                }else {
                    gotoBet();
                }



            }
        });

        // Closes the dialog from the failure panel.
        tvTryOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Resends with the current amount and item, showing the loading panel again.
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoBet();
            }
        });

        // Closes the dialog from the success panel.
        tvBetContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Compares the amount with the item's bet limit. Over the limit, it shows the whole warning
     * highlighted, disables OK and puts tvBetCount into its selected state for the layout's
     * selector. Otherwise it shows odds × amount as the prize, with only the amount part
     * highlighted.
     */
    private void updateKeyboardStatus() {
        long betCount = getBetCount();

        if (betCount > mZyItem.getBetLimit()) {
            tvBeyondPrompts.setText(SpannableUtil.getSpannableStr("已超过投注上限",
                    "已超过投注上限", getResources().getColor(R.color.zy_color_red)));

            tvOk.setEnabled(false);
            tvBetCount.setSelected(true);
        } else {
            tvBetCount.setSelected(false);
            String odds = mZyItem.getOdds();
            float od = 0;
            try {
                // Unparsable odds leave 0, so the prize shows as zero but betting stays possible.
                od = Float.parseFloat(odds);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // For odds "2.5" and amount 40, the string "100.0" goes to formatMoney.
            String jinEr = MoneyFormatUtil.formatMoney(od * betCount + "");
            SpannableString spannableStr = SpannableUtil.getSpannableStr("奖金: " + jinEr +
                            " 乐贝",
                    jinEr, getResources().getColor(R.color.zy_color_red));
            tvBeyondPrompts.setText(spannableStr);


            // OK is enabled only for an amount from 1 up to the limit.
            if (betCount == 0) {
                tvOk.setEnabled(false);
            } else {
                tvOk.setEnabled(true);
            }

        }


    }

    /**
     * Fills the header from mZyItem. The zero prize line is written only when no amount is
     * entered; otherwise updateKeyboardStatus owns that line.
     */
    private void updateBetInfo() {

        if (getBetCount() == 0) {
            SpannableString spannableStr = SpannableUtil.getSpannableStr("奖金: " +
                            "0.00" +
                            " 乐贝",
                    "0.00", getResources().getColor(R.color.zy_color_red));
            tvBeyondPrompts.setText(spannableStr);
            tvBeyondPrompts.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(mZyItem.getPlaytypeName());
        tvBetInfo.setText(mZyItem.getOptionName());
        tvSp.setText(mZyItem.getOdds());
        tvBetCount.setHint("最高可投" + mZyItem.getBetLimit());

        // A trend of 0 means unchanged odds, 1 shows the up arrow, and any other value shows the
        // down arrow. A nonzero trend also shows the change prompt, relabels OK and starts the
        // flicker.
        int t = mZyItem.getTrend();
        if (t == 0) {
            tvSp.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvSp.setTextColor(getResources().getColor(R.color.zy_color_33));
            llChangesPrompts.setVisibility(View.GONE);
            tvOk.setText("投注");
        } else {
            int tips = 0;

            if (t == 1) {
                tips = R.drawable.by_lb_trend_up;
                tvSp.setTextColor(getResources().getColor(R.color.zy_color_red));
            } else {
                tips = R.drawable.by_lb_trend_down;
                tvSp.setTextColor(Color.parseColor("#8ad127"));
            }


            Drawable jt = getResources().getDrawable(tips);
            //此为必须写的
            int h = jt.getIntrinsicWidth();
            int w = jt.getIntrinsicHeight();
            // setCompoundDrawables uses the bounds as given, unlike the WithIntrinsicBounds
            // variant used above. Here they are twice the intrinsic size; without bounds the arrow
            // would have no size.
            jt.setBounds(0, 0, h * 2, w * 2);
            tvSp.setCompoundDrawables(null, null, jt, null);

            llChangesPrompts.setVisibility(View.VISIBLE);
            tvOk.setText("接受并投注");
            tvSp.startFlicker();
        }
    }


    /**
     * Shows the target panel and hides the other three, looking each up by id. Any status other
     * than the first three falls through to the failure panel.
     */
    private void showBetStatusLayout(@BetStatus int status) {
        int[] layoutIds = {R.id.ll_bet_keyboard, R.id.ll_bet_loading,
                R.id.ll_bet_success, R.id.ll_bet_failure};
        int targetLayoutId;
        if (status == BET_STATUS_KEYBOARD) {
            targetLayoutId = R.id.ll_bet_keyboard;
        } else if (status == BET_STATUS_LOADING) {
            targetLayoutId = R.id.ll_bet_loading;
        } else if (status == BET_STATUS_SUCCESS) {
            targetLayoutId = R.id.ll_bet_success;
        } else {
            targetLayoutId = R.id.ll_bet_failure;
        }

        contentView.findViewById(targetLayoutId).setVisibility(View.VISIBLE);
        for (int i = 0; i < layoutIds.length; i++) {
            int id = layoutIds[i];
            if(id != targetLayoutId){
                contentView.findViewById(id).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Source retention, so this only guides lint checks on showBetStatusLayout callers.
     */
    @IntDef({BET_STATUS_KEYBOARD, BET_STATUS_LOADING, BET_STATUS_FAILURE, BET_STATUS_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BetStatus {
    }

    /**
     * 弹出提示充值的dialog
     */
    private void ShowTelephoneDialog(final Context mContext) {
        //实例化AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The title comes from a string resource, while the button labels are literal.
        builder.setTitle(mContext.getString(R.string.by_lb_dialogBetting200));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (observer != null) {
                    // Passes the fixed code 4098 to the observer and closes only the prompt; the
                    // bet dialog stays open.
                    observer.onGameViewClick(4098);
                }

                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * An empty field gives 0. Otherwise parsing is left to DigitParseUtils, and the result is an
     * int even where callers hold a long.
     */
    private int getBetCount() {
        String count = tvBetCount.getText().toString().trim();
        int betCount = 0;
        if (!TextUtils.isEmpty(count)) {
            betCount = DigitParseUtils.parseInt(count);
        }
        return betCount;
    }

    /**
     * The list order does not matter, because each listener reads the tapped view's own label.
     */
    private List<TextView> getNumViews() {
        List<TextView> views = new ArrayList<>();
        views.add(tvNum0);
        views.add(tvNum1);
        views.add(tvNum2);
        views.add(tvNum3);
        views.add(tvNum4);
        views.add(tvNum5);
        views.add(tvNum6);
        views.add(tvNum7);
        views.add(tvNum8);
        views.add(tvNum9);
        return views;
    }

    @Override
    public void onDestroy() {
        // Removes the registration made in onCreate so EventBus no longer calls this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Builds the order from the current item, the typed amount and the stored cooper id,
     * converting string fields with DigitParseUtils. The amount is read at send time, so a retry
     * uses whatever is typed then.
     */
    private RequestBeanOrder createRequestBean() {
        long fuserId = DigitParseUtils.parseLong(mCooperId);
        int bets = getBetCount();
        float odds = DigitParseUtils.parseFloat(mZyItem.getOdds());
        long matchId = DigitParseUtils.parseLong(mZyItem.getMatchId());
        int sportType = DigitParseUtils.parseInt(mZyItem.getSportType());
        String betOption = mZyItem.getBetOptionId();
        float handicap = mZyItem.getHandicap();

        RequestBeanOrder requestBeanOrder = new RequestBeanOrder();
        requestBeanOrder.setFuserId(fuserId);
        requestBeanOrder.setBets(bets);
        requestBeanOrder.setOdds(odds);
        requestBeanOrder.setMatchId(matchId);
        requestBeanOrder.setBetOption(betOption);
        requestBeanOrder.setSportType(sportType);
        requestBeanOrder.setHandicap(handicap);
        requestBeanOrder.setClientInfo(Constant.getClientInfo());

        return requestBeanOrder;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, however it happens, so listeners can reload orders and the
        // account.
        EventBus.getDefault().post(new RefreshOrderAndAccountEvent(1));
        super.onDismiss(dialog);
    }

    //投注
    private void gotoBet() {

        // Shows the loading panel before the request, replacing the keyboard panel.
        showBetStatusLayout(BET_STATUS_LOADING);

        RequestBeanOrder requestBean = createRequestBean();
        HttpNetworkService.getInstance(getContext()).startCommonRequest(requestBean, "v1", "bet", new HttpNetworkSeviceCallBack() {

            @Override
            public void onHttpServiceFinished(ResponseDataWrapper data) {
                String responseString = data.getData();
                try {
                    JSONObject json = new JSONObject(responseString);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    // A code of 0 means success and also posts the refresh event. Any other code
                    // shows the server message, but only while the fragment still has a context,
                    // then shows the failure panel.
                    if (code == 0) {
                        showBetStatusLayout(BET_STATUS_SUCCESS);
                        EventBus.getDefault().post(new RefreshOrderAndAccountEvent(1));

                    } else {
                        Context context = getContext();
                        if (context != null) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        showBetStatusLayout(BET_STATUS_FAILURE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onHttpServiceError(int ErrorCode, Object ErrorMessage) {
                Log.i("common Response  info", ErrorMessage.toString());
                showBetStatusLayout(BET_STATUS_FAILURE);
            }
        });
    }
}
