/*
 * Shows a pull-to-refresh list of match betting options, with a header of account shortcuts and a
 * game-currency balance, and a bottom popup for betting on one option. The presenter created in
 * onCreateView sends data back through refreshEventOptions, showMyGameCurrency, showBetLoading,
 * showBetFailure and afterBetSuccess/afterBetFailure. The popup's widgets are fields filled once
 * by initPopViews, so those methods rely on the popup having been opened at least once. The
 * balance kept in yuer caps the per-bet limit computed when the popup opens, and that limit drives
 * the +/- buttons, the seek bar and the shown bonus. Odds updates from RxBus refresh the open
 * popup, and a socket.io connection opened in onCreate sends an init request whose reply is stored
 * on the application.
 */
package me.fenrinor.architecture.cleanarchitecture.view.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.nkzawa.emitter.Emitter;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.entry.PlaytypesEvent;
import me.fenrinor.architecture.cleanarchitecture.presenter.EventGuestingPresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.EventGuestingLayoutGenerator;
import me.fenrinor.architecture.cleanarchitecture.utils.ISocketIOManager;
import me.fenrinor.architecture.cleanarchitecture.utils.RxBus;
import me.fenrinor.architecture.cleanarchitecture.utils.SocketIOManager;
import me.fenrinor.architecture.cleanarchitecture.view.activities.AlipayCreditActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.GamesPagerActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.MyRecordsActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.PhoneFeeExchangeActivity;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.EventOptionsAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.LeSeekBar;
import me.fenrinor.architecture.domain.IssueEntry;
import me.fenrinor.architecture.domain.OptionDatasEntry;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 赛事竞猜Fragment
 */

public class EventGuestingFragment extends BaseFragment implements View.OnClickListener, INeedLogin {

    /**
     * List that carries the header and footer views. It is also the anchor the bet popup is shown
     * against and the view handed to SocketIOManager.
     */
    private FootLoadingListView pullToRefreshExpandableListView;
    /**
     * Replaced on every refreshEventOptions call; its openBetWindow override is the only place the
     * bet popup is opened.
     */
    EventGuestingLayoutGenerator eventGuestingLayoutGenerator;
    View headerView;
    View bottomView;
    /**
     * Created lazily on the first openBetWindow and reused afterwards. Its listeners are attached
     * only at creation, so they read playtypesBeanOnPop and betLimit from fields, which each
     * opening updates.
     */
    PopupWindow mPopupView;
    ImageView dialogClose;
    LeSeekBar leSeekBar;
    /**
     * Markers placed by the seek bar at positions 0, 0.5 and 1 each time it draws.
     */
    ImageView iv1, iv2, iv3;
    Button lebei_increase, lebei_decrease, commit_bet, continue_bet, bet_other, bet_entry;
    TextView bet_val, option_title, option_sp, option_bonus, option_sp_success, option_bonus_success, option_bet_count,
            sp_changed_lable, tv_error_msg;
    /**
     * Toggled so that either the entry form (doBetView) or the result panel (betResultView) is
     * visible in the popup.
     */
    View doBetView, betResultView;
    RelativeLayout layout_bet_loading, layout_error_view;
    ImageView bet_loading;
    private String topicId;
    /**
     * Balance parsed in showMyGameCurrency; it stays 0 until the balance arrives, which makes
     * betLimit 0 for any popup opened before then.
     */
    float yuer = 0;
    /**
     * Largest whole amount one bet may take: the smaller of the option's bet limit and yuer,
     * floored. With an option limit of "50" and a balance of 37.8 it is 37.
     */
    int betLimit = 0;
    private EventGuestingPresenter eventGuestingPresenter;
    /**
     * Created on the first refreshEventOptions and reused by every later adapter; onDestroy
     * removes all its events through offAllEvent.
     */
    ISocketIOManager soketIOManager;

    /**
     * Option currently shown in the popup; onPlayTypeChanged swaps it for the same option with new
     * odds.
     */
    OptionDatasEntry.PlaytypesBean playtypesBeanOnPop;


    /**
     * Read by the reloads in onResume and on pull-down; it stays null until setTopicId is called.
     */
    public String getTopicId() {
        Log.d("ziiiii", "------topicId:" + topicId + "-------");
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connect listener is registered before connect() on the next line, so it is in place
        // for the first connection; onDestroy removes it.
        LesApplication.getInstance().getSocket().on("connect", onConnect);
        // connect() returns the socket itself, so the error listener is chained onto the same
        // instance; it logs only the first argument.
        LesApplication.getInstance().getSocket().connect().on("error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Object e = args[0];
                Log.i("socket-io", "error: " + (e != null ? e.toString() : ""));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_event_guesting, container, false);

        // A new presenter is made for each view creation and given this fragment as its view, so
        // its results arrive in the public methods below.
        eventGuestingPresenter = new EventGuestingPresenter();
        eventGuestingPresenter.setView(this);

        // mSubscription is inherited from the base fragment. Events are observed on the main
        // thread because onPlayTypeChanged changes popup views.
        mSubscription = RxBus.toObserverable(PlaytypesEvent.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Action1<PlaytypesEvent>() {
            @Override
            public void call(PlaytypesEvent playtypesEvent) {
                onPlayTypeChanged(playtypesEvent);
            }
        });

        return view;
    }


    /**
     * Acts only while the popup is showing an option. It scans the event's play types for the same
     * option id with a different sp. The first match replaces playtypesBeanOnPop and redraws the
     * popup. The changed-odds label is shown after refreshBetInfo, because refreshBetInfo sets it
     * to GONE.
     */
    private void onPlayTypeChanged(PlaytypesEvent playtypesEvent) {
        Log.d("ziiiiii", "-----------onPlayTypeChanged--------------");

        if (playtypesEvent == null) return;
        if (mPopupView == null || !mPopupView.isShowing()) return;
        if (playtypesBeanOnPop == null) return;

        List<OptionDatasEntry.PlaytypesBean> beans = playtypesEvent.getData().getMyPlayTypes();
        for (OptionDatasEntry.PlaytypesBean temp : beans) {
            if (temp.getOptionId().equals(playtypesBeanOnPop.getOptionId())
                    && !temp.getSp().equals(playtypesBeanOnPop.getSp())) {
                playtypesBeanOnPop = temp;
                refreshBetInfo(playtypesBeanOnPop);
                sp_changed_lable.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setListeners, because initView assigns the list and headerView
        // that setListeners uses.
        if (view != null) {
            initView(view);
            initRefreshConfig();
            setListeners();
        }
    }

    /**
     * Called with the fetched issues. It rebuilds the layout generator and adapter each time and
     * ends a pull-down refresh if one is in progress.
     */
    public void refreshEventOptions(List<IssueEntry> issuesBeen) {
        eventGuestingLayoutGenerator = new EventGuestingLayoutGenerator() {
            @Override
            public void bindData() {

            }

            @Override
            public void openBetWindow(final OptionDatasEntry.PlaytypesBean playtypesBean, final String matchId) {

                Log.d("ziuooo", "-------openBetWindow-------" + playtypesBean.getOptionId());
                playtypesBeanOnPop = playtypesBean;
                // Parses the option's limit string and takes the smaller of it and yuer. With a
                // limit of "20" and a balance of 35.5, the comparison 20 > 35.5 fails, so 20 is
                // kept and floored to 20.
                betLimit = (int) Math.floor(
                        Float.parseFloat(playtypesBeanOnPop.getBetLimit()) > yuer ? yuer : Float.parseFloat(playtypesBeanOnPop.getBetLimit()));

                // Inflated on every call, but only used when the popup does not exist yet; later
                // openings reuse the views already held by the popup.
                View view = View.inflate(getmContext(), R.layout.dialog_event_bet, null);

                if (mPopupView == null) {
                    // A focusable popup that is touchable outside, with a background drawable,
                    // lets taps outside it dismiss it.
                    mPopupView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    mPopupView.setFocusable(true);
                    mPopupView.setOutsideTouchable(true);
                    mPopupView.setBackgroundDrawable(new ColorDrawable());
                    mPopupView.setClippingEnabled(false);

                    initPopViews(view);
                    refreshBetInfo(playtypesBeanOnPop);

                    lebei_increase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text in bet_val holds the current amount. + stops at betLimit,
                            // so 37 with a limit of 37 stays 37.
                            int cur = Integer.parseInt(bet_val.getText().toString().trim());
                            cur = cur < betLimit ? cur + 1 : cur;
                            //本次操作来自+/-按钮
                            leSeekBar.setFromButton(true);
                            refreshButton(cur, playtypesBeanOnPop.getSp());
                        }
                    });

                    lebei_decrease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int cur = Integer.parseInt(bet_val.getText().toString().trim());
                            // - never goes below 0.
                            cur = cur > 0 ? cur - 1 : cur;
                            //本次操作来自+/-按钮
                            leSeekBar.setFromButton(true);
                            refreshButton(cur, playtypesBeanOnPop.getSp());
                        }
                    });

                    leSeekBar.setOnProgressChangedWatcher(new LeSeekBar.OnProgressChangedWatcher() {
                        @Override
                        public void onChanged(Double percent) {
                            // Scales the seek bar's value by betLimit and floors it: a value of
                            // 0.5 with a limit of 37 gives 18. This path does not set the button
                            // flag itself, so refreshButton only moves the bar when the flag is
                            // already set.
                            int cur = (int) Math.floor(betLimit * percent);
                            refreshButton(cur, playtypesBeanOnPop.getSp());

                        }
                    });

                    // The seek bar is registered as its own change listener.
                    leSeekBar.setOnSeekBarChangeListener(leSeekBar);

                    leSeekBar.setOnDrawListener(new LeSeekBar.SeekBarOnDrawListener() {
                        @Override
                        public void onDrawListener() {
                            leSeekBar.setRecommendPosition(0, iv1);
                            leSeekBar.setRecommendPosition(0.5, iv2);
                            leSeekBar.setRecommendPosition(1, iv3);
                        }
                    });
                    // Every opening starts the bar at 0.
                    leSeekBar.setProgress(0);

                    dialogClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupView.dismiss();
                        }
                    });

                    // Shared by commit_bet and bet_entry. Amounts below 1 are refused with a
                    // toast. Otherwise the result panel and spinner are shown at once, and 300 ms
                    // later the presenter places the bet on the main thread; the outcome returns
                    // through afterBetSuccess, afterBetFailure or showBetFailure.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Parses the amount from bet_val, the same text the +/- buttons and
                            // seek bar write.
                            final int moneys = Integer.parseInt(bet_val.getText().toString().trim());
                            if (moneys < 1) {
                                Toast.makeText(getContext(), "请输入投注乐贝数量...", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            showBetLoading(playtypesBeanOnPop, moneys);
                            Observable.timer(300, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            eventGuestingPresenter.doBetOption(playtypesBeanOnPop, moneys, matchId);
                                        }
                                    });

                        }
                    };

                    commit_bet.setOnClickListener(listener);
                    bet_entry.setOnClickListener(listener);

                    continue_bet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupView.dismiss();
                        }
                    });

                    bet_other.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupView.dismiss();
                        }
                    });


                    // Shown at the bottom of the list view.
                    mPopupView.showAtLocation(pullToRefreshExpandableListView, Gravity.BOTTOM, 0, 0);
                } else {
                    // On a later opening the existing views are refilled for the new option, the
                    // bar is reset and the same popup is shown again.
                    refreshBetInfo(playtypesBeanOnPop);
                    leSeekBar.setProgress(0);
                    mPopupView.showAtLocation(pullToRefreshExpandableListView, Gravity.BOTTOM, 0, 0);

                }
            }
        };

        // Kept across refreshes so every adapter shares one manager.
        if (soketIOManager == null) {
            soketIOManager = new SocketIOManager(pullToRefreshExpandableListView);
        }

        EventOptionsAdapter eventOptionsAdapter = new EventOptionsAdapter(getContext(), issuesBeen, R.layout.item_event_guesting, eventGuestingLayoutGenerator, soketIOManager);
        pullToRefreshExpandableListView.setAdapter(eventOptionsAdapter);
        // Stops the pull indicator when this load came from a pull-down.
        if (pullToRefreshExpandableListView.isRefreshing()) {
            pullToRefreshExpandableListView.onRefreshComplete();
        }
    }

    /**
     * 刷新竞猜弹出框数据
     *
     * @param playtypesBean
     */
    private void refreshBetInfo(OptionDatasEntry.PlaytypesBean playtypesBean) {
        // Hides the changed-odds label and switches the popup back to the entry form before
        // filling in the option.
        sp_changed_lable.setVisibility(View.GONE);
        //默认投注界面
        doBetView.setVisibility(View.VISIBLE);
        //投注结果界面
        betResultView.setVisibility(View.GONE);

        option_title.setText(playtypesBean.getPlaytypeName());
        // Fills the option_sp_title format with the option name and its sp.
        String option_sp_title = String.format(getResources().getString(R.string.option_sp_title), playtypesBean.getOptionName(), playtypesBean.getSp());
        option_sp.setText(option_sp_title);
        refreshBonusView(playtypesBean);
    }

    private void refreshBonusView(OptionDatasEntry.PlaytypesBean playtypesBean) {
        refreshSpBonusView(playtypesBean.getSp());
    }

    /**
     * Bonus is sp times the current bet_val amount, formatted with at most two decimals and no
     * trailing zeros. sp "1.85" with 10 in bet_val shows 18.5, and 0 in bet_val shows 0.
     */
    private void refreshSpBonusView(String sp) {
        DecimalFormat df = new DecimalFormat("########.##");
        String option_bonus_title = String.format(getResources().getString(R.string.option_bonus_title), df.format(Float.parseFloat(sp) * Float.parseFloat(bet_val.getText().toString().trim())));
        option_bonus.setText(Html.fromHtml(option_bonus_title));
    }

    /**
     * Writes the count, recomputes the bonus and sets the buttons: at 0, - is disabled; at
     * betLimit or above, + is disabled. When betLimit is 0 and the count is 0, the first branch
     * wins and + stays enabled. The bar is moved only for button changes: a count of 18 with a
     * limit of 37 and a max of 100 sets progress to (int)(18/37*100) = 48.
     */
    private void refreshButton(int count, String sp) {
        bet_val.setText("" + count);
        //refresh bonus;
        refreshSpBonusView(sp);
        //refresh boton
        if (count == 0) {
            lebei_decrease.setEnabled(false);
            lebei_increase.setEnabled(true);
        } else if (count >= betLimit) {
            lebei_decrease.setEnabled(true);
            lebei_increase.setEnabled(false);
        } else {
            lebei_decrease.setEnabled(true);
            lebei_increase.setEnabled(true);
        }
        Log.d("ziiiiii", "" + (double) count / betLimit);
        Log.d("ziiiiii", "" + (int) ((double) count / betLimit) * leSeekBar.getMax());
        if (leSeekBar.isFromButton()) {
            leSeekBar.setProgress((int) ((double) count / betLimit * leSeekBar.getMax()));
        }
    }


    /**
     * Looks up every popup widget in the dialog_event_bet view. It must run before any listener or
     * refresh method touches these fields.
     */
    private void initPopViews(View view) {
        dialogClose = (ImageView) view.findViewById(R.id.dialog_colse);
        leSeekBar = (LeSeekBar) view.findViewById(R.id.leseekbar);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv2 = (ImageView) view.findViewById(R.id.iv2);
        iv3 = (ImageView) view.findViewById(R.id.iv3);
        lebei_increase = (Button) view.findViewById(R.id.lebei_increase);
        lebei_decrease = (Button) view.findViewById(R.id.lebei_decrease);
        bet_val = (TextView) view.findViewById(R.id.bet_val);
        option_title = (TextView) view.findViewById(R.id.option_title);
        option_sp = (TextView) view.findViewById(R.id.option_sp);
        option_bonus = (TextView) view.findViewById(R.id.option_bonus);
        commit_bet = (Button) view.findViewById(R.id.commit_bet);
        doBetView = view.findViewById(R.id.do_bet_view);
        betResultView = view.findViewById(R.id.bet_result_view);
        continue_bet = (Button) view.findViewById(R.id.continue_bet);
        option_sp_success = (TextView) view.findViewById(R.id.option_sp_success);
        option_bet_count = (TextView) view.findViewById(R.id.option_bet_count);
        option_bonus_success = (TextView) view.findViewById(R.id.option_bonus_success);
        sp_changed_lable = (TextView) view.findViewById(R.id.sp_changed_lable);
        bet_loading = (ImageView) view.findViewById(R.id.bet_loading);
        layout_bet_loading = (RelativeLayout) view.findViewById(R.id.layout_bet_loading);
        layout_error_view = (RelativeLayout) view.findViewById(R.id.layout_error_view);
        tv_error_msg = (TextView) view.findViewById(R.id.tv_error_msg);
        bet_other = (Button) view.findViewById(R.id.bet_other);
        bet_entry = (Button) view.findViewById(R.id.bet_entry);

    }

    private void refreshingContainerView() {
        showLoading();
    }

    /**
     * Header buttons open the records, recharge and exchange screens. A pull-down waits 100 ms and
     * then reloads both the list and the balance. Pull-up does nothing, and initRefreshConfig
     * allows only pulls from the start.
     */
    private void setListeners() {
        Log.d("ziiiiii", "setListeners");

        headerView.findViewById(R.id.myOrders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(MyRecordsActivity.getCallingIntent(getActivity()));
            }
        });
        headerView.findViewById(R.id.myCharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(AlipayCreditActivity.getCallingIntent(getActivity()));

            }
        });
        headerView.findViewById(R.id.myExchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(PhoneFeeExchangeActivity.getCallingIntent(getActivity()));

            }
        });

        pullToRefreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No observeOn is given, so in RxJava 1 the presenter calls run on the timer's
                // computation scheduler, not the main thread.
                Observable.timer(100, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        eventGuestingPresenter.refreshLists(getTopicId());
                        eventGuestingPresenter.pullGameCurrency();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do nothing
            }
        });
    }


    /**
     * onCreateView之后
     *
     * @param view Inflated by fragment_event_guesting.xml
     */
    public void initView(View view) {
        // Header and footer are inflated with the inner ListView as parent only for layout params,
        // then added as its header and footer.
        pullToRefreshExpandableListView = (FootLoadingListView) view.findViewById(R.id.fragment_event_guesting_listview);
        Context context = getmContext();
        LayoutInflater mInflater = LayoutInflater.from(context);
        headerView = mInflater.inflate(R.layout.layout_event_guesting_header, pullToRefreshExpandableListView.getRefreshableView(), false);
        bottomView = mInflater.inflate(R.layout.layout_event_guesting_bottom, pullToRefreshExpandableListView.getRefreshableView(), false);

        pullToRefreshExpandableListView.getRefreshableView().addHeaderView(headerView);
        pullToRefreshExpandableListView.getRefreshableView().addFooterView(bottomView);
    }

    /**
     * dialogUtil is inherited and may be null, in which case nothing is shown.
     */
    public void showLoading() {
        if (dialogUtil != null) {
            dialogUtil.showLoadingDialog();
        }
    }

    /**
     * Switches the popup to the result panel, fills it with the option and amount, clears any
     * earlier error, and starts a linear rotation on the spinner so it turns at constant speed.
     */
    public void showBetLoading(OptionDatasEntry.PlaytypesBean playtypesBean, int neededMoney) {
        //默认投注界面隐藏
        doBetView.setVisibility(View.GONE);
        layout_error_view.setVisibility(View.GONE);
        //投注结果界面显示
        betResultView.setVisibility(View.VISIBLE);
        refreshBetSuccessView(playtypesBean, neededMoney);

        layout_bet_loading.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_loading);
        anim.setInterpolator(new LinearInterpolator());
        bet_loading.startAnimation(anim);

    }

    /**
     * Clearing the animation stops the spinner as well as hiding it.
     */
    public void hideBetLoading() {
        layout_bet_loading.setVisibility(View.GONE);
        bet_loading.clearAnimation();
    }

    /**
     * Stops the spinner and shows the error panel. An empty or null message keeps whatever text
     * tv_error_msg already had.
     */
    public void showBetFailure(String msg) {
        hideBetLoading();
        layout_error_view.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) tv_error_msg.setText(msg);

    }

    public void hideLoading() {
        if (dialogUtil != null) {
            dialogUtil.dismissDialog();
        }
    }

    /**
     * Returns the hosting activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }


    /**
     * Disconnects the application-wide socket, removes this fragment's connect listener, and drops
     * all events on the socket manager if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LesApplication.getInstance().getSocket().disconnect();
        LesApplication.getInstance().getSocket().off("connect", onConnect);
        if (soketIOManager != null) soketIOManager.offAllEvent();

    }

    String currency = "0";

    /**
     * Stores the balance and parses it into yuer, which the next popup opening uses for betLimit.
     * The clickable span runs from just after the full-width colon to the end of the text; if
     * there is no colon, indexOf gives -1 and the span starts at 0, covering the whole text.
     */
    public void showMyGameCurrency(String gameCuerrency) {
        currency = gameCuerrency;
        yuer = Float.parseFloat(currency);
        String event_game_currency = String.format(getResources().getString(R.string.event_game_currency), gameCuerrency);

        SpannableString spanableInfo = new SpannableString(event_game_currency);

        int indexOfTag = event_game_currency.indexOf("：") + 1;
        NoLineClickSpan myClickableSpan = new NoLineClickSpan();
        spanableInfo.setSpan(myClickableSpan, indexOfTag, event_game_currency.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        Button myCurrency = (Button) headerView.findViewById(R.id.myCurrency);
        myCurrency.setText(spanableInfo);
        // The fragment's own onClick has an empty body, so a tap on the balance button itself
        // starts no action.
        myCurrency.setOnClickListener(this);

        String jc_message = getResources().getString(R.string.jc_event_bottom_title);
        TextView mTextView = (TextView) bottomView.findViewById(R.id.bottom_titile);
        mTextView.setText(Html.fromHtml(jc_message));
        // A tap anywhere on the footer opens the games screen.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GamesPagerActivity.getCallingIntent(getmContext()));
            }
        });

    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Span for the balance text: drawn in red at 14 dp with no underline. Its onClick switch has
     * no action in any case.
     */
    private class NoLineClickSpan extends ClickableSpan {
        public NoLineClickSpan() {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xffea3f38);
            ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics()));
            ds.setUnderlineText(false); // 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            Log.d("ziiiiii", "onClick-------------------");
            switch (widget.getId()) {
                case R.id.myOrders:
                    break;
                case R.id.myCharge:
                    break;
                case R.id.myExchange:
                    break;
                case R.id.myCurrency:
                    break;
            }

        }


    }

    /**
     * When the socket connects, it emits init with a source parameter. The first ack argument is
     * read as JSON, and its url and pondType are stored on the application; a null first argument
     * stores nothing.
     */
    Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d("ziiiii", "--------connect------------");
            JSONObject params = new JSONObject();
            try {
                params.put("source", "0102");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LesApplication.getInstance().getSocket().emit("init", params, new com.github.nkzawa.socketio.client.Ack() {
                @Override
                public void call(Object... args) {
                    Log.d("ziiiii", args.length + "----Socket().emit(\"init\", \"{source:3}\"----");
                    JSONObject params = (JSONObject) args[0];
                    if (params != null) {
                        LesApplication.getInstance().setSocketUrl(params.optString("url"));
                        LesApplication.getInstance().setPondType(params.optString("pondType"));
                    }
                }
            });
        }
    };


    /**
     * Shows the result panel with the option and amount, then pulls the balance again so the next
     * opening computes betLimit from the new balance.
     */
    public void afterBetSuccess(OptionDatasEntry.PlaytypesBean playtypesBean, int neededMoney) {
        doBetView.setVisibility(View.GONE);
        betResultView.setVisibility(View.VISIBLE);
        refreshBetSuccessView(playtypesBean, neededMoney);
        eventGuestingPresenter.pullGameCurrency();
    }

    public void afterBetFailure(String msg) {
        doBetView.setVisibility(View.GONE);
        betResultView.setVisibility(View.VISIBLE);
        layout_error_view.setVisibility(View.VISIBLE);
    }

    /**
     * The bonus here is computed from the text still in bet_val, while the bet-count line shows
     * neededMoney. An sp of "2" with 5 in bet_val shows 10.
     */
    private void refreshBetSuccessView(OptionDatasEntry.PlaytypesBean playtypesBean, int neededMoney) {
        String success_sp_title = String.format(getResources().getString(R.string.option_sp_title), playtypesBean.getOptionName(), playtypesBean.getSp());
        option_sp_success.setText(success_sp_title);
        DecimalFormat df = new DecimalFormat("########.##");
        String option_bonus_title = String.format(getResources().getString(R.string.option_bonus_title), df.format(Float.parseFloat(playtypesBean.getSp()) * Float.parseFloat(bet_val.getText().toString().trim())));
        option_bonus_success.setText(Html.fromHtml(option_bonus_title));
        String option_bet_counts = String.format(getResources().getString(R.string.option_bet_count), "" + neededMoney);
        option_bet_count.setText(Html.fromHtml(option_bet_counts));
    }



    /**
     * Pulling is allowed only from the top of the list.
     */
    private void initRefreshConfig() {
        pullToRefreshExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }


    /**
     * On every resume, if a user with a non-empty id and SSO token is present, the list and
     * balance reload after 100 ms. Otherwise nothing is fetched.
     */
    @Override
    public void onResume() {
        super.onResume();

        //如果已经登录:
        if (LesApplication.getInstance().getUser() != null && !TextUtils.isEmpty(LesApplication.getInstance().getUser().getId())
                && !TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken())) {
            Observable.timer(100, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    eventGuestingPresenter.refreshLists(getTopicId());
                    eventGuestingPresenter.pullGameCurrency();
                }
            });
        }
    }
}
