/*
 * Hosts one payment fragment chosen by the PayTypeTAG extra and passes all intent extras to it as
 * arguments. An unknown type finishes at once.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.letv.lepaysdk.activity.BaseActivity;
import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 单个支付页的容器：PayTypeTAG 为 "4" 时为花呗分期（CNhbzfFragment）；Intent 的附加数据作为页面参数
 */
public class FragmentContainerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResource(this, "lepay_cashier_acitivity"));
        // On recreation the fragment manager restores the earlier fragment, so returning here
        // avoids adding a second one on top.
        if (savedInstanceState != null) return;
        Fragment fragment = null;
        if ("4".equals(getIntent().getStringExtra("PayTypeTAG"))) {
            fragment = new CNhbzfFragment();
        }
        // Any PayTypeTAG other than "4", or none at all, ends the activity without setting a
        // result.
        if (fragment == null) {
            finish();
            return;
        }
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(ResourceUtil.getIdResource(this, "lepay_content"), fragment).commit();
    }
}
