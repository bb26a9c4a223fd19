/*
 * Declares the facade that a player screen uses to drive danmaku. It attaches the barrage
 * fragment, opens and closes the barrage, switches between full and half screen, shows or hides
 * the input view, and destroys everything at the end. Mode-specific work is reached through
 * getLiveBarrageControl for live play and getPlayAlbumBarrageControl for on-demand play. Both of
 * those share onSendBarrage and onInterceptResume through CommonBarrageControl. Display playback
 * itself (start, pause, show, hide, release) goes through the BarragePlayControl returned by
 * getBarragePlayControl.
 */
package com.ralreren.glivesports.barrage.manager;

import android.support.v4.app.FragmentManager;

import com.ralreren.glivesports.barrage.bean.BarrageBean;
import com.ralreren.glivesports.barrage.bean.ChatEntity;
import com.ralreren.glivesports.barrage.callback.AlbumBarrageCallBack;
import com.ralreren.glivesports.barrage.callback.LiveBarrageCallback;

/**
 * The nested interfaces split the work by mode. LiveBarrageControl adds live text sending and a
 * live callback. PlayAlbumBarrageControl adds seek, play-end and shown-flag reset for on-demand
 * play. Each declares its own isHasBarrageData.
 */
public interface BarrageControl {

    /**
     * 弹幕所处的场景
     */
    interface BarrageStatistics {

        /**
         * 红包出现时的处理
         */
        void onRedPackageShow();

        /**
         * 红包被点击的时候的处理
         */
        void onRedPackageClick();
    }

    /**
     * Places the barrage fragment into the container whose id is `layoutId`, through the given
     * support FragmentManager. It takes a Runnable listener, as openBarrage and
     * BarragePlayControl.startBarrage also do.
     */
    void attachBarrageFragment(FragmentManager fm, int layoutId, Runnable listener);

    /**
     * 直播弹幕的控制接口
     */
    interface LiveBarrageControl extends CommonBarrageControl {

        /**
         * 显示气泡类型方式的弹幕
         */
        void showLiveBarrageContent();

        /**
         * 设置弹幕发送回调接口
         * @param callback
         */
        void setLiveCallBack(LiveBarrageCallback callback);

        /**
         * 发送文字类型弹幕
         */
        void sendTextBarrage(ChatEntity entity);

        /**
         * 判断是否存在弹幕数组
         *
         * @return
         */
        boolean isHasBarrageData();

    }

    /**
     * 点播弹幕控制接口
     */
    interface PlayAlbumBarrageControl extends CommonBarrageControl {

        /**
         * 点播播放完成的时候的处理，如重置相关布尔值等
         */
        void onPlayEnd();

        /**
         * 显示点播弹幕的界面
         */
        void showAlbumBarrageContent();

        /**
         * 弹幕seek设置
         */
        void seekTo(float playPosition);

        /**
         * 开始进行seek操作
         */
        void startSeek();

        /**
         * 重置关键字,主要是用户回圈/快进快退的时候调用该方法
         */
        void resetDanmakuShownFlag();

        /**
         * 设置弹幕发送回调接口
         * @param callback
         */
        void setAlbumCallBack(AlbumBarrageCallBack callback);

        /**
         * 判断是否存在弹幕数组
         *
         * @return
         */
        boolean isHasBarrageData();


    }

    /**
     * 点播/直播 公用方法抽取
     */
    interface CommonBarrageControl {

        /**
         * 处理发送弹幕  开始/停止弹幕
         *
         * @param bean
         */
        void onSendBarrage(BarrageBean bean);

        /**
         * 判断是否需要拦截播放器的onResume方法
         *
         * @return
         */
        boolean onInterceptResume();

    }

    /**
     * 获取直播弹幕控制对象
     *
     * @return
     */
    LiveBarrageControl getLiveBarrageControl();

    /**
     * 获取点播弹幕控制对象
     *
     * @return
     */
    PlayAlbumBarrageControl getPlayAlbumBarrageControl();

    /**
     * 获取获取访问的弹屏对象，主要控制弹幕的开启和关闭
     *
     * @return
     */
    BarragePlayControl getBarragePlayControl();


    /**
     * 开启弹幕
     */
    void openBarrage(Runnable listener);

    /**
     * 关闭弹幕
     */
    void closeBarrage();

    /**
     * 判断弹幕当前状态是否为开启状态
     *
     * @return 开启状态返回true,否则返回false
     */
    boolean isOpenBarrage();

    /**
     * 显示弹幕输入界面
     */
    void onShowBarrageInputView();

    /**
     * 是否显示过输入界面，如果有显示过，则不进行下面流程
     *
     * @return
     */
    boolean isShowBarrageInput();

    /**
     * 全屏状态下设置输入键盘的高度
     *
     * @param barrageViewHeight
     */
    void setBarrageViewHeight(int barrageViewHeight);

    /**
     * 设置某些场景下不显示输入框，如广告播放结束后
     */
    void hideBarrageInputView(boolean isShow);


    /**
     * 弹幕全屏
     */
    void doFullScreen();

    /**
     * 弹幕半屏
     */
    void doHalfScreen();


    /**
     * 取消底部提示动画
     */
    void cancelZanAnimatorTip();


    /**
     * 设置弹幕所处的场景:非全屏状态
     * 专题页面弹幕页面/点播页面/直播页面/充值页面
     */
    void setBarrageStatisticsCallBack(BarrageStatistics callback);

    /**
     * 移除弹幕
     */
    void destroyBarrage();
}
