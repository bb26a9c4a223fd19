package com.ralreren.glivesports.launcher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.ralreren.standin.server.StandInHttps;
import com.ralreren.standin.server.StandInServer;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.velnolio.responsedata.ResponseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Starts the app the way its host does (README "Starting the app"): the manifest's launcher
 * activity, with the stand-in server answering from the data folder -Dapp.data, followed screen by
 * screen to MainActivity and its tabs, each screen saved as a PNG under target/screens. A run, not a
 * test: the normal build skips it (its name is no test name); start it with
 * {@code mvn -B test -Dtest=AppScreens -Dapp.data=stubs/data} (-Dapp.start=CLASS starts from another
 * activity of the manifest instead).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppScreens {

    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    private int shot;

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer(new File(System.getProperty("app.data", "stubs/data"))).setLog(true).start(0);
        for (String name : PROXY) {
            System.setProperty(name, name.endsWith("Host") ? "127.0.0.1" : String.valueOf(server.getPort()));
        }
        System.setProperty(StandInHttps.SETTING, "true");
        Interceptor plainHttps = chain -> {
            Request request = chain.request();
            String url = StandInHttps.plain(request.urlString());
            return chain.proceed(url.equals(request.urlString()) ? request : request.newBuilder().url(url).build());
        };
        ResponseUtil.getClient().interceptors().add(plainHttps);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("the manifest names no launcher activity", launch);
            if (System.getProperty("app.start") != null) {
                // another screen of the build to start from, e.g. while the launcher is not in it
                launch.setClassName(app, System.getProperty("app.start"));
            }
            // The first start shows the guide; the second is a later start (ad, activities request).
            follow(app, launch);
            follow(app, launch);
        } finally {
            ResponseUtil.getClient().interceptors().remove(plainHttps);
            server.stop();
        }
    }

    /** Runs one start: each screen the app opens, up to MainActivity and its tabs. */
    private void follow(Application app, Intent intent) throws Exception {
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            long end = System.currentTimeMillis() + 60_000;
            boolean guide = false;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    intent = null; // a system screen (a permission request): not the app's
                }
                if (!guide && intent == null && guidePages(activity)) {
                    guide = true;
                }
                if (intent == null && tabs(activity)) {
                    return;
                }
            }
            if (!guide) {
                shoot(activity, type.getSimpleName());
            }
            activity.finish();
        }
    }

    /** The first-run guide: each page saved, then its last page's button pressed. */
    private boolean guidePages(Activity activity) throws Exception {
        ViewPager pager = (ViewPager) find(activity, "launcher_viewpager");
        if (pager == null || !pager.isShown() || pager.getAdapter() == null) {
            return false;
        }
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            shoot(activity, activity.getClass().getSimpleName() + "-guide" + (i + 1));
        }
        find(activity, "launcher_btn").performClick();
        return true;
    }

    /** A tab screen: each tab shown in turn and saved; true when the activity has tabs. */
    private boolean tabs(Activity activity) throws Exception {
        Method setTab = null;
        for (Class<?> c = activity.getClass(); setTab == null && c != Activity.class; c = c.getSuperclass()) {
            try {
                setTab = c.getDeclaredMethod("setCurrentTab", int.class);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        if (setTab == null) {
            return false;
        }
        setTab.setAccessible(true);
        for (int tab = 0; tab < 4; tab++) {
            setTab.invoke(activity, tab);
            long end = System.currentTimeMillis() + 5_000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            shoot(activity, activity.getClass().getSimpleName() + "-tab" + (tab + 1));
        }
        return true;
    }

    private View find(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        return res == 0 ? null : activity.findViewById(res);
    }

    private void shoot(Activity activity, String name) throws Exception {
        save(activity, String.format("%02d-%s", ++shot, name));
    }

    /**
     * Draws the window's decor view at the screen's size into target/screens/NAME.png, as the
     * screen shows it; a test class that calls it runs with {@code @GraphicsMode(NATIVE)}.
     */
    public static File save(Activity activity, String name) throws Exception {
        return save(activity.getWindow(), name);
    }

    /** The same for a dialog's window (e.g. a panel shown over the screen that opened it). */
    public static File save(Dialog dialog, String name) throws Exception {
        return save(dialog.getWindow(), name);
    }

    private static File save(Window window, String name) throws Exception {
        DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
        View decor = window.getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + file);
        return file;
    }
}
