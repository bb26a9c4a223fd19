/*
 * Robolectric tests of UserCenterActivity on the signed-in user's own page, with answers
 * registered before each test for the simple user profile, the self-page info (two counts, two
 * visitors, one tag) and two history feeds. The first test reads the header, the dynamics list,
 * the filter popup that brings up the type=1 history, and the visitors link; the second drives a
 * cover change through the choice dialog, the gallery pick, the crop and the upload. open starts
 * the activity as the Mine tab does, and close tears the controller down after each test.
 */
package com.ralreren.glivesports.community.usercenter;

import static com.ralreren.glivesports.community.CommunityScreens.await;
import static com.ralreren.glivesports.community.CommunityScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.CommunityScreens;
import com.ralreren.glivesports.community.feed.ui.GallerySelectActivity;
import com.ralreren.glivesports.community.usercenter.ui.RecentVisitorActivity;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /**
     * Z prefixes the self-page endpoints; selfpageinfo, history and history?type=1 are joined to
     * it.
     */
    private static final String Z = "http://z.api.sportsapp.example/topic/self/";

    @Rule public StandInServerRule server = new StandInServerRule();
    private ActivityController<UserCenterActivity> controller;

    @Before
    public void signIn() {
        UserCenter user = new UserCenter(RuntimeEnvironment.getApplication());
        user.setId("5");
        user.setSSO_TOKEN("tk5");
        user.setLoginType(UserCenter.LoginType.LE_LOGIN);
        // The profile answer feeds the name, the motto and the background; the first test waits on
        // the name before reading the rest.
        server.put("http://u.api.sportsapp.example/user/v1/users/simplyUser",
                "{\"data\":{\"nickname\":\"kim\",\"picture\":\"http://img.example/s.png,http://img.example/k.png\","
                        + "\"gender\":2,\"selfDesc\":\"Runs at dawn\",\"headImg\":\"http://img.example/bg.jpg\"}}");
        // Two footRecords make the two visitor views the first test counts; topicCount and
        // replyCount fill the two counters.
        server.put(Z + "selfpageinfo", "{\"userStatisticsInfo\":{\"topicCount\":12,\"replyCount\":34},"
                + "\"footRecords\":[{\"uid\":6,\"uname\":\"lee\",\"figurl\":\"http://img.example/l.png\"},"
                + "{\"uid\":8,\"uname\":\"ann\",\"figurl\":\"http://img.example/a.png\"}],"
                + "\"topicTags\":[{\"topicTag\":{\"_id\":\"g7\",\"name\":\"Harbour Runners\"}}]}");
        server.put(Z + "history", "{\"data\":[{\"_id\":\"a1\",\"type\":0,\"uname\":\"kim\",\"tag\":\"g7\","
                + "\"tagname\":\"Harbour Runners\",\"recordTime\":1700000000000,\"show\":true}]}");
        // The type=1 entry is the answer the list shows after the filter popup picks own posts;
        // the plain history entry answers the default list.
        server.put(Z + "history?type=1", "{\"data\":[{\"_id\":\"a2\",\"type\":1,\"uname\":\"kim\",\"tid\":\"t1\","
                + "\"topicThreadTitle\":\"Sunday long run\",\"msgContent\":{\"content\":\"Ten miles\"},"
                + "\"recordTime\":1700000000000,\"show\":true}]}");
    }

    @After
    public void close() {
        if (controller != null) CommunityScreens.close(controller);
    }

    private UserCenterActivity open() {
        // As the Mine tab's "home page" item opens the signed-in user's own page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)
                .putExtra("visite_usercenter_uid", "5").putExtra("page_from", "MineFragment");
        controller = Robolectric.buildActivity(UserCenterActivity.class, intent).setup();
        return controller.get();
    }

    /** The own page: the user's name, motto, counts, visitors and camps, the dynamics, and the own posts behind the filter. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheUserDynamicsAndPosts() throws Exception {
        UserCenterActivity activity = open();
        TextView name = (TextView) activity.findViewById(R.id.home_page_user_name);
        // The name and the counts come from separate requests, so each is awaited on its own.
        await(() -> "kim".equals(name.getText().toString()));
        assertEquals("Runs at dawn", ((TextView) activity.findViewById(R.id.home_page_user_moto)).getText().toString());
        await(() -> "12".equals(((TextView) activity.findViewById(R.id.tv_topic_count)).getText().toString()));
        assertEquals("34", ((TextView) activity.findViewById(R.id.tv_reply_count)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.home_page_user_visitor)).getChildCount());
        ListView list = ((com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase<ListView>)
                activity.findViewById(R.id.home_page_list)).getRefreshableView();
        await(() -> rows(list).size() == 1 && rows(list).get(0).contains("Harbour Runners"));
        // Every self-page request, whichever list made it, must carry uid=5 and ssoTk=tk5.
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.contains("/topic/self/")) assertTrue(r.url, r.url.contains("uid=5") && r.url.contains("ssoTk=tk5"));
        }

        AppScreens.save(activity, "UserCenterActivity");
        activity.findViewById(R.id.post_feed_all).performClick();
        // The popup is read from the application's shadow, which records the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(1).performClick();
        await(() -> rows(list).size() == 1 && rows(list).get(0).contains("Sunday long run"));

        activity.findViewById(R.id.home_page_user_more_visitor).performClick();
        // getNextStartedActivity returns the intent the activity tried to start, so the check
        // needs no second activity.
        Intent visitors = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecentVisitorActivity.class.getName(), visitors.getComponent().getClassName());
        assertEquals("5", visitors.getStringExtra("visite_usercenter_uid"));
    }

    /** Changing the cover: the picked image, after the crop, is uploaded and its address set as the user's background. */
    @Test
    public void changeCoverUploadsThePickedImage() throws Exception {
        // The upload answer is an array whose first origin.url is what the activity sends on as
        // the new background.
        server.put("POST", "http://z.api.sportsapp.example/picture/multiupload",
                "[{\"origin\":{\"url\":\"http://img.example/new-bg.jpg\"}}]");
        server.put("http://u.api.sportsapp.example/user/v1/users", "{\"ret\":0}");
        UserCenterActivity activity = open();
        await(() -> "kim".equals(((TextView) activity.findViewById(R.id.home_page_user_name)).getText().toString()));

        activity.findViewById(R.id.home_page_user_background).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_bg_choose_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The gallery is only recorded, not launched; its result is delivered by hand below.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(GallerySelectActivity.class.getName(), pick.intent.getComponent().getClassName());

        // A real 40 by 40 JPEG in the cache dir, so reading and uploading the picked path has a
        // file to work on.
        File picked = new File(activity.getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // receiveResult calls onActivityResult as the gallery would, with the chosen path under
        // images_paths.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images_paths", paths));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // After the pick the activity asks the system crop action; answering RESULT_OK with an
        // empty intent lets it go on to the upload.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        String done = activity.getString(R.string.personal_page_bg_image_change_success);
        // The success toast is the last step, so waiting for it means both requests have been
        // sent.
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().stream().anyMatch(r -> "POST".equals(r.method) && r.url.contains("picture/multiupload")));
        // The background update goes by query string: newHeadBgImg carries the uploaded address,
        // along with the user's token and id.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("/user/v1/users?")
                && r.url.contains("newHeadBgImg=http://img.example/new-bg.jpg") && r.url.contains("ssoTk=tk5") && r.url.contains("uid=5")));
    }
}
