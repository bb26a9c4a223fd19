/*
 * Shows a carousel of station channels, with a video player on top and below it either a
 * horizontally paged strip of channel cards or a three-day program list for one channel. Loading
 * runs as a chain: onCreateView requests the channel list, success stores it and derives the
 * previous, current and next day stamps, then requests programs for all channel ids, and a
 * non-empty program reply inflates the card strip and starts playback. A failed channel request is
 * retried under the cache request code, and a failed program request still shows the strip and
 * retries when the user scrolls back to the first card. The two views swap through a broadcast
 * handled by CarouselReceiver, which is registered in onResume and unregistered in onPause. The
 * playing channel index is shared through the CAROUSEL_WITCH_ITEM_PLAY_SHARE preferences, which
 * the card adapter also receives, while a second store holding the program selection is cleared
 * whenever playback switches channel or finishes.
 */
package com.ralreren.glivesports.carousel.recyclerChannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.BaseTabsActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.base.widget.PagerSlidingTabStrip;
import com.ralreren.glivesports.base.widget.recyclerviewpager.RecyclerViewPager;
import com.ralreren.glivesports.carousel.entity.CarouselEntity;
import com.ralreren.glivesports.carousel.entity.CarouselProgramEntity;
import com.ralreren.glivesports.carousel.program.CarouselProgramFragment;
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
 * 轮播表fragment
 */
public class CarouselRecyclerFragment extends BaseFragment {

    /**
     * Passed to switchToButtons and loadData; in switchToButtons this value inflates the
     * per-channel program list, while in loadData it starts the channel list request.
     */
    public static final String CAROUSEL_CAHNNEL_CLICK = "carousel_channel";
    /**
     * In switchToButtons this value inflates the channel card strip; in loadData it starts the
     * program request for every channel id.
     */
    public static final String CAROUSEL_PROGRAM_CLICK = "carousel_program";
    /**
     * Broadcast action used to swap the lower view; CarouselReceiver acts only on this action, and
     * the back button of the program view sends it.
     */
    public static final String CAROUSEL_CHANGE_LAYOUT = "com.ralreren.glivesports.carousel";
    /**
     * Intent extra key holding the channel position the swapped-in view should focus;
     * CarouselReceiver treats a missing value as -1 and drops it.
     */
    public static final String CAROUSEL_WITCH_ITEM_CLICK = "carousel_witch_item_clicked";

    /**
     * Request codes route each reply in success and mistake; code 3 re-requests the channel list
     * after code 1 fails.
     */
    public static final int REQUESTCODE_GET_CAROUSEL_LIST = 1;
    public static final int REQUESTCODE_GET_CAROUSEL_DETAILS_LIST = 2;
    public static final int REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE = 3;

    private ViewGroup inflateLayout;

    /**
     * Intent extra key carrying which of the two view constants switchToButtons should receive.
     */
    public final static String CAROUSEL_LAYOUT_CLICK = "carousel_clicked";
    /**
     * Preferences key holding the index of the channel currently playing, read back on start and
     * on each card click.
     */
    public final static String CAROUSEL_WITCH_ITEM_POSITON = "carousel_channel_witch_position";
    /**
     * Name of the preferences file that holds the playing channel index; the same store is handed
     * to CarouselRecyclerChannelAdapter.
     */
    public final static String CAROUSEL_WITCH_ITEM_PLAY_SHARE = "carousel_channel_share";

    /**
     * Set in success from the first eight characters of the server timestamp; the next and
     * previous stamps are that day shifted by plus and minus one day and feed the tomorrow and
     * yesterday pages.
     */
    private String mTimestamp;//当前日期戳
    private String mNextTimestamp;
    private String mPreTimestamp;

    /**
     * Index of the channel whose program list is shown and where the card strip scrolls when it is
     * rebuilt; changed by CarouselReceiver.
     */
    private int witchItemClicked;
    /**
     * Index of the channel being played; kept in step with the CAROUSEL_WITCH_ITEM_POSITON
     * preference and used to replay after a video finishes.
     */
    private int witchItemSelceted;

    {//缩放参数
        // The two ratios add up to 1: a centered card is drawn at full size and a card one full
        // width away at 0.8, and the scroll and layout listeners interpolate between them.
        DEFAULT_CARD_WIDTH_RATIO = 0.8f;
        DEFAULT_CARD_WIDTH_RATIO_BACK = 0.2f;
    }

    /**
     * Filled by ViewInjectUtils.inject in onCreateView; initUI looks the same layout up again by
     * id for the player.
     */
    @ViewInject(R.id.carousel_player_layout)
    private RelativeLayout mPlayerLayout;
    private View rootView;
    private PlayerViewController mPlayerViewController;
    private VideoPlayerSetting mplayerSetting;

    //ButtonRecycler
    private RecyclerViewPager mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    CarouselRecyclerChannelAdapter mRecyclerAdapter;

    private LayoutInflater inflater;
    /**
     * Final fields given their values by the instance initializer block above, which runs before
     * the constructor body.
     */
    private final float DEFAULT_CARD_WIDTH_RATIO;
    private final float DEFAULT_CARD_WIDTH_RATIO_BACK;

    /**
     * Set when the channel list came through the cache request; playChannel then resumes the saved
     * channel instead of resetting to the first one.
     */
    private boolean        isLoadDataFromCache = false;
    private CarouselReceiver mCarouselReceiver;

    private List<CarouselEntity>   mCarouselEntities;
    /**
     * Program entries for all channels; replaced on every program reply and never left null after
     * one, since an unparsed reply becomes an empty list.
     */
    private List<CarouselProgramEntity> mCarouselProgramEntities = new ArrayList<CarouselProgramEntity>();

    //ButtonProgram
    CarouselProgramPagerAdapter carouselProgramPagerAdapter;
    /**
     * Always the three day pages in the order yesterday, today, tomorrow once initFragmentList has
     * run; the pager adapter reads from it by position.
     */
    private ArrayList<CarouselProgramFragment> mFragmentList = new ArrayList<CarouselProgramFragment>();
    /**
     * Store named by CAROUSEL_WITCH_ITEM_PLAY_SHARE; it must be set by doInit before any card
     * click or initFragmentList reads it.
     */
    SharedPreferences mSharePre;

    /**
     * Store holding the selected program; cleared on start, on each channel switch and when a
     * video completes, and read to restore the selected day page.
     */
    SharedPreferences sharedPreferences;

    ViewPager viewPager;
    PagerSlidingTabStrip tabs;

    /**
     * Set when the program request fails; the scroll listener then retries it once the strip is
     * idle at the first card.
     */
    private boolean mIsNoNet = false;

    public CarouselRecyclerFragment() {
    }

    /**
     * Resumes the player only when the fragment is visible, and registers the view-swap receiver
     * on every resume to pair with the unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHidden() && mPlayerViewController != null) {
            mPlayerViewController.resume();
            // The focus call is delayed 500 ms after resume so the player gets it after the window
            // has settled; the same delay is used when the fragment is shown again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPlayerViewController.windowFocusChanged(true);
                }
            }, 500);
        }

        // 注册广播.
        IntentFilter mfilter = new IntentFilter();
        mfilter.addAction(CAROUSEL_CHANGE_LAYOUT);
        mCarouselReceiver = new CarouselReceiver();
        // A new receiver instance is created each time, so onPause must unregister it before the
        // next onResume replaces the reference.
        getActivity().registerReceiver(mCarouselReceiver, mfilter);
    }

    /**
     * Unregisters the receiver registered in onResume and pauses playback; the null check covers a
     * pause before any registration.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && mCarouselReceiver != null)
            getActivity().unregisterReceiver(mCarouselReceiver);
        if (mPlayerViewController != null)
            mPlayerViewController.pause();
    }

    /**
     * Hidden and shown states mirror onPause and onResume for the player only; the receiver stays
     * registered while the fragment is merely hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mPlayerViewController != null) {
                mPlayerViewController.pause();
            }
        } else {
            if (mPlayerViewController != null) {
                mPlayerViewController.resume();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlayerViewController.windowFocusChanged(true);
                    }
                }, 500);
            }
        }
    }

    /**
     * Stop and destroy are forwarded to the player in the matching lifecycle callbacks so its
     * resources follow the fragment.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPlayerViewController != null) {
            mPlayerViewController.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayerViewController != null) {
            mPlayerViewController.destroy();
        }
    }

    /**
     * The root view is cached across view recreations, so it is detached from its old parent here;
     * Android refuses to add a view that still has a parent when onCreateView returns it again.
     */
    @Override
    public void onDestroyView() {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    /**
     * Forwards the change to the player, then in portrait redraws the cards and shows the host's
     * tab bar, and in landscape hides the tab bar so the player can use the full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (mPlayerViewController != null) {
            mPlayerViewController.onConfigurationChanged(configuration);
        }
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.notifyDataSetChanged();
            }
            if (mRecyclerView != null) {
                // The 200 ms delay lets the adapter refresh lay out before the pager snaps back
                // onto a card.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToCorrectPosition();
                    }
                }, 200);
            }
            if(getActivity() instanceof BaseTabsActivity){
                ((BaseTabsActivity) getActivity()).showTabHost(true);
            }
        } else {
            if(getActivity() instanceof BaseTabsActivity){
                ((BaseTabsActivity) getActivity()).showTabHost(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view is built once and reused; switchToButtons, reached from the request callbacks,
     * needs the inflater, inflateLayout and mSharePre that doInit sets up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.carousel_tab, null);
            // Starts the channel list request; its success leads to the program request and then
            // to inflating the strip and playing.
            loadData(CAROUSEL_CAHNNEL_CLICK);
            showProgressDialog();
            ViewInjectUtils.inject(this, rootView);
            initUI();
           doInit();
        }
        // The entry event is sent on every view creation, including when the cached view is
        // reused.
        ORAnalyticUtil.SubmitEvent("app.shuffle");//轮播表进入埋点
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Creates the player inside carousel_player_layout and wires its button and play-state
     * callbacks to the login, share and membership services.
     */
    public void initUI() {
        mplayerSetting = new VideoPlayerSetting(getActivity());
        ViewGroup playViewGroup = (ViewGroup) rootView.findViewById(R.id.carousel_player_layout);
        mPlayerViewController = new PlayerViewController(playViewGroup, getActivity(), mplayerSetting);

        mPlayerViewController.setPlayerButtonClickListener(new PlayerViewController.PlayerButtonClickListener() {
            @Override
            public void onNavVisibilityChanged(boolean visible, int panHeight) {
            }

            @Override
            public void onMakeVouchersClick(RaceTipsEntity raceTipsEntity) {
            }

            @Override
            public void onUserLoginClick(Boolean isFullScreen, String type, String channel) {
                LoginService.addLetvLoginLayout(getActivity());
                new LoginService().loginAnalytics(channel, isFullScreen, type, "CarouselRecyclerFragment");
            }

            @Override
            public void onUserVouchersClick(boolean isClick) {
            }

            @Override
            public void onShareClick(VideoStreamItem.VideoStreamItemType mVideoStreamItemType, String shareUrl, RelativeLayout reLayout) {
                // Maps the stream type to the code ShareService receives: LIVE gives "1", VOD "2",
                // STATION "5", anything else "-1".
                String endType = "-1";
                if (mVideoStreamItemType.equals(VideoStreamItem.VideoStreamItemType.LIVE)) {
                    endType = "1";
                } else if (mVideoStreamItemType.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                    endType = "2";
                } else if (mVideoStreamItemType.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                    endType = "5";
                }
                ShareService.shareResource = "CarouselActivity";
                ShareService.addPlayerShareLayout(getActivity(), shareUrl, endType);
            }

            @Override
            public void onBackClick() {
                // The back button is disabled below, so this callback only stops playback.
                mPlayerViewController.stop();
            }

            @Override
            public void onBecomeVipUserClick(Boolean isFullScreen, String type, String channel, String price, String tip) {
                // A missing network shows a toast but the membership dialog and report still
                // follow.
                if (!NetworkUtil.isNetworkAvailable(getActivity()))
                    ToastUtil.shortShow(getActivity(), getString(R.string.toast_no_net));
                MemberService.getInstance().addMemberDialog(getActivity(), tip, type, channel);
                MemberService.getInstance().memberCashierExposeReport(channel, isFullScreen, type, price, "12");
            }

            @Override
            public void onDanmakuEditClick() {
            }

            @Override
            public void onSingVideoBuyClick(String s, String s1, String s2) {
            }

        });

        // The player's back button is turned off inside the carousel; back presses go through
        // onBackPressed instead.
        mPlayerViewController.enableBackButton(false);

        // When a video ends, the program selection is cleared, every day page reloads, and the
        // selected channel is requested again as a station stream.
        mPlayerViewController.setOnPlayStateChangedListener(new PlayerViewController.OnPlayStateChangedListener() {
            @Override
            public void onVideoPlayComplete(String s) {
                //播放完一场接着播放
                if (sharedPreferences != null) {
                    sharedPreferences.edit().clear().commit();//重新加载数据
                } else {
                    sharedPreferences = getActivity().getSharedPreferences("carousel_program_witch_item_clicked", Context.MODE_PRIVATE);
                    sharedPreferences.edit().clear().commit();//重新加载数据
                }
                // Resets the shared static flag that tells day pages to refresh their state on the
                // next idle page scroll.
                CarouselProgramFragment.notifycaion = false;//重置
                // The loop body runs exactly once because of the trailing break.
                while (true) {
                    for (CarouselProgramFragment recyclerFragment : mFragmentList) {
                        if (recyclerFragment != null) {
                            recyclerFragment.reload();
                        }
                    }
                    break;
                }
                // Replays witchItemSelceted, so that index must be valid for the current channel
                // list.
                PlayRequest request = new PlayRequest(mCarouselEntities.get(witchItemSelceted).getChannelId() + "",
                        mCarouselEntities.get(witchItemSelceted).getChannelName(),
                        new UserCenter(getActivity()).getId(),
                        VideoStreamItem.VideoStreamItemType.STATION);
                request.setStationChannelEname(mCarouselEntities.get(witchItemSelceted).getChannelEname());
                mPlayerViewController.startToPlay(request);//重新播放当前选中的频道
            }
        });

    }

    /**
     * Both indices start from the saved playing position, so the strip reopens on the channel that
     * was last played; a missing value gives 0.
     */
    public void doInit() {
        mSharePre = getActivity().getSharedPreferences(CAROUSEL_WITCH_ITEM_PLAY_SHARE, Context.MODE_PRIVATE);
        witchItemClicked = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
        witchItemSelceted = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
        sharedPreferences = getActivity().getSharedPreferences("carousel_program_witch_item_clicked", Context.MODE_PRIVATE);
        // Clearing here drops any program selection from an earlier session, so
        // inflateCarouselProgram falls back to the today page.
        sharedPreferences.edit().clear().commit();//重新加载数据
        inflater = LayoutInflater.from(getActivity());
        // Container whose single child is swapped by switchToButtons.
        inflateLayout = (ViewGroup) rootView.findViewById(R.id.carousel_load_layout);
    }

    //轮播图第一个频道
    public void playChannel() {
        if (mPlayerViewController != null && mCarouselEntities != null) {
            // After a cache load the saved channel keeps playing; after a network load playback
            // resets to the first channel and 0 is stored so the adapter and the day pages agree
            // on what is playing.
            if (isLoadDataFromCache) {
                PlayRequest request = new PlayRequest(mCarouselEntities.get(witchItemSelceted).getChannelId() + "",
                        mCarouselEntities.get(witchItemSelceted).getChannelName(),
                        new UserCenter(getActivity()).getId(),
                        VideoStreamItem.VideoStreamItemType.STATION);
                request.setStationChannelEname(mCarouselEntities.get(witchItemSelceted).getChannelEname());
                mPlayerViewController.startToPlay(request);
            } else {
                witchItemSelceted = 0;
                mRecyclerView.scrollToPosition(0);
                PlayRequest request = new PlayRequest(mCarouselEntities.get(0).getChannelId() + "",
                        mCarouselEntities.get(0).getChannelName(),
                        new UserCenter(getActivity()).getId(),
                        VideoStreamItem.VideoStreamItemType.STATION);
                request.setStationChannelEname(mCarouselEntities.get(0).getChannelEname());
                mPlayerViewController.startToPlay(request);
                if (mSharePre != null)
                    mSharePre.edit().putInt(CAROUSEL_WITCH_ITEM_POSITON, 0).commit();//记录位置，给播放回传
            }
        }
        // The event is sent even when the player or the channel list is missing and nothing plays.
        ORAnalyticUtil.SubmitEvent("app.shuffle_list_play");//轮播表默认播放首个频道埋点
    }

    //inflate各个界面
    public void switchToButtons(String clicked) {
        // Clears the container first so it never holds both views; an unknown value leaves it
        // empty.
        inflateLayout.removeAllViews();
        ViewGroup child = null;
        // The view constants are crossed here: CAROUSEL_CAHNNEL_CLICK builds the program list and
        // CAROUSEL_PROGRAM_CLICK builds the channel strip.
        if (clicked.equals(CAROUSEL_CAHNNEL_CLICK)) {
            child = inflateCarouselProgram();
        } else if (clicked.equals(CAROUSEL_PROGRAM_CLICK)) {
            child = inflateCarouselChannel();
        }
        if (child != null) {
            inflateLayout.addView(child);
        }
    }

    /**
     * Builds a fresh channel strip each time, with a new layout manager, adapter and listeners,
     * and scrolls it to witchItemClicked.
     */
    public ViewGroup inflateCarouselChannel() {
        ViewGroup channelChild = (ViewGroup) inflater.inflate(R.layout.carousel_channel_recycler_fragment, null);
        mRecyclerView = (RecyclerViewPager) channelChild.findViewById(R.id.carousel_channel_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mCarouselEntities == null) {
            mCarouselEntities = new LinkedList<CarouselEntity>();
        }

        // The adapter shares the playing-index preferences and both entity lists, so it can mark
        // which card is playing.
        mRecyclerAdapter = new CarouselRecyclerChannelAdapter(mSharePre, getActivity(), mCarouselProgramEntities, mCarouselEntities);
        mRecyclerAdapter.setOnItemClickLitener(new CarouselRecyclerChannelAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Reads the playing index from preferences rather than the field, so the stored
                // value decides whether a click is on the card already playing.
                witchItemSelceted = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
                // A click on the playing card does nothing; a click on any other card stores its
                // position, clears the program selection, switches the clicked card to the playing
                // look and starts that channel.
                if (witchItemSelceted != position) {//点击不是当前播放节目界面才会有反应
                    TextView playText = (TextView) view.findViewById(R.id.carousel_channel_play_txt);
                    ImageView playImg = (ImageView) view.findViewById(R.id.carousel_channel_play_icon);
                    View channelPlay = view.findViewById(R.id.carousel_channel_play);
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().clear().commit();//重新加载数据
                    }
                    mSharePre.edit().putInt(CAROUSEL_WITCH_ITEM_POSITON, position).commit();//记录位置，给并程序获取如正在播放还是灰色预定等
                    mRecyclerAdapter.notifyDataSetChanged();
                    witchItemSelceted = position;//播放和预定操作
                    // The clicked card's views are set directly after the data refresh so it shows
                    // the playing state at once.
                    playText.setText(getString(R.string.channel_playing));
                    playImg.setVisibility(View.GONE);
                    channelPlay.setBackgroundResource(R.drawable.carousel_channel_play_content_none);
                    if (mPlayerViewController != null && mCarouselEntities != null) {
                        PlayRequest request = new PlayRequest(mCarouselEntities.get(position).getChannelId() + "",
                                mCarouselEntities.get(position).getChannelName(),
                                new UserCenter(getActivity()).getId(),
                                VideoStreamItem.VideoStreamItemType.STATION);
                        request.setStationChannelEname(mCarouselEntities.get(position).getChannelEname());
                        mPlayerViewController.startToPlay(request);
                        ORAnalyticUtil.SubmitEvent("app.shuffle_play_click");//轮播表内点击播放埋点
                    }
                }
            }

        });
        mRecyclerView.setAdapter(mRecyclerAdapter);

        // The adapter's current page and the scroll position both start from witchItemClicked so
        // the strip reopens on the focused channel.
        mRecyclerAdapter.setCurrentPageIndex(witchItemClicked);
        mRecyclerView.scrollToPosition(witchItemClicked);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                              @Override
                                              public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                                                  // Only when scrolling stops is the pager's settled
                                                  // position passed to the adapter as the current
                                                  // page.
                                                  if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                      int currentPageIndex = mRecyclerView.getCurrentPosition();
                                                      mRecyclerAdapter.setCurrentPageIndex(currentPageIndex);
                                                      // The flag is cleared before the retry, so each
                                                      // failed program load triggers at most one retry per
                                                      // return to the first card.
                                                      if(mIsNoNet && mLayoutManager.findFirstVisibleItemPosition() == 0){
                                                          mIsNoNet = false;
                                                          loadData(CAROUSEL_PROGRAM_CLICK);
                                                      }
                                                  }
                                              }

                                              @Override
                                              public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                                                  // Rescales every visible card on each scroll step by
                                                  // its distance from the center slot;
                                                  // distanceToCenter is the left edge a centered card
                                                  // would have.
                                                  int itemCount = mRecyclerView.getChildCount();
                                                  int itemWidth = mRecyclerView.getChildAt(0).getWidth();
                                                  int distanceToCenter = (mRecyclerView.getWidth() - itemWidth) / 2;
                                                  for (int i = 0; i < itemCount; i++) {
                                                      View view = mRecyclerView.getChildAt(i);
                                                      // Cards at or left of the center slot shrink from
                                                      // 1.0 toward 0.8. Example: strip 1000 px, card 600
                                                      // px, so distanceToCenter is 200; a card with left
                                                      // -100 gets ratio 300/600 = 0.5 and scale 1 - 0.2 ×
                                                      // 0.5 = 0.9.
                                                      if (view.getLeft() <= distanceToCenter) {
                                                          float ratio = 0f;
                                                          if (view.getLeft() >= (distanceToCenter - view.getWidth())) {
                                                              ratio = (distanceToCenter - view.getLeft()) * 1f / view.getWidth();
                                                          } else {
                                                              // A card more than one width left of the center slot
                                                              // stays at the smallest scale, 0.8.
                                                              ratio = 1f;
                                                          }
                                                          float scaleValue = DEFAULT_CARD_WIDTH_RATIO_BACK * ratio;
                                                          view.setScaleY(1 - scaleValue);
                                                          view.setScaleX(1 - scaleValue);
                                                      } else {
                                                          float ratio = 0f;
                                                          // Cards right of the center slot grow from 0.8
                                                          // toward 1.0 as they approach it. With the numbers
                                                          // above, a card at left 500 gets ratio (800 -
                                                          // 500)/600 = 0.5 and scale 0.8 + 0.1 = 0.9; at left
                                                          // 800 or beyond the ratio stays 0 and the scale 0.8.
                                                          if (view.getLeft() <= (mRecyclerView.getWidth() - distanceToCenter)) {
                                                              ratio = ((mRecyclerView.getWidth() - distanceToCenter) - view.getLeft()) * 1f / view.getWidth();
                                                          }
                                                          float scaleValue = DEFAULT_CARD_WIDTH_RATIO_BACK * ratio;
                                                          view.setScaleY(DEFAULT_CARD_WIDTH_RATIO + scaleValue);
                                                          view.setScaleX(DEFAULT_CARD_WIDTH_RATIO + scaleValue);
                                                      }
                                                  }

                                                  // This event is sent on every scroll callback, not
                                                  // once per swipe.
                                                  ORAnalyticUtil.SubmitEvent("app.shuffle_slide");//轮播表内滑动埋点
                                              }
                                          }

        );

        // Sets the scales after layout, when no scroll has run yet, so the centered card starts at
        // full size and its neighbours at 0.8.
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Fewer than three children means the strip sits at an end: at position 0 the
                // second child is the neighbour, otherwise the first one is.
                if (mRecyclerView.getChildCount() < 3) {
                    if (mRecyclerView.getChildAt(1) != null) {
                        if (mRecyclerView.getCurrentPosition() == 0) {
                            View v1 = mRecyclerView.getChildAt(1);
                            v1.setScaleY(DEFAULT_CARD_WIDTH_RATIO);
                            v1.setScaleX(DEFAULT_CARD_WIDTH_RATIO);
                        } else {
                            View v1 = mRecyclerView.getChildAt(0);
                            v1.setScaleY(DEFAULT_CARD_WIDTH_RATIO);
                            v1.setScaleX(DEFAULT_CARD_WIDTH_RATIO);
                        }
                    }
                    if (mRecyclerView.getChildAt(0) != null) {
                        View v0 = mRecyclerView.getChildAt(0);
                        v0.setScaleY(1.0f);
                        v0.setScaleX(1.0f);
                        // The first child is set to full size, but when the current position
                        // equals the last index of the program list the roles flip: the second
                        // child becomes the full-size card and the first shrinks.
                        if (mRecyclerView.getCurrentPosition() == mCarouselProgramEntities.size() - 1) {
                            View v1 = mRecyclerView.getChildAt(1);
                            v1.setScaleY(1.0f);
                            v1.setScaleX(1.0f);
                            View v0_1 = mRecyclerView.getChildAt(0);
                            v0_1.setScaleY(DEFAULT_CARD_WIDTH_RATIO);
                            v0_1.setScaleX(DEFAULT_CARD_WIDTH_RATIO);
                        }
                    }
                } else {
                    // With three or more children the middle one is treated as centered at 1.0 and
                    // the outer two at 0.8.
                    if (mRecyclerView.getChildAt(0) != null) {
                        View v0 = mRecyclerView.getChildAt(0);
                        v0.setScaleY(DEFAULT_CARD_WIDTH_RATIO);
                        v0.setScaleX(DEFAULT_CARD_WIDTH_RATIO);
                    }
                    if (mRecyclerView.getChildAt(1) != null) {
                        View v1 = mRecyclerView.getChildAt(1);
                        v1.setScaleY(1.0f);
                        v1.setScaleX(1.0f);
                    }
                    if (mRecyclerView.getChildAt(2) != null) {
                        View v2 = mRecyclerView.getChildAt(2);
                        v2.setScaleY(DEFAULT_CARD_WIDTH_RATIO);
                        v2.setScaleX(DEFAULT_CARD_WIDTH_RATIO);
                    }
                }

            }
        });
        return channelChild;
    }

    /**
     * Builds the program view for witchItemClicked: a channel name header, a back button and a
     * three-page day pager with tabs.
     */
    public ViewGroup inflateCarouselProgram() {
        ViewGroup programChild = (ViewGroup) inflater.inflate(R.layout.carousel_program_total, null);
        TextView channel = (TextView) programChild.findViewById(R.id.carousel_program_channelname);
        ImageView back = (ImageView) programChild.findViewById(R.id.carousel_program_back);
        if (mCarouselEntities.get(witchItemClicked).getChannelName() != null) {
            channel.setText(mCarouselEntities.get(witchItemClicked).getChannelName());
        }
        // The back button broadcasts CAROUSEL_PROGRAM_CLICK with the current position, which
        // CarouselReceiver turns into the channel strip focused on that channel.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CAROUSEL_CHANGE_LAYOUT);
                i.putExtra(CAROUSEL_LAYOUT_CLICK, CAROUSEL_PROGRAM_CLICK);
                //传递位置给轮播图，操作对应频道
                i.putExtra(CAROUSEL_WITCH_ITEM_CLICK, witchItemClicked);
                getActivity().sendBroadcast(i);
                ORAnalyticUtil.SubmitEvent("app.shuffle_list_back");//轮播表节目列表页返回轮播图埋点
            }
        });
        viewPager = (ViewPager) programChild.findViewById(R.id.viewPager);
        // A limit of 2 keeps all three day pages alive whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        if (witchItemClicked > -1 && mCarouselEntities != null && viewPager != null) {
            // Old day pages are removed from the child fragment manager before the list is
            // rebuilt, so the new adapter receives only the new fragments.
            removeProgramPages();
            initFragmentList();
            carouselProgramPagerAdapter = new CarouselProgramPagerAdapter
                    (getChildFragmentManager());
            viewPager.setAdapter(carouselProgramPagerAdapter);
            tabs = (PagerSlidingTabStrip) programChild.findViewById(R.id.tabs);
            tabs.setTextSize(14);
            tabs.setDividerWidth(0);
            tabs.setViewPager(viewPager);
            //恢复上次选中节目所在的日期页
            if (mCarouselEntities.get(witchItemClicked).getChannelId() == sharedPreferences.getInt("carousel_program_witch_channelId", 0) && !"".equals(sharedPreferences.getString("carousel_program_witch_item_clicked_position", ""))) {
                // The saved day page is restored only when the stored channel id matches this
                // channel and a program position was saved; otherwise index 1, the today page, is
                // shown.
                viewPager.setCurrentItem(sharedPreferences.getInt("carousel_program_witch_day", 1));
            } else {
                viewPager.setCurrentItem(1);
            }

            // When a page swipe settles and the shared static flag is set, each day page is asked
            // to refresh its state.
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        //页面切换完成
                        case ViewPager.SCROLL_STATE_IDLE:
                            for (CarouselProgramFragment carouselProgramFragment : mFragmentList) {
                                if (carouselProgramFragment != null) {
                                    if (CarouselProgramFragment.notifycaion) {
                                        carouselProgramFragment.notifycation();//刷新下状态
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return programChild;
    }

    /**
     * Joins the channel ids with commas, e.g. ids 12, 34 and 56 give "12,34,56"; an empty channel
     * list gives null.
     */
    public String getChannelIds() {
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < mCarouselEntities.size(); i++) {
            if (i == mCarouselEntities.size() - 1) {
                ids.append(mCarouselEntities.get(i).getChannelId());
            } else {
                ids = ids.append(mCarouselEntities.get(i).getChannelId() + ",");
            }
        }
        if (ids.length() > 0) {
            return ids.toString();
        }
        return null;
    }

    /**
     * Starts one of two network requests; the reply arrives in success or mistake under the given
     * request code.
     */
    public void loadData(String clicked) {
        if (clicked.equals(CAROUSEL_CAHNNEL_CLICK)) {
            HashMap<String, String> mPostParameters = new HashMap<>();
            // The Etag parameter is the MD5 of the request path, and the channel list request is
            // forced to come from the network.
            mPostParameters.put("Etag", MD5Util.md5(Constants.LeUrls.URL_GET_CAROUSEL_LIST) + "");
            mPostParameters.put("track", "REQUESTCODE_GET_CAROUSEL_LIST");
            getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_CAROUSEL_LIST)
                    .setRequestCode(REQUESTCODE_GET_CAROUSEL_LIST)
                    .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(mPostParameters)
                    .build().execute();
        } else if (clicked.equals(CAROUSEL_PROGRAM_CLICK)) {
            // The old program list is emptied before the request, so cards show no programs until
            // the reply arrives.
            mCarouselProgramEntities.clear();
            String channelIds = getChannelIds();
            HashMap<String, String> mPostParameters = new HashMap<>();
            mPostParameters.put("track", "REQUESTCODE_GET_CAROUSEL_DETAILS_LIST");
            // The ids are substituted into the path through String.format, so one request returns
            // programs for every channel.
            if (!channelIds.isEmpty()) {
                getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_CAROUSEL_PROGRAM_LIST_FORALL,
                        channelIds))
                        .setRequestCode(REQUESTCODE_GET_CAROUSEL_DETAILS_LIST)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(mPostParameters)
                        .build().execute();
            }
        }
    }

    /**
     * Routes replies by request code: a channel list, fresh or cached, leads to the program
     * request, and a non-empty program list shows the strip and starts playback.
     */
    @Override
    public void success(int requestCode, String rawData) {
        super.success(requestCode, rawData);
        switch (requestCode) {
            case REQUESTCODE_GET_CAROUSEL_LIST:
                // An empty or unparsed channel list leaves the previous list and day stamps
                // untouched and stops the chain here.
                List<CarouselEntity> tmpArray = Dao.getCarouselList(rawData);
                if (tmpArray != null && tmpArray.size() > 0) {
                    this.mCarouselEntities = tmpArray;
                    // Only the first eight characters of the timestamp are kept as the day stamp,
                    // and the neighbour stamps are computed by moving it one day each way.
                    mTimestamp = Dao.getTimestamp(rawData).substring(0, 8);
                    mNextTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), 1));
                    mPreTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), -1));
                    loadData(CAROUSEL_PROGRAM_CLICK);
                }
                break;
            case REQUESTCODE_GET_CAROUSEL_DETAILS_LIST:
                closeProgressDialog();
                // The progress dialog closes on any program reply, even one that yields no
                // programs.
                mCarouselProgramEntities = Dao.getCarouseProgramListForAll(rawData);
                if (mCarouselProgramEntities == null) {
                    mCarouselProgramEntities = new ArrayList<>();
                }
                // With no programs the container stays empty and nothing plays.
                if (mCarouselProgramEntities != null && mCarouselProgramEntities.size() > 0) {
                    switchToButtons(CAROUSEL_PROGRAM_CLICK);
                    playChannel();
                }
                break;
            // Same handling as a fresh channel list, except isLoadDataFromCache is set so
            // playChannel keeps the saved channel.
            case REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE:
                isLoadDataFromCache = true;
                List<CarouselEntity> tmpArrayT = Dao.getCarouselList(rawData);
                if (tmpArrayT != null && tmpArrayT.size() > 0) {
                    this.mCarouselEntities = tmpArrayT;
                    mTimestamp = Dao.getTimestamp(rawData).substring(0, 8);
                    mNextTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), 1));
                    mPreTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), -1));
                    loadData(CAROUSEL_PROGRAM_CLICK);
                }
                break;
        }
    }

    /**
     * Each failure is logged and closes the progress dialog; the request code then picks between
     * retrying and telling the user.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
        super.mistake(requestCode, responseStatus, message);
        LogUtil.e("xxx", "error method resultDataMistake = " + requestCode + ": : responseStatus: : " + responseStatus + ": error " + message);
        closeProgressDialog();
        switch (requestCode) {
            case REQUESTCODE_GET_CAROUSEL_LIST:
                // The channel list request is repeated under the cache code, and the flag is set
                // before it runs so a later success resumes the saved channel.
                isLoadDataFromCache = true;
                HashMap<String, String> mPostParameters = new HashMap<>(1);
                mPostParameters.put("track", "REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE");
                getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_CAROUSEL_LIST)
                        .setRequestCode(REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(mPostParameters)
                        .build().execute();
                break;
            // When the fallback also fails, only a toast is shown and no view is inflated.
            case REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE:
                NetRequestExpToast.shortShowNetRequestExp(getActivity(),responseStatus);
                break;
            // The channel strip is still shown without programs, and mIsNoNet arms a retry from
            // the scroll listener.
            case REQUESTCODE_GET_CAROUSEL_DETAILS_LIST:
                NetRequestExpToast.shortShowNetRequestExp(getActivity(),responseStatus);
                mIsNoNet = true;
                switchToButtons(CAROUSEL_PROGRAM_CLICK);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the three day pages for witchItemClicked; list order gives yesterday at index 0,
     * today at 1 and tomorrow at 2, which the default page index 1 relies on.
     */
    private void initFragmentList() {
        // Re-reads the playing index so each page can tell whether its channel is the one on air.
        witchItemSelceted = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
        mFragmentList.clear();
        //昨天、今天、明天三页
        CarouselProgramFragment carouselProgramFragmentYestDay = new CarouselProgramFragment();
        carouselProgramFragmentYestDay.setmChannelName(mCarouselEntities.get(witchItemClicked).getChannelName());
        carouselProgramFragmentYestDay.setmChannelId("" + mCarouselEntities.get(witchItemClicked).getChannelId());
        carouselProgramFragmentYestDay.setmChannelEName(mCarouselEntities.get(witchItemClicked).getChannelEname());
        carouselProgramFragmentYestDay.setmTimestamp(mPreTimestamp);
        carouselProgramFragmentYestDay.setmIsToday(false);
        // The pages differ only in day stamp, today flag and title; all three share the same
        // player controller and channel data.
        carouselProgramFragmentYestDay.setmIsNowProgramPlaying(witchItemClicked == witchItemSelceted ? true : false);
        carouselProgramFragmentYestDay.setmPlayerViewController(mPlayerViewController);
        carouselProgramFragmentYestDay.setWitchItemNow(witchItemClicked);
        carouselProgramFragmentYestDay.setTitle(R.string.yesterday);
        CarouselProgramFragment carouselProgramFragmentToday = new CarouselProgramFragment();
        carouselProgramFragmentToday.setmChannelName(mCarouselEntities.get(witchItemClicked).getChannelName());
        carouselProgramFragmentToday.setmChannelId("" + mCarouselEntities.get(witchItemClicked).getChannelId());
        carouselProgramFragmentToday.setmChannelEName(mCarouselEntities.get(witchItemClicked).getChannelEname());
        carouselProgramFragmentToday.setmTimestamp(mTimestamp);
        carouselProgramFragmentToday.setmIsToday(true);
        carouselProgramFragmentToday.setmIsNowProgramPlaying(witchItemClicked == witchItemSelceted ? true : false);
        carouselProgramFragmentToday.setmPlayerViewController(mPlayerViewController);
        carouselProgramFragmentToday.setWitchItemNow(witchItemClicked);
        carouselProgramFragmentToday.setTitle(R.string.today);
        CarouselProgramFragment carouselProgramFragmentNextDay = new CarouselProgramFragment();
        carouselProgramFragmentNextDay.setmChannelName(mCarouselEntities.get(witchItemClicked).getChannelName());
        carouselProgramFragmentNextDay.setmChannelId("" + mCarouselEntities.get(witchItemClicked).getChannelId());
        carouselProgramFragmentNextDay.setmChannelEName(mCarouselEntities.get(witchItemClicked).getChannelEname());
        carouselProgramFragmentNextDay.setmTimestamp(mNextTimestamp);
        carouselProgramFragmentNextDay.setmIsToday(false);
        carouselProgramFragmentNextDay.setmIsNowProgramPlaying(witchItemClicked == witchItemSelceted ? true : false);
        carouselProgramFragmentNextDay.setmPlayerViewController(mPlayerViewController);
        carouselProgramFragmentNextDay.setWitchItemNow(witchItemClicked);
        carouselProgramFragmentNextDay.setTitle(R.string.tomorrow);

        mFragmentList.add(carouselProgramFragmentYestDay);
        mFragmentList.add(carouselProgramFragmentToday);
        mFragmentList.add(carouselProgramFragmentNextDay);
    }

    /**
     * Removes every day page still attached to the child fragment manager in one transaction.
     */
    private void removeProgramPages() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (CarouselProgramFragment page : mFragmentList) {
            if (page != null && page.isAdded()) {
                ft.remove(page);
            }
        }
        // Committing while allowing state loss lets the rebuild run even after the fragment's
        // state has been saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * Serves the day pages straight from mFragmentList, with tab titles taken from each page.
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
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CarouselProgramFragment fragment = mFragmentList.get(position);
            return fragment.getTitle();
        }
    }

    /**
     * Gives the player first claim on the back key; false without a player so the caller can
     * handle it.
     */
    public boolean onBackPressed() {
        if (mPlayerViewController == null) {
            return false;
        } else {
            return mPlayerViewController.onBackPressed();
        }
    }

    /**
     * Applies a view-swap broadcast: it sets the focused channel and rebuilds the lower view.
     */
    class CarouselReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CAROUSEL_CHANGE_LAYOUT.equals(intent.getAction())) {
                String clicked = intent.getStringExtra(CAROUSEL_LAYOUT_CLICK);
                int position = intent.getIntExtra(CAROUSEL_WITCH_ITEM_CLICK, -1);
                // Drops broadcasts with no view value, those arriving before a channel list
                // exists, and positions outside the list, e.g. position 5 when there are five
                // channels.
                if (clicked == null || mCarouselEntities == null
                        || position < 0 || position >= mCarouselEntities.size()) {
                    return;
                }
                // The position is stored before the view is built because both views read
                // witchItemClicked while inflating.
                witchItemClicked = position;
                switchToButtons(clicked);
            }
        }
    }
}
