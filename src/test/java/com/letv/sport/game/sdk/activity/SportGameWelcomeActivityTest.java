/*
 * Tests the welcome screen: after three seconds it starts the main screen and finishes. The main
 * screen is then built from that intent, checked for the home answer's games, and each of its five
 * tabs is selected and saved. HOME, HOME_JSON and the main test's API and GAME supply the answers.
 */
package com.letv.sport.game.sdk.activity;

import static com.letv.sport.game.sdk.GameTestSupport.layout;
import static com.letv.sport.game.sdk.GameTestSupport.showsText;
import static com.letv.sport.game.sdk.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.letv.sport.game.sdk.GameScreenTest;
import com.letv.sport.game.sdk.GameTestSupport;
import com.ralreren.glivesports.launcher.AppScreens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportGameWelcomeActivityTest extends GameScreenTest {

    /**
     * Home URL; its requests start with this prefix followed by "?".
     */
    static final String HOME = "http://game.sport.example/api/home";

    /**
     * Keyed sections: BANNER with a picture that targets game 7, and ESSENCE, a named group
     * holding game 7 at version 1.0.
     */
    static final String HOME_JSON = "[{\"Key\":\"BANNER\",\"Value\":[{\"Picture_Path\":\"http://img.sport.example/b.png\","
            + "\"Target_Game_ID\":\"7\"}]},"
            + "{\"Key\":\"ESSENCE\",\"Value\":{\"Essence_ID\":\"1\",\"Essence_Name\":\"精品推荐\",\"Games\":["
            + "{\"Game_Id\":\"7\",\"Game_Name\":\"Table Tennis Star\",\"Download\":12000,\"File_Size\":30.5,"
            + "\"Icon_Path\":\"http://img.sport.example/7.png\",\"File_Path\":\"http://dl.sport.example/7.apk\","
            + "\"Package_Name\":\"com.example.tt\",\"Version_Number\":\"1.0\",\"Version_Code\":1}]}}]";

    /** The welcome page opens the home after three seconds; the home shows the server's games. */
    @Test
    public void welcomeOpensHomeThatShowsTheServersGames() throws Exception {
        server.put(HOME, HOME_JSON);
        server.put(SportGameMainActivityTest.API + "category", "[{\"Term_Id\":\"21\",\"Name\":\"Ball games\",\"Content\":\"Football and more\"}]");
        server.put(SportGameMainActivityTest.API + "online", "[" + SportGameMainActivityTest.GAME + "]");
        server.put(SportGameMainActivityTest.API + "h5", "[" + SportGameMainActivityTest.GAME + "]");
        SportGameWelcomeActivity welcome = Robolectric.buildActivity(SportGameWelcomeActivity.class).setup().get();
        AppScreens.save(welcome, "SportGameWelcomeActivity");
        // Moves the main looper's clock three seconds ahead, so the delayed start of the main
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The start is taken from the welcome activity's own shadow.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SportGameMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        final SportGameMainActivity main = Robolectric.buildActivity(SportGameMainActivity.class, next).setup().get();
        final View screen = main.getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "Table Tennis Star");
        });
        assertTrue(showsText(screen, "精品推荐"));
        String[] pages = {"home", "category", "online", "h5", null};   // featured, categories, online, H5, manager
        for (int tab = 0; tab < pages.length; tab++) {
            SportGameMainActivityTest.selectTab(main, tab);
            // For example, tab 1 waits for a request starting with API + "category?". The manager
            // tab has no page, so it waits for nothing.
            String page = pages[tab] == null ? null : SportGameMainActivityTest.API + pages[tab] + "?";
            // page is a fresh local in each round, so the lambda captures that tab's prefix.
            waitFor(() -> page == null || server.requests().stream().anyMatch(r -> r.url.startsWith(page)));
            // Gives the tab two more seconds of main-looper time before it is saved.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppScreens.save(main, "SportGameMainActivity-tab" + (tab + 1));
        }
        // The home request must carry ralreren_app=y in its URL.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(HOME + "?")
                && r.url.contains("ralreren_app=y")));
    }
}
