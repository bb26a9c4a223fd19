/*
 * Checks the home ad flow. With a connected Wi-Fi network, opening `MainActivity` makes one ad
 * request, and the home slot's answer starts `HomePageAdActivity`. The test finds that start by
 * draining the main activity's queue of started intents. Pausing and resuming the main screen the
 * same day must not ask again, which is checked by counting ad requests. The ad activity is then
 * built from the captured intent, and tapping its background starts `WebViewActivity` with the
 * ad's h5 link and finishes the ad.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.annotation.GraphicsMode;

/**
 * The full-screen home ad: on Wi-Fi the main screen asks for the day's ads and opens the home
 * slot's ad once a day; the image ad opens its page when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageAdActivityTest {

    /**
     * Serves registered bodies by URL and keeps the list of requests that `adRequests` counts.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts requests whose URL starts with the ad URL's path before '?'. This matches ad requests
     * whatever query they carry, and the regex escape is needed because `split` takes a pattern.
     */
    private long adRequests() {
        return server.requests().stream().filter(r -> r.url.startsWith(Constants.LeUrls.URL_GET_AD_INFORMATION.split("\\?")[0])).count();
    }

    /**
     * Pops started intents until one targets the ad activity, or returns null once the queue is
     * empty. Intents popped on the way are consumed and not seen again.
     */
    private Intent nextAd(MainActivity main) {
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (HomePageAdActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void theHomeSlotsImageAdOpensOnceADayAndItsPageOnTap() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network, the condition under which the main screen
        // asks for ads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The answer keys the ad by the "HOMEPAGE" slot. It is an image ad with an h5 link, which
        // is what the tap later opens.
        server.put(Constants.LeUrls.URL_GET_AD_INFORMATION, "{\"data\":{\"HOMEPAGE\":{\"adUse\":1,\"adResourceType\":\"IMAGE\","
                + "\"partnerType\":\"MAILA\",\"title\":\"Cup tickets\",\"h5\":\"http://shop.sportsapp.example/tickets\","
                + "\"imageUrl\":\"http://img.sportsapp.example/ad.jpg\"}}}");
        // `setup()` runs create, start and resume, which triggers the ad request.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Intent open = null;
        // Polls up to 300 rounds, each advancing the main looper 10 ms and sleeping 10 ms, until
        // the ad intent shows up.
        for (int i = 0; i < 300 && open == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            open = nextAd(main.get());
        }
        assertNotNull(open);
        // the same day, coming back to the main screen asks for no ad again
        main.pause().resume();
        // Gives any second request half a second of looper time to appear before counting.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, adRequests());

        // Opens the ad screen with exactly the intent the main screen built, so its extras carry
        // the ad.
        ActivityController<HomePageAdActivity> ad = Robolectric.buildActivity(HomePageAdActivity.class, open).setup();
        // An image ad keeps the video player container hidden.
        assertEquals(View.GONE, ad.get().findViewById(R.id.ad_player_container).getVisibility());
        AppScreens.save(ad.get(), "HomePageAdActivity");
        ad.get().findViewById(R.id.main_ad_bg).performClick();
        Intent page = shadowOf(ad.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://shop.sportsapp.example/tickets", page.getStringExtra("URL"));
        // The tap both opens the page and finishes the ad screen.
        assertTrue(ad.get().isFinishing());
        // Tears both activities down so their lifecycles end within the test.
        ad.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
