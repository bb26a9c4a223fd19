/*
 * Display side for match details: takes match detail data, balance, order count and exchange
 * visibility, and registers a listener for switch changes.
 */
package letv.plugin.interfaces;

import letv.plugin.protocal.bean.responseBean.ResponseDataMatchDetailInfo;

public interface IEventInfo {
    void updateMatchInfo(ResponseDataMatchDetailInfo querySuccessInfo);

    void setMatchCheckSwitchChangedListener(OnMatchCheckSwitchChanged listener);

    void setBalance(String balance);

    void setOrderCount(int orderCount);

    void setExchangeVisible(boolean swi);
}
