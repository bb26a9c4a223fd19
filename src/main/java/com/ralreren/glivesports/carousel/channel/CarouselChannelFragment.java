/*
 * Shows a list of carousel station channels above an embedded video player, lets the user flip a
 * channel card over to that channel's program schedule, and keeps one channel streaming. Setup
 * runs initUI, then initAd, then doInit, and then loadData fetches the channel list. When that
 * list arrives, the fragment stores the channels and date stamps and requests programs for all
 * channel ids; when the programs arrive, it shows the channel list and starts playback. Moving
 * between the list and a channel's programs goes through a broadcast that the inner receiver,
 * registered only between onResume and onPause, turns into switchToButtons calls. The index of the
 * channel being viewed and of the channel being played are kept apart, and the played one is also
 * saved in shared preferences.
 */
package com.ralreren.glivesports.carousel.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.BaseTabsActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.carousel.entity.CarouselEntity;
import com.ralreren.glivesports.carousel.entity.CarouselProgramEntity;
import com.ralreren.glivesports.carousel.program.CarouselPinnedProgramFragment;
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

public class CarouselChannelFragment extends BaseFragment implements AdUser {
    @ViewInject(R.id.carousel_emptyview)
    private View emptyView;
    @ViewInject(R.id.reload_for_carousel)
    private TextView reload;
    /**
     * Container supplied through withPlayerLayout; both the player controller and the ad
     * controller draw into it, so it must be set before initUI and initAd run.
     */
    private RelativeLayout mPlayerLayout;
    private PlayerViewController mPlayerViewController;
    private VideoPlayerSetting mplayerSetting;
    ListView mCarousel_channel_list;
    CarouselChannelListAdapter channelAdapter;
    SharedPreferences sharedPreferences;
    /**
     * Index of the channel whose program view is shown or was last shown; set from broadcasts and
     * used by inflateCarouselProgram to pick the entity.
     */
    private int witchItemClicked;
    /**
     * Index of the channel currently streaming; kept in step with the CAROUSEL_WITCH_ITEM_POSITON
     * preference whenever a new channel is played.
     */
    private int witchItemSelceted;
    private ViewGroup inflateLayout;
    private LayoutInflater inflater;
    /**
     * Channel entities from the latest non-empty list response; every position index in this class
     * points into this list.
     */
    private List<CarouselEntity> mCarouselEntities;
    SharedPreferences mSharePre;
    private View rootView;
    private static final String TAG = CarouselChannelFragment.class.getSimpleName();
    private final float DEFAULT_CARD_WIDTH_RATIO = 0.8f;
    private final float DEFAULT_CARD_WIDTH_RATIO_BACK = 0.2f;
    CarouselPinnedProgramFragment carouselPinnedProgramFragment;
    /**
     * Becomes true when the channel list comes through the fallback request or when the first list
     * request fails; playChannel then resumes the saved channel instead of restarting at index 0.
     */
    private boolean isLoadDataFromCache = false;
    /**
     * The adapter receives whatever list object this field holds at the moment the channel view is
     * inflated, so replacing the field later does not change an adapter that already exists.
     */
    private List<CarouselProgramEntity> mCarouselProgramEntities = new ArrayList<>();
    private String mTimestamp;
    private String mPreTimestamp;
    private String mNextTimestamp;
    private boolean mIsNoNet = false;
    AdPlayerController mAdPlayerController;
    private boolean isVisibleToUser = false;
    /**
     * Thirty minutes in milliseconds, compared against SystemClock.elapsedRealtime differences in
     * onResume.
     */
    private static long PAUSE_MIN_TIME = 30 * 60 * 1000;//离开此页面超过这段时间则重新请求数据

    /**
     * Elapsed-realtime stamp taken in onPause; zero means no pause has happened yet, and onResume
     * resets it to zero after triggering a reload.
     */
    private long pauseTime;

    @Override
    public void onResume() {
        // Players resume only while the fragment is shown. The focus signal is posted 500 ms later
        // rather than sent at once, so it reaches the player after resume has been called.
        super.onResume();
        if (!this.isHidden()) {
            if (mPlayerViewController != null) {
                mPlayerViewController.resume();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlayerViewController.windowFocusChanged(true);
                    }
                }, 500);
            }
            if (mAdPlayerController != null) {
                mAdPlayerController.resume();
            }
        }
        // A new receiver is created and registered on each resume, and onPause unregisters it, so
        // layout-switch broadcasts are handled only while the fragment is resumed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CAROUSEL_CHANGE_LAYOUT);
        mCarouselReceiver = new CarouselReceiver();
        getActivity().registerReceiver(mCarouselReceiver, intentFilter);
        // elapsedRealtime keeps counting during device sleep and ignores wall-clock changes. For
        // example, a pause at 1,000,000 ms and a resume at 2,900,000 ms give 1,900,000, which is
        // at least 1,800,000, so the channel list is requested again.
        long disInterval = SystemClock.elapsedRealtime() - pauseTime;
        if (pauseTime != 0 && disInterval >= PAUSE_MIN_TIME) {//达到了更新的条件
            pauseTime = 0;
            loadData(CAROUSEL_CAHNNEL_CLICK);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering pairs with the registration in onResume; the null checks cover a pause
        // that arrives before any receiver was created or after the activity is gone.
        if (getActivity() != null && mCarouselReceiver != null) {
            getActivity().unregisterReceiver(mCarouselReceiver);
        }
        if (mPlayerViewController != null) {
            mPlayerViewController.pause();
        }
        if (mAdPlayerController != null) {
            mAdPlayerController.pause();
        }
        // Recorded last so that the next onResume can measure how long the fragment was away.
        pauseTime = SystemClock.elapsedRealtime();
    }

    /**
     * Pauses only the main player for hosts that need it; the ad controller is left alone, unlike
     * in onPause.
     */
    public void pause() {
        if (mPlayerViewController != null) {
            mPlayerViewController.pause();
        }
    }

    public void resume() {
        if (mPlayerViewController != null) {
            mPlayerViewController.resume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing come from the hosting activity switching fragments, not from
        // lifecycle callbacks, so the player must be paused and resumed here as well; the ad
        // controller is not touched on this path.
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

    @Override
    public void onStop() {
        super.onStop();
        if (mPlayerViewController != null)

            mPlayerViewController.stop();

    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(mPlayerViewController!=null){
            mPlayerViewController.destroy();
            // Children are removed from the shared player container after destroy so that the
            // container is left empty.
            mPlayerViewController.removeContainerChildren();
        }
    }

    @Override
    public void onDestroyView() {
        // The root view is cached across view recreation, so it is detached from its old parent
        // here. Otherwise onCreateView would return a view that still has a parent, and the
        // container's add would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    public boolean onBackPressed() {
        // The ad player gets the first chance to consume back; false is returned only when neither
        // the ad nor the main player handled it, leaving the host to act.
        if (mAdPlayerController != null && mAdPlayerController.onBackPressed()) {
            return true;
        }
        if (mPlayerViewController == null) {
            return false;
        }
        return mPlayerViewController.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("cchen", "car onConfigurationChanged ");
        if (mPlayerViewController != null) {
            mPlayerViewController.onConfigurationChanged(newConfig);
        }
        // In portrait the host's tab bar is shown; in landscape it is hidden, so the full-screen
        // player is not covered.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            if (getActivity() instanceof BaseTabsActivity) {
                ((BaseTabsActivity) getActivity()).showTabHost(true);
            }
        } else { // Landscape
            if (getActivity() instanceof BaseTabsActivity) {
                ((BaseTabsActivity) getActivity()).showTabHost(false);
            }
        }
    }

    private void onChannelChanged() {
        // Needs the list container found in doInit, the player layout, and an attached activity;
        // without any of them nothing changes.
        if (inflateLayout == null || mPlayerLayout == null || getActivity() == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //屏幕的宽
            int screenW = dm.widthPixels;
            // place the list below a 16:9 player area
            LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) inflateLayout.getLayoutParams();
            // The list is pushed down by the height of a 16:9 box as wide as the screen. For
            // example, a width of 1080 gives 1080 * 9 / 16 = 607 pixels with integer division. In
            // landscape the margin is left as it was.
            listParams.topMargin = screenW * 9 / 16;
        }
    }

    /**
     * Returns this so the call can be chained right after construction; the layout is not used
     * until initUI and initAd.
     */
    public CarouselChannelFragment withPlayerLayout(RelativeLayout playerLayout) {
        mPlayerLayout = playerLayout;
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read only in onCreateView, and only the first time the root view is built, to decide
        // whether to start loading.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate ");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView ");
        // The root is inflated and injected only once and reused afterwards. Because of this, the
        // load and setup below run only on the first creation, and only if the fragment was marked
        // visible by then.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.carousel_tab, null);
            ViewInjectUtils.inject(this, rootView);
            if (isVisibleToUser) {
                // With a network connection, setup and the first channel request start at once.
                // Without one, the empty view is shown, and its reload button repeats the check
                // before starting the load.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    emptyView.setVisibility(View.GONE);
                    initUI();
                    initAd();
                    doInit();
                    showProgressDialog();
                    loadData(CAROUSEL_CAHNNEL_CLICK);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    reload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                emptyView.setVisibility(View.GONE);
                                initUI();
                                doInit();
                                showProgressDialog();
                                loadData(CAROUSEL_CAHNNEL_CLICK);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }

        // Sent on every onCreateView call, including those that reuse the cached root view.
        ORAnalyticUtil.SubmitEvent("app.shuffle");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void playBackToPortrait() {
        if (mPlayerViewController != null) {
            mPlayerViewController.onBackPressed();
        }
    }

    @Override
    public void initAd() {
        if (AdPlayerController.ENABLE_AD) {
            mAdPlayerController = new AdPlayerController(getActivity(), mPlayerLayout);
            mAdPlayerController.setEnableBackBtn(false);
            mAdPlayerController.setAdPlayerListener(new DefaultAdPlayerListener(getActivity(), mPlayerViewController));
            mPlayerViewController.setAdShowListener(new DefaultAdShowListener(mAdPlayerController));
        }
    }

    public void initUI() {
        // Builds a new player controller bound to mPlayerLayout and wires its callbacks; the
        // callbacks left empty are no-ops on this screen.
        mplayerSetting = new VideoPlayerSetting(getActivity());
        mPlayerViewController = new PlayerViewController(mPlayerLayout, getActivity(), mplayerSetting);
        mPlayerViewController.setPlayerButtonClickListener(new PlayerViewController.PlayerButtonClickListener() {
            @Override
            public void onUserLoginClick(Boolean isLogin, String encryptId, String strings) {

                LoginService.addLetvLoginLayout(getActivity());
                new LoginService().loginAnalytics(strings, isLogin, encryptId, "CarouselChannelFragment");
            }

            @Override
            public void onMakeVouchersClick(RaceTipsEntity raceTipsEntity) {
            }

            @Override
            public void onUserVouchersClick(boolean isNeedRefresh) {

            }

            @Override
            public void onSingVideoBuyClick(String vodId, String token, String cid) {

            }

            @Override
            public void onShareClick(VideoStreamItem.VideoStreamItemType videoType, String videoId, RelativeLayout mPlayerLayout) {
                // Maps the stream type to the share source code passed to ShareService: live gives
                // "1", VOD gives "2", station gives "5", and any other type keeps "-1".
                String shareSource = "-1";
                if (videoType.equals(VideoStreamItem.VideoStreamItemType.LIVE)) {
                    shareSource = "1";
                } else if (videoType.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                    shareSource = "2";
                } else if (videoType.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                    shareSource = "5";
                }
                ShareService.shareResource = "CarouseChannelFragment";
                ShareService.addPlayerShareLayout(getActivity(), videoId, shareSource);
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onBecomeVipUserClick(Boolean isFree, String encryptId, String cid, String packet_id, String vert) {
                // When offline, the toast is only a notice: the member dialog and the exposure
                // report below still run.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.shortShow(getActivity(), getString(R.string.toast_no_net));
                }
                MemberService.getInstance().addMemberDialog(getActivity(), vert, encryptId, cid);
                MemberService.getInstance().memberCashierExposeReport(cid, isFree, encryptId, packet_id, "12");
            }

            @Override
            public void onDanmakuEditClick() {

            }

            @Override
            public void onNavVisibilityChanged(boolean isShowing, int vodWidth) {

            }
        });
        mPlayerViewController.enableBackButton(false);
        mPlayerViewController.setOnPlayStateChangedListener(new PlayerViewController.OnPlayStateChangedListener() {

            @Override
            public void onVideoPlayComplete(String s) {
                // On completion the saved program selection is wiped, the pinned program list is
                // refreshed, and the currently selected channel's station stream is started again.
                // The preferences are opened here if doInit has not done so yet.
                if (sharedPreferences != null) {
                    sharedPreferences.edit().clear().commit();
                } else {
                    sharedPreferences = getActivity().getSharedPreferences("carousel_program_witch_item_clicked", Context.MODE_PRIVATE);
                    sharedPreferences.edit().clear().commit();
                }
                if (carouselPinnedProgramFragment != null) {
                    carouselPinnedProgramFragment.reload();
                }
                PlayRequest playRequest = new PlayRequest(mCarouselEntities.get(witchItemSelceted).getChannelId() + "", mCarouselEntities.get(witchItemSelceted).getChannelName(),
                        new UserCenter(getActivity()).getId(), VideoStreamItem.VideoStreamItemType.STATION);
                playRequest.setStationChannelEname(mCarouselEntities.get(witchItemSelceted).getChannelEname());
                mPlayerViewController.startToPlay(playRequest);
            }
        });
    }

    public void doInit() {
        // Both indexes start from the same saved position, so after a restart the viewed channel
        // and the playing channel are the same one; the default is 0 when nothing was saved.
        mSharePre = getActivity().getSharedPreferences("carousel_channel_share", Context.MODE_PRIVATE);
        witchItemClicked = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
        witchItemSelceted = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
        sharedPreferences = getActivity().getSharedPreferences("carousel_program_witch_item_clicked", Context.MODE_PRIVATE);
        // The program-selection preferences are cleared on every setup, so no program choice
        // carries over from an earlier session.
        sharedPreferences.edit().clear().commit();
        inflater = LayoutInflater.from(getActivity());
        // The container that switchToButtons fills is looked up here, which is why switchToButtons
        // depends on doInit having run.
        inflateLayout = (ViewGroup) rootView.findViewById(R.id.carousel_load_layout);
        onChannelChanged();

    }

    /**
     * Does nothing unless the player and the channel list both exist. The analytics event below is
     * sent either way.
     */
    public void playChannel() {
        if (mPlayerViewController != null && mCarouselEntities != null) {
            // When data came through the fallback path, the saved channel index is played again.
            // Otherwise playback restarts at the first channel, the list is scrolled to the top,
            // and 0 is saved as the playing position.
            if (isLoadDataFromCache) {
                PlayRequest playRequest = new PlayRequest(mCarouselEntities.get(witchItemSelceted).getChannelId() + "",
                        mCarouselEntities.get(witchItemSelceted).getChannelName(), new UserCenter(getActivity()).getId(), VideoStreamItem.VideoStreamItemType.STATION);
                playRequest.setStationChannelEname(mCarouselEntities.get(witchItemSelceted).getChannelEname());

                if (mAdPlayerController != null) {
                    // Ad parameters are set before startToPlay, so a pre-roll for this channel id
                    // can be shown ahead of the stream.
                    mAdPlayerController.setAdParams(false, new UserCenter(getContext()).getId(), AdConstant.ArkId.ARK_ID_FOR_LIVE_OR_CAROUSEL.id(), "", "", mCarouselEntities.get(witchItemSelceted).getChannelId()+"", 6000L);
                }
                mPlayerViewController.startToPlay(playRequest);
            } else {
                witchItemSelceted = 0;
                mCarousel_channel_list.setSelection(0);
                PlayRequest playRequest = new PlayRequest(mCarouselEntities.get(0).getChannelId() + "", mCarouselEntities.get(0).getChannelName(),
                        new UserCenter(getActivity()).getId(), VideoStreamItem.VideoStreamItemType.STATION);
                playRequest.setStationChannelEname(mCarouselEntities.get(0).getChannelEname());

                if (mAdPlayerController != null) {
                    mAdPlayerController.setAdParams(false, new UserCenter(getContext()).getId(), AdConstant.ArkId.ARK_ID_FOR_LIVE_OR_CAROUSEL.id(), "", "", mCarouselEntities.get(0).getChannelId()+"", 6000L);
                }
                mPlayerViewController.startToPlay(playRequest);
                if (mSharePre != null) {
                    mSharePre.edit().putInt(CAROUSEL_WITCH_ITEM_POSITON, 0).commit();
                }
            }
        }
        ORAnalyticUtil.SubmitEvent("app.shuffle_list_play");
    }

    /**
     * The string names the view being left: CAROUSEL_CAHNNEL_CLICK, sent from the list, opens the
     * program view, and CAROUSEL_PROGRAM_CLICK, sent from the back button, opens the channel list.
     * Any other value only empties the container.
     */
    public void switchToButtons(String selected) {

        if (inflateLayout != null) {
            inflateLayout.removeAllViews();
        }
        ViewGroup inflate = null;
        if (selected.equals(CAROUSEL_CAHNNEL_CLICK)) {
            inflate = inflateCarouselProgram();
        } else if (selected.equals(CAROUSEL_PROGRAM_CLICK)) {
            inflate = inflateCarouselChannel();
        }
        if (inflate != null) {
            inflateLayout.addView(inflate);
        }


    }


    public ViewGroup inflateCarouselChannel() {
        // Builds the channel list. Tapping a row flips the card and broadcasts a switch to that
        // channel's programs, while the adapter's own click callback switches the playing channel.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.carousel_channel_list_fragment, null);
        final LinearLayout channel = (LinearLayout) viewGroup.findViewById(R.id.carousel_channel_fragment);
        mCarousel_channel_list = (ListView) viewGroup.findViewById(R.id.carousel_channel_list);
        // An empty list is created when no channels have loaded yet, so the adapter always gets a
        // list.
        if (mCarouselEntities == null) {
            mCarouselEntities = new LinkedList<>();
        }
        // The highlight is read back from preferences, so it matches the channel that was saved as
        // playing.
        witchItemSelceted = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
        channelAdapter = new CarouselChannelListAdapter(getActivity(), mCarouselEntities, mCarouselProgramEntities);
        channelAdapter.setHighLightPosition(witchItemSelceted);
        mCarousel_channel_list.setSelection(witchItemSelceted + 1);
        mCarousel_channel_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                flipAnimation(channel, position);
                HashMap<String, String> reportMap = new HashMap<String, String>();
                reportMap.put("channelid", "shuffle");
                reportMap.put("pageid", "pageHome");
                reportMap.put("cid", "" + mCarouselEntities.get(position).getChannelId());
                ORAnalyticUtil.SubmitEvent("channel_click_pageHome", reportMap);
            }
        });
        channelAdapter.setOnClickLitener(new CarouselChannelListAdapter.OnClickLitener() {
            @Override
            public void onClick(View view, int position) {
                // The saved position is compared with the tapped one, so tapping the channel that
                // is already playing does nothing. Only a different channel clears the program
                // selection, saves the new index, moves the highlight and starts its stream.
                witchItemSelceted = mSharePre.getInt(CAROUSEL_WITCH_ITEM_POSITON, 0);
                if (witchItemSelceted != position) {
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().clear().commit();
                    }
                    mSharePre.edit().putInt(CAROUSEL_WITCH_ITEM_POSITON, position).commit();
                    witchItemSelceted = position;
                    channelAdapter.setHighLightPosition(witchItemSelceted);
                    channelAdapter.notifyDataSetChanged();
                    if (mPlayerViewController != null && mCarouselEntities != null) {
                        if (mAdPlayerController != null) {
                            mAdPlayerController.setAdParams(false, new UserCenter(getContext()).getId(), AdConstant.ArkId.ARK_ID_FOR_LIVE_OR_CAROUSEL.id(), "", "", mCarouselEntities.get(position).getChannelId()+"", 6000L);
                        }
                        PlayRequest playRequest = new PlayRequest(mCarouselEntities.get(position).getChannelId() + "", mCarouselEntities.get(position).getChannelName(),
                                new UserCenter(getActivity()).getId(), VideoStreamItem.VideoStreamItemType.STATION);
                        playRequest.setStationChannelEname(mCarouselEntities.get(position).getChannelEname());
                        mPlayerViewController.startToPlay(playRequest);

                        HashMap<String, String> reportMap = new HashMap<String, String>();
                        reportMap.put("channelid", "shuffle");
                        reportMap.put("pageid", "pageHome");
                        reportMap.put("cid", "" + mCarouselEntities.get(position).getChannelId());
                        ORAnalyticUtil.SubmitEvent("channelPlay_click_pageHome", reportMap);
                    }
                }
            }
        });
        mCarousel_channel_list.setAdapter(channelAdapter);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            mCarousel_channel_list.setNestedScrollingEnabled(true);
        }

        // This call comes after the adapter is attached, so it decides where the list ends up
        // scrolled: at the channel last opened for its programs.
        mCarousel_channel_list.setSelection(witchItemClicked);
        return viewGroup;
    }

    public void flipAnimation(final View view, final int position) {
        // The card turns 90 degrees over 300 ms until it is edge-on, jumps to -90, and turns back
        // to 0, so it looks like a flip. The second animation clears the listener, because a
        // ViewPropertyAnimator keeps its listener, and keeping it would run this end callback
        // again.
        view.animate().rotationY(90).setDuration(300
        ).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setRotationY(-90);
                view.setVisibility(View.VISIBLE);
                view.animate().rotationY(0).setDuration(300).setListener(null);
                // The switch to the program view is broadcast only after the first half of the
                // flip ends. The receiver handles it only while the fragment is resumed.
                Intent intent = new Intent(CAROUSEL_CHANGE_LAYOUT);
                intent.putExtra(CAROUSEL_LAYOUT_CLICK, CAROUSEL_CAHNNEL_CLICK);
                intent.putExtra(CAROUSEL_WITCH_ITEM_CLICK, position);
                getActivity().sendBroadcast(intent);
            }
        });
        ORAnalyticUtil.SubmitEvent("app.shuffle_list");
    }

    /**
     * Builds the program view for the channel at witchItemClicked; that index must be valid in
     * mCarouselEntities, which the receiver checks before calling switchToButtons.
     */
    public ViewGroup inflateCarouselProgram() {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.carousel_pinned_program_total, null);
        TextView carouImageView = (TextView) viewGroup.findViewById(R.id.carousel_program_channelname);
        ImageView back = (ImageView) viewGroup.findViewById(R.id.carousel_program_back);
        ImageView share = (ImageView) viewGroup.findViewById(R.id.carousel_program_share);
        if (mCarouselEntities.get(witchItemClicked).getChannelName() != null) {
            carouImageView.setText(mCarouselEntities.get(witchItemClicked).getChannelName());
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back broadcasts the opposite action with the same index, and the receiver
                // turns that into the channel list again.
                Intent intent = new Intent(CAROUSEL_CHANGE_LAYOUT);
                intent.putExtra(CAROUSEL_LAYOUT_CLICK, CAROUSEL_PROGRAM_CLICK);
                intent.putExtra(CAROUSEL_WITCH_ITEM_CLICK, witchItemClicked);
                getActivity().sendBroadcast(intent);
                ORAnalyticUtil.SubmitEvent("app.shuffle_list_back");
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareService.shareResource = "CarouseChannelFragment";
                // "5" is the same share source code the player uses for station streams.
                ShareService.addShareLayout(getActivity(), mCarouselEntities.get(witchItemClicked).getChannelId() + "", "5");
            }
        });
        // A new pinned-program fragment is created on each open. It gets the channel, the three
        // date stamps, the shared player and ad controllers, and a flag telling whether this
        // channel is the one playing now.
        carouselPinnedProgramFragment = new CarouselPinnedProgramFragment();
        carouselPinnedProgramFragment.setmChannelName(mCarouselEntities.get(witchItemClicked).getChannelName());
        carouselPinnedProgramFragment.setmChannelId(mCarouselEntities.get(witchItemClicked).getChannelId() + "");
        carouselPinnedProgramFragment.setmChannelEName(mCarouselEntities.get(witchItemClicked).getChannelEname());
        carouselPinnedProgramFragment.setmTimestamp(mTimestamp);
        carouselPinnedProgramFragment.setmPreTimestamp(mPreTimestamp);
        carouselPinnedProgramFragment.setmNextTimestamp(mNextTimestamp);
        carouselPinnedProgramFragment.setmPlayerViewController(mPlayerViewController);
        carouselPinnedProgramFragment.setAdPlayerController(mAdPlayerController);
        carouselPinnedProgramFragment.setWitchItemNow(witchItemClicked);
        if (witchItemClicked == witchItemSelceted) {
            carouselPinnedProgramFragment.setmIsNowProgramPlaying(true);
        } else {
            carouselPinnedProgramFragment.setmIsNowProgramPlaying(false);
        }
        // The transaction runs asynchronously, after switchToButtons has added this view, so
        // program_container can be found by then. commitAllowingStateLoss avoids an exception if
        // the activity's state is already saved.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.program_container, carouselPinnedProgramFragment, "pinnedProgramFragment")
                .commitAllowingStateLoss();

        return viewGroup;
    }

    public String getChannelIds() {
        // Joins the channel ids with commas and no trailing comma. For example, ids 3, 7 and 9
        // give "3,7,9". An empty channel list gives null instead of an empty string.
        StringBuffer channelIds = new StringBuffer();
        for (int i = 0; i < mCarouselEntities.size(); i++) {
            if (i == mCarouselEntities.size() - 1) {
                channelIds.append(mCarouselEntities.get(i).getChannelId());
            } else {
                channelIds.append(mCarouselEntities.get(i).getChannelId() + ",");
            }
        }
        if (channelIds.length() > 0) {
            return channelIds.toString();
        }
        return null;
    }


    /**
     * CAROUSEL_CAHNNEL_CLICK requests the channel list and CAROUSEL_PROGRAM_CLICK requests the
     * programs of every loaded channel; any other value sends nothing.
     */
    public void loadData(String carousel_channel) {
        if (carousel_channel.equals(CAROUSEL_CAHNNEL_CLICK)) {
            HashMap<String, String> headers = new HashMap<>();
            // The Etag value is the MD5 of the list URL string; it is passed through
            // setPostParameters together with a tracking label.
            headers.put("Etag", new StringBuffer().append(MD5Util.md5(Constants.LeUrls.URL_GET_CAROUSEL_LIST)).toString());
            headers.put("track", "REQUESTCODE_GET_CAROUSEL_LIST");
            getNewTaskBuilder()
                    .setPath(Constants.LeUrls.URL_GET_CAROUSEL_LIST).setRequestCode(REQUESTCODE_GET_CAROUSEL_LIST).
                    setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_CACHE)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(headers)
                    .build().execute();
        } else if (carousel_channel.equals(CAROUSEL_PROGRAM_CLICK)) {
            // Old program entries are dropped before the new request, so a failed request leaves
            // the list empty rather than stale.
            mCarouselProgramEntities.clear();
            String channelIds = getChannelIds();
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("track", "REQUESTCODE_GET_CAROUSEL_DETAILS_LIST");
            // Reached only after a non-empty channel list was stored, so the id string has at
            // least one id to put into the URL pattern.
            if (!channelIds.isEmpty())
                getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_CAROUSEL_PROGRAM_LIST_FORALL, channelIds))
                        .setRequestCode(REQUESTCODE_GET_CAROUSEL_DETAILS_LIST)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameter)
                        .build().execute();
        }

    }

    /**
     * Request codes route each response in success and mistake; code 3 is used only by the
     * fallback request issued after the list request fails.
     */
    public static final int REQUESTCODE_GET_CAROUSEL_LIST = 1;
    public static final int REQUESTCODE_GET_CAROUSEL_DETAILS_LIST = 2;
    public static final int REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE = 3;

    @Override
    public void success(int requestCode, String resultData) {
        super.success(requestCode, resultData);
        switch (requestCode) {
            case REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE:
                // Flags the fallback path before parsing, so playChannel later restores the saved
                // channel even if this list is empty.
                isLoadDataFromCache = true;
                List<CarouselEntity> carouselList1 = Dao.getCarouselList(resultData);
                if (carouselList1 != null && carouselList1.size() > 0) {
                    mCarouselEntities = carouselList1;
                    // Only the first eight characters of the server timestamp are kept. The next
                    // and previous stamps are derived from them through TimeUtil with offsets of
                    // +1 and -1 and are handed to the program view.
                    mTimestamp = Dao.getTimestamp(resultData).substring(0, 8);
                    mNextTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), 1));
                    mPreTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), -1));
                    // Channels are stored first because the program request builds its URL from
                    // their ids.
                    loadData(CAROUSEL_PROGRAM_CLICK);
                }
                break;
            case REQUESTCODE_GET_CAROUSEL_LIST:
                List<CarouselEntity> carouselList = Dao.getCarouselList(resultData);
                if (carouselList != null && carouselList.size() > 0) {
                    mCarouselEntities = carouselList;
                    mTimestamp = Dao.getTimestamp(resultData).substring(0, 8);
                    mNextTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), 1));
                    mPreTimestamp = TimeUtil.getStringFromDate(TimeUtil.getNexttDate(TimeUtil.getDateFromString(mTimestamp), -1));
                    loadData(CAROUSEL_PROGRAM_CLICK);
                }
                break;
            case REQUESTCODE_GET_CAROUSEL_DETAILS_LIST:
                // The progress dialog opened in onCreateView is closed only by this response or by
                // a failure in mistake.
                closeProgressDialog();
                mCarouselProgramEntities = Dao.getCarouseProgramListForAll(resultData);
                if (mCarouselProgramEntities == null) {
                    mCarouselProgramEntities = new ArrayList<>();
                }
                // A null result is turned into an empty list. Only a non-empty program list shows
                // the channel list and starts playback.
                if (mCarouselProgramEntities != null && mCarouselProgramEntities.size() > 0) {
                    switchToButtons(CAROUSEL_PROGRAM_CLICK);
                    playChannel();
                }
                break;
        }
    }

    @Override

    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String error) {
        super.mistake(requestCode, responseStatus, error);
        LogUtil.e("carouselChannelFragement", "error method resultDataMistake = " + requestCode + ": : responseStatus: : " + responseStatus + ": error " + error);
        // Every failure closes the progress dialog before being handled by request code.
        closeProgressDialog();
        switch (requestCode) {
            // A failure of the fallback request only shows a toast and does not retry again, so
            // the retries cannot loop.
            case REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE:
                NetRequestExpToast.shortShowNetRequestExp(getActivity(), responseStatus);
                break;
            case REQUESTCODE_GET_CAROUSEL_LIST:
                // After the first list request fails, the same URL is requested once more under
                // code 3 without the cache data mode; its success goes through the matching case
                // in success.
                isLoadDataFromCache = true;
                //load the data from the cache;
                HashMap<String, String> headers = new HashMap<>(1);
                headers.put("track", "REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE");
                getNewTaskBuilder()
                        .setPath(Constants.LeUrls.URL_GET_CAROUSEL_LIST).setRequestCode(REQUESTCODE_GET_CAROUSEL_LIST_FROME_CACHE)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(headers)
                        .build().execute();
                break;
            case REQUESTCODE_GET_CAROUSEL_DETAILS_LIST:
                NetRequestExpToast.shortShowNetRequestExp(getActivity(), responseStatus);
                mIsNoNet = true;
                // The channel list is still shown when programs fail, with empty program data and
                // an error toast.
                switchToButtons(CAROUSEL_PROGRAM_CLICK);
                break;
        }

    }

    class CarouselReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CAROUSEL_CHANGE_LAYOUT.equals(action)) {
                String selected = intent.getStringExtra(CAROUSEL_LAYOUT_CLICK);
                int position = intent.getIntExtra(CAROUSEL_WITCH_ITEM_CLICK, -1);
                if (selected == null || !isValidChannelPosition(position)) {
                    return;
                }
                witchItemClicked = position;
                switchToButtons(selected);
            }

        }
    }

    /**
     * For a list of 5 channels, indexes 0 to 4 pass, while -1 and 5 fail; a null list rejects
     * every index.
     */
    private boolean isValidChannelPosition(int position) {
        return mCarouselEntities != null && position >= 0 && position < mCarouselEntities.size();
    }

    private CarouselReceiver mCarouselReceiver;
    public static final String CAROUSEL_CAHNNEL_CLICK = "carousel_channel";
    public static final String CAROUSEL_PROGRAM_CLICK = "carousel_program";
    /**
     * Action string shared by the broadcasts sent from flipAnimation and from the program view's
     * back button, and by the receiver's filter.
     */
    public static final String CAROUSEL_CHANGE_LAYOUT = "com.ralreren.glivesports.carousel";
    public static final String CAROUSEL_LAYOUT_CLICK = "carousel_clicked";
    /**
     * Same text as the preferences file name that doInit opens for the saved channel position.
     */
    public static final String CAROUSEL_WITCH_ITEM_PLAY_SHARE = "carousel_channel_share";
    /**
     * Key under which the index of the playing channel is saved in the channel preferences.
     */
    public static final String CAROUSEL_WITCH_ITEM_POSITON = "carousel_channel_witch_position";
    public static final String CAROUSEL_WITCH_ITEM_CLICK = "carousel_witch_item_clicked";

}
