/*
 * Receives the authenticator's results and passes them to the shared VideoPlayController. Metadata
 * and auth data go to the controller's deal methods, and voucher results go to its voucher
 * handlers. Each failure path logs, shows a matching message in the player info view where one
 * exists, and turns off the loading indicator. It keeps no state of its own beyond the controller
 * reference.
 */
package com.ralreren.airjordanplayer.ui.player;

import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.VideoAuthData;
import com.ralreren.airjordanplayer.ui.VideoStreamMetadata;
import com.ralreren.airjordanplayer.ui.data.IsUseVouchers;
import com.ralreren.airjordanplayer.utils.AmLogger;

/*
 * package
 */
class AuthenticatorCallback implements Authenticator.IAuthenticatorListener {
    /**
     * Controller that owns the views and playback state this callback updates; it is set once in
     * the constructor.
     */
    final VideoPlayController controller;

    AuthenticatorCallback(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoStreamMetadata(VideoStreamMetadata metadata, int currPlayIndex, boolean hasAd) {
        controller.dealMetadata(metadata, currPlayIndex, hasAd);
    }

    @Override
    public void onMetadataError() {
        AmLogger.i("metadata error");
        controller.mPlayerInfoView.showError();
        controller.showLoading(false);
    }

    @Override
    public void onMetadataFailure(String metaId) {
        AmLogger.i("metadata failure %s", metaId);
        controller.showLoading(false);
    }

    @Override
    public void onAuthData(VideoAuthData videoAuthData, VideoStreamItem streamItem, StreamQualityType currQuality) {
        AmLogger.d("on auth data");
        // A null auth payload is handled as an authentication failure, so the user sees the auth
        // error view and loading stops instead of the controller receiving null.
        if (videoAuthData == null) {
            this.onAuthError();
        } else {
            controller.dealAuthData(videoAuthData, streamItem, currQuality);
        }
    }

    @Override
    public void onUserVouchers(IsUseVouchers isUseVouchers) {
        AmLogger.d("on user vouchers");
        controller.dealUseVoucher(isUseVouchers);
    }

    @Override
    public void onUseVouchersError() {
        AmLogger.d("user vouchers error");
        // No error detail is available in this callback, so null is passed to the controller's
        // voucher error handler.
        controller.dealUseVoucherError(null);
    }

    @Override
    public void onAuthError() {
        AmLogger.i("auth error");
        controller.mPlayerInfoView.showAuthError();
        controller.showLoading(false);
    }

    @Override
    public void onError() {
        AmLogger.i("error");
        controller.showLoading(false);
    }

    @Override
    public void onStatusError(int status) {
        AmLogger.i("status error %s", status);
        controller.mPlayerInfoView.showStatusError(status);
        controller.showLoading(false);
    }
}
