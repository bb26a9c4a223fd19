/*
 * Robolectric test of the all-groups screen. It loads the recommended groups from sugtags and
 * every group from tags, then lists a recommended section followed by one section per group type.
 * Each section row shows its group count and its name.
 */
package com.ralreren.glivesports.community.group.ui;

import static com.ralreren.glivesports.community.CommunityScreens.await;
import static com.ralreren.glivesports.community.CommunityScreens.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.CommunityScreens;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServerRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
public class GroupTotalActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();
    private ActivityController<GroupTotalActivity> controller;

    @After
    public void close() {
        if (controller != null) CommunityScreens.close(controller);
    }

    /** All groups, as my camps' "all" button opens it: the recommended section first, then one per type. */
    @Test
    public void allGroupsAreListedByTypeAfterTheRecommended() throws Exception {
        // One recommended group, giving that section's count of (1).
        server.put("http://z.api.sportsapp.example/topic/topic/sugtags",
                "[{\"_id\":\"g1\",\"name\":\"Harbour Runners\",\"type\":\"Running\"}]");
        // Three groups of two types: Running has g1 and g3, hence (2), and Basketball has g2,
        // hence (1).
        server.put("http://z.api.sportsapp.example/topic/topic/tags",
                "[{\"_id\":\"g1\",\"name\":\"Harbour Runners\",\"type\":\"Running\"},"
                        + "{\"_id\":\"g2\",\"name\":\"Court Kings\",\"type\":\"Basketball\"},"
                        + "{\"_id\":\"g3\",\"name\":\"Night Riders\",\"type\":\"Running\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTotalActivity.class);
        GroupTotalActivity activity = (controller = Robolectric.buildActivity(GroupTotalActivity.class, intent).setup()).get();

        ListView types = (ListView) activity.findViewById(R.id.group_type_list);
        // The adapter is set only once the answers are handled, so it is awaited before any row is
        // read.
        await(() -> types.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // Each row is built from the adapter and its visible texts appended in order; a row gives
        // its count before its name.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            names.addAll(texts(types.getAdapter().getView(i, null, types)));
        }
        AppScreens.save(activity, "GroupTotalActivity");
        String sug = activity.getString(R.string.group_sug);
        // Each type with its count of groups.
        assertEquals(Arrays.asList("(1)", sug, "(2)", "Running", "(1)", "Basketball"), names);
        // The header text match_type_detail_name shows the recommended section's name.
        assertEquals(sug, ((TextView) activity.findViewById(R.id.match_type_detail_name)).getText().toString());
    }
}
