/*
 * Overlay drawn over the player that asks the user to log in, become a member, use a voucher, buy
 * a single match or renew, and passes those clicks to a
 * PlayerViewController.PlayerButtonClickListener. The host sets the listeners and the context
 * fields (vid, video type, payment source, product ids, preview length, race tips), calls init()
 * to inflate the layout, then calls one of the show methods; dismiss() hides everything. The timed
 * bottom preview prompt and the center paywall exclude each other, and mIsMemberTipInCenter
 * records which is up. One Handler runs the auto-hide timers for both the bottom prompt and the
 * VIP tip, so cancelling it stops both.
 */
package com.ralreren.airjordanplayer.ui.member;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.airjordanplayer.ui.data.IsUseVouchers;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;

import java.util.List;

/**
 * Acts as the click listener for its own buttons; setOnClickListener() wires nine button ids to
 * onClick.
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
    /**
     * When true, the message and the coupon and single-purchase flags of raceTipsEntity drive the
     * center paywall; setIsShowRaceEndTips sets both fields together.
     */
    private boolean isShowRaceEndTips;

    private RaceTipsEntity raceTipsEntity;
    /**
     * Voucher state from the last show call; onClick uses it to choose between using an owned
     * voucher and getting one.
     */
    private IsUseVouchers mCurrentUseVouchers;

    private OnSingleClickListener onSingleClickListener;
    private boolean mIsBootomContainerVisible = false;
    private boolean mIsShowVIPStreamTips = false;
    /**
     * Sent with the become-member and single-buy clicks; SOURCE_PREVIEW_END also makes
     * showCenterMemberTip treat the preview as finished.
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

    private int mPrevewTispShowSec = 0;
    private int mVipTispShowSec = 0;
    private int mPreviewTime = 0;
    /**
     * Shared by the bottom-prompt timer and the VIP-tip timer; removeCallbacksAndMessages(null) in
     * dismiss() and showBottomMemberTip cancels both.
     */
    private Handler mHandlerPreview = new Handler();
    private String mStreamName;
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    PlayerViewController.PlayerButtonClickListener mPlayerButtonClickListener;
    /**
     * True while the center paywall is shown, and showLoginOrVip does nothing then;
     * hideCenterMemberTip clears it.
     */
    boolean mIsMemberTipInCenter = false;
    boolean mIsUserLogin = false;
    boolean mIsPreviewFinished = false;
    boolean mIsCanPreview = false;
    /**
     * Set when the user closes the renew banner; after that, showRenewalsView returns at once for
     * the life of this view.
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

    /**
     * The products (package ids) that unlock the stream, as "id1,id2".
     */
    public void setProductIds(List<Integer> productIds) {
        // Joins the ids with commas: [3, 7] gives "3,7". A null or empty list gives an empty
        // string, and a null element is written as "null".
        StringBuilder sb = new StringBuilder();
        if (productIds != null) {
            for (Integer id : productIds) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(id);
            }
        }
        this.productIds = sb.toString();
    }

    /**
     * The length of the preview in seconds.
     */
    public void setPreviewTime(int previewTime) {
        mPreviewTime = previewTime;
    }

    public void setPlayerButtonClickListener(PlayerViewController.PlayerButtonClickListener listener) {
        mPlayerButtonClickListener = listener;
    }

    public void setSingleVideoBuyListener(PlayerViewController.OnSingleBuyListener listener) {
        singleBuyListener = listener;
    }

    public void setUseVoucherListener(PlayerViewController.OnUseVoucherListener listener) {
        useVoucherListener = listener;
    }

    /**
     * Builds the overlay's views; it starts hidden.
     */
    public void init() {
        // Attaches the inflated layout to this view, so findViewById here and in later methods
        // finds its children; every show method needs init() to have run first.
        LayoutInflater.from(getContext()).inflate(R.layout.member_authen_view_player, this, true);
        mRootViewPortrait = (RelativeLayout) findViewById(R.id.member_auth_root_portrait);
        mPreviewTipTextViewP = (TextView) findViewById(R.id.member_auth_preview_tips);
        mBottomLoginPortrait = (TextView) findViewById(R.id.member_auth_bottom_login);
        mBottomOpenMemberPortrait = (TextView) findViewById(R.id.member_auth_bottom_open_member);
        mBottomContainerPortrait = (LinearLayout) findViewById(R.id.member_auth_bottom_container);
        mCenterContainerPortrait = (RelativeLayout) findViewById(R.id.member_auth_center_container);
        mCenterTipsPortrait = (TextView) findViewById(R.id.member_auth_center_tips);
        mCenterMakeVouchers = (TextView) findViewById(R.id.member_auth_make_vouchers);
        mOrP = (TextView) findViewById(R.id.member_auth_or);
        vip_rass_tips = (TextView) findViewById(R.id.member_auth_vip_tips);
        memberRenewView = findViewById(R.id.member_auth_renew_container);
        memberRenewText = (TextView) findViewById(R.id.member_auth_renew_text);
        memberRenewBtn = findViewById(R.id.member_auth_renew_btn);
        memberRenewClose = findViewById(R.id.member_auth_renew_close);
        // Wiring has to follow inflation, because it looks up the buttons by id.
        setOnClickListener();
        // Starts hidden, with the flags cleared and no timer pending.
        dismiss();
    }


    public void switchOrientation(int orientation) {
        screenOrientation = orientation;
    }

    public void hideCenterMemberTip() {
        mIsMemberTipInCenter = false;
        if (mCenterContainerPortrait != null) {
            mCenterContainerPortrait.setVisibility(GONE);
        }
    }

    public void hideBottomMemberTip() {
        mIsBootomContainerVisible = false;
        if (mBottomContainerPortrait != null) {
            mBottomContainerPortrait.setVisibility(GONE);
        }
    }

    /**
     * 显示底部登录布局
     */
    private void showBottomLoginLayout(boolean isNotLogin) {
        // Only logged-out users get the login button; the open-member button is always offered.
        mBottomLoginPortrait.setVisibility(isNotLogin ? VISIBLE : GONE);
        mBottomOpenMemberPortrait.setVisibility(VISIBLE);
        mBottomContainerPortrait.setVisibility(VISIBLE);
        mIsBootomContainerVisible = true;
    }

    /**
     * During a preview, brings back the bottom prompt to log in or become a member.
     */
    public void showLoginOrVip() {
        // Skipped while the center paywall is up, or before init(). Unlike showBottomMemberTip,
        // this starts no hide timer, so the prompt stays until something hides it.
        if (mIsMemberTipInCenter || mBottomContainerPortrait == null) {
            return;
        }
        show();
        mPreviewTipTextViewP.setText(previewText());
        showBottomLoginLayout(!isUserLogin());
    }

    /**
     * The preview prompt at the bottom: how long the preview lasts, and the ways to the full
     * stream. It hides itself after PREVIEW_TIPS_SHOW_SEC seconds.
     */
    public void showBottomMemberTip(IsUseVouchers vouchers) {
        mCurrentUseVouchers = vouchers;
        mIsPreviewFinished = false;
        mIsCanPreview = true;
        hideCenterMemberTip();
        show();
        mPreviewTipTextViewP.setText(previewText());
        showBottomLoginLayout(!isUserLogin());
        // Clears every pending callback on the shared handler. This restarts the 4 s timer (4 *
        // 1000 = 4000 ms) and also drops any pending VIP-tip hide.
        mHandlerPreview.removeCallbacksAndMessages(null);
        mHandlerPreview.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideBottomMemberTip();
            }
        }, PREVIEW_TIPS_SHOW_SEC * 1000L);
    }

    public void dismiss() {
        // Cancels both pending hide timers so neither fires after the view is gone. The renew
        // banner keeps its own visibility and comes back with the next show().
        mHandlerPreview.removeCallbacksAndMessages(null);
        hideCenterMemberTip();
        hideBottomMemberTip();
        if (vip_rass_tips != null) {
            vip_rass_tips.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    /**
     * 显示试看提示
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * The paywall over the player: log in, become a member, and where the user has a voucher (or
     * the match's tips offer one), use it. With closeable, it can be closed.
     */
    public void showCenterMemberTip(IsUseVouchers vouchers, boolean showVoucher) {
        mCurrentUseVouchers = vouchers;
        mIsMemberTipInCenter = true;
        // The preview counts as finished only when paymentSource is SOURCE_PREVIEW_END.
        mIsPreviewFinished = SOURCE_PREVIEW_END.equals(paymentSource);
        currentPreviewEnd = mIsPreviewFinished;
        hideBottomMemberTip();
        show();
        boolean isLogin = isUserLogin();
        String tips;
        // Message priority: a non-empty race-end message, then an unused voucher, then preview
        // ended, then logged out, else the membership-needed text. For example, a logged-out user
        // with an unused voucher sees the voucher text.
        if (isShowRaceEndTips && raceTipsEntity != null && raceTipsEntity.getMessage() != null
                && raceTipsEntity.getMessage().length() > 0) {
            tips = raceTipsEntity.getMessage();
        } else if (vouchers != null && vouchers.isIsHave() && !vouchers.isIsUsed()) {
            tips = getContext().getString(R.string.member_auth_vouchers_tips);
        } else if (mIsPreviewFinished) {
            tips = getContext().getString(R.string.member_auth_preview_end);
        } else if (!isLogin) {
            tips = getContext().getString(R.string.member_auth_login_tips);
        } else {
            tips = getContext().getString(R.string.member_auth_need_vip);
        }
        mCenterTipsPortrait.setText(tips);
        // Logged-in users see neither the login button nor mOrP.
        findViewById(R.id.member_auth_login).setVisibility(isLogin ? GONE : VISIBLE);
        mOrP.setVisibility(isLogin ? GONE : VISIBLE);
        // The voucher button appears for an owned, unused voucher, or when the race tips set
        // isdisplayCoupon to the string "true".
        boolean canUseVouchers = (vouchers != null && vouchers.isIsHave() && !vouchers.isIsUsed())
                || (isShowRaceEndTips && raceTipsEntity != null && "true".equals(raceTipsEntity.getIsdisplayCoupon()));
        mCenterMakeVouchers.setVisibility(canUseVouchers ? VISIBLE : GONE);
        // Single purchase needs a registered single-buy listener and race tips whose
        // isdisplaySinglePurchase is "true".
        boolean canBuySingle = singleBuyListener != null && isShowRaceEndTips && raceTipsEntity != null
                && "true".equals(raceTipsEntity.getIsdisplaySinglePurchase());
        findViewById(R.id.member_auth_single_buy).setVisibility(canBuySingle ? VISIBLE : GONE);
        // showVoucher controls only whether the close button is visible.
        findViewById(R.id.member_auth_center_close).setVisibility(showVoucher ? VISIBLE : GONE);
        mCenterContainerPortrait.setVisibility(VISIBLE);
    }

    /**
     * vip用户看比赛提示
     */
    public void showVipWatchRaceTips() {
        showVipTips(getContext().getString(R.string.member_auth_vip_race_tips));
    }


    public void showVipWatch1080PTips() {
        showVipTips(getContext().getString(R.string.member_auth_vip_1080p_tips, SOURCE_1080P));
    }

    private void showVipTips(String text) {
        mIsShowVIPStreamTips = true;
        show();
        vip_rass_tips.setText(text);
        vip_rass_tips.setVisibility(VISIBLE);
        // Runs on mHandlerPreview without clearing earlier posts, so two calls 1 s apart post two
        // hides, and the second text disappears after about 1 s. showBottomMemberTip cancels this
        // runnable, which leaves the tip and mIsShowVIPStreamTips set.
        mHandlerPreview.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsShowVIPStreamTips = false;
                vip_rass_tips.setVisibility(GONE);
            }
        }, VIP_TIPS_SHOW_SEC * 1000L);
    }

    /**
     * 展示未开始或未结束比赛单场售卖
     */
    public void showBuySingleVideo(boolean isComing, String vid) {
        this.vid = vid;
        // Reuses the last voucher state; the close button shows only when isComing is false.
        showCenterMemberTip(mCurrentUseVouchers, !isComing);
        // Makes single-buy visible after showCenterMemberTip, overriding its listener and race-tip
        // checks.
        findViewById(R.id.member_auth_single_buy).setVisibility(VISIBLE);
    }


    public void onClick(final View v) {
        int id = v.getId();
        // isLive is true only when videoType is exactly "LIVE", and each listener call receives
        // it.
        boolean isLive = "LIVE".equals(videoType);
        if (id == R.id.member_auth_login || id == R.id.member_auth_bottom_login) {
            if (mPlayerButtonClickListener != null) {
                mPlayerButtonClickListener.onUserLoginClick(isLive, vid, productIds);
            }
        } else if (id == R.id.member_auth_open_member || id == R.id.member_auth_bottom_open_member
                || id == R.id.member_auth_renew_btn) {
            // The renew button leads to the same become-member callback as the other member
            // buttons.
            if (mPlayerButtonClickListener != null) {
                mPlayerButtonClickListener.onBecomeVipUserClick(isLive, vid, vid, productIds, paymentSource);
            }
        } else if (id == R.id.member_auth_make_vouchers) {
            if (mPlayerButtonClickListener != null) {
                // Applies an owned, unused voucher; otherwise passes the race tips on so the host
                // can get one.
                if (mCurrentUseVouchers != null && mCurrentUseVouchers.isIsHave() && !mCurrentUseVouchers.isIsUsed()) {
                    mPlayerButtonClickListener.onUserVouchersClick(true);
                } else {
                    mPlayerButtonClickListener.onMakeVouchersClick(raceTipsEntity);
                }
            }
        } else if (id == R.id.member_auth_single_buy) {
            if (mPlayerButtonClickListener != null) {
                mPlayerButtonClickListener.onSingVideoBuyClick(vid, mStreamName, paymentSource);
            }
        } else if (id == R.id.member_auth_renew_close) {
            isClickCloseBtn = true;
            closeRenewalsView();
        } else if (id == R.id.member_auth_center_close) {
            // The host can take over closing; with no listener set, the overlay just dismisses.
            if (onSingleClickListener != null) {
                onSingleClickListener.onClick(v);
            } else {
                dismiss();
            }
        }
    }


    /**
     * 续费文案: the member's days left (textContent), with the renew button when showFunctionBtn.
     * Once the user has closed it, it is not shown again.
     */
    public void showRenewalsView(String textContent, boolean renewalsReport) {
        // Returns for good once the user has closed the banner, and also before init().
        if (isClickCloseBtn || memberRenewView == null) {
            return;
        }
        this.renewalsReport = renewalsReport;
        show();
        memberRenewText.setText(getContext().getString(R.string.member_auth_renew_tips, textContent));
        // renewalsReport, stored in the public field, decides whether the renew button shows;
        // textContent is inserted into member_auth_renew_tips.
        memberRenewBtn.setVisibility(renewalsReport ? VISIBLE : GONE);
        memberRenewView.setVisibility(VISIBLE);
    }

    /**
     * 关闭续费的布局
     */
    public void closeRenewalsView() {
        if (memberRenewView != null) {
            memberRenewView.setVisibility(GONE);
        }
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        this.onSingleClickListener = onSingleClickListener;
    }

    public void setOnClickListener() {
        // Each id here must exist in member_auth_view_player, or findViewById returns null and the
        // loop throws.
        int[] ids = {R.id.member_auth_login, R.id.member_auth_bottom_login, R.id.member_auth_open_member,
                R.id.member_auth_bottom_open_member, R.id.member_auth_make_vouchers, R.id.member_auth_single_buy,
                R.id.member_auth_renew_btn, R.id.member_auth_renew_close, R.id.member_auth_center_close};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setIsShowRaceEndTips(boolean showRaceEndTips, RaceTipsEntity raceTipsEntity) {
        this.isShowRaceEndTips = showRaceEndTips;
        this.raceTipsEntity = raceTipsEntity;
    }

    private boolean isUserLogin() {
        // Reads the app service on every call, so a login change shows up in the next prompt. With
        // no service set, the user counts as logged out.
        mIsUserLogin = AppInterfaceService.mAppServicesImpl != null && AppInterfaceService.mAppServicesImpl.isLogin();
        return mIsUserLogin;
    }

    private String previewText() {
        // Rounds seconds up to whole minutes: 90 s gives (90 + 59) / 60 = 2, 60 s gives 1, and 0
        // gives 0.
        int minutes = (mPreviewTime + 59) / 60;
        return getContext().getString(R.string.member_auth_preview_tips, minutes);
    }

    /**
     * Lets the host handle the center close button instead of the default dismiss().
     */
    public interface OnSingleClickListener {
        void onClick(View view);
    }
}
