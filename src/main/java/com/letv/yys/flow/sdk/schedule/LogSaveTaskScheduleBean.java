/*
 * A scheduled job whose dojob sends the collected client log through ClientLogUtil.
 */
package com.letv.yys.flow.sdk.schedule;

import com.letv.yys.flow.sdk.utils.ClientLogUtil;

/**
 * 定时发送客户端日志
 */
public class LogSaveTaskScheduleBean extends ScheduleBean {
	@Override
	public void dojob() {
		ClientLogUtil.sendLog();
	}
}
