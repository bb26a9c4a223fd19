/*
 * A thin player-view facade: each public method forwards to the controller held in
 * mVideoPlayController and returns its result where there is one. Nothing in this class assigns
 * that field, so a subclass must set it before any call, or every method fails with a
 * NullPointerException. The public pageId, channelId and fromPush fields are read only by
 * startToPlay.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.res.Configuration;
import android.view.View;

import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.airjordanplayer.utils.AmLogger;

import java.util.List;

public class AbstractPlayerViewController {
    /**
     * Protected so that subclasses can create and store the controller that all calls go to.
     */
    protected VideoPlayController mVideoPlayController;
    public String pageId;
    public String channelId;
    public boolean fromPush;
    /**
     * pageId, channelId and fromPush are read at the moment of this call, so set them beforehand;
     * reassigning them afterwards cannot change the values already passed.
     */
    public void startToPlay( PlayRequest playRequest) {
        AmLogger.d("start to play");
        mVideoPlayController.startToPlay(playRequest,fromPush,pageId,channelId);
    }

    public void resume() {
        AmLogger.d("resume");
        mVideoPlayController.resume();
    }

    public void pause() {
        AmLogger.d("pause");
        mVideoPlayController.pause();
    }

    public void changeScreenOrientation() {
        AmLogger.d("change screen orientation");
        mVideoPlayController.changeScreenOrientation();
    }

    public void windowFocusChanged(boolean hasFocus) {
        mVideoPlayController.windowFocusChanged(hasFocus);
    }

    public void stop() {
        mVideoPlayController.stop();
    }

    public void destroy() {
        mVideoPlayController.destroy();
    }

    public boolean onBackPressed() {
        return mVideoPlayController.onBackPressed();
    }

    public void lockOrientent(boolean isLock) {
        mVideoPlayController.lockOrientent(isLock);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mVideoPlayController.onConfigurationChanged(newConfig);
    }

    public void enableBackButton(boolean show) {
        mVideoPlayController.enableBackButton(show);
    }

    public void addAlbumItems(List<AlbumsItem> items) {
        mVideoPlayController.addAlbumItems(items);
    }

    public void startToPlayAlbumsItem(String id) {
        mVideoPlayController.startToPlayAlbumsItem(id);
    }

    /**
     * This overload also passes collectNum. The pageId parameter here is forwarded as given and is
     * separate from the pageId field, which the album calls never read.
     */
    public void startToPlayAlbums(List<AlbumsItem> albumsItems, String startId,String categoryName,String pageId,int collectNum){
        mVideoPlayController.startToPlayAlbums(albumsItems, startId,categoryName,pageId,collectNum);
    }

    /**
     * Same forwarding, without a collectNum argument.
     */
    public void startToPlayAlbums(List<AlbumsItem> albumsItems, String startId,String categoryName,String pageId){
        mVideoPlayController.startToPlayAlbums(albumsItems, startId,categoryName,pageId);
    }

    public void setBackView(int type) {
        mVideoPlayController.setBackView(type);
    }

    public void enableDanmaku(boolean enable) {
        mVideoPlayController.enableDanmaku(enable);
    }

    public View getDanmakuContainerView() {
        return mVideoPlayController.getDanmakuContainerView();
    }

    public void resetPlay() {
        mVideoPlayController.resetPlay();
    }

    /**
     * None of the listener setters store anything in this class; each is handed straight to the
     * controller, and a controller set later is never given earlier registrations from here.
     */
    public void setOnSingleBuyListener(PlayerViewController.OnSingleBuyListener l) {
        mVideoPlayController.setOnSingleBuyListener(l);
    }

    public void setOnDanmakuStateChangedListener(PlayerViewController.OnDanmakuStateChangedListener l) {
        mVideoPlayController.setOnDanmakuStateChangedListener(l);
    }

    public void setPlayerButtonClickListener(PlayerViewController.PlayerButtonClickListener listener) {
        mVideoPlayController.setPlayerButtonClickListener(listener);
    }

    public void setOnAlbumsItemStateChangedListener(PlayerViewController.OnAlbumItemStateChangedListener l) {
        mVideoPlayController.setOnAlbumsItemStateChangedListener(l);
    }

    public void setOnPlayStateChangedListener(PlayerViewController.OnPlayStateChangedListener l) {
        mVideoPlayController.setOnPlayStateChangedListener(l);
    }

    public void showReplay() {
        mVideoPlayController.showReplay();
    }
    public void setIsShowRaceEndTips(boolean isShowRaceEndTips, RaceTipsEntity raceTips) {
        mVideoPlayController.setIsShowRaceEndTips(isShowRaceEndTips,raceTips);
    }

    /**
     * Both danmaku queries return the controller's state directly; nothing is cached in this
     * class.
     */
    public boolean isDanmakuOpen() {
        return mVideoPlayController.isDanmakuOpen();
    }

    public boolean isDanmakuEnable()
    {
        return mVideoPlayController.isDanmakuEnable();
    }

    public void removeContainerChildren() {
        mVideoPlayController.removeContainerChildren();
    }
    public void setShareOpen(){
        mVideoPlayController.setShareOpen();
    }
}
