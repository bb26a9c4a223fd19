/*
 * Shows one news item, either an article or a video, loaded by id, together with a related-news
 * list, a comment bar and one native ad slot. onCreate waits for the READ_PHONE_STATE permission,
 * then initContent builds the views, the player and the ad controller and sends the detail
 * request. success renders the detail through adaptNewsItem and then fetches the related list,
 * which arrives on mHandler and is shown. Each related video entry then gets its own detail
 * request, keyed by list position. Those details let the player auto-play the next related video.
 * Separately, an ad lookup picks a direct image ad or an InMobi native ad, with a NativeAD
 * fallback.
 */
package com.ralreren.glivesports.news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velnolio.interfaces.IResponseRequestCallBack;
import com.velnolio.requestdata.FProtocol.HttpMethod;
import com.velnolio.requestdata.FProtocol.NetDataProtocol.ResponseStatus;
import com.velnolio.responsedata.RequestResponseHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.inmobi.ads.InMobiNative;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdConstant;
import com.ralreren.glivesports.ad.AdEntity;
import com.ralreren.glivesports.ad.AdPlayerController;
import com.ralreren.glivesports.ad.AdPresenter;
import com.ralreren.glivesports.ad.AdUser;
import com.ralreren.glivesports.ad.DefaultAdShowListener;
import com.ralreren.glivesports.ad.IAdView;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.comments.ui.CommentsListFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.utils.GuideDialogService;
import com.ralreren.glivesports.utils.InMobiUtils;
import com.ralreren.glivesports.utils.MarketUtils;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.PermissionUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the ad presenter's user and view through getActivity, initAd and onGetAd, and receives
 * the NativeAD SDK's load results through the NativeAdListener callbacks.
 */
public class NewsContentActivity extends BaseActivity implements AdUser, IAdView, NativeAD.NativeAdListener {

    private static final String COMMENT_FRAGMENT_KEY = "comments";
    /**
     * Request code of the main detail request, 153. The related-detail requests use list positions
     * 0..n-1 as their request codes, and success treats any code in that range as a related
     * position.
     */
    private static final int REQUEST_GET_NEWS_DETAIL = 0x99;
    /**
     * Id of the news item being shown. It stays 0 when the intent carries neither a card nor a
     * "news_id" extra.
     */
    private long newsId;
    private String content_title = "";
    private String description = "";
    private String publish_from = "";
    private String source = "";

    @ViewInject(R.id.txt_content_title)
    private TextView txt_content_title;

    @ViewInject(R.id.txt_description)
    private TextView txt_description;

    @ViewInject(R.id.scroll)
    private View scroll;

    @ViewInject(R.id.scroll_container)
    private View scroll_container;

    @ViewInject(R.id.img_news_pic)
    private SimpleDraweeView img_news_pic;

    @ViewInject(R.id.txt_publish_from)
    private TextView txt_publish_from;

    @ViewInject(R.id.txt_publish_source)
    private TextView txt_publish_source;

    @ViewInject(R.id.img_news_share)
    private View img_news_share;

    @ViewInject(R.id.img_news_share_video)
    private ImageView img_news_share_video;

    @ViewInject(R.id.news_detail_head_back)
    private ImageView news_detail_head_back;

    @ViewInject(R.id.news_detail_title)
    private RelativeLayout news_detail_title;

    @ViewInject(R.id.content_video_layout)
    private RelativeLayout mPlayerLayout;

    private PlayerViewController mPlayerViewController;

    @ViewInject(R.id.cover_view)
    private ViewGroup coverView;

    @ViewInject(R.id.layout_recommended_news)
    private ViewGroup layout_recommended_news;

    public static final String NEWS_CARD_ITEM = "news_item";//文章
    public static final String TYPE = "type";

    /**
     * Request code of the related-list request. It is also the what value of the message that
     * carries the list body to mHandler.
     */
    private static final int REQUEST_GET_RELATED_NEWS = 0x100;

    @ViewInject(R.id.list_related_news)
    private ListView list_related_news;

    /**
     * Related cards from the server, replaced on each list response. Its indices match the related
     * ListView rows, the related-detail request codes and the indices used for auto-play.
     */
    private List<NewsCardItem> related;
    /**
     * Created on the first related-list response and shut down in onDestroy. Once it is shut down,
     * later responses are dropped.
     */
    private ExecutorService cachedThreadPool;
    /**
     * Vid of the main video, set only when the main detail is a video. It stays 0 for articles.
     */
    private long mainVid;

    /**
     * Details of related video items whose vid differs from mainVid, in the order their responses
     * arrived. Lookups go by news id, so that order does not matter.
     */
    ArrayList<NewsItem> videoRelatedNewsDetails = new ArrayList<>(3);
    /**
     * Page id used for exposure reports. An intent "pageid" extra replaces this default.
     */
    private String pageId = "pageNewsVideo";
    private String channelId = "";

    /**
     * NEWS entry of the last ad lookup. The direct image ad reads its image, link, title and
     * partner type from here.
     */
    AdEntity.Item adItem;

    private AdPlayerController mAdPlayerController;

    private InMobiNative mInMobiNative;
    private AdHolder mGdtAdHolder;
    private NativeADDataRef mNAdItem;
    private NativeAD mNativeAD;
    private AdImageHolder mAdImageHolder;
    private String mAdUrl;
    private String mAdTitle;

    public long getNewsId() {
        return newsId;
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
        super.onCreate(savedInstanceState);
        // Every view is built in initContent, so until the permission is granted the views and the
        // player stay null. The lifecycle methods guard against that.
        PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionUtil.CheckPre() {
            @Override
            public void checkPermSuccess() {
                initContent();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one passed in onCreate.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initContent();
            } else{
                // If the rationale may still be shown, the permission is requested again.
                // Otherwise PermissionUtil handles a permanent denial.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_PHONE_STATE)){
                    PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionUtil.CheckPre() {
                        @Override
                        public void checkPermSuccess() {
                            initContent();
                        }
                    });
                }else if (PermissionUtil.getInstance().isNeedCheckPermission(this, permissions)) {
                    PermissionUtil.getInstance().permissionResultHandle(this, permissions);
                }
            }
        }
    }

    /**
     * Order matters. The layout must be set before injection fills the view fields, and initUI
     * must create the player before initAd attaches the ad listener and before initByIntent sets
     * the player's page fields.
     */
    private void initContent() {
        setNetDisconnectAvailble(true);
        setContentView(R.layout.activity_news_content);
        ViewInjectUtils.inject(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initUI();
        initAd();
        initByIntent(getIntent());
        // An empty comment id gives the scroll view a bottom margin of 0 until a detail supplies a
        // real comment id.
        loadCommitBar("");
        addListener();

        // The ad lookup runs only on Wi-Fi, so other networks show no ad slot.
        if (NetWorkUtil.isWifiConnect(this)) {
            AdPresenter ad = new AdPresenter(this);
            ad.getAd();
        }
    }

    /**
     * Reports exposure of related rows that are visible and not yet reported. Child index i is
     * paired with related.get(i), and the list is sized to fit every row. Content type 4 reports
     * its feed id instead of its id. Values are joined with trailing semicolons, for example ids
     * "11;12;" and positions "0;1;". Each reported card is flagged so it is not sent twice. The
     * report call still runs, with empty strings, when no row qualifies.
     */
    private void scrollIdleReport(String page) {
        if (list_related_news != null && related != null) {
            StringBuilder ids = new StringBuilder();
            StringBuilder positions = new StringBuilder();
            StringBuilder tabitem = new StringBuilder();
            int count = list_related_news.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = list_related_news.getChildAt(i);
                if (Utils.checkIsVisible(getApplicationContext(), view) && (i < related.size()) && !related.get(i).isReported()) {
                    if (related.get(i).getContentType() == 4) {
                        ids.append(related.get(i).getFeedId()).append(";");
                    } else {
                        ids.append(related.get(i).getId()).append(";");
                    }
                    positions.append(i).append(";");
                    tabitem.append(related.get(i).getNewsTypeName()).append(";");
                    related.get(i).setReported(true);
                }
            }
            RecommendDataReportUtils.scrollStateIdleReport("feedRelatedExpose", ids.toString(), positions.toString(), page, tabitem.toString(), "", null);
        }
    }

    /**
     * Detects when scrolling has stopped after a touch is released, then reports the rows that are
     * now visible.
     */
    private void addListener() {
        scroll.setOnTouchListener(new View.OnTouchListener() {
            // Scroll offset seen at the last poll. It starts at 0, so a release with the page at
            // the top reports on the first poll.
            private int lastY = 0;
            private int touchEventId = -9983761;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // The message carries the scroll view. Polling repeats every 1 ms while
                    // scrollY keeps changing. For example, offsets 400, 420, 420 give two re-posts
                    // and then one report.
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        if (lastY == scroller.getScrollY()) {
                            scrollIdleReport(pageId);
                        } else {
                            handler.sendMessageDelayed(handler
                                    .obtainMessage(touchEventId, scroller), 1);
                            lastY = scroller.getScrollY();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int y = (int) event.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        // The first poll runs 5 ms after ACTION_UP. Returning false lets the
                        // scroll view still handle the touch itself.
                        handler.sendMessageDelayed(
                                handler.obtainMessage(touchEventId, v), 5);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onRedPackageChanged(boolean isRedPkg) {
        super.onRedPackageChanged(isRedPkg);
        if (mPlayerViewController != null) {
            // While the red-package state is on, the player's orientation is locked.
            mPlayerViewController.lockOrientent(isRedPkg);
        }
    }

    /**
     * 初始化全部ui画面
     **/
    public void initUI() {
        VideoPlayerSetting videoPlayerSetting = new VideoPlayerSetting(this);
        // The player draws inside mPlayerLayout, which is also the container the ad player uses in
        // initAd.
        mPlayerViewController = new PlayerViewController(mPlayerLayout, this, videoPlayerSetting);
        mPlayerViewController.setPlayerButtonClickListener(new PlayerViewController.PlayerButtonClickListener() {

            @Override
            public void onDanmakuEditClick() {

            }
            @Override
            public void onUserLoginClick(Boolean isDolby, String resourceId, String pageFrom) {
                LoginService.addLetvLoginLayout(NewsContentActivity.this);
                new LoginService().loginAnalytics(pageFrom, isDolby, resourceId, "NewsContentActivity");
            }

            @Override
            public void onBecomeVipUserClick(Boolean isDolby, String letvCoin, String recommend,
                                             String resourceId, String pageFrom) {
                if(!NetworkUtil.isNetworkAvailable(NewsContentActivity.this)) {
                    ToastUtil.shortShow(NewsContentActivity.this, getString(R.string.toast_no_net));
                }
                // The member dialog and the cashier exposure report still run after the no-network
                // toast.
                MemberService.getInstance().addMemberDialog(NewsContentActivity.this, pageFrom, letvCoin, recommend);
                MemberService.getInstance().memberCashierExposeReport(
                        recommend,
                        isDolby,
                        letvCoin,
                        resourceId,
                        "12");
            }

            @Override
            public void onSingVideoBuyClick(String productId, String productName, String orderSource) {

            }

            @Override
            public void onUserVouchersClick(boolean isShow) {

            }

            @Override
            public void onNavVisibilityChanged(boolean isVisible, int visibility) {

            }


            @Override
            public void onMakeVouchersClick(RaceTipsEntity raceTipsEntity) {

            }

            @Override
            public void onBackClick() {
                mPlayerViewController.stop();
                finish();
            }

            @Override
            public void onShareClick(VideoStreamItem.VideoStreamItemType type, String resourceId, RelativeLayout root) {
                // Maps the stream type to the share content type: LIVE gives "1", VOD gives "2",
                // STATION gives "5", and any other type gives "-1".
                String contentTypeStr = "-1";
                if (type.equals(VideoStreamItem.VideoStreamItemType.LIVE)) {
                    contentTypeStr = "1";
                } else if (type.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                    contentTypeStr = "2";
                } else if (type.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                    contentTypeStr = "5";
                }
                ShareService.shareResource = "NewsContentActivity";
                ShareService.addPlayerShareLayout(NewsContentActivity.this, resourceId, contentTypeStr);
            }
        });

        mPlayerViewController.setOnPlayStateChangedListener(new PlayerViewController.OnPlayStateChangedListener() {
            @Override
            public void onVideoPlayComplete(String vid) {
                // vid must be numeric text, since Long.valueOf throws otherwise. A match with
                // mainVid means the main video ended.
                boolean mainCompleted = mainVid == Long.valueOf(vid);
                if (mainCompleted) {
                    // Index -1 starts the search at position 0, so the first related card with a
                    // loaded video detail plays next. With no such card, the replay control is
                    // shown.
                    NewsItem next = getNextVideoRelatedNews(-1);
                    if (next == null) {
                        mPlayerViewController.showReplay();
                    } else {
                        adaptNewsItem(next);
                        ORAnalyticUtil.SubmitEvent("relatedNewsAutoPlay", "pageid", "pageNewsVideo");
                    }
                } else {
                    LogUtil.d("cchen", " videoRelatedNewsDetails " + Arrays.toString(videoRelatedNewsDetails.toArray()));
                    // Finds the related card whose loaded detail has the finished vid, then plays
                    // the next loaded video after that position.
                    for (int i = 0; i < related.size(); i++) {
                        NewsCardItem currentRelated = related.get(i);
                        if (currentRelated != null) {
                            NewsItem relatedDetail = getRelatedNewsDetailItem(currentRelated.getId());
                            LogUtil.d("cchen", mainCompleted + " " + mainVid + " onVideoPlayComplete " + vid + "  " + relatedDetail);
                            if (relatedDetail != null && Long.valueOf(vid).longValue() == relatedDetail.getVid()) {
                                NewsItem next = getNextVideoRelatedNews(i);
                                if (next == null) {
                                    mPlayerViewController.showReplay();
                                    return;
                                }
                                adaptNewsItem(next);
                                ORAnalyticUtil.SubmitEvent("relatedNewsAutoPlay", "pageid", "pageNewsVideo");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the detail of the first related card after currentIndex that has a loaded video
     * detail, skipping null cards and cards whose detail has not arrived. For example, with 4
     * cards and currentIndex 3, nextIndex is 4 and the result is null. With currentIndex -1 the
     * scan starts at 0.
     */
    private NewsItem getNextVideoRelatedNews(int currentIndex) {
        if (related == null || related.size() == 0) {
            return null;
        }

        int nextIndex = currentIndex + 1;
        int relatedSize = related.size();
        if (nextIndex >= relatedSize) {
            return null;
        }
        for (int i = nextIndex < 0 ? 0 : nextIndex; i < relatedSize; i++) {
            NewsCardItem relatedItem = related.get(i);
            if (relatedItem == null) {
                continue;
            }
            NewsItem detail = getRelatedNewsDetailItem(relatedItem.getId());
            if (detail != null) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Linear search of the loaded related video details by news id. It returns null when the
     * detail was never fetched, was not a video, or shares the main vid.
     */
    private NewsItem getRelatedNewsDetailItem(Long id) {
        for (int i = 0; i < videoRelatedNewsDetails.size(); i++) {
            NewsItem item = videoRelatedNewsDetails.get(i);
            if (item != null && item.getId() != null && item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void initAd() {
        // With ads enabled, the ad player plays first and onComplete hands the held play request
        // to the content player.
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
                    AmLogger.i("ad back  click");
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

    /**
     * The publish time is reformatted to "yyyy-MM-dd HH:mm". The source line is shown only when
     * the source is non-empty, and an empty source leaves that view's visibility unchanged.
     */
    private void refreshText() {
        txt_content_title.setText(content_title);

        txt_publish_from.setText(Utils.formateUpdateDate(publish_from, "yyyy-MM-dd HH:mm"));
        txt_description.setText(description);
        if (!TextUtils.isEmpty(source)) {
            txt_publish_source.setVisibility(View.VISIBLE);
            txt_publish_source.setText(getString(R.string.source) + source);
        }
    }

    @Override
    public void success(int requestCode, String data) {
        // The disconnect view is cleared even if the activity is finishing.
        setNetDisconnectViewSuccessed();
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        super.success(requestCode, data);

        NewsItem newsItem;
        switch (requestCode) {
            case REQUEST_GET_NEWS_DETAIL:
                // An empty or unparsable detail leaves the content hidden and shows a load-error
                // toast.
                if (StringUtil.isEmpty(data)) {
                    Toast.makeText(this, getResources().getString(R.string.news_data_load_error), Toast.LENGTH_SHORT).show();
                    break;
                }
                newsItem = Dao.getNewsDetail(data);
                if (newsItem == null) {
                    Toast.makeText(this, getResources().getString(R.string.news_data_load_error), Toast.LENGTH_SHORT).show();
                    break;
                }
                adaptNewsItem(newsItem);
                // Same video test as adaptNewsItem: a positive vid and news type 1. The main vid
                // is kept for completion handling and to exclude the main video from the related
                // details.
                boolean isVideo = newsItem.getVid() > 0 && newsItem.getNewsType() == 1;
                if (isVideo) {
                    mainVid = newsItem.getVid();
                }
                scroll_container.setVisibility(View.VISIBLE);
                // The related list is requested only after the main detail has rendered, so newsId
                // is known.
                getRelatedNewsData();
                break;
        }

        LogUtil.d("cchen", "requestCode " + requestCode);

        // Related-detail responses carry their list position as the request code. For example, a
        // video card at position 2 of 5 answers with code 2. Its detail is kept only if it is a
        // video whose vid differs from the main one.
        if ((related != null) && (related.size() > 0) && (requestCode >= 0) && (requestCode < related.size())) {
            Object object = related.get(requestCode);
            if ((object != null)) {
                if (!StringUtil.isEmpty(data)) {
                    NewsItem relatedItem = Dao.getNewsDetail(data);
                    if (relatedItem != null && relatedItem.getNewsType() == 1) {// 相关新闻是视频
                        if (relatedItem.getVid() != mainVid) {
                            videoRelatedNewsDetails.add(relatedItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one detail request per video card (news type 1), using the card's position as the
     * request code so success can map each response back to its card.
     */
    private void requestRelatedNewsDetails(List<NewsCardItem> related) {
        for (int i = 0; i < related.size(); i++) {
            NewsCardItem item = related.get(i);
            Long newsId = item.getId();
            if (item.getNewsType() == 1) {
                getNewTaskBuilder().setPath(String.format(Constants.LeUrls.GET_NEWS_DETAIL, newsId)).setRequestCode(i)//requestcode传递请求在相关新闻的position
                        .setMethod(HttpMethod.GET)
                        .build()
                        .execute();
            }
        }
    }

    /**
     * 加载评论bar
     *
     * @param comment_id
     */
    private void loadCommitBar(String comment_id) {
        // A non-empty comment id reserves the comment bar height below the scroll view. The
        // comment fragment is added only once, so a later call keeps the existing fragment and its
        // arguments.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scroll.getLayoutParams();
        if (StringUtil.isEmpty(comment_id)) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = (int) getResources().getDimension(R.dimen.commet_bar_height);
            if (getSupportFragmentManager().findFragmentByTag(COMMENT_FRAGMENT_KEY) == null) {
                CommentsListFragment commentListFragment = new CommentsListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_comment_id", comment_id + "");
                bundle.putBoolean("extra_has_commment_count", true);
                bundle.putBoolean("extra_hide_commment", true);
                bundle.putString("extra_comment_catogory", "news_comment");
                bundle.putString("extra_resource_id", newsId + "");
                commentListFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the commit go through even when a detail response
                // arrives after the activity state has been saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.scroll_container, commentListFragment, COMMENT_FRAGMENT_KEY)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back. Next, an open comment list is closed.
        // Only after that does the activity finish.
        if (mPlayerViewController == null || !mPlayerViewController.onBackPressed()) {
            CommentsListFragment fragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(COMMENT_FRAGMENT_KEY);
            if ((fragment != null) && fragment.isCommentListVisible()) {
                fragment.setCommentListVisiablity(View.GONE);
            } else {
                // When MarketUtils allows it, the guide dialog state is updated before leaving.
                if (MarketUtils.isSendMessage()) {
                    GuideDialogService.getInstance().setShow(true);
                    GuideDialogService.getInstance().updateDialogState("guide_dialog_state_observable");
                }
                super.onBackPressed();
            }
        }
    }

    private void adaptRelatedNews(List<NewsCardItem> related) {
        if ((related == null) || (related.size() == 0)) {
            return;
        }
        layout_recommended_news.setVisibility(View.VISIBLE);
        NewsListAdapter adapter = new NewsListAdapter(NewsContentActivity.this, related);
        adapter.setFrom(NewsListAdapter.From.pageNewsVideo);
        list_related_news.setAdapter(adapter);
        // The list's height is set to fit all of its rows, so the rows can be laid out in full and
        // matched against the exposure checks.
        Utils.setListViewHeightBasedOnChildren(list_related_news);

        // The 300 ms delay lets the rows lay out before the first exposure report.
        list_related_news.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollIdleReport(pageId);
            }
        },300);

    }

    /**
     * Copies the texts and sets up the back and share actions. It chooses the article or video
     * layout, starts playback or loads the header image, and loads the comment bar. It runs for
     * the main detail and again each time auto-play switches to a related video.
     */
    private void adaptNewsItem(NewsItem newsItem) {
        description = newsItem.getContent();
        content_title = newsItem.getName();
        publish_from = newsItem.getCreateTime();
        source = newsItem.getSource();
        refreshText();
        final boolean isVideo = newsItem.getVid() > 0 && newsItem.getNewsType() == 1;
        news_detail_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both the vid and the id must be non-zero. Otherwise only the load-error toast is shown
        // and the layout is left as initByIntent set it.
        if (newsItem.getVid() != 0 && newsItem.getId() != 0) {//分享ID
            //share
            img_news_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareService.shareResource = "NewsContentActivity";
                    // Videos are shared by vid and other items by id. Share type "2" goes with
                    // news type 1 and "4" with everything else.
                    ShareService.addShareLayout(NewsContentActivity.this, (isVideo ? newsItem.getVid() : newsItem.getId()) + "", newsItem.getNewsType() == 1 ? "2" : "4");
                }
            });
            img_news_share_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareService.shareResource = "NewsContentActivity";
                    ShareService.addShareLayout(NewsContentActivity.this, (isVideo ? newsItem.getVid() : newsItem.getId()) + "", newsItem.getNewsType() == 1 ? "2" : "4");
                }
            });
            mPlayerLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            img_news_share_video.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            news_detail_title.setVisibility(isVideo ? View.GONE : View.VISIBLE);
            if (!isVideo) {
                //文章 图片
                String url = newsItem.getImageUrl().get("960*540");
                if (!StringUtil.isEmpty(url)) {
                    img_news_pic.setImageURI(Uri.parse(url));
                    // The height follows a 16:9 ratio of the screen width. For example, 1080 px
                    // gives 1080 * 9 / 16 = 607 px.
                    img_news_pic.getLayoutParams().height = DeviceUtil.getWidth(this) * 9 / 16;
                    img_news_pic.setVisibility(View.VISIBLE);
                }
            } else {
                //视频 播放
                PlayRequest playRequest = new PlayRequest("" + newsItem.getVid(), newsItem.getName(),
                        new UserCenter(this).getId(), VideoStreamItem.VideoStreamItemType.VOD);

                String userId = new UserCenter(this).getId();
                int duration = 0;
                try {
                    // A duration that cannot be read falls back to 0, which is passed to the ad
                    // parameters.
                    duration = (int) newsItem.getDuration();
                } catch (Exception e) {
                    duration = 0;
                }

                String vid = "" + newsItem.getVid();
                if (mAdPlayerController != null) {
                    // Ad parameters are set before startToPlay, so any pre-roll uses this video's
                    // id, duration and tags.
                    mAdPlayerController.setAdParams(false, userId, AdConstant.ArkId.getArkId(false, "", newsItem.tags), "", "", vid, duration);
                }

                mPlayerViewController.startToPlay(playRequest);
                // The cover view uses the same 16:9 height as the player area.
                coverView.getLayoutParams().height = DeviceUtil.getWidth(this) * 9 / 16;
                coverView.setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A touch on the cover hides the comment post window. Returning false lets
                        // the touch continue to the views beneath.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                CommentsListFragment fragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(COMMENT_FRAGMENT_KEY);
                                if (fragment != null) {
                                    fragment.hidePostWindow();
                                }
                                break;
                        }
                        return false;
                    }
                });
            }
            loadCommitBar(newsItem.getCommentId());
        } else {
            Toast.makeText(this, getResources().getString(R.string.news_data_load_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求失败，统一处理
     *
     * @param requestCode
     * @param status
     * @param message
     */
    @Override
    public void mistake(int requestCode, ResponseStatus status, String message) {
        // Every failed request, main detail or related detail, switches the page to the
        // disconnected state and shows a toast for the status.
        super.mistake(requestCode, status, message);
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        setNetDisconnectViewFailed();
        NetRequestExpToast.shortShowNetRequestExp(this, status);


    }

    /**
     * 根据intent初始化页面并请求新闻详情
     *
     * @param intent
     */
    private void initByIntent(Intent intent) {
        // The content stays invisible with the progress dialog showing until the detail response
        // arrives.
        showProgressDialog(true);
        showNetDisconnectView();
        scroll_container.setVisibility(View.INVISIBLE);
        if (null != intent) {
            // A missing "extra_page_from" becomes an empty string, and onPause skips its exit
            // report when this value is empty.
            mPageFrom = intent.getStringExtra("extra_page_from") == null ? "" : intent.getStringExtra("extra_page_from");
            String extraPageid = intent.getStringExtra("pageid");
            channelId = intent.getStringExtra("channelid");
            if (!StringUtil.isEmpty(extraPageid)) {
                pageId = extraPageid;
            }
            NewsCardItem newsItem = (NewsCardItem) intent.getSerializableExtra(NEWS_CARD_ITEM);
            newsId = 0;
            if (newsItem != null) {
                content_title = newsItem.getName();
                publish_from = newsItem.getCreateTime();
                // News types 0 and 2 get the article layout straight away. Every other type gets
                // the video layout, with the content hidden until its detail loads.
                if (newsItem.getNewsType() == 0 || newsItem.getNewsType() == 2) {
                    scroll_container.setVisibility(View.VISIBLE);
                    news_detail_title.setVisibility(View.VISIBLE);
                    mPlayerLayout.setVisibility(View.GONE);
                } else {
                    mPlayerLayout.setVisibility(View.VISIBLE);
                    scroll_container.setVisibility(View.INVISIBLE);
                    news_detail_title.setVisibility(View.GONE);
                }
                refreshText();
                newsId = newsItem.getId();
            } else if (intent.getLongExtra("news_id", 0) != 0) {
                newsId = intent.getLongExtra("news_id", 0);
            }
            HashMap<String, String> params = new HashMap<>(1);
            params.put("track", "REQUEST_GET_NEWS_DETAIL");
            getNewTaskBuilder().setPath(String.format(Constants.LeUrls.GET_NEWS_DETAIL, newsId)).setRequestCode(REQUEST_GET_NEWS_DETAIL)
                    .setMethod(HttpMethod.GET)
                    .setPostParameters(params)
                    .build()
                    .execute();
            // Player analytics fields default to "unknown" when the page id or channel id is
            // missing.
            if (mPlayerViewController != null) {
                mPlayerViewController.fromPush = intent.getBooleanExtra("from_push", false);
                String pageid = "unknown";
                if (!StringUtil.isEmpty(extraPageid)) {
                    pageid = extraPageid;
                }
                if (StringUtil.isEmpty(channelId)) {
                    channelId = "unknown";
                }
                mPlayerViewController.pageId = pageid;
                mPlayerViewController.channelId = channelId;
            }
        }
    }

    /**
     * Requests the related list with the user id, empty when logged out, the device id and the
     * news id. A failed request is ignored, so no related section or auto-play follows.
     */
    private void getRelatedNewsData() {
        UserCenter user = new UserCenter(NewsContentActivity.this);
        String userId = "";
        if (user.isLogin()) {
            userId = user.getId();
        }
        String deviceId = DeviceUtil.getDeviceId(NewsContentActivity.this);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("track", "REQUEST_GET_RELATED_NEWS");
        new RequestResponseHelper(this, new IResponseRequestCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, Response response) {
                if (cachedThreadPool != null && cachedThreadPool.isShutdown()) {
                    return;
                }
                if (cachedThreadPool == null) {
                    // Core size 3 with an unbounded maximum and a SynchronousQueue. A task is
                    // never queued, so it runs on an idle thread or a new one. Extra threads end
                    // as soon as they finish, because the keep-alive is 0.
                    cachedThreadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                            0L, TimeUnit.MILLISECONDS,
                            new SynchronousQueue());
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reading the response body blocks on I/O, so it runs on the pool
                            // thread. The text is then posted to mHandler so that parsing and view
                            // updates happen on the main thread.
                            String string = response.body().string();
                            Message message = new Message();
                            message.what = REQUEST_GET_RELATED_NEWS;
                            message.obj = string;
                            mHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void resultDataMistake(int requestCode, ResponseStatus status, String message) {


            }
        }).getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_RACE_RELATED_NEWS_URL, userId, deviceId, newsId))
                .setMethod(HttpMethod.GET).setRequestCode(REQUEST_GET_RELATED_NEWS)
                .setPostParameters(params)
                .build()
                .execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        /** inmobi resume S **/
        if (mInMobiNative != null) {
            mInMobiNative.resume();
        }
        /** inmobi resume E**/

        if (mPlayerViewController != null) {
            mPlayerViewController.resume();
        }
        scrollIdleReport(pageId);
    }

    @Override
    protected void onPause() {
        super.onPause();

        /** inmobi pause S **/
        if (mInMobiNative != null) {
            mInMobiNative.pause();
        }
        /** inmobi pause E**/

        if (mPlayerViewController != null) {
            mPlayerViewController.pause();
        }

        /**  数据打点 **/
        if (newsId > 0 && (!TextUtils.isEmpty(mPageFrom))) {
            // Sends an exit report with the stay time, only when the news id is known and a source
            // page was given.
            RecommendDataReportUtils.newRecommendReport(this, NewPropsEntity.EXIT, newsId + "", mPageFrom, mStayTime + "");
        }
        /**  数据打点 **/
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayerViewController != null) {
            mPlayerViewController.stop();
        }
        // Clearing the reported flags lets the visible rows be reported again on the next resume.
        resetNewsListReportFlag();
    }

    private void resetNewsListReportFlag() {
        if (related != null) {
            for (int i = 0; i < related.size(); i++) {
                related.get(i).setReported(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        /** inmobi destroy S **/
        if (mInMobiNative != null) {
            mInMobiNative.destroy();
        }
        /** inmobi destroy E**/

        if (cachedThreadPool != null) {
            // After shutdown, a late related-list response returns early instead of starting a
            // task.
            cachedThreadPool.shutdown();
        }
        if (mHandler != null) {
            // Drops any pending related-list message so it is not handled after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPlayerViewController != null) {
            mPlayerViewController.destroy();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPlayerViewController != null) {
            mPlayerViewController.onConfigurationChanged(newConfig);
        }
        if (mAdPlayerController != null) {
            mAdPlayerController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void tryRefresh() {
        super.tryRefresh();
        // Retries only the main detail request, and only once a news id is known.
        if (newsId != 0) {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("track", "REQUEST_GET_NEWS_DETAIL");
            getNewTaskBuilder().setPath(String.format(Constants.LeUrls.GET_NEWS_DETAIL, newsId)).setRequestCode(REQUEST_GET_NEWS_DETAIL)
                    .setMethod(HttpMethod.GET)
                    .setPostParameters(params)
                    .build()
                    .execute();
        }
    }

    /**
     * Created with the activity on the main thread. It parses the related list, shows it, and then
     * fetches details for its video entries.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_GET_RELATED_NEWS:
                    String string = (String) msg.obj;
                    if (!StringUtil.isEmpty(string)) {
                        related = Dao.getNewsList(string);
                        if ((related != null) && (related.size() != 0)) {
                            LogUtil.d("cchen", "related " + Arrays.toString(related.toArray()));
                            adaptRelatedNews(related);
                            requestRelatedNewsDetails(related);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onGetAd(AdEntity adEntity) {
        // A missing result or missing EPISODE goes to the "TENCENT" path. Otherwise the NEWS
        // entry's partner type is used only when adUse is 1.
        if (adEntity == null || adEntity.EPISODE == null) {
            showWhichAD("TENCENT");
        } else {
            adItem = adEntity.NEWS;
            if (adItem != null && adItem.adUse == 1) {
                showWhichAD(adItem.partnerType);
            } else {
                showWhichAD("TENCENT");
            }
        }
    }

    /**
     * 显示哪一方广告
     *
     * @param partnerType
     */
    public void showWhichAD(String partnerType) {
        //广告
        mGdtAdHolder = new AdHolder();
        // Both holders look up their views when they are created, so this must run after the
        // layout is set.
        mAdImageHolder = new AdImageHolder();
        // The match ignores case. The "TENCENT" path loads an InMobi ad first and falls back to
        // NativeAD on failure. Any other partner type shows the direct image ad.
        if ("TENCENT".equalsIgnoreCase(partnerType)) {
            loadInmobiAd();
        } else {
            //显示乐视广告
            mAdImageHolder.adImageContainer.setVisibility(View.VISIBLE);
            mAdImageHolder.adImageContainer.setBackgroundResource(R.color.tone_list_item_bg_normal);
            mAdImageHolder.divider.setVisibility(View.VISIBLE);

            mAdImageHolder.adImage.setImageURI(Uri.parse(adItem.imageUrl));
            mAdUrl = adItem.h5;
            mAdTitle = adItem.title;
            mAdImageHolder.adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //跳webview
                    // A click with no link does nothing. With a link, it opens the in-app web page
                    // and logs an ad click.
                    if (!TextUtils.isEmpty(mAdUrl)) {
                        startActivity(new Intent().setClass(NewsContentActivity.this, WebViewActivity.class)
                                .putExtra("URL", mAdUrl)
                                .putExtra("from", "NewsContent")
                                .putExtra("title", mAdTitle)
                                .putExtra("extra_share_url", mAdUrl)
                                .putExtra("PRESSED_BACKICON_IMMEDIATE_BACK", true)
                                .putExtra("right_share_btn_display", true)
                        );
                        HashMap<String, String> ext = new HashMap<String, String>();
                        ext.put("pageid", "newsDetail");
                        ext.put("adSource", adItem.partnerType);
                        ORAnalyticUtil.SubmitEvent("adClick", ext);

                    }
                }
            });
            // Exposure is logged as soon as the image ad is set up.
            HashMap<String, String> ext = new HashMap<String, String>();
            ext.put("pageid", "newsDetail");
            ext.put("adSource", adItem.partnerType);
            ORAnalyticUtil.SubmitEvent("adExposure", ext);
        }
    }

    /**--------------inmobi广告---------------------**/
    public void loadInmobiAd() {
        // The native object is kept so that onResume, onPause and onDestroy can forward the
        // lifecycle to it.
        mInMobiNative = InMobiUtils.createInmobiRequest(this, Constants.PLACEMENTID_NEWSDETAIL,
                new InMobiUtils.InMobiAdListener() {
                    @Override
                    public void onAdGetSuccess(InMobiNative imn) {
                        // Only a ready ad is shown. A load failure triggers the NativeAD request.
                        if (imn != null && imn.isReady()) {
                            showInmobiAD(imn);
                        }
                    }

                    @Override
                    public void onAdGetFail() {
                        loadGDTAD();
                    }
                });

    }


    public void showInmobiAD(final InMobiNative inMobiNative) {
        if (inMobiNative == null || !inMobiNative.isReady()) {
            return;
        }
        if (mGdtAdHolder == null) {
            mGdtAdHolder = new AdHolder();
        }
        mGdtAdHolder.mGdtContainer.setVisibility(View.VISIBLE);
        mAdImageHolder.adImageContainer.setVisibility(View.GONE);
        mGdtAdHolder.divider.setVisibility(View.VISIBLE);
        // The InMobi view replaces the icon and logo, and is added to the ad group at 108 dp
        // converted to pixels.
        mGdtAdHolder.ad_logo.setVisibility(View.GONE);
        mGdtAdHolder.ads_group.setVisibility(View.VISIBLE);
        mGdtAdHolder.mGdtIcon.setVisibility(View.GONE);
        mGdtAdHolder.ads_group.addView(inMobiNative.getPrimaryViewOfWidth(mGdtAdHolder.ads_group, mGdtAdHolder.mGdtContainer,
                Utils.dip2px(this, 108)));
        // Shows the description, or the title when the description is empty. The same rule is used
        // in showGDTAD.
        if (!TextUtils.isEmpty(inMobiNative.getAdDescription())) {
            mGdtAdHolder.mGdtName.setText(inMobiNative.getAdDescription());
        } else {
            mGdtAdHolder.mGdtName.setText(inMobiNative.getAdTitle());
        }
        mGdtAdHolder.mGdtContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the SDK, which opens the landing page.
                inMobiNative.reportAdClickAndOpenLandingPage();//展示浏览器跳转页面
            }
        });
    }

    /**
     * GDT广告
     */
    public void loadGDTAD() {
        if (mNativeAD == null) {
            mNativeAD = new NativeAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        }
        // Landing pages open in the inner browser type. Up to 10 ads are requested, and the result
        // arrives in onADLoaded.
        mNativeAD.setBrowserType(BrowserType.Inner);
        mNativeAD.loadAD(10);
    }

    public void showGDTAD() {
        // An item without an image URL is not shown.
        if (mNAdItem == null || TextUtils.isEmpty(mNAdItem.getImgUrl())) {
            return;
        }
        if (mGdtAdHolder == null) {
            mGdtAdHolder = new AdHolder();
        }
        mGdtAdHolder.mGdtContainer.setVisibility(View.VISIBLE);
        mAdImageHolder.adImageContainer.setVisibility(View.GONE);
        mGdtAdHolder.divider.setVisibility(View.VISIBLE);
        Glide.with(NewsContentActivity.this).load(mNAdItem.getImgUrl()).placeholder(R.drawable.default_image_168_126).into(mGdtAdHolder.mGdtIcon);
        if (!TextUtils.isEmpty(mNAdItem.getDesc())) {
            mGdtAdHolder.mGdtName.setText(mNAdItem.getDesc());
        } else {
            mGdtAdHolder.mGdtName.setText(mNAdItem.getTitle());
        }
        // The container is registered with the SDK for exposure before the click listener is set.
        mNAdItem.onExposured(mGdtAdHolder.mGdtContainer);//调用SDK的曝光数据上传接口
        mGdtAdHolder.mGdtContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNAdItem.onClicked(mGdtAdHolder.mGdtContainer);
                HashMap<String, String> ext = new HashMap<String, String>();
                ext.put("pageid", "newsDetail");
                ext.put("adSource", "tencent");
                ORAnalyticUtil.SubmitEvent("adClick", ext);

            }
        });  //设置点击事件接口

        HashMap<String, String> ext = new HashMap<String, String>();
        ext.put("pageid", "newsDetail");
        ext.put("adSource", "tencent");
        ORAnalyticUtil.SubmitEvent("adExposure", ext);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        try {
            // The first app-type ad is preferred, and the first ad is used otherwise. For example,
            // for [web, app, app] index 1 is chosen. Any exception while doing so is only printed.
            if (adList.size() > 0) {//一个广告只展示一个
                boolean hasAppAd = false;
                for (int k = 0; k < adList.size(); k++) {
                    NativeADDataRef adItem = adList.get(k);
                    if (adItem.isAPP()) {
                        mNAdItem = adList.get(k);//过滤出APP类广告
                        hasAppAd = true;
                        break;
                    }
                }
                if (!hasAppAd) {//没有APP类广告时取第一个
                    mNAdItem = adList.get(0);
                }
                Log.e("---AD_DEMO", "ADReturnSuccess");
                showGDTAD();
            } else {
                Log.e("---AD_DEMO", "NOADReturn");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No ad, or an ad error, leaves the slot hidden.
     */
    @Override
    public void onNoAD(int i) {

    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, int i) {

    }

    /**
     * Views of the native ad slot, resolved through findViewById when the holder is created.
     */
    private class AdHolder {
        ImageView mGdtIcon = ((ImageView) findViewById(R.id.ad_gdt_iv_logo));
        TextView mGdtName = ((TextView) findViewById(R.id.ad_gdt_tv_name));
        View divider = findViewById(R.id.ad_gdt_divider);
        RelativeLayout mGdtContainer = (RelativeLayout) findViewById(R.id.ad_gdt_place_layout);
        View ad_logo = findViewById(R.id.ad_logo);
        ViewGroup ads_group = (ViewGroup) findViewById(R.id.ads_group);
    }

    /**
     * Views of the direct image ad slot, resolved when the holder is created. showInmobiAD and
     * showGDTAD hide its container, so a holder must exist before they run.
     */
    private class AdImageHolder {
        LinearLayout adImageContainer = (LinearLayout) findViewById(R.id.ad_image_container);
        View divider = findViewById(R.id.ad_le_divider);
        SimpleDraweeView adImage = (SimpleDraweeView) findViewById(R.id.ad_le_image_place);
    }
}
