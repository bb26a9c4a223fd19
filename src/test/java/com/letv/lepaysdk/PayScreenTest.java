package com.letv.lepaysdk;

import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;

/** A cashier test: the stand-in server, and the SDK's background work ended before the next test. */
public abstract class PayScreenTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void finishBackgroundWork() throws Exception {
        PayTestSupport.awaitBackgroundWork();
    }
}
