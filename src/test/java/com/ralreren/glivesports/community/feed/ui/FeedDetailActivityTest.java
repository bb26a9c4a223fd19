/*
 * Robolectric tests of the post detail screen. Each test registers answers for the topic endpoints
 * on the rule's server, then checks the shown texts, the toasts and the URLs the server recorded.
 * Every test opens the screen through open(), which stores its controller in the shared field and
 * waits for the post's title. The @Before signs user 9 in with token tk9, so the tests expect
 * ssoTk=tk9 on each write request. The @After clears the static image selection and closes
 * whichever screen the field last holds, letting its background work end before the next test.
 */
package com.ralreren.glivesports.community.feed.ui;

import static com.ralreren.glivesports.community.CommunityScreens.await;
import static com.ralreren.glivesports.community.CommunityScreens.rows;
import static com.ralreren.glivesports.community.CommunityScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.CommunityScreens;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.standin.server.StandInServerRule;

import java.io.File;
import java.io.FileOutputStream;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedDetailActivityTest {

    /**
     * Shared prefix of the topic endpoints, ending in a slash; answers and URL checks append the
     * endpoint name, as in TOPIC + "uptopic".
     */
    private static final String TOPIC = "http://z.api.sportsapp.example/topic/topic/";

    /**
     * JUnit builds a new test instance per test, so each test gets a fresh server; its answers are
     * keyed by URL, and requests() lists what the screen sent.
     */
    @Rule public StandInServerRule server = new StandInServerRule();
    private ActivityController<FeedDetailActivity> controller;

    @Before
    public void signIn() {
        // Signs in before any screen is built, because the tests expect the screen's requests to
        // carry this token as ssoTk=tk9.
        UserCenter user = new UserCenter(RuntimeEnvironment.getApplication());
        user.setId("9");
        user.setSSO_TOKEN("tk9");
        user.setLoginType(UserCenter.LoginType.LE_LOGIN);
    }

    @After
    public void close() {
        // ImageSelector's selection is reached through static calls and likeAndReplyWithAnImage
        // adds an image to it, so it is cleared here or it would carry into the next test.
        ImageSelector.clearSelect();
        if (controller != null) CommunityScreens.close(controller);
    }

    /**
     * Default post whose thread text is "Ten miles by the docks", the text likeAndReplyWithAnImage
     * checks.
     */
    private static String post(String role, String replies) {
        return post(role, "\"msgContent\":{\"content\":\"Ten miles by the docks\"}", replies);
    }

    /** A post whose thread carries the given content fields (msgContent, richTxt). */
    private static String post(String role, String content, String replies) {
        // content is spliced in raw, so it must be whole JSON members. replies is a comma-joined
        // list of reply() objects or empty, and empty gives "topicReplys":[], the exact text the
        // last test strips. up:3 is the like count read as "3" before a like. Role "manager" is
        // what the delete test uses.
        return "{\"role\":\"" + role + "\",\"topicThread\":{\"_id\":\"t1\",\"uid\":\"5\",\"uname\":\"kim\",\"title\":\"Sunday long run\","
                + content + ",\"reply\":1,\"up\":3,\"tag\":\"g7\"},"
                + "\"topicReplys\":[" + replies + "],\"hotReplys\":[]}";
    }

    private static String reply(String id, String text) {
        // A reply by user 6 in thread t1; id is what a delete sends as rid, and text is what list
        // rows are matched on.
        return "{\"_id\":\"" + id + "\",\"tid\":\"t1\",\"uid\":\"6\",\"uname\":\"lee\",\"msgContent\":{\"content\":\"" + text + "\"},\"floor\":1}";
    }

    /** As a camp's list opens a post (feedId, From=pageCampsHome). */
    private FeedDetailActivity open() {
        // feedId t1 is the id the tests then expect as tid=t1 in the reply-list, like, reply and
        // delete URLs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra("feedId", "t1").putExtra("From", "pageCampsHome");
        // setup() takes the screen through create, start and resume, so its first load has already
        // been started.
        controller = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup();
        FeedDetailActivity activity = controller.get();
        // The post arrives through background work, so the title shows only after the main looper
        // has run; await gives up after about 20 seconds.
        await(() -> shows(activity, "Sunday long run"));
        return activity;
    }

    /** A post shows its title, text and replies; a like is sent and counted; a reply with a picked image uploads it, sends both and lists the new reply. */
    @Test
    public void likeAndReplyWithAnImage() throws Exception {
        // One answer per endpoint the test reaches; the upload is keyed by POST as well, the
        // method of the request that carries the reply's image.
        server.put(TOPIC + "topicreplylist", post("normal", reply("r1", "Count me in")));
        server.put(TOPIC + "uptopic", "{\"ret\":0}");
        server.put("POST", "http://z.api.sportsapp.example/picture/multiupload", "[{\"origin\":{\"url\":\"http://img.example/p.jpg\"}}]");
        server.put(TOPIC + "reply", "{\"ret\":0,\"desc\":\"ok\"}");
        FeedDetailActivity activity = open();
        assertTrue(shows(activity, "Ten miles by the docks"));
        ListView replies = (ListView) activity.findViewById(R.id.reply_list_view);
        await(() -> rows(replies).stream().anyMatch(r -> r.contains("Count me in")));
        // The first load asks for the reply list with the feedId taken from the intent.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topicreplylist?") && r.url.contains("tid=t1")));

        TextView upCount = (TextView) activity.findViewById(R.id.txt_up_count);
        assertEquals("3", upCount.getText().toString());
        // Liking raises the shown count from 3 to 4 once the uptopic answer (ret 0) is handled on
        // the main looper.
        activity.findViewById(R.id.up_label).performClick();
        await(() -> "4".equals(upCount.getText().toString()));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/topic/uptopic?")
                && r.url.contains("tid=t1") && r.url.contains("ssoTk=tk9")));

        // A real 40 by 40 JPEG in the cache directory, so the reply has image bytes to upload.
        File picked = new File(activity.getCacheDir(), "dock.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageSelector.addImage(picked.getPath());   // as the image chooser leaves it
        // Swapped before sending, so the reload after the reply lists r2 beside r1.
        server.put(TOPIC + "topicreplylist", post("normal", reply("r1", "Count me in") + "," + reply("r2", "See you at six")));
        // Opens the comment box; edit_comment and comment_image_post are looked up only after
        // this.
        activity.findViewById(R.id.bottom_comment_txt).performClick();
        EditText edit = (EditText) activity.findViewById(R.id.edit_comment);
        edit.setText("See you at six");
        AppScreens.save(activity, "FeedDetailActivity-reply");
        // The click only records the started intent; the preview screen is built from that intent
        // below, after write storage is granted.
        activity.findViewById(R.id.comment_image_post).performClick();   // the picked image's preview
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        AppScreens.save(preview.get(), "ImagePreviewActivity");
        // Closed before sending, so the preview's work has settled and does not run into the
        // reply.
        CommunityScreens.close(preview);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);

        String done = activity.getString(R.string.comment_success);
        // The success toast can show before the reloaded list fills, hence two separate waits.
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rows(replies).stream().anyMatch(r -> r.contains("See you at six")));
        assertTrue(server.requests().stream().anyMatch(r -> "POST".equals(r.method) && r.url.contains("picture/multiupload")));
        // Query values are form-encoded: spaces become +, so "See you at six" is sent as
        // content=See+you+at+six, and picurls=%5B%7B%22origin is the encoded start of [{"origin,
        // the upload's answer passed on.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/topic/reply?") && r.url.contains("tid=t1")
                && r.url.contains("content=See+you+at+six") && r.url.contains("picurls=%5B%7B%22origin") && r.url.contains("ssoTk=tk9")));
        // A sent reply empties the input box.
        assertEquals("", edit.getText().toString());
    }

    /** A post's two pictures, and a rich-text post's image, each show at the size its width and height give (100 px wide at mdpi). */
    @Test
    public void picturesAndARichTextImageShow() throws Exception {
        // Each picture's sizes are 100 by 50; at mdpi one dp is one pixel, so each view is
        // expected to be 100 px wide and 50 px high.
        String pic = "{\"url\":\"http://img.example/a.jpg\",\"width\":100,\"height\":50}";
        String pics = "[{\"origin\":" + pic + ",\"thumb\":" + pic + "}," + "{\"origin\":" + pic + ",\"thumb\":" + pic + "}]";
        server.put(TOPIC + "topicreplylist", post("normal", "\"msgContent\":{\"content\":\"Ten miles by the docks\",\"pictureInfos\":" + pics + "}",
                reply("r1", "Count me in")));
        FeedDetailActivity activity = open();
        AppScreens.save(activity, "FeedDetailActivity-pictures");
        ListView pictures = (ListView) activity.findViewById(R.id.image_container);
        // Two pictures give two child views in image_container.
        assertEquals(2, pictures.getChildCount());
        for (int i = 0; i < 2; i++) {
            View image = pictures.getChildAt(i).findViewById(R.id.feed_detail_content_img);
            assertEquals(100, image.getWidth());
            assertEquals(50, image.getHeight());
        }
        // Closed before reopening, because open() replaces the controller field and the @After
        // would then close only the second screen.
        CommunityScreens.close(controller);

        // A rich-text post: richTxt is the string "true" and the content is HTML whose img carries
        // data-width 100 and data-height 60; it has no replies.
        server.put(TOPIC + "topicreplylist", post("normal", "\"richTxt\":\"true\",\"msgContent\":{\"content\":"
                + "\"<p>Ten miles by the docks</p><p><img src='http://img.example/b.jpg' data-width='100' data-height='60'></p>\"}", ""));
        activity = open();
        AppScreens.save(activity, "FeedDetailActivity-richtext");
        View image = activity.findViewById(R.id.feed_content_fresco_img);
        // 100 by 60 follows the img's data-width and data-height.
        assertEquals(100, image.getWidth());
        assertEquals(60, image.getHeight());
    }

    /** A camp's manager deletes a reply (the list reloads) and then the post (the screen closes). */
    @Test
    public void managerDeletesAReplyAndThePost() {
        // With role manager, the reply row's delete_image is expected to be visible.
        server.put(TOPIC + "topicreplylist", post("manager", reply("r1", "Buy cheap shoes")));
        server.put(TOPIC + "deletereply", "{\"ret\":0,\"desc\":\"Reply deleted\"}");
        server.put(TOPIC + "deletetopic", "{\"ret\":0}");
        FeedDetailActivity activity = open();
        ListView replies = (ListView) activity.findViewById(R.id.reply_list_view);
        await(() -> rows(replies).stream().anyMatch(r -> r.contains("Buy cheap shoes")));

        // Swapped before deleting, so the reload that follows lists no replies.
        server.put(TOPIC + "topicreplylist", post("manager", ""));
        View row = null;
        // Rows are built fresh from the adapter, and the last one showing the reply text is kept.
        for (int i = 0; i < replies.getAdapter().getCount(); i++) {
            View v = replies.getAdapter().getView(i, null, replies);
            if (shows(v, "Buy cheap shoes")) row = v;
        }
        View delete = row.findViewById(R.id.delete_image);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Each delete is confirmed in a dialog; btn_ok on the latest dialog sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The toast shows the desc of the deletereply answer.
        await(() -> "Reply deleted".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rows(replies).stream().noneMatch(r -> r.contains("Buy cheap shoes")));
        // The reply's id r1 goes out as rid.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/topic/deletereply?")
                && r.url.contains("rid=r1") && r.url.contains("ssoTk=tk9")));

        // The more button opens a popup list whose third entry, position 2, is delete_feed.
        activity.findViewById(R.id.more_image).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView().findViewById(R.id.popup_listview);
        assertTrue(shows(items.getAdapter().getView(2, null, items), activity.getString(R.string.delete_feed)));
        // Position 2 and id 2 pick that entry the way a tap would, though no row view is passed.
        items.performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Deleting the post finishes the screen; the toast is checked only after that.
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/topic/deletetopic?")
                && r.url.contains("tid=t1") && r.url.contains("ssoTk=tk9")));
    }

    /** A member's post whose answer carries no topic reply list is filled to its end: its camp shows as joined. */
    @Test
    public void aPostWithoutAReplyListIsShownWhole() {
        // The empty-reply text is removed whole, so the answer has no topicReplys key at all;
        // hasJoin sits inside the thread.
        server.put(TOPIC + "topicreplylist", post("normal", "\"msgContent\":{\"content\":\"Ten miles\"},\"hasJoin\":true", "")
                .replace(",\"topicReplys\":[]", ""));
        FeedDetailActivity activity = open();
        // hasJoin true is expected to show the joined label group_joint.
        assertEquals(activity.getString(R.string.group_joint), ((TextView) activity.findViewById(R.id.tv_group_join)).getText().toString());
    }
}
