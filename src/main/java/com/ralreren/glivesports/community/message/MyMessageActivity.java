package com.ralreren.glivesports.community.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.message.ui.CommunityMessageListFragment;
import com.ralreren.glivesports.community.message.ui.RaceMessageListFragment;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.community_mine_title)
    private TextView title;
    @ViewInject(R.id.community_mine_back)
    private ImageView back;
    @ViewInject(R.id.race_message)
    private View raceMessage;
    @ViewInject(R.id.race_message_content)
    private TextView raceMessageContent;
    @ViewInject(R.id.community_message)
    private View communityMessage;
    @ViewInject(R.id.community_message_content)
    private TextView communityMessageContent;
    private Fragment raceMessageFragment;
    private Fragment communityMessageFragment;
    @ViewInject(R.id.vp_message_list)
    private ViewPager messageListVp;
    private List<Fragment> fragmentList;
    private SharedPreferences sp;
    @ViewInject(R.id.notify_message_num)
    TextView notifyMessageNum;
    private int newsNum;
    private boolean isFirst=true;
    public static final String INTETN_FROM_MESSAGE_PUSH = "message_from_push";
    @ViewInject(R.id.indicator_divider)
    View indicatorView;
    int screenWidth;
    public final static int REQUEST_COMMNUITY_MESSAGE = 1;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comunity_activity_my_message);
        // Injection must come first, because every init step below uses the injected views.
        ViewInjectUtils.inject(this);
        initTitle();
        // This must run before initIntent, because it sets screenWidth, which initIntent uses.
        initTabIndicator();
        // The fragment list must exist before initView creates the adapter that reads it.
        initFragmentList();
        initView();
        // This runs last so a push launch overrides the default page 0 chosen in initView.
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        String pushid = intent.getStringExtra("pushid");

        // Only the exact value "from_push" opens the second page. The isEmpty check adds nothing
        // beyond equals.
        if (!TextUtils.isEmpty(intent.getStringExtra(INTETN_FROM_MESSAGE_PUSH)) && "from_push".equals(intent.getStringExtra(INTETN_FROM_MESSAGE_PUSH))) {
            messageListVp.setCurrentItem(1);
            refreshTabColor(1);
            // This places the indicator centred in the right half. Its width is half the screen
            // minus 120dp and its left margin is half the screen plus 60dp. On a 1080px screen at
            // 3x density it is 180px wide and spans 720 to 900, centred at 810.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2 - DeviceUtil.dp_to_px(getApplicationContext(), 120), DeviceUtil.dp_to_px(getApplicationContext(), 2));
            layoutParams.setMargins(screenWidth / 2 + DeviceUtil.dp_to_px(getApplicationContext(), 60), 0, 0, DeviceUtil.dp_to_px(getApplicationContext(), 4));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            indicatorView.setLayoutParams(layoutParams);
            clearCommunityNotifyMessages();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("uid", new UserCenter(MyMessageActivity.this).getId());
            hashMap.put("pushid", pushid);
            hashMap.put("buttonname", "app.me_notification_homecourt_open");

            ORAnalyticUtil.SubmitEvent("app.me_notification_homecourt_open", hashMap);
            LogUtil.i("csy", "me_notification_homecourt_open"+pushid);
        }
    }

    /**
     * The stored id is a comma-separated list of int notification ids, e.g. "3,7" cancels 3 and 7.
     * Every entry must parse as an int, or Integer.valueOf throws. The stored list is cleared only
     * after all cancels succeed.
     */
    public void clearCommunityNotifyMessages() {
        String currentMessageId = Setting.getNotificationMessageId(MyMessageActivity.this);
        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (!TextUtils.isEmpty(currentMessageId)) {
            String[] messageId = currentMessageId.split(",");
            for (int i = 0; i < messageId.length; i++) {
                mNotificationManager.cancel(Integer.valueOf(messageId[i]));
            }
            Setting.setNotificationMessageId(MyMessageActivity.this, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped, so page events are sent only when returning to this screen.
        // Page 0 reports "pageMyComment" and page 1 reports "pageMyNotification".
        if(currentPosition==0&&!isFirst) {
            ORAnalyticUtil.SubmitEvent("pageMyComment");
        }else if(!isFirst){
            ORAnalyticUtil.SubmitEvent("pageMyNotification");

        }
        isFirst=false;
    }

    private void initTitle() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getString(R.string.personal_message));
    }
    private void initTabIndicator() {
        screenWidth = DeviceUtil.getWidth(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2 - DeviceUtil.dp_to_px(getApplicationContext(), 120), DeviceUtil.dp_to_px(getApplicationContext(), 2));
        // This matches the right-half layout in initIntent. A 60dp margin plus a width of half the
        // screen minus 120dp centres the indicator in the left half.
        layoutParams.setMargins(DeviceUtil.dp_to_px(getApplicationContext(), 60), 0, DeviceUtil.dp_to_px(getApplicationContext(), 60), DeviceUtil.dp_to_px(getApplicationContext(), 4));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorView.setLayoutParams(layoutParams);
        refreshMessageIndicator();
    }
    private void initView() {
        messageListVp.setCurrentItem(0);
        refreshTabColor(0);
        raceMessage.setOnClickListener(this);
        communityMessage.setOnClickListener(this);

        MessageIndicatorAdapter adapter = new MessageIndicatorAdapter(getSupportFragmentManager());
        messageListVp.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments alive.
        messageListVp.setOffscreenPageLimit(1);
        messageListVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // This holds the last selected page. It starts at 0, matching the initial page.
            int currentIndex;

            // slides the tab indicator along with the pager scroll offset
            @Override
            public void onPageScrolled(int currentPage, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                Log.i("test", "positionOffset＝" + positionOffset);
                // With currentPage 0, positionOffset runs from 0 to 1 across the swipe between
                // pages 0 and 1. Both branches give offset * half + 60dp, e.g. 0.5 on a 1080px
                // screen at 3x gives 270 + 180 = 450. Other cases leave the margin unchanged.
                if (currentIndex == 0 && currentPage == 0) {
                    layoutParams.leftMargin = (int) (currentIndex * (screenWidth / 2) + positionOffset * (screenWidth * 1.0 / 2) + DeviceUtil.dp_to_px(getApplicationContext(), 60));

                } else if (currentIndex == 1 && currentPage == 0) {
                    layoutParams.leftMargin = (int) (currentIndex * (screenWidth / 2) + -(1 - positionOffset) * (screenWidth * 1.0 / 2) + DeviceUtil.dp_to_px(getApplicationContext(), 60));
                }
                indicatorView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        refreshTabColor(position);
                        currentPosition=0;
                        break;
                    case 1:
                        // Opening the second page hides the unread badge.
                        notifyMessageNum.setVisibility(View.GONE);
                        refreshTabColor(position);

                        currentPosition=1;
                        break;
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshMessageIndicator() {
        newsNum = Setting.getCommunityCurrentMessageNum(this);
        if (newsNum != 0) {
            notifyMessageNum.setVisibility(View.VISIBLE);
            // The badge caps at "99+" to keep the text short.
            if (newsNum > 99) {
                notifyMessageNum.setText("99+");
            } else {
                notifyMessageNum.setText(newsNum + "");
            }
        } else {
            notifyMessageNum.setVisibility(View.GONE);
        }
    }

    class MessageIndicatorAdapter extends FragmentPagerAdapter {

        public MessageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
    private void initFragmentList() {
        fragmentList = new ArrayList<>();
        communityMessageFragment = new CommunityMessageListFragment();
        raceMessageFragment = new RaceMessageListFragment();
        // The order matters: index 0 is the race tab and index 1 the community tab, matching
        // onClick and refreshTabColor.
        fragmentList.add(raceMessageFragment);
        fragmentList.add(communityMessageFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.race_message:
                messageListVp.setCurrentItem(0);
                refreshTabColor(0);
                break;
            case R.id.community_message:
                messageListVp.setCurrentItem(1);
                refreshTabColor(1);
                break;
        }
    }

    final void refreshTabColor(int position) {

        // The selected tab gets color_title_bg and the other gets font_light_color_bg_main.
        // Positions other than 0 or 1 leave both tabs unselected.
        communityMessageContent.setTextColor((position == 1) ? getResources().getColor(R.color.color_title_bg) : getResources().getColor(R.color.font_light_color_bg_main));
        raceMessageContent.setTextColor((position == 0) ? getResources().getColor(R.color.color_title_bg) : getResources().getColor(R.color.font_light_color_bg_main));
    }



}
