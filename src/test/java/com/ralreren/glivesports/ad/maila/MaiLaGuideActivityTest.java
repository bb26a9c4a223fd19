/*
 * Opens the MaiLa guide activity with a link and a title, checks that its page view loads the link
 * and its title bar shows the title with the right-hand button hidden, and checks that the back
 * button finishes it.
 */
package com.ralreren.glivesports.ad.maila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.duiba.maila.sdk.GuidePageView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaiLaGuideActivityTest {

    /** The guide opened with the ad's link and title under the keys the match tab's ad piece uses; back closes it. */
    @Test
    public void guideShowsTheAdsPageUnderItsTitle() throws Exception {
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), MaiLaGuideActivity.class)
                .putExtra("url", "http://maila.example/guide?id=3").putExtra("title", "Match day offer");
        // setup() runs the activity through create, start and resume, so the page has started
        // loading by the time it returns.
        MaiLaGuideActivity activity = Robolectric.buildActivity(MaiLaGuideActivity.class, intent).setup().get();

        GuidePageView page = (GuidePageView) activity.findViewById(R.id.pageView);
        // The shadow of the page view records the last URL it was asked to load.
        assertEquals("http://maila.example/guide?id=3", shadowOf(page).getLastLoadedUrl());
        assertEquals("Match day offer", ((TextView) activity.findViewById(R.id.tv_action_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.right_btn).getVisibility());
        AppScreens.save(activity, "MaiLaGuide");

        // Clicking back finishes the activity; there is no other screen to return to.
        activity.findViewById(R.id.img_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
