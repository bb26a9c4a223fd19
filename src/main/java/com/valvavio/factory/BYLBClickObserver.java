/*
 * Defines the integer codes a game screen passes to onGameViewClick so its host can react to
 * clicks and events.
 */
package com.valvavio.factory;

public interface BYLBClickObserver {

    public int BY_LB_LOGIN = 0x1001;	//登录
    public int BY_LB_CHARGE = 0x1002;	//充值
    public int BY_LB_ORDER = 0x1003;
    public int BY_LB_EXCHAGE = 0x1004;   //兑换

    public int BY_LB_MONEY = 0x2001;	//刷新余额

    public int BY_LB_MATCH_FINISH = 0x9001; //比赛结束
    public int BY_LB_BACK_TO_HALL = 0x9999;	//回首页

    public void onGameViewClick(int value);
}
