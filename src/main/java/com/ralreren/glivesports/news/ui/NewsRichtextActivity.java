/*
 * Shows one news article: the news id comes from the launching intent, the article's HTML is
 * fetched and rebuilt as a vertical list of native views (text paragraphs with links, images,
 * animated GIFs and video cards), and a related-news list is loaded after the article arrives. A
 * tapped video card slides an embedded player in above the content. In portrait the player moves
 * with the collapsing app bar. The activity also wires share buttons, a comment bar fragment and
 * exposure reporting for related items, and fills one ad slot from a chosen partner, with a
 * fallback chain between two ad SDKs. Nothing is built until the phone-state permission is
 * granted, so the view fields stay null until then.
 */
package com.ralreren.glivesports.news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnolio.interfaces.IResponseRequestCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.responsedata.RequestResponseHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;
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
import com.ralreren.glivesports.base.utils.FrescoImgLoadListener;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.base.widget.LoadingDrawable;
import com.ralreren.glivesports.comments.ui.CommentsListFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.Tag;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.services.ShareSDKService;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * Receives the ad presenter callbacks (getActivity, initAd, onGetAd) and the native ad SDK's load
 * callbacks, next to the network callbacks success and mistake inherited from BaseActivity.
 */
public class NewsRichtextActivity extends BaseActivity implements AdUser, IAdView, NativeAD.NativeAdListener {

    private static final String COMMENT_FRAGMENT_KEY = "comments";
    /**
     * Routes the article-detail response to success and mistake; the value 1 is shared only by
     * name with the permission request code used in onCreate.
     */
    private static final int REQUEST_GET_NEWS_DETAIL_RICHTEXT = 1;
    /**
     * Used as the Message.what for related news handed from a pool thread to mHandler, and as the
     * request code of that separate request.
     */
    private static final int REQUEST_GET_RELATED_NEWS = 2;

    /**
     * Set from the "news_id" extra, 0 when absent; it goes into the detail and related-news URLs,
     * the comment fragment arguments and the exit report in onPause, which is skipped when this is
     * not positive.
     */
    private long newsId;
    private String content_title = "";
    @ViewInject(R.id.rich_content)
    private ViewGroup rich_content;
    @ViewInject(R.id.txt_content_title)
    private TextView txt_content_title;
    @ViewInject(R.id.txt_publish_from)
    private TextView txt_publish_from;
    @ViewInject(R.id.txt_publish_source)
    private TextView txt_publish_source;
    /**
     * Raw article HTML from the detail response, rendered by generateContent through refreshText.
     */
    private String content = "";
    private String publish_from = "";
    private String source = "";
    @ViewInject(R.id.img_news_share)
    private View img_news_share;
    @ViewInject(R.id.news_detail_title)
    private View toolBar;
    @ViewInject(R.id.comment_layout)
    private View comment_layout;
    @ViewInject(R.id.layout_recommended_news)
    private ViewGroup layout_recommended_news;
    @ViewInject(R.id.list_related_news)
    private ListView list_related_news;
    @ViewInject(R.id.content_video_layout)
    private RelativeLayout mPlayerLayout;
    @ViewInject(R.id.layout_root)
    private View rootLayout;
    @ViewInject(R.id.layout_news_richtext)
    private LinearLayout layout_richtext;
    @ViewInject(R.id.news_detail_head_back)
    private ImageView news_detail_head_back;
    @ViewInject(R.id.scroll)
    private ScrollView scroll;

    /**
     * Created lazily on the first related-news response and shut down in onDestroy; a shut-down
     * pool makes later responses return early instead of submitting work.
     */
    private ExecutorService cachedThreadPool;
    private PlayerViewController mPlayerViewController;
    private AdPlayerController mAdPlayerController;
    /**
     * Tags of the loaded article, passed to the ad id lookup in playVideo; null until the detail
     * arrives.
     */
    private List<Tag> tags;
    /**
     * Related items in list order, shared by the handler that fills the list, scrollIdleReport
     * (which marks items as reported) and resetNewsListReportFlag.
     */
    private List<NewsCardItem> related;
    private String channelId;
    /**
     * Vid of the video now in the player; an empty string means none, so tapping the same card
     * twice does not restart it, and exitPlayer and onDestroy clear it.
     */
    private String playingVid = "";

    /**
     * NEWS item of the last ad response; showWhichAD reads its image, link and title when a
     * non-default partner is chosen.
     */
    AdEntity.Item adItem;
    private String mAdUrl;
    private String mAdTitle;
    private AdHolder mGdtAdHolder;//集合包含有腾讯广告，聚合广告
    private AdImageHolder mAdImageHolder;//LE广告

    //GDT
    private NativeAD mNativeAD;//腾讯广告
    private NativeADDataRef mNAdItem;
    //inmobi广告
    private InMobiNative mInMobiNative;

    /**
     * Tracking id for exposure reports; replaced by the intent's "pageid" extra when that is
     * non-empty.
     */
    private String pageId = "pageNewsRichText";
    private AppBarLayout app_bar_layout;

    /**
     * Created only after share info loads successfully; its isClicked flag is set by the share
     * buttons and cleared in onResume.
     */
    ShareSDKService shareSDKService;
    ImageButton link;
    ImageButton weixin;
    ImageButton friends;
    ImageButton weibo;
    ImageButton qq;
    ImageButton space;

    /**
     * Runs on the thread that creates the activity, so related news read on a pool thread is
     * parsed and bound to the list view here rather than on the pool thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_GET_RELATED_NEWS:
                    String relatednews = (String) msg.obj;
                    if (!StringUtil.isEmpty(relatednews)) {
                        related = Dao.getNewsList(relatednews);
                        if (related != null && related.size() != 0)
                            adaptRelatedNews(related);
                    }
                    break;

                default:
                    break;

            }
        }
    };


    public long getNewsId() {
        return newsId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before any ad work so that the later native ad request in
        // loadInmobiAd can use it.
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");

        setNetDisconnectAvailble(true);
        // The content view is built only once READ_PHONE_STATE is granted, either right away
        // through checkPermSuccess or later through onRequestPermissionsResult.
        PermissionUtil.getInstance().needCheckPremission(NewsRichtextActivity.this, 1,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionUtil.CheckPre() {
                    @Override
                    public void checkPermSuccess() {
                        initContent();
                    }
                });
    }

    /**
     * When the permission helper still reports the permissions as needing a check, handling goes
     * to it; otherwise a grant for request 1 builds the content, which matches the code passed in
     * onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.getInstance().isNeedCheckPermission(NewsRichtextActivity.this, permissions)) {
            PermissionUtil.getInstance().permissionResultHandle(NewsRichtextActivity.this, permissions);
        } else if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initContent();
        }
    }

    /**
     * Order matters here: views must be injected before anything touches them, initVideoUI must
     * create the player controller before initAd and initByIntent use it, and the page stays
     * hidden behind a progress dialog until the detail request succeeds.
     */
    private void initContent() {
        setContentView(R.layout.activity_news_richtext);
        ViewInjectUtils.inject(this);

        initVideoUI();
        showProgressDialog();
        rootLayout.setVisibility(View.INVISIBLE);
        app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // verticalOffset is 0 when the bar is expanded and negative as it collapses, so in
        // portrait a value of -120 moves the player up by 120 px to follow the bar; in landscape
        // the player stays at its own position.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                    mPlayerLayout.setTranslationY(verticalOffset);
                } else {
                    mPlayerLayout.setTranslationY(0);
                }
            }
        });

        // On Lollipop and later the content drops its bottom margin and the scroll view gets 42 px
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rich_content.getLayoutParams();
            params.bottomMargin = 0;
            rich_content.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
            params2.bottomMargin = 42;
            scroll.setLayoutParams(params2);
        }

        initByIntent();
        // With an empty id this sets the scroll view's bottom margin to 0, overriding the 42 px
        // set above, until the detail's comment id is passed in adaptNewsItem.
        loadCommitBar("");

        news_detail_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow first hides an open comment list and only finishes the activity
                // when none is shown.
                CommentsListFragment fragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(COMMENT_FRAGMENT_KEY);
                if (null != fragment && fragment.isCommentListVisible()) {
                    fragment.setCommentListVisiablity(View.GONE);
                } else {
                    finish();
                }
            }
        });
        initAd();
        addListener();

        // The ad request runs only on Wi-Fi; without it the ad views keep their layout defaults.
        if (NetWorkUtil.isWifiConnect(this)) {
            AdPresenter adPresenter = new AdPresenter(this);
            adPresenter.getAd();
        }
    }

    /**
     * Fetches share data for the article with resource type "11" and, once it arrives, binds the
     * six share buttons found under rootLayout to the matching ShareSDKService actions.
     */
    private void initShareSDK(final NewsItem newsEntity) {
        ShareService.getShareInfo(
                this,
                newsEntity.getId()+"", "11",
                new ShareService.ShareEntiyCallback() {
                    @Override
                    public void success(ShareNetEntity shareEntity) {
                        // The callback can arrive after the activity has gone away, so the buttons
                        // are bound only while it is still usable.
                        if (Utils.isActivityReady(NewsRichtextActivity.this)) {
                            shareSDKService = new ShareSDKService(NewsRichtextActivity.this, shareEntity);

                            ShareService.shareResource = "NewsRichtextActivity";

                            weibo = (ImageButton) rootLayout.findViewById(R.id.weibo);
                            weibo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareSDKService.gotoShareWeibo();
                                    // Marks that a share was started; onResume clears the flag on
                                    // return.
                                    shareSDKService.isClicked = true;
                                }
                            });

                            friends = (ImageButton) rootLayout.findViewById(R.id.friends);
                            friends.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareSDKService.gotoShareFriends();
                                    shareSDKService.isClicked = true;
                                }
                            });

                            weixin = (ImageButton) rootLayout.findViewById(R.id.weixin);
                            weixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareSDKService.gotoShareWeixin();
                                    shareSDKService.isClicked = true;
                                }
                            });

                            space = (ImageButton) rootLayout.findViewById(R.id.space);
                            space.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareSDKService.gotoShareQZone();
                                    shareSDKService.isClicked = true;
                                }
                            });

                            qq = (ImageButton) rootLayout.findViewById(R.id.qq);
                            qq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareSDKService.gotoShareQQ();
                                    shareSDKService.isClicked = true;
                                }
                            });

                            link = (ImageButton) rootLayout.findViewById(R.id.link);
                            link.setImageResource(R.drawable.showshare_link);
                            link.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareSDKService.gotoShareLink();
                                }
                            });

                            // Two package checks gate the buttons: the first enables or greys out
                            // two of them together, the second only the space button; a disabled
                            // button gets an alternate icon and stops taking clicks.
                            boolean isWXInstalled = shareSDKService.isAvailable(NewsRichtextActivity.this, "com.tencent.mm");
                            boolean isQInstalled = shareSDKService.isAvailable(NewsRichtextActivity.this, "com.tencent.mobileqq");

                            if (isWXInstalled) {
                                weixin.setImageResource(R.drawable.showshare_weixin);
                                friends.setImageResource(R.drawable.showshare_friends);
                                weixin.setClickable(true);
                                friends.setClickable(true);

                            } else {
                                weixin.setImageResource(R.drawable.me_login_icon_weixin_press);
                                friends.setImageResource(R.drawable.me_login_icon_friends_press);
                                weixin.setClickable(false);
                                friends.setClickable(false);
                            }

                            if (isQInstalled) {
                                space.setImageResource(R.drawable.showshare_space);
                                space.setClickable(true);
                            } else {
                                space.setImageResource(R.drawable.me_login_icon_space_press);
                                space.setClickable(false);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Detects when scrolling of the article has stopped after the finger lifts, then clears text
     * focus and reports related-item exposure.
     */
    private void addListener() {
        scroll.setOnTouchListener(new View.OnTouchListener() {

			private int lastY = 0;

			// Message code that tells this handler's polling messages apart; lastY keeps the
			// scroll position seen at the previous check.
			private int touchEventId = -9983762;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId) {
						// Scrolling counts as stopped once two checks see the same scrollY; for a
						// fling reading 100, then 180, then 180, the third check fires the report.
						if (lastY == scroller.getScrollY()) {
                            clearTextViewFocus();
							scrollIdleReport(pageId);
						} else {
							// Keeps polling every millisecond while the position still changes.
							handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);
							lastY = scroller.getScrollY();
						}
					}

				}

			};

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction();
				int y = (int) event.getRawY();

				switch (eventAction) {
				case MotionEvent.ACTION_DOWN:
					break;

				case MotionEvent.ACTION_MOVE:
					break;

				case MotionEvent.ACTION_UP:
					// The first check is delayed 5 ms after the finger lifts, and the scroll view
					// is passed along so the handler can read its position.
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
					break;
				}
				// Returning false leaves the touch to the ScrollView, so normal scrolling is
				// unaffected.
				return false;
			}
		});
    }

    /**
     * Handles only the detail request: it ends the loading state, shows the page, and with a
     * parsed article fills the header and body, binds sharing and then starts the related-news
     * request, so related news is never requested before the article loads.
     */
    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        if (!Utils.isActivityReady(this)) {
            return;
        }
        switch (requestCode) {
            case REQUEST_GET_NEWS_DETAIL_RICHTEXT:
                setNetDisconnectViewSuccessed();
                closeProgressDialog();
                rootLayout.setVisibility(View.VISIBLE);
                // An empty body or an unparseable article still leaves the page visible, just
                // without content.
                if (!StringUtil.isEmpty(result)) {
                    NewsItem rsp = Dao.getNewsDetail(result);
                    if (rsp != null) {

                        adaptNewsItem(rsp);
                        initShareSDK(rsp);
                        getRelateNewsData();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Closes the progress dialog and shows a toast for the status of any failed request; only a
     * failed detail request switches to the disconnected view, from which tryRefresh can retry.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String error) {
        super.mistake(requestCode, status, error);
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        NetRequestExpToast.shortShowNetRequestExp(this, status);
        switch (requestCode) {
            case REQUEST_GET_NEWS_DETAIL_RICHTEXT:
                setNetDisconnectViewFailed();
                break;

            default:
                break;
        }
    }

    /**
     * Link span placed on anchor text by generateContent; a tap opens the in-app WebViewActivity
     * with the href as both the page URL and the share URL.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            LogUtil.i("bobge", "mUrl=" + mUrl + "from=richtext" + "extra_share_url=" + mUrl);
            startActivity(new Intent().setClass(NewsRichtextActivity.this,
                    WebViewActivity.class).putExtra("URL", mUrl).putExtra("from", "richtext")
                    .putExtra("extra_share_url", mUrl));
        }
    }

    /**
     * Adds one paragraph as a TextView from richtext_txt_layout, appended after everything added
     * before it.
     */
    private void addText(CharSequence text, MyURLSpan[] myURLSpans) {
        TextView tv = (TextView) View.inflate(this, R.layout.richtext_txt_layout, null);
        tv.setText(text);
        // Link movement is set only when the paragraph carries at least one link span, so plain
        // paragraphs keep the default movement method.
        for (int i = 0;i < myURLSpans.length; i++) {
            if (myURLSpans[i] instanceof MyURLSpan) {
                LogUtil.i("bobge", "MyURLSpan");
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        layout_richtext.addView(tv);
    }

    /**
     * Adds an image with an optional caption, sized from its declared dp width and height against
     * the available content width, which is the screen width minus 28 dp.
     */
    private void addImage(String imgUri, String name, int maxWidth, int maxHeight) {
        View imgView = View.inflate(this, R.layout.richtext_img_layout, null);
        SimpleDraweeView sd_pick = (SimpleDraweeView) imgView.findViewById(R.id.img);
        TextView txt_name = (TextView) imgView.findViewById(R.id.img_name);
        if (!TextUtils.isEmpty(name)) {
            txt_name.setText(name);
        } else {
            txt_name.setVisibility(View.GONE);
        }
        int deviceWidth = DeviceUtil.getWidth(this) - Utils.dip2px(this, 28);
        int maxDrawableWidth = Utils.dip2px(this, maxWidth);
        int maxDrawableHeight;
        int realDrawableWidth;
        int realDrawableHeight;
        // Example at density 3 on a 1080 px screen: the available width is 1080 - 84 = 996 px; a
        // 300 dp image is 900 px wide, which fits, so it is shown at 900 px by its height
        // converted from dp.
        if (deviceWidth > maxDrawableWidth) { //maxwidth < screenwidth < ?
            maxDrawableHeight = Utils.dip2px(this, maxHeight);
            realDrawableHeight = maxDrawableHeight;
            realDrawableWidth = maxDrawableWidth;
        } else {
            // When the image is wider than the available width, it is shown at that width and its
            // height is scaled by the same factor, using the raw declared numbers: 400 × 300 on a
            // 996 px width gives 300 × 996 / 400 = 747 px.
            maxDrawableHeight = (int) (maxHeight * 1.0 * deviceWidth / maxWidth);
            realDrawableWidth = deviceWidth;
            realDrawableHeight = maxDrawableHeight;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sd_pick.getLayoutParams();
        // A zero width or height, as when a size attribute is missing, falls back to the full
        // available width and three fifths of it, for example 996 × 597.
        lp.width = realDrawableWidth == 0 ? deviceWidth : realDrawableWidth;
        lp.height = realDrawableHeight == 0 ? deviceWidth * 3 / 5 : realDrawableHeight;
        sd_pick.setLayoutParams(lp);
        sd_pick.setImageURI(Uri.parse(imgUri));
        layout_richtext.addView(imgView);
    }

    /**
     * Adds an animated image with an optional caption and an optional placeholder mask shown until
     * the animation loads; a failed load shows a reload button.
     */
    private void addGif(String imgUri, String name, String maskImg, int maxWidth, int maxHeight) {
        View gifView = View.inflate(this, R.layout.richtext_gif_layout, null);

        TextView txt_name = (TextView) gifView.findViewById(R.id.img_name);
        final SimpleDraweeView gifImage = (SimpleDraweeView) gifView.findViewById(R.id.img);
        final SimpleDraweeView gifMask = (SimpleDraweeView) gifView.findViewById(R.id.img_mask);
        final ImageView imgReload = (ImageView) gifView.findViewById(R.id.fresco_reload);
        if (!TextUtils.isEmpty(name)) {
            txt_name.setText(name);
        } else {
            txt_name.setVisibility(View.GONE);
        }

        int deviceWidth = DeviceUtil.getWidth(this) - Utils.dip2px(this, 28);
        int maxDrawableWidth = Utils.dip2px(this, maxWidth);
        int maxDrawableHeight;
        int realDrawableWidth;
        int realDrawableHeight;
        if (deviceWidth > maxDrawableWidth) { //maxwidth < screenwidth < ?
            maxDrawableHeight = Utils.dip2px(this, maxHeight);
            realDrawableWidth = maxDrawableWidth;
            realDrawableHeight = maxDrawableHeight;
        } else {
            maxDrawableHeight = (int) (maxHeight * 1.0 * deviceWidth / maxWidth);
            realDrawableWidth = deviceWidth;
            realDrawableHeight = maxDrawableHeight;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gifImage.getLayoutParams();
        // Same sizing as addImage, but zero results are applied as they are, without the fallback
        // sizes used there.
        lp.width = realDrawableWidth;
        lp.height = realDrawableHeight;
        gifImage.setLayoutParams(lp);
        // The mask shares the image's layout params so it covers exactly the same area.
        gifMask.setLayoutParams(lp);
        if (!TextUtils.isEmpty(maskImg))
            gifMask.setImageURI(Uri.parse(maskImg));

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUri)).build();
        // Animations start playing as soon as the image is decoded.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true);
        LoadingDrawable.DrawableBuild build = new LoadingDrawable.DrawableBuild();
        build.build().injectFresco(gifImage);
        // With tap to retry enabled, Fresco lets a tap on a failed image reload it as well as the
        // separate reload button.
        controller.setTapToRetryEnabled(true);
        // The mask is removed only after the final image is set, and the reload button appears
        // only on failure.
        controller.setControllerListener(new FrescoImgLoadListener() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                imgReload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                gifMask.setVisibility(View.GONE);
            }
        });
        imgReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgReload.setVisibility(View.GONE);
                // Setting the same controller again makes it request the image a second time.
                gifImage.setController(gifImage.getController()); // refresh again
            }
        });
        gifImage.setController(controller.build());
        layout_richtext.addView(gifView);
    }

    /**
     * Adds a video card: a cover image at full content width with its height set by ratio, for
     * example 996 × 9/16 = 560 px, plus a play icon unless both the cover and vid are empty.
     */
    private void addVideo(String imgUri, final String name, float ratio, final String vid) {
        View imgView = View.inflate(this, R.layout.richtext_img_layout, null);
        SimpleDraweeView sd_pick = (SimpleDraweeView) imgView.findViewById(R.id.img);
        TextView txt_name = (TextView) imgView.findViewById(R.id.img_name);
        ImageView iv_play = (ImageView)imgView.findViewById(R.id.play_icon);
        if (!TextUtils.isEmpty(name)) {
            txt_name.setText(name);
        } else {
            txt_name.setVisibility(View.GONE);
        }
        // Jsoup returns empty strings for missing attributes, so these checks see "" rather than
        // null.
        if (TextUtils.isEmpty(imgUri) && TextUtils.isEmpty(vid)) {
            iv_play.setVisibility(View.GONE);
        } else {
            iv_play.setVisibility(View.VISIBLE);
        }
        int deviceWidth = DeviceUtil.getWidth(this) - Utils.dip2px(this, 28);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.width = deviceWidth;
        lp.height = (int)(deviceWidth * ratio);
        sd_pick.setLayoutParams(lp);
        sd_pick.setImageURI( Uri.parse(imgUri));
        layout_richtext.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Scrolls so that the tapped card lands just under the player: a card whose
                    // top is at 900 px on screen, with a 126 px margin (42 dp at density 3) and a
                    // 72 px status bar, scrolls by 702 px.
                    if (scroll != null && scroll.getVisibility() == View.VISIBLE) {
                        int playerTopMargin = Utils.dip2px(NewsRichtextActivity.this, 42);
                        int statusHeight = Utils.getStateBarHeight(NewsRichtextActivity.this);
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1] - playerTopMargin - statusHeight;
                        scroll.smoothScrollBy(0, y);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Taps on the card already playing do nothing; a different vid replaces the
                // current video in a visible player, and otherwise the hidden player first slides
                // down from one full height above its spot over 500 ms.
                if (!vid.equals(playingVid)) {
                    if (mPlayerViewController != null && mPlayerLayout.getVisibility() == View.VISIBLE) {
                        mPlayerViewController.stop();
                        playVideo(vid, name);
                    } else {
                        mPlayerLayout.clearAnimation();
                        mPlayerLayout.setVisibility(View.VISIBLE);
                        TranslateAnimation slideInAnim = new TranslateAnimation(
                                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                        slideInAnim.setDuration(500);
                        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Playback starts as the slide-in begins rather than after it
                                // ends.
                                playVideo(vid, name);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        mPlayerLayout.startAnimation(slideInAnim);
                    }
                }
            }
        });
    }

    /**
     * Starts video-on-demand playback for the logged-in user id and records the vid; when ads are
     * on, ad parameters are set first, using an ad id derived from the article tags.
     */
    private void playVideo(String vid, String title) {
        String id = new UserCenter(NewsRichtextActivity.this).getId();
        PlayRequest req = new PlayRequest(vid, title, id, VideoStreamItem.VideoStreamItemType.VOD);
        if (mAdPlayerController != null) {
            mAdPlayerController.setAdParams(false, id, AdConstant.ArkId.getArkId(false, "", tags), "", "", vid, 6000L);
        }
        mPlayerViewController.startToPlay(req);
        playingVid = vid;
    }

    /**
     * Builds the pre-roll ad controller over the player area only when ads are enabled, and needs
     * mPlayerViewController to exist, which initContent ensures by calling initVideoUI first.
     */
    @Override
    public void initAd() {
        if (AdPlayerController.ENABLE_AD) {
            mAdPlayerController = new AdPlayerController(this, mPlayerLayout);
            mAdPlayerController.setAdPlayerListener(new AdPlayerController.AdPlayerListener() {
                @Override
                public void onComplete(PlayRequest playRequest) {
                    AmLogger.i("ad play complete, start play");
                    // When the ad finishes, the same play request is handed to the main player.
                    mPlayerViewController.startToPlay(playRequest);
                }

                @Override
                public void onBackClick() {
                    AmLogger.i("ad back click");
                    NewsRichtextActivity.this.onBackPressed();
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

            // Lets the player controller show ads through the ad controller.
            mPlayerViewController.setAdShowListener(new DefaultAdShowListener(mAdPlayerController));
        }
    }

    /**
     * Creates the player controller only once, kept hidden until a video card is tapped, and
     * routes player buttons to the login, membership and share flows of this screen.
     */
    public void initVideoUI() {
        if (mPlayerViewController == null) {
            mPlayerLayout.setVisibility(View.GONE);
            VideoPlayerSetting playerSetting = new VideoPlayerSetting(NewsRichtextActivity.this);
            mPlayerViewController = new PlayerViewController(mPlayerLayout, this, playerSetting);
            mPlayerViewController.setBackView(R.drawable.news_detail_play_close_ic);
            mPlayerViewController.setPlayerButtonClickListener(new PlayerViewController.PlayerButtonClickListener() {
                @Override
                public void onDanmakuEditClick() {
                }

                @Override
                public void onUserLoginClick(Boolean videoPlaying, String albumId, String albumName) {
                    LoginService.addLetvLoginLayout(NewsRichtextActivity.this);
                    new LoginService().loginAnalytics(albumName, videoPlaying, albumId, "NewsRichtextActivity");
                }

                @Override
                public void onBecomeVipUserClick(Boolean videoPlaying, String albumId, String albumName, String videoId,
                                                 String videoName) {
                    // Without a network only a toast is shown; the membership dialog and its
                    // report still follow.
                    if (!NetworkUtil.isNetworkAvailable(NewsRichtextActivity.this)) {
                        ToastUtil.shortShow(NewsRichtextActivity.this, getString(R.string.toast_no_net));
                    }
                    String dialogPageType = "12";
                    MemberService.getInstance().addMemberDialog(NewsRichtextActivity.this, videoName, albumId, albumName);
                    MemberService.getInstance().memberCashierExposeReport(albumName, videoPlaying, albumId, videoId, dialogPageType);
                }

                @Override
                public void onSingVideoBuyClick(String albumId, String albumName, String activityName) {
                }

                @Override
                public void onUserVouchersClick(boolean categoryBuy) {

                }

                @Override
                public void onNavVisibilityChanged(boolean show, int duration) {
                }

                @Override
                public void onMakeVouchersClick(RaceTipsEntity roTipsEntity) {
                }

                @Override
                public void onBackClick() {
                    exitPlayer();
                }

                @Override
                public void onShareClick(VideoStreamItem.VideoStreamItemType videoStreamItemType, String vid, RelativeLayout relativeLayout) {
                    // Maps the stream type to a share type code: LIVE to "1", VOD to "2", STATION
                    // to "5", anything else to "-1".
                    String shareType = "-1";
                    if (videoStreamItemType.equals(VideoStreamItem.VideoStreamItemType.LIVE)) {
                        shareType = "1";
                    } else if (videoStreamItemType.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                        shareType = "2";
                    }else if (videoStreamItemType.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                        shareType = "5";
                    }
                    ShareService.shareResource = "NewsRichtextActivity";
                    ShareService.addPlayerShareLayout(NewsRichtextActivity.this, vid, shareType);
                }
            });
            mPlayerViewController.setOnPlayStateChangedListener(new PlayerViewController.OnPlayStateChangedListener() {

                @Override
                public void onVideoPlayComplete(String vid) {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    }
                    // At the end of a video the player offers a replay instead of closing.
                    mPlayerViewController.showReplay();
                }
            });
        }
    }

    /**
     * Reads the article id, the referring page and the tracking ids from the intent, passes the
     * tracking ids to the player with "unknown" as the fallback, and then starts the detail
     * request.
     */
    private void initByIntent() {
        Intent intent = getIntent();
        // newsId is reset first, so a missing intent leaves it at 0 when loadData runs.
        newsId = 0;
        if (intent != null) {
            newsId = intent.getLongExtra("news_id", 0L);
            mPageFrom = intent.getStringExtra("extra_page_from") == null ?
                    "" : intent.getStringExtra("extra_page_from");
            String pageid = intent.getStringExtra("pageid");
            channelId = intent.getStringExtra("channelid");
            if (!StringUtil.isEmpty(pageid)) {
                pageId = pageid;
            }

            if (mPlayerViewController != null) {
                mPlayerViewController.fromPush = intent.getBooleanExtra("from_push", false);
                if (StringUtil.isEmpty(channelId)) {
                    channelId = "unknown";
                }
                mPlayerViewController.pageId = StringUtil.isEmpty(pageid) ? "unknown" : pageid;
                mPlayerViewController.channelId = channelId;
            }
        }
        loadData();
    }

    /**
     * Requests the article detail by id; results come back through success and mistake with
     * request code 1.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("track", "REQUEST_GET_NEWS_DETAIL_RICHTEXT");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.GET_NEWS_DETAIL, newsId))
                .setRequestCode(REQUEST_GET_NEWS_DETAIL_RICHTEXT)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(params)
                .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_UPDATE_CACHE)
                .build()
                .execute();
    }

    /**
     * Requests related news for the user id (empty when logged out), the device id and this
     * article; the response body is read off the calling thread and the text is handed to
     * mHandler.
     */
    private void getRelateNewsData() {
        UserCenter userCenter = new UserCenter(this);
        String uname = userCenter.isLogin() ? userCenter.getId() : "";
        String did = DeviceUtil.getDeviceId(this);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("track", "REQUEST_GET_RELATED_NEWS");
        // GET DATA
        RequestResponseHelper requestResponseHelper = new RequestResponseHelper(this, new IResponseRequestCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, final Response result) {
                // After onDestroy has shut the pool down, late responses are dropped here instead
                // of being submitted to it.
                if (cachedThreadPool != null && cachedThreadPool.isShutdown()) {
                    return;
                }
                if (cachedThreadPool == null) {
                    // Three core threads with no upper bound and a SynchronousQueue: each task
                    // goes straight to an idle or new thread, and threads above the core count end
                    // once idle.
                    cachedThreadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                            0L, TimeUnit.MILLISECONDS,
                            new SynchronousQueue<Runnable>());
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reading the body is blocking I/O, which is why it runs on a pool
                            // thread; a read failure only logs, and the list stays hidden.
                            String relatednews = result.body().string();

                            Message msg = new Message();
                            msg.what = REQUEST_GET_RELATED_NEWS;
                            msg.obj = relatednews;
                            // onDestroy removes pending messages, so a result that arrives after
                            // destruction is not bound.
                            mHandler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String response) {
            }
        });
        requestResponseHelper.getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_RACE_RELATED_NEWS_URL,uname, did, newsId))
                .setMethod(FProtocol.HttpMethod.GET)
                .setRequestCode(REQUEST_GET_RELATED_NEWS)
                .setPostParameters(params).build().execute();
    }

    /**
     * Rebuilds the article from HTML, one view group per <p> element in document order; only
     * content inside <p> elements is shown, and each paragraph is treated as images, else embedded
     * videos, else text.
     */
    private void generateContent(String strHtml) {
        if (!TextUtils.isEmpty(strHtml)) {
            Document doc = Jsoup.parse(strHtml);
            Elements pp = doc.select("p");
            for (Element p : pp) {
                Elements imgs = p.select("img");
                // A paragraph with any <img> produces only image views; its text and iframes are
                // not rendered.
                if (imgs != null && imgs.size() > 0) {
                    for (Element img : imgs) {
                        Attributes attrs = img.attributes();
                        String name = attrs.get("title");
                        String imgUri = attrs.get("src");
                        String width = attrs.get("data-width");
                        String height = attrs.get("data-height");
                        LogUtil.d("cchen", Utils.endWithGif(imgUri) + " imgUri " + imgUri);
                        if (Utils.endWithGif(imgUri)) {
                            String mask = attrs.get("data-default-img");
                            // data-width and data-height are optional; when missing or not a plain
                            // integer they are passed as 0, which addImage and addGif size as
                            // described there.
                            addGif(imgUri, name, mask, parseSize(width), parseSize(height));
                        } else {
                            addImage(imgUri, name, parseSize(width), parseSize(height));
                        }
                    }
                } else {
                    // Each iframe becomes a video card built from its title, vid and a JSON map of
                    // cover images.
                    Elements iframe = p.select("iframe");
                    if (iframe != null && iframe.size() > 0) {
                        for (Element ifm : iframe) {
                            Attributes attrs = ifm.attributes();
                            String title = attrs.get("data-title");
                            String imageStr = attrs.get("data-image");
                            String vid = attrs.get("data-vid");
                            String imgUri = "";
                            float ratio = 0;
                            try {
                                // Missing or non-JSON data-image throws JSONException, leaving an
                                // empty cover and a ratio of 0, which makes the card 0 px high.
                                JSONObject json  = new JSONObject(imageStr);
                                // org.json's get throws when the key is missing, so a later size
                                // is tried only when an earlier key exists with an empty value;
                                // the two 16:9 sizes give a ratio of 9/16 and the 4:3 size gives
                                // 3/4.
                                imgUri = (String) json.get("960*540");
                                if (!TextUtils.isEmpty(imgUri)) {
                                    ratio = 9f/16f;
                                } else {
                                    imgUri = (String) json.get("400*225");
                                    if(!TextUtils.isEmpty(imgUri)) {
                                        ratio = 9f/16f;
                                    } else {
                                        imgUri = (String) json.get("400*300");
                                        if (!TextUtils.isEmpty(imgUri)) {
                                            ratio = 3f/4f;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                LogUtil.e("biwei", e.toString());
                            }
                            addVideo(imgUri, title, ratio, vid);
                        }
                    } else {
                        // Anchors become MyURLSpan runs over their text, and all other child nodes
                        // go through Html.fromHtml, keeping inline styling.
                        List<Node> nodes = p.childNodes();
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        for (Node childNode : nodes) {
                            if (childNode instanceof Element && "a".equals(((Element) childNode).tagName())) {
                                // Jsoup's attr returns "" rather than null for a missing href, so
                                // every anchor's text is appended with a span.
                                String url = childNode.attr("href");
                                if (url != null) {
                                    int start = builder.length();
                                    String text = ((Element) childNode).text();
                                    builder.append(text);
                                    // The span covers exactly the appended anchor text: with 4
                                    // characters already in the builder and link text "this", it
                                    // spans 4 to 8.
                                    builder.setSpan(new MyURLSpan(url), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                builder.append(Html.fromHtml(childNode.outerHtml()));
                            }
                        }
                        // The span array only tells addText whether to enable link clicks.
                        addText(builder, builder.getSpans(0, builder.length(), MyURLSpan.class));
                    }
                }
            }
        }
    }

    /**
     * Converts a size attribute to an int: empty or non-numeric text such as "12px" gives 0 and
     * "300" gives 300.
     */
    private int parseSize(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fills the header (title, publish time formatted as "yyyy-MM-dd HH:mm", optional source
     * label) and then appends the body views.
     */
    private void refreshText() {
        txt_content_title.setText(content_title);
        txt_publish_from.setText(Utils.formateUpdateDate(publish_from, "yyyy-MM-dd HH:mm"));
        // The source label is only ever made visible here, never hidden again.
        if (!TextUtils.isEmpty(source)) {
            txt_publish_source.setVisibility(View.VISIBLE);
            txt_publish_source.setText(getString(R.string.source) + source);
        }
        generateContent(content);
    }

    /**
     * Copies the article fields used by refreshText and playVideo, then wires the share button and
     * the comment bar.
     */
    private void adaptNewsItem(final NewsItem newsEntity) {
        content_title = newsEntity.getName();
        publish_from = newsEntity.getCreateTime();
        source = newsEntity.getSource();
        content = newsEntity.getContent();
        tags = newsEntity.tags;
        refreshText();

        img_news_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareService.shareResource = "NewsRichtextActivity";
                ShareService.addShareLayout(NewsRichtextActivity.this, newsEntity.getId()+"", "11");
            }
        });

        // Passing the real comment id reserves room for the comment bar and adds the comment
        // fragment if it is not there yet.
        loadCommitBar(newsEntity.getCommentId());
    }


    /**
     * Shows the related-news section and lists the items in it, then reports the visible ones.
     */
    private void adaptRelatedNews(List<NewsCardItem> relateNews) {
        if (relateNews != null && relateNews.size() != 0) {
            layout_recommended_news.setVisibility(View.VISIBLE);
            NewsListAdapter newsListAdapter = new NewsListAdapter(this, relateNews);
            newsListAdapter.setFrom(NewsListAdapter.From.pageNewsRichtext);
            list_related_news.setAdapter(newsListAdapter);
            // The list sits inside the ScrollView, so its height is set from its children rather
            // than left to scroll itself.
            Utils.setListViewHeightBasedOnChildren(list_related_news);
            // The 300 ms delay gives the list time to lay out so the visibility checks in
            // scrollIdleReport see real positions.
            list_related_news.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollIdleReport(pageId);
                }
            }, 300);
        }
    }

    /**
     * Sends one exposure report for related items whose rows are on screen and not yet reported,
     * joining ids, positions and type names with ";"; for example, visible rows 0 and 2 give
     * positions "0;2;".
     */
    private void scrollIdleReport(String trackId) {
        if(list_related_news == null || related == null){
            return ;
        }else{
            StringBuilder newsId = new StringBuilder();
            StringBuilder position = new StringBuilder();
            StringBuilder newsType = new StringBuilder();
            for (int i = 0; i < list_related_news.getChildCount(); i++) {

                View view = list_related_news.getChildAt(i);
                // The row index is used as the item index, which holds because the list is
                // expanded to full height and keeps its rows from position 0; rows beyond the data
                // are skipped.
                if(Utils.checkIsVisible(getApplicationContext(), view) && i < related.size() && !related.get(i).isReported()){
                    // Items of content type 4 are identified by their feed id, all others by their
                    // item id.
                    if (related.get(i).getContentType() == 4) {
                        newsId.append(related.get(i).getFeedId()).append(";");
                    }else {
                        newsId.append(related.get(i).getId()).append(";");
                    }
                    position.append(i).append(";");
                    newsType.append(related.get(i).getNewsTypeName()).append(";");
                    // Marked items are skipped by later calls until onStop clears the flags.
                    related.get(i).setReported(true);
                }
            }
            RecommendDataReportUtils.scrollStateIdleReport("feedRelatedExpose",
                    newsId.toString(), position.toString(), trackId, newsType.toString(), "", null);
        }
    }



    /**
     * Sizes the scroll view's bottom margin for the comment bar and, for a non-empty comment id,
     * adds the comment fragment under a fixed tag, so repeated calls never add it twice.
     */
    private void loadCommitBar(String commitId) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
        if (StringUtil.isEmpty(commitId)) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.commet_bar_height);
            // Devices of one brand get an extra 144 px on top of the bar height.
            if (Build.BRAND.equalsIgnoreCase("Sony")) {
                layoutParams.bottomMargin += 144;
            }
            Fragment mCommentFragment = getSupportFragmentManager().findFragmentByTag(COMMENT_FRAGMENT_KEY);
            if (mCommentFragment == null){
                mCommentFragment = new CommentsListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_comment_id", "" + commitId);
                bundle.putBoolean("extra_has_commment_count", true);
                bundle.putBoolean("extra_hide_commment", true);
                bundle.putString("extra_comment_catogory", "news_comment");
                bundle.putString("extra_resource_id", "" + newsId);
                mCommentFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the fragment be added even after state has been
                // saved; the visibility listener that pauses the player while the comment list is
                // shown and resumes it afterwards is set only on a newly created fragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.comment_layout,
                        mCommentFragment, COMMENT_FRAGMENT_KEY).commitAllowingStateLoss();

                ((CommentsListFragment)mCommentFragment).setOnCommentVisibilityChangeListener(new CommentsListFragment.OnCommentVisibilityChangeListener() {
                    @Override
                    public void onVisibilityChanged(int visibility) {
                        if (visibility == View.VISIBLE) {
                            if (mPlayerViewController != null && mPlayerLayout.getVisibility() == View.VISIBLE) {
                                mPlayerViewController.pause();
                            }
                        } else {
                            if (mPlayerViewController != null && mPlayerLayout.getVisibility() == View.VISIBLE) {
                                mPlayerViewController.resume();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Resumes the native ad, clears the share flag, and resumes playback and exposure reporting
     * only when the comment list is not open, so the list keeps the video paused.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mInMobiNative != null) {
            mInMobiNative.resume();
        }

        if (shareSDKService != null) {
            shareSDKService.isClicked = false;
        }

        CommentsListFragment fragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(COMMENT_FRAGMENT_KEY);
        if (null == fragment || !fragment.isCommentListVisible()) {
            if (mPlayerViewController != null) {
                mPlayerViewController.resume();
            }

            if (mAdPlayerController != null) {
                mAdPlayerController.resume();
            }
            scrollIdleReport(pageId);
        }
    }

    /**
     * Pauses the ad SDK and both players, and sends the exit report with the time spent on the
     * page when both the article id and the referring page are known.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mInMobiNative != null) {
            mInMobiNative.pause();
        }

        if (mPlayerViewController != null) {
            mPlayerViewController.pause();
        }

        if (mAdPlayerController != null) {
            mAdPlayerController.pause();
        }

        if (newsId > 0 && !TextUtils.isEmpty(mPageFrom)) {
            RecommendDataReportUtils.newRecommendReport(
                    this,
                    NewPropsEntity.EXIT,
                    newsId + "", mPageFrom, "" + mStayTime);
        }
    }

    /**
     * Stops playback entirely and clears the reported flags so the related items are reported
     * again on the next visit.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayerViewController != null) {
            mPlayerViewController.stop();
        }
        resetNewsListReportFlag();
    }

    /**
     * Clears every related item's reported flag; null or empty lists are left as they are.
     */
    private void resetNewsListReportFlag() {
        if ((related != null) && (related.size() > 0)) {
            for (int i=0;i<related.size();i++) {
                related.get(i).setReported(false);
            }
        }
    }

    /**
     * 释放SDK的资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mInMobiNative != null) {
            mInMobiNative.destroy();
        }

        // Dropping pending messages keeps a related-news result from being bound to a destroyed
        // activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // After shutdown, getRelateNewsData's callback returns early instead of submitting work.
        if (cachedThreadPool != null) {
            cachedThreadPool.shutdown();
        }
        if (mPlayerViewController != null) {
            mPlayerViewController.destroy();
            playingVid = "";
        }
    }

    /**
     * Forwards the new configuration to both players and switches the page between the portrait
     * layout, with toolbar, comments and scrolling app bar, and the landscape layout, where the
     * player takes the screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout changes below assume the content was built, so nothing is done before then.
        if (mPlayerViewController == null) {
            return;
        }
        mPlayerViewController.onConfigurationChanged(newConfig);

        if (mAdPlayerController != null) {
            mAdPlayerController.onConfigurationChanged(newConfig);
        }

        // The content's params are cast only when they belong to a CoordinatorLayout, since the
        // scrolling behaviour exists only there.
        ViewGroup.LayoutParams paramsOld = rich_content.getLayoutParams();
        CoordinatorLayout.LayoutParams richContentLayout = null;
        if (paramsOld instanceof CoordinatorLayout.LayoutParams) {
            richContentLayout = (CoordinatorLayout.LayoutParams) paramsOld;
        }
        CoordinatorLayout.LayoutParams topLayout = (CoordinatorLayout.LayoutParams) this.mPlayerLayout.getLayoutParams();
        // Portrait restores the toolbar and comments, reattaches the scrolling behaviour, expands
        // the app bar with animation and puts the player below the menu bar height.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            mPlayerViewController.setBackView(R.drawable.news_detail_play_close_ic);
            toolBar.setVisibility(View.VISIBLE);
            comment_layout.setVisibility(View.VISIBLE);
            if (richContentLayout != null) {
                richContentLayout.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            }
            if (app_bar_layout != null) {
                app_bar_layout.setExpanded(true, true);
            }
            topLayout.topMargin = getResources().getDimensionPixelSize(R.dimen.menu_bar_height);
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // Landscape hides the chrome, detaches the content from the app bar, collapses it
            // without animation and moves the player to the top edge.
            mPlayerViewController.setBackView(R.drawable.title_bar_back_arrow);
            toolBar.setVisibility(View.GONE);
            comment_layout.setVisibility(View.GONE);
            if (richContentLayout != null) {
                richContentLayout.setBehavior(null);
            }
            if (app_bar_layout != null) {
                app_bar_layout.setExpanded(false, false);
            }
            topLayout.topMargin = 0;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mPlayerViewController != null) {
            mPlayerViewController.windowFocusChanged(hasFocus);
        }
    }

    /**
     * 返回处理
     */
    @Override
    public void onBackPressed() {
        // Back is handled in a fixed order: the ad player, then the main player, then an open
        // comment list, and only after that a visible player in requested portrait orientation is
        // closed before the activity is allowed to finish.
        clearTextViewFocus();
        if ((mAdPlayerController != null && mAdPlayerController.onBackPressed()) ||
                (mPlayerViewController != null && mPlayerViewController.onBackPressed())) {
        } else {

            CommentsListFragment fragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(COMMENT_FRAGMENT_KEY);
            if (null != fragment && fragment.isCommentListVisible()) {
                fragment.setCommentListVisiablity(View.GONE);
            } else {
                // When MarketUtils.isSendMessage() is true, the guide dialog state is updated
                // before this screen closes.
                if (MarketUtils.isSendMessage()) {
                    GuideDialogService.getInstance().setShow(true);
                    GuideDialogService.getInstance().updateDialogState("guide_dialog_state_observable");

                }
                // 播放中直接退出播放界面
                if (mPlayerLayout != null && (mPlayerLayout.getVisibility() == View.VISIBLE) && (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    // The ad is paused on the user's behalf before the player closes.
                    if (mAdPlayerController != null) {
                        mAdPlayerController.userPause();
                    }
                    exitPlayer();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Gives the ad presenter this activity as its context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Uses the ad response's NEWS item partner only when the response has an EPISODE entry and the
     * NEWS item has adUse set to 1; every other case takes the "TENCENT" path.
     */
    @Override
    public void onGetAd(AdEntity adEntity) {
        if (adEntity != null && adEntity.EPISODE != null) {
            adItem = adEntity.NEWS;
            if (adItem != null && adItem.adUse == 1) {
                //data ok, awlways to show le AD,Except Tencent AD
                showWhichAD(adItem.partnerType);
            } else {
                showWhichAD("TENCENT");
            }
        } else {
            showWhichAD("TENCENT");
        }
    }

    /**
     * "TENCENT", in any case, starts the native ad chain that tries InMobi first; any other
     * partner shows the NEWS item image, opens its link in the web view on tap, and logs an
     * exposure at once.
     */
    public void showWhichAD(String partnerType) {
        // Both holders look up views at construction, so they are created here, after the content
        // view exists, and showInmobiAD and showGDTAD rely on mAdImageHolder being set.
        mGdtAdHolder = new AdHolder();
        mAdImageHolder = new AdImageHolder();

        if ("TENCENT".equalsIgnoreCase(partnerType)) {
            loadInmobiAd();
        } else {
            mAdImageHolder.adImageContainer.setVisibility(View.VISIBLE);
            mAdImageHolder.divider.setVisibility(View.VISIBLE);
            mAdImageHolder.adImage.setImageURI(Uri.parse(adItem.imageUrl));
            mAdUrl = adItem.h5;
            mAdTitle = adItem.title;
            mAdImageHolder.adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mAdUrl)) {
                        startActivity(new Intent().setClass(NewsRichtextActivity.this,
                                WebViewActivity.class).putExtra("URL", mAdUrl).putExtra("from", "NewsRichtext")
                                .putExtra("title", mAdTitle).putExtra("extra_share_url", mAdUrl)
                                .putExtra("PRESSED_BACKICON_IMMEDIATE_BACK", true).putExtra("right_share_btn_display", true));
                        HashMap<String, String> adparameters = new HashMap<>();
                        adparameters.put("pageid", "newsDetail");
                        adparameters.put("adSource", adItem.partnerType);
                        ORAnalyticUtil.SubmitEvent("adClick", adparameters);
                    }

                }
            });
            // The exposure event is sent as soon as the image is bound, not when it scrolls into
            // view.
            HashMap<String, String> adparameters = new HashMap<String, String>();
            adparameters.put("pageid", "newsDetail");
            adparameters.put("adSource", adItem.partnerType);
            ORAnalyticUtil.SubmitEvent("adExposure", adparameters);

        }

    }

    /**
     * Requests a native ad for the news detail placement; a loaded ad is shown only when ready,
     * and a failure falls back to the other native SDK.
     */
    public void loadInmobiAd() {
        mInMobiNative = InMobiUtils.createInmobiRequest(this, Constants.PLACEMENTID_NEWSDETAIL, new InMobiUtils.InMobiAdListener() {
            @Override
            public void onAdGetSuccess(final InMobiNative inobiNative) {
                if (inobiNative.isReady()) {
                    showInmobiAD(inobiNative);
                }
            }

            @Override
            public void onAdGetFail() {
                loadGDTAD();
            }
        });
    }


    /**
     * Shows the ad in the shared native ad container, hiding the image ad slot, the logo and the
     * icon, and inserts the SDK's primary view at 108 dp wide; the description is preferred over
     * the title, and a tap goes back to the SDK.
     */
    public void showInmobiAD(final InMobiNative inobiNative) {
        if (inobiNative != null && inobiNative.isReady()) {
            if (mGdtAdHolder == null) {
                mGdtAdHolder = new AdHolder();
            }
            mGdtAdHolder.mGdtContainer.setVisibility(View.VISIBLE);
            mAdImageHolder.adImageContainer.setVisibility(View.GONE);
            mGdtAdHolder.divider.setVisibility(View.VISIBLE);
            mGdtAdHolder.ad_logo.setVisibility(View.GONE);
            mGdtAdHolder.ads_group.setVisibility(View.VISIBLE);
            mGdtAdHolder.mGdtIcon.setVisibility(View.GONE);

            //get inmobi ad view
            View view = inobiNative.getPrimaryViewOfWidth(mGdtAdHolder.ads_group, mGdtAdHolder.mGdtContainer, Utils.dip2px(getActivity(), 108));
            mGdtAdHolder.ads_group.addView(view);

            if (!TextUtils.isEmpty(inobiNative.getAdDescription())) {
                mGdtAdHolder.mGdtName.setText(inobiNative.getAdDescription());
            } else {
                mGdtAdHolder.mGdtName.setText(inobiNative.getAdTitle());
            }

            mGdtAdHolder.mGdtContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inobiNative.reportAdClickAndOpenLandingPage();
                }
            });

        }
    }

    /**
     * Creates the native ad loader once with this activity as listener, then asks for up to 10
     * ads, opened in the in-app browser; the results arrive in onADLoaded.
     */
    public void loadGDTAD() {
        if (mNativeAD == null) {
            mNativeAD = new NativeAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_PLACEMENT_ID", this);
        }
        mNativeAD.setBrowserType(BrowserType.Inner);
        mNativeAD.loadAD(10);
    }


    /**
     * Needs an ad with an image URL; it binds the icon, text and click handler, reports the
     * exposure to the SDK and to analytics, and hides the image ad slot.
     */
    public void showGDTAD() {
        if (mNAdItem != null && !TextUtils.isEmpty(mNAdItem.getImgUrl())) {
            if (mGdtAdHolder == null) {
                mGdtAdHolder = new AdHolder();
            }
            mGdtAdHolder.mGdtContainer.setVisibility(View.VISIBLE);
            mAdImageHolder.adImageContainer.setVisibility(View.GONE);
            mGdtAdHolder.divider.setVisibility(View.VISIBLE);
            Glide.with(this).load(mNAdItem.getImgUrl()).placeholder(R.drawable.default_image_168_126).into(mGdtAdHolder.mGdtIcon);
            if (!TextUtils.isEmpty(mNAdItem.getDesc())) {
                mGdtAdHolder.mGdtName.setText(mNAdItem.getDesc());
            } else {
                mGdtAdHolder.mGdtName.setText(mNAdItem.getTitle());
            }
            mNAdItem.onExposured(mGdtAdHolder.mGdtContainer);
            mGdtAdHolder.mGdtContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNAdItem.onClicked(mGdtAdHolder.mGdtContainer);
                    HashMap<String, String> aparameters = new HashMap<String, String>();
                    aparameters.put("pageid", "newsDetail");
                    aparameters.put("adSource", "tencent");
                    ORAnalyticUtil.SubmitEvent("adClick", aparameters);
                }
            });
            HashMap<String, String> aparameters = new HashMap<String, String>();
            aparameters.put("pageid", "newsDetail");
            aparameters.put("adSource", "tencent");
            ORAnalyticUtil.SubmitEvent("adExposure", aparameters);

        }
    }

    /**
     * Prefers the first app ad in the list, otherwise the first ad, and shows it; an empty list
     * only logs, and any exception while handling the list is caught and printed.
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        try {
            if (adList.size() > 0) {
                boolean isAppAD = false;
                for (NativeADDataRef ad : adList) {
                    if (ad.isAPP()) {
                        isAppAD = true;
                        mNAdItem = ad;
                        break;
                    }
                }
                if (!isAppAD) {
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

    @Override
    public void onNoAD(int arg0) {
    }

    @Override
    public void onADStatusChanged(NativeADDataRef arg0) {

    }

    @Override
    public void onADError(NativeADDataRef arg0, int arg1) {
    }

    /**
     * Hides the player, clears playingVid so the same card can be played again, and stops
     * playback.
     */
    private void exitPlayer() {
        mPlayerLayout.clearAnimation();
        mPlayerLayout.setVisibility(View.GONE);
        TranslateAnimation slideInAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        slideInAnim.setDuration(500);
        mPlayerLayout.startAnimation(slideInAnim);
        playingVid = "";
        mPlayerViewController.stop();
    }

    /**
     * Retry from the disconnected view: the page is hidden behind the progress dialog again and
     * the detail is fetched anew.
     */
    @Override
    public void tryRefresh() {
        super.tryRefresh();
        showProgressDialog();
        rootLayout.setVisibility(View.INVISIBLE);
        loadData();
    }



    /**
     * Views of the native ad slot, looked up in the activity layout when the holder is created.
     */
    private class AdHolder {
        RelativeLayout mGdtContainer = (RelativeLayout) findViewById(R.id.ad_gdt_place_layout);
        View divider = findViewById(R.id.ad_gdt_divider);
        ImageView mGdtIcon = (ImageView) findViewById(R.id.ad_gdt_iv_logo);
        TextView mGdtName = (TextView) findViewById(R.id.ad_gdt_tv_name);
        View ad_logo = findViewById(R.id.ad_logo);
        ViewGroup ads_group = (ViewGroup) findViewById(R.id.ads_group);
    }

    /**
     * Views of the image ad slot used for non-default partners.
     */
    private class AdImageHolder {
        LinearLayout adImageContainer = (LinearLayout) findViewById(R.id.ad_image_container);
        View divider = findViewById(R.id.ad_le_divider);
        SimpleDraweeView adImage = (SimpleDraweeView) findViewById(R.id.ad_le_image_place);
    }


    /**
     * Drops focus from body paragraphs that have focus and a valid selection, so a selection does
     * not stay active while scrolling or leaving; errors while reading a view are caught and
     * logged.
     */
    private void clearTextViewFocus() {
        if (layout_richtext != null) {
            for (int i=0;i<layout_richtext.getChildCount();i++) {
                View v = layout_richtext.getChildAt(i);
                if (v != null) {
                    try {
                        if ((v instanceof TextView) && v.hasFocus()) {
                            int selectionStart = ((TextView) v).getSelectionStart();
                            int selectionEnd = ((TextView) v).getSelectionEnd();
                            LogUtil.i("bobge", "selectionStart=" + selectionStart + "selectionEnd=" + selectionEnd);
                            // getSelectionStart returns -1 when there is no selection, so only
                            // real selections or cursors lead to clearing focus.
                            if (selectionStart >= 0 && selectionEnd >= selectionStart) {
                                ((TextView) v).clearFocus();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
