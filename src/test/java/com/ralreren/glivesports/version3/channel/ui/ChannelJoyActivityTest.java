/*
 * The private helpers wait on the main looper with a labelled assertion, read channel names from
 * the grid's laid-out rows, find a row by its name and send single touch events. The first test
 * starts from server answers and follows the edit from the home strip's editor back to the sync
 * request and the rebuilt strip. The second seeds the menu database, tags and preferences
 * directly, opens the editor without an intent and drags one channel past another with touch
 * events. Both tests check the stored tag string that MenuService returns.
 */
package com.ralreren.glivesports.version3.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.homepage.entity.MenuTags;
import com.ralreren.glivesports.version3.homepage.ui.MainHomePageFragment;
import com.ralreren.glivesports.version3.service.MenuService;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.GraphicsMode;

/**
 * Reordering the home channels: the editor opened from the strip's "+" lists my channels; in edit
 * mode a channel taken out and put back goes last, and one held and dragged onto another takes
 * its place; the stored order follows; back on the home tab the new order is sent to the server as
 * the device's tags and stays once the server has answered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelJoyActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Drops the query so the answer is put in under the bare path; a URL without '?' makes
     * substring throw.
     */
    private static String path(String url) {
        return url.substring(0, url.indexOf('?'));
    }

    /**
     * The id serves as resourceId, index and cid, so the channel's tag id matches it;
     * channel("101", "Premier League") gives resourceType 1 and isRecommend 0.
     */
    private static String channel(String id, String name) {
        return "{\"resourceId\":\"" + id + "\",\"resourceType\":\"1\",\"name\":\"" + name + "\",\"index\":\"" + id
                + "\",\"cid\":\"" + id + "\",\"isRecommend\":\"0\"}";
    }

    /**
     * Up to 500 rounds, each running 10 ms of main-looper time and then sleeping 10 ms; on a
     * timeout it fails with the given label.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Reads only the rows the grid has laid out as children, so rows scrolled off are missing, and
     * the indexes are child positions rather than adapter positions.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the first laid-out row with this name; a missing row fails with the names that were
     * present.
     */
    private static View row(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + names(grid));
    }

    @Test
    public void aChannelTakenOutAndPutBackGoesLastAndTheOrderIsSent() throws Exception {
        // One parent, Football, with three leagues whose ids 101 to 103 match the tags below.
        server.put(path(Constants.LeUrls.URL_GET_HOMEPAGE_MENU_LIST), "{\"data\":{\"items\":[{\"resourceId\":\"1\",\"resourceType\":\"1\",\"name\":\"Football\",\"subItems\":["
                + channel("101", "Premier League") + "," + channel("102", "La Liga") + "," + channel("103", "Serie A") + "]}]}}");
        // The tags answer lists four ids, the three league ids last, in the order 101, 102, 103.
        server.put(path(Constants.LeUrls.URL_GETTAGS_USERS), "{\"code\":200,\"data\":{\"code\":0,\"tags\":["
                + "{\"id\":\"8888\",\"desc\":\"\"},{\"id\":\"101\",\"desc\":\"\"},{\"id\":\"102\",\"desc\":\"\"},{\"id\":\"103\",\"desc\":\"\"}]}}");
        // The sync path is answered for POST.
        server.put("POST", path(Constants.LeUrls.URL_SYNCTAGS_USERS), "{\"data\":{\"code\":0}}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainHomePageFragment home = (MainHomePageFragment) main.get().getSupportFragmentManager().findFragmentByTag("MainHomePageFragment");
        // Four entries are expected; the three leagues sit at positions 1 to 3, where the last
        // assertion reads them.
        await("the strip", () -> home.mCompetitionEntityList != null && home.mCompetitionEntityList.size() == 4);

        home.getView().findViewById(R.id.img_homepage_menu_trigger).performClick();
        // Robolectric records the start for a result instead of launching it, so the editor is
        // built from that intent.
        Intent open = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(ChannelJoyActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ChannelJoyActivity> editor = Robolectric.buildActivity(ChannelJoyActivity.class, open).setup();
        RecyclerView grid = (RecyclerView) editor.get().findViewById(R.id.my_view);
        await("my channels", () -> names(grid).contains("Serie A"));
        // Position 0 is the row with the channel_page_fav text, whose edit_mine button toggles
        // edit mode, so position 1 is the first channel.
        assertEquals("Premier League", names(grid).get(1));
        AppScreens.save(editor.get(), "ChannelJoyActivity");

        row(grid, editor.get().getString(R.string.channel_page_fav)).findViewById(R.id.edit_mine).performClick();
        // In edit mode a tap takes the channel out, and it moves past the Football row.
        row(grid, "Premier League").performClick();
        await("taken out", () -> names(grid).indexOf("Premier League") > names(grid).indexOf("Football"));
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotNull(login);  // not logged in: the editor offers to keep the channels on every device
        login.findViewById(R.id.btn_cancel).performClick();
        // A second tap on the same channel puts it back.
        row(grid, "Premier League").performClick();
        // Index 3 is the last of my channels: the header row, La Liga, Serie A, then Premier
        // League.
        await("put back last", () -> names(grid).indexOf("Premier League") == 3);
        // Leaving edit mode stores the new order, which the wait below reads back.
        row(grid, editor.get().getString(R.string.channel_page_fav)).findViewById(R.id.edit_mine).performClick();
        // (a channel the user put in is marked custom)
        await("stored", () -> "102,103,101;custom,".equals(MenuService.getInstance().getFavouriteTags(editor.get(), true)));

        // a tap on a channel goes back to the home tab at that channel
        row(grid, "Premier League").performClick();
        // Tapping a channel outside edit mode finishes the editor with a result.
        assertTrue(editor.get().isFinishing());
        // Robolectric does not send the result back by itself, so receiveResult delivers the
        // editor's result intent to the main activity for the request it made.
        shadowOf(main.get()).receiveResult(open, Activity.RESULT_OK, shadowOf(editor.get()).getResultIntent());
        // not logged in: the home tab asks to log in; declined, it sends the order as the device's
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Waits for a POST to syncUserTags; the first recorded sync request is then read.
        await("the order sent", () -> server.requests().stream().anyMatch(r -> "POST".equals(r.method) && r.url.contains("syncUserTags")));
        StandInServer.Recorded sent = server.requests().stream().filter(r -> r.url.contains("syncUserTags")).findFirst().get();
        // Accepts the form body with the commas and the semicolon raw or URL-encoded (%2C, %3B),
        // optionally followed by more fields, so tags=102,103,101;custom matches either way.
        assertTrue(sent.body, sent.body.matches(".*tags=102(%2C|,)103(%2C|,)101(%3B|;)custom(&.*)?"));
        // once the sync is answered the strip is built again from the stored order, which stays
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of 100 ms of looper time and a 20 ms sleep give the sync answer time
            // to arrive and the strip time to be rebuilt.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("102,103,101;custom,", MenuService.getInstance().getFavouriteTags(main.get(), true));
        List<String> strip = new ArrayList<>();
        home.mCompetitionEntityList.forEach(channel -> strip.add(channel.getName()));
        // Entries 1 to 3 are the leagues in the stored order; entry 0 is not checked.
        assertEquals(Arrays.asList("La Liga", "Serie A", "Premier League"), strip.subList(1, 4));
        // Both controllers are taken through the end of the lifecycle.
        editor.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /**
     * recycle hands the event back to the pool after dispatch, so it must not be kept; every event
     * of one gesture carries the same down time.
     */
    private static void touch(RecyclerView grid, int action, long down, long at, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aChannelDraggedInEditModeTakesItsNewPlace() throws Exception {
        // The same shape as the first test's menu answer, built as objects for the database.
        ChannelModel football = new ChannelModel();
        football.setResourceId("30");
        football.setResourceType("1");
        football.setName("Football");
        List<ChannelModel> leagues = new ArrayList<>();
        String[][] rows = {{"301", "Premier League"}, {"302", "La Liga"}, {"303", "Serie A"}};
        MenuTags tags = new MenuTags();
        List<MenuTags.Tags> tagList = new ArrayList<>();
        for (String[] row : rows) {
            ChannelModel league = new ChannelModel();
            league.setResourceId(row[0]);
            league.setResourceType("1");
            league.setName(row[1]);
            league.setIndex(row[0]);
            league.setIsRecommend("0");
            leagues.add(league);
            // Tags is an inner class, so each one is created from the MenuTags instance it belongs
            // to.
            MenuTags.Tags tag = tags.new Tags();
            tag.setId(row[0]);
            tag.setDesc("");
            tagList.add(tag);
        }
        football.setChildren(leagues);
        tags.setTags(tagList);
        // the channels and the device's tags as an earlier start of the home tab kept them
        MenuService.getInstance().updateMenuListToDB(Arrays.asList(football));
        MenuService.getInstance().updateMenuDB(tags);
        SharedPreferenceUtils.put(RuntimeEnvironment.getApplication(), Constants.CHANNEL_TAGS,
                "{\"code\":200,\"data\":{\"code\":0,\"tags\":[{\"id\":\"301\",\"desc\":\"\"},{\"id\":\"302\",\"desc\":\"\"},{\"id\":\"303\",\"desc\":\"\"}]}}");

        // Built without an intent and with no server answers put in, so the grid comes from what
        // was seeded above.
        ActivityController<ChannelJoyActivity> editor = Robolectric.buildActivity(ChannelJoyActivity.class).setup();
        RecyclerView grid = (RecyclerView) editor.get().findViewById(R.id.my_view);
        // A width above 0 means layout has run, so the row coordinates read below are real.
        await("my channels", () -> names(grid).contains("Serie A") && grid.getChildAt(1).getWidth() > 0);
        row(grid, editor.get().getString(R.string.channel_page_fav)).findViewById(R.id.edit_mine).performClick();
        // Lets the switch to edit mode settle before any touch.
        ShadowLooper.idleMainLooper();

        View from = row(grid, "Premier League");
        View to = row(grid, "La Liga");
        // The centre of the Premier League row, in the grid's coordinates, since getLeft and
        // getTop are relative to the parent.
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, down, down, x, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // held: the drag starts
        float toX = to.getLeft() + to.getWidth() * 0.8f;  // (past the middle of La Liga)
        // Ten moves at the same y, each a tenth further; step 5 is halfway between x and toX, and
        // the looper runs 50 ms after each move.
        for (int step = 1; step <= 10; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, down, SystemClock.uptimeMillis(), x + (toX - x) * step / 10, y);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        touch(grid, MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), toX, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // La Liga moves ahead of Premier League, and Serie A stays third.
        assertEquals(Arrays.asList("La Liga", "Premier League", "Serie A"), names(grid).subList(1, 4));
        // The ids follow the new order, and unlike the channel put back in the first test, a drag
        // adds no ;custom suffix.
        await("stored in the new order", () -> "302,301,303,".equals(MenuService.getInstance().getFavouriteTags(editor.get(), true)));
        editor.pause().stop().destroy();
    }
}
