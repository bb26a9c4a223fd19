/*
 * Opens the URL from the launching intent's data in a web page view. The toolbar title comes from
 * that URL's martTitle query value, URL-decoded as UTF-8. The full URL is loaded unchanged.
 */
package com.ralreren.glivesports.ad.maila;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duiba.maila.sdk.WebPageView;
import com.ralreren.glivesports.R;

import java.net.URLDecoder;

public class MaiLaWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mai_la_web_view);
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            String url = uri.toString();
            String action_title = "";
            try {
                // Extraction runs only when the key appears after the first character. For
                // example, in "x?martTitle=Shop%20A&id=1" the text between the key and the next
                // "&" is "Shop%20A", which decodes to "Shop A".
                if (!TextUtils.isEmpty(url) && url.indexOf("martTitle=") > 0) {
                    action_title = url.substring(url.indexOf("martTitle=") + "martTitle=".length(), url.substring(url.indexOf("martTitle=")).indexOf("&") + url.indexOf("martTitle="));
                }
                action_title = URLDecoder.decode(action_title, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebPageView pageView = (WebPageView) findViewById(R.id.web_content);
            pageView.loadUrl(uri.toString());
            initToolbar(action_title);
        }
    }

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
