package com.ralreren.glivesports.community.feed.ui;

import static com.ralreren.glivesports.community.group.ui.GroupContentActivityTest.await;
import static com.ralreren.glivesports.community.group.ui.GroupContentActivityTest.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    /** A post opened from a camp's list (feedId, From=pageCampsHome): its title, text and a reply are shown. */
    @Test
    public void postShowsItsTextAndReplies() {
        server.put("http://z.api.sportsapp.example/topic/topic/topicreplylist",
                "{\"topicThread\":{\"_id\":\"t1\",\"uid\":\"5\",\"uname\":\"kim\",\"title\":\"Sunday long run\","
                        + "\"msgContent\":{\"content\":\"Ten miles by the docks\"},\"reply\":1,\"tag\":\"g7\"},"
                        + "\"topicReplys\":[{\"_id\":\"r1\",\"tid\":\"t1\",\"uid\":\"6\",\"uname\":\"lee\","
                        + "\"msgContent\":{\"content\":\"Count me in\"},\"floor\":1}],\"hotReplys\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra("feedId", "t1").putExtra("From", "pageCampsHome");
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();

        await(() -> texts(activity.getWindow().getDecorView()).contains("Sunday long run"));
        assertTrue(texts(activity.getWindow().getDecorView()).toString(),
                texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("Count me in")));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topicreplylist?") && r.url.contains("tid=t1")));
    }
}
