/*
 * Drives LauncherActivity under Robolectric along its two start paths, with the server rule
 * answering network requests. With no flag in shared preferences the launcher shows a three-page
 * guide whose button starts MainActivity. laterStart writes that flag, after which the launcher
 * asks for the start-up ad and sends the ACTIVITIES request, answered with whatever body the test
 * put there. awaitStarted advances the main looper until an activity start is recorded, and
 * AppScreens.save renders a screen to a PNG so its pixels can be checked.
 */
package com.ralreren.glivesports.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.letv.ads.AdSDKManagerProxy;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;

/** The launcher: the first-run guide, and later starts through the activities request to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Address of the activities request a later start sends, and the key under which a test puts
     * the answer body. The URL actually sent carries a query as well, so the check below matches
     * it by substring.
     */
    static final String ACTIVITIES = "http://static.api.sports.media.example/sms/app/v1/activityType/2/activities";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits up to 60 seconds of wall time for the app to start an activity. Each round moves the
     * main looper's clock on by 100 ms so that posted delays can run, then takes the first
     * recorded start. Returns null if none came in time.
     */
    static Intent awaitStarted(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The real pause lets work on other threads, such as the server's answer, post back to
            // the main looper before the next round.
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Marks the guide as seen by storing true under launcher_gallery_key. commit writes at once,
     * so a launcher built afterwards already reads the flag.
     */
    private void laterStart() {
        app.getSharedPreferences("file_launcher_for_gallery", Context.MODE_PRIVATE).edit()
                .putBoolean("launcher_gallery_key", true).commit();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartShowsThreeGuidePagesThenMainWithTheFocusGuide() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewPager pager = (ViewPager) launcher.findViewById(R.id.launcher_viewpager);
        RecyclerView dots = (RecyclerView) launcher.findViewById(R.id.launcher_recyclerview);
        assertEquals(3, pager.getAdapter().getCount());
        View button = launcher.findViewById(R.id.launcher_btn);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            // The button is VISIBLE on the third page, index 2, and GONE on the first two.
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, button.getVisibility());
            Bitmap screen;
            // Renders the page into target/screens and decodes the PNG back, which needs the
            // NATIVE graphics mode declared on this test.
            try (InputStream png = new FileInputStream(AppScreens.save(launcher, "LauncherActivity-guide" + (page + 1)))) {
                screen = BitmapFactory.decodeStream(png);
            }
            // the page's dot shows on the page's own colour
            int[] dot = new int[2];
            // Samples the centre of this page's dot: its top-left corner in the window plus half
            // its width on both axes. A 20-pixel dot at (100, 500) is read at (110, 510).
            dots.getChildAt(page).findViewById(R.id.indicator).getLocationInWindow(dot);
            int size = dots.getChildAt(page).findViewById(R.id.indicator).getWidth();
            // Pixel (4, 4), near the top-left corner, is taken as the page's background, and the
            // dot's centre must differ from it.
            assertNotEquals(screen.getPixel(4, 4), screen.getPixel(dot[0] + size / 2, dot[1] + size / 2));
            if (page == 1) {
                // the guide stays while it is read
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                assertEquals(null, shadowOf(app).getNextStartedActivity());
            }
        }
        button.performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After the guide the to extra is focusGuide; the later-start test expects no to extra.
        assertEquals("focusGuide", main.getStringExtra("to"));
        assertTrue(launcher.isFinishing());
    }

    /** Leaving the first-run guide and coming back keeps the guide. */
    @Test
    public void theGuideStaysWhenTheUserLeavesAndComesBack() {
        ActivityController<LauncherActivity> guide = Robolectric.buildActivity(LauncherActivity.class).setup();
        // A full minute of looper time passes before leaving, so any timer the guide posted has
        // had its chance to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        LauncherActivity launcher = guide.pause().stop().restart().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.launcher_viewpager).getVisibility());
    }

    /** A later start asks the ad stand-in for the start-up ad; on its "no ad" the launcher goes on to its own activities. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laterStartAsksForActivitiesAndGoesOnToMainWithoutOne() throws Exception {
        laterStart();
        server.put(ACTIVITIES, "{\"activities\":[]}");
        AdSDKManagerProxy.getInstance().getAD(app, new java.util.HashMap<String, String>()); // forget earlier tests' requests
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Holds the parameters of the latest ad request, the one the launcher made during setup.
        // Each value is compared as a string.
        java.util.HashMap<String, String> adRequest = AdSDKManagerProxy.getInstance().getLastRequest();
        assertEquals("0", adRequest.get("adZoneType"));
        assertEquals("15", adRequest.get("adInfoType"));
        assertEquals("2", adRequest.get("p"));
        Intent main = awaitStarted(app);
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(null, main.getStringExtra("to"));
        // Only one request reached the server: the activities request, whose URL adds
        // resourceType=0,1,2 to the ACTIVITIES path.
        assertEquals(1, server.requests().size());
        assertTrue(server.requests().get(0).url.contains("/activityType/2/activities"));
        assertTrue(server.requests().get(0).url.contains("resourceType=0,1,2"));
        assertEquals(View.GONE, launcher.findViewById(R.id.img_skip).getVisibility());
        // with no start-up image the splash shows its own picture
        assertTrue(((SimpleDraweeView) launcher.findViewById(R.id.img_extension)).getHierarchy().hasPlaceholderImage());
        AppScreens.save(launcher, "LauncherActivity-splash");
    }

    @Test
    public void anOnlineActivityShowsItsStartupImageAndAClickOpensItsPage() throws Exception {
        laterStart();
        server.put(ACTIVITIES, "{\"activities\":[{\"resourceId\":5,\"resourceSId\":\"5\",\"resourceType\":1,"
                + "\"resourceUrl\":\"http://www.sports.media.example/act\",\"name\":\"Cup\","
                + "\"startupImage\":\"http://img.sports.media.example/a.jpg\",\"showSeconds\":30,\"status\":1}]}");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        long end = System.currentTimeMillis() + 60_000;
        // Loops until img_skip is shown, the sign that the start-up image is up, for at most 60
        // seconds of wall time. If it never shows, the asserts below fail.
        while (launcher.findViewById(R.id.img_skip).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.img_extension).getVisibility());
        launcher.findViewById(R.id.img_extension).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The launcher appends a query to resourceUrl, so only the start of the URL is compared.
        assertTrue(page.getStringExtra("URL").startsWith("http://www.sports.media.example/act?"));
        assertEquals("Cup", page.getStringExtra("title"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adActivityShowsTheAdOfItsIntent() throws Exception {
        // An empty AdElementMime is enough for AdActivity to show its adview. The cast below picks
        // the Parcelable overload of putExtra.
        com.letv.ads.bean.AdElementMime ad = new com.letv.ads.bean.AdElementMime();
        Intent intent = new Intent(app, AdActivity.class).putExtra(AdActivity.AD_INFO, (android.os.Parcelable) ad);
        AdActivity screen = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adview).getVisibility());
        AppScreens.save(screen, "AdActivity");
    }
}
