/*
 * Runs the update check against an answer whose updateType each test chooses, and reads what
 * follows through Robolectric shadows. updateType 2 starts the update screen with force set and 1
 * starts it without force. 0 starts nothing and, with checkUpdate's second argument true, shows
 * the newest-version toast. The later tests build the update screen from the started intent and
 * check its buttons, the back key, the download service it starts and the stored ignore time; any
 * screen a test opens is closed after it.
 */
package com.ralreren.glivesports.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.update.entity.UpdateInfo;
import com.ralreren.glivesports.update.service.UpdateService;
import com.ralreren.glivesports.update.ui.UpdateActiviy;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The update check as the app runs it: the server's answer decides between no prompt, a forced and an optional one; then the update screen it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateHelperTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The controller of the screen that openPrompt built; it stays null in tests that open none,
     * and closeScreen skips those.
     */
    private ActivityController<UpdateActiviy> screen;

    private ClientApplication app() {
        return ClientApplication.instance;
    }

    /**
     * Formats the update URL with app version 1, switches https to http, and puts the answer in
     * under the URL without its query; a URL with no '?' would make substring throw.
     */
    private void answer(int updateType) {
        String url = String.format(Constants.LeUrls.URL_GET_UPDATE, 1).replaceFirst("^https://", "http://");
        server.put(url.substring(0, url.indexOf('?')), "{\"data\":{\"versionName\":\"2.0\",\"content\":\"new\","
                + "\"downloadUrl\":\"http://dl.sportsapp.example/app.apk\",\"updateType\":" + updateType + "}}");
    }

    /**
     * Returns the next started activity's intent and takes it off the queue, or null if none was
     * started within waitFor's rounds.
     */
    private Intent prompt() throws InterruptedException {
        return waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null)
                ? shadowOf(app()).getNextStartedActivity() : null;
    }

    /**
     * Up to 300 rounds, each running the main looper's pending work and then sleeping 10 ms, so
     * about three seconds plus the idle time; the last check is returned, so a timeout gives false
     * instead of failing.
     */
    private boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    @Test
    public void aForcedUpdateOpensTheUpdateScreenThatCannotBeDismissed() throws Exception {
        answer(2);
        UpdateHelper.checkUpdate(app(), false);
        // prompt gives null on a timeout, so getComponent below would throw NullPointerException
        // instead of failing an assertion.
        Intent intent = prompt();

        assertEquals("com.ralreren.glivesports.update.ui.UpdateActiviy", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("force", false));
        assertEquals("2.0", ((UpdateInfo) intent.getSerializableExtra("update_info")).getVersionName());
        // appVersion=1 is the version that answer formatted into the URL.
        assertTrue(server.requests().get(0).url, server.requests().get(0).url.contains("appVersion=1"));
    }

    @Test
    public void anOptionalUpdateOpensTheScreenThatMayBeDismissed() throws Exception {
        answer(1);
        UpdateHelper.checkUpdate(app(), false);

        // The default is true, so this passes only if the force extra is present and false.
        assertFalse(prompt().getBooleanExtra("force", true));
    }

    @Test
    public void theLatestVersionOpensNothingAndSaysSoWhenAsked() throws Exception {
        answer(0);
        // true asks the check to report being up to date, which the toast below shows.
        UpdateHelper.checkUpdate(app(), true);
        // The wait's result is not asserted; the equality check below fails if no toast came.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app().getString(R.string.newest_version), ShadowToast.getTextOfLatestToast());
        // Null means no screen was started at all.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
    /** Opens the update screen with the intent the prompt sent. */
    private UpdateActiviy openPrompt(int updateType) throws Exception {
        answer(updateType);
        UpdateHelper.checkUpdate(app(), false);
        // Robolectric records the start instead of launching it, so the screen is built here from
        // the prompt's intent.
        screen = Robolectric.buildActivity(UpdateActiviy.class, prompt()).setup();
        return screen.get();
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            // Runs the rest of the lifecycle, so no test leaves a live activity behind.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theForcedScreenHasNoIgnoreKeepsBackAndStaysWhileTheDownloadStarts() throws Exception {
        UpdateActiviy update = openPrompt(2);

        assertEquals(View.GONE, update.findViewById(R.id.btn_ignore).getVisibility());
        // true means the back key is consumed, so back cannot leave a forced update.
        assertTrue(update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        update.findViewById(R.id.btn_update).performClick();

        // The update button has to start UpdateService with the answer's download URL.
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://dl.sportsapp.example/app.apk", download.getStringExtra("url"));
        // The forced screen stays open while the download runs.
        assertFalse(update.isFinishing());
    }

    @Test
    public void theOptionalScreenShowsTheNewVersionAndIgnoringItIsRemembered() throws Exception {
        UpdateActiviy update = openPrompt(1);
        com.ralreren.glivesports.launcher.AppScreens.save(update, "UpdateActiviy");

        // The message is can_update formatted with the answer's version 2.0.
        assertEquals(String.format(app().getString(R.string.can_update), "2.0"),
                ((TextView) update.findViewById(R.id.txt_update_message)).getText().toString());
        assertEquals("new", ((TextView) update.findViewById(R.id.txt_update_content)).getText().toString());
        update.findViewById(R.id.btn_ignore).performClick();

        assertTrue(update.isFinishing());
        // Mode 0 is MODE_PRIVATE; an ignore_date above 0 shows that the time of ignoring was
        // stored.
        assertTrue(app().getSharedPreferences("update_sp", 0).getLong("ignore_date", 0) > 0);
    }
}
