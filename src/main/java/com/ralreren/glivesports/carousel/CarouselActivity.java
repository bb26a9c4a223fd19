/*
 * Runs a rotating-channel player screen: it fetches the channel list, then the program lists for
 * all channels, then shows a horizontal channel picker under the player and starts playback.
 * success() and mistake() chain the requests by request code. A list failure triggers a second
 * list request, and a program failure sets mIsNoNet so the picker can retry. A broadcast with
 * action CAROUSEL_CHANGE_LAYOUT swaps the area under the player between the channel picker and a
 * three-day program pager. witchItemClicked (channel whose programs are shown) and
 * witchItemSelceted (channel playing) index mCarouselEntities, and the playing index is persisted
 * in mSharePre.
 */
package com.ralreren.glivesports.carousel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.MD5Util;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdConstant;
import com.ralreren.glivesports.ad.AdPlayerController;
import com.ralreren.glivesports.ad.AdUser;
import com.ralreren.glivesports.ad.DefaultAdPlayerListener;
import com.ralreren.glivesports.ad.DefaultAdShowListener;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.base.widget.PagerSlidingTabStrip;
import com.ralreren.glivesports.base.widget.recyclerviewpager.RecyclerViewPager;
import com.ralreren.glivesports.carousel.entity.CarouselEntity;
import com.ralreren.glivesports.carousel.entity.CarouselProgramEntity;
import com.ralreren.glivesports.carousel.program.CarouselProgramFragment;
import com.ralreren.glivesports.carousel.recyclerChannel.CarouselRecyclerChannelAdapter;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 轮播台Activity
 */
public class CarouselActivity extends BaseActivity implements AdUser {

    /**
     * Broadcast action registered in onCreate and sent by the program view's back button;
     * CarouselReceiver reacts only to this action.
     */
    public static final String CAROUSEL_CHANGE_LAYOUT = "com.ralreren.glivesports.carousel";
    /**
     * Also a loadData selector for the channel-list request; in switchToButtons this value
     * inflates the program pager, not the channel picker.
     */
    public static final String CAROUSEL_CAHNNEL_CLICK = "carousel_channel";
    /**
     * Also a loadData selector for the program-details request; in switchToButtons this value
     * inflates the channel picker.
     */
    public static final String CAROUSEL_PROGRAM_CLICK = "carousel_program";
    /**
     * Extra key naming which layout to show; CarouselReceiver reads the same literal
     * "carousel_clicked".
     */
    public static final String CAROUSEL_LAYOUT_CLICK = "carousel_clicked";//点击下一个布局
    /**
     * Preference key in mSharePre holding the index of the playing channel; doInit seeds both
     * indices from it and it is rewritten whenever playback switches channel.
     */
    public static final String CAROUSEL_WITCH_ITEM_POSITON = "carousel_channel_witch_position";//点击具体的轮播地址
    /**
     * Extra key carrying the channel index; CarouselReceiver reads it back with -1 as the default.
     */
    public static final String CAROUSEL_WITCH_ITEM_CLICK = "carousel_witch_item_clicked";//点击具体的轮播地址
    /**
     * Name of the preferences file behind mSharePre.
     */
    public static final String CAROUSEL_WITCH_ITEM_PLAY_SHARE = "carousel_channel_share";//当前播放哪个频道
    /**
     * Request codes 1 to 3 are dispatched by both success() and mistake(); code 3 is only issued
     * by mistake() after code 1 fails.
     */
    public static final int REQUESTCODE_GET_CAROUSEL_LIST = 1;//获取轮播列表
    public static final int REQUESTCODE_GET_CAROUSEL_DETAILS_LIST = 2;//获取轮播节目详情
    public static final int REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE = 3;//从新加载在线没网获取离线列表

    /**
     * Filled by ViewInjectUtils.inject in onCreate, so it is null until then; the player and the
     * ad controller are both built on it.
     */
    @ViewInject(R.id.carousel_player_layout)
    private RelativeLayout mPlayerLayout;//播放器layout

    /**
     * Container whose single child switchToButtons replaces each time the layout changes.
     */
    private ViewGroup inflateLayout;//子布局layout

    /**
     * Recreated by each inflateCarouselChannel call; the scroll listener uses it to check whether
     * the first card is visible.
     */
    private LinearLayoutManager mLayoutManager;//LayoutManager

    /**
     * 播放列表相关属性
     */
    private int witchItemClicked;//具体点的是哪个item
    /**
     * Index into mCarouselEntities of the channel being played; it is reread from mSharePre in the
     * item click handler and in initFragmentList.
     */
    private int witchItemSelceted;//具体播放的是哪个频道
    /**
     * When true, playChannel resumes the persisted channel index; when false it starts channel 0.
     * Only the list-failure path in mistake() and the code-3 success path set it.
     */
    private boolean isLoadDataFromCache;

    /**
     * 播放器相关属性
     */
    private PlayerViewController mPlayerViewController;//播放器
    /**
     * Player settings object handed to PlayerViewController in initUI.
     */
    private VideoPlayerSetting mplayerSetting;

    /**
     * Scale of the side cards in the channel picker; the centered card grows from this by up to
     * DEFAULT_CARD_WIDTH_RATIO_BACK to reach 1.0.
     */
    private final float DEFAULT_CARD_WIDTH_RATIO = 0.8f;//播放频道列表缩放比率
    /**
     * Scale range added to or removed from a card as it moves toward or away from the center.
     */
    private final float DEFAULT_CARD_WIDTH_RATIO_BACK = 0.2f;
    private LayoutInflater inflater;

    /**
     * 节目列表Viewpager的相关属性
     */
    CarouselProgramPagerAdapter carouselProgramPagerAdapter;
    /**
     * Null until the first successful list response; inflateCarouselChannel substitutes an empty
     * LinkedList so the adapter never receives null.
     */
    private List<CarouselEntity> mCarouselEntities;
    /**
     * Cleared before each program request and replaced wholesale when the details arrive; the
     * channel adapter keeps the reference passed at inflate time.
     */
    private List<CarouselProgramEntity> mCarouselProgramEntities = new ArrayList<>();//节目列表
    /**
     * Always rebuilt as exactly three fragments: index 0 yesterday, 1 today, 2 tomorrow.
     */
    private ArrayList<CarouselProgramFragment> mFragmentList = new ArrayList<>();//轮播列表的fragment

    /**
     * fragment的属性
     */
    private String mTimestamp;//当前选中日期
    /**
     * mTimestamp shifted forward one day through TimeUtil, for the tomorrow fragment.
     */
    private String mNextTimestamp;//明天的
    /**
     * mTimestamp shifted back one day, for the yesterday fragment.
     */
    private String mPreTimestamp;//昨天的

    /**
     * Preferences "carousel_channel_share"; it holds the playing channel index and is shared with
     * the channel adapter.
     */
    SharedPreferences mSharePre;
    /**
     * Preferences "carousel_program_witch_item_clicked" holding the program selection (channel id,
     * day page, item position). It is cleared in doInit, on channel change and on play completion.
     */
    SharedPreferences sharedPreferences;

    CarouselRecyclerChannelAdapter mRecyclerAdapter;
    /**
     * Set only in inflateCarouselChannel; playChannel scrolls it, so the picker must be inflated
     * before playChannel runs.
     */
    private RecyclerViewPager mRecyclerView;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private CarouselReceiver mCarouselReceiver;

    //广告相关类
    AdPlayerController mAdPlayerController;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The window can gain focus before initUI has built the controller, hence the null check.
        if (mPlayerViewController != null) {
            mPlayerViewController.windowFocusChanged(hasFocus);
        }
    }

    Toolbar mToolbar;
    ViewPager viewPager;
    PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carousel_tab);
        // Toolbar setup comes right after setContentView because it looks up R.id.toolbar in that
        // layout.
        initToolbar();
        // Only starts the async channel-list request; its result arrives later in success() or
        // mistake().
        loadData(CAROUSEL_CAHNNEL_CLICK);
        showProgressDialog();
        // Injection must come before initUI, which builds the player on mPlayerLayout. initUI must
        // come before initAd, which attaches listeners to mPlayerViewController.
        ViewInjectUtils.inject(this);
        initUI();
        this.initAd();
        // doInit sets mSharePre, sharedPreferences and inflateLayout, which the response handlers
        // and layout switching rely on.
        doInit();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CAROUSEL_CHANGE_LAYOUT);
        mCarouselReceiver = new CarouselReceiver();
        registerReceiver(mCarouselReceiver, filter);
    }

    @Override
    public void initAd() {
        // With ads enabled, the ad controller shares the player layout, receives player events
        // through DefaultAdPlayerListener, and is told when to show by the player's ad-show
        // listener.
        if (AdPlayerController.ENABLE_AD) {
            mAdPlayerController = new AdPlayerController(CarouselActivity.this, mPlayerLayout);
            mAdPlayerController.setAdPlayerListener(new DefaultAdPlayerListener(CarouselActivity.this, mPlayerViewController));
            mPlayerViewController.setAdShowListener(new DefaultAdShowListener(mAdPlayerController));
        }
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The default up arrow is disabled; a custom view with its own back button and title
        // replaces it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View v = View.inflate(this, R.layout.actionbar_back_icon, null);
        v.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom back button closes the activity directly instead of going through
                // onBackPressed.
                finish();
            }
        });
        TextView title = (TextView) v.findViewById(R.id.tv_action_title);
        title.setText(R.string.main_tab_carousel);
        getSupportActionBar().setCustomView(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both controllers are resumed together; the ad controller exists only when ads are
        // enabled.
        if (mPlayerViewController != null) {
            mPlayerViewController.resume();
        }
        if (mAdPlayerController!=null){
            mAdPlayerController.resume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // mPlayerViewController is always created by initUI in onCreate, so it is not null-checked
        // here.
        mPlayerViewController.pause();
        if (mAdPlayerController!=null){
            mAdPlayerController.pause();
        }
    }

    @Override
    public void onStop() {
        // The player is stopped before the superclass runs its own onStop.
        mPlayerViewController.stop();
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // The player is released first, then the receiver registered in onCreate is removed.
        mPlayerViewController.destroy();
        if (mCarouselReceiver != null) {
            unregisterReceiver(mCarouselReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The ad layer consumes Back first, then the player; only if neither consumes it does the
        // activity handle it normally.
        if (mAdPlayerController!=null && mAdPlayerController.onBackPressed()) return;//广告的back事件被优先处理
        if (mPlayerViewController.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerViewController.onConfigurationChanged(newConfig);
        // The toolbar shows only in portrait and is hidden in every other orientation, after the
        // player has handled the change.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.VISIBLE);
            }
        } else {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Receives the layout-switch broadcast, stores the carried channel index as witchItemClicked,
     * and swaps the layout accordingly.
     */
    class CarouselReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接到广播运行函数
            if (CAROUSEL_CHANGE_LAYOUT.equals(intent.getAction())) {
                String witch_Layout = intent.getStringExtra("carousel_clicked");//切换哪个layout
                // Overwrites witchItemClicked before switching, so the program view that gets
                // inflated shows this channel; a missing extra yields -1.
                witchItemClicked = intent.getIntExtra("carousel_witch_item_clicked", -1);
                switchToButtons(witch_Layout);
            }
        }
    }

    /**
     * Builds the player on mPlayerLayout and wires its button and completion callbacks. The empty
     * callbacks are features this screen does not handle.
     */
    public void initUI() {
        mplayerSetting = new VideoPlayerSetting(this);
        mPlayerViewController = new PlayerViewController(this.mPlayerLayout, this, mplayerSetting);
        this.mPlayerViewController.setPlayerButtonClickListener(new PlayerViewController.PlayerButtonClickListener() {
            @Override
            public void onDanmakuEditClick() {

            }

            @Override
            public void onUserLoginClick(Boolean isVip, String id, String s2) {
                // Shows the login layout and records the login analytics with this screen's name.
                LoginService.addLetvLoginLayout(CarouselActivity.this);
                new LoginService().loginAnalytics(s2, isVip, id, "CarouselActivity");
            }

            @Override
            public void onBecomeVipUserClick(Boolean isVip, String id, String name, String type, String s) {
                // When offline it only warns; the member dialog and exposure report still run.
                if (!NetworkUtil.isNetworkAvailable(CarouselActivity.this)) {
                    ToastUtil.shortShow(CarouselActivity.this, CarouselActivity.this.getString(R.string.toast_no_net));
                }
                MemberService.getInstance().addMemberDialog(CarouselActivity.this, s, id, name);
                MemberService.getInstance().memberCashierExposeReport(name, isVip, id, type, "12");
            }

            @Override
            public void onSingVideoBuyClick(String s, String s1, String s2) {

            }

            @Override
            public void onUserVouchersClick(boolean b) {

            }

            @Override
            public void onNavVisibilityChanged(boolean b, int i) {

            }

            @Override
            public void onMakeVouchersClick(RaceTipsEntity entity) {

            }

            @Override
            public void onBackClick() {
                // Stops playback before finishing, since the player's own back button is disabled
                // below.
                mPlayerViewController.stop();
                CarouselActivity.this.finish();

            }

            @Override
            public void onShareClick(VideoStreamItem.VideoStreamItemType type, String id, RelativeLayout layout) {
                // Maps the stream type to the share code: LIVE to "1", VOD to "2", STATION to "5";
                // any other type keeps "-1".
                String streamType = "-1";
                if (type.equals(VideoStreamItem.VideoStreamItemType.LIVE)) {
                    streamType = "1";
                } else if (type.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                    streamType = "2";

                } else if (type.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                    streamType = "5";
                }
                // Static field, so it marks the share source for the next share layout opened.
                ShareService.shareResource = "CarouselActivity";
                ShareService.addPlayerShareLayout(CarouselActivity.this, id, streamType);
            }

        });
        // Hides the player's back button; the toolbar and Back key handle leaving instead.
        this.mPlayerViewController.enableBackButton(false);
        this.mPlayerViewController.setOnPlayStateChangedListener(new PlayerViewController.OnPlayStateChangedListener() {
            @Override
            public void onVideoPlayComplete(String var) {
                //播放时清空频道Program全局变量
                if (sharedPreferences != null) {
                    // A finished item invalidates the saved program selection; if the preferences
                    // were never opened they are opened here before clearing.
                    sharedPreferences.edit().clear().commit();
                } else {
                    sharedPreferences = getSharedPreferences("carousel_program_witch_item_clicked", MODE_PRIVATE);
                    sharedPreferences.edit().clear().commit();
                }
                //通知刷新当前片单下一个position
                CarouselProgramFragment.notifycaion = false;
                for (CarouselProgramFragment fragment : mFragmentList) {
                    if (fragment != null) {
                        fragment.reload();
                    }
                }
                //播放下一条
                PlayRequest playRequest = new PlayRequest(mCarouselEntities.get(witchItemSelceted).getChannelId() + "",
                        mCarouselEntities.get(witchItemSelceted).getChannelName(),
                        new UserCenter(CarouselActivity.this).getId(), VideoStreamItem.VideoStreamItemType.STATION);
                playRequest.setStationChannelEname(mCarouselEntities.get(witchItemSelceted).getChannelEname());
                mPlayerViewController.startToPlay(playRequest);

            }
        });
    }

    public void doInit() {

        // Both indices come from the same key, so on start the program view opens on the channel
        // that was last playing (0 if none).
        mSharePre = getSharedPreferences(CAROUSEL_WITCH_ITEM_PLAY_SHARE, MODE_PRIVATE);
        //获取上次点击或者播放的频道
        witchItemClicked = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);//默认得到的是点的哪个item
        witchItemSelceted = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
        //清空轮播节目局部变量
        sharedPreferences = getSharedPreferences("carousel_program_witch_item_clicked", MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();

        inflater = LayoutInflater.from(CarouselActivity.this);
        // Container under the player that switchToButtons fills.
        inflateLayout = (ViewGroup) findViewById(R.id.carousel_load_layout);
    }

    /**
     * 切换播放器
     */
    public void playChannel() {
        // Does nothing if the player or channel list is missing, but the analytics event below is
        // still sent.
        if (mPlayerViewController != null && mCarouselEntities != null) {
            // Cache path: replay the persisted channel index. Normal path: force channel 0, scroll
            // the picker to it and persist 0.
            if (isLoadDataFromCache) {
                PlayRequest request = new PlayRequest(mCarouselEntities.get(witchItemSelceted).getChannelId() + "",
                        mCarouselEntities.get(witchItemSelceted).getChannelName(),
                        new UserCenter(CarouselActivity.this).getId(), VideoStreamItem.VideoStreamItemType.STATION);
                request.setStationChannelEname(mCarouselEntities.get(witchItemSelceted).getChannelEname());
                //广告相关设置请求广告
                if (mAdPlayerController!=null){
                    mAdPlayerController.setAdParams(false,new UserCenter(CarouselActivity.this).getId(), AdConstant.ArkId.ARK_ID_FOR_LIVE_OR_CAROUSEL.id(),"","",mCarouselEntities.get(witchItemSelceted).getChannelId() + "",600L);
                }
                mPlayerViewController.startToPlay(request);
            } else {
                witchItemSelceted = 0;
                // mRecyclerView is already set here because success() calls
                // switchToButtons(CAROUSEL_PROGRAM_CLICK) just before playChannel.
                mRecyclerView.scrollToPosition(witchItemSelceted);
                PlayRequest request = new PlayRequest(mCarouselEntities.get(0).getChannelId() + "",
                        mCarouselEntities.get(0).getChannelName(),
                        new UserCenter(CarouselActivity.this).getId(), VideoStreamItem.VideoStreamItemType.STATION);
                request.setStationChannelEname(mCarouselEntities.get(0).getChannelEname());
                //广告相关设置请求广告
                if (mAdPlayerController!=null){
                    mAdPlayerController.setAdParams(false,new UserCenter(CarouselActivity.this).getId(), AdConstant.ArkId.ARK_ID_FOR_LIVE_OR_CAROUSEL.id(),"","",mCarouselEntities.get(0).getChannelId() + "",600L);
                }
                mPlayerViewController.startToPlay(request);
                //播放时请求保存一下
                if (mSharePre != null) {
                    // Persisting 0 keeps the adapter and later launches in agreement with what is
                    // playing.
                    mSharePre.edit().putInt(CAROUSEL_WITCH_ITEM_POSITON, 0).commit();
                }

            }
        }
        ORAnalyticUtil.SubmitEvent("app.shuffle_list_play");
    }

    /**
     * 切换布局
     */
    public void switchToButtons(String whichButtonClickd) {
        // Any value other than the two click constants leaves the container empty.
        inflateLayout.removeAllViews();
        // 点击了哪个选项（播放频道还是选择频道）
        ViewGroup inflateGroup = null;
        // The value names the view being left: a channel click opens the program pager, and a
        // click in the program view returns to the channel picker.
        if (whichButtonClickd.equals(CAROUSEL_CAHNNEL_CLICK)) {
            inflateGroup = inflateCarouselProgram();
        } else if (whichButtonClickd.equals(CAROUSEL_PROGRAM_CLICK)) {
            inflateGroup = inflateCarouselChannel();
        }
        if (inflateGroup != null) {
            inflateLayout.addView(inflateGroup);
        }
    }

    /**
     * 选择频道
     * @return The carousel_recycler_channel group
     */
    public ViewGroup inflateCarouselChannel() {
        // The picker is rebuilt from scratch on each switch, with a new adapter and new listeners.
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.carousel_channel_recycler_fragment, null);
        mRecyclerView = (RecyclerViewPager) group.findViewById(R.id.carousel_channel_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // 设置RecyclerView 布局方式为横向布局
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mCarouselEntities == null) {
            mCarouselEntities = new LinkedList<CarouselEntity>();
        }
        // The adapter gets mSharePre, the program list and the channel list by reference.
        mRecyclerAdapter = new CarouselRecyclerChannelAdapter(mSharePre, this,
                mCarouselProgramEntities, mCarouselEntities);
        mRecyclerAdapter.setOnItemClickLitener(new CarouselRecyclerChannelAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rereads the persisted playing index; tapping the channel that is already playing
                // does nothing.
                witchItemSelceted = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
                if (witchItemSelceted != position) {

                    // Card views are found in the tapped item so its label and background can show
                    // "playing" immediately.
                    TextView textView = (TextView) view.findViewById(R.id.carousel_channel_play_txt);
                    ImageView imageView = (ImageView) view.findViewById(R.id.carousel_channel_play_icon);
                    View backView = view.findViewById(R.id.carousel_channel_play);
                    //播放时清空频道Program局部变量
                    if (sharedPreferences != null) {
                        // Switching channel discards the saved program selection.
                        sharedPreferences.edit().clear().commit();
                    }
                    // The new index is persisted before notifyDataSetChanged, because the adapter
                    // was given the same preferences object.
                    mSharePre.edit().putInt(CAROUSEL_WITCH_ITEM_POSITON, position).commit();
                    mRecyclerAdapter.notifyDataSetChanged();
                    witchItemSelceted = position;
                    textView.setText(getString(R.string.channel_playing));
                    imageView.setVisibility(View.GONE);
                    backView.setBackgroundResource(R.drawable.carousel_channel_play_content_none);
                    if (mPlayerViewController != null && mCarouselEntities != null) {
                        //广告相关设置请求广告
                        if (mAdPlayerController!=null){
                            UserCenter userCenter = new UserCenter(CarouselActivity.this);
                            mAdPlayerController.setAdParams(false,userCenter.getId(), AdConstant.ArkId.ARK_ID_FOR_LIVE_OR_CAROUSEL.id(),"","",mCarouselEntities.get(position).getChannelId() + "",6000L);
                        }
                        PlayRequest request = new PlayRequest(mCarouselEntities.get(position).getChannelId() + "",
                                mCarouselEntities.get(position).getChannelName(),
                                new UserCenter(CarouselActivity.this).getId(), VideoStreamItem.VideoStreamItemType.STATION);
                        request.setStationChannelEname(mCarouselEntities.get(position).getChannelEname());
                        // Playback starts on the tapped channel as a STATION request, with ad
                        // parameters set first when ads are enabled.
                        mPlayerViewController.startToPlay(request);
                        ORAnalyticUtil.SubmitEvent("app.shuffle_play_click");

                    }
                }
            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // Opens on the channel whose program list was last shown, not necessarily the playing one.
        mRecyclerAdapter.setCurrentPageIndex(witchItemClicked);
        mRecyclerView.scrollToPosition(witchItemClicked);
        // 设置RecyclerView ScrollListener改变Page的ItemView
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Only when scrolling settles does the adapter learn the new centered page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int currentPos = mRecyclerView.getCurrentPosition();
                    mRecyclerAdapter.setCurrentPageIndex(currentPos);
                    //网络异常时手动重新加载
                    if (mIsNoNet && mLayoutManager.findFirstVisibleItemPosition() == 0) {
                        mIsNoNet = false;
                        loadData(CAROUSEL_PROGRAM_CLICK);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scales each card by its distance from the center slot; padding is the gap left
                // on each side of a centered card.
                int childCount = mRecyclerView.getChildCount();
                int width = mRecyclerView.getChildAt(0).getWidth();
                int padding = (mRecyclerView.getWidth() - width) / 2;

                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    float rate = 0;
                    // Example with picker width 1000 and card width 600, so padding is 200. A card
                    // at left 200 gets rate 0 and scale 1. At left 50 it gets rate 0.25 and scale
                    // 0.95. At -400 or less it gets rate 1 and scale 0.8.
                    if (v.getLeft() <= padding) {
                        if (v.getLeft() >= padding - v.getWidth()) {
                            rate = (padding - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 1;
                        }
                        v.setScaleY(1 - rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                        v.setScaleX(1 - rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                    } else {
                        // Right-side cards grow toward 1: at left 500 the rate is (800-500)/600 =
                        // 0.5, giving scale 0.9. At left 800 or beyond the scale stays 0.8.
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth();
                        }
                        v.setScaleY(DEFAULT_CARD_WIDTH_RATIO + rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                        v.setScaleX(DEFAULT_CARD_WIDTH_RATIO + rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                    }
                }
                // Fires on every onScrolled callback, not once per gesture.
                ORAnalyticUtil.SubmitEvent("app.shuffle_slide");
            }
        });

        //布局变化时重设各子View的缩放
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //显示2个View时
                if (mRecyclerView.getChildCount() < 3) {
                    if (mRecyclerView.getChildAt(1) != null) {
                        if (mRecyclerView.getCurrentPosition() == 0) {
                            View view3 = mRecyclerView.getChildAt(1);
                            view3.setScaleY(0.8f);
                            view3.setScaleX(0.8f);
                        } else {
                            View view2 = mRecyclerView.getChildAt(0);
                            view2.setScaleY(0.8f);
                            view2.setScaleX(0.8f);
                        }
                    }

                    // Runs after the block above, so child 0 is first set to full size. At the
                    // last position of mCarouselProgramEntities, child 1 becomes full size and
                    // child 0 shrinks.
                    if (mRecyclerView.getChildAt(0) != null) {
                        View view1 = mRecyclerView.getChildAt(0);
                        view1.setScaleY(1f);
                        view1.setScaleX(1f);
                        if (mRecyclerView.getCurrentPosition() == mCarouselProgramEntities.size() - 1) {
                            View view2 = mRecyclerView.getChildAt(1);
                            view2.setScaleY(1f);
                            view2.setScaleX(1f);
                            View view1_1 = mRecyclerView.getChildAt(0);
                            view1_1.setScaleY(0.8f);
                            view1_1.setScaleX(0.8f);
                        }
                    }

                    // 显示三个view时
                } else {

                    if (mRecyclerView.getChildAt(0) != null) {
                        View view1 = mRecyclerView.getChildAt(0);
                        view1.setScaleY(0.8f);
                        view1.setScaleX(0.8f);
                    }

                    if (mRecyclerView.getChildAt(1) != null) {
                        View view2 = mRecyclerView.getChildAt(1);
                        view2.setScaleY(1f);
                        view2.setScaleX(1f);
                    }

                    if (mRecyclerView.getChildAt(2) != null) {
                        View view3 = mRecyclerView.getChildAt(2);
                        view3.setScaleY(0.8f);
                        view3.setScaleX(0.8f);
                    }
                }

            }
        });


        return group;
    }

    /**
     * 选择节目
     */
    public ViewGroup inflateCarouselProgram() {
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.carousel_program_total, null);
        TextView textView = (TextView) group.findViewById(R.id.carousel_program_channelname);
        ImageView imageView = (ImageView) group.findViewById(R.id.carousel_program_back);
        // The header shows the name of the channel at witchItemClicked, which must be a valid
        // index into mCarouselEntities.
        if (mCarouselEntities.get(witchItemClicked).getChannelName() != null) {
            textView.setText(mCarouselEntities.get(witchItemClicked).getChannelName());
        }
        //设置返回按钮
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through the broadcast instead of calling switchToButtons
                // directly, so the receiver also records the channel index.
                Intent intent = new Intent(CAROUSEL_CHANGE_LAYOUT);
                intent.putExtra(CAROUSEL_LAYOUT_CLICK, CAROUSEL_PROGRAM_CLICK);
                intent.putExtra(CAROUSEL_WITCH_ITEM_CLICK, witchItemClicked);
                sendBroadcast(intent);
                ORAnalyticUtil.SubmitEvent("app.shuffle_list_back");
            }
        });
        viewPager = (ViewPager) group.findViewById(R.id.viewPager);
        // A limit of 2 keeps all three day pages alive from any position.
        viewPager.setOffscreenPageLimit(2);
        if (witchItemClicked > -1 && mCarouselEntities != null) {
            //加载节目数据
            if (viewPager != null) {
                // Old fragments are removed from the shared fragment manager before the list is
                // rebuilt. commitAllowingStateLoss lets this run even after state has been saved.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (CarouselProgramFragment page : mFragmentList) {
                    if (page.isAdded()) {
                        ft.remove(page);
                    }
                }
                ft.commitAllowingStateLoss();
                initFragmentList();
                carouselProgramPagerAdapter = new CarouselProgramPagerAdapter(getSupportFragmentManager());
                // A new adapter is created each time so the pager reads the freshly built fragment
                // list.
                viewPager.setAdapter(carouselProgramPagerAdapter);
            }

            //显示三个按钮及其上面的文字
            tabs = (PagerSlidingTabStrip) group.findViewById(R.id.tabs);
            //配置数值
            tabs.setTextSize(14);
            tabs.setDividerWidth(0);
            tabs.setViewPager(viewPager);
            //设置显示当前片单
            if (mCarouselEntities.get(witchItemClicked).getChannelId() ==
                    sharedPreferences.getInt("carousel_program_witch_channelId", 0) && !"".equals(sharedPreferences.getString("carousel_program_witch_item_clicked_position", ""))) {
                viewPager.setCurrentItem(sharedPreferences.getInt("carousel_program_witch_day", 1));
            } else {
                viewPager.setCurrentItem(1);
            }
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When a swipe settles, each fragment is told to refresh, but only while the
                    // static notifycaion flag is set.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            for (CarouselProgramFragment fragment : mFragmentList) {
                                if (fragment != null && CarouselProgramFragment.notifycaion) {
                                    fragment.notifycation();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return group;
    }

    /**
     * 集合拼串即可获取到channelIds
     * @return all channelIds
     */
    public String getChannelIds() {
        // Example: channel ids 3, 7 and 9 give "3,7,9", with no trailing comma; an empty channel
        // list returns null.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mCarouselEntities.size(); i++) {
            if (i == mCarouselEntities.size() - 1) {
                buffer.append(mCarouselEntities.get(i).getChannelId());
            } else {
                buffer = buffer.append(mCarouselEntities.get(i).getChannelId() + ",");
            }
        }
        return buffer.length() > 0 ? buffer.toString() : null;
    }


    public void loadData(String resultType) {
        // The channel-list request uses cache data-access mode and sends an Etag made from the MD5
        // of the list URL, plus a track tag naming the request.
        if (resultType.equals(CAROUSEL_CAHNNEL_CLICK)) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("Etag", "" + MD5Util.md5(Constants.LeUrls.URL_GET_CAROUSEL_LIST));
            hashMap.put("track", "REQUESTCODE_GET_CAROUSEL_LIST");
            getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_CAROUSEL_LIST)
                    .setRequestCode(REQUESTCODE_GET_CAROUSEL_LIST)
                    .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_CACHE)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(hashMap)
                    .build().execute();

        } else if (resultType.equals(CAROUSEL_PROGRAM_CLICK)) {
            // The program list is emptied before requesting, so a failed request leaves no stale
            // programs.
            mCarouselProgramEntities.clear();
            // 获取ChannelIds，为空时不请求
            String channelIds = getChannelIds();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("track", "REQUESTCODE_GET_CAROUSEL_DETAILS_LIST");
            // No request is sent when the joined channel ids are empty.
            if (!channelIds.isEmpty()) {
                getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_CAROUSEL_PROGRAM_LIST_FORALL, channelIds))
                        .setRequestCode(REQUESTCODE_GET_CAROUSEL_DETAILS_LIST)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(hashMap)
                        .build().execute();
            }
        }
    }

    @Override
    public void success(int requestCode, String resultData) {
        super.success(requestCode, resultData);
        // Late responses after the activity has finished are ignored.
        if (isFinished()) {
            return;
        }

        switch (requestCode) {
            case REQUESTCODE_GET_CAROUSEL_LIST:// 获取到列表
                List<CarouselEntity> temp = Dao.getCarouselList(resultData);
                // An empty or unparsable list keeps the previous channels and does not chain the
                // program request.
                if (temp != null && temp.size() > 0) {
                    mCarouselEntities = temp;
                    mTimestamp = Dao.getTimestamp(resultData).substring(0, 8);
                    //获取次日的节目
                    mNextTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), 1));
                    // The same base date shifted by -1 gives yesterday; these three timestamps
                    // feed the three fragments in initFragmentList.
                    mPreTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), -1));
                    //得到节目单数据
                    loadData(CAROUSEL_PROGRAM_CLICK);
                }
                break;

            case REQUESTCODE_GET_CAROUSEL_DETAILS_LIST:// 获取详情
                // The progress dialog opened in onCreate closes on this response. A null parse
                // becomes an empty list, and only a non-empty list shows the picker and starts
                // playback.
                closeProgressDialog();//头部节目列表显示
                mCarouselProgramEntities = Dao.getCarouseProgramListForAll(resultData);//得到mCarouselProgramEntities
                if (mCarouselProgramEntities == null) {
                    mCarouselProgramEntities = new ArrayList<>();
                }
                if (mCarouselProgramEntities != null && mCarouselProgramEntities.size() > 0) {
                    switchToButtons(CAROUSEL_PROGRAM_CLICK);
                    //加载播放器数据
                    playChannel();
                }
                break;

            case REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE://手动刷新在线加载到缓存列表成功后
                // The flag is set before parsing, so playChannel replays the persisted channel
                // instead of resetting to channel 0.
                isLoadDataFromCache = true;
                List<CarouselEntity> tempCache = Dao.getCarouselList(resultData);
                if (tempCache != null && tempCache.size() > 0) {
                    mCarouselEntities = tempCache;
                    mTimestamp = Dao.getTimestamp(resultData).substring(0, 8);
                    //获取次日的节目
                    mNextTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), 1));
                    mPreTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), -1));
                    //得到节目单数据
                    loadData(CAROUSEL_PROGRAM_CLICK);
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String error) {
        super.mistake(requestCode, responseStatus, error);
        if (isFinished()) {
            return;
        }

        LogUtil.e("xxx", "error method resultDataMistake = " + requestCode +
                ": : responseStatus: : " + responseStatus + ": error " + error);
        closeProgressDialog();
        switch (requestCode) {
            case REQUESTCODE_GET_CAROUSEL_LIST:
                // A failed list request retries the same URL under code 3 without a data-access
                // mode; its success path resumes the saved channel.
                isLoadDataFromCache = true; //设置本地缓存标志
                // 显示从接口得到的缓存信息
                HashMap<String, String> hashMap = new HashMap<>(1);
                hashMap.put("track", "REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE");
                getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_CAROUSEL_LIST)
                        .setRequestCode(REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(hashMap)
                        .build().execute();

                break;

            case REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE:
                //从离线缓存获取频道失败
                NetRequestExpToast.shortShowNetRequestExp(CarouselActivity.this, responseStatus);
                break;
            case REQUESTCODE_GET_CAROUSEL_DETAILS_LIST:
                //提示网络异常
                NetRequestExpToast.shortShowNetRequestExp(CarouselActivity.this, responseStatus);
                //切换到节目界面
                mIsNoNet = true;
                switchToButtons(CAROUSEL_PROGRAM_CLICK);
                break;
        }
    }

    //如果手机没联网 没离线缓存列表切换到节目界面手动连接
    private boolean mIsNoNet = false;

    /**
     * 初始化Fragment的List构造局部更新列表更新Adapter
     */
    private void initFragmentList() {
        // Rereads the playing index so each fragment knows whether the shown channel is the one
        // playing.
        witchItemSelceted = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
        mFragmentList.clear();
        // The three fragments differ only in timestamp, today flag and title; all show the channel
        // at witchItemClicked and share the player controller.
        CarouselProgramFragment preDay = new CarouselProgramFragment();
        preDay.setmChannelName(mCarouselEntities.get(witchItemClicked).getChannelName());
        preDay.setmChannelId(mCarouselEntities.get(witchItemClicked).getChannelId() + "");
        preDay.setmChannelEName(mCarouselEntities.get(witchItemClicked).getChannelEname());
        preDay.setmTimestamp(mPreTimestamp);
        preDay.setmIsToday(false);
        preDay.setmIsNowProgramPlaying(witchItemClicked == witchItemSelceted);
        preDay.setmPlayerViewController(mPlayerViewController);
        preDay.setWitchItemNow(witchItemClicked);
        preDay.setTitle(getString(R.string.yesterday));

        CarouselProgramFragment curDay = new CarouselProgramFragment();
        curDay.setmChannelName(mCarouselEntities.get(witchItemClicked).getChannelName());
        curDay.setmChannelId(mCarouselEntities.get(witchItemClicked).getChannelId() + "");
        curDay.setmChannelEName(mCarouselEntities.get(witchItemClicked).getChannelEname());
        curDay.setmTimestamp(mTimestamp);
        curDay.setmIsToday(true);
        curDay.setmIsNowProgramPlaying(witchItemClicked == witchItemSelceted);
        curDay.setmPlayerViewController(mPlayerViewController);
        curDay.setWitchItemNow(witchItemClicked);
        curDay.setTitle(getString(R.string.today));

        CarouselProgramFragment nextDay = new CarouselProgramFragment();
        nextDay.setmChannelName(mCarouselEntities.get(witchItemClicked).getChannelName());
        nextDay.setmChannelId(mCarouselEntities.get(witchItemClicked).getChannelId() + "");
        nextDay.setmChannelEName(mCarouselEntities.get(witchItemClicked).getChannelEname());
        nextDay.setmTimestamp(mNextTimestamp);
        nextDay.setmIsToday(false);
        nextDay.setmIsNowProgramPlaying(witchItemClicked == witchItemSelceted);
        nextDay.setmPlayerViewController(mPlayerViewController);
        nextDay.setWitchItemNow(witchItemClicked);
        nextDay.setTitle(getString(R.string.tomorrow));

        // The insertion order fixes the pager positions: 0 yesterday, 1 today, 2 tomorrow. Page 1
        // is the default page in inflateCarouselProgram.
        mFragmentList.add(preDay);
        mFragmentList.add(curDay);
        mFragmentList.add(nextDay);
    }

    /**
     * fragment Adapter
     */
    class CarouselProgramPagerAdapter extends FragmentStatePagerAdapter {

        public CarouselProgramPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Reports 0 pages when the list is null, otherwise the three prebuilt days.
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the titles set in initFragmentList.
            return mFragmentList.get(position).getTitle();
        }
    }
}
