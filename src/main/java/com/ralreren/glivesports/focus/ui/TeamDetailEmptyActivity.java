/*
 * Shows a bare team page with only the team's name and logo, opened when no detailed team page
 * applies. handleIntent must run before initView, because initView reads the name and logo URL
 * that handleIntent copies from the teamName and teamLogo extras.
 */
package com.ralreren.glivesports.focus.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.utils.ImageSpec;

/**
 * 从“我的关注”进入的球队训话界面
 * 对于那些没有得到关注数据的球队，要显示一张空白图
 */
public class TeamDetailEmptyActivity extends BaseActivity {

    private ImageView back_arrow;
    private TextView title;
    private ImageView iv_team_logo;

    private String logoUrl;
    private String teamName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_detail_empty);
        handleIntent();
        initView();
    }


    /**
     * 接收数据
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {

            logoUrl = intent.getStringExtra("teamLogo");

            teamName = intent.getStringExtra("teamName");
        }
    }

    private void initView() {

        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) findViewById(R.id.title);
        // When the extra is missing, the layout's default title stays.
        if (null != teamName) {
            title.setText(teamName);
        }

        iv_team_logo = (ImageView) findViewById(R.id.iv_team_logo);

        // An empty or missing URL sets Uri.EMPTY. Otherwise ImageSpec rewrites the URL into a 100
        // by 100 crop with aspect ratio "11" before it is loaded.
        if (TextUtils.isEmpty(logoUrl)) {
            iv_team_logo.setImageURI(Uri.EMPTY);
        } else {
            Uri uri = Uri.parse(ImageSpec.crop(logoUrl).aspectRatio("11").size(new ImageSpec.Size(100, 100)).create().getImageUrl());
            iv_team_logo.setImageURI(uri);
        }
    }


}
