/*
 * Callback with no arguments, fired when there is no match data.
 */
package com.zy.sdk.interfaces;

/**
 * 没有比赛数据时回调
 */
public interface OnNoMatchDataListener {
    void onNoData();
}
