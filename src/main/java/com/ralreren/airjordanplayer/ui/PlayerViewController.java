package com.ralreren.airjordanplayer.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.airjordanplayer.ui.player.AbstractPlayerViewController;
import com.ralreren.airjordanplayer.ui.player.VideoPlayController;

/**
 * The Class PlayerViewController.
 * 点播播放器
 */
public class PlayerViewController extends AbstractPlayerViewController {

    /**
     * This is a different type from VideoPlayController.AdShowListener, which is what
     * setAdShowListener takes.
     */
    public interface AdShowListener {
        boolean isComplete(PlayRequest request);

        boolean isEnableAd();

        void onVideoStart(PlayRequest request);

        void onVideoEnd(PlayRequest request);

        void showAd(PlayRequest request);

        void orientationChanged(int orientation);

        boolean canResume();


        //暂停时出现全屏广告
        void showPauseAd();

        void hidePauseAd();
    }

    /**
     * The listener interface for receiving play state changes.
     */
    public interface OnPlayStateChangedListener {
        /**
         * On video play complete.
         *
         * @param videoId the video id
         */
        void onVideoPlayComplete(String videoId);
    }

    /**
     * 单点点击回掉
     */
    public interface OnSingleBuyListener {
        /**
         * Gets the single buy price.
         */
        String getSingleBuyPrice();
    }

    /**
     * 用代金卷回掉
     */
    public interface OnUseVoucherListener {
        /**
         * Gets whether the voucher was used successfully.
         */
        String getIsUserSuccess();
    }

    public interface OnDanmakuStateChangedListener {

        void onDanmakuStateChanged(boolean shown);
    }

    /**
     * 独播视频状态
     */
    public enum AlbumItemState {

        /**
         * The start.
         */
        START,

        /**
         * The finished.
         */
        FINISHED
    }

    /**
     * Callback for album item state changes.
     */
    public interface OnAlbumItemStateChangedListener {

        /**
         * On albums item state changed.
         *
         * @param item  the item
         * @param state the state
         */
        void onAlbumsItemStateChanged(AlbumsItem item, AlbumItemState state);
    }

    /**
     * Sets the ad show listener.
     *
     * @param listener the new ad show listener
     */
    public void setAdShowListener(VideoPlayController.AdShowListener listener) {
        // Forwards to the controller built in the constructor, so this works right after
        // construction.
        mVideoPlayController.setAdShowListener(listener);
    }


    /**
     * The listener bar click interface.
     *
     */
    public interface PlayerButtonClickListener {
        void onBackClick();

        void onNavVisibilityChanged(boolean shown, int flag);

        void onShareClick(VideoStreamItem.VideoStreamItemType mediaType, String videoId, RelativeLayout v);

        void onUserLoginClick(Boolean isLogin, String pageId ,String channelId);

        /**
         * Called when the user chooses to become a VIP.
         */

        void onBecomeVipUserClick(Boolean isLogin, String pageId, String channelId, String removId, String payment);

        void onDanmakuEditClick();


        void onMakeVouchersClick(RaceTipsEntity data);

        void onUserVouchersClick(boolean isClick);

        /**
         * 单片购买的时候跳转订单。
         */
        void onSingVideoBuyClick(String albumId,String streamName, String orderType);
    }

    /**
     * Despite the name, this returns nothing. It records the current system brightness in the
     * "BrightnessName" preferences. When isCustomBrightess is false, it first resets
     * CustomRecordBrightness to -1.
     */
    public static void getSystemScreenBrightess(Context context, boolean isCustomBrightess) {

        if (!isCustomBrightess) {
            // -1 lies outside the 0..1 range that the system value is scaled to below. commit()
            // writes synchronously, so this finishes before the system value is read.
            context.getApplicationContext()
                    .getSharedPreferences("BrightnessName", Context.MODE_PRIVATE)
                    .edit().putFloat("CustomRecordBrightness", -1).commit();

        }
        float nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // SCREEN_BRIGHTNESS is an int from 0 to 255, and dividing by 255.0f maps it to 0..1;
            // for example, 128 gives about 0.502. The float divisor keeps the result from
            // truncating to 0.
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            context.getApplicationContext()
                    .getSharedPreferences("BrightnessName", Context.MODE_PRIVATE)
                    .edit().putFloat("RecordBrightness", nowBrightnessValue).commit();
        } catch (Settings.SettingNotFoundException e) {
            // If the setting is missing, RecordBrightness keeps whatever value it held before.
            e.printStackTrace();
        }
    }


    /**
     * Instantiates a new player view controller.
     *
     * @param rootView the root view
     * @param context  the context
     * @param setting  the setting
     */
    public PlayerViewController(
            ViewGroup rootView,
            Context context,
            VideoPlayerSetting setting) {
        // Every method that delegates to mVideoPlayController depends on this assignment.
        mVideoPlayController = new VideoPlayController(context, rootView, setting);
    }

}
