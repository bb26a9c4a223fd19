/*
 * Hosts a single MywelfareFragment in a frame built in code, under the my-welfare title.
 */
package com.ralreren.glivesports.member.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.ralreren.glivesports.R;

/**
 * 我的福利：承载 MywelfareFragment（礼包与兑换码列表）
 */
public class MyWelfareActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_welfare_title);
        FrameLayout container = new FrameLayout(this);
        // The frame needs an id so the transaction can target it and a restored fragment can find
        // its container again.
        container.setId(android.R.id.primary);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new MywelfareFragment())
                    .commit();
        }
    }
}
