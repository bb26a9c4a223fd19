// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the entry point; reports go to no tracker server, the last events are kept.
package com.letv.tracker2.agnes;

import android.content.Context;
import android.os.SystemClock;

import com.letv.tracker2.enums.AppType;
import com.letv.tracker2.enums.Area;
import com.letv.tracker2.enums.HwType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Agnes {

    private static final Agnes INSTANCE = new Agnes();

    private final Map<String, App> apps = new HashMap<String, App>();
    private final Configuration config = new Configuration();
    private final Environment env = new Environment();
    private final long launchTs = System.currentTimeMillis();
    private final long elpsTs = SystemClock.elapsedRealtime();
    private PlaySDK playSDK;
    /** The last events reported (the queue the SDK would send), oldest first. */
    private final List<Event> reported = new ArrayList<Event>();

    private Agnes() {
    }

    public static Agnes getInstance() {
        return INSTANCE;
    }

    public static Agnes getInstance(HwType hwType, Area area) {
        return INSTANCE;
    }

    /** Messages are sent at once, not batched by interval. */
    static long getSendItv() {
        return 0;
    }

    long getLaunch_ts() {
        return launchTs;
    }

    long getElps_ts() {
        return elpsTs;
    }

    public void setContext(Context context) {
    }

    public String getVersion() {
        return "0.8.0";
    }

    public Configuration getConfig() {
        return config;
    }

    public Environment getEnv() {
        return env;
    }

    /** No tracker server is reachable. */
    public boolean canSendHigh() {
        return false;
    }

    public boolean canSendMedium() {
        return false;
    }

    public boolean canSendLow() {
        return false;
    }

    public synchronized App getApp(String appId) {
        App app = apps.get(appId);
        if (app == null) {
            app = new App(appId);
            apps.put(appId, app);
        }
        return app;
    }

    public App getApp(AppType type) {
        return getApp(type.getAppId());
    }

    public synchronized PlaySDK getPlaySDK() {
        if (playSDK == null) {
            playSDK = new PlaySDK();
        }
        return playSDK;
    }

    public void report(App app) {
    }

    public void report(Event event) {
        synchronized (reported) {
            // Once 200 events are held, the oldest is dropped before the new one is added, so
            // getReported only ever sees the last 200.
            if (reported.size() == 200) reported.remove(0);
            reported.add(event);
        }
    }

    public List<Event> getReported() {
        synchronized (reported) {
            return new ArrayList<Event>(reported);
        }
    }

    public void report(VideoPlay videoPlay) {
    }
}
