/*
 * Drives the Home tab inside a real `MainActivity`. `openHome` registers every server answer the
 * tab and its pages ask for, opens the activity and waits until the home fragment holds five strip
 * entries. Tests then find the visible child page through the fragment manager's user-visible hint
 * and switch pages by clicking strip rows. They wait on adapters with a polling `await` that
 * asserts when it times out. Static state the tests change, the ad element and easy mode, is reset
 * in `close`.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.ads.bean.AdElementMime;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.glivesports.discover.entity.TopicCardItem;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.standin.server.StandInServerRule;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Home tab as MainActivity opens it: the channel strip comes from the server's menu and the
 * device's tags; its pages are the recommended feed (main list, head news after a refresh with
 * the feed ad card, one-line rows in easy mode, where the games strip shows a playing match without its live flag), a competition channel's list (photo sets among its news), the album and
 * topic channels and an H5 channel (a login handed to its page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainHomePageFragmentTest {

    /**
     * Serves registered bodies by URL and records requests. Several registrations use the path
     * without a query, so the lookup evidently ignores the query for those.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ActivityController<MainActivity> controller;
    /**
     * Holds the `MainHomePageFragment` found by its tag after setup. Every test reads the strip
     * and pages through it.
     */
    private MainHomePageFragment home;

    /**
     * Keeps the part before '?'. The URL must contain '?', since `indexOf` returns -1 otherwise
     * and `substring(0, -1)` throws.
     */
    private static String path(String url) {
        return url.substring(0, url.indexOf('?'));
    }

    /**
     * Builds one channel's JSON with index and cid equal to its id. `extra` is inserted raw, so it
     * must begin with a comma or be empty.
     */
    private static String channel(String id, String type, String name, String extra) {
        return "{\"resourceId\":\"" + id + "\",\"resourceType\":\"" + type + "\",\"name\":\"" + name + "\",\"index\":\""
                + id + "\",\"cid\":\"" + id + "\",\"isRecommend\":\"0\"" + extra + "}";
    }

    /**
     * A content type 3 and news type 3 item tagged "Photos" with two images. The second is a .gif,
     * which the channel test expects to show the gif icon.
     */
    private static String photoSet(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"contentType\":3,\"newsType\":3,\"tagKey\":\"Photos\",\"imageUrl\":{"
                + "\"400_300_1\":\"http://img.sportsapp.example/" + id + "-1.jpg\",\"400_300_2\":\"http://img.sportsapp.example/" + id + "-2.gif\"}}";
    }

    /**
     * Polls up to 500 rounds of 10 ms looper time plus a 10 ms sleep. It then asserts the
     * condition once more, naming `what` when it still fails.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Strips the header wrapper the pull-to-refresh list adds, so positions count only data rows.
     */
    private static ListAdapter wrapped(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Before
    public void openHome() throws Exception {
        // One parent with four sub-channels of types 1, 11, 10 and 7. The fan zone channel carries
        // the h5 URL the H5 page later loads.
        server.put(path(Constants.LeUrls.URL_GET_HOMEPAGE_MENU_LIST), "{\"data\":{\"items\":[{\"resourceId\":\"1\",\"resourceType\":\"1\",\"name\":\"Sports\",\"subItems\":["
                + channel("101", "1", "Premier League", "") + "," + channel("102", "11", "Albums", "") + ","
                + channel("103", "10", "Topics", "") + "," + channel("104", "7", "Fan zone", ",\"h5Url\":\"http://h5.sportsapp.example/fans\"")
                + "]}]}}");
        // The tag reply names the four sub-channels plus "8888". The strip the test expects has
        // five entries: the local tab and these four.
        server.put(path(Constants.LeUrls.URL_GETTAGS_USERS), "{\"code\":200,\"data\":{\"code\":0,\"tags\":["
                + "{\"id\":\"8888\",\"desc\":\"\"},{\"id\":\"101\",\"desc\":\"\"},{\"id\":\"102\",\"desc\":\"\"},"
                + "{\"id\":\"103\",\"desc\":\"\"},{\"id\":\"104\",\"desc\":\"\"}]}}");
        String feed = path(Constants.LeUrls.URL_RECOMMEND_NEWS_URL);
        // The first feed load asks for 20 items. This answer gives the two rows the feed test
        // reads.
        server.put(feed + "?n=20", "{\"data\":{\"entries\":[{\"id\":201,\"name\":\"Title race tightens\",\"contentType\":0,\"newsType\":0},"
                + "{\"id\":202,\"name\":\"Transfer window opens\",\"contentType\":0,\"newsType\":0}]}}");
        // The foot refresh asks for 8. These two items become the head news.
        server.put(feed + "?n=8", "{\"data\":{\"entries\":[{\"id\":211,\"name\":\"Late winner\",\"contentType\":0,\"newsType\":0},"
                + "{\"id\":212,\"name\":\"Coach leaves\",\"contentType\":0,\"newsType\":0}]}}");
        // One playing episode flagged live, which fills the games strip.
        server.put(Constants.LeUrls.URL_GET_HOMEPAGE_HEAD_LINES2, "{\"data\":{\"episodes\":[{\"id\":\"301\",\"name\":\"Derby\",\"status\":1,\"isLive\":1}]}}");

        // Channel 101's first page: one plain news item and two photo sets, three rows in all.
        server.put(String.format(Constants.LeUrls.URL_GET_HOMEPAGE_RECOMMENDED_NEWS, 1, 20, "101"),
                "{\"data\":{\"page\":1,\"entries\":[{\"id\":401,\"name\":\"Matchday preview\",\"contentType\":0,\"newsType\":0},"
                        + photoSet(402, "Derby in pictures") + "," + photoSet(403, "Cup night in pictures") + "]}}");
        server.put(String.format(Constants.LeUrls.URL_GET_ALBUM, 1, 20),
                "{\"data\":{\"page\":1,\"entries\":[{\"id\":501,\"name\":\"Season review\",\"latestEpisodeVo\":{\"id\":502,\"name\":\"Week 1\",\"startTime\":\"20261214200000\",\"images\":{\"960*540\":\"http://img.sportsapp.example/a.jpg\"}}}]}}");
        // The topics URL is formatted with 4, 1 and 20. This is the only topics answer registered.
        server.put(String.format(Constants.LeUrls.URL_GET_TOPICS, 4, 1, 20),
                "{\"data\":{\"page\":1,\"entries\":[{\"id\":601,\"name\":\"Cup run\"}]}}");
        // (the pages beside the shown one load as the strip comes)
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        home = (MainHomePageFragment) controller.get().getSupportFragmentManager().findFragmentByTag("MainHomePageFragment");
        // Five entries mean both the menu and the tag answers have been applied.
        await("the strip", () -> home.mCompetitionEntityList != null && home.mCompetitionEntityList.size() == 5);
    }

    @After
    public void close() {
        // Both values are static, so they are cleared to keep the ad and easy mode from reaching
        // the next test.
        ClientApplication.instance.adElementMime = null;
        Setting.isEasyOpen = false;
        controller.pause().stop().destroy();
    }

    /**
     * The visible page is the child fragment whose user-visible hint is true. It returns null if
     * no page has been marked yet.
     */
    private Fragment shownPage() {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f != null && f.getUserVisibleHint()) return f;
        }
        return null;
    }

    /**
     * Scrolls the strip to `position` and lays it out again on each poll, at 2000 by 100 pixels,
     * until a view holder exists for that row. It then clicks the row and lets the pager settle.
     */
    private void tapChannel(int position) throws InterruptedException {
        RecyclerView strip = (RecyclerView) home.getView().findViewById(R.id.news_menu_list);
        strip.scrollToPosition(position);
        await("strip row " + position, () -> {
            strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            strip.layout(0, 0, 2000, 100);
            return strip.findViewHolderForAdapterPosition(position) != null;
        });
        // The click listener sits on the row's inner layout, not on the item view itself.
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_homepage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));  // the pager settles
    }

    @Test
    public void theStripAndTheRecommendedFeedWithHeadNewsAndTheFeedAd() throws Exception {
        RecyclerView strip = (RecyclerView) home.getView().findViewById(R.id.news_menu_list);
        // Five rows: the local tab plus the four tagged sub-channels.
        assertEquals(5, strip.getAdapter().getItemCount());
        // The first name comes from a string resource, so the assertion holds under any locale the
        // test runs with.
        String[] names = {home.getString(R.string.hot_homepage), "Premier League", "Albums", "Topics", "Fan zone"};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], home.mCompetitionEntityList.get(i).getName());

        // Before any tap, the recommended feed is the visible page.
        RecommendFragment feed = (RecommendFragment) shownPage();
        ListView list = ((FootLoadingListView) feed.getView().findViewById(R.id.recommend_listview)).getRefreshableView();
        // Two rows from the n=20 answer.
        await("the feed", () -> wrapped(list) != null && wrapped(list).getCount() == 2);
        assertEquals("Title race tightens", ((NewsCardItem) wrapped(list).getItem(0)).getName());
        View row = wrapped(list).getView(1, null, list);
        assertEquals("Transfer window opens", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView games = (RecyclerView) feed.getView().findViewById(R.id.recommend_game_recycle);
        // More than one item means the headlines episode has arrived beside whatever the strip
        // starts with.
        await("the games strip", () -> games.getAdapter().getItemCount() > 1);

        // the ad SDK answered a feed ad; the refresh at the list's foot brings the head news with it
        AdElementMime ad = new AdElementMime();
        // The test puts the ad element on the application directly. The feed reads it on its next
        // refresh.
        ad.mediaFileUrl = "http://ads.sportsapp.example/ad.jpg";
        ad.cmValues = new HashMap<>();
        // The asserted row title shows that "cmValue2" becomes the card's title.
        ad.cmValues.put("cmValue2", "Buy boots");
        ad.cmValues.put("cmValue6", "1");
        ClientApplication.instance.adElementMime = ad;
        // The foot's refresh button triggers the n=8 request and fills the head list.
        feed.getView().findViewById(R.id.tv_foot_refresh).performClick();
        ListView head = (ListView) feed.getView().findViewById(R.id.recommend_list);
        // Three rows: the two refreshed news items and the ad card appended at position 2.
        await("the head news", () -> head.getAdapter().getCount() == 3);
        assertEquals("Late winner", ((NewsCardItem) head.getAdapter().getItem(0)).getName());
        NewsCardItem card = (NewsCardItem) head.getAdapter().getItem(2);
        // The ad arrives in the list as a `NewsCardItem` of content type 7.
        assertEquals(7, card.getContentType());
        View adRow = head.getAdapter().getView(2, null, head);
        assertEquals("Buy boots", ((TextView) adRow.findViewById(R.id.txt_title)).getText().toString());
        // Confirms the refresh went to the recommend endpoint with n=8.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("recommend/v1") && r.url.contains("n=8")));
        AppScreens.save(controller.get(), "Home-recommended");

        // easy mode on (the settings' switch): the feed's rows are one line each
        Setting.openEasyNotification(controller.get());
        // Lets the list redraw after the switch before rows are rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            // The rows are rebuilt in easy mode, where each row's one-line title view holds that
            // item's name.
            View easy = wrapped(list).getView(i, null, list);
            assertEquals(((NewsCardItem) wrapped(list).getItem(i)).getName(), ((TextView) easy.findViewById(R.id.easy_news_title)).getText().toString());
        }
    }

    @Test
    public void inEasyModeAPlayingMatchWithoutItsLiveFlagShowsInTheGamesStrip() throws Exception {
        RecommendFragment feed = (RecommendFragment) shownPage();
        RecyclerView games = (RecyclerView) feed.getView().findViewById(R.id.recommend_game_recycle);
        // Waits for the initial strip first, so the later change is a replacement rather than the
        // first fill.
        await("the games strip", () -> games.getAdapter().getItemCount() > 1);
        Setting.openEasyNotification(controller.get());
        // The new episode has status 1 but no `isLive` field. It is registered before the refresh
        // that fetches it.
        server.put(Constants.LeUrls.URL_GET_HOMEPAGE_HEAD_LINES2, "{\"data\":{\"episodes\":[{\"id\":\"302\",\"name\":\"Cup tie\",\"status\":1}]}}");
        feed.getView().findViewById(R.id.tv_foot_refresh).performClick();
        RecyclerView.Adapter strip = games.getAdapter();
        // One holder is created and rebound on each poll. Binding position 0 again picks up the
        // adapter's current data once the refresh lands.
        RecyclerView.ViewHolder match = strip.createViewHolder(games, strip.getItemViewType(0));
        await("the new strip", () -> {
            strip.bindViewHolder(match, 0);
            return "Cup tie".equals(((TextView) match.itemView.findViewById(R.id.easy_rase_title)).getText().toString());
        });
        // A playing match without the live flag shows the "playing" text in easy mode.
        assertEquals(home.getString(R.string.rase_list_item_state_play_non),
                ((TextView) match.itemView.findViewById(R.id.easy_rase_state_txt)).getText().toString());
    }

    @Test
    public void aChannelsListAlbumsTopicsAndTheH5Page() throws Exception {
        tapChannel(1);
        HomePageListFragment channel = (HomePageListFragment) shownPage();
        // The channel page's list lives inside the pull-to-refresh wrapper.
        ListView news = ((FootLoadingListView) channel.getView().findViewById(R.id.lv_football_statistics)).getRefreshableView();
        // The first-row name check guards against a list still holding another page's rows.
        await("the channel's news", () -> wrapped(news) != null && wrapped(news).getCount() == 3
                && "Matchday preview".equals(((NewsCardItem) wrapped(news).getItem(0)).getName()));
        for (int i = 1; i <= 2; i++) {  // the photo sets: title, tag and pictures
            View set = wrapped(news).getView(i, null, news);
            assertEquals(((NewsCardItem) wrapped(news).getItem(i)).getName(), ((TextView) set.findViewById(R.id.txt_title)).getText().toString());
            assertEquals("Photos", ((TextView) set.findViewById(R.id.news_tag)).getText().toString());
            // The second image is a .gif, so its gif icon is shown.
            assertEquals(View.VISIBLE, set.findViewById(R.id.gallery_gif_icon2).getVisibility());
        }
        AppScreens.save(controller.get(), "Home-channel");

        tapChannel(2);
        // The third strip row is the type 11 channel, shown as an album list.
        HomePageAlbumListFragment albums = (HomePageAlbumListFragment) shownPage();
        ListView albumList = ((FootLoadingListView) albums.getView().findViewById(R.id.album_list)).getRefreshableView();
        await("the albums", () -> wrapped(albumList) != null && wrapped(albumList).getCount() == 1);
        // The entry's own name is listed, not its latest episode's name.
        assertEquals("Season review", ((AlbumListSummary.AlbumCardItem) wrapped(albumList).getItem(0)).name);
        AppScreens.save(controller.get(), "Home-albums");

        tapChannel(3);
        // The type 10 channel is the topic list.
        HomePageTopicFragment topics = (HomePageTopicFragment) shownPage();
        ListView topicList = ((FootLoadingListView) topics.getView().findViewById(R.id.topic_list)).getRefreshableView();
        await("the topics", () -> wrapped(topicList) != null && wrapped(topicList).getCount() == 1);
        assertEquals("Cup run", ((TopicCardItem) wrapped(topicList).getItem(0)).name);
        AppScreens.save(controller.get(), "Home-topics");

        tapChannel(4);
        // The type 7 channel opens a web page.
        HomePageWebViewFragment h5 = (HomePageWebViewFragment) shownPage();
        WebView web = (WebView) h5.getView().findViewById(R.id.fragment_webview);
        await("the H5 page", () -> "http://h5.sportsapp.example/fans".equals(shadowOf(web).getLastLoadedUrl()));
        // With the H5 page shown, the home fragment reports the recommended feed as not visible.
        assertFalse(home.isRecommendVisible());
        AppScreens.save(controller.get(), "Home-H5");
    }

    @Test
    public void aLoginAskedForByTheH5PageIsHandedToThePage() throws Exception {
        tapChannel(4);
        HomePageWebViewFragment h5 = (HomePageWebViewFragment) shownPage();
        WebView web = (WebView) h5.getView().findViewById(R.id.fragment_webview);
        await("the H5 page", () -> "http://h5.sportsapp.example/fans".equals(shadowOf(web).getLastLoadedUrl()));
        // Writes a signed-in user with id "77" and token "tk77". The page's callback reads these.
        UserCenter user = new UserCenter(controller.get());
        user.setLoginType(UserCenter.LoginType.LE_LOGIN);
        user.setId("77");
        user.setSSO_TOKEN("tk77");
        // (the login service's broadcast once the user has signed in)
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(
                new Intent("com.ralreren.glivesports.login.status").putExtra("is_login", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The page receives a JavaScript call carrying the user's id and token, in that order.
        assertEquals("javascript:loginCallBack('77','tk77')", shadowOf(web).getLastLoadedUrl());
    }
}
