/*
 * Robolectric test of a group's page. Opened with a group tag, the page loads the group's details
 * from tagdetail and its posts from topiclist on the rule's server, then shows the name, the
 * member count and a row for each post. The controller is kept in a field so the @After closes the
 * screen and lets its background work end.
 */
package com.ralreren.glivesports.community.group.ui;

import static com.ralreren.glivesports.community.CommunityScreens.await;
import static com.ralreren.glivesports.community.CommunityScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.CommunityScreens;
import com.ralreren.glivesports.launcher.AppScreens;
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
public class GroupContentActivityTest {

    /**
     * A fresh server per test, answering both group endpoints.
     */
    @Rule public StandInServerRule server = new StandInServerRule();
    private ActivityController<GroupContentActivity> controller;

    @After
    public void close() {
        if (controller != null) CommunityScreens.close(controller);
    }

    /** A group's page opened with its tag, as the groups' lists open it: the group's name, members and posts. */
    @Test
    public void groupPageShowsTheGroupAndItsPosts() throws Exception {
        // people 42 is expected on screen as "42 members"; hasJoined is false.
        server.put("http://z.api.sportsapp.example/topic/topic/tagdetail",
                "{\"_id\":\"g7\",\"name\":\"Harbour Runners\",\"people\":42,\"hasJoined\":false}");
        server.put("http://z.api.sportsapp.example/topic/topic/topiclist",
                "{\"topics\":[{\"_id\":\"t1\",\"uname\":\"kim\",\"title\":\"Sunday long run\",\"uid\":\"5\",\"msgContent\":{\"content\":\"Ten miles by the docks\",\"urls\":[]}}]}");
        // group_tag g7 reaches the server as tagid=g7.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupContentActivity.class)
                .putExtra("group_tag", "g7");
        controller = Robolectric.buildActivity(GroupContentActivity.class, intent).setup();
        GroupContentActivity activity = controller.get();

        TextView name = (TextView) activity.findViewById(R.id.group_name);
        // The details arrive asynchronously, so the name shows only after the looper has run.
        await(() -> "Harbour Runners".equals(name.getText().toString()));
        assertEquals("42 members", ((TextView) activity.findViewById(R.id.group_user_count)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.group_topic_list);
        // The list's adapter can be set later than the name, so it is waited for separately until
        // it has a row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        AppScreens.save(activity, "GroupContentActivity");
        // getView builds the first post's row, and texts lists its visible strings; contains needs
        // one of them to equal the title exactly.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).toString(), texts(row).contains("Sunday long run"));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("tagdetail") && r.url.contains("tagid=g7")));
    }
}
