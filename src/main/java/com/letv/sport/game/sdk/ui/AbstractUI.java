/*
 * Base for screen controllers: onCreate runs findView, InitData, setOnClickListeners and showUI in
 * that order, and every hook does nothing by default so subclasses override only what they need.
 * Tasks in the shared list are cancelled and the list cleared in onDestroy.
 */
package com.letv.sport.game.sdk.ui;

import android.content.Context;
import android.view.View;

import com.letv.sport.game.sdk.controllerlyer.md.IUIController;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面UI对象的父类
 */
public abstract class AbstractUI implements View.OnClickListener, IUIController {

	protected Context mActivity;
	/**
	 * Static, so every instance shares it: onDestroy on any one screen cancels and drops the tasks
	 * registered by all the others too.
	 */
	protected static List<LetvBaseTaskImpl> tasks = new ArrayList<LetvBaseTaskImpl>();

	protected AbstractUI(Context activity) {
		mActivity = activity;
	}

	@Override
	public View onCreateView(Object... param) {
		return null;
	}

	@Override
	public void onCreate(Object... param) {
		findView();
		InitData();
		setOnClickListeners();
		showUI();
	}

	@Override
	public void findView(Object... param) {

	}

	@Override
	public void InitData(Object... param) {

	}

	@Override
	public void setOnClickListeners(Object... param) {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void showUI(Object... param) {

	}

	@Override
	public void onResume(Object... param) {

	}

	@Override
	public void onPause(Object... param) {

	}

	@Override
	public void onDestroy(Object... param) {
		destroyTasks();

	}

	private void destroyTasks() {
		for (LetvBaseTaskImpl task : tasks)
			if (task != null && !task.isCancelled()) {
				task.cancel();

			}
		tasks.clear();
	}

}
