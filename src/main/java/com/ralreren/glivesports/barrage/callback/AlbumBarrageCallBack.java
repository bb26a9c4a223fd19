package com.ralreren.glivesports.barrage.callback;

/**
 * 点播弹幕回调接口
 */

public interface AlbumBarrageCallBack {
    /**
     * 获取当前的pid
     *
     * @return
     */
    String onGetCurrentPid();

    /**
     * 获取当前的vid
     *
     * @return
     */
    String onGetCurrentVid();

    /**
     * 获取当前视频的分类
     *
     * @return
     */
    String onGetCurrentCid();

    /**
     * 判断是否是专题页面
     *
     * @return
     */
    boolean onIsSpecificChannel();

    /**
     * 发送完弹幕回调
     *
     * @param content
     */
    void onSendComment(String content);


    /**
     * 暂停播放
     */
    void onPausePlay();


    /**
     * 恢复播放
     */
    void onResumePlay();

    /**
     * Returns the current playback position. This interface fixes no unit for it.
     */
    float onGetCurrentVideoPlayTime();

    /**
     * Queries the paused state, whereas onPausePlay requests a pause.
     */
    boolean isVideoPause();
}
