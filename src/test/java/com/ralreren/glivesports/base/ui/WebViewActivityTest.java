/*
 * Starts WebViewActivity with a link in the upper-case "URL" extra and checks that its web view is
 * asked to load that link.
 */
package com.ralreren.glivesports.base.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The in-app web page opens the URL its callers pass in the "URL" extra. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadsTheUrlItsCallerPasses() throws Exception {
        // The key is "URL" in upper case; the MaiLa guide activity reads "url" in lower case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", "http://www.sports.media.example/page?id=1").putExtra("title", "Page");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The shadow of the activity's web view records the URL it was last asked to load.
        assertEquals("http://www.sports.media.example/page?id=1", shadowOf(page.getWebView()).getLastLoadedUrl());
        AppScreens.save(page, "WebViewActivity");
    }
}
