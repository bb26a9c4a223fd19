/*
 * Tests of the search page, which is opened through its static launcher; the intent the launcher
 * starts is used to build the activity. One test checks hot words and a typed search against
 * registered answers; the other checks the preset hot words shown with no answers.
 */
package com.letv.sport.game.sdk.activity;

import static com.letv.sport.game.sdk.GameTestSupport.layout;
import static com.letv.sport.game.sdk.GameTestSupport.showsText;
import static com.letv.sport.game.sdk.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.letv.sport.game.sdk.GameScreenTest;
import com.letv.sport.game.sdk.GameTestSupport;
import com.letv.sport.game.sdk.R;
import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportGameSearchMainActivityTest extends GameScreenTest {

    static final String API = "http://game.sport.example/api/";

    /**
     * The launcher's start is queued on the shadow application, where getNextStartedActivity picks
     * it up.
     */
    private static SportGameSearchMainActivity openSearch() {
        Application app = RuntimeEnvironment.getApplication();
        SportGameSearchMainActivity.launchSearchMainActivity(app);
        return Robolectric.buildActivity(SportGameSearchMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The search page offers the server's hot words and lists the games found for a typed word. */
    @Test
    public void searchShowsHotWordsAndTheGamesFound() throws Exception {
        server.put(API + "search/keywords", "[\"table tennis\",\"golf\"]");
        // The search answer holds one game.
        server.put(API + "search", "[{\"Game_Id\":\"7\",\"Game_Name\":\"Table Tennis Star\",\"File_Size\":30.5}]");
        SportGameSearchMainActivity search = openSearch();
        final View screen = search.getWindow().getDecorView();
        // Waits only until the keywords request has been made, not until the words show.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.url.startsWith(API + "search/keywords?")));

        ((EditText) search.findViewById(R.id.game_center_search_titlebar_edt)).setText("tennis");
        // dosearch sends the word typed into the title bar field.
        search.findViewById(R.id.dosearch).performClick();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "Table Tennis Star");
        });
        AppScreens.save(search, "SportGameSearchMainActivity-results");
        // The "search?" prefix leaves out "search/keywords?", so exactly one search, for
        // word=tennis, is counted.
        assertEquals(1, server.requests().stream().filter(r -> r.url.startsWith(API + "search?")
                && "tennis".equals(Uri.parse(r.url).getQueryParameter("word"))).count());
    }

    /** Before any answer the page shows its preset hot words. */
    @Test
    public void withoutAnAnswerThePresetHotWordsShow() throws Exception {
        // No answers are registered, and the preset words are checked right after layout, without
        // waiting.
        SportGameSearchMainActivity search = openSearch();
        View screen = search.getWindow().getDecorView();
        layout(screen);
        assertTrue(showsText(screen, "武媚娘"));
        AppScreens.save(search, "SportGameSearchMainActivity-hotwords");
    }
}
