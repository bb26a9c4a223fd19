package com.ralreren.glivesports.competition.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralreren.glivesports.base.ui.BaseFragment;

/**
 * A competition's top-list tab (standings, scorers, ...): the list's web page, whose address
 * CompetitionActivity hands in as "key_url"; links open in the same view.
 */
public class TopFragment extends BaseFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (webView == null) {
            webView = new WebView(getActivity());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            Bundle bundle = getArguments();
            String url = bundle != null ? bundle.getString("key_url") : null;
            if (url != null && url.length() > 0) {
                webView.loadUrl(url);
            }
        }
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        return webView;
    }
}
