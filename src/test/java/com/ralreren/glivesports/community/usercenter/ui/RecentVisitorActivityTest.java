/*
 * Robolectric tests of RecentVisitorActivity against answers for the recentVisitor endpoint. The
 * first checks the two counters, the listed rows, the request's parameters and that tapping a
 * visitor's icon starts UserCenterActivity for that visitor; the second replaces the answer and
 * pulls to refresh. Each test builds its own controller, which close destroys afterwards.
 */
package com.ralreren.glivesports.community.usercenter.ui;

import static com.ralreren.glivesports.community.CommunityScreens.await;
import static com.ralreren.glivesports.community.CommunityScreens.rows;
import static com.ralreren.glivesports.community.CommunityScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.CommunityScreens;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentVisitorActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();
    private ActivityController<RecentVisitorActivity> controller;

    @After
    public void close() {
        if (controller != null) CommunityScreens.close(controller);
    }

    /** Opened from a profile's "more visitors": today's and all visitors counted, each visitor listed and opening their page. */
    @Test
    public void visitorsAreCountedAndListed() throws Exception {
        // Only the SSO token is set: the request needs ssoTk, while the uid comes from the intent
        // extra.
        new UserCenter(RuntimeEnvironment.getApplication()).setSSO_TOKEN("tk5");
        server.put("http://z.api.sportsapp.example/topic/self/recentVisitor",
                "{\"todayCount\":\"3\",\"count\":\"40\",\"data\":[{\"uid\":6,\"uname\":\"lee\",\"gender\":2,"
                        + "\"figurl\":\"http://img.example/l.png\",\"visitTime\":1700000000000},{\"uid\":8,\"uname\":\"ann\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentVisitorActivity.class)
                .putExtra(UserCenterActivity.VISITE_USERCENTER_UID, "5");
        controller = Robolectric.buildActivity(RecentVisitorActivity.class, intent).setup();
        RecentVisitorActivity activity = controller.get();

        // shows searches the activity's views for the given text; the counters are awaited before
        // the screenshot.
        await(() -> shows(activity, "3 today"));
        AppScreens.save(activity, "RecentVisitorActivity");
        assertTrue(shows(activity, "40 visitors in all"));
        ListView list = ((PullToRefreshBase<ListView>) activity.findViewById(R.id.recent_visitor_list)).getRefreshableView();
        // Two rows, one per visitor, so the sparse second entry is listed too.
        assertEquals(2, rows(list).size());
        assertTrue(rows(list).get(0), rows(list).get(0).contains("lee"));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/self/recentVisitor?")
                && r.url.contains("uid=5") && r.url.contains("ssoTk=tk5")));

        // Position getHeaderViewsCount() skips the list's header views and gives lee's row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.visitor_icon).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), page.getComponent().getClassName());
        // The started page is for lee, uid 6, not for the owner uid 5 the list was opened with.
        assertEquals("6", page.getStringExtra(UserCenterActivity.VISITE_USERCENTER_UID));
    }

    /** A pull-down after the first load lists the visitors the server now answers. */
    @Test
    public void pullDownShowsTheNewVisitors() {
        String url = "http://z.api.sportsapp.example/topic/self/recentVisitor";
        server.put(url, "{\"todayCount\":\"1\",\"count\":\"1\",\"data\":[{\"uid\":6,\"uname\":\"lee\"}]}");
        controller = Robolectric.buildActivity(RecentVisitorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RecentVisitorActivity.class).putExtra(UserCenterActivity.VISITE_USERCENTER_UID, "5")).setup();
        PullToRefreshBase<ListView> pull = (PullToRefreshBase<ListView>) controller.get().findViewById(R.id.recent_visitor_list);
        await(() -> rows(pull.getRefreshableView()).size() == 1);

        // Registering the same URL again replaces its answer for the refresh.
        server.put(url, "{\"todayCount\":\"2\",\"count\":\"2\",\"data\":[{\"uid\":8,\"uname\":\"ann\"},{\"uid\":6,\"uname\":\"lee\"}]}");
        pull.setRefreshing();
        // Two rows, not three, with ann first: the refresh replaces the list in the server's order
        // instead of appending.
        await(() -> rows(pull.getRefreshableView()).size() == 2);
        assertTrue(rows(pull.getRefreshableView()).get(0), rows(pull.getRefreshableView()).get(0).contains("ann"));
    }
}
