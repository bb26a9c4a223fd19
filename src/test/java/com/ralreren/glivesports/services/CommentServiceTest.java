package com.ralreren.glivesports.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.widget.ResizeLayout;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;
import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.entity.Comment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentServiceTest {

    /**
     * Serves the registered submit reply and records each request with its body for the checks.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aReplyWrittenInThePostWindowIsSubmittedAndReportedAsAReply() throws Exception {
        // The POST reply carries id 77, which comes back to the callback as comment_id.
        server.put("POST", "http://cmt.sportsapp.example/api/comment/submit", "{\"id\":77}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResizeLayout postWindow = new ResizeLayout(activity);
        // Starts hidden, so the later VISIBLE check proves the bar click opened it.
        postWindow.setVisibility(View.GONE);
        View commentBar = new View(activity);
        CommentService service = new CommentService(activity);
        AccessToken token = new AccessToken();
        token.access_token = "t1";
        // The token goes on the SDK instance from getCyanSdk, and the submit body then carries
        // access_token=t1.
        CommentService.getCyanSdk(activity).setAccessToken(token);
        final List<String> posted = new ArrayList<>();
        // Topic 42 is the id the submit body must carry as topic_id=42.
        service.initToolBar(activity, commentBar, postWindow, 42L, new CommentService.PostCallBack() {
            @Override
            public void postSuccess(Comment comment, CommentService.CommentType type) {
                posted.add(type + " " + comment.comment_id + " " + comment.reply_id + " " + comment.content);
            }
        });

        commentBar.performClick();
        // Set after the window is open, and still taken for this post because the bar is not
        // clicked again.
        CommentService.setReplyId(9L);
        assertEquals(View.VISIBLE, postWindow.getVisibility());
        ((EditText) postWindow.findViewById(R.id.edit_comment)).setText("nice goal");
        postWindow.findViewById(R.id.post_comment).performClick();
        // Waits up to about 5 s, running main-looper tasks, until the callback has added a line.
        for (int i = 0; i < 500 && posted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Type reply, comment id 77 from the server, reply id 9, then the text.
        assertEquals("[COMMENT_TYPE_REPLY 77 9 nice goal]", posted.toString());
        // A successful post hides the window again.
        assertEquals(View.GONE, postWindow.getVisibility());
        StandInServer.Recorded sent = server.requests().get(0);
        // Only "content=nice" is matched, because the space in "nice goal" is encoded in the form
        // body.
        assertTrue(sent.body, sent.body.contains("topic_id=42") && sent.body.contains("reply_id=9")
                && sent.body.contains("access_token=t1") && sent.body.contains("content=nice"));
    }

    @Test
    public void aCommentWrittenFromTheBarAfterAnUnsentReplyIsSubmittedAsANewComment() throws Exception {
        // A separate reply id, 78, so this test's callback line can't be confused with the other
        // test's.
        server.put("POST", "http://cmt.sportsapp.example/api/comment/submit", "{\"id\":78}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResizeLayout postWindow = new ResizeLayout(activity);
        // The bar as the comment list lays it out: its entry (publish_comment) fills it.
        FrameLayout commentBar = new FrameLayout(activity);
        View entry = new View(activity);
        entry.setId(R.id.publish_comment);
        commentBar.addView(entry);
        CommentService service = new CommentService(activity);
        AccessToken token = new AccessToken();
        token.access_token = "t1";
        CommentService.getCyanSdk(activity).setAccessToken(token);
        final List<String> posted = new ArrayList<>();
        service.initToolBar(activity, commentBar, postWindow, 42L, new CommentService.PostCallBack() {
            @Override
            public void postSuccess(Comment comment, CommentService.CommentType type) {
                posted.add(type + " " + comment.comment_id + " " + comment.reply_id + " " + comment.content);
            }
        });

        // First click opens the window; the reply id is then set as if a reply had been started,
        // and a second click on the entry begins a new comment.
        entry.performClick();
        CommentService.setReplyId(9L);
        entry.performClick();
        ((EditText) postWindow.findViewById(R.id.edit_comment)).setText("great match");
        postWindow.findViewById(R.id.post_comment).performClick();
        for (int i = 0; i < 500 && posted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Reported as a plain comment with reply id 0, and the request body carries reply_id=0.
        assertEquals("[COMMENT_TYPE_COMMENT 78 0 great match]", posted.toString());
        assertTrue(server.requests().get(0).body.contains("reply_id=0"));
    }
}
