package com.ralreren.glivesports.community.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.standin.server.StandInServerRule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupContentActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    /** A group's page opened with its tag, as the groups' lists open it: the group's name, members and posts. */
    @Test
    public void groupPageShowsTheGroupAndItsPosts() {
        server.put("http://z.api.sportsapp.example/topic/topic/tagdetail",
                "{\"_id\":\"g7\",\"name\":\"Harbour Runners\",\"people\":42,\"hasJoined\":false}");
        server.put("http://z.api.sportsapp.example/topic/topic/topiclist",
                "{\"topics\":[{\"_id\":\"t1\",\"uname\":\"kim\",\"title\":\"Sunday long run\",\"uid\":\"5\",\"msgContent\":{\"content\":\"Ten miles by the docks\",\"urls\":[]}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupContentActivity.class)
                .putExtra("group_tag", "g7");
        GroupContentActivity activity = Robolectric.buildActivity(GroupContentActivity.class, intent).setup().get();

        TextView name = (TextView) activity.findViewById(R.id.group_name);
        await(() -> "Harbour Runners".equals(name.getText().toString()));
        assertEquals("42 members", ((TextView) activity.findViewById(R.id.group_user_count)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.group_topic_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).toString(), texts(row).contains("Sunday long run"));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("tagdetail") && r.url.contains("tagid=g7")));
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
