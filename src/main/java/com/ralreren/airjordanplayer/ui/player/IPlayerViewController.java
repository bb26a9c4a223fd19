/*
 * Contract for a player view controller: callers start one PlayRequest or a list of AlbumsItem
 * entries, then drive the lifecycle through pause, resume, stop and destroy. Android
 * configuration, window focus and back-press events are forwarded to it. Listeners are registered
 * through setters whose types are nested in the PlayerViewController class. The album list can be
 * extended with addAlbumItems, and a single item can be started by its id. Danmaku can be switched
 * on or off, and its container view can be fetched.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.res.Configuration;
import android.view.View;

import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;

import java.util.List;

public interface IPlayerViewController {
    /**
     * The request, autoStart flag, stream quality type and route all come from the caller, so this
     * method alone decides nothing about them.
     */
    void startToPlay(PlayRequest request, boolean autoStart, String streamQualityType, String route);

    /**
     * interface: 播放一组视频列表
     */
    void startToPlayAlbums(List<AlbumsItem> albumsItems, String albumId, String streamQualityType, String type, int last_been_id);

    /**
     * interface: 播放一组视频列表
     */
    void startToPlayAlbums(List<AlbumsItem> albumsItems, String albumId, String streamQualityType, String type);

    void destroy();

    void pause();

    void resume();

    void stop();

    void onConfigurationChanged(Configuration newConfig);

    void lockOrientent(boolean lock);

    void setBackView(int backView);

    void enableBackButton(boolean enable);

    void setShareOpen();

    void setIsShowRaceEndTips(boolean isShow, RaceTipsEntity raceTipsEntity);

    /**
     * Every listener type is nested in PlayerViewController, so code using this interface also
     * depends on that class.
     */
    public void setPlayerButtonClickListener(PlayerViewController.PlayerButtonClickListener listener);

    /**
     * 开始播放当前列表中vid为albumItemId的item
     */
    public void startToPlayAlbumsItem(String albumItemId);

    public void setOnAlbumsItemStateChangedListener(PlayerViewController.OnAlbumItemStateChangedListener onAlbumItemStateChangedListener);

    public void setOnDanmakuStateChangedListener(PlayerViewController.OnDanmakuStateChangedListener onDanmakuStateChangedListener);

    public void setOnPlayStateChangedListener(PlayerViewController.OnPlayStateChangedListener onPlayStateChangedListener);

    public void setOnSingleBuyListener(PlayerViewController.OnSingleBuyListener onSingleBuyLis);

    public void enableDanmaku(boolean isEnable);

    void windowFocusChanged(boolean hasFocus);

    public boolean onBackPressed();

    public void addAlbumItems(List<AlbumsItem> newAlarmItems);

    public View getDanmakuContainerView();

    void showReplay();

    public void resetPlay();
}
