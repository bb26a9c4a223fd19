package com.ralreren.glivesports.barrage.callback;

import com.ralreren.glivesports.barrage.bean.BarrageBean;

/**
 * 用户点击弹幕末班并成功发送的弹幕信息回传
 *
 */
public interface LiveBarrageSentCallback {
    /**
     * 处理发送弹幕  开始/停止弹幕
     */
    void onLiveBarrageSent(BarrageBean barrageBean);
}
