/*
 * Screen that shows a guide page whose URL and toolbar title arrive as intent extras. The back
 * button closes the screen and the toolbar's right button is hidden.
 */
package com.ralreren.glivesports.ad.maila;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.duiba.maila.sdk.GuidePageView;
import com.ralreren.glivesports.R;

public class MaiLaGuideActivity extends AppCompatActivity {

    /**
     * Intent extra keys the caller sets; a missing extra yields a null URL or null title.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mai_la_guide);
        if (getIntent() != null) {
            String guideUrl = getIntent().getStringExtra(EXTRA_URL);
            String guideTitle = getIntent().getStringExtra(EXTRA_TITLE);
            GuidePageView pageView = (GuidePageView) findViewById(R.id.pageView);
            pageView.showGuidePage(guideUrl);
            initToolbar(guideTitle);
        }
    }

    /**
     * The toolbar itself is null-checked, but its back, title and right-button children are looked
     * up and used without checks.
     */
    private void initToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            TextView tvActionTitle = (TextView) toolbar.findViewById(R.id.tv_action_title);
            tvActionTitle.setText(title);
            toolbar.findViewById(R.id.right_btn).setVisibility(View.GONE);
        }
    }
}
