package com.ralreren.glivesports.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.update.entity.UpdateInfo;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The update check as the app runs it: the server's answer decides between no prompt, a forced and an optional one. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ClientApplication app() {
        return ClientApplication.instance;
    }

    private void answer(int updateType) {
        String url = String.format(Constants.LeUrls.URL_GET_UPDATE, 1).replaceFirst("^https://", "http://");
        server.put(url.substring(0, url.indexOf('?')), "{\"data\":{\"versionName\":\"2.0\",\"content\":\"new\","
                + "\"downloadUrl\":\"http://dl.sportsapp.example/app.apk\",\"updateType\":" + updateType + "}}");
    }

    private Intent prompt() throws InterruptedException {
        return waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null)
                ? shadowOf(app()).getNextStartedActivity() : null;
    }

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
        Intent intent = prompt();

        assertEquals("com.ralreren.glivesports.update.ui.UpdateActiviy", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("force", false));
        assertEquals("2.0", ((UpdateInfo) intent.getSerializableExtra("update_info")).getVersionName());
        assertTrue(server.requests().get(0).url, server.requests().get(0).url.contains("appVersion=1"));
    }

    @Test
    public void anOptionalUpdateOpensTheScreenThatMayBeDismissed() throws Exception {
        answer(1);
        UpdateHelper.checkUpdate(app(), false);

        assertFalse(prompt().getBooleanExtra("force", true));
    }

    @Test
    public void theLatestVersionOpensNothingAndSaysSoWhenAsked() throws Exception {
        answer(0);
        UpdateHelper.checkUpdate(app(), true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app().getString(R.string.newest_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
