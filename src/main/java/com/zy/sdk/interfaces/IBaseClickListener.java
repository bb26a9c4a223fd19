package com.zy.sdk.interfaces;

/**
 * 统一点击事件处理接口
 */
public interface IBaseClickListener {

    /**
     * 点击游戏界面
     */
    void onGameViewClick(int viewId);

    /**
     * 点击个人中心充值
     */
    int BY_LB_CHARGE = 0x1002;

    /**
     * 点击个人中心兑换
     */
    int BY_LB_EXCHANGE = 0x1004;

    /**
     * 点击个人中心登录
     */
    int BY_LB_LOGIN = 0x1001;

    /**
     * 点击个人中心注单
     */
    int BY_LB_ORDER = 0x1003;

    /**
     * 点击个人中心金额
     */
    int BY_LB_MONEY = 0x2001;

    /**
     * 比赛结束
     */
    int BY_LB_MATCH_FINISH = 0x9001;

    /**
     * 返回大厅
     */
    int BY_LB_BACK_TO_HALL = 0x9999;

    /**
     * 是否已经登录
     */
    boolean isLogin();
}
