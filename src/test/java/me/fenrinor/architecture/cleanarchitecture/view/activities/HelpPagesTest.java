/*
 * Under Robolectric with native graphics, a signed-in user opens HelpsPagerActivity, and the test
 * checks two things. The pager offers one page for each entry of the help tab title array. The
 * first page's HelpsFragment shows the first entry of the help content array. The test waits for
 * the fragment manager to hold a fragment before reading one, because the first fragment is read
 * from the manager after setup returns.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.HelpsFragment;

import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.signIn;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The games hall's help pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpPagesTest {
    @Before
    public void setUp() {
        // Runs before each test, so every screen here is built with a known user already signed
        // in.
        signIn("1001", "sso-token");
    }

    @Test
    public void helpPagesShowTheirTexts() throws Exception {
        HelpsPagerActivity activity = Robolectric.buildActivity(HelpsPagerActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.help_viewpager);
        // Without this wait, get(0) below could find an empty fragment list.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        String[] titles = activity.getResources().getStringArray(R.array.jc_help_tab_arrays);
        assertEquals(titles.length, pager.getAdapter().getCount());
        HelpsFragment first = (HelpsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String[] contents = activity.getResources().getStringArray(R.array.jc_help_content_arrays);
        TextView content = (TextView) first.getView().findViewById(R.id.help_content);
        saveShowing(activity, "bet-HelpsPager", content);
        assertEquals(contents[0], content.getText().toString());
    }
}
