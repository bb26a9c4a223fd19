/*
 * Action statistics record that adds action, id and timing fields to the shared base fields.
 */
package com.zallavo.statistics.bean;

public class ActionStatisticsInfo extends BaseStatisticsData {

    public void send() {
    }

	private String ac;
	private String uuid;
	private int playTime; // 播放时长
	private int uTime;
	
}
