/*
 * Shows a VIP member's invitation screen, where the member shares a red-pack link and sees how
 * many of its days have been received on a seek bar with a floating label. For a logged-in VIP,
 * loadData sends a key request first. Its response in success() stores redpackkey, uid and
 * nexttime, and only a non-empty key starts the second request, whose parsed VipShareEntity drives
 * refreshUI(). A logged-out or non-VIP user skips both requests and gets the "open membership"
 * layout, whose share button goes to the cashier. A failure in either request shows the retry view
 * and clears the stored key fields, and finish() asks MemberService to sync VIP info.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.member.MemberConstants;
import com.ralreren.glivesports.member.entity.VipShareEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.utils.TagJumpUtils;

import org.json.JSONObject;

public class VipInvitationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The day range shown at the two ends of the bar before any data arrives; DEFAULT_MAX_DAYS
     * also replaces a zero day count when the thumb label is placed.
     */
    public static final int DEFAULT_MIN_DAYS = 0;
    public static final int DEFAULT_MAX_DAYS = 30;
    /**
     * Intent extra key for the calling page; its value is only sent as the pageid of the exposure
     * analytics event.
     */
    public static final String FROM_PAGE = "from_page";

    /**
     * Request codes that success() uses to tell the invitation-data response from the key
     * response.
     */
    private static final int REQUEST_VIP_INVITATION_DATA = 1;
    private static final int REQUEST_VIP_GET_KEY = 2;

    /**
     * Prefix of the share link; onClick appends packetKey and uid query parameters to it.
     */
    private static final String baseShareUrl = "http://www.share-site.example/column/2017vip/vipshare/index.shtml?";

    private View v_status_bar;
    private ImageView mIvBack, mIvGif;
    private TextView mTvShare, mTvNext;
    private SeekBar mSeekBar;
    private RelativeLayout mLayoutShow;
    private TextView mTvMin, mTvMax, mTvNoReceive, mTvSbThumb;
    private View no_invitation, bottom_container, top_container;
    /**
     * Set from the key response and read by the share link and the "next time" text;
     * showErrorLayout resets all three to empty strings.
     */
    String redpackkey;
    String nexttime;
    String uid;
    private String from;

    private UserCenter userCenter;
    /**
     * Lets onResume skip its first call, because onCreate has already called loadData; each later
     * resume reloads.
     */
    private boolean isFristResume = true;

    private View network_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With translucent bars the content draws under the status bar, and the v_status_bar
        // spacer sized in initView fills that space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_vip_invitation);
        bottom_container = findViewById(R.id.bottom_container);
        top_container = findViewById(R.id.top_container);
        // 如果请求网络失败，直接隐藏底部
        bottom_container.setVisibility(View.INVISIBLE);
        top_container.setVisibility(View.INVISIBLE);
        userCenter = new UserCenter(this);
        // Views must be found before loadData runs, because for a non-VIP user loadData calls
        // refreshUI at once, and refreshUI touches these views.
        initView();
        bindListeners();
        loadData();
        Intent intent = getIntent();
        from = "";
        if (intent != null)
            from = intent.getStringExtra(FROM_PAGE);
        ORAnalyticUtil.SubmitEvent("memberShareExpose", "pageid", from);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFristResume) {
            loadData();
        }
        isFristResume = false;
    }

    private void initView() {
        v_status_bar = findViewById(R.id.v_status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvGif = (ImageView) findViewById(R.id.iv_gif);
        mTvShare = (TextView) findViewById(R.id.tv_btn_share);
        mTvShare.setOnClickListener(this);
        mLayoutShow = (RelativeLayout) findViewById(R.id.layout_show_progress);
        mTvNext = (TextView) findViewById(R.id.tv_next_time);
        mTvNoReceive = (TextView) findViewById(R.id.tv_no_one_receive);
        mSeekBar = (SeekBar) findViewById(R.id.sb_residue_days);
        mTvSbThumb = (TextView) findViewById(R.id.tv_sb_thumb);
        mTvMin = (TextView) findViewById(R.id.tv_min_progress);
        mTvMax = (TextView) findViewById(R.id.tv_max_progress);
        no_invitation = findViewById(R.id.no_invitation);
        network_view = findViewById(R.id.network_view);
        network_view.setOnClickListener(this);
        // refreshUI casts this animation-list drawable to AnimationDrawable and starts it.
        mIvGif.setImageResource(R.drawable.vip_invitation_anim_list);
        int height = getStatusBarHeight();
        v_status_bar.getLayoutParams().height = height;
        mSeekBar.setPadding(0, 0, 0, 0);
        // The bar only displays values; progress is set in code, never by touch.
        mSeekBar.setEnabled(false);
        setSeekBarDays(DEFAULT_MIN_DAYS, DEFAULT_MAX_DAYS);
    }

    /**
     * Fills the days string resource with each number, so the labels at the two ends of the bar
     * show the given range.
     */
    private void setSeekBarDays(int minDays, int maxDays) {
        mTvMin.setText(String.format(getResources().getString(R.string.days), "" + minDays));
        mTvMax.setText(String.format(getResources().getString(R.string.days), "" + maxDays));
    }

    /**
     * Starts the header animation if it is not running, hides the retry view and picks the layout
     * from login and VIP state. VIP content appears only once vipShareEntity has been loaded.
     */
    private void refreshUI() {
        final AnimationDrawable ad = (AnimationDrawable) mIvGif.getDrawable();
        if (!ad.isRunning()) {
            ad.start();
        }
        network_view.setVisibility(View.GONE);
        if (userCenter.isLogin() && userCenter.getIsVip() == 1) {
            no_invitation.setVisibility(View.GONE);
            mTvNext.setVisibility(View.GONE);
            mLayoutShow.setVisibility(View.VISIBLE);
            // vipShareEntity is set only by a successful data response, so until then both
            // containers keep the INVISIBLE state set in onCreate.
            if (vipShareEntity != null) {
                bottom_container.setVisibility(View.VISIBLE);
                top_container.setVisibility(View.VISIBLE);
                VipShareEntity.RedpackBean redpackBean = vipShareEntity.getRedpack();
                if (redpackBean != null) {
                    int days = redpackBean.getDays();
                    int userDays = redpackBean.getSurplusDays();
                    setSeekBarDays(0, days);
                    mTvShare.setEnabled(true);
                    mTvShare.setText(getString(R.string.vip_invitation_share));
                    mTvNext.setVisibility(View.GONE);
                    mTvSbThumb.setVisibility(View.VISIBLE);
                    // cp is the number of days already received. With days 30: surplus 30 gives 0,
                    // so "no one received" shows and the thumb label is hidden. Surplus 0 gives
                    // 30, so sharing is disabled and the next-time text shows. Surplus 12 gives a
                    // label of 18 and progress 18.
                    int cp = days - userDays;
                    if (days - userDays == 0) {
                        mTvNoReceive.setVisibility(View.VISIBLE);
                        mTvSbThumb.setVisibility(View.GONE);
                        mSeekBar.setSecondaryProgress(days);
                    } else if (days - userDays == days) {
                        mSeekBar.setSecondaryProgress(0);
                        mTvShare.setEnabled(false);
                        mTvShare.setText(getString(R.string.vip_invitation_share_finish1));
                        mTvNoReceive.setVisibility(View.GONE);
                        mTvSbThumb.setText(getString(R.string.vip_invitation_share_finish));
                        mTvNext.setVisibility(View.VISIBLE);
                        mTvNext.setText(String.format(getString(R.string.vip_invitation_next_time), nexttime));
                    } else {
                        mSeekBar.setSecondaryProgress(0);
                        mTvSbThumb.setText(String.format(getString(R.string.vip_invitation_days_receive), "" + (days - userDays)));
                        mTvNoReceive.setVisibility(View.GONE);
                    }
                    // A changed value fires onProgressChanged, which moves the thumb label to the
                    // new position.
                    mSeekBar.setProgress(cp);
                }
            }
        } else {
            bottom_container.setVisibility(View.VISIBLE);
            top_container.setVisibility(View.VISIBLE);
            no_invitation.setVisibility(View.VISIBLE);
            mTvShare.setEnabled(true);
            mTvNext.setVisibility(View.GONE);
            mLayoutShow.setVisibility(View.GONE);
            mTvShare.setText(getString(R.string.vip_invitation_share_open));
        }
    }

    private void bindListeners() {
        mIvBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (vipShareEntity.getRedpack() != null) {
                    int days = vipShareEntity.getRedpack().getDays();
                    // setRateTextViewPlace divides the bar width by this value with integer
                    // division, and a zero divisor would throw, so zero falls back to
                    // DEFAULT_MAX_DAYS.
                    if (days == 0)
                        days = DEFAULT_MAX_DAYS;
                    setRateTextViewPlace(seekBar, progress, days);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the
     * identifier is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Posts the work with a 10 ms delay so the label and bar have widths when it runs, then
     * centres the label over the progress point. Both divisions are integer divisions. Example: a
     * bar 310 px wide at x 20, 30 days, a 60 px label and progress 18 give oneItem 10 and x = 20 +
     * 180 - 30 = 170.
     */
    private void setRateTextViewPlace(final SeekBar seekBar, final int progress, final int maxDays) {
        mTvSbThumb.postDelayed(new Runnable() {
            @Override
            public void run() {
                float length = mTvSbThumb.getWidth() / 2;
                float oneItem = seekBar.getWidth() / maxDays;
                float start = seekBar.getX();
                float x = start + oneItem * progress - length;
                mTvSbThumb.setX(x);
                mTvSbThumb.invalidate();
            }
        }, 10);
    }

    /**
     * A VIP user starts the two-request chain, and the progress dialog is closed by the data
     * response or by showErrorLayout. Anyone else gets refreshUI directly, with no request.
     */
    private void loadData() {
        if (userCenter.isLogin() && userCenter.getIsVip() == 1) {
            showProgressDialog();
            network_view.setVisibility(View.GONE);
            // 请求key
            requestVipShareKey();
        } else {
            refreshUI();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_share:
                ORAnalyticUtil.SubmitEvent("memberShareLinkClick");
                if (userCenter.isLogin() && userCenter.getIsVip() == 1) {
                    ShareNetEntity shareEntity = new ShareNetEntity();
                    // The link carries the key and uid stored by the last key response.
                    shareEntity.url = baseShareUrl + "packetKey=" + redpackkey + "&uid=" + uid;
                    shareEntity.title = getString(R.string.vip_invitation_share_title);
                    shareEntity.shareType = "-1";
                    shareEntity.text = getString(R.string.vip_invitation_share_text);
                    ShareService.shareResource = "WebViewActivity";
                    ShareService.addShareLayout(this, shareEntity, 1);
                } else {
                    // A user who is not a VIP is sent to the cashier, with this class's simple
                    // name passed as the source.
                    TagJumpUtils.gotoCashierActivity(this, getClass().getSimpleName());
                }
                break;
            case R.id.network_view:
                loadData();
                break;

        }
    }

    private void requestVipShareKey() {
        // Both requests use DATA_FROM_NET_NO_CACHE, so every load reads fresh server data.
        getNewTaskBuilder().setPath(MemberConstants.getVipShareKeyUrl(userCenter.getSSO_TOKEN())).setRequestCode(REQUEST_VIP_GET_KEY).setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE).build().execute();
    }

    private void requestData(String redpackkey) {
        getNewTaskBuilder().setPath(MemberConstants.getVipInvitationUrl(redpackkey, userCenter.getId())).setRequestCode(REQUEST_VIP_INVITATION_DATA).setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE).build().execute();
    }

    VipShareEntity vipShareEntity;

    @Override
    public void success(int requestCode, String resultData) {
        super.success(requestCode, resultData);
        // Responses that arrive after isFinished() reports true are ignored, so no views are
        // touched.
        if (isFinished())
            return;
        switch (requestCode) {
            case REQUEST_VIP_INVITATION_DATA:
                closeProgressDialog();
                // When parsing gives null, the previous entity and UI stay as they were; the
                // dialog is already closed.
                vipShareEntity = Dao.getVipShareData(resultData);
                if (vipShareEntity != null)
                    refreshUI();
                break;
            case REQUEST_VIP_GET_KEY:
                if (!TextUtils.isEmpty(resultData)) {
                    try {
                        JSONObject objectData = new JSONObject(resultData);
                        // optJSONObject returns null for a missing object, so the next call
                        // throws; the catch then leaves the previous values in the fields.
                        JSONObject jData = objectData.optJSONObject("data");
                        JSONObject jSonAward = jData.optJSONObject("redpack");
                        redpackkey = jSonAward.optString("key");
                        uid = jSonAward.optString("uid");
                        nexttime = jData.optString("nexttime");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty key comes from an empty response, an empty "key" value, or a parse
                // failure with no earlier key, and it shows the retry view. Any other key starts
                // the data request.
                if (TextUtils.isEmpty(redpackkey)) {
                    showErrorLayout();
                } else {
                    requestData(redpackkey);
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMessage) {
        super.mistake(requestCode, status, errorMessage);
        if (isFinished())
            return;
        // Both request codes end here, so a failure in either step clears the key fields and
        // offers the retry view.
        showErrorLayout();
    }

    /**
     * Clearing the fields means a later share link or next-time text uses empty strings, not
     * values from an earlier load.
     */
    private void showErrorLayout() {
        closeProgressDialog();
        network_view.setVisibility(View.VISIBLE);
        uid = "";
        nexttime = "";
        redpackkey = "";
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() with the application context, so the VIP sync does not depend
        // on this activity.
        MemberService.syncVipInfo(ClientApplication.instance);
    }
}
