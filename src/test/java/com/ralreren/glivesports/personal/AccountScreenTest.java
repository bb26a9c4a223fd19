package com.ralreren.glivesports.personal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A test of the account and membership pages: the stand-in server, and the screens it opened closed afterwards. */
public abstract class AccountScreenTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens the page as the intent starts it; it is closed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }
}
