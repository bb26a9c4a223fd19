package me.fenrinor.architecture.cleanarchitecture;

import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;

/** A guessing screen's test: the stand-in server, a signed-in user, and the requests in flight drained at the end. */
public abstract class GuessScreenTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Lets the screen's requests still in flight reach this test's server before it stops. */
    @After
    public void drainRequests() throws Exception {
        GuessTestSupport.settle();
    }

    @Before
    public void signInTheTestUser() {
        GuessTestSupport.signIn("1001", "sso-token");
    }
}
