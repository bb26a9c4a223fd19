/*
 * Decides what the app shows at launch before handing over to MainActivity. On first run, while
 * the flag in the private preferences file is unset, it shows a three-page swipe gallery with a
 * dot indicator and a button on the last page. Otherwise it tries ad sources in turn: the letv ad
 * SDK, then a server request for launch activities, then an InMobi native ad, each falling through
 * to the next when nothing usable comes back. A 3.5 s handler timeout, launchTime and
 * LAUNCH_MIN_TIME decide when gotoActivity moves on, and cancelGotoMain stops a pending Timer from
 * starting MainActivity.
 */
package com.ralreren.glivesports.launcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;
import com.ralreren.component.analytics.AnalyticsAgent;
import com.ralreren.component.analytics.measure.UserAccount;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.base.utils.ChannelUtil;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.entity.ActivitiesSummary;
import com.ralreren.glivesports.discover.entity.ActivityItem;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.InMobiUtils;
import com.ralreren.glivesports.utils.ToastUtil;
import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LauncherActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code given to the task builder in loadData and matched in success and mistake.
     */
    private final static int REQUEST_GET_ACTIVITIES = 3;
    /**
     * Minimum time, counted from launchTime, before gotoActivity starts the next screen; success
     * rewrites it from the server's display time.
     */
    private static long LAUNCH_MIN_TIME = 3 * 1000;
    /**
     * What of the timeout message; handleMessage goes to MainActivity for any message regardless
     * of what.
     */
    private static final int TIME_OUT = 1;
    /**
     * True once the server's startup image is shown; clicks and the skip event only use mExtension
     * while it is set.
     */
    private boolean isVisibleExtension = false;

    private SimpleDraweeView mImgExtension;
    private TextView mImgSkip;
    /**
     * Elapsed-realtime base for the delay in gotoActivity; set in onCreate and moved back in the
     * InMobi success path.
     */
    private long launchTime;
    private ViewGroup ads_group;
    private InMobiNative mInMobiNative = null;
    private View launcher_content;
    private ViewGroup launcher_ad_content;

    private final static String FILE_LAUCHER_FOR_GALLERY = "file_launcher_for_gallery";
    private final static String LAUNCHER_GALLERY_KEY = "launcher_gallery_key";
    /**
     * Number of gallery pages, set in initLauncherView and used as the indicator item count and to
     * find the last page.
     */
    private static int LAUNCHER_COUNT = 0;
    private SharedPreferences mSharePre;
    private ViewPager launcher_viewpager;
    /**
     * Currently selected gallery page, read by the indicator adapter when binding.
     */
    private int selected;
    private RecyclerView launcher_recyclerview;
    private ImageView launcher_btn;
    /**
     * Set by pause, stop, back, clicks and gotoMainActivity; the Timer task in gotoActivity starts
     * its intent only while this is false.
     */
    private boolean cancelGotoMain;
    /**
     * First activity from the server response, kept for click routing and analytics.
     */
    private ActivityItem mExtension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // The InMobi SDK is initialised here, before getInmobiAd can request a native ad.
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");

        mSharePre = getSharedPreferences(FILE_LAUCHER_FOR_GALLERY, MODE_PRIVATE);
        launcher_content = findViewById(R.id.launcher_content);
        launcher_ad_content = (ViewGroup) findViewById(R.id.launcher_ad_content);
        // getBoolean defaults to false, so the gallery appears until initLauncherView stores true;
        // every later launch takes the ad branch.
        if (mSharePre != null && !mSharePre.getBoolean(LAUNCHER_GALLERY_KEY, false)) {
            launcher_content.setVisibility(View.VISIBLE);
            launcher_ad_content.setVisibility(View.GONE);
            initLauncherView();
        } else {
            launcher_content.setVisibility(View.GONE);
            launcher_ad_content.setVisibility(View.VISIBLE);
            initView();
            loadBanner();
            // launchTime is taken after loadBanner; when the SDK ad is found, loadBanner has
            // already finished the activity.
            launchTime = SystemClock.elapsedRealtime();
            // Analytics receives a user account only when UserCenter has a non-empty id.
            if (!TextUtils.isEmpty((new UserCenter(this).getId()))) {
                UserAccount userAccount = new UserAccount();
                userAccount.setUserID(new UserCenter(this).getId());
                AnalyticsAgent.setUserAccount(this, userAccount);
            }
            // Safety timeout: unless an ad path cancels it within 3.5 s, the handler sends the
            // user to MainActivity.
            sendTimeOutTick();
        }
    }

    private void initView() {
        mImgExtension = (SimpleDraweeView) findViewById(R.id.img_extension);
        ads_group = (ViewGroup) findViewById(R.id.ads_group);
        mImgSkip = (TextView) findViewById(R.id.img_skip);
        // The skip button stays hidden until an ad is actually displayed.
        mImgSkip.setVisibility(View.GONE);
        mImgSkip.setOnClickListener(this);
        mImgExtension.setOnClickListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        // Alpha 128 on the 0 to 255 scale leaves the skip background about half transparent.
        mImgSkip.getBackground().setAlpha(128);
    }

    private void setImgExtensionUri() {
        //synch with channel
        Uri uri = null;
        String channelId = ChannelUtil.getChannel(getApplicationContext());
        if ("qh360".equals(channelId)) {
            uri = Uri.parse("res://" + getPackageName() + "/" + R.drawable.default_picture_360);
        } else {
            uri = Uri.parse("res://" + getPackageName() + "/" + R.drawable.default_picture);
        }
        if (uri != null) {
            mImgExtension.setImageURI(uri);
        }
        mImgExtension.setVisibility(View.VISIBLE);
    }

    //请求广告位活动的接口
    private void loadData() {
        Log.e("leAds", "===load native ads ===");
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("track", "REQUEST_GET_ACTIVITIES");
        LogUtil.i("bobge", "运营位：" + String.format(Constants.LeUrls.URL_GET_ACTIVITIES, "2", "0,1,2"));
        // The response comes back to success or mistake with REQUEST_GET_ACTIVITIES; the params
        // map carries only a tracking label.
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_ACTIVITIES, "2", "0,1,2")).setRequestCode(REQUEST_GET_ACTIVITIES)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(params).build().execute();
    }

    /**
     * First ad source: asks the letv SDK synchronously for a launch ad. Only a non-null first
     * element of adLists is used; anything else falls back to loadData.
     */
    private void loadBanner() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adZoneType", "0");
        params.put("adInfoType", String.valueOf(15));
        params.put("p", "2");
        AdInfo adInfo = AdSDKManagerProxy.getInstance().getAD(this, params);
        Log.e("leAds", "===load ark ads in LaucherActivity===");
        ArrayList<AdElementMime> adLists = null;
        if (adInfo != null) {
            adLists = adInfo.adLists;
            if (adLists != null && adLists.size() > 0) {
                AdElementMime adMime = adLists.get(0);
                if (adMime != null) {
                    Log.e("leAds", "===show ark ads  in LaucherActivity===");
                    //remove start view timeout
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    // The ad element goes to MainActivity under AdActivity.AD_INFO with from/to
                    // markers, and this activity finishes without waiting for LAUNCH_MIN_TIME.
                    Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                    intent.putExtra(AdActivity.AD_INFO, (Parcelable) adMime);
                    intent.putExtra("from", "launcher");
                    intent.putExtra("to", "ad");
                    startActivity(intent);
                    finish();
                    mImgExtension.setVisibility(View.GONE);
                    return;
                }
            }
        }
        loadData();
    }

    @Override
    public void success(int requestCode, String responseBody) {
        super.success(requestCode, responseBody);
        switch (requestCode) {
            case REQUEST_GET_ACTIVITIES:
                // Responses that arrive after the activity has already moved on, for example
                // through the timeout, are dropped here.
                if (!isFinishing()) {
                    ActivitiesSummary activitiesSummary = Dao.getActivitiesSummary(responseBody);
                    long timeSpend = SystemClock.elapsedRealtime() - launchTime;
                    if (activitiesSummary != null && activitiesSummary.activities != null && activitiesSummary.activities.size() > 0) {
                        mExtension = activitiesSummary.activities.get(0);
                        //1:online
                        if (mExtension.status == 1) {
                            mImgSkip.setVisibility(View.VISIBLE);
                            // showSeconds is turned into ms; the branches below set
                            // LAUNCH_MIN_TIME so that gotoActivity waits until that much time has
                            // passed since launchTime.
                            long showTime = mExtension.showSeconds * 1000;
                            // With no server time and 1200 ms spent, LAUNCH_MIN_TIME becomes 3000
                            // - 1200 = 1800; when the time spent is between 2000 and 3000 ms a
                            // second is added, so 2500 ms spent gives 1500.
                            if (showTime == 0 && timeSpend < LAUNCH_MIN_TIME) {
                                if (timeSpend > LAUNCH_MIN_TIME - 1000 && timeSpend < LAUNCH_MIN_TIME) {
                                    LAUNCH_MIN_TIME = 3 * 1000 - timeSpend + 1000;
                                } else {
                                    LAUNCH_MIN_TIME = 3 * 1000 - timeSpend;
                                }
                            } else {
                                // With showSeconds 5 and 1200 ms spent, LAUNCH_MIN_TIME becomes
                                // 3800; within the last second a second is added, so 4500 ms gives
                                // 1500. Once the time has already passed, including a zero server
                                // time after 3000 ms, InMobi is tried and the break skips the
                                // image.
                                if (timeSpend < showTime) {
                                    if (timeSpend > showTime - 1000 && timeSpend < showTime) {
                                        LAUNCH_MIN_TIME = showTime - timeSpend + 1000;
                                    } else {
                                        LAUNCH_MIN_TIME = showTime - timeSpend;
                                    }
                                } else {
                                    getInmobiAd();
                                    break;
                                }
                            }
                            int height = DeviceUtil.getHeight(this);
                            int width = DeviceUtil.getWidth(this);
                            // cap the requested image size at 720x1280
                            if (width > 720) {
                                width = 720;
                                height = 1280;
                            }
                            if (mExtension.startupImage != null) {
                                Log.e("leAds", "===show native ads  in LaucherActivity===");
                                //remove start view timeout
                                if (mHandler != null) {
                                    mHandler.removeCallbacksAndMessages(null);
                                }

                                // The image URL is built by ImageSpec from the startup image with
                                // the capped width and height.
                                Uri uri = Uri.parse(ImageSpec.crop(mExtension.startupImage).aspectRatio("916")
                                        .size(new ImageSpec.Size(width, height)).create().getImageUrl());
                                isVisibleExtension = true;
                                Log.e("leAds", "mImgExtension uri=" + uri.getPath());
                                mImgExtension.setImageURI(uri);
                                mImgExtension.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(this, MainActivity.class);
                                // gotoActivity waits out the rest of LAUNCH_MIN_TIME while the
                                // image shows, and the break skips the fallback block below.
                                gotoActivity(intent);
                                break;
                            }
                        }
                    }
                    {
                        // Reached when the list is empty, the first activity is not online, or it
                        // has no startup image: the skip button is hidden and InMobi is tried
                        // next.
                        mImgSkip.setVisibility(View.GONE);
                        getInmobiAd();
                    }
                }
                break;

        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorMsg) {
        super.mistake(requestCode, responseStatus, errorMsg);
        // Only a failed activities request falls through to InMobi; any other failing request goes
        // to MainActivity through the timed gotoActivity.
        if (requestCode == REQUEST_GET_ACTIVITIES) {
            getInmobiAd();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            gotoActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_extension:
                // A ready InMobi ad takes the click first; the server image is handled only when
                // no such ad is ready.
                if (mInMobiNative != null && mInMobiNative.isReady()) {
                    mInMobiNative.reportAdClickAndOpenLandingPage();
                } else if (isVisibleExtension && mExtension != null) {
                    // Setting the flag first stops a pending gotoActivity Timer from starting
                    // MainActivity while the click opens its own target.
                    cancelGotoMain = true;
                    // add SubmitEvent
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", mExtension.resourceSId + "");
                    map.put(Key.Url.name(), mExtension.resourceUrl);
                    ORAnalyticUtil.SubmitEvent("app.launcher_click", map);
                    // resourceType 0 opens MainActivity with an episode id, 1 a web page and 2 a
                    // feed. Any other value shows a toast and clears the flag again, so an already
                    // scheduled Timer can still go on to MainActivity.
                    switch (mExtension.resourceType) {
                        case 0:
                            Intent activityIntent = new Intent(this, MainActivity.class);
                            activityIntent.putExtra("key_EpisodeId", mExtension.resourceSId + "");
                            activityIntent.putExtra("from", "launcher");
                            activityIntent.putExtra("to", "rase");
                            startActivity(activityIntent);
                            finish();
                            break;
                        case 1:
                            String url = mExtension.resourceUrl;
                            // A "?" is added to a URL that has none before parsing, and a URL
                            // without a scheme gets http.
                            if (url != null && !url.contains("?")) {
                                url = url + "?";
                            }
                            Uri uri = Uri.parse(url);
                            Uri.Builder builder = Uri.parse(url).buildUpon();
                            if (uri.getScheme() == null) {
                                builder.scheme("http");
                            }
                            String token = new UserCenter(this).getSSO_TOKEN();
                            String udid = DeviceUtil.getAppUniqueToken(this);
                            // tm is seconds of elapsed realtime since boot; auth is the MD5 of
                            // udid, tm and a fixed key string, so the page receives every input
                            // except the key.
                            long currentTime = SystemClock.elapsedRealtime() / 1000;
                            String tempStr = udid + currentTime + "YOUR_URL_AUTH_KEY";
                            String authenStr = StringUtil.MD5(tempStr);
                            builder.appendQueryParameter("token", token).appendQueryParameter("udid", udid)
                                    .appendQueryParameter("tm", String.valueOf(currentTime)).appendQueryParameter("auth", authenStr).appendQueryParameter("versions", "androidBasic");

                            String targetUrl = builder.build().toString();
                            Intent topicIntent = new Intent(this, WebViewActivity.class);
                            topicIntent.putExtra("URL", targetUrl);
                            topicIntent.putExtra("from", "launcher");
                            topicIntent.putExtra("title", mExtension.name);
                            topicIntent.putExtra("extra_share_url", mExtension.resourceUrl);
                            topicIntent.putExtra("PRESSED_BACKICON_IMMEDIATE_BACK", true);
                            topicIntent.putExtra("right_share_btn_display", true);
                            startActivity(topicIntent);
                            finish();
                            break;
                        case 2:
                            Intent feedIntent = new Intent(this, MainActivity.class);
                            feedIntent.putExtra("feedId", mExtension.resourceSId);
                            feedIntent.putExtra("from", "launcher");
                            feedIntent.putExtra("to", "feed");
                            startActivity(feedIntent);
                            finish();
                            break;
                        default:
                            ToastUtil.shortShow(this, getString(R.string.ad_resourceType_notMatch));
                            cancelGotoMain = false;
                            break;
                    }
                }
                break;
            case R.id.img_skip:
                // Skip goes straight to MainActivity; the analytics event is sent afterwards and
                // any exception from it is only printed.
                gotoMainActivity();
                try {
                    HashMap<String, String> map = new HashMap<String, String>(2);
                    // id and url are empty strings unless the server image was shown; this event
                    // sends resourceId, while the click event sends resourceSId.
                    map.put("id", isVisibleExtension && mExtension != null ? mExtension.resourceId + "" : "");
                    map.put(Key.Url.name(), isVisibleExtension && mExtension != null ? mExtension.resourceUrl : "");
                    // add SubmitEvent
                    ORAnalyticUtil.SubmitEvent("app.launcher_skipclick", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last ad source: requests an InMobi native ad for the launcher placement. Every outcome ends
     * in gotoActivity, so MainActivity follows once LAUNCH_MIN_TIME has passed.
     */
    private void getInmobiAd() {
        Log.e("leAds", "===load inmobi ads start  in LaucherActivity===");
        mInMobiNative = InMobiUtils.createInmobiRequest(this, Constants.PLACEMENTID_LANCHER, new InMobiUtils.InMobiAdListener() {
            @Override
            public void onAdGetSuccess(InMobiNative inMobiNative) {
                // inMobiNative is successfully downloaded
                if (inMobiNative != null && inMobiNative.isReady()) {
                    Log.e("leAds", "===load inmobi ads success  in LaucherActivity ===");
                    mImgExtension.setVisibility(View.GONE);
                    // The ad view is created at the current width of ads_group and added to it,
                    // and the default image is hidden.
                    ads_group.addView(inMobiNative.getPrimaryViewOfWidth(ads_group, launcher_ad_content, ads_group.getWidth()));
                    mImgSkip.setVisibility(View.VISIBLE);
                    //remove start view timeout
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    // Moving launchTime 500 ms back makes gotoActivity count the ad as already
                    // shown for half a second; with LAUNCH_MIN_TIME 3000 the wait is 2500 ms.
                    launchTime = SystemClock.elapsedRealtime() - 500;
                    Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                    gotoActivity(intent);
                } else {
                    Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                    gotoActivity(intent);
                }
            }

            @Override
            public void onAdGetFail() {
                // inMobiNative  is failed to download
                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                gotoActivity(intent);
            }
        });
    }

    /**
     * Main-looper handler used only for the launch timeout; each ad path that commits to showing
     * something calls removeCallbacksAndMessages(null) to cancel it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            gotoMainActivity();
        }
    };

    private void sendTimeOutTick() {
        if (mHandler != null) {
            // Removing first keeps a single timeout pending if this is called again.
            mHandler.removeMessages(TIME_OUT);
            mHandler.sendEmptyMessageDelayed(TIME_OUT, 3500);
        }
    }

    /**
     * Immediate route to MainActivity; setting cancelGotoMain also stops a pending Timer from
     * starting a second MainActivity.
     */
    private void gotoMainActivity() {
        cancelGotoMain = true;
        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * take up the time of the startup image
     */
    private void gotoActivity(final Intent intent) {
        // Example: with LAUNCH_MIN_TIME 3000 and 1200 ms since launchTime, a Timer fires after
        // 1800 ms; at 3000 ms or later the intent starts at once.
        long timeSpend = SystemClock.elapsedRealtime() - launchTime;
        if (timeSpend >= LAUNCH_MIN_TIME) {
            startActivity(intent);
            finish();
        } else {
            // java.util.Timer runs the task on its own background thread, and the flag is checked
            // only when it fires, so a pause, stop, back press or click in between cancels the
            // start.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!cancelGotoMain) {
                        startActivity(intent);
                        finish();
                    }
                }
            }, LAUNCH_MIN_TIME - timeSpend);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the Timer task does not start MainActivity once the user has backed
        // out.
        cancelGotoMain = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a pause or stop interrupted the launch and the gallery is not in use, the flag is
        // cleared and gotoActivity schedules MainActivity again, still measured from the old
        // launchTime.
        if (cancelGotoMain && launcher_viewpager == null) {
            cancelGotoMain = false;
            gotoActivity(new Intent(this, MainActivity.class));
        }
        if (mInMobiNative != null) {
            mInMobiNative.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels pending timed starts; onResume schedules them again.
        cancelGotoMain = true;
        if (mInMobiNative != null) {
            mInMobiNative.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelGotoMain = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout so it cannot start MainActivity after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mInMobiNative != null) {
            mInMobiNative.resume();
        }
    }

    private void initLauncherView() {
        // The flag is stored with commit before the gallery is built, so the gallery appears only
        // on this first launch.
        mSharePre.edit().putBoolean(LAUNCHER_GALLERY_KEY, true).commit();
        launcher_btn = (ImageView) findViewById(R.id.launcher_btn);
        launcher_recyclerview = (RecyclerView) findViewById(R.id.launcher_recyclerview);
        launcher_viewpager = (ViewPager) findViewById(R.id.launcher_viewpager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        launcher_recyclerview.setLayoutManager(layoutManager);
        launcher_recyclerview.setAdapter(new RecyclerviewAdapter());

        LayoutInflater inflater = LayoutInflater.from(this);
        ImageView view1 = (ImageView) inflater.inflate(R.layout.launcher_viewpager, null);
        ImageView view2 = (ImageView) inflater.inflate(R.layout.launcher_viewpager, null);
        ImageView view3 = (ImageView) inflater.inflate(R.layout.launcher_viewpager, null);

        view1.setImageResource(R.drawable.launcher_view1);
        view2.setImageResource(R.drawable.launcher_view2);
        view3.setImageResource(R.drawable.launcher_view4);
        ArrayList<ImageView> viewList = new ArrayList<ImageView>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        // The page count is published for the indicator's item count and the last-page check in
        // gotoChannel.
        LAUNCHER_COUNT = viewList.size();
        launcher_viewpager.setAdapter(new ViewPagerAdapter(viewList));
        launcher_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                gotoChannel(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Keeps the indicator and button in step with the page: selected drives the indicator binding,
     * and only the last page shows the button that opens MainActivity with the focus guide target.
     */
    private void gotoChannel(int i) {
        selected = i;
        launcher_viewpager.setCurrentItem(i);
        ((RecyclerviewAdapter) launcher_recyclerview.getAdapter()).highLight();
        if (selected == LAUNCHER_COUNT - 1) {
            launcher_btn.setVisibility(View.VISIBLE);
            launcher_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                    intent.putExtra("from", "launcher");
                    intent.putExtra("to", "focusGuide");
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            launcher_btn.setVisibility(View.GONE);
        }
    }

    /**
     * The pages are the three prebuilt ImageViews, which the adapter reuses instead of creating
     * views.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        ArrayList<ImageView> viewlist;

        public ViewPagerAdapter(ArrayList<ImageView> viewList) {
            this.viewlist = viewList;
        }

        @Override
        public int getCount() {
            return viewlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is enough to match them.
            return view == o;
        }

        /**
         * Left empty, so pages stay attached; instantiateItem copes by detaching a view from its
         * current parent before adding it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A negative position is wrapped by the list size, so -1 with three views gives 2.
            int possition = position < 0 ? position + viewlist.size() : position;
            ImageView mView = viewlist.get(possition);
            ViewParent vp = mView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(mView);
            }
            container.addView(mView);
            return mView;
        }
    }

    /**
     * Indicator strip with one dot per gallery page.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.launcher_indicator, parent, false);
            RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
            recyclerViewHolder.mView = view.findViewById(R.id.indicator);
            return recyclerViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Only the item equal to selected gets the pressed background; every other item gets
            // the normal one.
            if (selected == position) {
                holder.mView.setBackgroundResource(R.drawable.launcher_indicator_press);
            } else {
                holder.mView.setBackgroundResource(R.drawable.launcher_indicator_normal);
            }
        }

        @Override
        public int getItemCount() {
            return LAUNCHER_COUNT;
        }

        /**
         * Rebinds every dot after the selected page changes.
         */
        public void highLight() {
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the indicator view found in onCreateViewHolder.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
