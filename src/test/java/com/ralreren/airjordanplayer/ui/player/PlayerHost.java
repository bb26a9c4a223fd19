package com.ralreren.airjordanplayer.ui.player;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.standin.server.StandInHttps;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a plain activity that embeds the player as the app's screens do (a container, a
 * PlayerViewController on it; ClientApplication registers the app's player configuration), with the device's network and
 * media player set by the test.
 */
final class PlayerHost {
    final ActivityController<Activity> controller;
    final Activity activity;
    final FrameLayout container;
    final PlayerViewController player;

    private static final java.util.List<PlayerHost> OPEN = new java.util.ArrayList<>();

    PlayerHost(AppInterfaceService.IAppServices appServices, int networkType) {
        OPEN.add(this);
        AppInterfaceService.mAppServicesImpl = appServices;
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Ion's https to the placeholder hosts goes as http, so the stand-in answers it.
        Ion.getDefault(activity).configure().setAsyncHttpRequestFactory(
                (uri, method, headers) -> new AsyncHttpRequest(Uri.parse(StandInHttps.plain(uri.toString())), method, headers));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        // The device plays every stream: 60 s long, ready 10 ms after it is opened.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        container = new FrameLayout(activity);
        activity.setContentView(container);
        player = new PlayerViewController(container, activity, new VideoPlayerSetting(activity));
        player.resume();
    }

    /**
     * Ends the players of the test and waits for the requests they still have under way (play
     * reports go out after the screen has moved on), so none reaches the next test's stand-in.
     */
    static void closeAll() {
        for (PlayerHost host : OPEN) {
            host.player.pause();
            host.player.destroy();
            Ion ion = Ion.getDefault(host.activity);
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end && (ion.getPendingRequestCount(host.activity) > 0
                    || ion.getPendingRequestCount(host.activity.getApplicationContext()) > 0)) {
                idleFor(100);
            }
            ion.cancelAll(host.activity);
            ion.cancelAll(host.activity.getApplicationContext());
        }
        OPEN.clear();
    }

    <T extends View> T find(int id) {
        return container.findViewById(id);
    }

    /**
     * Runs the main looper, its clock going 100 ms each 20 ms of real time, until the condition
     * holds (the network answers come on other threads).
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idleFor(100);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    static DataSource source(String url) {
        return DataSource.toDataSource(url);
    }
}
