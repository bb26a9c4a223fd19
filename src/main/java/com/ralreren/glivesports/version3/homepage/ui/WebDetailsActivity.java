package com.ralreren.glivesports.version3.homepage.ui;

import android.os.Bundle;

import com.ralreren.glivesports.base.ui.WebViewActivity;

/**
 * A link followed out of an H5 channel, shown in the app's web page; the channel hands the
 * address over as "url".
 */
public class WebDetailsActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra(EXTRA_URL) == null) {
            getIntent().putExtra(EXTRA_URL, getIntent().getStringExtra("url"));
        }
        super.onCreate(savedInstanceState);
    }
}
