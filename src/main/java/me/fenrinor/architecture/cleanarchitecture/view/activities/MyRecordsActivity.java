/*
 * Shows the user's bet records as a web page in a WebView for one of two sport codes, chosen with
 * two navigation bar buttons. The code starts as "LQZD", may be replaced by an intent extra, and
 * decides which button is drawn as pressed. A button click, or a resume by a logged-in user, loads
 * the page through the presenter. The URL is built from the base address, the user id and the
 * current code.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.presenter.IWebViewPresenter;
import me.fenrinor.architecture.cleanarchitecture.presenter.WebViewPresenter;
import me.fenrinor.architecture.cleanarchitecture.view.IMyTransactionsView;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.OrderListFragment;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.data.net.utils.D;

public class MyRecordsActivity extends BaseActivity<IWebViewPresenter> implements IMyTransactionsView, INeedLogin {

    private OrderListFragment listFragment;

    private String url = "https://m.games.example/cooperation/partner/game/index.html";
    private String sport = "LQZD";
    private String platform = "android";
    private String version = "1";
    private int type = 0;

    UICommonNavigationBar myrecords_commonbar;
    WebView webView;

    public static Intent getCallingIntent(Context context) {
        Intent callingIntent = new Intent(context, MyRecordsActivity.class);
        return callingIntent;
    }

    /**
     * The "sport" extra is read in setContentLayout and replaces the default code only when it is
     * non-empty and different.
     */
    public static Intent getCallingIntent(Context context, String sportName) {
        Intent callingIntent = new Intent(context, MyRecordsActivity.class);
        callingIntent.putExtra("sport", sportName);
        return callingIntent;
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_records);
        String tempSport = getIntent().getStringExtra("sport");
        // A null or empty extra, as from the one-argument getCallingIntent, keeps "LQZD".
        if (!TextUtils.isEmpty(tempSport) && !tempSport.equals(sport)) {
            sport = tempSport;
        }
        initViews();
        // iPresenter must be set before the button clicks and onResume use it to load the page;
        // initViews does not need it.
        iPresenter = new WebViewPresenter();
        setListeners();
    }

    @Override
    protected void initViews() {
        myrecords_commonbar = (UICommonNavigationBar) findViewById(R.id.alipay_credit_commonbar);
        webView = (WebView) findViewById(R.id.records_webview);
        myrecords_commonbar.getCommon_navigationbar_right().setVisibility(View.GONE);
        myrecords_commonbar.getCommon_navigationbar_right2().setVisibility(View.GONE);
        // Any code other than "LQZD", for example "ZQZD" from the extra, marks the second button
        // as pressed.
        if ("LQZD".equals(sport)) {
            refreshRightButton(0);
        } else {
            refreshRightButton(1);
        }
    }

    @Override
    protected void setListeners() {
        myrecords_commonbar.getCommon_navigationbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("les_w", "--------篮球");
                // Each button first stores its code, so buildHtmlUrl includes it, then reloads the
                // page and swaps the button backgrounds.
                sport = "LQZD";
                iPresenter.loadWebViewPage(MyRecordsActivity.this, webView, buildHtmlUrl());
                refreshRightButton(0);
            }
        });
        myrecords_commonbar.getCommon_navigationbar_right2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("les_w", "--------足球");
                sport = "ZQZD";
                iPresenter.loadWebViewPage(MyRecordsActivity.this, webView, buildHtmlUrl());
                refreshRightButton(1);
            }
        });
    }

    /**
     * Type 1 gives the second button its pressed image and the first its selector; any other value
     * does the reverse.
     */
    public void refreshRightButton(int type) {
        if (type == 1) {
            myrecords_commonbar.getCommon_navigationbar_right2().setBackgroundResource(R.mipmap.nav_common_football_pressed);
            myrecords_commonbar.getCommon_navigationbar_right().setBackgroundResource(R.drawable.nav_common_basketball_selector);
        } else {
            myrecords_commonbar.getCommon_navigationbar_right().setBackgroundResource(R.mipmap.nav_common_basketball_pressed);
            myrecords_commonbar.getCommon_navigationbar_right2().setBackgroundResource(R.drawable.nav_common_football_selector);
        }
    }

    @Override
    protected void handleListener(View v) {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public Context getContext() {
        return this;
    }

    private String buildHtmlUrl() {
        // Plain concatenation: user id 42 with code "ZQZD" appends "?uid=42&sport=ZQZD" to the
        // base url. getUser() is dereferenced here, so callers need a logged-in user.
        String htmlUrl = url + "?uid=" + LesApplication.getInstance().getUser().getId() + "&sport=" + sport;
        D.d(htmlUrl);
        return htmlUrl;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page reloads on every resume, but only for a user with both an id and an SSO token.
        if (LesApplication.getInstance().getUser() != null && !TextUtils.isEmpty(LesApplication.getInstance().getUser().getId()) && !TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken())) {
            iPresenter.loadWebViewPage(this, webView, buildHtmlUrl());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
