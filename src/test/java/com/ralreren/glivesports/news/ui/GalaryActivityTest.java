/*
 * Opens GalaryActivity with a news id, serves a two-image photo-set detail for that id, and checks
 * the pager, the caption and the counter, first on the first image and then after switching to the
 * second. Before building the activity the test grants permissions and sets a connected Wi-Fi
 * network. It then polls the main looper until the pager gets its adapter, and close tears the
 * activity down after each test.
 */
package com.ralreren.glivesports.news.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.annotation.GraphicsMode;

/**
 * A photo set, opened as the home list opens one (its news_id): the detail's images fill the
 * pager, and the caption and counter follow the image shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalaryActivityTest {

    /**
     * Each put registers a response body under a URL, and the activity's detail request is
     * answered from it.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<GalaryActivity> screen;

    @After
    public void close() {
        if (screen != null) {
            // Runs the lifecycle to destroy so the activity does not outlive its test. screen
            // stays null when the test failed before building it.
            screen.pause().stop().destroy();
        }
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    @Test
    public void pagesThroughTheImagesWithTheirCaptions() throws Exception {
        // Permissions and the network are set before the activity is built, so its creation
        // already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // GET_NEWS_DETAIL is formatted with 40, the same id as the news_id extra, so the
        // activity's detail request hits this body.
        server.put(String.format(Constants.LeUrls.GET_NEWS_DETAIL, 40L), "{\"data\":{\"id\":40,\"name\":\"Derby in pictures\",\"newsType\":3,"
                + "\"images\":[{\"id\":\"1\",\"image\":\"http://img.sportsapp.example/1.jpg\",\"name\":\"Kick-off\",\"desc\":\"The teams line up\"},"
                + "{\"id\":\"2\",\"image\":\"http://img.sportsapp.example/2.jpg\",\"name\":\"Goal\",\"desc\":\"The winner\"}]}}");
        screen = Robolectric.buildActivity(GalaryActivity.class, new Intent(app, GalaryActivity.class)
                .putExtra("news_id", 40L).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE)).setup();
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.galary);
        // Polls up to 500 times, idling the main looper and then sleeping 10 ms, which gives
        // background work real time to finish. If it times out, the getCount call below fails with
        // a NullPointerException.
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, pager.getAdapter().getCount());
        // The counter reads page_member over page_denominator: 1/2 for the first of two images.
        assertEquals("Kick-off The teams line up 1/2", text(R.id.name) + " " + text(R.id.desc) + " "
                + text(R.id.page_member) + "/" + text(R.id.page_denominator));
        AppScreens.save(screen.get(), "GalaryActivity");

        // Switches without animation, and the idle runs the page-change handling that rewrites the
        // caption and the counter.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Goal The winner 2/2", text(R.id.name) + " " + text(R.id.desc) + " "
                + text(R.id.page_member) + "/" + text(R.id.page_denominator));
    }
}
