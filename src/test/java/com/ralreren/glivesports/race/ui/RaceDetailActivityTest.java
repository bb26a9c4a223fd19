/*
 * Starts RaceDetailActivity through Robolectric with the extras the home list passes. A server
 * rule answers the app's HTTP requests from answers each test registers with server.put and
 * records every request for later checks. Most tests derive a variant of the MATCH JSON by string
 * replacement to turn on one feature, such as live streams, text live, payment or basketball. They
 * then click views, wait with await until asynchronous loads show, and assert on visible texts,
 * started intents or recorded requests. The Before and After hooks swap in a fresh UserCenter
 * singleton and reset the comment-login flag, and every controller a test starts is torn down
 * afterwards.
 */
package com.ralreren.glivesports.race.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.letv.loginsdk.bean.UserBean;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.comments.ui.CommentsListFragment;
import com.ralreren.glivesports.community.feed.ui.PhotosActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.member.ui.CashierActivity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.personal.shareSDK.ShowShareDialog;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshScrollView;
import com.ralreren.standin.server.StandInHttps;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The match page, opened with the episode id as the home list opens it, fed by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaceDetailActivityTest {

    /**
     * JUnit makes a new test-class instance per test, so each test gets its own rule. Registered
     * answers and recorded requests therefore do not carry over between tests.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The base match: id 1001, status 0, gameFType 100015000, home side listed first, commentId
     * race-1001. Variants replace exact substrings of it such as "\"status\":0", "\"cid\"",
     * "\"score\"" and the gameFType number. Those pieces must stay written exactly like this or
     * the replacements silently do nothing.
     */
    static final String MATCH = "{\"code\":200,\"data\":{\"id\":\"1001\",\"title\":\"Derby day\",\"status\":0,"
            + "\"vs\":1,\"gameFType\":100015000,\"startTime\":\"20261220193000\",\"chatRoomId\":\"77\",\"commentId\":\"race-1001\",\"cid\":\"44001\",\"isLive\":1,"
            + "\"competitors\":[{\"id\":1,\"name\":\"Harbour FC\",\"ground\":\"HOME\",\"score\":\"0\"},"
            + "{\"id\":2,\"name\":\"Valley United\",\"ground\":\"AWAY\",\"score\":\"0\"}]}}";
    /**
     * Prefix of the comment service; tests append paths such as topic/load, topic/comments and
     * comment/submit.
     */
    static final String COMMENTS = "http://cmt.sportsapp.example/api/";
    /**
     * The player's video-metadata endpoint; the highlights test waits for a request here carrying
     * vid=90009.
     */
    static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";
    /**
     * The membership lookup, answered in logIn to make the signed-in user a member or not.
     */
    static final String VIP_INFO = "http://u.api.sportsapp.example/user/v1/vip/cn/vipinfo";

    /**
     * Holds every controller started by start or logIn, so closeScreens can take each one down
     * after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Reflective handle on UserCenter's singleton field. The value found before the test is kept
     * in userCenterBefore and put back in closeScreens.
     */
    private Field userCenter;
    private Object userCenterBefore;

    @Before
    public void freshApp() throws Exception {
        // The page loads once the phone-state permission is granted (it asks for it otherwise).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The app's one UserCenter is made at its start: here each test is a new start.
        userCenter = Class.forName(UserCenter.class.getName() + "$InstanceHolder").getDeclaredField("instance");
        userCenter.setAccessible(true);
        userCenterBefore = userCenter.get(null);
        // A new UserCenter drops any signed-in state another test left in the shared instance.
        userCenter.set(null, new UserCenter(RuntimeEnvironment.getApplication()));
        // The static comment-login flag is cleared too, because logIn waits for it to become true.
        UserCenter.isCommentLogin = false;
    }

    @After
    public void closeScreens() throws Exception {
        // Each controller goes through pause, stop and destroy, so the activities run their
        // teardown before the next test.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Idling runs what the teardown posted to the main looper before the singleton is swapped
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        // The user signed in here stays in this test.
        userCenter.set(null, userCenterBefore);
        UserCenter.isCommentLogin = false;
    }

    /**
     * Polls the condition up to 1500 times. Each round advances the main looper's clock by 20 ms
     * and sleeps 20 ms of real time, so background HTTP threads can answer and their posted
     * results run. That caps the wait at about 30 seconds. If interrupted, polling stops early.
     * Either way, a final check fails the test with "timed out" when the condition is still false.
     */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (!condition.getAsBoolean()) fail("timed out");
    }

    /**
     * Gathers, depth first in child order, the text of every visible TextView in the tree. A view
     * that is not VISIBLE hides its whole subtree. EditTexts and Buttons are TextViews, so they
     * count too.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Returns the first visible TextView, depth first, whose text starts with the given prefix, or
     * null. Like collect, it skips every subtree under a view that is not VISIBLE.
     */
    private static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Saves the page with the match tab scrolled to the section of the id. */
    private static void saveMatchTabAt(RaceDetailActivity activity, int section, String name) throws Exception {
        // The section's getTop, its offset inside its parent, is used as the scroll position of
        // the pull-to-refresh view's inner scroll view.
        View tab = activity.raseTabDetailFragment.getView();
        ((PullToRefreshScrollView) tab.findViewById(R.id.scrollview_rase_detail_tab)).getRefreshableView()
                .scrollTo(0, tab.findViewById(section).getTop());
        AppScreens.save(activity, name);
    }

    /**
     * True when any recorded request URL starts with the prefix after StandInHttps.plain maps it.
     * The same mapping is applied to the player's request URIs in the highlights test, so the
     * prefix compares with URLs as the server records them.
     */
    private boolean sent(String prefix) {
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith(StandInHttps.plain(prefix))) return true;
        }
        return false;
    }

    private RaceDetailActivity start() {
        // The extras match what the home list sends: episode id 1001, match_type_is_zhangyu false
        // and pageid "home".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceDetailActivity.class);
        intent.putExtra(RaceDetailActivity.KEY_EPISODEID, "1001");
        intent.putExtra("match_type_is_zhangyu", false);
        intent.putExtra("pageid", "home");
        // setup takes the activity through create, start, resume and visible. The controller is
        // stored for teardown. Nothing here waits, so callers needing loaded content call await
        // themselves.
        ActivityController<RaceDetailActivity> screen = Robolectric.buildActivity(RaceDetailActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private RaceDetailActivity openMatch(String match) {
        // The detail answer is registered before the activity starts, so its first request already
        // gets this JSON.
        server.put(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, "1001"), match);
        RaceDetailActivity activity = start();
        // Tests start checking once the match-tab fragment has a view.
        await(() -> activity.raseTabDetailFragment != null && activity.raseTabDetailFragment.getView() != null);
        return activity;
    }

    /** Signs a user in as the login screen's answer is stored, with the membership the server answers. */
    private void logIn(boolean vip) {
        // The membership answer's isvip is 1 or 0 by the flag. Its end time is 30 × 86,400,000 =
        // 2,592,000,000 ms past the current time, so it has not expired.
        server.put(VIP_INFO, "{\"data\":{\"vips\":[{\"productId\":8,\"uid\":7,\"name\":\"sports\",\"isvip\":" + (vip ? 1 : 0)
                + ",\"endTime\":\"" + (System.currentTimeMillis() + 30 * 86400000L) + "\",\"isSubscribe\":0}]}}");
        // The comment server's SSO login, registered for POST, hands out token cmt-7; the
        // comment-posting test later finds it in the submit body.
        server.put("POST", COMMENTS + "user/sso", "{\"access_token\":\"cmt-7\",\"expired_in\":0}");
        // The user carries uid 7 and SSO token sso-7; the voucher URLs in the voucher test embed
        // sso-7.
        UserBean user = new UserBean();
        user.setUid("7");
        user.setNickname("fan07");
        user.setSsoTK("sso-7");
        // storeSuccessUserInfo is given an activity, so a bare one is started and tracked for
        // teardown.
        ActivityController<Activity> login = Robolectric.buildActivity(Activity.class).setup();
        screens.add(login);
        boolean[] done = {false};
        LoginService.storeSuccessUserInfo(login.get(), user, () -> done[0] = true);
        // Both the callback and the comment-login flag must be set before going on; the comment
        // tests need the flag.
        await(() -> done[0] && UserCenter.isCommentLogin);
        // The check goes through a newly built UserCenter rather than the singleton, and expects
        // the membership the server answered.
        assertEquals(vip ? 1 : 0, new UserCenter(login.get()).getIsVip());
    }

    /** A match not yet started: its two sides and its start (20 December 19:30) as a date. */
    @Test
    public void theMatchPageShowsTheMatchOfTheServer() throws Exception {
        RaceDetailActivity activity = openMatch(MATCH);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Harbour FC"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Valley United"));
        // startTime 20261220193000 is expected on screen as 12/20 19:30.
        assertEquals("12/20 19:30", ((TextView) activity.findViewById(R.id.tv_time_start_vs)).getText().toString());
        // The detail request is matched under the same formatted URL the answer was registered
        // for.
        assertTrue(sent(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, "1001")));
        // AppScreens.save is given the loaded page and a screen name.
        AppScreens.save(activity, "RaceDetail-unstarted");
    }

    /** The match tab's data piece of a match that lists its away side first: the left logo, the home side's, opens the home team. */
    @Test
    public void theHomeLogoOfTheMatchDataOpensTheHomeTeam() {
        String home = "{\"id\":1,\"name\":\"Harbour FC\",\"ground\":\"HOME\",\"score\":\"0\"}";
        String away = "{\"id\":2,\"name\":\"Valley United\",\"ground\":\"AWAY\",\"score\":\"0\"}";
        // The competitor-data answer is keyed by mid 1020003. Its contents only need to parse,
        // with head-to-head stats and no matches.
        server.put(String.format(Constants.LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA, "1020003"),
                "{\"data\":{\"confrontations\":{\"stats\":{\"homeWin\":\"3\",\"awayWin\":\"1\",\"homeFlat\":\"2\"},\"matches\":[]}}}");
        // The match gains mid 1020003, and its two competitors swap places, so AWAY is listed
        // first. The left logo must still belong to the HOME side, id 1.
        RaceDetailActivity activity = openMatch(MATCH.replace("\"cid\"", "\"mid\":\"1020003\",\"cid\"")
                .replace(home + "," + away, away + "," + home));
        // The data piece appears only after its own request answers, later than the page itself.
        await(() -> activity.findViewById(R.id.logo_home_left) != null);
        activity.findViewById(R.id.logo_home_left).performClick();
        // getNextStartedActivity returns the intent the logo click started.
        Intent team = shadowOf(activity).getNextStartedActivity();
        assertEquals(FootballTeamDetailActivity.class.getName(), team.getComponent().getClassName());
        // team_id is passed as the string "1", the HOME competitor's id.
        assertEquals("1", team.getStringExtra("team_id"));
    }

    /**
     * A live match with two streams: the match tab lists both and plays the first; its title block
     * shows the match's name, start and the first lines of a long description, which "see more" opens.
     */
    @Test
    public void theMatchTabShowsTheStreamsAndTheDescription() throws Exception {
        StringBuilder desc = new StringBuilder();
        // Thirty repeats of a 41-character sentence make 1,230 characters, long enough that the
        // brief description is cut and "see more" appears.
        for (int i = 0; i < 30; i++) desc.append("The derby of the harbour and the valley. ");
        // The match becomes started (status 1) with a display name, the long description and two
        // live streams, both with liveStatus 1.
        RaceDetailActivity activity = openMatch(MATCH.replace("\"status\":0", "\"status\":1,\"name\":\"Harbour v Valley\","
                + "\"desc\":\"" + desc + "\",\"lives\":[{\"liveId\":\"L-1\",\"name\":\"Main feed\",\"liveStatus\":1},"
                + "{\"liveId\":\"L-2\",\"name\":\"Away feed\",\"liveStatus\":1}]"));
        View tab = activity.raseTabDetailFragment.getView();
        GridView streams = tab.findViewById(R.id.lives_list);
        assertEquals(2, streams.getAdapter().getCount());
        // Rows come straight from the adapter with a null convertView, and both rows' texts are
        // pooled.
        List<String> names = texts(streams.getAdapter().getView(0, null, streams));
        names.addAll(texts(streams.getAdapter().getView(1, null, streams)));
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Main feed", "Away feed")));
        // The first stream's box is selected, marking it as the one playing.
        assertTrue(streams.getAdapter().getView(0, null, streams).findViewById(R.id.live_box).isSelected());

        View title = tab.findViewById(R.id.race_title);
        assertTrue(texts(title).containsAll(Arrays.asList("Harbour v Valley", "12/20 19:30")));
        // desc_total is the "see more" view inside the title block.
        View more = title.findViewById(R.id.desc_total);
        // The view does not become visible at once, so the test waits for it.
        await(() -> more.getVisibility() == View.VISIBLE);
        AppScreens.save(activity, "RaceDetail-matchTab");
        more.performClick();
        // After the click, the full text is VISIBLE and the brief one GONE.
        assertEquals(View.VISIBLE, title.findViewById(R.id.desc_all).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.desc_bref).getVisibility());
    }

    /** The match request failing shows the page's error cover with its retry, which loads the match. */
    @Test
    public void aFailedMatchRequestShowsTheErrorViewAndRetryLoadsIt() {
        // No detail answer is registered yet, so the match request fails and the page shows its
        // cover.
        RaceDetailActivity activity = start();
        View cover = activity.findViewById(R.id.refresh_view);
        // The retry button must be visible too, not just the cover.
        await(() -> cover.getVisibility() == View.VISIBLE && activity.findViewById(R.id.net_disconnect_retry).getVisibility() == View.VISIBLE);

        // The answer is registered only now, so the retry's request is the one that succeeds.
        server.put(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, "1001"), MATCH);
        activity.findViewById(R.id.net_disconnect_retry).performClick();
        await(() -> texts(activity.getWindow().getDecorView()).contains("Harbour FC"));
        // Once the match has loaded, the cover is GONE rather than merely hidden.
        assertEquals(View.GONE, cover.getVisibility());
    }

    /** The comment tab reads the match's topic from the comment server and shows its comments. */
    @Test
    public void theCommentTabShowsTheMatchComments() throws Exception {
        // topic/load gives topic 77 with no comments; the comment shown comes from the
        // topic/comments answer.
        server.put(COMMENTS + "topic/load", "{\"topic_id\":77,\"total_page_no\":1,\"hots\":[],\"comments\":[]}");
        server.put(COMMENTS + "topic/comments", "{\"comments\":[{\"comment_id\":5,\"content\":\"What a goal\","
                + "\"create_time\":1700000000000,\"support_count\":3,\"passport\":{\"user_id\":8,\"nickname\":\"fan01\",\"img_url\":\"http://img.sportsapp.example/8.png\"},"
                + "\"comments\":[]}]}");
        RaceDetailActivity activity = openMatch(MATCH);
        View root = activity.getWindow().getDecorView();
        // The comment appears in the view tree before the comment tab is selected.
        await(() -> texts(root).contains("What a goal"));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        AppScreens.save(activity, "RaceDetail-comments");
        boolean asked = false;
        for (StandInServer.Recorded r : server.requests()) {
            // The topic load must name the match's commentId, race-1001, in its query.
            asked |= r.url.startsWith(COMMENTS + "topic/load?") && r.url.contains("race-1001");
        }
        assertTrue(asked);
    }

    /** A signed-in user writes a comment in the comment tab: it is sent to the match's topic and heads the list. */
    @Test
    public void aCommentPostedFromTheCommentTabIsSentAndShown() {
        // Signing in first gives the comment tab a token to post with.
        logIn(false);
        server.put(COMMENTS + "topic/load", "{\"topic_id\":77,\"total_page_no\":1,\"hots\":[],\"comments\":[]}");
        server.put(COMMENTS + "topic/comments", "{\"comments\":[]}");
        // The submit answer is registered for POST and carries just an id.
        server.put("POST", COMMENTS + "comment/submit", "{\"id\":901}");
        RaceDetailActivity activity = openMatch(MATCH);
        CommentsListFragment tab = activity.raseTabCommentFragment;
        // Posting waits until the comments request has gone out, by which point the tab has loaded
        // its topic.
        await(() -> tab.getView() != null && sent(COMMENTS + "topic/comments"));

        // Tapping the publish bar opens the post window inside the tab.
        tab.getView().findViewById(R.id.publish_comment_container).performClick();
        View window = tab.getView().findViewById(R.id.comments_toolbar_post_container);
        ((EditText) window.findViewById(R.id.edit_comment)).setText("Come on Harbour");
        window.findViewById(R.id.post_comment).performClick();
        View list = tab.getView().findViewById(R.id.comment_list);
        // The new comment must appear in the list view.
        await(() -> texts(list).contains("Come on Harbour"));

        // If several submits were recorded, the last one wins.
        StandInServer.Recorded post = null;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith(COMMENTS + "comment/submit")) post = r;
        }
        // The form body must hold the topic id from topic/load (77), the comment token from logIn
        // (cmt-7) and the text. Only the first word is matched, since the space is encoded in the
        // body.
        assertTrue(post.body, post.body.contains("topic_id=77") && post.body.contains("access_token=cmt-7")
                && post.body.contains("content=Come"));
        // After sending, the post window is GONE.
        assertEquals(View.GONE, window.getVisibility());
    }

    /** A signed-in user replies to a comment of the tab: the reply names it and shows under it. */
    @Test
    public void aReplyToACommentIsSentAndShownUnderIt() {
        logIn(false);
        server.put(COMMENTS + "topic/load", "{\"topic_id\":77,\"total_page_no\":1,\"hots\":[],\"comments\":[]}");
        // One comment, id 5, with no replies and an empty picture address.
        server.put(COMMENTS + "topic/comments", "{\"comments\":[{\"comment_id\":5,\"content\":\"What a goal\","
                + "\"create_time\":1700000000000,\"passport\":{\"user_id\":8,\"nickname\":\"fan01\",\"img_url\":\"\"},\"comments\":[]}]}");
        server.put("POST", COMMENTS + "comment/submit", "{\"id\":902}");
        RaceDetailActivity activity = openMatch(MATCH);
        View tab = activity.raseTabCommentFragment.getView();
        await(() -> texts(tab).contains("What a goal"));

        // The comment row's reply button opens the same post window as the publish bar.
        tab.findViewById(R.id.reply).performClick();
        View window = tab.findViewById(R.id.comments_toolbar_post_container);
        assertEquals(View.VISIBLE, window.getVisibility());
        ((EditText) window.findViewById(R.id.edit_comment)).setText("Agreed");
        window.findViewById(R.id.post_comment).performClick();
        // With a single comment, the first replyList found is that comment's.
        View row = tab.findViewById(R.id.replyList);
        // anyMatch with contains allows the reply line to carry more than the text, such as a
        // name.
        await(() -> texts(row).stream().anyMatch(t -> t.contains("Agreed")));
        boolean replied = false;
        for (StandInServer.Recorded r : server.requests()) {
            // reply_id=5 ties the reply to comment 5 above.
            replied |= r.url.startsWith(COMMENTS + "comment/submit") && r.body.contains("reply_id=5");
        }
        assertTrue(replied);
    }

    /** A live match with text live: the page opens on the teletext tab, whose page shows a tapped picture full screen. */
    @Test
    public void theTeletextTabShowsTheMatchTextLive() throws Exception {
        // The match is started with text live on and the H5 address the teletext tab loads.
        RaceDetailActivity activity = openMatch(MATCH.replace("\"status\":0", "\"status\":1,\"isTextLive\":1,"
                + "\"tLiveLink4H5\":\"http://h5.sportsapp.example/text/1001\""));
        RaceTeletextTopFragment tab = activity.raseTabTeletextFragment;
        await(() -> tab.getView() != null);
        // The tab's title must be the text-live string.
        assertEquals(activity.getString(R.string.rase_list_item_state_teletext_live), tab.getTitle());
        WebView page = tab.getView().findViewById(R.id.webview);
        // The web view must have loaded exactly the tLiveLink4H5 address.
        assertEquals("http://h5.sportsapp.example/text/1001", shadowOf(page).getLastLoadedUrl());
        AppScreens.save(activity, "RaceDetail-teletext");

        ((RaceTeletextTopFragment.JsInterface) shadowOf(page).getJavascriptInterface("imageClick"))
                .click("http://img.sportsapp.example/goal.jpg");
        // The picture was clicked by calling the page's imageClick interface as the page's script
        // would. That started PhotosActivity with the URL first in its photo_url list.
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("http://img.sportsapp.example/goal.jpg", photos.getStringArrayListExtra("photo_url").get(0));
    }

    /** The text live page follows its own site's links itself and opens another site's link outside the app. */
    @Test
    public void aTextLiveLinkToAnotherSiteOpensOutsideTheApp() throws Exception {
        RaceDetailActivity activity = openMatch(MATCH.replace("\"status\":0", "\"status\":1,\"isTextLive\":1,"
                + "\"tLiveLink4H5\":\"http://h5.sportsapp.example/text/1001\""));
        RaceTeletextTopFragment tab = activity.raseTabTeletextFragment;
        await(() -> tab.getView() != null);
        WebView page = tab.getView().findViewById(R.id.webview);
        // A link on the text-live page's own host is loaded in the web view itself.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://h5.sportsapp.example/text/1001?p=2");
        assertEquals("http://h5.sportsapp.example/text/1001?p=2", shadowOf(page).getLastLoadedUrl());

        // A link to another host leaves the last loaded URL unchanged.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://news.example/story");
        assertEquals("http://h5.sportsapp.example/text/1001?p=2", shadowOf(page).getLastLoadedUrl());
        // That link leaves the app instead, as an ACTION_VIEW intent with the link as its data.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://news.example/story"), browser.getData());
    }

    /** The data tab shows the page the server names for the match. */
    @Test
    public void theDataTabShowsTheMatchDataPage() throws Exception {
        // The data tab's page address comes from its own request, answered here with dataH5url.
        server.put(String.format(Constants.LeUrls.URL_GET_RASE_DATA_TAB_DETAIL, "1001"),
                "{\"code\":200,\"data\":{\"dataH5url\":\"http://h5.sportsapp.example/data/1001\"}}");
        RaceDetailActivity activity = openMatch(MATCH);
        View root = activity.getWindow().getDecorView();
        // The tab label is found by a prefix match on the data string and clicked to open the tab.
        await(() -> findText(root, activity.getString(R.string.data)) != null);
        findText(root, activity.getString(R.string.data)).performClick();
        // The data tab uses RaceTeletextTopFragment as well, loading the address from the answer
        // above.
        RaceTeletextTopFragment tab = activity.raceTabDataFragment;
        await(() -> tab.getView() != null);
        WebView page = tab.getView().findViewById(R.id.webview);
        assertEquals("http://h5.sportsapp.example/data/1001", shadowOf(page).getLastLoadedUrl());
        AppScreens.save(activity, "RaceDetail-dataTab");
    }

    /** A finished match with highlights: the match tab shows them and the player starts them. */
    @Test
    public void theMatchTabPlaysTheHighlights() {
        // The player's https requests to the placeholder hosts go as http, so the stand-in answers them.
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().setAsyncHttpRequestFactory((uri, method, headers) ->
                new AsyncHttpRequest(Uri.parse(StandInHttps.plain(uri.toString())), method, headers));
        // The related-news request for this match is answered with no entries.
        server.put(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, 1, 20, "1001"),
                "{\"code\":200,\"data\":{\"page\":1,\"entries\":[]}}");
        // status 2 with highlightsId 90009 must show the highlights view at once.
        RaceDetailActivity activity = openMatch(MATCH.replace("\"status\":0", "\"status\":2,\"highlightsId\":\"90009\""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.highlightsId).getVisibility());
        // The wait ends once a metadata request for vid 90009 is recorded, meaning the player has
        // started on the highlights.
        await(() -> {
            for (StandInServer.Recorded r : server.requests()) {
                if (r.url.startsWith(VOD_METADATA) && r.url.contains("vid=90009")) return true;
            }
            return false;
        });
    }

    /** The match tab lists the news the server relates to the match. */
    @Test
    public void theMatchTabListsRelatedNews() throws Exception {
        // The news URL is filled with the arguments 1, 20 and the match id; the answer has one
        // entry with newsType 1.
        server.put(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, 1, 20, "1001"),
                "{\"code\":200,\"data\":{\"page\":1,\"entries\":[{\"id\":31,\"name\":\"Preview: Harbour v Valley\",\"newsType\":1}]}}");
        RaceDetailActivity activity = openMatch(MATCH);
        View tab = activity.raseTabDetailFragment.getView();
        ListView list = tab.findViewById(R.id.lv_releated_news_bottom);
        // The list gets its adapter only after the request answers, so the wait covers a null
        // adapter too.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Preview: Harbour v Valley"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_related_news).getVisibility());
        // Scrolls to the related-news section before the screenshot.
        saveMatchTabAt(activity, R.id.layout_related_news, "RaceDetail-relatedNews");
    }

    /** A related topic whose pictures hold no 400*300 size is listed with its title. */
    @Test
    public void theMatchTabListsARelatedTopicWithoutItsSmallPicture() {
        // The entry's only picture is keyed 960*540, and it has contentType 1 rather than
        // newsType.
        server.put(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, 1, 20, "1001"), "{\"code\":200,\"data\":{\"page\":1,\"entries\":["
                + "{\"id\":32,\"name\":\"Derby stories\",\"contentType\":1,\"imageUrl\":{\"960*540\":\"http://img.sportsapp.example/t.jpg\"}}]}}");
        View tab = openMatch(MATCH).raseTabDetailFragment.getView();
        ListView list = tab.findViewById(R.id.lv_releated_news_bottom);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Only the title is checked; the row must appear at all.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Derby stories"));
    }

    /** A started football match: the match tab shows the server's match stats, home left. */
    @Test
    public void theMatchTabShowsTheMatchStats() throws Exception {
        // Per-side stats where possession and shots on goal are filled in by String.format; every
        // other figure is the same for both sides.
        String stats = "\"ballPossession\":\"%s\",\"shotsOnGoal\":\"%s\",\"shotsOffGoal\":\"3\",\"cornerKicks\":\"4\","
                + "\"freeKicks\":\"9\",\"goalkeeperSaves\":\"2\",\"red\":\"0\",\"yellow\":\"1\",\"fouls\":\"11\",\"offsides\":\"2\"";
        // tid 1 and 2 are MATCH's competitor ids, so the 60%-possession, 5-on-goal side is HOME.
        server.put(String.format(Constants.LeUrls.URL_GET_MATCH_DATA_FOOTBALL, "m-5"), "{\"code\":200,\"data\":["
                + "{\"tid\":1,\"stats\":{" + String.format(stats, "60", "5") + "}},{\"tid\":2,\"stats\":{" + String.format(stats, "40", "1") + "}}]}");
        // status 2 with mid m-5, the id the stats URL above was formatted with.
        RaceDetailActivity activity = openMatch(MATCH.replace("\"status\":0", "\"status\":2,\"mid\":\"m-5\""));
        ViewGroup rows = activity.raseTabDetailFragment.getView().findViewById(R.id.lv_football_statistics);
        // Ten stat rows are expected once the stats are in.
        await(() -> rows.getChildCount() == 10);
        // shots (on and off target), then shots on target, then possession
        assertTrue(texts(rows.getChildAt(0)).toString(), texts(rows.getChildAt(0)).containsAll(Arrays.asList("8", "4")));
        // Row 2 is possession, shown as percentages.
        assertTrue(texts(rows.getChildAt(2)).toString(), texts(rows.getChildAt(2)).containsAll(Arrays.asList("60%", "40%")));
        saveMatchTabAt(activity, R.id.layout_football_statistics, "RaceDetail-stats");
    }

    /** A finished basketball match: the match tab's player tables list each side's players with their points. */
    @Test
    public void theMatchTabShowsTheBasketballPlayers() throws Exception {
        // Each side is two nested arrays, players 0–2 as starters and 3–4 on the bench. Player i
        // has number i + 4 and 10 + i points, so points run 10 to 14.
        StringBuilder[] sides = {new StringBuilder(), new StringBuilder()};
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 5; i++) {
                sides[side].append(i == 0 ? "[[" : i == 3 ? "],[" : ",").append("{\"id\":\"p").append(side).append(i)
                        .append("\",\"name\":\"").append(side == 0 ? "Harbour " : "Valley ").append(i).append("\",\"number\":")
                        .append(i + 4).append(",\"starting\":").append(i < 3 ? 1 : 0).append(",\"position\":\"G\",\"stats\":{\"points\":")
                        .append(10 + i).append(",\"minutes\":20}}");
            }
            // Closes the inner and outer arrays opened by "[[".
            sides[side].append("]]");
        }
        // The stats answer keys each side by competitor id, "1" and "2".
        server.put(String.format(Constants.LeUrls.URL_GET_NBA_DATA_STATS, "m-9"),
                "{\"data\":{\"1\":" + sides[0] + ",\"2\":" + sides[1] + "}}");
        String quarters = "\"sectionResults\":[{\"result\":\"20\"},{\"result\":\"25\"},{\"result\":\"18\"},{\"result\":\"22\"}],";
        // The match becomes finished with mid m-9, gameFType changes to 100014000, and four
        // quarter results are inserted. replace hits both "score" keys, so each competitor gets
        // its own quarters.
        RaceDetailActivity activity = openMatch(MATCH.replace("\"status\":0", "\"status\":2,\"mid\":\"m-9\"")
                .replace("100015000", "100014000").replace("\"score\"", quarters + "\"score\""));
        View tab = activity.raseTabDetailFragment.getView();
        await(() -> tab.findViewById(R.id.data_layout) != null);
        ViewGroup home = tab.findViewById(R.id.table1);
        ViewGroup away = tab.findViewById(R.id.table2);
        // Waiting for 14, the away side's last points value, ensures both tables are filled.
        await(() -> texts(away).contains("14"));
        // Five rows, one per player, starters and bench together.
        assertEquals(5, home.getChildCount());
        assertTrue(texts(home).containsAll(Arrays.asList("10", "11", "12", "13", "14")));
        assertTrue(texts(tab.findViewById(R.id.player_name_away_list)).containsAll(Arrays.asList("Valley 0", "Valley 4")));
        saveMatchTabAt(activity, R.id.data_layout, "RaceDetail-basketballPlayers");
    }

    /** Share asks the server for the match's share text and opens the share dialog with it. */
    @Test
    public void shareOpensTheShareDialogWithTheServersText() {
        // The share URL is formatted with the match id and "0".
        server.put(String.format(Constants.LeUrls.URL_GET_SHARE, "1001", "0"),
                "{\"code\":200,\"data\":{\"title\":\"Derby day live\",\"desc\":\"Harbour v Valley\",\"url\":\"http://m.sportsapp.example/1001\"}}");
        RaceDetailActivity activity = openMatch(MATCH);
        activity.findViewById(R.id.share_button).performClick();
        Intent[] next = {null};
        // getNextStartedActivity removes what it returns, so the array keeps the intent once found
        // and later polls stop.
        await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ShowShareDialog.class.getName(), next[0].getComponent().getClassName());
        // The share data arrives as a serialized ShareNetEntity holding the server's title.
        assertEquals("Derby day live", ((ShareNetEntity) next[0].getSerializableExtra("extra_share_data")).title);
    }

    /** The match's share-reward activity shows its button, which opens the reward page for this match. */
    @Test
    public void theRedPacketShareButtonOpensTheRewardPage() throws Exception {
        // The match gains one activity entry with resourceType 5, its button picture and the
        // reward page address.
        RaceDetailActivity activity = openMatch(MATCH.replace("\"cid\"", "\"activities\":[{\"resourceType\":5,"
                + "\"imageUrl\":\"http://img.sportsapp.example/reward.png\",\"resourceUrl\":\"http://h5.sportsapp.example/reward\"}],\"cid\""));
        View button = activity.findViewById(R.id.share_bt);
        assertEquals(View.VISIBLE, button.getVisibility());
        AppScreens.save(activity, "RaceDetail-redPacket");
        button.performClick();
        // The click opens a dialog rather than an activity, so it is read as Robolectric's latest
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String url = shadowOf((WebView) dialog.findViewById(R.id.mWebView)).getLastLoadedUrl();
        // The dialog's web view loads URL_SETUSERSTATUS followed by the reward address with
        // episodeid=1001 appended.
        assertTrue(url, url.startsWith(Constants.URL_SETUSERSTATUS + "http://h5.sportsapp.example/reward?episodeid=1001"));
    }

    /**
     * A paid match not yet started offers a signed-out user the membership, which opens the
     * cashier; a free match offers none.
     */
    @Test
    public void aPaidMatchOffersTheMembershipAndAFreeOneNot() throws Exception {
        // isEpisodePay 1, and no one is signed in because this test never calls logIn.
        RaceDetailActivity paid = openMatch(MATCH.replace("\"cid\"", "\"isEpisodePay\":1,\"cid\""));
        View open = paid.findViewById(R.id.become_vip_member_center_p);
        assertEquals(View.VISIBLE, open.getVisibility());
        AppScreens.save(paid, "RaceDetail-paid");
        open.performClick();
        assertEquals(CashierActivity.class.getName(),
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        // A second page opens in the same test. Its answer replaces the paid one first, so this
        // page loads the free variant.
        RaceDetailActivity free = openMatch(MATCH.replace("\"cid\"", "\"isEpisodePay\":0,\"cid\""));
        assertEquals(View.GONE, free.findViewById(R.id.become_vip_member_center_p).getVisibility());
    }

    /** A signed-in user holding a voucher for the paid match uses it from the match page. */
    @Test
    public void aVoucherForThePaidMatchIsUsedFromThePage() {
        logIn(false);
        // liveUniqueId L-55 and the SSO token sso-7 from logIn are both formatted into the voucher
        // URLs.
        String paid = MATCH.replace("\"cid\"", "\"isEpisodePay\":1,\"liveUniqueId\":\"L-55\",\"cid\"");
        // The check answers that the user holds a voucher that is not yet used, which makes the
        // voucher button show.
        server.put(String.format(Constants.LeUrls.URL_ISUSE_VOUCHERS, "L-55", "sso-7"),
                "{\"code\":200,\"data\":{\"isUsed\":false,\"isHave\":true}}");
        // Using the voucher succeeds with empty data.
        server.put(String.format(Constants.LeUrls.URL_VOUCHERS_USE, "L-55", "sso-7"), "{\"code\":200,\"data\":{}}");
        RaceDetailActivity activity = openMatch(paid);
        View voucher = activity.findViewById(R.id.user_vouchers);
        await(() -> voucher.getVisibility() == View.VISIBLE);

        voucher.performClick();
        // Once used, the button is GONE, the use request has been recorded and the waiting hint
        // shows the voucher text.
        await(() -> voucher.getVisibility() == View.GONE);
        assertTrue(sent(String.format(Constants.LeUrls.URL_VOUCHERS_USE, "L-55", "sso-7")));
        assertEquals(activity.getString(R.string.wait_race_hint_vouchers),
                ((TextView) activity.findViewById(R.id.wait_race_hint)).getText().toString());
    }

    /** Tapping the pre-roll ad's time (the skip area) offers a signed-out user the membership. */
    @Test
    public void skippingTheAdOffersTheMembership() {
        RaceDetailActivity activity = openMatch(MATCH);
        // With no one signed in, the skip area opens the cashier.
        activity.findViewById(R.id.ad_time_text_area).performClick();
        assertEquals(CashierActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A member (as the server's membership answer says) taps the ad's skip area: no membership offer. */
    @Test
    public void aMemberSkippingTheAdIsOfferedNothing() {
        // logIn(true) makes the membership answer carry isvip 1.
        logIn(true);
        RaceDetailActivity activity = openMatch(MATCH);
        activity.findViewById(R.id.ad_time_text_area).performClick();
        // null means no activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A comment that no one has replied to (its own "comments" left out) shows in the comment tab. */
    @Test
    public void aCommentWithoutRepliesIsShown() {
        server.put(COMMENTS + "topic/load", "{\"topic_id\":77,\"total_page_no\":1,\"hots\":[],\"comments\":[]}");
        // The comment omits its comments field and support_count; it must still parse and show.
        server.put(COMMENTS + "topic/comments", "{\"comments\":[{\"comment_id\":6,\"content\":\"Great save\","
                + "\"create_time\":1700000000000,\"passport\":{\"user_id\":8,\"nickname\":\"fan01\",\"img_url\":\"\"}}]}");
        RaceDetailActivity activity = openMatch(MATCH);
        await(() -> texts(activity.getWindow().getDecorView()).contains("Great save"));
    }

    /** A finished basketball match with its quarters, as the match tab's basketball sections need it. */
    private static String basketball() {
        // Two quarters are enough here. The replacements are the same as in the players test:
        // finished, mid m-9, gameFType 100014000, quarters for each competitor.
        String quarters = "\"sectionResults\":[{\"result\":\"20\"},{\"result\":\"25\"}],";
        return MATCH.replace("\"status\":0", "\"status\":2,\"mid\":\"m-9\"").replace("100015000", "100014000")
                .replace("\"score\"", quarters + "\"score\"");
    }

    /** Two bench players who did not play (no stats) are listed, ordered by their numbers. */
    @Test
    public void theBasketballTablesListBenchPlayersWhoDidNotPlay() {
        // Each side has one starter, then a bench array listing number 9 before number 5, both
        // with dnp 1 and no stats. %s is filled by replace, not format, so every occurrence takes
        // the team name.
        String side = "[[{\"id\":\"%s1\",\"name\":\"%s 1\",\"number\":4,\"starting\":1,\"position\":\"G\",\"stats\":{\"points\":10,\"minutes\":20}}],"
                + "[{\"id\":\"%s3\",\"name\":\"%s 3\",\"number\":9,\"starting\":0,\"dnp\":1},"
                + "{\"id\":\"%s2\",\"name\":\"%s 2\",\"number\":5,\"starting\":0,\"dnp\":1}]]";
        server.put(String.format(Constants.LeUrls.URL_GET_NBA_DATA_STATS, "m-9"), "{\"data\":{\"1\":"
                + side.replace("%s", "Harbour") + ",\"2\":" + side.replace("%s", "Valley") + "}}");
        // No best-player answer is registered here; only the player tables are waited on.
        View tab = openMatch(basketball()).raseTabDetailFragment.getView();
        // The wait needs the name list to exist and to hold a bench player.
        await(() -> tab.findViewById(R.id.player_name_home_list) != null && texts(tab.findViewById(R.id.player_name_home_list)).contains("Harbour 3"));
        List<String> names = texts(tab.findViewById(R.id.player_name_home_list));
        // Ordered by number, Harbour 2 (number 5) comes before Harbour 3 (number 9), despite the
        // input order.
        assertTrue(names.toString(), names.indexOf("Harbour 2") < names.indexOf("Harbour 3"));
    }

    /** The best players of a basketball match stand on their own team's side. */
    @Test
    public void theBasketballBestPlayersStandUnderTheirOwnTeams() {
        // Best players are keyed by competitor id, each side in its own array with a stat name and
        // value.
        server.put(String.format(Constants.LeUrls.URL_GET_NBA_BEST_PLAYER_STATUS, "m-9"), "{\"data\":{"
                + "\"1\":[{\"name\":\"Harbour 9\",\"stats\":{\"name\":\"\u5f97\u5206\",\"value\":\"31\"}}],"
                + "\"2\":[{\"name\":\"Valley 7\",\"stats\":{\"name\":\"\u5f97\u5206\",\"value\":\"28\"}}]}}");
        View tab = openMatch(basketball()).raseTabDetailFragment.getView();
        // The two best players share one row, home left and away right.
        await(() -> tab.findViewById(R.id.bestplayer_status) != null && ((ViewGroup) tab.findViewById(R.id.bestplayer_status)).getChildCount() == 1);
        View row = ((ViewGroup) tab.findViewById(R.id.bestplayer_status)).getChildAt(0);
        assertEquals("Harbour 9", ((TextView) row.findViewById(R.id.race_home_bestplayer_name)).getText().toString());
        assertEquals("Valley 7", ((TextView) row.findViewById(R.id.race_away_bestplayer_name)).getText().toString());
    }

    /** A user who signs in while the match has not loaded (its request failed) stays on the page. */
    @Test
    public void signingInBeforeTheMatchHasLoadedKeepsThePage() {
        // No detail answer is registered, so the match request fails.
        RaceDetailActivity activity = start();
        await(() -> activity.findViewById(R.id.net_disconnect_retry).getVisibility() == View.VISIBLE);
        // The sign-in completes while the page is still on its error cover.
        logIn(false);
        // Idling runs whatever the sign-in posted before checking that the page did not finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
