/*
 * Shows an overseas cashier screen with the order number, order time, price and a list of payment
 * modes taken from mTradeInfo, and passes the chosen mode to AbroadPayActivity through
 * startActivityForResult. When that activity returns result code 16, the fragment polls the order
 * state in a chain of AsyncTasks. The chain ends on success, on any error code other than 2005, or
 * when TIME_LIMITE runs out, and then a status dialog reports the outcome. The adapter's checkbox
 * listener writes the selected mode into mPaymodes, which the Continue button reads. taskAlive and
 * mTime govern the polling chain, and all labels come by index from the wordZH string array.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Uses inherited fields it does not declare (config, mTradeInfo, skinMaps, contextKey,
 * mNetworkManager, mETypeCY). These must already hold values when onCreate and initView run,
 * because both read them directly.
 */
public class AbroadCashierFragment extends BaseFragment {
    /**
     * Intent extra key under which the screen title, wordZH index 0, is passed to
     * AbroadPayActivity.
     */
    public static final String titleTAG = "titleTAG";
    /**
     * Polling timeout in milliseconds, set in initView from config.mWatingTime or a 20 000 ms
     * default.
     */
    private long                         TIME_LIMITE;
    /**
     * Wall-clock time at which the current polling chain started; loopCheck measures elapsed time
     * against it before each round.
     */
    private long                         mTime;
    /**
     * Gate for the polling chain. It is cleared at every onActivityResult and in onDestroy, so a
     * pending AsyncTask result arriving after that is dropped instead of starting another round or
     * touching views.
     */
    private boolean                      taskAlive;
    /**
     * Non-cancelable progress dialog shown while the order state is polled; it closes only through
     * showLoading(false, ...).
     */
    private Dialog						 mLoadingDialog;
    private Dialog                       mTipDialog;
    private Button                       btn_continue;
    private ProgressBar                  pb_progress;
    /**
     * Payment mode currently checked in the list. It stays null until a row's checkbox becomes
     * checked, and Continue refuses to proceed while it is null.
     */
    private Paymodes                     mPaymodes;
    private CardPayHelper                cardpayHelper;
    /**
     * Localized labels looked up by position through getStringByLang; this fragment uses indices 0
     * to 9 and 12 to 14.
     */
    private String[] wordZH;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        cardpayHelper = new CardPayHelper(context, contextKey);

        // Made non-cancelable so the back key cannot hide the dialog while a query is in flight.
        mLoadingDialog = new MProgressDialog(context);
        mLoadingDialog.setCancelable(false);
        // The array resource is looked up by name at runtime, so a missing resource name fails
        // here, before any view is built.
        wordZH = getResources().getStringArray(ResourceUtil.getArrayIdResouce(context, "boardCashierUI_ZH_US"));
    }

    @Override
    public int getLayoutResourceId() {
        return ResourceUtil.getLayoutResource(context, "lepay_fragment_board_cashier");
    }

    @Override
    public void initView() {
        super.initView();
        // Converts seconds to milliseconds. For example, mWatingTime 30 gives 30 000 ms, while 1
        // or less falls back to 20 000 ms.
        if (config.mWatingTime > 1) {
            TIME_LIMITE = config.mWatingTime * 1000L;
        } else {
            TIME_LIMITE = 20 * 1000;
        }
        pb_progress = (ProgressBar) findViewById(ResourceUtil.getIdResource(context, "pb_progress"));
        ListView lv = (ListView) findViewById(ResourceUtil.getIdResource(context, "lv_pay_type"));
        TextView tv_tip_pay_type = (TextView) findViewById(ResourceUtil.getIdResource(context, "tv_tip_pay_type"));
        TextView tv_tip_order_date = (TextView) findViewById(ResourceUtil.getIdResource(context, "tv_tip_order_date"));
        TextView tv_tip_price = (TextView) findViewById(ResourceUtil.getIdResource(context, "tv_tip_price"));
        TextView tv_price = (TextView) findViewById(ResourceUtil.getIdResource(context, "tv_price"));
        TextView tv_price_no = (TextView) findViewById(ResourceUtil.getIdResource(context, "tv_price_no"));
        TextView tv_order_id = (TextView) findViewById(ResourceUtil.getIdResource(context, "tv_order_id"));
        TextView tv_order_date = (TextView) findViewById(ResourceUtil.getIdResource(context, "tv_order_date"));
        // The field labelled as the order id is filled from the trade info's merchant number, and
        // the date comes straight from its order time string.
        tv_order_id.setText(mTradeInfo.getMerchant_no());
        tv_order_date.setText(mTradeInfo.getOrder_time());

        btn_continue = (Button) findViewById(ResourceUtil.getIdResource(context, "btn_continue"));
        PayTypeAdapter mAdapter = new PayTypeAdapter();
        lv.setAdapter(mAdapter);

        String mPrice = mTradeInfo.getPrice();
        // Currency symbol and amount go into separate views so they can be colored independently;
        // an empty price shows as "0.00".
        tv_price.setText(mTradeInfo.getCurrency_symbol() + " ");
        tv_price_no.setText(TextUtils.isEmpty(mPrice) ? "0.00"
                : mPrice);

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the button for one second, so a quick second tap cannot launch
                // AbroadPayActivity twice.
                btn_continue.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_continue.setClickable(true);
                    }
                }, 1000);
                // mPaymodes is set only by a checkbox turning checked in the adapter, so a list
                // with no modes always leads to this toast.
                if (mPaymodes == null) {
                    Toast.makeText(context, "choose pay type!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, AbroadPayActivity.class);
                    intent.putExtra("PaymodesTAG", mPaymodes);
                    intent.putExtra("TradeinfoTAG", mTradeInfo);
                    intent.putExtra(titleTAG, getStringByLang(0));
                    intent.putExtra("LangTag", mETypeCY);
                    // Request code 6 is not checked in onActivityResult; only the result code
                    // decides what happens next.
                    startActivityForResult(intent, 6);
                }

            }
        });
        LePayActionBar lepayActionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(getActivity(),
                "lepay_actionbar"));
        // A configured payment center title wins; otherwise wordZH index 0 is shown, the same text
        // passed as titleTAG.
        if (!TextUtils.isEmpty(config.lepaymentCenterTitle)) {
            lepayActionBar.setTitle(config.lepaymentCenterTitle);
        } else {
            lepayActionBar.setTitle(getStringByLang(0));
        }
        lepayActionBar.setLeftButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back in the action bar reports CANCEL with an empty amount to LePay before
                // closing the host activity.
                LePay.getInstance(getActivity()).finishPay(contextKey, ELePayState.CANCEL, "");
                getActivity().finish();
            }
        });
        lepayActionBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_tip_pay_type.setText(getStringByLang(1));
        tv_tip_order_date.setText(getStringByLang(2));
        tv_tip_price.setText(getStringByLang(3));
        btn_continue.setText(getStringByLang(4));

        // Every skinMaps key used below must map to a string Color.parseColor accepts, otherwise
        // initView throws and the screen never finishes setting up.
        findViewById(ResourceUtil.getIdResource(context, "ll_container")).setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));
        findViewById(ResourceUtil.getIdResource(context, "ll_order_id")).setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));
        findViewById(ResourceUtil.getIdResource(context, "ll_order_date")).setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));
        lv.setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));
        ((TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_actionbar_main_title"))).setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
        findViewById(ResourceUtil.getIdResource(context, "ll_price")).setBackgroundColor(Color.parseColor(skinMaps.get("footPriceColor")));
        tv_tip_pay_type.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
        tv_tip_order_date.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
        tv_order_id.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
        tv_order_date.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
        btn_continue.setBackgroundColor(Color.parseColor(skinMaps.get("footButtonColor")));
        btn_continue.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));
        tv_tip_price.setTextColor(Color.parseColor(skinMaps.get("priceColor")));
        tv_price.setTextColor(Color.parseColor(skinMaps.get("priceNoColor")));
        tv_price_no.setTextColor(Color.parseColor(skinMaps.get("priceNoColor")));
    }

    private String getStringByLang(int index) {
        // No bounds check: an index beyond the loaded array throws ArrayIndexOutOfBoundsException.
        return wordZH[index];
    }

    private String getCurrentDate(String pattern) {
        // An empty or null pattern yields an empty string; otherwise the current time is formatted
        // with English month and day names regardless of the device locale.
        return TextUtils.isEmpty(pattern) ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }


    /**
     * Binds each Paymodes of the trade info to a row with an optional icon, a name, a checkbox and
     * up to four card-brand images, and keeps a single-choice selection index.
     */
    private class PayTypeAdapter extends BaseAdapter {


        private final LayoutInflater inflater;

        private final List<Paymodes> pays;

        /**
         * Index of the checked row; starting at 0 means the first row is checked when the list
         * first binds.
         */
        private int                  mChoice = 0;//默认选择第一个

        public PayTypeAdapter() {
            inflater = LayoutInflater.from(context);
            // The list is held by reference, so it reflects whatever list mTradeInfo holds now; a
            // null list makes the adapter report zero rows.
            pays = mTradeInfo.getPaylist();
        }

        @Override
        public int getCount() {
            return pays == null ? 0 : pays.size();
        }

        @Override
        public Object getItem(int position) {
            // The ListView asks only for positions below getCount, so the null-list case never
            // reaches this call.
            return pays.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Paymodes mode = pays.get(position);
            final ViewHolder holder;
            // Rows are recycled: a new row is inflated and its ViewHolder stored as the tag only
            // when no old view is offered.
            if (convertView == null) {
                convertView = inflater.inflate(ResourceUtil.getLayoutResource(context, "lepay_board_lv_item_card"), parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Restores every optional part to visible first, because a recycled row may still hide
            // parts from the mode it showed before.
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.rl_four.setVisibility(View.VISIBLE);
            holder.rl_two.setVisibility(View.VISIBLE);
            holder.iv_paypal.setVisibility(View.VISIBLE);
            // The divider is hidden only on the last row; for example, with three modes, position
            // 2 has no line below it.
            if (getCount() - 1 == position) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mode.getIcon_url())) {
                // Icons load on a worker thread through BitmapUtils with a 40x40 request size; a
                // mode without an icon URL hides the icon view instead.
                ThreadUtil.exec(new Runnable() {
                    @Override
                    public void run() {
                        BitmapUtils.loadBitmap(mNetworkManager, context, mode.getIcon_url(), 40, 40, holder.iv_icon);
                    }
                });

            } else {
                holder.iv_icon.setVisibility(View.GONE);
            }
            // Modes whose pay type is "102" show no name text, only their icon and images.
            if (!"102".equals(mode.getPay_type())) {//账户乐币不显示账户乐币
                holder.tv_name.setText(mode.getName() + "");
            } else {
                holder.tv_name.setVisibility(View.GONE);
            }
            // Attached before setChecked below, so a change made by that call already reports this
            // row's mode. A check stores the mode in mPaymodes and loads the skin's checked image;
            // an uncheck restores the local unchecked drawable.
            holder.cb_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mPaymodes = mode;
                        ThreadUtil.exec(new Runnable() {
                            @Override
                            public void run() {
                                BitmapUtils.loadBitmapTB(mNetworkManager, context, skinMaps.get("checkedBoxImg"), 20, 20, holder.cb_choice);
                            }
                        });

                    } else {
                        holder.cb_choice.setBackgroundResource(ResourceUtil.getDrawableResource(context, "lepay_checkbox_unchecked"));
                    }

                }
            });

            // Only the row at mChoice is checked. Unchecking the other rows on rebind keeps the
            // checkbox images in step with the single selection.
            holder.cb_choice.setChecked(mChoice == position);
            // A tap anywhere on the row selects it through setChoice, which rebinds the whole list
            // so the old row unchecks and the new one checks.
            holder.parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setChoice(position);

                }
            });
            if (!TextUtils.isEmpty(mode.getCard_url())) {
                // Card brand images come as a comma-separated URL list. One URL fills the single
                // wide image (109x32), two fill the two-slot group and four fill the four-slot
                // group (47x30 each). Any other count leaves all three groups visible with nothing
                // loaded into them.
                final String[] card_urls = mode.getCard_url().split(",");
                if (card_urls.length == 1) {
                    holder.rl_four.setVisibility(View.GONE);
                    holder.rl_two.setVisibility(View.GONE);
                    ThreadUtil.exec(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtils.loadBitmapTB(mNetworkManager, context, card_urls[0], 109, 32, holder.iv_paypal);
                        }
                    });
                } else if (card_urls.length == 2) {
                    holder.rl_four.setVisibility(View.GONE);
                    holder.iv_paypal.setVisibility(View.GONE);
                    final ImageView iv_visa = (ImageView) holder.rl_two.findViewById(ResourceUtil.getIdResource(context, "iv_visa1"));
                    final ImageView iv_mastercard = (ImageView) holder.rl_two.findViewById(ResourceUtil.getIdResource(context, "iv_mastercard1"));
                    ThreadUtil.exec(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtils.loadBitmapTB(mNetworkManager, context, card_urls[0], 47, 30, iv_visa);
                        }
                    });
                    ThreadUtil.exec(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtils.loadBitmapTB(mNetworkManager, context, card_urls[1], 47, 30, iv_mastercard);
                        }
                    });
                } else if (card_urls.length == 4) {
                    holder.rl_two.setVisibility(View.GONE);
                    holder.iv_paypal.setVisibility(View.GONE);
                    final ImageView iv_visa = (ImageView) holder.rl_four.findViewById(ResourceUtil.getIdResource(context, "iv_visa"));
                    final ImageView iv_mastercard = (ImageView) holder.rl_four.findViewById(ResourceUtil.getIdResource(context, "iv_mastercard"));
                    final ImageView iv_disc_ver = (ImageView) holder.rl_four.findViewById(ResourceUtil.getIdResource(context, "iv_discover"));
                    final ImageView iv_american_express = (ImageView) holder.rl_four.findViewById(ResourceUtil.getIdResource(context, "iv_american_express"));
                    ThreadUtil.exec(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtils.loadBitmapTB(mNetworkManager, context, card_urls[0], 47, 30, iv_visa);
                        }
                    });
                    ThreadUtil.exec(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtils.loadBitmapTB(mNetworkManager, context, card_urls[1], 47, 30, iv_mastercard);
                        }
                    });
                    ThreadUtil.exec(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtils.loadBitmapTB(mNetworkManager, context, card_urls[2], 47, 30, iv_disc_ver);
                        }
                    });
                    ThreadUtil.exec(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtils.loadBitmapTB(mNetworkManager, context, card_urls[3], 47, 30, iv_american_express);
                        }
                    });
                }


            }

            return convertView;
        }

        /**
         * Records the new selection and calls notifyDataSetChanged, so getView runs again for
         * visible rows and the setChecked call there moves the check mark.
         */
        public void setChoice(int choice) {
            mChoice = choice;
            notifyDataSetChanged();
        }

    }

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById calls. Skin colors
     * for the row background and name text are applied once, when the row is created.
     */
    private class ViewHolder {
        View     parent;
        ImageView iv_icon;
        TextView tv_name;
        RelativeLayout              rl_two;
        RelativeLayout              rl_four;
        ImageView iv_paypal;
        CheckBox cb_choice;
        View view_line;

        public ViewHolder(View convertView) {
            parent = convertView;
            convertView.setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));
            iv_icon = (ImageView) convertView.findViewById(ResourceUtil.getIdResource(context, "iv_pay_type_card"));
            tv_name = (TextView) convertView.findViewById(ResourceUtil.getIdResource(context, "tv_pay_type_card"));
            tv_name.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
            rl_four = (RelativeLayout) convertView.findViewById(ResourceUtil.getIdResource(context, "rl_four"));
            rl_two = (RelativeLayout) convertView.findViewById(ResourceUtil.getIdResource(context, "rl_two"));
            iv_paypal = (ImageView) convertView.findViewById(ResourceUtil.getIdResource(context, "iv_paypal"));
            cb_choice = (CheckBox) convertView.findViewById(ResourceUtil.getIdResource(context, "cb_pay_type_card"));
            view_line = convertView.findViewById(ResourceUtil.getIdResource(context, "view_line"));

        }
    }

    /**
     * Called when AbroadPayActivity returns. Result code 16 starts polling the order state; result
     * code 17 shows a cancel dialog only when config.hasShowPaySuccess is set; any other result
     * leaves the screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so any chain still running from an earlier return stops at its next
        // taskAlive check before a new one may start.
        taskAlive = false;
        if (resultCode == 16) {
            // The timeout window restarts here, so each return with code 16 gets a full
            // TIME_LIMITE of polling.
            mTime = System.currentTimeMillis();
            taskAlive = true;
            showLoading(true, false);//用于查单状态待查询
            loopCheck();
        } else if (resultCode == 17) {
            if (config.hasShowPaySuccess) {
                showStatusDialog(ELePayState.CANCEL, getStringByLang(14), getStringByLang(14), getStringByLang(7));
            }
        }
    }

    /**
     * Switches the screen between waiting and idle. The loading dialog and progress bar follow
     * loading, and the button label becomes index 12 when finished, index 5 while loading, and
     * index 4 otherwise.
     */
    private void showLoading(boolean loading, boolean finished) {
        if (loading) {
            mLoadingDialog.show();
        } else {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
        pb_progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (finished) {
            btn_continue.setText(getStringByLang(12));
        } else {
            btn_continue.setText(getStringByLang(loading ? 5 : 4));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling chain so a late result does not start another round or show a dialog
        // on a destroyed screen.
        taskAlive = false;
    }

    /**
     * One polling round: if the window has passed it shows a failure dialog, otherwise an
     * AsyncTask waits, queries the order and decides in onPostExecute whether to schedule the next
     * round. Rounds run one after another, never in parallel.
     */
    void loopCheck() {
        if (taskAlive) {
            // The check runs before each round, and each round sleeps 2 s. With the 20 000 ms
            // default, at most eleven rounds can start, those at elapsed times of 0, 2, ... 20 s.
            if (System.currentTimeMillis() - mTime > TIME_LIMITE) {
                showLoading(false, false);
                showStatusDialog(ELePayState.FAILT, getStringByLang(6), getStringByLang(6), getStringByLang(7));
            } else {
                new AsyncTask<Void, Void, TaskResult<Bundle>>() {
                    @Override
                    protected TaskResult<Bundle> doInBackground(Void... params) {
                        TaskResult<Bundle> result = null;
                        Message msg = new Message();
                        try {
                            // 等两秒再发送查单请求
                            try {
                                // Delays every query, including the first, by two seconds on the
                                // background thread, which also spaces out repeated rounds.
                                Thread.sleep(2 * 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Queries by the LePay order number and merchant business id; the
                            // returned Message carries the status in arg1 and details in its data
                            // Bundle.
                            msg = mNetworkManager.createHwQueryOrderState(mTradeInfo.getLepay_order_no(), mTradeInfo.getMerchant_business_id(), null);
                        } catch (LePaySDKException e) {
                            // On a query exception, the local Message is marked as failed with an
                            // empty error message and no error code, so onPostExecute treats it as
                            // a final failure rather than a retry.
                            msg.arg1 = -1;
                            msg.getData().putString(ResultConstant.errormsg, "");
                            e.printStackTrace();
                        }
                        if (msg == null) {
                            LOG.logI("");
                        } else {
                            result = new TaskResult<Bundle>();
                            // arg1 of 0 is the only success case; any other value carries the
                            // Message's data Bundle and error message into the result.
                            if (msg.arg1 == 0) {
                                LOG.logI("");
                                result.setResultCode(true);
                            } else {
                                LOG.logI("");
                                result.setResultCode(false);
                                result.setResult(msg.getData());
                                result.setDesc(msg.getData().getString(ResultConstant.errormsg));
                            }
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(TaskResult<Bundle> result) {
                        super.onPostExecute(result);
                        // Dropped if polling was stopped while this round was in flight, for
                        // example by onDestroy or a new onActivityResult.
                        if (!taskAlive) {
                            return;
                        }
                        // 成功了
                        if (result.isOk()) {
                            showLoading(false, true);
                            // On success the screen either shows the success dialog or, when that
                            // is turned off in config, reports OK with the price to LePay and
                            // closes the activity at once.
                            if (config.hasShowPaySuccess) {
                                showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
                            } else {
                                LePay.getInstance(context).finishPay(contextKey,ELePayState.OK, mTradeInfo.getPrice());
                                getActivity().finish();
                            }
                        }
                        // 失败了
                        else {
                            Bundle b = result.getResult();
                            // Error code 2005 is the only case that starts another round; any
                            // other code, or a Bundle without a code, ends polling with the
                            // failure dialog.
                            if (b.containsKey(ResultConstant.errorcode)) {
                                if (b.getInt(ResultConstant.errorcode) == 2005) {
                                    loopCheck();
                                } else {
                                    showLoading(false, false);
                                    showStatusDialog(ELePayState.FAILT, getStringByLang(6), getStringByLang(6), getStringByLang(7));
                                }
                            } else {
                                showLoading(false, false);
                                showStatusDialog(ELePayState.FAILT, getStringByLang(6), getStringByLang(6), getStringByLang(7));
                            }
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * Builds and shows a modal result dialog whose icon and button behavior depend on ePayStatus.
     * For OK, the desc argument is replaced by a span built from wordZH index 13 and the order
     * price.
     */
    private void showStatusDialog(final ELePayState ePayStatus, final String title, String desc, String buttonText) {
        View mView = View.inflate(context, ResourceUtil.getLayoutResource(context, "lepay_pay_status"), null);
        final ImageView lepay_state_icon = (ImageView) mView.findViewById(ResourceUtil.getIdResource(context, "lepay_state_icon"));
        TextView lepay_tv_state = (TextView) mView.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_state"));
        TextView lepay_tv_stateDes = (TextView) mView.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_stateDes"));
        TextView lepay_tv_ok = (TextView) mView.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_ok"));

        lepay_tv_state.setText(title);
        lepay_tv_stateDes.setText(desc);
        lepay_tv_ok.setText(buttonText);
        // OK and PAYED get the success icon; FAILT, WAITTING and CANCEL share the failure icon.
        switch (ePayStatus) {
            case OK:
                lepay_tv_stateDes.setText(StringUtil.textSpan1(context, getStringByLang(13), mTradeInfo.getPrice(), "",
                        null));
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(context, "lepay_icon_chenggong"));
                break;
            case FAILT:
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(context, "lepay_icon_shibai"));
                break;
            case WAITTING:
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(context, "lepay_icon_shibai"));
                break;

            case CANCEL:
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(context, "lepay_icon_shibai"));
                break;
            case PAYED:
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableResource(context, "lepay_icon_chenggong"));
                break;

            default:
                break;
        }

        LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(context);
        // Closing the dialog always broadcasts the status; only OK and PAYED also report to LePay
        // with the price, set RESULT_OK and finish the activity, so other states return the user
        // to the cashier list.
        builder.setOnCloseListener(new LePayCustomDialog.Builder.OnCloseListener() {

            @Override
            public void onClick() {
                sendEStatus(ePayStatus);
                if (ePayStatus == ELePayState.OK || ePayStatus == ELePayState.PAYED) {

                    LePay.getInstance(context.getApplicationContext()).finishPay(contextKey,ePayStatus, mTradeInfo.getPrice());
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                }
            }
        });
        builder.setContentView(mView);
        final LePayCustomDialog lePayCustomDialog = builder.create();

        lepay_tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cases fall through on purpose: CANCEL runs into FAILT, so both just close
                // the dialog, while WAITTING runs into PAYED, so both report to LePay and finish.
                // Only OK also sets RESULT_OK before finishing.
                switch (ePayStatus) {
                    case OK:// 成功
                        lePayCustomDialog.dismiss();
                        LePay.getInstance(context.getApplicationContext()).finishPay(contextKey,ePayStatus,mTradeInfo.getPrice());
                        ((Activity) context).setResult(Activity.RESULT_OK);
                        ((Activity) context).finish();
                        break;
                    case CANCEL:// 取消，继续支付
                        lePayCustomDialog.dismiss();
                    case FAILT:// 失败重来
                        lePayCustomDialog.dismiss();
                        break;
                    case WAITTING:// 支付待确认
                        lePayCustomDialog.dismiss();
                    case PAYED:// 已支付
                        lePayCustomDialog.dismiss();
                        LePay.getInstance(context.getApplicationContext()).finishPay(contextKey,ePayStatus,mTradeInfo.getPrice());
                        ((Activity) context).finish();
                        break;
                    default:
                        break;
                }
            }
        });
        // Touches outside cannot dismiss the dialog, so the user must take the button or the close
        // action, which carry the status handling.
        lePayCustomDialog.setCanceledOnTouchOutside(false);
        // The builder's own title bar is hidden because the inflated content already shows the
        // state title.
        builder.getTv_Title().setVisibility(View.GONE);
        lePayCustomDialog.show();

    }

    /**
     * Sends a broadcast whose action is the state's string form, so a receiver must register for
     * that exact string to hear about the outcome.
     */
    void sendEStatus(ELePayState state) {
        Intent intent = new Intent();
        intent.setAction(state.toString());
        context.sendBroadcast(intent);
    }

}
