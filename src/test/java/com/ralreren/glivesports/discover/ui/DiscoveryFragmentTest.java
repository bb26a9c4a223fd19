/*
 * Opens the whole MainActivity, selects its third tab and finds DiscoveryFragment by tag, then
 * checks its two pages, the album list filled from a put response, the search button, the
 * new-message dot and the login icon. The dot and icon checks run on the same fragment view one
 * after another, so their order matters: each preference write is committed and the looper idled
 * before the visibility is read. await polls a condition while idling the main looper in 10 ms
 * steps and fails with a label if it never holds.
 */
package com.ralreren.glivesports.discover.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.search.SearchActivity;
import com.ralreren.glivesports.version3.homepage.ui.HomePageAlbumListFragment;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Discover tab as MainActivity opens it: the albums page first (from the server) beside the
 * topics, search, and the bar that follows the main screen's login and new-message news.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoveryFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * At most 500 rounds of 10 ms looper time plus a 10 ms sleep; unlike the presenter tests'
     * loops, this one fails with the given label on timeout.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void albumsTopicsSearchAndTheBarFollowingLoginAndNewMessages() throws Exception {
        // Page 1 of size 20 with one album whose latest episode carries an image, enough for one
        // card.
        server.put(String.format(Constants.LeUrls.URL_GET_ALBUM, 1, 20), "{\"data\":{\"page\":1,\"entries\":[{\"id\":501,"
                + "\"name\":\"Season review\",\"latestEpisodeVo\":{\"id\":502,\"name\":\"Week 1\",\"startTime\":\"20261214200000\","
                + "\"images\":{\"960*540\":\"http://img.sportsapp.example/a.jpg\"}}}]}}");
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tablayout_fragments);
        // Index 2 is the Discover tab; idling afterwards lets the fragment transaction run so the
        // lookup by tag finds it.
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        DiscoveryFragment discover = (DiscoveryFragment) main.getSupportFragmentManager().findFragmentByTag("DiscoveryFragment");
        View root = discover.getView();

        TabLayout pages = (TabLayout) root.findViewById(R.id.discovery_tab);
        // Two pages, the second titled with the topics string.
        assertEquals(2, pages.getTabCount());
        assertEquals(main.getString(R.string.wonderful_topic), pages.getTabAt(1).getText().toString());
        // The first child fragment is the album list page.
        HomePageAlbumListFragment albums = (HomePageAlbumListFragment) discover.getChildFragmentManager().getFragments().get(0);
        ListView list = ((FootLoadingListView) albums.getView().findViewById(R.id.album_list)).getRefreshableView();
        // Waits until the list holds more rows than its headers and footers, i.e. at least one
        // album row.
        await("the albums", () -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first album row sits right after the header rows.
        assertEquals("Season review", ((AlbumListSummary.AlbumCardItem) list.getItemAtPosition(list.getHeaderViewsCount())).name);
        AppScreens.save(main, "DiscoveryFragment");

        root.findViewById(R.id.right_button).performClick();
        // The search button's click is read back from the intent Robolectric recorded on the
        // activity.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the new-message dot shows until the member entry was seen, and again for a new message
        View dot = root.findViewById(R.id.left_button_hint);
        // Visible at first, with neither preference set.
        assertEquals(View.VISIBLE, dot.getVisibility());
        // commit writes at once; the idle lets any update posted to the main looper run before the
        // check.
        app.getSharedPreferences("settting_sp", Context.MODE_PRIVATE).edit().putBoolean("key_click_my_member_share", true).commit();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, dot.getVisibility());
        // The new-message flag brings the dot back even though the member entry was marked seen.
        app.getSharedPreferences("settting_sp", Context.MODE_PRIVATE).edit().putBoolean("new_message_indicator", true).commit();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dot.getVisibility());

        // logged in with an icon, the bar shows the user's icon
        SimpleDraweeView icon = (SimpleDraweeView) root.findViewById(R.id.left_button);
        // Logged out, the icon has a drawable but no image controller yet.
        assertNotNull(icon.getDrawable());
        assertEquals(null, icon.getController());
        // Login details are written to UserCenter, but the fragment is not told until
        // changeLoginStatus below.
        UserCenter user = new UserCenter(main);
        user.setLoginType(UserCenter.LoginType.LE_LOGIN);
        user.setId("77");
        user.setUserIcon("http://img.sportsapp.example/me.png");
        // (as the main screen's login receiver does; through the receiver itself the Mine tab's
        // avatar, which has no rounding set, fails first)
        discover.changeLoginStatus();
        // A controller is now attached, which the test takes as the user's icon being loaded.
        assertNotNull(icon.getController());
        // Ends the activity's lifecycle before the test returns.
        controller.pause().stop().destroy();
    }
}
