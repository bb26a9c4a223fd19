/*
 * Base test case that runs against the Application class passed to its constructor, adding no
 * setup of its own.
 */
package com.letv.sport.game.sdk.tests;

import android.app.Application;
import android.test.ApplicationTestCase;

/**
 * 测试基础类
 */
public class MyTestCase extends ApplicationTestCase<Application> {

	public MyTestCase(Class<Application> applicationClass) {
		super(applicationClass);

	}

}
