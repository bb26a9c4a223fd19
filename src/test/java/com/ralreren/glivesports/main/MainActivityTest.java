/*
 * Runs MainActivity under Robolectric with the server rule and checks what each kind of start
 * opens. open builds and sets up the activity for an intent and then advances the main looper by
 * one second. started calls open, then reads the recorded activity starts to find the screen the
 * intent led to. link wraps a query as a deep-link URI with from=h5 in front. The later tests
 * cover push, launcher and rss extras, a login broadcast and the back button.
 */
package com.ralreren.glivesports.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.launcher.AdActivity;
import com.ralreren.glivesports.news.ui.GalaryActivity;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.news.ui.NewsRichtextActivity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.team.basketball.ui.BasketballTeamInfoActivity;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The main screen: its four tabs, the deep links deliverIntent opens, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit 4 makes a new test instance, and with it a new rule, for each test method. requests()
     * lists what the app sent.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The second of looper time lets work posted during startup run before a test looks at the
     * screen or at started activities.
     */
    private MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /**
     * Reads starts in recorded order and stops at the first one that names a component outside the
     * update package; any later starts stay queued. Returns null when the queue runs out first.
     */
    private Intent started(Intent intent) {
        open(intent);
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // (the permission requests and the update screen are not the link's screen)
            if (next.getComponent() != null && !next.getComponent().getClassName().startsWith("com.ralreren.glivesports.update")) {
                return next;
            }
        }
        return null;
    }

    /**
     * link("to=feed&feedId=7") gives a URI whose query is from=h5&to=feed&feedId=7.
     */
    private Intent link(String query) {
        return new Intent(app, MainActivity.class).setData(Uri.parse("glivesports://main?from=h5&" + query));
    }

    @Test
    public void eachTabShowsItsScreen() {
        MainActivity main = open(new Intent(app, MainActivity.class));
        // the update check goes out as the screen opens
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("/sms/app/v1/upgrades/")));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tablayout_fragments);
        assertEquals(4, tabs.getTabCount());
        // Fragment tags in tab order. Selecting tab i must show its fragment and hide each one
        // selected before it.
        String[] tags = {"MainHomePageFragment", "MatchFragment", "DiscoveryFragment", "MineFragment"};
        for (int i = 0; i < tags.length; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull(tags[i], shown);
            assertTrue(tags[i], shown.isVisible());
            // Only earlier tabs are checked, because earlier rounds created them, so
            // findFragmentByTag finds them. Later tags may not exist yet.
            for (int j = 0; j < i; j++) {
                assertFalse(tags[j], main.getSupportFragmentManager().findFragmentByTag(tags[j]).isVisible());
            }
        }
    }

    @Test
    public void eachDeepLinkOpensItsScreen() {
        // Each row pairs a link query with the activity it must open. to chooses the screen, and
        // the other parameters carry its ids.
        Object[][] links = {
                {"to=feed&feedId=7", FeedDetailActivity.class},
                {"to=group&groupId=8", GroupContentActivity.class},
                {"to=topic&topicId=9", VideoContentActivity.class},
                {"to=race&id=10", RaceDetailActivity.class},
                {"to=richText&id=11", NewsRichtextActivity.class},
                {"to=gallery&id=12", GalaryActivity.class},
                {"to=newsDetail&id=13", NewsContentActivity.class},
                {"to=album&albumId=14&episodeId=15", VideoContentActivity.class},
                {"to=basketballTeam&teamId=16&teamCid=44", BasketballTeamInfoActivity.class},
                {"to=footballTeam&teamId=17&teamCid=3", FootballTeamDetailActivity.class},
        };
        for (Object[] l : links) {
            Intent next = started(link((String) l[0]));
            assertNotNull((String) l[0], next);
            assertEquals((String) l[0], ((Class<?>) l[1]).getName(), next.getComponent().getClassName());
        }
        // Spot checks of how ids are passed on. feedId stays the string 7. The race id becomes
        // key_EpisodeId, the string "10" (10L + ""). The newsDetail id becomes the long news_id
        // 13, and teamId the string team_id 16.
        assertEquals("7", started(link("to=feed&feedId=7")).getStringExtra("feedId"));
        assertEquals(10L + "", started(link("to=race&id=10")).getStringExtra("key_EpisodeId"));
        assertEquals(13L, started(link("to=newsDetail&id=13")).getLongExtra("news_id", 0));
        assertEquals("16", started(link("to=basketballTeam&teamId=16&teamCid=44")).getStringExtra("team_id"));
    }

    @Test
    public void pushLauncherAndSubscriptionsOpenTheirScreens() {
        // A push with to=rase opens RaceDetailActivity with FROM_PUSH set to true.
        Intent push = new Intent(app, MainActivity.class).putExtra("from", "push").putExtra("to", "rase")
                .putExtra("key_EpisodeId", "21");
        Intent race = started(push);
        assertEquals(RaceDetailActivity.class.getName(), race.getComponent().getClassName());
        assertTrue(race.getBooleanExtra(MainActivity.FROM_PUSH, false));
        // from=launcher uses the same to values: feed opens FeedDetailActivity, ad opens
        // AdActivity.
        Intent feed = started(new Intent(app, MainActivity.class).putExtra("from", "launcher").putExtra("to", "feed")
                .putExtra("feedId", "22"));
        assertEquals(FeedDetailActivity.class.getName(), feed.getComponent().getClassName());
        Intent ad = started(new Intent(app, MainActivity.class).putExtra("from", "launcher").putExtra("to", "ad")
                .putExtra(AdActivity.AD_INFO, (android.os.Parcelable) new com.letv.ads.bean.AdElementMime()));
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        Intent web = started(new Intent(app, MainActivity.class).putExtra("from", "push").putExtra("to", "h5")
                .putExtra("URL", "http://www.sports.media.example/page"));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.sports.media.example/page", web.getStringExtra("URL"));
        // For from=rss only the key_EpisodeId extra is checked; it must arrive as 23.
        Intent rss = started(new Intent(app, MainActivity.class).putExtra("from", "rss").putExtra("to", "rase")
                .putExtra("key_EpisodeId", "23"));
        assertEquals("23", rss.getStringExtra("key_EpisodeId"));
    }

    @Test
    public void aLoginBeforeTheMineTabWasOpenedShowsTheUsersIconOnHome() {
        // Before login, the home tab's left_button has no controller, so no image is loaded.
        MainActivity main = open(new Intent(app, MainActivity.class));
        SimpleDraweeView icon = (SimpleDraweeView) main.getSupportFragmentManager().findFragmentByTag("MainHomePageFragment")
                .getView().findViewById(R.id.left_button);
        assertEquals(null, icon.getController());
        // The user is filled in before the broadcast, so the home fragment reacting to it finds an
        // icon URL to load.
        UserCenter user = new UserCenter(main);
        user.setLoginType(UserCenter.LoginType.LE_LOGIN);
        user.setId("77");
        user.setUserIcon("http://img.sportsapp.example/me.png");
        // (the login service's broadcast once the user has signed in)
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent("com.ralreren.glivesports.login.status").putExtra("is_login", true));
        // LocalBroadcastManager delivers through the main looper, so idle runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(icon.getController());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        MainActivity main = open(new Intent(app, MainActivity.class));
        // No looper time passes between the two presses, so the second press falls within the two
        // seconds and finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
