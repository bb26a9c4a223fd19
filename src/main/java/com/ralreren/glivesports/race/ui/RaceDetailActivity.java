package com.ralreren.glivesports.race.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.airjordanplayer.ui.data.IsUseVouchers;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.airjordanplayer.utils.ChannelsUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdConstant;
import com.ralreren.glivesports.ad.AdPlayerController;
import com.ralreren.glivesports.ad.AdUser;
import com.ralreren.glivesports.ad.DefaultAdShowListener;
import com.ralreren.glivesports.barrage.bean.BarrageBean;
import com.ralreren.glivesports.barrage.callback.LiveBarrageCallback;
import com.ralreren.glivesports.base.RaceTipsCallBack;
import com.ralreren.glivesports.base.RaceTipsServiceImp;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.base.widget.PagerSlidingTabStrip;
import com.ralreren.glivesports.comments.ui.CommentsListFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDataTabEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.member.entity.MemberTicketEntity;
import com.ralreren.glivesports.member.ui.CashierActivity;
import com.ralreren.glivesports.member.ui.XinyingDialog;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.race.datareport.AnalyticsDataParams;
import com.ralreren.glivesports.race.datareport.RaceDetailActivityDataReportUtils;
import com.ralreren.glivesports.race.entity.XingYinInfo;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.rss.inter.RSSServiceCallBack;
import com.ralreren.glivesports.services.CommentService;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.services.RedPackReceiver;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.team.basketball.ui.BasketballTeamInfoActivity;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;
import com.ralreren.glivesports.utils.GuideDialogService;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.MarketUtils;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.PermissionUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.zy.sdk.fragment.ZyMatchGuessFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 赛事详情页
 */

public class RaceDetailActivity extends BaseActivity implements View.OnClickListener,
        PlayerViewController.OnAlbumItemStateChangedListener, AdUser, LiveBarrageCallback {
    private static final int ORDER_MATCH = 8;
    public static final String RACE_DETAIL_MATCH_TYPE_IS_ZHANGYU = "match_type_is_zhangyu";
    public static final String RACE_DETAIL_MATCH_TYPE_ZHANGYU_URL = "match_type_is_zhangyu_url";
    public static final String RACE_DETAIL_PAGE_ID = "pageGameDetail";
    public static final int REQUESTCODE_URL_GET_RASE_DETAIL = 1;
    public static final int REQUESTCODE_URL_GET_RASE_DETAIL_SINGLE = 2;
    private static final int REQUESTCODE_URL_GET_RASE_DATA_TAB = 9;
    public static final int REQUESTCODE_URL_USED_RACE_VOUCHERS = 7;
    public static final int REQUESTCODE_URL_ISUSED_RACE_VOUCHERS = 8;
    public final static int REQUESTCODE_URL_GET_XINGYIN_INFO = 16;
    private static final int TAG_ORDER_MATCH = 1005;
    private static final int PURCHASE_YEAR_VIP = 0;
    private static final int PURCHASE_YEAR_VIP_HIDE_SINGLE = 7;

    private static final int PURCHASE_VIP = 1001;
    private static final int XINYING_PACKAGE = 1003;
    private static final int GOTO_PLAY = 3; // 开赛显示继续观看直播相关内容
    private static final int PAGE_XY_NOT_XY = 0;
    private static final int PAGE_XY_NOT_LOGIN = 1;
    private static final int PAGE_XY_NOT_YEAR_VIP = 2;
    private static final int PAGE_XY_NOT_BIND = 3;
    private static final int PAGE_XY_BOUND = 4;
    private static final int PAGE_XY_NOT_ACTIVE_IN_TIME = 5;
    private static final int SHOW_AUTH_ERROR = 5;
    // 秀场权限检测失败
    private static final int AUTH_ERROR = 1004;
    private static final int UN_BIND_SHOW_DIALOG = 6;
    private static final int UN_BIND = 4; // 尚未绑定行隐
    private static final int VIP_NOT_APPLY = -1;
    private static final int VIP_APPLY_INVALID = 1;
    public static final int VIP_VALID = 0;
    private static final int PURCHASE_VIP_LOGIN = 1;
    private static final int PURCHASE_VIP_UN_LOGIN = 2;
    /**
     * 立即观看按钮
     */
    private static final int GOTO_PLAY_VIDEO = 1002;

    public static final String KEY_EPISODEID = "key_EpisodeId";
    public static final String KEY_VIDEOTYPE = "key_VideoType";
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    RaseDetailTabPagerAdapter adapter;

    private String VideoType = "";
    private String episodeId = "";
    private boolean isVs = false;
    private MatchDetailEntity.CompetitorsEntity homeInfo, awayInfo;
    private boolean isGotoBet = false;
    private boolean isAutoChangeTab = false;
    private XingYinInfo xingYinInfo;

    /**
     * 针对张鱼业务
     */
    public boolean isZhangYuLive = false;
    public String zhangyuUrl = "";
    /**
     * 直播详情接口
     */
    public MatchDetailEntity mMatchDetailEntity;
    public MatchDataTabEntity mMatchDataTabEntity;
    public MemberTicketEntity mMemberTicketEntity;

    private String resouceUrl = "http://h5.bbs.le.com/csl_lotery/zhuwei.html";
    private boolean isShare = false;
    private WebView mWebView;
    private ShareReceiver mShareReceiver; // 分享回调的receiver
    // 登录状态变化时发送广播通知RaceDetailActivity登陆结果并刷新chatRoom
    public LoginReceiver mLoginReceiver = new LoginReceiver();

    private PlayerViewController mPlayerViewController;
    private UserCenter userCenter;
    //点击选择券的逻辑是否是在播放器内激发的
    private boolean mVouchersFromPlayer = false;
    //是否在预览结束时点击使用券
    private boolean mIsPreviewEnd = false;
    //是否首次点击分享入口
    private boolean isFirstShareEnter = true;
    public String getEpisodeId() {
        return episodeId;
    }
    @Override
    protected void onRedPackageChanged(boolean b) {
        super.onRedPackageChanged(b);
        if (mPlayerViewController != null) {
            mPlayerViewController.lockOrientent(b);
        }
    }

    /**
     * 是否为行隐付费赛事
     */
    private boolean isXinYingPay() {
        return mMatchDetailEntity.getXinyingPay() != null && mMatchDetailEntity.getXinyingPay();
    }

    private void onLoginStatusChanged() {
        // 登录成功后将登录信息回传给H5页面
        if (userCenter.isLogin() && mWebView != null) {
            String url = mWebView.getUrl();
            if (TextUtils.isEmpty(url) || !isLeHost(Uri.parse(url).getHost())) {
                return;
            }
            mWebView.loadUrl("javascript:loginCallBack('" + userCenter.getId() + "','" + userCenter.getSSO_TOKEN() + "')");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mPlayerViewController != null) {
            mPlayerViewController.windowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent it = getIntent();
        if (it != null) {
            RedEpisodeId = it.getStringExtra(KEY_EPISODEID);
            if (TextUtils.isEmpty(RedEpisodeId)) {
                try {
                    RedEpisodeId = String.valueOf(it.getLongExtra(KEY_EPISODEID, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onCreate(savedInstanceState);
        setNetDisconnectAvailble(true);
        redPacketProxy.updateLocation(false);
        try {
            setContentView(R.layout.rase_detail);
        } catch (Exception e) {
            ToastUtil.shortShow(this, getString(R.string.error_tips));
            finish();
        }

        ViewInjectUtils.inject(this);
        playViewDefaultContainer.getLayoutParams().height = DeviceUtil.getWidth(this) * 9 / 16;
        coverView.getLayoutParams().height = DeviceUtil.getWidth(this) * 9 / 16;
        userCenter = new UserCenter(this);

        centerPurchaseBtn.setOnClickListener(this);
        singlePurchaseContainer.setOnClickListener(this);
        loginContainer.setOnClickListener(this);

        PermissionUtil.getInstance().needCheckPremission(this, 1,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionUtil.CheckPre() {
                    @Override
                    public void checkPermSuccess() {
                        initContent();
                    }
                });
        shareNetEntity = new ShareNetEntity();
        registerShareCallbackReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.getInstance().isNeedCheckPermission(this, permissions)) {
            PermissionUtil.getInstance().permissionResultHandle(this, permissions);
        } else {
            if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initContent();
            }
        }
    }

    private void initContent() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralreren.glivesports.login.status");

        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginReceiver, intentFilter);

        initByIntent(getIntent());
        initVideoUI();
        initAd();
        addListener();
    }

    private void addListener() {
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareGame();


            }
        });
        share_button_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareGame();
            }
        });
    }

    private void shareGame() {
        ShareService.shareResource = "RaceDetailActivity";

        if (isZhangYuLive) {
            if (mMatchDetailEntity.getShareEntity() != null) {
                ShareService.addShareLayout(RaceDetailActivity.this, mMatchDetailEntity.getShareEntity(), 0);
            }

        } else {

            ShareService.addShareLayout(RaceDetailActivity.this, episodeId, "0");
        }
    }

    private AdPlayerController mAdPlayerController;

    @Override
    public void initAd() {
        if (AdPlayerController.ENABLE_AD) {
            mAdPlayerController = new AdPlayerController(this, mPlayerLayout);
            mAdPlayerController.setAdPlayerListener(new AdPlayerController.AdPlayerListener() {
                @Override
                public void onComplete(PlayRequest playRequest) {
                    AmLogger.i("ad play complete, start play");
                    mPlayerViewController.startToPlay(playRequest);
                }

                @Override
                public void onBackClick() {
                    AmLogger.i("ad back click");
                    onBackPressed();
                }

                @Override
                public void onError() {
                    AmLogger.i("ad error");
                }

                @Override
                public void onClickChangeOrientation() {
                    AmLogger.i("on change orientation");
                    mPlayerViewController.changeScreenOrientation();
                }
            });

            mPlayerViewController.setAdShowListener(new DefaultAdShowListener(mAdPlayerController));
        }
    }

    public void initVideoUI() {
        VideoPlayerSetting videoPlayerSetting = new VideoPlayerSetting(this);
        mPlayerViewController = new PlayerViewController(mPlayerLayout, this, videoPlayerSetting);
        mPlayerViewController.fromPush = isFromPush;
        mPlayerViewController.pageId = pageid;
        mPlayerViewController.channelId = channelid;
        mPlayerViewController.setShareOpen();
        mPlayerViewController.enableDanmaku(false);

        mPlayerViewController.setPlayerButtonClickListener(new PlayerViewController.PlayerButtonClickListener() {
            @Override
            public void onDanmakuEditClick() {
            }

            @Override
            public void onUserLoginClick(Boolean isLive, String liveId, String cid) {
                LoginService.addLetvLoginLayout(RaceDetailActivity.this);
                LoginService service = new LoginService();
                service.loginAnalytics(cid, isLive, liveId, "RaceDetailActivity");
            }

            @Override
            public void onBecomeVipUserClick(Boolean isLive, String liveId, String videoId, String competitionId, String playerType) {
                if (!NetworkUtil.isNetworkAvailable(RaceDetailActivity.this)) {
                    ToastUtil.shortShow(RaceDetailActivity.this, RaceDetailActivity.this.getString(R.string.toast_no_net));
                }

                MemberService.getInstance().addMemberDialog(RaceDetailActivity.this, playerType, liveId, videoId);
                MemberService.getInstance().memberCashierExposeReport(videoId, isLive, liveId, competitionId, "12");
            }

            @Override
            public void onSingVideoBuyClick(String videoId, String competitionId, String playerType) {
                Intent intent = new Intent(RaceDetailActivity.this, CashierActivity.class);
                intent.putExtra("member_ticket_tag", mMemberTicketEntity.getData().get(0));
                intent.putExtra("member_from_tag", "from_single");
                intent.putExtra("member_from_video_id", videoId);
                intent.putExtra("member_from_video_source_type", playerType);
                startActivityForResult(intent, 100);
                MemberService.getInstance().memberCashierExposeReport("LIVE", true, videoId, competitionId, "singleGame");
            }

            @Override
            public void onUserVouchersClick(boolean isPreviewEnd) {
                userVouchers();
                mIsPreviewEnd = isPreviewEnd;
                mVouchersFromPlayer = true;
                mPlayerViewController.resetPlay();
            }

            @Override
            public void onNavVisibilityChanged(boolean show, int orientation) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (shareBt != null) {
                        shareBt.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onMakeVouchersClick(RaceTipsEntity item) {
                if (null == userCenter || !userCenter.isLogin()) {
                    LoginService.addLetvLoginLayout(RaceDetailActivity.this);
                } else {
                    if (null != item && !StringUtil.isEmpty(item.getJumpUrl())) {
                        startActivity(new Intent().setClass(RaceDetailActivity.this, WebViewActivity.class).putExtra("from", RaceDetailActivity.class.getName())
                                .putExtra("URL", item.getJumpUrl()).putExtra("extra_share_url", item.getJumpUrl()));
                    }
                }
            }

            @Override
            public void onBackClick() {
                mPlayerViewController.stop();
                finish();
            }

            @Override
            public void onShareClick(VideoStreamItem.VideoStreamItemType type, String liveId, RelativeLayout shareLayout) {
                ShareService.shareResource = "RaceDetailActivity";
                if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                    shareGame();
                } else {

                    if (!isZhangYuLive) {

                        String isLive;
                        if (type.equals(VideoStreamItem.VideoStreamItemType.LIVE)) {
                            isLive = "1";
                        } else if (type.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                            isLive = "2";
                        } else if (type.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                            isLive = "5";
                        } else {
                            isLive = "-1";
                        }
                        ShareService.addPlayerShareLayout(RaceDetailActivity.this, liveId, isLive);
                    } else {
                        ShareService.addPlayerShareLayout(RaceDetailActivity.this, mMatchDetailEntity.getShareEntity(), 0);
                    }
                }
            }

        });

        // 竖屏状态下当焦点停留在回复框时，再次拖动页面将回复框收起
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (raseTabCommentFragment != null) {
                            raseTabCommentFragment.hidePostWindow();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (isAutoChangeTab) {
                        isAutoChangeTab = false;
                    } else {
                        String pageid = getFragmentTitle(mFragmentList.get(position));
                        RaceDetailActivityDataReportUtils.eventReportByIdKeyValue("pageGameDetailTabClick", "pageid", pageid != null && pageid.contains(getString(R.string.comment)) ? getString(R.string.comment) : pageid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:

                        int current = mViewPager.getCurrentItem();
                        if (mMatchDetailEntity != null) {
                            String titles = getFragmentTitle(mFragmentList.get(current));
                            if (raseTabTeletextFragment != null && ClientApplication.instance.getResources().getString(R.string.rase_list_item_state_teletext).equals(titles)) {
                                RaceDetailActivityDataReportUtils.eventReportByIdKeyValue("app.match_facts_pv", "id", mMatchDetailEntity.getEpisodeId());
                            }
                            if (raseTabDetailFragment != null) {
                                if (ClientApplication.instance.getResources().getString(R.string.rase_list_item_detail).equals(titles)
                                        && mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING && mMatchDetailEntity.isVs()) {
                                    if (!raseTabDetailFragment.isFirst) {
                                        raseTabDetailFragment.isFirst = false;
                                    }
                                    raseTabDetailFragment.refreshMatchData();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mPagerSlidingTabStrip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (raseTabCommentFragment != null) {
                            raseTabCommentFragment.hidePostWindow();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private String getFragmentTitle(Fragment fragment) {
        if (fragment == null) {
            return "";
        } else if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).getTitle();
        } else {
            return ClientApplication.instance.getResources().getString(R.string.bet);
        }
    }

    @ViewInject(R.id.back_btn_race_detail)
    private ImageView backButton;
    @ViewInject(R.id.race_detail_head_back)
    private ImageView mHeadBack;
    @ViewInject(R.id.pager)
    private ViewPager mViewPager;

    private void initViews() {

        if (mMatchDetailEntity != null) {
            // 赛前添加订阅功能
            if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                rssBtn.setVisibility(View.VISIBLE);
                if (RssService.getInstance().mSubscribedMatchIds.contains(mMatchDetailEntity.getEpisodeId())) {
                    rssBtn.setSelected(true);
                    rssBtn.setText(getString(R.string.canel_rss));
                } else {
                    rssBtn.setText(getString(R.string.rss_race));
                }
                rssBtn.setOnClickListener(rssTextViewClickListener);
            } else {
                rssBtn.setVisibility(View.GONE);
            }

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mHeadBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (isXinYingPay()) {
                raceViewContainer.setVisibility(View.GONE);
                if (!userCenter.isLogin()) {
                    showHintWindow(PURCHASE_VIP_UN_LOGIN, null);
                } else {
                    getXinyingInfo();
                }
            } else {
                centerViewContainer.setVisibility(View.GONE);
            }
            analyticsData();
            /**
             * 如果当前是红包入口显示状态则不显示分享入口
             */
            if (!getRedPacketProxy().isShowRedPacket()) {
                initShareBt();
            }
        }
    }

    private void analyticsData() {
        AnalyticsDataParams analyticsDataParams = new AnalyticsDataParams();
        analyticsDataParams.setRankId(rankid);
        analyticsDataParams.setPageid(pageid);
        analyticsDataParams.setChannelid(channelid);
        analyticsDataParams.setXingYingPay(isXinYingPay());
        analyticsDataParams.setGotoBet(isGotoBet);
        analyticsDataParams.setZhangYuLive(isZhangYuLive);
        analyticsDataParams.setExtraParam(extraParam);
        analyticsDataParams.setPublish_channel(ChannelsUtil.getChannel(getApplicationContext()) + "");
        RaceDetailActivityDataReportUtils.analyticsData(analyticsDataParams, mMatchDetailEntity);
    }

    // 开通会员按钮点击事件
    private void addOpenMemberListener() {
        openMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMatchDetailEntity != null && mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                    MemberService.getInstance().memberCashierExposeReport("subscription", "12");
                }
                MemberService.getInstance().addMemberDialog(RaceDetailActivity.this, null);
            }
        });
    }

    View.OnClickListener rssTextViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                final TextView tv = (TextView) v;
                if (getString(R.string.rss_race).equals(tv.getText())) {
                    RssService.getInstance().subscribe(RaceDetailActivity.this, mMatchDetailEntity, new RSSServiceCallBack() {
                        @Override
                        public void success() {
                            tv.setSelected(true);
                            tv.setText(getString(R.string.canel_rss));
                            RaceDetailActivityDataReportUtils.rssDataReport(RACE_DETAIL_PAGE_ID, mMatchDetailEntity.getEpisodeId(), "app.subscription");
                        }

                        @Override
                        public void fail(int errorCode) {
                            if (errorCode == 2) {
                                Toast.makeText(RaceDetailActivity.this, R.string.max_50_order, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(RaceDetailActivity.this, R.string.order_fail, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    RssService.getInstance().unSubscribe(RaceDetailActivity.this, mMatchDetailEntity, new RSSServiceCallBack() {
                        @Override
                        public void success() {
                            tv.setSelected(false);
                            tv.setText(getString(R.string.rss_race));
                            RaceDetailActivityDataReportUtils.rssDataReport(RACE_DETAIL_PAGE_ID, mMatchDetailEntity.getEpisodeId(), "app.unsubscription_matchdetail");
                        }

                        @Override
                        public void fail(int errorCode) {
                            Toast.makeText(RaceDetailActivity.this, R.string.cancel_fail, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
    };
    private RedPackReceiver redPackReceiver;
    private SimpleDraweeView shareBt;
    private Dialog shareDialog;

    private void initShareBt() {
        List<MatchDetailEntity.RaceActivities> raceActivites = mMatchDetailEntity.getRaceActivites();
        if (raceActivites != null && raceActivites.size() > 0 && !TextUtils.isEmpty(mMatchDetailEntity.getEpisodeId())) {
            for (int i = 0; i < raceActivites.size(); i++) {
                if (raceActivites.get(i).getResourceType() == 5) {
                    String activityIconUrl = raceActivites.get(i).getImageUrl();

                    resouceUrl = raceActivites.get(i).getActivityResourceUrl();

                    if (resouceUrl != null && !resouceUrl.contains("?")) {
                        resouceUrl = resouceUrl + "?";
                    }
                    StringBuilder rstringBuilder = new StringBuilder();
                    rstringBuilder.append(Constants.URL_SETUSERSTATUS).append(resouceUrl).append("episodeid=").append(mMatchDetailEntity.getEpisodeId())
                            .append("%26token=").append(userCenter.getSSO_TOKEN()).append("%26uid=")
                            .append(userCenter.getId()).append("%26device=").append(DeviceUtil.getDeviceId(this));

                    shareBt = (SimpleDraweeView) findViewById(R.id.share_bt);

                    if (activityIconUrl != null) {
                        shareBt.setVisibility(View.VISIBLE);
                        boolean endWithGif = Utils.endWithGif(activityIconUrl);
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(activityIconUrl))
                                .setAutoRotateEnabled(true)
                                .setProgressiveRenderingEnabled(endWithGif)
                                .build();
                        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                        builder.setImageRequest(request);
                        builder.setAutoPlayAnimations(endWithGif);
                        shareBt.setController(builder.build());
                    }

                    redPackReceiver = new RedPackReceiver(shareBt);
                    IntentFilter intentFilter = new IntentFilter(" com.ralreren.glivesports.services.REDPACKAGEMSG");
                    registerReceiver(redPackReceiver, intentFilter);
                    loadShareWebViewHint(rstringBuilder.toString());

                    shareBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && mPlayerViewController != null) {
                                mPlayerViewController.changeScreenOrientation();
                            }
                            if (isFirstShareEnter) {
                                isFirstShareEnter = false;
                                if (shareDialog != null) {
                                    shareDialog.show();
                                }
                                if (mPlayerViewController != null) {
                                    mPlayerViewController.pause();
                                }
                                RaceDetailActivityDataReportUtils.eventReportByIdKeyValue("shareRewardEntrance", "pageid", "pageGameDetail");
                            } else {
                                showShareDialog(true, rstringBuilder.toString());
                            }

                        }
                    });
                    RaceDetailActivityDataReportUtils.eventReportById("shareRewardExpose");
                }
            }
        }
    }

    private void loadShareWebViewHint(String rstringBuilder) {
        if (shareDialog == null || isShare) {
            shareDialog = new Dialog(this, R.style.ShareDialog);
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.share_zc_dialog, null);
            mWebView = (WebView) layout.findViewById(R.id.mWebView);
            shareDialog.setContentView(layout);
            initWebSetting();
            View cancel = layout.findViewById(R.id.delete_dialog);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareDialog != null && shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                }
            });
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    if (mPlayerViewController != null) {
                        mPlayerViewController.resume();
                    }

                }
            });
            setDialogSize(shareDialog);
            if (isShare) {
                isShare = false;
            }
        }
        shareDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (userCenter.isLogin()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("SSOTK",
                    userCenter.getSSO_TOKEN());
            mWebView.loadUrl(rstringBuilder, headers);
        } else {
            mWebView.loadUrl(rstringBuilder);
        }
    }

    private void showShareDialog(boolean fromWeb, String rstringBuilder) {
        loadShareWebViewHint(rstringBuilder);
        shareDialog.show();
        if (mPlayerViewController != null) {
            mPlayerViewController.pause();
        }

        if (fromWeb) {
            RaceDetailActivityDataReportUtils.eventReportByIdKeyValue("shareRewardEntrance", "pageid", "pageGameDetail");
        }
    }

    private void initWebSetting() {
        if (mWebView == null)
            return;
        WebSettings localWebSettings = mWebView.getSettings();
        String ua = localWebSettings.getUserAgentString();
        mWebView.getSettings().setUserAgentString(ua + " RalreRenAPP " + Utils.getLeVersionName(this));
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localWebSettings.setSupportZoom(false);
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setGeolocationEnabled(true);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setSavePassword(false);
        localWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        localWebSettings.setLoadsImagesAutomatically(false);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.addJavascriptInterface(new JsInterface(), "melvatroJsInterface");

        // 设置视图完全加载后才接收焦点
        mWebView.requestFocus(View.FOCUS_DOWN);
        // 触摸屏幕是获取焦点
        mWebView.requestFocusFromTouch();

        // 设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // 处理特殊的Uri请求
                boolean handled = true;
                Uri uri = Uri.parse(url);

                LogUtil.i("race_detail", "分享url＝" + url);
                if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);// 激活系统的拨号组件
                } else if (uri.getScheme().equals("letvsportslaunch") && uri.getHost().equals("com.ralreren.glivesports")) {
                    // 页面链接跳转到客户端
                    String from = uri.getQueryParameter("from");
                    if ("h5".equals(from)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        String scUrl = uri.getQueryParameter("url");
                        mWebView.loadUrl(scUrl);
                    }
                } else if (!uri.getScheme().equals("letvclient")) {
                    webview.loadUrl(url);
                    handled = super.shouldOverrideUrlLoading(webview, url);
                }
                return handled;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend,
                                           Message resend) {
                resend.sendToTarget();
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                view.loadUrl("file:///android_asset/default.html");
                Toast.makeText(view.getContext(), R.string.net_error,
                        Toast.LENGTH_SHORT).show();
            }

            // 页面加载完成后再加载图片
            public void onPageFinished(WebView view, String url) {
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);

                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_DOWN:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }

                        break;
                }
                return false;
            }
        });
    }

    public void selectTeletextTab() {
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (getFragmentTitle(mFragmentList.get(i)).contains(ClientApplication.instance.getResources().getString(R.string.rase_list_item_state_teletext))) {
                isAutoChangeTab = true;
                mViewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @ViewInject(R.id.layoutTab)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    private void initFragmentList(String comments) {
        mFragmentList = new ArrayList<>();
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString(KEY_EPISODEID, episodeId);

        raseTabDetailFragment = new RaceDetailTabDetailFragment();
        raseTabDetailFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putString(KEY_EPISODEID, episodeId);
        bundle.putString("extra_comment_id", mMatchDetailEntity.getCommentId());
        bundle.putBoolean("extra_has_commment_count", false);
        bundle.putBoolean("extra_hide_commment", false);
        bundle.putString("extra_comment_catogory", "race_comment");
        bundle.putString("extra_resource_id", episodeId);
        setCommentTitle(comments);
        raseTabCommentFragment = new CommentsListFragment();
        raseTabCommentFragment.setTitle(ClientApplication.instance.getResources().getString(R.string.comment) + "(" + comments + ")");
        raseTabCommentFragment.setArguments(bundle);


        mFragmentList.add(raseTabDetailFragment);
        /**
         * 判断是否是文字直播，如果文字直播，则显示
         * 张鱼直播没有文字直播
         */
        if (!isZhangYuLive && mMatchDetailEntity != null && mMatchDetailEntity.getIsTextLive()) {
            String url = mMatchDetailEntity.gettLiveLink4H5();
            if (!TextUtils.isEmpty(url) && userCenter.isLogin()) {
                Uri textUrl = Uri.parse(url
                );
                Uri.Builder textBuilder = textUrl.buildUpon();
                textBuilder.appendQueryParameter("uid", userCenter.getId());

                url = textBuilder.toString();
                LogUtil.i("tuwen", "图文" + url);

            }

            bundle = new Bundle();

            if (mMatchDetailEntity != null && !TextUtils.isEmpty(mMatchDetailEntity.getChatRoomId())) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mMatchDetailEntity.getStartTime());
                calendar.add(Calendar.HOUR, -1);
                Date clientDate = new Date();
                Date match = calendar.getTime();
                if (clientDate.compareTo(match) > 0) {
                    bundle.putString("room_id", mRoomId);
                }
            }

            bundle.putString("key_url", url);
            raseTabTeletextFragment = new RaceTeletextTopFragment();
            raseTabTeletextFragment.setArguments(bundle);

            if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED) {
                raseTabTeletextFragment.setTitle(ClientApplication.instance.getResources().getString(R.string.rase_list_item_state_teletext_memrio));
            } else if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING || mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                raseTabTeletextFragment.setTitle(ClientApplication.instance.getResources().getString(R.string.rase_list_item_state_teletext_live));
            }

            mFragmentList.add(raseTabTeletextFragment);
        }


        mFragmentList.add(raseTabCommentFragment);

        if (mMatchDataTabEntity != null && !TextUtils.isEmpty(mMatchDataTabEntity.getDataH5url()) && !isZhangYuLive) {
            String dataUrl = mMatchDataTabEntity.getDataH5url();
            bundle = new Bundle();
            bundle.putString("key_url", dataUrl);
            raceTabDataFragment = new RaceTeletextTopFragment();
            raceTabDataFragment.setArguments(bundle);
            raceTabDataFragment.setTitle(getString(R.string.data));
            mFragmentList.add(raceTabDataFragment);
        }
    }

    public void initViewpager(String commentNum) {
        initFragmentList(commentNum);
        mViewPager.setOffscreenPageLimit(1);

        if (adapter == null) {
            adapter = new RaseDetailTabPagerAdapter(getSupportFragmentManager());
        } else {
            adapter.notifyDataSetChanged();
        }
        mViewPager.setAdapter(adapter);

        mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setAllCaps(false);
        initTabsValue();
        // 如果正在比赛中且只有文字直播，则直接访问图文直播页
        judgeGotoTeletextTab();
    }

    private void initTabsValue() {
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.letv_color_333333));

        mPagerSlidingTabStrip.setDividerWidth(0);
        mPagerSlidingTabStrip.setShouldExpand(true);

    }

    @ViewInject(R.id.single_video_purchase_container)
    private LinearLayout singlePurchaseContainer;
    @ViewInject(R.id.video_price_text)
    private TextView videoPrice;
    /**
     * 直播详情界面，分开赛和没开赛
     */
    @ViewInject(R.id.rase_detail_header_vs_no)
    private LinearLayout rase_detail_header_vs_no;
    @ViewInject(R.id.rase_detail_header_vs)
    private LinearLayout rase_detail_header_vs;
    @ViewInject(R.id.layout_member_vip_vs)
    private LinearLayout layout_member_vip_vs;
    @ViewInject(R.id.layout_member_vip_vs_no)
    private LinearLayout layout_member_vip_vs_no;

    @ViewInject(R.id.logo_home_vs)
    private SimpleDraweeView logo_home_vs;
    @ViewInject(R.id.logo_away_vs)
    private SimpleDraweeView logo_away_vs;

    @ViewInject(R.id.tv_home_name)
    private TextView tv_home_name;
    @ViewInject(R.id.tv_away_name)
    private TextView tv_away_name;
    @ViewInject(R.id.tv_time_start_vs)
    private TextView tv_time_start_vs;
    @ViewInject(R.id.tv_live_type)
    private TextView tv_live_type;

    @ViewInject(R.id.tv_time_start_vs_no)
    private TextView tv_time_start_vs_no;
    @ViewInject(R.id.tv_rase_desc)
    private TextView tv_rase_desc;

    public void loadSingleBuy() {
        //加载单场购买信息
        initRaceHintTxt(null);
        if (!StringUtil.isEmpty(mMatchDetailEntity.getLiveUniqueId())) {
            HashMap<String, String> params = new HashMap<>();
            this.getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_MEMBER_SINGLE_TICKET_DATA, mMatchDetailEntity.getLiveUniqueId()))
                    .setRequestCode(REQUESTCODE_URL_GET_RASE_DETAIL_SINGLE)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(params)
                    .build()
                    .execute();
        }
    }

    public void loadVouchers() {
        if (StringUtil.isEmpty(mMatchDetailEntity.getLiveUniqueId())) {
            //直播未上线无法查询观看券
            initRaceHintTxt(null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("track", "REQUESTCODE_URL_ISUSED_RACE_VOUCHERS");
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_ISUSE_VOUCHERS, mMatchDetailEntity.getLiveUniqueId(), AppInterfaceService.mAppServicesImpl.getUserToken()))
                    .setRequestCode(REQUESTCODE_URL_ISUSED_RACE_VOUCHERS)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(params)
                    .build()
                    .execute();
            LogUtil.i("race_detail", "vouchers liveUniqueId=" + mMatchDetailEntity.getLiveUniqueId());
        }


    }

    @Override
    public void success(int requestCode, String result) {
        if (!isFinished()) {
            setNetDisconnectViewSuccessed();
            super.success(requestCode, result);
            closeProgressDialog();
            switch (requestCode) {
                case REQUESTCODE_URL_GET_RASE_DETAIL:
                    String matchDetail = result;
                    mMatchDetailEntity = Dao.getMatchDetail2(matchDetail);// 赛事详情

                    if (mMatchDetailEntity != null) {

                        loadRaceTips();
                        /**
                         * 已登录用户的未开赛付费赛事查询观看券，
                         * 否则直接加载单场购买信息
                         */
                        if (userCenter.isLogin()
                                && mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED
                                && (mMatchDetailEntity.getIsEpisodePay() == 1 || isXinYingPay())) {
                            loadVouchers();
                        } else {
                            initOpenMemberBt(null);
                            loadSingleBuy();
                        }

                        mRoomId = mMatchDetailEntity.getChatRoomId();
                        isVs = mMatchDetailEntity.isVs();
                        if (isVs) {// 对阵赛事，需要显示二个队伍标致

                            for (int i = 0; i < mMatchDetailEntity.getCompetitors().size(); i++) {
                                MatchDetailEntity.CompetitorsEntity item = mMatchDetailEntity.getCompetitors().get(i);
                                if (i == 0) {
                                    homeInfo = item;
                                } else {
                                    awayInfo = item;
                                }
                            }

                        }

                        initRaceHeadView(isVs);
                        initViews();
                        // The tabs are built once the data tab's page is known.
                        getNewTaskBuilder()
                                .setPath(String.format(Constants.LeUrls.URL_GET_RASE_DATA_TAB_DETAIL, episodeId))
                                .setRequestCode(REQUESTCODE_URL_GET_RASE_DATA_TAB)
                                .setMethod(FProtocol.HttpMethod.GET)
                                .build()
                                .execute();
                    }

                    break;
                case REQUESTCODE_URL_GET_RASE_DATA_TAB:
                    mMatchDataTabEntity = Dao.getMatchDataTabDetail(result);
                    initViewpager("0");
                    initFragement();
                    break;
                case REQUESTCODE_URL_GET_RASE_DETAIL_SINGLE:
                    LogUtil.i("race_detail", "支持单场购买=" + result);
                    mMemberTicketEntity = Dao.getMemberTicketEntity(result);
                    if (mMemberTicketEntity != null && "0".equals(mMemberTicketEntity.getCode()) && mMemberTicketEntity.getData().size() > 0) {
                        /**
                         * 记录直播id，购买券的时候使用
                         */
                        mMemberTicketEntity.getData().get(0).setLiveUniqueId(mMatchDetailEntity.getLiveUniqueId());
                        /**
                         * 保存购买的价格，用于向播放器进行传递
                         */
                        mPlayerViewController.setOnSingleBuyListener(new PlayerViewController.OnSingleBuyListener() {
                            @Override
                            public String getSingleBuyPrice() {
                                return mMemberTicketEntity.getData().get(0).getPrice();
                            }
                        });
                    }
                    break;
                case REQUESTCODE_URL_USED_RACE_VOUCHERS:
                    ToastUtil.shortShow(this, "使用成功");
                    //直播券使用上报
                    reportCouponUsed();
                    userVoucherBtn.setVisibility(View.GONE);
                    waitRaceHintView.setText("" + getResources().getText(R.string.wait_race_hint_vouchers));
                    waitRaceHintView0.setText("" + getResources().getText(R.string.wait_race_hint0_vouchers));
                    LogUtil.i("race_detail", "success use vouchers");
                    break;
                case REQUESTCODE_URL_ISUSED_RACE_VOUCHERS:
                    LogUtil.i("race_detail", "直播券数据=" + result);
                    IsUseVouchers isUserVouchers = com.ralreren.glivesports.dao.Dao.getIsUserVouchers(result);
                    if (!isUserVouchers.isIsUsed() && isUserVouchers.isIsHave()) {
                        //如果券没有使用 显示使用观看券的按钮
                        userVoucherBtn.setVisibility(View.VISIBLE);
                        RaceDetailActivityDataReportUtils.reportCouponExpose("couponExpose", "subscription", mMatchDetailEntity.getLiveUniqueId());
                        userVoucherBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                userVouchers();
                            }
                        });
                        initRaceHintTxt(isUserVouchers);
                    } else if (isUserVouchers.isIsUsed()) {
                        userVoucherBtn.setVisibility(View.GONE);
                        initRaceHintTxt(isUserVouchers);
                    } else {
                        userVoucherBtn.setVisibility(View.GONE);
                        loadSingleBuy();
                    }

                    initOpenMemberBt(isUserVouchers);
                    break;

                case REQUESTCODE_URL_GET_XINGYIN_INFO: {
                    xingYinInfo = Dao.getXingYinInfo(result);
                    //存在的情况下才进行判断
                    if (xingYinInfo != null) {
                        if (xingYinInfo.getIsSportVip() == 1) {
                            if (!xingYinInfo.isIsBinded()) {//未绑定行隐
                                showHintWindow(UN_BIND_SHOW_DIALOG, xingYinInfo);
                                return;
                            }
                            if (xingYinInfo.isXyTimeout()) {//如果绑定了,查看是否过期
                                if (!TextUtils.isEmpty(xingYinInfo.getAddDays()) && Integer.valueOf(xingYinInfo.getAddDays()) > 0) {//差额天数大于0时提示领取
                                    showHintWindow(UN_BIND_SHOW_DIALOG, xingYinInfo);
                                } else {
                                    showHintWindow(PURCHASE_YEAR_VIP, null);
                                }
                            } else {
                                if (MatchDetailEntity.MatchDetailStatus.UNSTARTED == mMatchDetailEntity.getStatus()) {
                                    //未开赛时显示订阅
                                    showHintWindow(ORDER_MATCH, xingYinInfo);
                                } else {
                                    showHintWindow(GOTO_PLAY, xingYinInfo);
                                }
                            }
                        } else {//非体育会员, 绑定了且已过期
                            if (xingYinInfo.isIsBinded() && xingYinInfo.isXyTimeout()) {
                                showHintWindow(PURCHASE_YEAR_VIP_HIDE_SINGLE, null);
                            } else {
                                showHintWindow(PAGE_XY_NOT_XY, null);
                            }

                        }
                    } else {
                        showHintWindow(SHOW_AUTH_ERROR, null);
                    }
                    break;
                }
            }
        }
    }

    private void judgeGotoTeletextTab() {
        if (mMatchDetailEntity != null && mViewPager != null) {
            try {
                if (mMatchDetailEntity.getLives() != null && mMatchDetailEntity.getLives().size() != 0 || mMatchDetailEntity.getStatus() != MatchDetailEntity.MatchDetailStatus.PLAYING || !mMatchDetailEntity.getIsTextLive()) {
                    mViewPager.setCurrentItem(0, false);
                } else {
                    selectTeletextTab();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadRaceTips() {
        if (mMatchDetailEntity.getIsEpisodePay() == 1 || isXinYingPay()) {
            if (userCenter.getIsVip() != 1) {
                new RaceTipsServiceImp().getTipsContent(this, mMatchDetailEntity.getCid(), new RaceTipsCallBack() {
                    @Override
                    public void success(RaceTipsEntity tips) {
                        mPlayerViewController.setIsShowRaceEndTips(true, tips);
                    }

                    @Override
                    public void fail() {
                    }
                });
            }
        }
    }

    /**
     * 初始化开通会员按钮
     *
     * @param vouchers
     */
    private void initOpenMemberBt(IsUseVouchers vouchers) {
        if (!AppInterfaceService.mAppServicesImpl.isMelvaTroVip() && mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED && mMatchDetailEntity.getIsEpisodePay() == 1 && !isXinYingPay()
                && userVoucherBtn.getVisibility() == View.GONE) {
            if (vouchers != null && vouchers.isIsUsed()) {
                openMember.setVisibility(View.GONE);
            } else {
                openMember.setVisibility(View.VISIBLE);
                addOpenMemberListener();
            }
        } else {
            openMember.setVisibility(View.GONE);
        }
    }

    private void reportCouponUsed() {
        if (mVouchersFromPlayer) {
            if (mIsPreviewEnd) {
                RaceDetailActivityDataReportUtils.reportCouponExpose("couponUsed", "previewEnd", mMatchDetailEntity.getLiveUniqueId());
            } else {
                RaceDetailActivityDataReportUtils.reportCouponExpose("couponUsed", "preview", mMatchDetailEntity.getLiveUniqueId());
            }
        } else {
            RaceDetailActivityDataReportUtils.reportCouponExpose("couponUsed", "subscription", mMatchDetailEntity.getLiveUniqueId());
        }
    }

    @ViewInject(R.id.wait_race_hint)
    private TextView waitRaceHintView;
    @ViewInject(R.id.wait_race_hint0)
    private TextView waitRaceHintView0;

    @ViewInject(R.id.become_vip_member_center_p)
    private TextView openMember;

    private void initRaceHintTxt(IsUseVouchers vouchers) {
        if (vouchers != null && vouchers.isIsUsed()) {
            waitRaceHintView.setText("" + getResources().getText(R.string.wait_race_hint_vouchers));
            waitRaceHintView0.setText("" + getResources().getText(R.string.wait_race_hint0_vouchers));
            return;
        }

        // 会员且为付费赛事时的文案
        if (AppInterfaceService.mAppServicesImpl.isMelvaTroVip() && mMatchDetailEntity != null && mMatchDetailEntity.getIsEpisodePay() == 1) {
            waitRaceHintView0.setText("" + getResources().getText(R.string.wait_race_hint_vip0));
            waitRaceHintView.setText("" + getResources().getText(R.string.wait_race_hint_vip));
            return;
        }

        waitRaceHintView.setText("" + getResources().getText(R.string.wait_race_hint));
        waitRaceHintView0.setVisibility(View.GONE);//gone掉先
    }

    @ViewInject(R.id.user_vouchers)
    private TextView userVoucherBtn;

    //使用券逻辑，直播详情页，播放器
    private void userVouchers() {
        if (!StringUtil.isEmpty(mMatchDetailEntity.getLiveUniqueId())) {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("track", "REQUESTCODE_URL_USED_RACE_VOUCHERS");
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_VOUCHERS_USE, mMatchDetailEntity.getLiveUniqueId(), AppInterfaceService.mAppServicesImpl.getUserToken()))
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setRequestCode(REQUESTCODE_URL_USED_RACE_VOUCHERS)
                    .setPostParameters(params)
                    .build()
                    .execute();
            LogUtil.i("race_detail", "useVouchers liveUniqueId=" + mMatchDetailEntity.getLiveUniqueId());
        }
    }

    public void initFragement() {
        new CommentService(this);
        CommentService.getCyanSdk(this).getCommentCount(mMatchDetailEntity.getCommentId(), "", 0L, new CyanRequestListener<TopicCountResp>() {
            @Override
            public void onRequestSucceeded(TopicCountResp resp) {
                String countTxt = "" + resp.count;
                if (resp.count >= 10_000) {
                    countTxt = (resp.count / 10_000) + getString(R.string.ten_thousands);
                }
                refreshCommentTitle(countTxt);
            }

            @Override
            public void onRequestFailed(CyanException e) {
            }
        });
    }

    public void refreshCommentTitle(String countTxt) {
        setCommentTitle(countTxt);

        if (mPagerSlidingTabStrip != null) {
            mPagerSlidingTabStrip.notifyDataSetChanged();
        }


    }

    private SpannableString commentTitle;

    private void setCommentTitle(String countTxt) {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int txtHieght = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics);

        int commentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics);

        String commentContent = ClientApplication.instance.getResources().getString(R.string.comment) + " (" + countTxt + ")";

        commentTitle = new SpannableString(commentContent);

        commentTitle.setSpan(new AbsoluteSizeSpan(txtHieght), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        commentTitle.setSpan(new AbsoluteSizeSpan(commentHeight), 2, commentContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        commentTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_light_color_bg_main)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        commentTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_light_color_bg_thirdly)), 2, commentContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 评论数以上标形式显示
        commentTitle.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint p) {
                p.baselineShift += (int) (p.ascent() * 0.2);
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                tp.baselineShift += (int) (tp.ascent() * 0.2);
            }
        }, 2, commentTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responsestatus,
                        String rawResponse) {
        super.mistake(requestCode, responsestatus, rawResponse);
        if (!isFinished()) {
            closeProgressDialog();
            NetRequestExpToast.shortShowNetRequestExp(RaceDetailActivity.this, responsestatus);
            switch (requestCode) {
                case REQUESTCODE_URL_GET_RASE_DETAIL:
                    setNetDisconnectViewFailed();
                    break;
                case REQUESTCODE_URL_GET_RASE_DATA_TAB:
                    initViewpager("0");
                    initFragement();
                    break;
                case REQUESTCODE_URL_USED_RACE_VOUCHERS:
                    LogUtil.e("race_detail", "使用直播券失败" + rawResponse);
                    ToastUtil.shortShow(this, "使用失败");
                    break;
                case REQUESTCODE_URL_ISUSED_RACE_VOUCHERS:
                    LogUtil.e("race_detail", "查询直播券失败" + rawResponse);
                    loadSingleBuy();
                    break;
            }
        }
    }

    RaceDetailTabDetailFragment raseTabDetailFragment;
    RaceTeletextTopFragment raseTabTeletextFragment;
    CommentsListFragment raseTabCommentFragment;
    RaceTeletextTopFragment raceTabDataFragment;

    private void finishLogin(String id) {

        final Fragment fragment = mFragmentList.get(mViewPager.getCurrentItem());
        if (fragment != null) {
            if (fragment instanceof ZyMatchGuessFragment) {
                ((ZyMatchGuessFragment) fragment).setCooperId(id);
            }
        }
    }

    public void setPlayViewVisiable(boolean b) {
        if (b) {
            playViewDefaultContainer.setVisibility(View.GONE);
            mPlayerLayout.setVisibility(View.VISIBLE);
        } else {
            playViewDefaultImg.setAspectRatio(1.78f);

            if (mMatchDetailEntity.getImageUrl() != null) {
                if (!TextUtils.isEmpty(mMatchDetailEntity.getImageUrl().getImage960540())) {
                    Uri imgUri = Uri.parse(mMatchDetailEntity.getImageUrl().getImage960540());
                    playViewDefaultImg.setImageURI(imgUri);
                } else {
                    race_header_bg.setVisibility(View.GONE);
                }
            } else {
                race_header_bg.setVisibility(View.GONE);
            }


            playViewDefaultContainer.setVisibility(View.VISIBLE);
            mPlayerLayout.setVisibility(View.GONE);

            if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                waitRaceHintView.setVisibility(View.VISIBLE);
                waitRaceHintView0.setVisibility(View.VISIBLE);
            } else if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING && isXinYingPay()) {
                waitRaceHintView.setVisibility(View.VISIBLE);
                waitRaceHintView0.setVisibility(View.GONE);
                waitRaceHintView.setText(getString(R.string.xinying_live));
            } else if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING && !mMatchDetailEntity.getIsLive()) {
                mRaceDetailTitle.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
                playViewDefaultContainer.setVisibility(View.GONE);

                waitRaceHintView.setVisibility(View.INVISIBLE);
                waitRaceHintView0.setVisibility(View.GONE);
                waitRaceHintView.setText(getString(R.string.no_livestream_playing));
            } else if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED) {
                if (mMatchDetailEntity.getIsHighlights() != 1 && mMatchDetailEntity.getIsRecorded() != 1) {
                    mRaceDetailTitle.setVisibility(View.VISIBLE);
                    coverView.setVisibility(View.GONE);
                    playViewDefaultContainer.setVisibility(View.GONE);
                    waitRaceHintView.setVisibility(View.GONE);
                    waitRaceHintView0.setVisibility(View.GONE);
                    waitRaceHintView.setText(getString(R.string.no_livestream_finished));
                } else {
                    waitRaceHintView.setVisibility(View.INVISIBLE);
                    waitRaceHintView0.setVisibility(View.GONE);
                }
            } else {
                waitRaceHintView.setVisibility(View.INVISIBLE);
                waitRaceHintView0.setVisibility(View.GONE);
            }
        }
    }

    @ViewInject(R.id.race_header_bg)
    private View race_header_bg;
    @ViewInject(R.id.playview_default_container)
    private View playViewDefaultContainer;
    @ViewInject(R.id.playview_default_img)
    private SimpleDraweeView playViewDefaultImg;
    @ViewInject(R.id.cover_view)
    private ViewGroup coverView;
    @ViewInject(R.id.content_video_layout)
    private RelativeLayout mPlayerLayout;
    @ViewInject(R.id.race_detail_title)
    private View mRaceDetailTitle;

    /**
     * 初始化头部赛事名称和比分信息栏
     */
    private void initRaceHeadView(boolean isVs) {
        if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
            if (isVs) {
                rase_detail_header_vs.setVisibility(View.VISIBLE);
                rase_detail_header_vs_no.setVisibility(View.GONE);
                int headLogoWH = (int) getResources().getDimension(R.dimen.rase_head_logo_size);

                if (homeInfo != null) {
                    tv_home_name.setText("" + homeInfo.getName());

                    Uri logoUri = Uri.parse(ImageSpec
                            .crop(homeInfo.getLogo())
                            .aspectRatio("11")
                            .size(new ImageSpec.Size(headLogoWH, headLogoWH))
                            .create().getImageUrl());

                    logo_home_vs.setImageURI(logoUri);
                    switchToTeamActivity(0, homeInfo);
                }
                if (awayInfo != null) {
                    tv_away_name.setText("" + awayInfo.getName());
                    Uri logoUri = Uri.parse(ImageSpec
                            .crop(awayInfo.getLogo())
                            .aspectRatio("11")
                            .size(new ImageSpec.Size(headLogoWH, headLogoWH))
                            .create().getImageUrl());

                    logo_away_vs.setImageURI(logoUri);
                    switchToTeamActivity(1, awayInfo);
                }

                tv_time_start_vs.setText(DateUtil.formatTime(RaceDetailActivity.this, mMatchDetailEntity.getStartTime()));
                if (mMatchDetailEntity.getIsEpisodePay() == 1 && !isXinYingPay()) {
                    layout_member_vip_vs.setVisibility(View.VISIBLE);
                } else {
                    //INVISIBLE 用于隐藏UI位置居中
                    layout_member_vip_vs.setVisibility(View.INVISIBLE);
                }

                if (mMatchDetailEntity.getIsLive()) {
                    tv_live_type.setText(getString(R.string.race_video_live));
                } else if (mMatchDetailEntity.getIsTextLive()) {
                    tv_live_type.setText(getString(R.string.race_pic_live));
                } else {
                    tv_live_type.setText("");
                }
            } else {
                rase_detail_header_vs_no.setVisibility(View.VISIBLE);
                rase_detail_header_vs.setVisibility(View.GONE);

                tv_time_start_vs_no.setText(DateUtil.formatTime(RaceDetailActivity.this, mMatchDetailEntity.getStartTime()));
                tv_rase_desc.setText("" + mMatchDetailEntity.getName());
                if (mMatchDetailEntity.getIsEpisodePay() == 1 && !isXinYingPay()) {
                    layout_member_vip_vs_no.setVisibility(View.VISIBLE);
                } else {
                    //INVISIBLE 用于隐藏UI位置居中
                    layout_member_vip_vs_no.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    private void switchToTeamActivity(final int index,
                                      final MatchDetailEntity.CompetitorsEntity item) {
        if (mMatchDetailEntity.getCid().equalsIgnoreCase("101425001") || mMatchDetailEntity.getCid().equalsIgnoreCase("20001")) {
            if (index == 0) {
                logo_home_vs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            FootballTeamDetailActivity.pageId = "RaceDetailTabDetailFragment";
                            RaceDetailActivity.this.startActivity(new Intent()
                                    .setClass(RaceDetailActivity.this, FootballTeamDetailActivity.class)
                                    .putExtra("team_id", item.getId() + "")
                                    .putExtra("team_cid", mMatchDetailEntity.getCid())
                                    .putExtra("team_comp_id", item.getCampEntity() == null ? "" : item.getCampEntity().getId())
                            );
                        }
                    }
                });
            } else {
                logo_away_vs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            FootballTeamDetailActivity.pageId = "RaceDetailTabDetailFragment";
                            RaceDetailActivity.this.startActivity(new Intent()
                                    .setClass(RaceDetailActivity.this, FootballTeamDetailActivity.class)
                                    .putExtra("team_id", item.getId() + "")
                                    .putExtra("team_cid", mMatchDetailEntity.getCid())
                                    .putExtra("team_comp_id", item.getCampEntity() == null ? "" : item.getCampEntity().getId())
                            );
                        }

                    }
                });
            }
        } else if (ClientApplication.basketBallHasDataContains(mMatchDetailEntity.getCid())) {
            if (index == 0) {
                logo_home_vs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasketballTeamInfoActivity.pageId = "RaceDetailTabDetailFragment";
                        RaceDetailActivity.this.startActivity(new Intent().setClass(RaceDetailActivity.this, BasketballTeamInfoActivity.class).putExtra("team_id", item.getId() + "")
                                .putExtra("team_cid", mMatchDetailEntity.getCid()));
                    }
                });
            } else {
                logo_away_vs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasketballTeamInfoActivity.pageId = "RaceDetailTabDetailFragment";
                        RaceDetailActivity.this.startActivity(new Intent().setClass(RaceDetailActivity.this, BasketballTeamInfoActivity.class).putExtra("team_id", item.getId() + "")
                                .putExtra("team_cid", mMatchDetailEntity.getCid()));
                    }
                });
            }
        }
    }


    public void playVideo(VideoStreamItem.VideoStreamItemType type, String vId, String title, String cid, int preRollLen) {
        boolean isLive = false;
        if (type == VideoStreamItem.VideoStreamItemType.LIVE) {
            isLive = true;
        }
        String arkId = AdConstant.ArkId.getArkId(isLive, cid, mMatchDetailEntity.tags);
        if (mAdPlayerController != null) {
            mAdPlayerController.setAdParams(isLive, userCenter.getId(), arkId, cid, "", vId, preRollLen);
        }
        PlayRequest request = new PlayRequest(vId, title, new UserCenter(this).getId(), type);
        if (isLive) {
            request.setEpisodeId(episodeId);
        }
        mPlayerViewController.startToPlay(request);
    }

    public void playVideoList(List<NewsCardItem> newsCardItems, String type, int firstIndex) {
        if (mPlayerViewController != null && newsCardItems != null && newsCardItems.size() != 0) {
            UserCenter userCenter = new UserCenter(this);
            List<AlbumsItem> items = NewsCardItem.listToAlbum(newsCardItems);
            AlbumsItem item = null;
            try {
                item = items.get(firstIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mAdPlayerController != null) {
                mAdPlayerController.setAdParams(false, new UserCenter(this).getId(), AdConstant.ArkId.getArkId(false, mMatchDetailEntity.getGameFType() + "", mMatchDetailEntity.tags), mMatchDetailEntity.getCid() + "", "", item == null ? "" : item.getVid(), item == null ? 0 : item.getDuration());
            }
            mPlayerViewController.setOnAlbumsItemStateChangedListener(this);
            mPlayerViewController.startToPlayAlbums(items, type, userCenter.getId(), userCenter.getSSO_TOKEN(), firstIndex);
        }
    }


    @Override
    public void onAlbumsItemStateChanged(AlbumsItem item, PlayerViewController.AlbumItemState state) {
        if (raseTabDetailFragment != null) {
            if (mAdPlayerController != null) {
                mAdPlayerController.setAdParams(false, new UserCenter(this).getId(), AdConstant.ArkId.getArkId(false, mMatchDetailEntity.getGameFType() + "", mMatchDetailEntity.tags), "", "", item == null ? "" : item.getVid() + "", item == null ? 0 : item.getDuration());
            }
            raseTabDetailFragment.onAlbumsItemStateChanged(item, state);
        }
    }

    /**
     * 播放相关视频结束监听
     */
    public void relatedFinished() {
        if (mPlayerViewController != null) {
            mPlayerViewController.showReplay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isShowShare = shareDialog != null && shareDialog.isShowing();
        if (mPlayerViewController != null && !isShowShare) {
            mPlayerViewController.resume();
        }

        if (mViewPager != null && mViewPager.getChildCount() != 0) {
            checkLoginStatus();
        }
        if (mWebView != null) {
            mWebView.onResume();
        }
        if (AppInterfaceService.mAppServicesImpl.isMelvaTroVip() && openMember != null) {
            openMember.setVisibility(View.GONE);
        }
        if (mAdPlayerController != null && !isShowShare) {
            mAdPlayerController.resume();
        }

        if (!isFirstResume && mMatchDetailEntity != null && isXinYingPay() && userCenter.isLogin()) {
            getXinyingInfo();
        }

        isFirstResume = false;
    }

    private void checkLoginStatus() {
        UserCenter center = new UserCenter(this);
        if (center.isLogin()) {
            finishLogin(new UserCenter(this).getId());
        } else {
            finishLogin("");
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerViewController != null) {
            mPlayerViewController.pause();
        }
        if (mWebView != null) {
            mWebView.onPause();
        }
        if (mAdPlayerController != null) {
            mAdPlayerController.pause();
        }

        if (!TextUtils.isEmpty(episodeId) && !TextUtils.isEmpty(mPageFrom)) {
            RecommendDataReportUtils.newRecommendReport(this, NewPropsEntity.EXIT, episodeId, mPageFrom, mStayTime + "");
        }
    }

    @Override
    public void onStop() {
        if (mPlayerViewController != null) {
            mPlayerViewController.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPlayerViewController != null) {
            mPlayerViewController.destroy();
        }
        super.onDestroy();

        if (mLoginReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
            } catch (Exception e) {
                LogUtil.e("LoginReceiver unregisterReceiver false   ", e.toString());
            }
        }

        if (mWebView != null) {
            mWebView.destroy();
        }
        unregisterShareCallbackReceiver();
        if (redPackReceiver != null) {
            unregisterReceiver(redPackReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        if (mAdPlayerController != null && mAdPlayerController.onBackPressed()) {
            return;
        }
        if (mPlayerViewController != null && mPlayerViewController.onBackPressed()) {
        } else {
            /**
             * 发送返回事件，同时标识引导框显示
             */
            if (MarketUtils.isSendMessage()) {
                GuideDialogService.getInstance().setShow(true);
                //去显示弹框
                GuideDialogService.getInstance().updateDialogState("guide_dialog_state_observable");
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPlayerViewController != null) {
            mPlayerViewController.onConfigurationChanged(newConfig);
        }

        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {// 竖屏
            shareBtOnRotate(true);
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {// 横屏
            hideSoftInput();
            shareBtOnRotate(false);
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                if (mPlayerViewController != null) {
                    mPlayerViewController.resume();
                }
            }
        }
    }

    private void shareBtOnRotate(boolean isVertical) {
        if (shareBt != null) {
            if (shareBt != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                shareBt.setVisibility(View.VISIBLE);
            }
            final ViewGroup.LayoutParams layoutParams = shareBt.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).leftMargin = getResources().getDimensionPixelSize(isVertical ? R.dimen.share_bt_margin_left_port : R.dimen.share_bt_margin_left_land);
            }
        }
    }

    private void hideSoftInput() {
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    private void initByIntent(Intent it) {

        showProgressDialog(true);

        if (it != null) {
            episodeId = it.getStringExtra(KEY_EPISODEID);
            mPageFrom = it.getStringExtra("extra_page_from") == null ? "" : it.getStringExtra("extra_page_from");

            isGotoBet = it.getBooleanExtra("gotoBet", false);
            LogUtil.i("race_detail", "isGotoBet=" + isGotoBet);
            isZhangYuLive = it.getBooleanExtra(RACE_DETAIL_MATCH_TYPE_IS_ZHANGYU, false);

            if (isZhangYuLive) {
                zhangyuUrl = it.getStringExtra(RACE_DETAIL_MATCH_TYPE_ZHANGYU_URL);
            }
            if (!TextUtils.isEmpty(it.getStringExtra("pageid"))) {
                pageid = it.getStringExtra("pageid");
            } else {
                pageid = "unknown";
            }

            if (!TextUtils.isEmpty(it.getStringExtra("rankid"))) {
                rankid = it.getStringExtra("rankid");
            } else {
                rankid = "unknown";
            }
            if (!TextUtils.isEmpty(it.getStringExtra("channelid"))) {
                channelid = it.getStringExtra("channelid");
            } else {
                channelid = "unknown";
            }
            extraParam = it.getStringExtra("key_comm_param");

            isFromPush = it.getBooleanExtra("from_push", false);
            try {
                String from = it.getStringExtra("from");
                if ("rss".equals(from)) {
                    RaceDetailActivityDataReportUtils.eventReportByIdKeyValue("app.remind_open", "id", episodeId + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(episodeId)) {
            finish();
        } else {
            if (!isZhangYuLive) {
                HashMap<String, String> params = new HashMap<>(1);
                params.put("track", "REQUESTCODE_URL_GET_RASE_DETAIL");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, episodeId))
                        .setRequestCode(REQUESTCODE_URL_GET_RASE_DETAIL)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(params)
                        .build()
                        .execute();
            } else {

                HashMap<String, String> params = new HashMap<>(1);
                params.put("track", "REQUESTCODE_URL_GET_RASE_DETAIL");
                getNewTaskBuilder()
                        .setPath(zhangyuUrl)
                        .setRequestCode(REQUESTCODE_URL_GET_RASE_DETAIL)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(params)
                        .build()
                        .execute();
            }
        }
    }

    @Override
    public void tryRefresh() {
        super.tryRefresh();
        showProgressDialog(true);
        showNetDisconnectView();
        if (null != episodeId) {
            if (!isZhangYuLive) {
                HashMap<String, String> params = new HashMap<>(1);
                params.put("track", "REQUESTCODE_URL_GET_RASE_DETAIL");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, episodeId))
                        .setRequestCode(REQUESTCODE_URL_GET_RASE_DETAIL)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(params)
                        .build()
                        .execute();
            } else {
                HashMap<String, String> params = new HashMap<>(1);
                params.put("track", "REQUESTCODE_URL_GET_RASE_DETAIL");
                getNewTaskBuilder()
                        .setPath(zhangyuUrl)
                        .setRequestCode(REQUESTCODE_URL_GET_RASE_DETAIL)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(params)
                        .build()
                        .execute();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public String onGetCurrentPlayUrl() {
        return null;
    }

    @Override
    public float onGetCurrentVideoPlayTime() {
        return 0;
    }

    @Override
    public void onResumePlay() {
    }

    @Override
    public void onLiveBarrageSent(BarrageBean barrageBean) {

    }

    public class RaseDetailTabPagerAdapter extends FragmentPagerAdapter {
        public RaseDetailTabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public CharSequence getPageTitle(int position) {
            String title = getFragmentTitle(mFragmentList.get(position));
            if (title.contains(ClientApplication.instance.getResources().getString(R.string.comment))) {
                return commentTitle;
            } else {
                return title;
            }

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();

        }
    }

    private boolean mIsLoadedChatRecord;
    private String mRoomId;
    private String mChatRoomToken;
    private boolean mIsAvailableOldState;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();
        res.updateConfiguration(newConfig, res.getDisplayMetrics());
        return res;
    }

    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("member_xingyin", "onReceive action = " + action);
            if ("com.ralreren.glivesports.login.status".equals(action)) {
                RaceDetailActivity.this.onLoginStatusChanged();
                for (int i = 0; i < mFragmentList.size(); i++) {
                    String title = getFragmentTitle(mFragmentList.get(i));
                    if (title.contains(ClientApplication.instance.getResources().getString(R.string.tab_chat_room))) {
                        Fragment fragment = mFragmentList.get(i);
                        if (fragment instanceof ChatRoomFragment) {
                            ((ChatRoomFragment) fragment).loginStatus();
                        }
                        break;
                    }
                }
                if (mMatchDetailEntity == null) {
                    return;
                }
                LogUtil.d("member_xingyin", "onReceive LOGIN_STATUS_CHANGE_ACTION mMatchDetailEntity.getXinyingPay() = " + mMatchDetailEntity.getXinyingPay());

                if (isXinYingPay()) {
                    if (!userCenter.isLogin()) {
                        showHintWindow(PURCHASE_VIP_UN_LOGIN, null);
                    } else {
                        getXinyingInfo();
                    }
                } else {
                    centerViewContainer.setVisibility(View.GONE);
                }
            } else if ("com.ralreren.glivesports.pay.status".equals(action)) {
                if (isXinYingPay()) {
                    if (!userCenter.isLogin()) {
                        showHintWindow(PURCHASE_VIP_UN_LOGIN, null);
                    } else {
                        getXinyingInfo();
                    }
                } else {
                    centerViewContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @ViewInject(R.id.share_button_title)
    private ImageView share_button_title;
    @ViewInject(R.id.share_button)
    private ImageView share_button;

    final class JsInterface {
        @JavascriptInterface
        public void getLoginData() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = mWebView.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        if (!isLeHost(host)) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }

                    if (!userCenter.isLogin()) {
                        LoginService.addLetvLoginLayout(RaceDetailActivity.this, new LoginService.LetvLoginCallBack() {
                            @Override
                            public void success() {
                                setCookies();
                            }
                        });
                    }
                }

                private void setCookies() {
                    StringBuilder builder = new StringBuilder();
                    builder.append(Constants.URL_SETUSERSTATUS).append(resouceUrl)
                            .append("sharesuccess=1")
                            .append("%26episodeid=").append(mMatchDetailEntity.getEpisodeId())
                            .append("%26ch=cslshare_tiyu_").append(mMatchDetailEntity.getEpisodeId())
                            .append("%26token=").append(userCenter.getSSO_TOKEN()).append("%26uid=")
                            .append(userCenter.getId()).append("%26device=").append(DeviceUtil.getDeviceId(RaceDetailActivity.this));
                    Map<String, String> headers = new HashMap<>();
                    headers.put("SSOTK",
                            userCenter.getSSO_TOKEN());
                    Log.d("share_webview", "   episodeid=" + mMatchDetailEntity.getEpisodeId());

                    mWebView.loadUrl(builder.toString(), headers);
                }
            });
        }

        @JavascriptInterface
        public void shareData(final String shareTxt, final String shareTitle, final String shareURL,
                              final String shareIconUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        shareNetEntity.text = shareTxt;
                        shareNetEntity.title = shareTitle;
                        shareNetEntity.url = shareURL;
                        shareNetEntity.imagePath = shareIconUrl;
                        String url = mWebView.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            String host = uri.getHost();
                            if (isLeHost(host)) {
                                if (!TextUtils.isEmpty(shareTxt) && !TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareURL)) {
                                    mWebView.loadUrl("javascript:shareCallBack('1')");
                                    ShareService.shareResource = "RaceDetailActivity";
                                    ShareService.addShareLayout(RaceDetailActivity.this, shareNetEntity, 3);
                                    if (mPlayerViewController != null) {
                                        mPlayerViewController.pause();
                                    }
                                    if (shareDialog.isShowing()) {
                                        shareDialog.dismiss();
                                    }
                                } else {
                                    mWebView.loadUrl("javascript:shareCallBack('0')");
                                }
                            }
                        }

                    } catch (Exception e) {
                    }

                }
            });

        }
    }

    private static boolean isLeHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        for (String domain : new String[]{"ralreren.com", "letv.com", "le.com"}) {
            if (h.equals(domain) || h.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    @ViewInject(R.id.rss_btn)
    private TextView rssBtn;
    private String pageid;
    private String rankid;
    private String channelid;
    private String extraParam;
    private boolean isFromPush;
    private ShareNetEntity shareNetEntity;


    private void setDialogSize(Dialog dialog) {

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();


        params.width = this.getWindowManager().getDefaultDisplay().getWidth() * 4 / 5 + Utils.dip2px(this, 44);
        params.height = this.getWindowManager().getDefaultDisplay().getHeight() * 4 / 5 + Utils.dip2px(this, 44);
        dialog.getWindow().setAttributes(params);

    }

    private void registerShareCallbackReceiver() {
        mShareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melvatro.share.callback");
        registerReceiver(mShareReceiver, intentFilter);
    }

    private void unregisterShareCallbackReceiver() {
        if (mShareReceiver != null) {
            unregisterReceiver(mShareReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.race_center_btn:
                if (view.getTag() != null) {
                    if ((int) view.getTag() == PURCHASE_VIP) {
                        startActivityForResult(new Intent(this, CashierActivity.class), 100);
                        MemberService.getInstance().memberCashierExposeReport("", true, "", "XYMemberButton", "12");
                    } else if ((int) view.getTag() == GOTO_PLAY_VIDEO) {
                        //立即观看
                        if (xingYinInfo!=null&&!StringUtil.isEmpty(xingYinInfo.getUrl())) {
                            RaceDetailActivityDataReportUtils.goXYButtonClickReport(episodeId);
                            startActivity(new Intent().setClass(this, WebViewActivity.class)
                                    .putExtra("URL", xingYinInfo.getUrl())
                                    .putExtra("screen_orientation_mode", 3)
                                    .putExtra("rightIcon", true));
                            RaceDetailActivityDataReportUtils.showXYButtonReport(episodeId, DeviceUtil.getAppUniqueToken(this));

                        } else {
                            ToastUtil.longShow(this, "Skip url is empty");
                        }
                    } else if ((int) view.getTag() == XINYING_PACKAGE) {
                        RaceDetailActivityDataReportUtils.receiveXYPackageClickReport(episodeId);
                        if (xingYinInfo!=null&& !StringUtil.isEmpty(xingYinInfo.getUrl())) {
                            startActivity(new Intent().setClass(this, WebViewActivity.class)
                                    .putExtra("URL", xingYinInfo.getUrl())
                                    .putExtra("screen_orientation_mode", 3).putExtra("rightIcon", true));
                        } else {
                            ToastUtil.longShow(this, "Skip url is empty");
                        }
                    } else if ((int) view.getTag() == AUTH_ERROR) {
                        getXinyingInfo();
                    } else if ((int) view.getTag() == TAG_ORDER_MATCH) {
                        if (rssTextViewClickListener != null) {
                            rssTextViewClickListener.onClick(view);
                        }
                    }
                }
                break;
            case R.id.single_video_purchase_container:
                if (StringUtil.isEmpty(mMatchDetailEntity.getXinyingUrl())) {
                    ToastUtil.longShow(this, "Xingying url is empty");
                } else {
                    startActivity(new Intent().setClass(this, WebViewActivity.class)
                            .putExtra("URL", mMatchDetailEntity.getXinyingUrl()).putExtra("rightIcon", true));
                    MemberService.getInstance().memberCashierExposeReport("", true, "", "XYMemberButton", "singleGameXY");
                }
                break;
            case R.id.race_center_login_container:
                LoginService.addLetvLoginLayout(this);
                LoginService service = new LoginService();
                service.loginAnalytics("LIVE", true, mMatchDetailEntity.getLiveUniqueId(), "RaceDetailActivity");
                break;
            default:
                break;
        }
    }

    private boolean isFirstResume = true;

    @ViewInject(R.id.race_center_btn)
    private TextView centerPurchaseBtn;
    @ViewInject(R.id.race_center_hint)
    private TextView centerViewHint;
    @ViewInject(R.id.center_view_container)
    private LinearLayout centerViewContainer;
    @ViewInject(R.id.race_view_container)
    private RelativeLayout raceViewContainer;
    @ViewInject(R.id.race_center_login_container)
    private LinearLayout loginContainer;

    XinyingDialog dialog = null;

    private void getXinyingInfo() {
        String ssoToken = this.userCenter.getSSO_TOKEN();
        String url = String.format(Constants.XinyingUrls.REQUEST_XINGYIN_INFO, ssoToken, mMatchDetailEntity.getSsportsMid());
        LogUtil.d("member_xingyin", "getXinyingInfo mid= " + mMatchDetailEntity.getSsportsMid());
        getNewTaskBuilder().setPath(url)
                .setRequestCode(REQUESTCODE_URL_GET_XINGYIN_INFO)
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }

    private void showHintWindow(int type, XingYinInfo mXingYinInfo) {
        raceViewContainer.setVisibility(View.GONE);
        switch (type) {
            case PURCHASE_YEAR_VIP:
            case PURCHASE_YEAR_VIP_HIDE_SINGLE:
                centerViewContainer.setVisibility(View.VISIBLE);
                if (type == PURCHASE_YEAR_VIP_HIDE_SINGLE) {
                    centerViewHint.setText(R.string.purchase_year_vip);
                } else {
                    centerViewHint.setText(R.string.sport_vip);
                }
                centerPurchaseBtn.setText(R.string.purchase_year_vip_button);
                centerPurchaseBtn.setTag(PURCHASE_VIP);
                singlePurchaseContainer.setVisibility(View.VISIBLE);
                if (mMatchDetailEntity.getPrice() != null && type == PURCHASE_YEAR_VIP) {
                    videoPrice.setText(String.format(getResources().getString(R.string.rmb_tag), mMatchDetailEntity.getPrice()));
                } else {
                    singlePurchaseContainer.setVisibility(View.GONE);
                }
                loginContainer.setVisibility(View.GONE);
                break;
            case PURCHASE_VIP_UN_LOGIN:
                centerViewContainer.setVisibility(View.VISIBLE);
                centerViewHint.setText(R.string.sport_vip);
                centerPurchaseBtn.setText(R.string.purchase_year_vip_button);
                centerPurchaseBtn.setTag(PURCHASE_VIP);
                singlePurchaseContainer.setVisibility(View.VISIBLE);
                if (mMatchDetailEntity.getPrice() != null) {
                    videoPrice.setText(String.format(getResources().getString(R.string.rmb_tag), mMatchDetailEntity.getPrice()));
                } else {
                    singlePurchaseContainer.setVisibility(View.GONE);
                }
                loginContainer.setVisibility(View.VISIBLE);
                break;
            case PURCHASE_VIP_LOGIN:
                centerViewContainer.setVisibility(View.VISIBLE);
                centerViewHint.setText(R.string.sport_vip);
                centerPurchaseBtn.setText(R.string.purchase_year_vip_button);
                centerPurchaseBtn.setTag(PURCHASE_VIP);
                singlePurchaseContainer.setVisibility(View.VISIBLE);
                if (mMatchDetailEntity.getPrice() != null) {
                    videoPrice.setText(String.format(getResources().getString(R.string.rmb_tag), mMatchDetailEntity.getPrice()));
                } else {
                    singlePurchaseContainer.setVisibility(View.GONE);
                }
                loginContainer.setVisibility(View.GONE);
                break;
            case SHOW_AUTH_ERROR:
                centerViewContainer.setVisibility(View.VISIBLE);
                centerViewHint.setText(R.string.show_auth_error);
                centerPurchaseBtn.setText(R.string.show_auth_error_btn);
                centerPurchaseBtn.setTag(AUTH_ERROR);
                singlePurchaseContainer.setVisibility(View.GONE);
                loginContainer.setVisibility(View.GONE);
                break;
            case PAGE_XY_NOT_BIND:
                centerViewContainer.setVisibility(View.VISIBLE);
                final String month;
                final String year;
                year = getResources().getString(R.string.xinying_year);
                month = getResources().getString(R.string.xinying_month);
                String text = "";
                if (mXingYinInfo != null) {
                    List<XingYinInfo.BindHistoryBean> bindHistory = mXingYinInfo.getBindHistory();
                    if (bindHistory != null && bindHistory.size() > 0) {
                        if (bindHistory.get(0).getDays() >= 365) {
                            text = year;
                        } else {
                            text = month;
                        }
                    } else {
                        text = year;
                    }
                } else {
                    text = year;
                }
                centerViewHint.setText(String.format(getResources().getString(R.string.xinying_play), text));
                centerPurchaseBtn.setText(R.string.xinying_play_botton);
                centerPurchaseBtn.setTag(GOTO_PLAY_VIDEO);
                singlePurchaseContainer.setVisibility(View.GONE);
                loginContainer.setVisibility(View.GONE);
                break;
            case UN_BIND:
                centerViewContainer.setVisibility(View.VISIBLE);
                String currencyTxt = "";
                if (!TextUtils.isEmpty(xingYinInfo.getAddDays()) && Integer.valueOf(xingYinInfo.getAddDays()) >= 365) {
                    currencyTxt = String.format(getResources().getString(R.string.xinying_bind_vip), getResources().getString(R.string.xinying_year));
                } else {
                    currencyTxt = String.format(getResources().getString(R.string.xinying_bind_vip), getResources().getString(R.string.xinying_month));
                }
                centerViewHint.setText(currencyTxt);
                centerPurchaseBtn.setText(R.string.xinying_bind_vip_btn);
                centerPurchaseBtn.setTag(XINYING_PACKAGE);
                singlePurchaseContainer.setVisibility(View.GONE);
                loginContainer.setVisibility(View.GONE);
                break;
            case UN_BIND_SHOW_DIALOG:
                centerViewContainer.setVisibility(View.VISIBLE);
                String txt = "";
                if (!TextUtils.isEmpty(xingYinInfo.getAddDays()) && Integer.valueOf(xingYinInfo.getAddDays()) >= 365) {

                    txt = String.format(getResources().getString(R.string.xinying_bind_vip), getResources().getString(R.string.xinying_year));
                } else {
                    txt = String.format(getResources().getString(R.string.xinying_bind_vip), getResources().getString(R.string.xinying_month));
                }
                centerViewHint.setText(txt);
                centerPurchaseBtn.setText(R.string.xinying_bind_vip_btn);
                centerPurchaseBtn.setTag(XINYING_PACKAGE);
                singlePurchaseContainer.setVisibility(View.GONE);
                loginContainer.setVisibility(View.GONE);
                if (dialog == null) {
                    dialog = new XinyingDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (RaceDetailActivity.this.xingYinInfo != null && !StringUtil.isEmpty(xingYinInfo.getUrl())) {
                                MemberService.getInstance().memberKeyAnalytivs("receiveXYPopup");
                                RaceDetailActivity.this.startActivity(new Intent().setClass(RaceDetailActivity.this, WebViewActivity.class)
                                        .putExtra("URL", RaceDetailActivity.this.xingYinInfo.getUrl()).putExtra("rightIcon", true));
                            }
                        }
                    }, xingYinInfo.getDeadline());
                    dialog.show();
                }

                break;
            case ORDER_MATCH:
                // 显示赛前会员立即订阅
                centerViewContainer.setVisibility(View.VISIBLE);
                String orderText = "";
                final String orderMonth;
                final String orderYear;
                orderYear = getResources().getString(R.string.xinying_year);
                orderMonth = getResources().getString(R.string.xinying_month);
                if (mXingYinInfo != null) {
                    List<XingYinInfo.BindHistoryBean> bindHistory = mXingYinInfo.getBindHistory();
                    if (bindHistory != null && bindHistory.size() > 0) {
                        if (bindHistory.get(0).getDays() >= 365) {
                            orderText = orderYear;
                        } else {
                            orderText = orderMonth;
                        }
                    } else {
                        orderText = orderYear;
                    }
                } else {
                    orderText = orderYear;
                }
                centerViewHint.setText(String.format(getResources().getString(R.string.xinying_rss), orderText));
                if (RssService.getInstance().mSubscribedMatchIds.contains(mMatchDetailEntity.getEpisodeId())) {
                    centerPurchaseBtn.setSelected(true);
                    centerPurchaseBtn.setText(getString(R.string.canel_rss));
                } else {
                    centerPurchaseBtn.setText(getString(R.string.rss_race));
                }
                centerPurchaseBtn.setTag(TAG_ORDER_MATCH);
                singlePurchaseContainer.setVisibility(View.GONE);
                loginContainer.setVisibility(View.GONE);
                break;
        }
    }

    public class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isShare = true;
            String platform = intent.getStringExtra("platform");
            RaceDetailActivityDataReportUtils.doShareZCReport(platform);
            StringBuilder builder = new StringBuilder();
            builder.append(Constants.URL_SETUSERSTATUS).append(resouceUrl)
                    .append("sharesuccess=1").append("%26episodeid=").append(mMatchDetailEntity.getEpisodeId())
                    .append("%26ch=cslshare_tiyu_").append(mMatchDetailEntity.getEpisodeId())
                    .append("%26token=").append(userCenter.getSSO_TOKEN()).append("%26uid=")
                    .append(userCenter.getId()).append("%26device=").append(DeviceUtil.getDeviceId(RaceDetailActivity.this));
            showShareDialog(false, builder.toString());

        }
    }

}
