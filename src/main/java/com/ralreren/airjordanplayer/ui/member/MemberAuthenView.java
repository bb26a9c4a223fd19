package com.ralreren.airjordanplayer.ui.member;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.data.IsUseVouchers;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;

import java.util.List;

/**
 * Player overlay for member prompts: portrait tip texts, bottom and center containers, voucher and
 * single-buy listeners, and a renewal banner with its own close button. It also handles clicks as
 * a View.OnClickListener.
 */
public class MemberAuthenView extends RelativeLayout implements View.OnClickListener{

    private RelativeLayout mRootViewPortrait;
    private TextView mPreviewTipTextViewP;
    private TextView mBottomLoginPortrait;
    private TextView mBottomOpenMemberPortrait;
    private TextView mCenterMakeVouchers;
    private TextView mCenterTipsPortrait;
    private TextView mOrP;
    private LinearLayout mBottomContainerPortrait;
    private RelativeLayout mCenterContainerPortrait;
    private PlayerViewController.OnUseVoucherListener useVoucherListener;
    private PlayerViewController.OnSingleBuyListener singleBuyListener;
    private TextView vip_rass_tips;
    private View memberRenewView;
    private TextView memberRenewText;
    private View memberRenewBtn;
    private View memberRenewClose;
    private boolean isShowRaceEndTips;

    private RaceTipsEntity raceTipsEntity;
    private IsUseVouchers mCurrentUseVouchers;

    private OnSingleClickListener onSingleClickListener;
    private boolean mIsBootomContainerVisible = false;
    private boolean mIsShowVIPStreamTips = false;
    /**
     * Starts as SOURCE_PREVIEW_START; setPaymentSource replaces it and takes any string, not only
     * the three constants below.
     */
    private String paymentSource = SOURCE_PREVIEW_START;
    public static final String SOURCE_PREVIEW_START = "preview";
    public static final String SOURCE_PREVIEW_END = "previewEnd";
    public static final String SOURCE_1080P = "1080P";
    /**
     * 试看提示显示时间
     */
    public static final int PREVIEW_TIPS_SHOW_SEC = 4;
    /**
     * vip提示显示时间
     */
    public static final int VIP_TIPS_SHOW_SEC = 2;

    /**
     * Both tip counters start at zero for every new view.
     */
    private int mPrevewTispShowSec = 0;
    private int mVipTispShowSec = 0;
    private int mPreviewTime = 0;
    /**
     * Built at construction, so it binds to the constructing thread's Looper. Create this view on
     * the main thread.
     */
    private Handler mHandlerPreview = new Handler();
    private String mStreamName;
    /**
     * Assumed portrait until an orientation is passed in.
     */
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    PlayerViewController.PlayerButtonClickListener mPlayerButtonClickListener;
    boolean mIsMemberTipInCenter = false;
    boolean mIsUserLogin = false;
    boolean mIsPreviewFinished = false;
    boolean mIsCanPreview = false;
    /**
     * Public mutable flags, read and written from outside this class.
     */
    public boolean isClickCloseBtn = false;
    public boolean renewalsReport = true;
    private String vid;
    private String videoType;
    /**
     * 场次对应的套餐id
     */
    public String productIds;
    private boolean currentPreviewEnd;

    /**
     * Only the Context constructor exists, so the view cannot be inflated from XML, which needs a
     * (Context, AttributeSet) constructor. Create it in code.
     */
    public MemberAuthenView(Context context) {
        super(context);
    }

    public void setPaymentSource(String source) {
        this.paymentSource = source;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setStreamName(String streamName) {
        this.mStreamName = streamName;
    }

    public void setProductIds(List<Integer> productIds) {

    }

    public void setPreviewTime(int previewTime) {

    }

    public void setPlayerButtonClickListener(PlayerViewController.PlayerButtonClickListener listener) {

    }

    public void setSingleVideoBuyListener(PlayerViewController.OnSingleBuyListener listener) {


    }

    public void setUseVoucherListener(PlayerViewController.OnUseVoucherListener listener) {


    }

    public void init() {


    }


    public void switchOrientation(int orientation) {


    }

    public void hideCenterMemberTip() {

    }

    public void hideBottomMemberTip() {

    }

    /**
     * 显示底部登录布局
     */
    private void showBottomLoginLayout(boolean isNotLogin) {

    }

    public void showLoginOrVip() {

    }

    public void showBottomMemberTip(IsUseVouchers vouchers) {

    }

    public void dismiss() {

    }

    /**
     * 显示试看提示
     */
    public void show() {

    }

    public void showCenterMemberTip(IsUseVouchers vouchers, boolean showVoucher) {

    }

    /**
     * vip用户看比赛提示
     */
    public void showVipWatchRaceTips() {


    }


    public void showVipWatch1080PTips() {

    }

    /**
     * 展示未开始或未结束比赛单场售卖
     */
    public void showBuySingleVideo(boolean isComing, String vid) {

    }


    public void onClick(final View v) {


    }


    /**
     * 续费文案
     */
    public void showRenewalsView(String textContent, boolean renewalsReport) {

    }

    /**
     * 关闭续费的布局
     */
    public void closeRenewalsView() {

    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {

    }

    public void setOnClickListener() {


    }

    public void setIsShowRaceEndTips(boolean showRaceEndTips, RaceTipsEntity raceTipsEntity) {
    }

    /**
     * Separate from View.OnClickListener, which this class already implements for its own
     * children.
     */
    public interface OnSingleClickListener {
        void onClick(View view);
    }
}
