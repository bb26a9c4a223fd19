/*
 * Opens the game detail screen through its launch method against a server with registered answers
 * and checks what it shows. First it checks the intro with the name, install count and profile
 * text, then, after a tap on the second tab, the server's comments. A second test taps the big
 * download button and follows the download to the installer intent, checking the file's name, its
 * length and the download record. Screens are saved as PNGs through AppScreens, before and after
 * scrolling down to the tab bar.
 */
package com.letv.sport.game.sdk.activity;

import static com.letv.sport.game.sdk.GameTestSupport.layout;
import static com.letv.sport.game.sdk.GameTestSupport.showsText;
import static com.letv.sport.game.sdk.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.letv.sport.game.sdk.GameScreenTest;
import com.letv.sport.game.sdk.GameTestSupport;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.ralreren.glivesports.launcher.AppScreens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Native graphics mode makes Robolectric draw real pixels, which the PNGs saved through AppScreens
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportGameDetailActivityTest extends GameScreenTest {

    static final String API = "http://game.sport.example/api/";

    /**
     * File_Path is the address the download test fetches; Download_Cnt 120 plus
     * Download_Offset_Cnt 3 gives the install count 123 expected on screen.
     */
    static final String DETAIL_JSON = "{\"Game_Id\":\"7\",\"Game_Name\":\"Table Tennis Star\","
            + "\"Icon_Path\":\"http://img.sport.example/7.png\",\"File_Size\":\"30.5\","
            + "\"File_Path\":\"http://dl.sport.example/tt.apk\",\"Download_Cnt\":120,\"Download_Offset_Cnt\":3,"
            + "\"Remark\":\"Serve and smash\",\"Profile\":\"<p>A table tennis game</p>\","
            + "\"Package_Name\":\"com.example.tt\",\"Pictures\":[{\"Picture_Path\":\"http://img.sport.example/p1.png\"}]}";

    static final String COMMENTS_JSON = "[{\"Game_Id\":\"7\",\"User_Name\":\"li\",\"Comment_Date\":\"2016-05-01\","
            + "\"Comment_content\":\"Great spin physics\"}]";

    /**
     * Goes through launchDetailActivity so the intent carries the extras the real launch sets,
     * then builds the activity from that captured intent; channel 3 shows up later as channelId in
     * the detail request.
     */
    static SportGameDetailActivity openDetail(String gameId) {
        Application app = RuntimeEnvironment.getApplication();
        SportGameDetailActivity.launchDetailActivity(app, "3", gameId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SportGameDetailActivity.class, intent).setup().get();
    }

    /** Saves the detail's PNG scrolled down to its tabs, as a reader scrolls to them (laid out at the screen's size first). */
    private static void saveReadDownToTheTabs(SportGameDetailActivity detail, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the pager's move to the tab ends
        AppScreens.save(detail, name);
        // Scrolls the scroll view by the tab bar's top offset so the tabs sit at the top of the
        // viewport for the second picture.
        detail.findViewById(R.id.game_center_detail_scrollview).scrollTo(0, detail.findViewById(R.id.tab_detail_bar).getTop());
        AppScreens.save(detail, name);
    }

    /** The detail shows the game's intro, and its comments tab shows the server's comments. */
    @Test
    public void detailShowsIntroAndCommentsTabShowsComments() throws Exception {
        server.put(API + "detail", DETAIL_JSON);
        server.put(API + "comment", COMMENTS_JSON);
        SportGameDetailActivity detail = openDetail("7");
        final View screen = detail.getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "Table Tennis Star");
        });
        // The profile's HTML paragraph tags are dropped and the text is indented by two tabs.
        assertTrue(showsText(screen, "123安装量"));
        assertTrue(showsText(screen, "\t\tA table tennis game"));
        saveReadDownToTheTabs(detail, "SportGameDetailActivity-intro");
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(API + "detail?")
                && r.url.contains("gameId=7") && r.url.contains("channelId=3")));

        // The tab bar's first child holds the tabs, and child 1 is the comments tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_detail_bar)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "Great spin physics");
        });
        assertTrue(showsText(screen, "下载安装后方可评论打分"));
        saveReadDownToTheTabs(detail, "SportGameDetailActivity-comments");
        // Exactly one comment request for game 7 is expected, so switching tabs fetched the
        // comments once.
        assertEquals(1, server.requests().stream().filter(r -> r.url.startsWith(API + "comment?")
                && r.url.contains("gameId=7")).count());
    }

    /** The big download button fetches the game's apk from its address and then opens the installer on it. */
    @Test
    public void downloadButtonFetchesTheApkAndOpensTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is mounted and reports 100000 blocks in total, free and available, so
        // the download has room to write its file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        StringBuilder apk = new StringBuilder();
        // Three hundred copies of the ten-character 'apk-bytes ' make a 3000-byte body, which is
        // compared with the saved file's length below.
        for (int i = 0; i < 300; i++) {
            apk.append("apk-bytes ");
        }
        server.put(API + "detail", DETAIL_JSON);
        server.put("http://dl.sport.example/tt.apk", apk.toString());
        final SportGameDetailActivity detail = openDetail("7");
        final View screen = detail.getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "Table Tennis Star");
        });

        detail.findViewById(R.id.game_center_game_detail_info_download_big).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] installer = new Intent[1];
        // The download runs off the main thread, so the test polls until it has led to a started
        // activity.
        waitFor(() -> {
            installer[0] = shadowOf(app).getNextStartedActivity();
            return installer[0] != null;
        });
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        java.io.File file = new java.io.File(installer[0].getData().getPath());
        // The file takes its name from the last segment of File_Path.
        assertEquals("tt.apk", file.getName());
        assertEquals(apk.length(), file.length());
        // The download record for game 7 must hold status 2 once the installer opens.
        assertEquals(2, new DownloadDao(app).getStatusBygameid("7"));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.equals("http://dl.sport.example/tt.apk")));
    }
}
