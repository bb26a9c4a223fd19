/*
 * Tests of the recommended-games pop-up that the main screen starts. game builds one game's JSON
 * from an id and a name, each with File_Size 10. popUpStarted waits until the main screen has
 * asked for the pop-up and returns that intent, from which the pop-up activity is built.
 */
package com.letv.sport.game.sdk.activity;

import static com.letv.sport.game.sdk.GameTestSupport.layout;
import static com.letv.sport.game.sdk.GameTestSupport.showsText;
import static com.letv.sport.game.sdk.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.letv.sport.game.sdk.GameScreenTest;
import com.letv.sport.game.sdk.GameTestSupport;
import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportGamePopGamesActivityTest extends GameScreenTest {

    /**
     * URL of the recommended-games answer; its requests start with this prefix followed by "?".
     */
    static final String POP = "http://game.sport.example/api/pop";

    /**
     * Every game gets size 10, so three games add up to the 30.0 in the download-all button.
     */
    static String game(int id, String name) {
        return "{\"Game_Id\":\"" + id + "\",\"Game_Name\":\"" + name + "\",\"File_Size\":10,\"Remark\":\"" + name
                + " remark\",\"Icon_Path\":\"http://img.sport.example/" + id + ".png\",\"File_Path\":\"http://dl.sport.example/"
                + id + ".apk\",\"Package_Name\":\"com.example.g" + id + "\",\"Version_Number\":\"1.0\"}";
    }

    /**
     * Drains all queued started intents each round and keeps the last one for the pop-up. Unlike
     * nextStarted in the main test, it reads each intent's component without a null check.
     */
    private Intent popUpStarted() throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(SportGamePopGamesActivity.class.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The home's first opening of the day pops up the server's three recommended games. */
    @Test
    public void homePopsUpTheRecommendedGames() throws Exception {
        server.put(POP, "[" + game(1, "Golf Pro") + "," + game(2, "Rally Cup") + "," + game(3, "Hoop Kings") + "]");
        // Only opening the main screen is needed; it starts the pop-up by itself.
        Robolectric.buildActivity(SportGameMainActivity.class).setup();
        SportGamePopGamesActivity pop = Robolectric.buildActivity(SportGamePopGamesActivity.class, popUpStarted())
                .setup().get();
        View screen = pop.getWindow().getDecorView();
        layout(screen);
        assertTrue(showsText(screen, "Golf Pro"));
        assertTrue(showsText(screen, "Rally Cup"));
        assertTrue(showsText(screen, "Hoop Kings"));
        // Total size is 10 + 10 + 10 = 30.0.
        assertTrue(showsText(screen, "全部下载(30.0M)"));
        AppScreens.save(pop, "SportGamePopGamesActivity");
    }

    /** Once shown, the pop-up is not asked for again that day. */
    @Test
    public void popUpIsAskedForOnceADay() throws Exception {
        server.put(POP, "[" + game(1, "Golf Pro") + "," + game(2, "Rally Cup") + "," + game(3, "Hoop Kings") + "]");
        Robolectric.buildActivity(SportGameMainActivity.class).setup();
        Robolectric.buildActivity(SportGamePopGamesActivity.class, popUpStarted()).setup();
        // A second opening within the same test, on the same day.
        Robolectric.buildActivity(SportGameMainActivity.class).setup();
        // Runs any work the second opening queued, so a second pop-up request would be counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only one pop-up request, from the first opening, may be made.
        assertEquals(1, server.requests().stream().filter(r -> r.url.startsWith(POP + "?")).count());
    }
}
