package com.zy.sdk.interfaces;

/**
 * Registered through IEventInfo.setMatchCheckSwitchChangedListener.
 */
public interface OnMatchCheckSwitchChanged {

    /**
     * 比赛勾选开关变化
     *
     * @param switchValue 开关值
     */
    void onCheckSwitchChanged(int switchValue);
}
