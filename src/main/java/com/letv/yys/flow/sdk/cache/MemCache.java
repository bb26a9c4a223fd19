/*
 * One global list of open SDK activities; copy-on-write lets it be iterated while entries are
 * added or removed.
 */
package com.letv.yys.flow.sdk.cache;

import com.letv.yys.flow.activity.BaseActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 内存缓存：打开的SDK页面
 */
public class MemCache {
	public static List<BaseActivity> activityList = new CopyOnWriteArrayList<BaseActivity>();
}
