package com.ralreren.glivesports.community.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;

/**
 * The sign-up page of joining a group: shows the group's joining notice (joinInfo) and, when the
 * user agrees, returns "no_quiz" so that the caller sends the join request itself.
 * Opened for a result with the group in the extra "group".
 */
public class CounterSignActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_counter_sign);
        GroupDescEntity group = (GroupDescEntity) getIntent().getSerializableExtra("group");
        if (group != null) {
            ((TextView) findViewById(R.id.counter_sign_group_name)).setText(group.getName());
            if (!TextUtils.isEmpty(group.getJoinInfo())) {
                ((TextView) findViewById(R.id.counter_sign_join_info)).setText(group.getJoinInfo());
            }
        }
        findViewById(R.id.counter_sign_agree).setOnClickListener(this);
        findViewById(R.id.counter_sign_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.counter_sign_agree) {
            setResult(RESULT_OK, new Intent().putExtra("no_quiz", true));
        }
        finish();
    }
}
