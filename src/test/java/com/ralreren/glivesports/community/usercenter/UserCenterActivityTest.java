package com.ralreren.glivesports.community.usercenter;

import static com.ralreren.glivesports.community.group.ui.GroupContentActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralreren.glivesports.R;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    /** A poster's profile opened from a post's user name: the name from the user service, the community pages asked for the uid. */
    @Test
    public void profileShowsTheUsersName() {
        server.put("http://u.api.sportsapp.example/user/v1/users/simplyUser",
                "{\"data\":{\"nickname\":\"kim\",\"picture\":\"http://img.example/s.png,http://img.example/k.png\",\"gender\":2}}");
        server.put("http://z.api.sportsapp.example/topic/self/history", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)
                .putExtra("visite_usercenter_uid", "5").putExtra("page_from", "pageRecommendation");
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();

        TextView name = (TextView) activity.findViewById(R.id.home_page_user_name);
        await(() -> "kim".equals(name.getText().toString()));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("simplyUser?") && r.url.contains("uid=5")));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/self/selfpageinfo?") && r.url.contains("uid=5")));
    }
}
