package com.ralreren.glivesports.personal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.main.MainActivity;

import com.ralreren.standin.server.StandInServerRule;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A test of the account and membership pages: the stand-in server, the Mine tab, and the screens it opened closed afterwards. */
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

    /** MainActivity, once mineTab() opened it. */
    protected MainActivity main;

    /** Opens MainActivity on its Mine tab (the screens it started on the way passed over); its rows. */
    protected ListView mineTab() {
        main = open(MainActivity.class, new Intent(app, MainActivity.class));
        ((TabLayout) main.findViewById(R.id.tablayout_fragments)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the permission requests and the update check's screen are not the tab's
        }
        return main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView()
                .findViewById(R.id.personal_setting_container);
    }

    /** Opens the page as the intent starts it; it is closed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }
}
