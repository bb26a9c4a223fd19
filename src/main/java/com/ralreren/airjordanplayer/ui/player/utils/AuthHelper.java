/*
 * Static helpers that drive a MemberAuthenView through its membership prompts: a centered login
 * tip, a bottom preview tip, a preview-end tip and a renewal reminder. Each show method sets the
 * payment source the view will carry ("preview" or "previewEnd") before it reveals a tip.
 * resetAuthView returns the view to its preview baseline, and isBuy decides from VideoAuthData
 * whether playback is a full purchase rather than a trial.
 */
package com.ralreren.airjordanplayer.ui.player.utils;

import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.VideoAuthData;
import com.ralreren.airjordanplayer.ui.data.IsUseVouchers;
import com.ralreren.airjordanplayer.ui.member.MemberAuthenView;
import com.ralreren.airjordanplayer.utils.AmLogger;

public abstract class AuthHelper {

    /**
     * True only when data exists, both trial bounds are zero and a token is present; for example,
     * start 0, end 0 and a token give true, while any nonzero end time marks a preview and gives
     * false.
     */
    public static boolean isBuy(VideoAuthData authData) {
        if (authData != null && authData.getTryStartTime() == 0 && authData.getTryEndTime() == 0 && authData.getToken() != null) {
            return true;
        }
        return false;
    }

    /**
     * Hides both tips and resets the source to "preview", then copies the video id and media type
     * from the request. When a request is given, its media type must be non-null because toString
     * is called on it.
     */
    public static void resetAuthView(MemberAuthenView memberAuthenView, PlayRequest request) {
        memberAuthenView.hideBottomMemberTip();
        memberAuthenView.hideCenterMemberTip();
        memberAuthenView.setPaymentSource("preview");
        if (request != null) {
            memberAuthenView.setVid(request.getResourceIdentifier());
            memberAuthenView.setVideoType(request.getMediaType().toString());
        }
        memberAuthenView.dismiss();
    }


    public static void showMemberLoginView(MemberAuthenView memberAuthView, IsUseVouchers vouchers, boolean isShowCloseBtn) {
        AmLogger.i("show member login view");
        memberAuthView.showCenterMemberTip(vouchers, isShowCloseBtn);
    }

    /**
     * A positive tryTime is narrowed to int and pushed to the view; zero or negative leaves the
     * view's previous preview time in place.
     */
    public static void showPreviewPrompt(MemberAuthenView memberAuthView, IsUseVouchers vouchers, long tryTime) {
        AmLogger.i("show preview prompt");
        if (tryTime > 0) {
            memberAuthView.setPreviewTime((int) tryTime);
        }
        memberAuthView.setPaymentSource("preview");
        memberAuthView.showBottomMemberTip(vouchers);
    }

    public static void showPreviewEndPrompt(MemberAuthenView memberAuthView, IsUseVouchers vouchers) {
        AmLogger.i("show preview end prompt");
        // The source is set before delegating so that the center tip is shown already tagged as
        // preview end, always with its close button.
        memberAuthView.setPaymentSource("previewEnd");
        showMemberLoginView(memberAuthView, vouchers, true);
    }


    public static void showRenewalsView(MemberAuthenView view, StreamQualityType streamQualityType, int expireDay, boolean showFunctionBtn) {
        AmLogger.i("显示会员到期提醒");
        // Does nothing if either argument is null; the day count is passed as text, so 3 becomes
        // "3".
        if (view != null && streamQualityType != null) {
            view.setStreamName(StreamQualityType.getStreamQualityTypeName(streamQualityType));
            view.showRenewalsView(expireDay + "", showFunctionBtn);
        }
    }

    public static void closeRenewalsView(MemberAuthenView view) {
        if (view != null) {
            view.closeRenewalsView();
        }
    }


}
