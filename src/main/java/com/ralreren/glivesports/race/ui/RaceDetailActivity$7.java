/*
 * Handles every button the player view can raise and routes each one to the race detail activity:
 * barrage input, login, membership purchase, single-game purchase, vouchers, share visibility and
 * sharing, and back. Most handlers read or write activity fields directly. Several also send a
 * report through MemberService or the data report utilities after acting.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnolio.utils.StringUtil;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.member.ui.CashierActivity;
import com.ralreren.glivesports.race.datareport.RaceDetailActivityDataReportUtils;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.ToastUtil;

import java.io.Serializable;

class RaceDetailActivity$7 implements PlayerViewController.PlayerButtonClickListener {
    final RaceDetailActivity activity;

    RaceDetailActivity$7(RaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDanmakuEditClick() {
        activity.showBarrageInputView();
        RaceDetailActivityDataReportUtils.reportDanmuEvent("app.match_detail_tap_input_barrage", activity.episodeId, activity.mRoomId);
    }

    @Override
    public void onUserLoginClick(Boolean istype, String pageName, String buttonName) {
        LoginService.addLetvLoginLayout(activity);
        new LoginService().loginAnalytics(buttonName, istype, pageName, "RaceDetailActivity");
    }

    @Override
    public void onBecomeVipUserClick(Boolean vouchersResult, String videoId, String episodeType, String title, String resultToast) {
        // With no network this only shows a toast and does not return, so the member dialog and
        // exposure report still run.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.shortShow(activity, activity.getString(R.string.toast_no_net));
        }
        MemberService.getInstance().addMemberDialog(activity, resultToast, videoId, episodeType);
        MemberService.getInstance().memberCashierExposeReport(episodeType, vouchersResult, videoId, title, "12");
    }


    @Override
    public void onSingVideoBuyClick(String videoId, String name, String sourceType) {
        Intent intent = new Intent(activity, CashierActivity.class);
        // This takes the first ticket of the activity's loaded member ticket data, so that data
        // must be present and non-empty before this button can be used.
        intent.putExtra("member_ticket_tag", (Serializable) activity.mMemberTicketEntity.getData().get(0));
        intent.putExtra("member_from_tag", "from_single");
        intent.putExtra("member_from_video_id", videoId);
        intent.putExtra("member_from_video_source_type", sourceType);
        // Request code 100 lets the activity tell the cashier's result apart in onActivityResult.
        activity.startActivityForResult(intent, 100);
        MemberService.getInstance().memberCashierExposeReport("LIVE", true, videoId, name, "singleGame");
    }

    @Override
    public void onUserVouchersClick(boolean isPreviewEnd) {
        // The voucher action starts first, then the flags record that it came from the player and
        // whether the preview had ended, and the player is reset last.
        activity.userVouchers();
        activity.mIsPreviewEnd = isPreviewEnd;
        activity.mVouchersFromPlayer = true;
        activity.mPlayerViewController.resetPlay();
    }

    @Override
    public void onNavVisibilityChanged(boolean show, int code) {
        // code 2 是分享按钮
        if (code == 2 && activity.shareBt != null) {
            activity.shareBt.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onMakeVouchersClick(RaceTipsEntity raceTipsEntity) {
        //登录
        if (activity.userCenter == null || !activity.userCenter.isLogin()) {
            LoginService.addLetvLoginLayout(activity);
        } else {
            // A null entity or an empty jump url does nothing once logged in, and no page is
            // opened.
            if (raceTipsEntity != null && !StringUtil.isEmpty(raceTipsEntity.getJumpUrl())) {
                activity.startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtra("from", RaceDetailActivity.class.getName()).putExtra("URL", raceTipsEntity.getJumpUrl()).putExtra("extra_share_url", raceTipsEntity.getJumpUrl()));
            }
        }
    }

    @Override
    public void onBackClick() {
        //点击返回按钮，直接停止播放器并关闭页面
        activity.mPlayerViewController.stop();
        activity.finish();
    }

    @Override
    public void onShareClick(final VideoStreamItem.VideoStreamItemType type, String url, RelativeLayout mRelativeLayoutRoot) {

        ShareService.shareResource = "RaceDetailActivity";
        // In portrait the activity's own game share runs. Otherwise the share layout is built
        // inside the player.
        if (Configuration.ORIENTATION_PORTRAIT == activity.getResources().getConfiguration().orientation) {
            activity.shareGame();
        } else {
            //播放器内唤起分享
            if (!activity.isZhangYuLive) {
                // Maps the stream type to the share type code: LIVE gives "1", VOD gives "2" and
                // STATION gives "5". Any other type keeps "-1".
                String share_type = "-1";
                if (type.equals(VideoStreamItem.VideoStreamItemType.LIVE)) {
                    share_type = "1";
                } else if (type.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                    share_type = "2";
                } else if (type.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                    share_type = "5";
                }
                ShareService.addPlayerShareLayout(activity, url, share_type);
            } else {
                //ZhangYu直播分享
                ShareService.addPlayerShareLayout(activity, activity.mMatchDetailEntity.getShareEntity(), 0);
            }
        }

    }
}
