package com.sohu.cyan.android.sdk.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.Await;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;
import com.sohu.cyan.android.sdk.a.PostCommentActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The comment SDK's screens against the comment service of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentScreensTest {

    /**
     * Base of every comment-service path registered here. Recorded URLs are checked with
     * startsWith against it plus the path, so their query strings may vary.
     */
    private static final String API = "http://cmt.sportsapp.example/api/";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void commentListShowsTheTopicsLatestComments() throws Exception {
        // One topic with no hot comments and a single latest comment. Its content, its nickname
        // and its support_count of 3 are the texts the row must show.
        server.put(API + "topic/load", "{\"topic_id\":77,\"total_page_no\":1,\"hots\":[],\"comments\":["
                + "{\"comment_id\":5,\"content\":\"What a goal\",\"create_time\":1700000000000,\"support_count\":3,"
                + "\"passport\":{\"user_id\":8,\"nickname\":\"fan01\"},\"comments\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("topicSourceId", "match-9").putExtra("topicTitle", "Final");
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();

        ListView list = findList(activity.getWindow().getDecorView());
        // Waits, up to Await's 20 s limit, for the adapter to be set and to hold more than three
        // rows, since the load answers on a worker thread.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        AppScreens.save(activity, "CommentListActivity");
        // rows: the hot head, the latest head, then the comments
        View row = list.getAdapter().getView(2, null, list);
        // texts() keeps only visible, non-empty TextViews, so finding "3" means the support count
        // is actually shown and not merely set on a hidden view.
        List<String> texts = texts(row);
        assertTrue(texts.toString(), texts.contains("What a goal"));
        assertTrue(texts.toString(), texts.contains("fan01"));
        assertTrue(texts.toString(), texts.contains("3"));
        // The first recorded request is the topic load, and its query must carry the topicSourceId
        // extra as topic_source_id.
        StandInServer.Recorded sent = server.requests().get(0);
        assertTrue(sent.url, sent.url.startsWith(API + "topic/load?"));
        assertTrue(sent.url, sent.url.contains("topic_source_id=match-9"));
    }

    @Test
    public void aReplyToACommentNotLoadedStillShowsUnderItsFloor() throws Exception {
        // Comment 6 answers reply_id 4, which is not in the loaded list. The test expects its
        // nickname and its text together in one text of comment 5's row at index 2.
        server.put(API + "topic/load", "{\"topic_id\":77,\"total_page_no\":1,\"hots\":[],\"comments\":["
                + "{\"comment_id\":5,\"content\":\"What a goal\",\"create_time\":1700000000000,"
                + "\"passport\":{\"user_id\":8,\"nickname\":\"fan01\"},\"comments\":["
                + "{\"comment_id\":6,\"reply_id\":4,\"content\":\"Offside\",\"create_time\":1700000001000,"
                + "\"passport\":{\"user_id\":9,\"nickname\":\"fan02\"}}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("topicSourceId", "match-9").putExtra("topicTitle", "Final");
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();

        ListView list = findList(activity.getWindow().getDecorView());
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        AppScreens.save(activity, "CommentListActivity-reply");
        List<String> texts = texts(list.getAdapter().getView(2, null, list));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("fan02") && t.contains("Offside")));
    }

    @Test
    public void postingACommentSendsItAndHandsItBack() throws Exception {
        // With a token stored, the send is expected to reach comment/submit. Its canned id of 901
        // must come back in the result intent, and user/info supplies the nickname fan01 for that
        // intent.
        signIn("tok-1");
        server.put("POST", API + "comment/submit", "{\"id\":901}");
        server.put(API + "user/info", "{\"user_id\":8,\"nickname\":\"fan01\",\"img_url\":\"\"}");
        // topic_id 77 and reply_id 5 are expected back in the submitted form body, not in the URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("topic_id", 77L).putExtra("reply_id", 5L).putExtra("reply_nick", "fan02");
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        CommentActivity activity = controller.get();

        ((EditText) activity.findViewById(PostCommentActivity.idInput)).setText("Well played");
        AppScreens.save(activity, "CommentActivity");
        sendButton(activity).performClick();
        // The activity finishing itself is the signal that the submit answer was handled and the
        // result is set.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(901L, result.getLongExtra("comment_id", 0));
        assertEquals("Well played", result.getStringExtra("content"));
        assertEquals("fan01", result.getStringExtra("nickname"));
        // The body is form-encoded with %20 for the space. Each field is checked with contains, so
        // the order of the fields doesn't matter.
        StandInServer.Recorded submit = server.requests().get(0);
        assertEquals("POST", submit.method);
        assertTrue(submit.body, submit.body.contains("content=Well%20played"));
        assertTrue(submit.body, submit.body.contains("topic_id=77"));
        assertTrue(submit.body, submit.body.contains("reply_id=5"));
        assertTrue(submit.body, submit.body.contains("access_token=tok-1"));
    }

    @Test
    public void postingWithoutSigningInOffersTheAppsLoginInstead() {
        // Clearing the token file leaves the user signed out; commit() writes the change before
        // the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("accesstoken", Context.MODE_PRIVATE).edit().clear().commit();
        // loginActivityClass is static SDK configuration that every test sees, so the finally
        // block puts it back to null for the others.
        CyanSdk.config.login.loginActivityClass = LoginScreen.class;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("topic_id", 77L);
            CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(PostCommentActivity.idInput)).setText("Well played");
            sendButton(activity).performClick();
            // One idle pass runs the work the click posted. No request may have reached the
            // server.
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(server.requests().isEmpty());
            // A popup menu is expected. Its first child starts the configured login screen for a
            // result with CyanSdk.OAUTH_RESULT_CODE.
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu != null && menu.isShowing());
            ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
            ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(LoginScreen.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(CyanSdk.OAUTH_RESULT_CODE, login.requestCode);
            // The send button must still be clickable after the login is offered.
            assertTrue(sendButton(activity).isClickable());
        } finally {
            CyanSdk.config.login.loginActivityClass = null;
        }
    }

    /** The app's login screen as the comment SDK is configured with it. */
    public static class LoginScreen extends Activity {
    }

    @Test
    public void myCommentsShowTheRepliesOthersWrote() throws Exception {
        signIn("tok-2");
        // One reply by fan02 to this user's comment. The row at index 0 must show the nickname and
        // a text containing the reply's content.
        server.put(API + "user/replies", "{\"replies\":[{\"id\":3,\"comment_id\":12,\"content\":\"Agreed\","
                + "\"replied_content\":\"Best match of the year\",\"topic_title\":\"Final\",\"create_time\":1700000000000,"
                + "\"passport\":{\"user_id\":9,\"nickname\":\"fan02\"}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCommentsActivity.class);
        UserCommentsActivity activity = Robolectric.buildActivity(UserCommentsActivity.class, intent).setup().get();

        // The list is looked up inside the wait because findList skips ListViews that are not
        // shown, and the list may not be shown until the replies load.
        await(() -> {
            ListView list = findList(activity.getWindow().getDecorView());
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
        });
        AppScreens.save(activity, "UserCommentsActivity");
        ListView list = findList(activity.getWindow().getDecorView());
        List<String> texts = texts(list.getAdapter().getView(0, null, list));
        assertTrue(texts.toString(), texts.contains("fan02"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Agreed")));
        StandInServer.Recorded sent = server.requests().get(0);
        // The replies request must carry the stored token and ask for the first page in its query.
        assertTrue(sent.url, sent.url.contains("access_token=tok-2"));
        assertTrue(sent.url, sent.url.contains("page_no=1"));
    }

    @Test
    public void replyingToAReceivedReplyOpensTheCommentScreenOnItsTopic() throws Exception {
        signIn("tok-3");
        server.put(API + "user/replies", "{\"replies\":[{\"id\":3,\"comment_id\":12,\"topic_id\":77,\"content\":\"Agreed\","
                + "\"replied_content\":\"Best match\",\"topic_title\":\"Final\",\"create_time\":1700000000000,"
                + "\"passport\":{\"user_id\":9,\"nickname\":\"fan02\"}}]}");
        server.put(API + "user/info", "{\"user_id\":8,\"nickname\":\"fan01\",\"img_url\":\"\"}");
        UserCommentsActivity activity = Robolectric.buildActivity(UserCommentsActivity.class).setup().get();
        // Waits for real child views and not just adapter rows, because the long click below goes
        // to a row the list has laid out.
        await(() -> {
            ListView list = findList(activity.getWindow().getDecorView());
            return list != null && list.getChildCount() > 1;
        });

        // A long click on the first row's content opens a popup. Its quote item should start
        // CommentActivity with the reply's topic_id 77 and its comment_id 12 as reply_id.
        findList(activity.getWindow().getDecorView()).getChildAt(0)
                .findViewById(UserCommentsActivity.contentViewId).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(UserCommentsActivity.quoteViewId).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(77L, reply.getLongExtra("topic_id", 0));
        assertEquals(12L, reply.getLongExtra("reply_id", 0));
    }

    /**
     * Stores the token under access_token in the "accesstoken" preferences, the same file that the
     * signed-out test clears.
     */
    private static void signIn(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("accesstoken", Context.MODE_PRIVATE).edit()
                .putString("access_token", token).commit();
    }

    /** The title bar's send button (its second child). */
    private static View sendButton(Activity activity) {
        return ((ViewGroup) activity.findViewById(1237)).getChildAt(1);
    }

    private static ListView findList(View v) {
        // Depth-first in child order, this returns the first ListView that is visible and shown,
        // so hidden lists left in the hierarchy are passed over. It returns null when none
        // matches.
        if (v instanceof ListView && v.getVisibility() == View.VISIBLE && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the requests run on worker threads). */
    private static void await(BooleanSupplier condition) {
        Await.until(20000, condition);
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that isn't VISIBLE is skipped together with all its children, and empty TextViews
        // add nothing, so the list holds only what a user would read.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
