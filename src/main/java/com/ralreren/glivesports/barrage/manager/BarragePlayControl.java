/*
 * Declares the lifecycle of the danmaku display: initialise, start, pause, resume, stop, show,
 * hide and release. It also sends a single BarrageBean to the display, reports the paused,
 * prepared and shown states, and decides whether a touch event hit a danmaku.
 */
package com.ralreren.glivesports.barrage.manager;

import android.view.MotionEvent;

import com.ralreren.glivesports.barrage.bean.BarrageBean;

/**
 * 点播弹幕播放器控制类
 *
 */
public interface BarragePlayControl {

    /**
     * 初始化弹幕
     */
    void initBarrage();

    /**
     * 开始播放弹幕
     */
    void startBarrage(Runnable listener);

    /**
     * 暂停弹幕
     */
    void pauseBarrage();

    /**
     * 关闭弹幕
     */
    void stopBarrage();

    /**
     * 显示弹幕
     */
    void showBarrage();

    /**
     * 隐藏弹幕
     */
    void hideBarrage();

    /**
     * 释放
     */
    void release();

    /**
     * The `final` on the parameter has no effect on implementations, which may declare it either
     * way.
     */
    public void sendBarrage(final BarrageBean bean);

    /**
     * 播放器是否处于暂停状态
     *
     * @return
     */
    boolean isPause();

    boolean isPrepare();

    /**
     * 滑动事件拦截
     *
     * @return
     */
    boolean isClickDanmuku(MotionEvent motionEvent);

    /**
     * 恢复弹幕
     */
    void resumeBarrage();

    boolean isShow();
}
