/*
 * Contract for a match view that shows match details, balance and order count, toggles exchange
 * visibility, and reports switch changes.
 */
package com.zy.sdk.interfaces;

import com.zy.sdk.protocal.bean.responseBean.ResponseDataMatchDetailInfo;

/**
 * 比赛数据接口
 */
public interface IEventInfo {
    void updateMatchInfo(ResponseDataMatchDetailInfo detailInfo);

    void setMatchCheckSwitchChangedListener(OnMatchCheckSwitchChanged onMatchCheckSwitchChanged);

    void setBalance(String balance);

    void setOrderCount(int orderCount);

    void setExchangeVisible(boolean visible);
}
