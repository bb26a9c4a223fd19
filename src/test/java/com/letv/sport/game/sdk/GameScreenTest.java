package com.letv.sport.game.sdk;

import android.app.Application;

import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

/** A game centre test: the stand-in server, the SDK's statics reset, and its background work ended afterwards. */
public abstract class GameScreenTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    protected Application app;

    @Before
    public void resetGameCentre() throws Exception {
        GameTestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
    }

    /** The test's requests and cache writes end before the next test's stand-in starts. */
    @After
    public void finishBackgroundWork() throws Exception {
        GameTestSupport.awaitBackgroundWork();
    }
}
