/*
 * Robolectric tests of MyMessageActivity's two message pages, run against a local HTTP server rule
 * whose canned answers signIn registers before each test: a comment-service sign-in, one match
 * reply and a community list holding a reply and a system notice. open builds the activity through
 * a controller that close tears down, and list finds a page fragment by class and returns its
 * inner ListView. openNotices and reply chain tab switching, waiting for loads and typing a reply,
 * so both notice tests share one path. Tests also rely on UserCenter's static isCommentLogin flag,
 * which teardown resets.
 */
package com.ralreren.glivesports.community.message;

import static com.ralreren.glivesports.community.CommunityScreens.await;
import static com.ralreren.glivesports.community.CommunityScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.CommunityScreens;
import com.ralreren.glivesports.community.message.ui.CommunityMessageListFragment;
import com.ralreren.glivesports.community.message.ui.RaceMessageListFragment;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.standin.server.StandInServerRule;

import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMessageActivityTest {

    /**
     * CYAN prefixes the comment service endpoints and TOPIC the topic message endpoints; every
     * registered answer and every URL check in these tests is built from them, so both sides must
     * change together.
     */
    private static final String CYAN = "http://cmt.sportsapp.example/api/";
    private static final String TOPIC = "http://z.api.sportsapp.example/topic/topic/";

    /**
     * A fresh server per test; put registers an answer by URL, or by method and URL, and
     * requests() records what the app sent so tests can check query strings and bodies.
     */
    @Rule public StandInServerRule server = new StandInServerRule();
    /**
     * Kept so the teardown can destroy the activity; it stays null when a test fails before open.
     */
    private ActivityController<MyMessageActivity> controller;

    @Before
    public void signIn() {
        // Writing through UserCenter stores a signed-in user whose id 5 and SSO token tk5 later
        // show up as isv_refer_id=5 and ssoTk=tk5 in recorded requests.
        UserCenter user = new UserCenter(RuntimeEnvironment.getApplication());
        user.setId("5");
        user.setNickName("kim");
        user.setSSO_TOKEN("tk5");
        user.setLoginType(UserCenter.LoginType.LE_LOGIN);
        // The comment service's token kept from an earlier sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("accesstoken", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-5").commit();
        // Registered for POST only, matching the sign-in call the first test checks by its body.
        server.put("POST", CYAN + "user/sso", "{\"access_token\":\"tok-5\"}");
        server.put(CYAN + "user/replies", "{\"replies\":[{\"id\":3,\"comment_id\":12,\"content\":\"Agreed\","
                + "\"replied_content\":\"Best match of the year\",\"topic_title\":\"Final\",\"create_time\":1700000000000,"
                + "\"passport\":{\"user_id\":9,\"nickname\":\"fan02\"}}]}");
        // The infoType 1 entry is a reply from lee whose userContentId rc1 becomes replyid=rc1
        // when answered; the infoType 0 entry is a system notice and always lands as the second
        // row.
        server.put(TOPIC + "myinfos", "{\"data\":[{\"_id\":\"m1\",\"infoType\":1,\"tid\":\"t1\",\"title\":\"Sunday long run\","
                + "\"ctime\":1700000000000,\"actionUser\":{\"uid\":\"6\",\"uname\":\"lee\",\"userContentId\":\"rc1\","
                + "\"content\":{\"content\":\"Nice pace\"}}},"
                + "{\"_id\":\"m2\",\"infoType\":0,\"sysInfo\":\"Welcome to Harbour Runners\",\"ctime\":1700000000000}]}");
    }

    @After
    public void close() {
        if (controller != null) CommunityScreens.close(controller);
        // The flag is static and outlives the activity, so without this reset the next test's
        // await on it would pass at once.
        UserCenter.isCommentLogin = false;
    }

    private MyMessageActivity open(Intent intent) {
        // setup drives the activity through create, start, resume and visible, so fragments and
        // their first requests are already under way on return.
        controller = Robolectric.buildActivity(MyMessageActivity.class, intent).setup();
        return controller.get();
    }

    private static ListView list(MyMessageActivity activity, Class<? extends Fragment> page) {
        // Searches every fragment attached to the support manager, not only the visible page, so a
        // page can be found before the pager shows it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                // The fragment's list view is a pull-to-refresh wrapper; getRefreshableView
                // returns the inner ListView whose adapter holds the rows.
                return ((PullToRefreshBase<ListView>) f.getView().findViewById(R.id.my_message_list)).getRefreshableView();
            }
        }
        // Failing with AssertionError reports a missing page as a test failure naming the class.
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Opened from the Mine tab: the first page lists the replies to my match comments, after signing in at the comment service. */
    @Test
    public void matchRepliesAreListed() throws Exception {
        MyMessageActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
        ListView replies = list(activity, RaceMessageListFragment.class);
        // await polls until the condition holds and rows renders each adapter row as text.
        await(() -> rows(replies).size() == 1);
        // The row text is passed as the message so a failure shows what the row held.
        assertTrue(rows(replies).get(0), rows(replies).get(0).contains("fan02") && rows(replies).get(0).contains("Agreed"));
        AppScreens.save(activity, "MyMessageActivity-race");
        // The comment sign-in is not ordered with the list load, so it is awaited on its own
        // before its requests are checked.
        await(() -> UserCenter.isCommentLogin);
        // page_no=1 shows the first page was asked for.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("api/user/replies?") && r.url.contains("page_no=1")));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("api/user/sso") && r.body.contains("isv_refer_id=5")));
    }

    /** Opened from a community push as MainActivity opens it: the notices page shows first and loads its list. */
    @Test
    public void aCommunityPushOpensTheNoticesPage() {
        // The push extras as MainActivity sets them; FROM_PUSH makes the activity open on the
        // notices page with no tab click.
        MyMessageActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)
                .putExtra("pushid", "p1").putExtra(MyMessageActivity.INTETN_FROM_MESSAGE_PUSH, MainActivity.FROM_PUSH));
        ListView notices = list(activity, CommunityMessageListFragment.class);
        // Two rows: lee's reply first, the system notice second.
        await(() -> rows(notices).size() == 2);
        assertTrue(rows(notices).get(1), rows(notices).get(1).contains("Welcome to Harbour Runners"));
    }

    /** The notices tab opened as a user opens it, once its list and the comment sign-in with its first page have come. */
    private ListView openNotices() {
        MyMessageActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
        // Clicking the tab moves the pager to the notices page.
        activity.findViewById(R.id.community_message).performClick();
        ListView notices = list(activity, CommunityMessageListFragment.class);
        await(() -> rows(notices).size() == 2);
        // Waiting for the sign-in and the replies request too keeps their late requests from
        // interleaving with the reply the tests send next.
        await(() -> UserCenter.isCommentLogin && server.requests().stream().anyMatch(r -> r.url.contains("user/replies")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the pager's move to the page ends
        return notices;
    }

    /** Taps the first notice's reply button and types text; the page that holds the reply window. */
    private static View reply(ListView notices, String text) {
        // Walks up from the list's grandparent to the first ancestor holding the reply window, so
        // the returned view can find both edit_comment and post_comment.
        View page = (View) notices.getParent().getParent();
        while (page.findViewById(R.id.comments_toolbar_post_container) == null) page = (View) page.getParent();
        // Position getHeaderViewsCount() skips list headers and gives the first data row, bound
        // fresh with a null convertView.
        View row = notices.getAdapter().getView(notices.getHeaderViewsCount(), null, notices);
        row.findViewById(R.id.btn_community_message_reply).performClick();
        ((EditText) page.findViewById(R.id.edit_comment)).setText(text);
        return page;
    }

    /** The notices tab lists a reply and a system notice; answering the reply sends it to the replied comment. */
    @Test
    public void communityNoticesAreListedAndAnswered() throws Exception {
        // ret 0 with desc "Reply sent"; the desc is what the page shows as its toast.
        server.put(TOPIC + "replyreply", "{\"ret\":0,\"desc\":\"Reply sent\"}");
        ListView notices = openNotices();
        assertTrue(rows(notices).get(0), rows(notices).get(0).contains("lee") && rows(notices).get(0).contains("Nice pace"));
        assertTrue(rows(notices).get(1), rows(notices).get(1).contains("Welcome to Harbour Runners"));
        // The community list request carries the user's SSO token from signIn.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/topic/myinfos?") && r.url.contains("ssoTk=tk5")));
        AppScreens.save(controller.get(), "MyMessageActivity-notices");
        View page = reply(notices, "Thanks!");
        assertEquals(View.VISIBLE, page.findViewById(R.id.comments_toolbar_post_container).getVisibility());
        page.findViewById(R.id.post_comment).performClick();
        await(() -> "Reply sent".equals(ShadowToast.getTextOfLatestToast()));
        // The content is URL-encoded, so "Thanks!" travels as Thanks%21, and replyid is lee's
        // userContentId.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/topic/replyreply?")
                && r.url.contains("replyid=rc1") && r.url.contains("content=Thanks%21") && r.url.contains("ssoTk=tk5")));
    }

    /** A reply that the server fails with an empty answer says the request failed (it showed an empty toast). */
    @Test
    public void aFailedReplySaysTheRequestFailed() {
        // No replyreply answer is registered here, so the post gets a failing empty answer and the
        // page falls back to its generic failure string.
        reply(openNotices(), "Thanks!").findViewById(R.id.post_comment).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.core_request_failed), ShadowToast.getTextOfLatestToast());
    }
}
