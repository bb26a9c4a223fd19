/*
 * Builds a header for a football match screen that shows either a login prompt or balance, order,
 * charge and exchange entries, plus a panel with the two team names and a horizontal list of match
 * events. The constructor inflates the layout, binds the views, wires click listeners that forward
 * fixed codes to the IBaseClickListener, and then applies the login state and the handicap-type
 * visibility rules. The host later pushes data through setBalance, setOrderCount,
 * setExchangeVisible and updateMatchInfo, and can register an OnMatchCheckSwitchChanged that hears
 * the before/live radio choice as 1 or 2. The handicap type decides whether the match panel is
 * shown; a type equal to HANDICAP_TYPE_CHECK is kept for the view's whole life and is never
 * replaced by updateMatchInfo.
 */
package com.zy.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.sdk.adapter.ZYEventFbAdapter;
import com.zy.sdk.fragment.ZyBaseFragment;
import com.zy.sdk.interfaces.IBaseClickListener;
import com.zy.sdk.interfaces.OnMatchCheckSwitchChanged;
import com.zy.sdk.protocal.bean.itemBean.EventInfo;
import com.zy.sdk.protocal.bean.itemBean.TeamInfo;
import com.zy.sdk.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import com.valvavio.utils.SpannableUtil;

import java.util.ArrayList;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.data.net.utils.D;

public class ZYEventFbView extends BaseHeaderView {
    /**
     * Kept for inflating the layout and reading strings, colors and drawables in the setters and
     * span callbacks.
     */
    private Context context;
    /**
     * 登录
     */
    public TextView tvLogin;
    /**
     * 余额
     */
    public TextView tvMoney;
    /**
     * 订单
     */
    public TextView tvOrder;
    /**
     * 充值
     */
    public TextView tvCharge;
    /**
     * 兑换
     */
    public TextView tvExchange;
    /**
     * 开关状态切换
     */
    public RelativeLayout rlSwitch;
    /**
     * 开关ICON
     */
    public ImageView ivSwitchIcon;
    /**
     * 赛事信息
     */
    public LinearLayout llWholeEvent;
    /**
     * 主队名称
     */
    public TextView tvHostName;
    /**
     * 客队名称
     */
    public TextView tvGuestName;
    /**
     * 空白
     */
    public TextView tvBlank;
    /**
     * 赛事事件列表
     */
    public RecyclerView rvFbEvent;
    /**
     * 直播
     */
    public RadioButton btnLive;
    /**
     * 赛前
     */
    public RadioButton btnBefore;
    /**
     * 用来切换赛前/直播
     */
    public RadioGroup rgForSearch;
    /**
     * Non-null from the constructor onward, because a null argument is rejected before it is
     * stored.
     */
    private IBaseClickListener mIBaseClickListener;
    /**
     * Stays null until setMatchCheckSwitchChangedListener is called; radio changes before that are
     * dropped.
     */
    private OnMatchCheckSwitchChanged mCheckSwitchChanged;
    /**
     * 盘口类型，为2000时不再被更新
     */
    private int mHandicapType;

    private void assignViews(View view) {
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvOrder = (TextView) view.findViewById(R.id.tv_order);
        tvCharge = (TextView) view.findViewById(R.id.tv_charge);
        tvExchange = (TextView) view.findViewById(R.id.tv_exchange);
        rlSwitch = (RelativeLayout) view.findViewById(R.id.rl_switch);
        ivSwitchIcon = (ImageView) view.findViewById(R.id.iv_switch_icon);
        llWholeEvent = (LinearLayout) view.findViewById(R.id.ll_whole_event);
        tvHostName = (TextView) view.findViewById(R.id.tv_hostName);
        tvGuestName = (TextView) view.findViewById(R.id.tv_guestName);
        tvBlank = (TextView) view.findViewById(R.id.tv_blank);
        rvFbEvent = (RecyclerView) view.findViewById(R.id.rv_fb_event);
        rgForSearch = (RadioGroup) view.findViewById(R.id.ll_forSearch);
        btnLive = (RadioButton) view.findViewById(R.id.btn_live);
        btnBefore = (RadioButton) view.findViewById(R.id.btn_before);
    }

    /**
     * The null check runs before init(), so a bad listener fails with IllegalArgumentException
     * before any layout is inflated; init() must also come before initData(), which reads the
     * views that init() binds.
     */
    public ZYEventFbView(Context context, int handicapType, IBaseClickListener l) {
        super(context);
        this.context = context;
        this.mHandicapType = handicapType;
        D.d("ZYEventFbView mhandicaptype is ::: " + mHandicapType);
        if (l == null) {
            throw new IllegalArgumentException("IBaseClickListener 不能为null");
        } else {
            this.mIBaseClickListener = l;
        }
        init();
        initData();
    }

    private void initData() {
        if (mIBaseClickListener != null) {
            onLoginChanged(mIBaseClickListener.isLogin());
        }
        // btnLive.toggle() checks the live button, which fires the radio group listener, but
        // mCheckSwitchChanged cannot be set yet inside the constructor, so no 1/2 callback is sent
        // for this initial choice.
        if (mHandicapType == ZyBaseFragment.HANDICAP_TYPE_CHECK) {//显示赛事信息，直播是选中的
            rlSwitch.setVisibility(View.GONE);
            llWholeEvent.setVisibility(View.VISIBLE);
            rgForSearch.setVisibility(View.GONE);
            btnLive.toggle();
        } else {
            // Only the CHECK type shows the panel here; every other type hides it until
            // updateMatchInfo or setMatchInfo decides again.
            rlSwitch.setVisibility(View.GONE);
            llWholeEvent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginChanged(boolean isLogin) {
        // The four account entries and the login prompt are always shown as opposites, so exactly
        // one of the two groups is visible.
        if (isLogin) {//登录,显示"余额/订单/充值/兑换"文字
            tvLogin.setVisibility(View.GONE);
            tvMoney.setVisibility(View.VISIBLE);
            tvOrder.setVisibility(View.VISIBLE);
            tvCharge.setVisibility(View.VISIBLE);
            tvExchange.setVisibility(View.VISIBLE);
        } else {
            //未登录，显示"登录"文字
            tvLogin.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.GONE);
            tvOrder.setVisibility(View.GONE);
            tvCharge.setVisibility(View.GONE);
            tvExchange.setVisibility(View.GONE);
            // The clickable login text is rebuilt on every logged-out call, so it also reflects
            // any change in the string resource or colors.
            setSpannable();
        }
    }


    private void init() {
        View view = View.inflate(context, R.layout.zy_header_fb, this);
        assignViews(view);
        initClickListener();
        // Starts with the panel hidden; initData, which runs after this, may show it again for the
        // CHECK type.
        setSwitchState(false);
    }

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
        //切换按钮点击
        rlSwitch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selected flag on rlSwitch is the switch's only state; setSwitchState writes
                // the same flag again and swaps the icon and the panel visibility to match.
                v.setSelected(!v.isSelected());
                setSwitchState(v.isSelected());
            }
        });
        //切换比赛状态
        rgForSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mCheckSwitchChanged != null) {
                    // Any checked id other than btn_before, including the -1 that RadioGroup
                    // reports when its check is cleared, is sent as 2.
                    if (checkedId == R.id.btn_before) {//赛前
                        mCheckSwitchChanged.onCheckSwitchChanged(1);
                    } else {//直播
                        mCheckSwitchChanged.onCheckSwitchChanged(2);
                    }
                }
            }
        });
    }

    private void setMoney(String money) {
        // An unparsable string leaves bal at 0, so the raw text is shown unchanged; for example
        // "abc" prints a stack trace and displays "abc".
        double bal = 0;
        try {
            bal = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Caps large balances for display: "12500.5" parses to 12500.5, which is at least 10000,
        // so "9999+" is shown instead; "9999.99" stays as written.
        if (bal >= 10000) {
            money = "9999+";
        }

        // Passes the full label and the money substring, with the red color, to SpannableUtil to
        // build the displayed text.
        SpannableString spannableStr = SpannableUtil
                .getSpannableStr(
                        context.getString(R.string.zy_tv_money) + money,
                        money,
                        context.getResources().getColor(
                                R.color.zy_color_red));
        tvMoney.setText(spannableStr);
    }

    /**
     * 设置切换按钮状态
     *
     * @param selected :true表示开关选中并显示赛事信息；false表示不显示
     */
    public void setSwitchState(boolean selected) {
        // Setting the flag here keeps rlSwitch's selected state in step with the panel, so the
        // next click on the switch flips from the state set by code.
        rlSwitch.setSelected(selected);
        if (selected) {
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_selected);
            llWholeEvent.setVisibility(View.VISIBLE);
        } else {
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_normal);
            llWholeEvent.setVisibility(View.GONE);
        }
    }

    /**
     * A list of at least two entries, host first and guest second, also makes the match panel
     * visible through setSwitchState, except for handicap type -1; a shorter one changes nothing.
     */
    public void setMatchInfo(ArrayList<TeamInfo> list) {
        if (list != null && list.size() > 1) {
            // Only the two list entries at index 0 and 1 are read; any further entries are
            // ignored.
            setSwitchState(mHandicapType != ZyBaseFragment.HANDICAP_TYPE_PRE);
            TeamInfo hostTeam = list.get(0);
            TeamInfo guestTeam = list.get(1);
            tvHostName.setText(hostTeam.getShortName());
            tvGuestName.setText(guestTeam.getShortName());
        }
    }

    public void initRecyclerView(ArrayList<EventInfo> list) {
        // Each non-empty call builds a new horizontal LinearLayoutManager and a new adapter over
        // the given list; null or an empty list hides the list and shows tvBlank instead.
        if (list != null && list.size() > 0) {
            rvFbEvent.setVisibility(View.VISIBLE);
            tvBlank.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            rvFbEvent.setLayoutManager(layoutManager);
            rvFbEvent.setItemAnimator(new DefaultItemAnimator());
            ZYEventFbAdapter adapter = new ZYEventFbAdapter(list);
            rvFbEvent.setAdapter(adapter);
        } else {
            rvFbEvent.setVisibility(View.GONE);
            tvBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置“请登录”点击事件
     */
    private void setSpannable() {
        SpannableString ss = new SpannableString(context.getResources().getString(R.string.zy_tv_login));
        // The span covers characters 0 to 2 only, so just the first two characters of the login
        // string are red, underlined and clickable.
        ss.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {// 改变文字颜色
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.zy_color_red));
                ds.setUnderlineText(true);//显示下划线
            }

            @Override
            public void onClick(View widget) {// 设置点击事件
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4097);
                }
            }
        }, 0, 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background that would flash on the span when it is
        // pressed.
        tvLogin.setHighlightColor(Color.TRANSPARENT);
        tvLogin.setText(ss);
        // LinkMovementMethod is what routes touches on the TextView to the ClickableSpan; without
        // it onClick is never called.
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setBalance(String balance) {
        setMoney(balance);
    }

    @Override
    public void setOrderCount(int orderCount) {
        String count;
        // Values of 1000 or more become "999+", so 999 shows as "999" and 1000 as "999+"; negative
        // counts are shown as they are.
        if (orderCount >= 1000) {
            count = "999+";
        } else {
            count = orderCount + "";
        }
        SpannableString spannableStr = SpannableUtil.getSpannableStr(
                context.getString(R.string.zy_tv_order) + count, count,
                context.getResources().getColor(R.color.zy_color_red));
        tvOrder.setText(spannableStr);
    }

    @Override
    public void setExchangeVisible(boolean visible) {
        tvExchange.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateMatchInfo(ResponseDataMatchDetailInfo match) {
        ArrayList<EventInfo> eventInfos = match.getEvents();
        ArrayList<TeamInfo> teamInfos = match.getPlayers();

        // Once the view was created with the CHECK type, the type stays fixed; otherwise each
        // update adopts the match's own handicap type before any visibility is decided.
        if (mHandicapType != ZyBaseFragment.HANDICAP_TYPE_CHECK) {
            mHandicapType = match.getHandicapType();
        }
        D.d("updateMatchInfo mhandicaptype is ::: " + mHandicapType);

        if (mHandicapType == ZyBaseFragment.HANDICAP_TYPE_PRE) {
            //不显示开关和赛事信息
            rlSwitch.setVisibility(View.GONE);
            llWholeEvent.setVisibility(View.GONE);
        } else {
            rlSwitch.setVisibility(View.GONE);
            llWholeEvent.setVisibility(View.VISIBLE);
        }
        // setMatchInfo shows the panel again whenever the player list holds two or more, except in
        // the -1 case.
        setMatchInfo(teamInfos);
        // Runs after setMatchInfo on every update, so the event list is rebuilt, or replaced by
        // the blank text, each time new match data arrives.
        initRecyclerView(eventInfos);
    }

    @Override
    public void setMatchCheckSwitchChangedListener(OnMatchCheckSwitchChanged listener) {
        // Replaces any earlier listener; passing null turns the radio callbacks off again.
        mCheckSwitchChanged = listener;
    }

}
