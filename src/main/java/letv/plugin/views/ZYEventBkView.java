/*
 * A header view for a match screen. It inflates zy_header_bk into itself and switches between a
 * login prompt and account entries (balance, orders, charge, exchange) depending on login state.
 * It also shows a match panel with the two team names, their total scores and a horizontal list of
 * per-index score pairs. Taps on the entries are passed to the required IBaseClickListener as
 * fixed integer codes, and radio changes are passed as 1 or 2 once a listener is set. The panel's
 * visibility depends on three things: the handicap type held in mHandicapType, the switch's
 * selected flag, and the order in which updateMatchInfo hides the panel and setMatchInfo reopens
 * it.
 */
package letv.plugin.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import letv.plugin.R;
import letv.plugin.adapter.ZYEventBkAdapter;
import letv.plugin.interfaces.IBaseClickListener;
import letv.plugin.interfaces.OnMatchCheckSwitchChanged;
import letv.plugin.protocal.bean.itemBean.TeamInfo;
import letv.plugin.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import letv.plugin.utils.SpannableUtil;

/**
 * 头布局
 */
public class ZYEventBkView extends BaseHeaderView {

    /**
     * Kept for inflating the layout and for every string, color and drawable lookup. It is also
     * handed to each new score adapter.
     */
    private Context context;

    public TextView tvLogin;
    public TextView tvMoney;
    public TextView tvOrder;
    public TextView tvCharge;
    public TextView tvExchange;
    public RelativeLayout rlSwitch;
    public ImageView ivSwitchIcon;
    public LinearLayout llWholeEvent;//全场的布局
    public TextView tvTitle;
    public TextView tvHostName;
    public TextView tvGuestName;
    public TextView tvBlank;
    public RecyclerView rvBkEvent;
    public TextView tvTitle2;
    public TextView tvScoreHost; // 主队 分数
    public TextView tvScoreGuest;  // 客队 分数
    public RadioGroup rgForSearch;
    public RadioButton btnLive;
    public RadioButton btnBefore;

    private IBaseClickListener mIBaseClickListener;
    /**
     * Starts as "00", but the constructor always overwrites it with its argument, so a null
     * argument leaves it null. TextUtils.equals in updateMatchInfo then treats null as not "00".
     */
    private String mSportType = "00";
    /**
     * Set by the constructor and replaced by updateMatchInfo unless it already holds 2000.
     * setMatchInfo reads it to choose the panel state, and it is passed to every score adapter
     * built afterwards.
     */
    private int mHandicapType;
    /**
     * Stays null until setMatchCheckSwitchChangedListener runs, so radio changes made before that,
     * including the one in initData, reach no one.
     */
    private OnMatchCheckSwitchChanged mCheckSwitchChanged;

    /**
     * The order matters here: the null check throws before any view work is done, and init must
     * finish before initData, because initData uses the views that assignViews fills in.
     */
    public ZYEventBkView(Context context, String sportType,
                         int handicapType, IBaseClickListener iBaseClickListener) {
        super(context);
        this.context = context;
        this.mSportType = sportType;
        this.mHandicapType = handicapType;
        if (iBaseClickListener != null) {
            this.mIBaseClickListener = iBaseClickListener;
        } else {
            throw new IllegalArgumentException("IBaseClickListener 不能为null");
        }
        init();
        initData();
    }

    /**
     * Every id must exist in zy_header_bk. A missing one leaves its field null, and the listener
     * setup that runs next would then throw.
     */
    private void assignViews(View view) {
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvOrder = (TextView) view.findViewById(R.id.tv_order);
        tvCharge = (TextView) view.findViewById(R.id.tv_charge);
        tvExchange = (TextView) view.findViewById(R.id.tv_exchange);
        rlSwitch = (RelativeLayout) view.findViewById(R.id.rl_switch);
        ivSwitchIcon = (ImageView) view.findViewById(R.id.iv_switch_icon);
        llWholeEvent = (LinearLayout) view.findViewById(R.id.ll_whole_event);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvHostName = (TextView) view.findViewById(R.id.tv_hostName);
        tvGuestName = (TextView) view.findViewById(R.id.tv_guestName);
        tvBlank = (TextView) view.findViewById(R.id.tv_blank);
        rvBkEvent = (RecyclerView) view.findViewById(R.id.rv_bk_event);

        tvTitle2 = (TextView) view.findViewById(R.id.tv_title2);
        tvScoreHost = (TextView) view.findViewById(R.id.tv_score_host);
        tvScoreGuest = (TextView) view.findViewById(R.id.tv_score_guest);
        rgForSearch = (RadioGroup) view.findViewById(R.id.ll_forSearch);
        btnLive = (RadioButton) view.findViewById(R.id.btn_live);
        btnBefore = (RadioButton) view.findViewById(R.id.btn_before);
    }

    private void init() {
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this view itself and the lookups search its children.
        View view = View.inflate(context, R.layout.zy_header_bk, this);
        assignViews(view);
        initClickListener();
        // The panel starts closed with the normal icon. initData may then show the panel for type
        // 2000 without selecting the switch.
        setSwitchState(false);
    }

    /**
     * Each account entry sends its own fixed code to the listener: charge 4098, exchange 4100,
     * login 4097, money 8193 and order 4099.
     */
    private void initClickListener() {
        tvCharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4098);
                }
            }
        });

        tvExchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4100);
                }
            }
        });

        tvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4097);
                }
            }
        });

        tvMoney.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(8193);
                }
            }
        });

        tvOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4099);
                }
            }
        });

        rlSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected flag is flipped first, and the new value is then handed to
                // setSwitchState. That method sets the same flag again and swaps the icon and the
                // panel visibility, so two taps bring the panel back to its earlier state.
                view.setSelected(!view.isSelected());
                boolean select = view.isSelected();
                setSwitchState(select);
            }
        });

        rgForSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking btn_before reports 1. Any other checked id, btn_live included, reports
                // 2.
                if (mCheckSwitchChanged == null) return;
                if (checkedId == R.id.btn_before) {
                    mCheckSwitchChanged.onCheckSwitchChanged(1);
                } else {
                    mCheckSwitchChanged.onCheckSwitchChanged(2);
                }
            }
        });
    }

    private void initData() {
        if (mIBaseClickListener != null) {
            // The login state is read from the listener once, at construction. Later changes
            // arrive through onLoginChanged.
            onLoginChanged(mIBaseClickListener.isLogin());
        }

        // 初始化切换按钮的状态
        if (mHandicapType == 2000) {
            // For type 2000 the switch, panel and radio group are shown. RadioButton.toggle can
            // only check btnLive, never uncheck it, and mCheckSwitchChanged is still null at this
            // point, so no callback fires.
            rlSwitch.setVisibility(VISIBLE);
            llWholeEvent.setVisibility(VISIBLE);
            rgForSearch.setVisibility(View.VISIBLE);
            btnLive.toggle();
        } else {
            // Other types hide the switch and the panel. The radio group keeps whatever visibility
            // the layout gave it.
            rlSwitch.setVisibility(GONE);
            llWholeEvent.setVisibility(GONE);
        }

    }

    @Override
    public void onLoginChanged(boolean isLogin) {
        // When logged in, the prompt hides and all four account entries show. When logged out, the
        // reverse happens, and the prompt's clickable span is rebuilt on every such call.
        if (isLogin) {
            tvLogin.setVisibility(GONE);
            tvMoney.setVisibility(VISIBLE);
            tvOrder.setVisibility(VISIBLE);
            tvCharge.setVisibility(VISIBLE);
            tvExchange.setVisibility(VISIBLE);
        } else {
            tvLogin.setVisibility(VISIBLE);
            tvMoney.setVisibility(GONE);
            tvOrder.setVisibility(GONE);
            tvCharge.setVisibility(GONE);
            tvExchange.setVisibility(GONE);
            setSpannable();
        }
    }

    /**
     * 设置比赛的基本信息
     */
    public void setMatchInfo(ArrayList<TeamInfo> players) {
        // A null list or one with fewer than two entries changes nothing. Otherwise entry 0 is the
        // host, entry 1 is the guest, and the whole-match panel is opened but for handicap type -1.
        if (players != null && players.size() > 1) {
            setSwitchState(mHandicapType != -1);
            TeamInfo hostInfo = players.get(0);
            TeamInfo guestInfo = players.get(1);
            tvHostName.setText(hostInfo.getShortName());
            tvGuestName.setText(guestInfo.getShortName());
            // Either score list may be null. Each is passed as is to getAmountScores, but the pair
            // list below is built only when both are present.
            ArrayList<Integer> hostScores = hostInfo.getScore();
            ArrayList<Integer> guestScores = guestInfo.getScore();
            // 设置总分
            tvScoreHost.setText(getAmountScores(hostScores) + "");
            tvScoreGuest.setText(getAmountScores(guestScores) + "");
            // Pairs are built by index over the host list, so the guest list must be at least as
            // long. Each pair stores the guest value first: host [25, 30] and guest [20, 28] give
            // {"20","25"} and {"28","30"}.
            ArrayList<String[]> scores = new ArrayList<>();
            if (hostScores != null && guestScores != null) {
                for (int i = 0; i < hostScores.size(); i++) {
                    String score = guestScores.get(i) + "";
                    String score1 = hostScores.get(i) + "";
                    String[] str = new String[]{score, score1};
                    scores.add(str);
                }
                // 设置分数
                initRecyclerView(scores);
            }
        }
    }

    /**
     * 显示钱，并设置成红色
     */
    private void setMoney(String balance) {
        // Text that cannot be parsed counts as 0 and is shown unchanged. Only values of 10000 or
        // more are capped, so "12345.6" becomes "9999+" while "9999.99" stays as given.
        double doubleBalance;
        try {
            doubleBalance = Double.parseDouble(balance);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            doubleBalance = 0;
        }
        if (doubleBalance >= 10000) {
            balance = "9999+";
        }

        // The label is the zy_tv_money prefix followed by the balance. SpannableUtil receives the
        // full label, the balance part and the red color.
        String moneyString = context.getString(R.string.zy_tv_money) + balance;
        SpannableString spannableStr = SpannableUtil.getSpannableStr(
                moneyString, balance, context.getResources().getColor(R.color.zy_color_red));
        tvMoney.setText(spannableStr);
    }

    /**
     * The single place that keeps the switch's selected flag, its icon and the panel visibility in
     * step. It is called from init, from switch taps and from setMatchInfo.
     */
    public void setSwitchState(boolean switchState) {
        rlSwitch.setSelected(switchState);
        if (switchState) {
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_selected);
            llWholeEvent.setVisibility(VISIBLE);
        } else {
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_normal);
            llWholeEvent.setVisibility(GONE);
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView(ArrayList<String[]> bkEvent) {
        // Each call with data builds a fresh layout manager, animator and adapter, replacing the
        // previous ones. Null or empty data hides the list and shows tvBlank instead.
        if (bkEvent != null && bkEvent.size() > 0) {
            //RecyclerView状态切换
            rvBkEvent.setVisibility(View.VISIBLE);
            tvBlank.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            rvBkEvent.setLayoutManager(layoutManager);
            rvBkEvent.setItemAnimator(new DefaultItemAnimator());
            // The adapter captures mHandicapType as it is at this call, so a later change reaches
            // the list only after another setMatchInfo.
            ZYEventBkAdapter eventFbAdapter = new ZYEventBkAdapter(context, bkEvent, mHandicapType);
            rvBkEvent.setAdapter(eventFbAdapter);
        } else {
            rvBkEvent.setVisibility(View.GONE);
            tvBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置Spannable 使得登录变成文字点击效果
     */
    private void setSpannable() {
        // Only the first two characters of zy_tv_login become the clickable, red, underlined span.
        // A shorter string would make setSpan throw.
        SpannableString spanLogin = new SpannableString(
                context.getResources().getString(R.string.zy_tv_login));
        spanLogin.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.zy_color_red));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4097);
                }
            }
        }, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // span receive taps.
        tvLogin.setHighlightColor(Color.TRANSPARENT);
        tvLogin.setText(spanLogin);
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setBalance(String balance) {
        // Delegates to setMoney, which caps and colors the amount.
        setMoney(balance);
    }

    @Override
    public void setOrderCount(int orderCount) {
        String strOrder;
        // Counts of 1000 or more show as "999+", while 999 stays "999". The entry is made visible
        // here even while logged out.
        if (orderCount >= 1000) {
            strOrder = "999+";
        } else {
            strOrder = "" + orderCount;
        }
        String orderString = context.getString(R.string.zy_tv_order) + strOrder;
        SpannableString spannableStr = SpannableUtil.getSpannableStr(
                orderString, strOrder, context.getResources().getColor(R.color.zy_color_red));
        tvOrder.setText(spannableStr);
        tvOrder.setVisibility(VISIBLE);
    }

    @Override
    public void setExchangeVisible(boolean visible) {
        // Only visibility changes here. A later onLoginChanged overrides it.
        tvExchange.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void updateMatchInfo(ResponseDataMatchDetailInfo matchDetailData) {
        // Once mHandicapType holds 2000, whether from the constructor or from a response, later
        // responses no longer replace it.
        ArrayList<TeamInfo> players = matchDetailData.getPlayers();
        if (mHandicapType != 2000) {   // 2000 时保留传入的类型
            mHandicapType = matchDetailData.getHandicapType();
        }
        // The switch and panel show only for type 0 together with sport "00". For example, a view
        // built with type 2000 gets them hidden here, although initData had shown them.
        if (mHandicapType == 0 && TextUtils.equals(mSportType, "00")) {
            rlSwitch.setVisibility(VISIBLE);
            llWholeEvent.setVisibility(VISIBLE);
        } else {
            rlSwitch.setVisibility(GONE);
            llWholeEvent.setVisibility(GONE);
        }
        // setMatchInfo runs after the visibility step. For a list of two or more players its
        // setSwitchState shows the panel again, even if it was hidden just above, but for -1.
        if (TextUtils.equals(mSportType, "00")) {
            // For any other sport code the names, scores and list keep their previous content.
            setMatchInfo(players);
        }
    }

    @Override
    public void setMatchCheckSwitchChangedListener(OnMatchCheckSwitchChanged checkSwitchChanged) {
        // Replaces any earlier listener, and passing null stops the forwarding again.
        this.mCheckSwitchChanged = checkSwitchChanged;
    }

}
