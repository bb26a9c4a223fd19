/*
 * Robolectric tests of writing a post in a group, including the picture-picking path that runs
 * through several screens. Each screen is built by hand from the intent the screen before it
 * recorded; the image-pick screen is built instead from an album made in the test. Every
 * controller is added to screens so the @After closes them all. A successful post uploads the
 * picked files in one multipart request, sends the post with the upload's addresses, finishes the
 * screen and sets GroupContentActivity.onTopicPost. A refused post only shows post_fail.
 */
package com.ralreren.glivesports.community.group.ui;

import static com.ralreren.glivesports.community.CommunityScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.CommunityScreens;
import com.ralreren.glivesports.community.feed.ui.GallerySelectActivity;
import com.ralreren.glivesports.community.feed.ui.LocalPhotosActivity;
import com.ralreren.glivesports.community.group.entity.GalleryEntity;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostFeedActivityTest {

    /**
     * A fresh server per test; the POST answers are keyed by method and URL.
     */
    @Rule public StandInServerRule server = new StandInServerRule();
    private final ArrayList<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> screen : screens) CommunityScreens.close(screen);
        // The flag is static, so once set it would carry into later tests.
        GroupContentActivity.onTopicPost = false;
    }

    /** A post written from a group's page with two images picked in an album: both uploaded, then the post sent with their addresses, its title and text; the screen closes. */
    @Test
    public void postWithTwoPickedImages() throws Exception {
        // Signed in with token tk5, which is expected as ssoTk=tk5 on the post request.
        UserCenter user = new UserCenter(RuntimeEnvironment.getApplication());
        user.setSSO_TOKEN("tk5");
        user.setLoginType(UserCenter.LoginType.LE_LOGIN);
        // Read storage is granted before the screen is built, for picking local images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The upload answer lists two origin URLs, one per picked file, in order.
        server.put("POST", "http://z.api.sportsapp.example/picture/multiupload",
                "[{\"origin\":{\"url\":\"http://img.example/a.jpg\"}},{\"origin\":{\"url\":\"http://img.example/b.jpg\"}}]");
        // ret is the string "0" in this answer.
        server.put("POST", "http://z.api.sportsapp.example/topic/topic/open", "{\"ret\":\"0\",\"topic\":{\"_id\":\"t9\",\"tag\":\"g7\"}}");

        // As the group's page's "write" button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostFeedActivity.class).putExtra("group_tag", "g7");
        ActivityController<PostFeedActivity> post = Robolectric.buildActivity(PostFeedActivity.class, intent).setup();
        screens.add(post);
        PostFeedActivity activity = post.get();
        // The picture button starts the album screen for a result and passes the group tag on.
        activity.findViewById(R.id.img_insert_picture).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GallerySelectActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("g7", gallery.getStringExtra("group_tag"));
        // Built from the recorded intent, the way the system would start it.
        ActivityController<GallerySelectActivity> albums = Robolectric.buildActivity(GallerySelectActivity.class, gallery).setup();
        screens.add(albums);
        AppScreens.save(albums.get(), "GallerySelectActivity");

        // The album the gallery lists, opened as it opens one; two of its images picked, then Done.
        GalleryEntity album = new GalleryEntity();
        // folderPath is the cache directory, where the three files below are written.
        album.folderPath = activity.getCacheDir().getPath();
        album.folderName = "Camera";
        album.images = new ArrayList<>();
        // Three real 30 by 30 JPEGs, so each pick has bytes to upload.
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            File file = new File(activity.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            album.images.add(file.getPath());
        }
        // KEY_GALLERY_ITEM carries the album the way the album screen would pass it.
        ActivityController<ImageSelectActivity> select = Robolectric.buildActivity(ImageSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageSelectActivity.class)
                        .putExtra(ImageSelectActivity.KEY_GALLERY_ITEM, album).putExtra("group_tag", "g7")).setup();
        screens.add(select);
        AppScreens.save(select.get(), "ImageSelectActivity");
        GridView grid = (GridView) select.get().findViewById(R.id.grid_image_pick);
        // Picks a.jpg and c.jpg at positions 0 and 2; b.jpg stays unpicked.
        for (int i : new int[] {0, 2}) grid.getAdapter().getView(i, null, grid).findViewById(R.id.select_icon).performClick();
        // The preview starts LocalPhotosActivity; it is built here only to save its screenshot.
        select.get().findViewById(R.id.txt_preview).performClick();
        ActivityController<?> preview = Robolectric.buildActivity(LocalPhotosActivity.class, shadowOf(select.get()).getNextStartedActivity()).setup();
        screens.add(preview);
        AppScreens.save(preview.get(), "LocalPhotosActivity");
        // Done sends the picks back by starting PostFeedActivity with CLEAR_TOP, which returns to
        // the existing screen.
        select.get().findViewById(R.id.txt_done).performClick();
        Intent back = shadowOf(select.get()).getNextStartedActivity();
        assertEquals(PostFeedActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Pausing and resuming stands for coming back on top; the test then expects the preview
        // grid to hold the two picks.
        post.pause().resume();   // back on top
        ListAdapter previews = ((GridView) activity.findViewById(R.id.grid_image_preview)).getAdapter();
        assertEquals(2, previews.getCount());
        ((EditText) activity.findViewById(R.id.edit_post_feed_title)).setText("Harbour at dawn");
        ((EditText) activity.findViewById(R.id.edit_post_content)).setText("Two shots from today");
        AppScreens.save(activity, "PostFeedActivity");
        // right_button sends the post: first the upload, then topic/topic/open.
        activity.findViewById(R.id.right_button).performClick();

        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.post_success), ShadowToast.getTextOfLatestToast());
        // The multipart body names its parts by upload order, file0 and file1, and the absence of
        // file2 shows that only the two picks went.
        StandInServer.Recorded upload = server.requests().stream().filter(r -> r.url.contains("picture/multiupload")).findFirst().get();
        assertTrue(upload.body, upload.body.contains("name=\"file0\"") && upload.body.contains("name=\"file1\"")
                && !upload.body.contains("name=\"file2\""));
        StandInServer.Recorded sent = server.requests().stream().filter(r -> r.url.contains("topic/topic/open?")).findFirst().get();
        // picurls=%5B%7B%22origin is the encoded start of [{"origin, the upload's answer; b.jpg is
        // the second origin URL in that answer.
        assertTrue(sent.url, sent.url.contains("tag=g7") && sent.url.contains("ssoTk=tk5")
                && sent.url.contains("picurls=%5B%7B%22origin") && sent.url.contains("b.jpg"));
        // Title and text travel in the form body, where the spaces of "Harbour at dawn" become +,
        // so only the first word is matched.
        assertTrue(sent.body, sent.body.contains("title=Harbour") && sent.body.contains("content=Two"));
        // A successful post sets the group page's static flag.
        assertTrue(GroupContentActivity.onTopicPost);
    }

    /** A post the server refuses with a code other than 604 or 207: the failure is told and the post button can be pressed again. */
    @Test
    public void aRefusedPostCanBeSentAgain() {
        // Only the token is set in this test, with no login type.
        new UserCenter(RuntimeEnvironment.getApplication()).setSSO_TOKEN("tk5");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // ret is the string "500", a code other than 604 or 207.
        server.put("POST", "http://z.api.sportsapp.example/topic/topic/open", "{\"ret\":\"500\"}");
        ActivityController<PostFeedActivity> post = Robolectric.buildActivity(PostFeedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostFeedActivity.class).putExtra("group_tag", "g7")).setup();
        screens.add(post);
        PostFeedActivity activity = post.get();
        ((EditText) activity.findViewById(R.id.edit_post_content)).setText("Two shots from today");
        View button = activity.findViewById(R.id.right_button);
        button.performClick();

        String failed = activity.getString(R.string.post_fail);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the button is enabled again, so the post can be pressed once more.
        assertTrue(button.isEnabled());
        // A refused post does not finish the screen.
        assertFalse(activity.isFinishing());
    }
}
