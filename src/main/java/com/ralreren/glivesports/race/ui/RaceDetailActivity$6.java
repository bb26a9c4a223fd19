/*
 * Reacts to the player's barrage toggle. It stores the new state in Setting, opens or closes the
 * barrage fragment to match, and reports a tap event keyed by episode and room ids.
 */
package com.ralreren.glivesports.race.ui;

import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.race.datareport.RaceDetailActivityDataReportUtils;

class RaceDetailActivity$6 implements PlayerViewController.OnDanmakuStateChangedListener {
    final RaceDetailActivity activity;

    RaceDetailActivity$6(RaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDanmakuStateChanged(boolean b) {
        //弹幕开关状态保存到setting中
        Setting.setDanmakuState(activity, b);
        if (activity.mBarrageFragment != null) {
            if (b) {
                // Reporting happens only inside this branch, so no tap event is sent while the
                // fragment is missing.
                activity.mBarrageFragment.openBarrage(null);
                RaceDetailActivityDataReportUtils.reportDanmuEvent("app.match_detail_tap_open_barrage", activity.episodeId, activity.mRoomId);
            } else {
                activity.mBarrageFragment.closeBarrage();
                RaceDetailActivityDataReportUtils.reportDanmuEvent("app.match_detail_tap_close_barrage", activity.episodeId, activity.mRoomId);
            }
        }
    }
}
