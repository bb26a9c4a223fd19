/*
 * Runs the "my membership" screen: a header with the user's avatar, name and VIP state, and a
 * fixed list of membership entries. The header is rebuilt in onResume and whenever a login-status
 * broadcast arrives. The receiver is registered in onCreate and unregistered in onDestroy. List
 * rows are built once by initListData. A click is dispatched on the row's key, and most keys first
 * check login, showing the login layout when the user is signed out. The share row carries a red
 * dot until EMStatic records that it was clicked.
 */
package com.ralreren.glivesports.member.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.exchange_member.EMStatic;
import com.ralreren.glivesports.exchange_member.ExchageMemberActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.utils.TagJumpUtils;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc 开通会员, 升级会员
 */
public class MyMemberActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView iv_back;
    private SimpleDraweeView civ_head_icon;
    private ImageView iv_head_border;
    private ImageView iv_head_ribon;
    private TextView tv_user_name;
    private TextView tv_endtime;
    private TextView btn_buy_vip;
    private ImageView image_dd;
    /**
     * Created with the activity so that onCreate can register it and onDestroy can unregister the
     * same instance.
     */
    private LoginReceiver mLoginReceiver = new LoginReceiver();

    private ListView mListView;

    /**
     * Used both as the adapter's data and as the lookup in onItemClick, so a list position maps
     * straight to an entry.
     */
    private List<MemberItemEntity> listData;
    private MemberListAdapter memberListAdapter;
    /**
     * Keys that tie each list entry to its click action and to the red-dot rule in the adapter.
     */
    private static final String key_exchange_gsq = "key_exchange_gsq";
    private static final String key_exchange_member = "key_exchange_member";
    private static final String key_share_member = "key_share_member";
    private static final String key_monthly_manager = "key_monthly_manager";
    private static final String key_my_welfare = "key_my_welfare";
    private static final String key_consumption_records = "key_consumption_records";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member);
        // Views must be bound before the adapter is attached to mListView below. initListData must
        // also run before the adapter is created.
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralreren.glivesports.login.status");
        registerReceiver(mLoginReceiver, filter);
        initListData();
        memberListAdapter = new MemberListAdapter(this, listData);
        mListView.setAdapter(memberListAdapter);
        mListView.setOnItemClickListener(this);

    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back_arrow);
        civ_head_icon = (SimpleDraweeView) findViewById(R.id.civ_member_head_icon);
        iv_head_border = (ImageView) findViewById(R.id.iv_member_head_border);
        iv_head_ribon = (ImageView) findViewById(R.id.iv_member_head_ribbon);
        tv_user_name = (TextView) findViewById(R.id.tv_head_member_name);
        tv_endtime = (TextView) findViewById(R.id.tv_head_member_endtime);
        btn_buy_vip = (TextView) findViewById(R.id.btn_head_member_buy);
        image_dd = (ImageView) findViewById(R.id.image_dd);

        iv_back.setOnClickListener(this);
        btn_buy_vip.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back_arrow:
                finish();
                break;
            case R.id.btn_head_member_buy:
                // Opens the cashier with request code 100 and reports the exposure with source
                // "12". When the user comes back, onResume refreshes the header.
                startActivityForResult(new Intent(this, CashierActivity.class), 100);
                MemberService.getInstance().memberCashierExposeReport(MyMemberActivity.class.getSimpleName(), "12");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both refreshes run on every resume, so login or VIP changes made on other screens show
        // up when the user returns.
        onLoginStatusChanged();
        updateVipLayout();
    }

    /**
     * Signed in: shows the trimmed nickname passed through Utils.formatString with 10, and the
     * avatar URL, or the default head image when the URL is empty. Signed out: clears the name and
     * shows the default head.
     */
    public void onLoginStatusChanged() {
        UserCenter userCenter = new UserCenter(this);

        boolean isLogin = userCenter.isLogin();
        if (isLogin) {
            String nickName = userCenter.getNickName().trim();
            tv_user_name.setText(Utils.formatString(nickName, 10));

            String picUrl = userCenter.getUserIcon();

            if (!TextUtils.isEmpty(picUrl)) {
                civ_head_icon.setImageURI(Uri.parse(picUrl));
            } else {
                civ_head_icon.setImageResource(R.drawable.me_icon_head_default);
            }
        } else {
            tv_user_name.setText("");
            civ_head_icon.setImageResource(R.drawable.me_icon_head_default);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mLoginReceiver);
    }



    /**
     * Maps the VIP level to header styling. Levels 0 and 2 look the same: normal border and
     * ribbon, race-package text or the open-membership tip, the open button, grey text and
     * image_dd hidden. Level 1 shows the VIP look with the end date and the renew button.
     */
    public void updateVipLayout() {
        UserCenter userCenter = new UserCenter(this);
        int vipLevel = userCenter.getIsVip();
        if (vipLevel == 0) {
            iv_head_border.setImageResource(R.drawable.my_member_circle_normal);
            iv_head_ribon.setImageResource(R.drawable.my_member_ribbon_normal);
            String racePackagesInfo = userCenter.getRacePackageInfoToString(this);
            if (TextUtils.isEmpty(racePackagesInfo)) {
                tv_endtime.setText(getResources().getString(R.string.vip_open_tips));
            } else {
                tv_endtime.setText(racePackagesInfo);
            }
            btn_buy_vip.setText(getResources().getString(R.string.vip_open_btn));
            tv_endtime.setTextColor(getResources().getColor(R.color.color_c1c1c1));
            tv_user_name.setTextColor(getResources().getColor(R.color.color_c1c1c1));
            image_dd.setVisibility(View.GONE);
        } else {
            // For any non-zero level, the VIP end time must be a numeric millisecond string,
            // because it is parsed here even when the level turns out to be 2. A non-numeric value
            // throws NumberFormatException. A level other than 0, 1 or 2 parses the value but
            // changes nothing.
            String formatYyyyMMdd = TimeUtil.getFormatYyyyMMdd();
            SimpleDateFormat format = new SimpleDateFormat(formatYyyyMMdd);
            Date date = new Date(Long.parseLong(userCenter.getVipEndTime()));
            if (vipLevel == 1) {       //vip
                iv_head_border.setImageResource(R.drawable.my_member_circle_vip);
                iv_head_ribon.setImageResource(R.drawable.my_member_ribbon_vip);
                // The end date is formatted with the pattern from TimeUtil and inserted into the
                // renew tip.
                tv_endtime.setText(String.format(getResources().getString(R.string.vip_renew_tips), format.format(date)));
                btn_buy_vip.setText(getResources().getString(R.string.vip_renew_btn));
                tv_endtime.setTextColor(getResources().getColor(R.color.vip_dark_golden4));
                tv_user_name.setTextColor(getResources().getColor(R.color.vip_dark_golden3));
                image_dd.setVisibility(View.VISIBLE);
            } else if (vipLevel == 2) {
                iv_head_border.setImageResource(R.drawable.my_member_circle_normal);
                iv_head_ribon.setImageResource(R.drawable.my_member_ribbon_normal);
                String racePackagesInfo = userCenter.getRacePackageInfoToString(this);
                if (TextUtils.isEmpty(racePackagesInfo)) {
                    tv_endtime.setText(getResources().getString(R.string.vip_open_tips));
                } else {
                    tv_endtime.setText(racePackagesInfo);
                }
                btn_buy_vip.setText(getResources().getString(R.string.vip_open_btn));
                tv_endtime.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                tv_user_name.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                image_dd.setVisibility(View.GONE);
            }
        }
    }


    /**
     * One list entry. `key` chooses its click action, and titleIcon is a drawable resource id.
     */
    private class MemberItemEntity {
        public String key;
        public String titleName;
        public int titleIcon;
    }

    /**
     * Reacts only to the login-status action it was registered for, and refreshes the header the
     * same way onResume does.
     */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralreren.glivesports.login.status".equals(intent.getAction())) {
                onLoginStatusChanged();
                updateVipLayout();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberItemEntity item = listData.get(position);
        if (item != null) {
            // Redeeming a membership needs login. When signed in it opens a web page with the
            // redemption title, a share URL and no right icon. Otherwise it shows the login layout
            // and records a login analytics event for this screen.
            if (key_exchange_member.equals(item.key)) {
                UserCenter userCenter = new UserCenter(this);
                boolean isLogin = userCenter.isLogin();
                if (isLogin) {
                    Intent intent = new Intent(this,WebViewActivity.class);
                    intent.putExtra("URL", "http://www.vendor.example/column/exchange/index.shtml");
                    intent.putExtra("title", getString(R.string.personal_member_activation));
                    intent.putExtra("extra_share_url", "http://www.vendor.example/column/exchange/index.shtml");
                    intent.putExtra("rightIcon", false);
                    startActivity(intent );
                } else {
                    LoginService.addLetvLoginLayout(this);
                    new LoginService().loginAnalytics("", false, "", "MyMemberActivity");
                }
            } else if (key_exchange_gsq.equals(item.key)) {
                // The entrance event is logged before the login check, so it counts signed-out
                // taps as well.
                ORAnalyticUtil.SubmitEvent("myExchangeEntrance");
                UserCenter userCenter = new UserCenter(this);
                boolean isLogin = userCenter.isLogin();
                if (isLogin) {
                    startActivity(new Intent().setClass(this, ExchageMemberActivity.class));
                } else {
                    LoginService.addLetvLoginLayout(this);
                }
            } else if (key_consumption_records.equals(item.key)) {

            } else if (key_my_welfare.equals(item.key)) {
                UserCenter userCenter = new UserCenter(this);
                boolean isLogin = userCenter.isLogin();
                if (isLogin) {
                    startActivity(new Intent().setClass(this, MyWelfareActivity.class));
                } else {
                    LoginService.addLetvLoginLayout(this);
                }
            } else if (key_monthly_manager.equals(item.key)) {
                startActivity(new Intent().setClass(this, MemberRenewalsManagerActivity.class));
            } else if (key_share_member.equals(item.key)) {
                // Records the share click first, so the refresh that follows hides the red dot
                // before the share screen opens.
                EMStatic.setClickPersonalMyeMember(this);
                memberListAdapter.notifyDataSetChanged();
                TagJumpUtils.gotoVipShareActivity(this,this.getClass().getSimpleName());
            }


        }
    }

    /**
     * Binds each entry's icon and title into my_member_list_item and decides whether its red dot
     * shows.
     */
    private class MemberListAdapter extends BaseAdapterNew<MemberItemEntity> {

        public MemberListAdapter(Context context, List<MemberItemEntity> listData) {
            super(context, listData);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.my_member_list_item;
        }

        @Override
        protected void setViewData(View converView, int position) {
            MemberItemEntity item = getItem(position);
            if (item != null) {
                ImageView left_icon = (ImageView) ViewHolder.get(converView, R.id.left_icon);
                TextView title = (TextView) ViewHolder.get(converView, R.id.title);
                left_icon.setImageResource(item.titleIcon);
                title.setText(item.titleName);
                View red_point = ViewHolder.get(converView, R.id.indicator);
                // Only the share entry can show the dot, and only until EMStatic reports that it
                // has been clicked.
                if (key_share_member.equals(item.key) && !EMStatic.isClickPersonalMyMember(MyMemberActivity.this.getApplication())) {
                    red_point.setVisibility(View.VISIBLE);
                } else {
                    red_point.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Builds the five entries. The order here is both the display order and the position used by
     * onItemClick: ticket exchange, membership redemption, welfare, renewal management and share
     * invitation.
     */
    private void initListData() {
        listData = new ArrayList<>();
        MemberItemEntity entity = new MemberItemEntity();

        MemberItemEntity gsqItem = new MemberItemEntity();
        gsqItem.key = key_exchange_gsq;
        gsqItem.titleIcon = R.drawable.ic_ticket;
        gsqItem.titleName = getString(R.string.personal_member_gsq);
        listData.add(gsqItem);

        MemberItemEntity exchange_member_item = new MemberItemEntity();
        exchange_member_item.key = key_exchange_member;
        exchange_member_item.titleIcon = R.drawable.ic_member;
        exchange_member_item.titleName = getString(R.string.personal_member_activation);
        listData.add(exchange_member_item);

        MemberItemEntity welfare = new MemberItemEntity();
        welfare.key = key_my_welfare;
        welfare.titleIcon = R.drawable.ic_welfare;
        welfare.titleName = getString(R.string.vip_my_welfare);
        listData.add(welfare);

        MemberItemEntity monthlyManager = new MemberItemEntity();
        monthlyManager.key = key_monthly_manager;
        monthlyManager.titleIcon = R.drawable.ic_mymember_xpense;
        monthlyManager.titleName = getString(R.string.member_renewals_activity_title);
        listData.add(monthlyManager);

        MemberItemEntity memberShare = new MemberItemEntity();
        memberShare.key = key_share_member;
        memberShare.titleIcon = R.drawable.ic_share;
        memberShare.titleName = getString(R.string.vip_invitation);
        listData.add(memberShare);
    }
}
