/*
 * Base FragmentActivity for barrage screens. It removes the title bar at creation and offers
 * findViewById helpers that cast to the type the caller expects. The flag fields are state for
 * subclasses; none is read here.
 */
package com.ralreren.glivesports.barrage.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

public abstract class LetvBaseActivity extends FragmentActivity {

    protected boolean mSaveFragmentWhenKilled = false;

    protected Context mContext;
    protected boolean mKeepSingle = true;
    protected boolean mIsFirstLaunchRedPacket = true;// 是否是第一次收到红包
    protected boolean mIsCloseRedPacket = false;// 是否关闭红包功能
    public boolean isHasStatistics = false;// 收到红包是否已经进行过统计
    private static boolean isLoginStatatistics = false; // 登录是否已经进行过统计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so subclasses must
        // call super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The unchecked cast is not checked here; a wrong expected type fails with ClassCastException
     * where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int resId) {
        return (T) findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(View parent, int resId) {
        return (T) parent.findViewById(resId);
    }

}
