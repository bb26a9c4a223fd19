package com.ralreren.glivesports.carousel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.version3.homepage.ui.MainHomePageFragment;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.GraphicsMode;

/**
 * Carousel TV as the home tab hosts it: its channel of the strip lists the server's TV channels
 * with what each plays now and next; a channel tapped shows its schedule for the day.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarouselChannelFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Cuts a URL at its first '?', so the answer is registered under the part before the query. A
     * URL without '?' makes indexOf return -1, and substring then throws.
     */
    private static String path(String url) {
        return url.substring(0, url.indexOf('?'));
    }

    /**
     * Each round idles the main looper for 10 ms and then sleeps 10 ms, for at most 500 rounds,
     * about ten seconds, before failing with the given message.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * One program as JSON on the same fixed day. Times are "HH:mm" with ":00" appended, so from
     * "11:00" the play time ends in "11:00:00".
     */
    private static String program(int id, String title, String from, String to) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"playTime\":\"2026-12-15 " + from + ":00\",\"endTime\":\"2026-12-15 "
                + to + ":00\",\"viewPic\":\"http://img.sportsapp.example/p_2_120_90.jpg\"}";
    }

    /**
     * Kept in a field so each test can take the activity through pause, stop and destroy when it
     * is done.
     */
    private ActivityController<MainActivity> main;

    /** The home tab's strip opened on Carousel TV, the server giving two channels and {@code programs}; its page once the channel list shows. */
    private View openCarousel(String programs) throws Exception {
        // The carousel entry is named from the app's own string resource, so the menu text matches
        // whatever that resource holds.
        String carousel = RuntimeEnvironment.getApplication().getString(R.string.carousel_title);
        // One menu group holding three entries, the first named after the carousel; its answer is
        // registered under the path, since the constant carries a query.
        server.put(path(Constants.LeUrls.URL_GET_HOMEPAGE_MENU_LIST), "{\"data\":{\"items\":[{\"resourceId\":\"1\",\"resourceType\":\"1\",\"name\":\"TV\",\"subItems\":["
                + "{\"resourceId\":\"120\",\"resourceType\":\"1\",\"name\":\"" + carousel + "\",\"index\":\"120\",\"isRecommend\":\"0\"},"
                + "{\"resourceId\":\"121\",\"resourceType\":\"1\",\"name\":\"Replays\",\"index\":\"121\",\"isRecommend\":\"0\"},"
                + "{\"resourceId\":\"122\",\"resourceType\":\"1\",\"name\":\"Studio\",\"index\":\"122\",\"isRecommend\":\"0\"}]}]}}");
        // Tags 120 and 121 match two of the menu entries; 8888 matches none.
        server.put(path(Constants.LeUrls.URL_GETTAGS_USERS), "{\"code\":200,\"data\":{\"code\":0,\"tags\":["
                + "{\"id\":\"8888\",\"desc\":\"\"},{\"id\":\"120\",\"desc\":\"\"},{\"id\":\"121\",\"desc\":\"\"}]}}");
        server.put(Constants.LeUrls.URL_GET_CAROUSEL_LIST, "{\"timestamp\":\"20261215120000\",\"data\":["
                + "{\"channelId\":11,\"channelName\":\"Sports One\",\"channelEname\":\"s1\"},"
                + "{\"channelId\":12,\"channelName\":\"Sports Two\",\"channelEname\":\"s2\"}]}");
        server.put(path(Constants.LeUrls.URL_GET_CAROUSEL_PROGRAM_LIST_FORALL), programs);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainHomePageFragment home = (MainHomePageFragment) main.get().getSupportFragmentManager().findFragmentByTag("MainHomePageFragment");
        // The strip's three entries come from the menu answer above.
        await("the strip", () -> home.mCompetitionEntityList != null && home.mCompetitionEntityList.size() == 3);
        RecyclerView strip = (RecyclerView) home.getView().findViewById(R.id.news_menu_list);
        // The RecyclerView is measured and laid out again on every round, 2000 by 100 pixels,
        // because it creates view holders only during layout; the wait ends once position 1 has
        // one.
        await("the strip's rows", () -> {
            strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            strip.layout(0, 0, 2000, 100);
            return strip.findViewHolderForAdapterPosition(1) != null;
        });
        // Tapping the entry at position 1 has to make the carousel visible, as the next assertion
        // checks.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_homepage).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isCarouselVisible());

        // Takes the carousel fragment from the home fragment's children; with several, the last
        // one in the list wins.
        CarouselChannelFragment tv = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof CarouselChannelFragment) tv = (CarouselChannelFragment) f;
        }
        View root = tv.getView();
        // The wait ends once the channel list view exists and has an adapter.
        await("the channels", () -> root.findViewById(R.id.carousel_channel_list) != null
                && ((ListView) root.findViewById(R.id.carousel_channel_list)).getAdapter() != null);
        return root;
    }

    @Test
    public void theChannelsWithWhatTheyPlayAndAChannelsDay() throws Exception {
        server.put(path(Constants.LeUrls.URL_GET_CAROUSEL_ALLDAY_PROGRAM_LIST), "{\"timestamp\":\"20261215120000\",\"data\":["
                + program(5, "Morning news", "08:00", "11:30") + "," + program(3, "Tennis", "11:30", "14:00") + "," + program(4, "Golf", "14:00", "16:00") + "]}");
        View root = openCarousel("{\"data\":{\"entries\":["
                + "{\"channelId\":11,\"cur\":" + program(1, "Cup final", "11:00", "13:00") + ",\"next\":" + program(2, "Highlights", "13:00", "14:00") + "},"
                + "{\"channelId\":12,\"cur\":" + program(3, "Tennis", "11:30", "14:00") + ",\"next\":" + program(4, "Golf", "14:00", "16:00") + "}]}}");
        ListView channels = (ListView) root.findViewById(R.id.carousel_channel_list);
        assertEquals(2, channels.getAdapter().getCount());
        View first = channels.getAdapter().getView(0, null, channels);
        // The channel number is padded to two digits before the name: "01" for the first channel,
        // "02" for the second.
        assertEquals("01 Sports One", ((TextView) first.findViewById(R.id.txt_channel_title)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.txt_cur_prg)).getText().toString().contains("Cup final"));
        // The next program's text carries its start time before its title.
        assertTrue(((TextView) first.findViewById(R.id.txt_next_prg)).getText().toString().contains("13:00 Highlights"));
        AppScreens.save(main.get(), "Carousel-channels");

        // Taps the second channel, position 1 with id 1.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        await("the day of Sports Two", () -> root.findViewById(R.id.carousel_program_channelname) != null
                && "Sports Two".equals(((TextView) root.findViewById(R.id.carousel_program_channelname)).getText().toString()));
        // The day's schedule is asked for with channelId=12, the id of the channel tapped.
        await("the schedule", () -> server.requests().stream().anyMatch(r -> r.url.contains("playbill/wholeday") && r.url.contains("channelId=12")));
        // Found through the activity rather than the fragment root.
        ListView day = (ListView) main.get().findViewById(R.id.carousel_program_footloading_list);
        await("the day's programs", () -> day.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        // Rows without a program name are skipped, so only program titles are collected.
        for (int i = 0; i < day.getAdapter().getCount(); i++) {
            TextView name = (TextView) day.getAdapter().getView(i, null, day).findViewById(R.id.carousel_program_name);
            if (name != null) titles.add(name.getText().toString());
        }
        // yesterday's, today's and tomorrow's schedules (the stand-in answers each day alike)
        assertEquals(Arrays.asList("Morning news", "Tennis", "Golf", "Morning news", "Tennis", "Golf", "Morning news", "Tennis", "Golf"), titles);
        AppScreens.save(main.get(), "Carousel-day");
        // Ends the activity's lifecycle so it does not carry over into the next test.
        main.pause().stop().destroy();
    }

    /** The server has programs for the first channel only: the second is still listed, with nothing playing. */
    @Test
    public void aChannelTheProgramsLeaveOutIsListedWithoutAProgram() throws Exception {
        // The entries cover channel 11 only.
        View root = openCarousel("{\"data\":{\"entries\":[{\"channelId\":11,\"cur\":" + program(1, "Cup final", "11:00", "13:00") + "}]}}");
        ListView channels = (ListView) root.findViewById(R.id.carousel_channel_list);
        View second = channels.getAdapter().getView(1, null, channels);
        assertEquals("02 Sports Two", ((TextView) second.findViewById(R.id.txt_channel_title)).getText().toString());
        // The label is still shown with nothing after it.
        assertEquals("Now: ", ((TextView) second.findViewById(R.id.txt_cur_prg)).getText().toString());
        main.pause().stop().destroy();
    }
}
