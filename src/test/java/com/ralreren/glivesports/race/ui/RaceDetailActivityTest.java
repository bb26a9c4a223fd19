package com.ralreren.glivesports.race.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.member.ui.CashierActivity;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RaceDetailActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    static final String MATCH = "{\"code\":200,\"data\":{\"id\":\"1001\",\"title\":\"Derby day\",\"status\":0,"
            + "\"vs\":1,\"gameFType\":100015000,\"startTime\":\"20261220193000\",\"chatRoomId\":\"77\",\"commentId\":\"race-1001\",\"cid\":\"44001\",\"isLive\":1,"
            + "\"competitors\":[{\"id\":1,\"name\":\"Harbour FC\",\"ground\":\"home\",\"score\":\"0\"},"
            + "{\"id\":2,\"name\":\"Valley United\",\"ground\":\"away\",\"score\":\"0\"}]}}";

    @Before
    public void grantPhoneState() {
        // The page loads once the phone-state permission is granted (it asks for it otherwise).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The match page, opened with the episode id as the home list opens it, shows the two sides. */
    @Test
    public void theMatchPageShowsTheMatchOfTheServer() {
        server.put(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, "1001"), MATCH);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceDetailActivity.class);
        intent.putExtra(RaceDetailActivity.KEY_EPISODEID, "1001");
        intent.putExtra("match_type_is_zhangyu", false);
        intent.putExtra("pageid", "home");
        RaceDetailActivity activity = Robolectric.buildActivity(RaceDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("Harbour FC"));
        assertTrue(texts(root).contains("Valley United"));
        assertTrue(server.requests().get(0).url.contains("episodes/1001"));
    }

    /** The comment tab of the match page reads the match's topic from the comment server. */
    @Test
    public void theCommentTabShowsTheMatchComments() {
        String api = "http://cmt.sportsapp.example/api/";
        server.put(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, "1001"), MATCH);
        server.put(api + "topic/load", "{\"topic_id\":77,\"total_page_no\":1,\"hots\":[],\"comments\":[]}");
        server.put(api + "topic/comments", "{\"comments\":[{\"comment_id\":5,\"content\":\"What a goal\","
                + "\"create_time\":1700000000000,\"support_count\":3,\"passport\":{\"user_id\":8,\"nickname\":\"fan01\",\"img_url\":\"http://img.sportsapp.example/8.png\"},"
                + "\"comments\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceDetailActivity.class);
        intent.putExtra(RaceDetailActivity.KEY_EPISODEID, "1001");
        RaceDetailActivity activity = Robolectric.buildActivity(RaceDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("What a goal"));
        boolean asked = false;
        for (com.ralreren.standin.server.StandInServer.Recorded r : server.requests()) {
            asked |= r.url.startsWith(api + "topic/load?") && r.url.contains("race-1001");
        }
        assertTrue(asked);
    }

    private RaceDetailActivity openMatch(String match) {
        server.put(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, "1001"), match);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceDetailActivity.class);
        intent.putExtra(RaceDetailActivity.KEY_EPISODEID, "1001");
        RaceDetailActivity activity = Robolectric.buildActivity(RaceDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("Harbour FC"));
        return activity;
    }

    /**
     * A paid match not yet started offers a signed-out user the membership, which opens the
     * cashier; a free match offers none.
     */
    @Test
    public void aPaidMatchOffersTheMembershipAndAFreeOneNot() {
        RaceDetailActivity paid = openMatch(MATCH.replace("\"cid\"", "\"isEpisodePay\":1,\"cid\""));
        View open = paid.findViewById(R.id.become_vip_member_center_p);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(CashierActivity.class.getName(),
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        RaceDetailActivity free = openMatch(MATCH.replace("\"cid\"", "\"isEpisodePay\":0,\"cid\""));
        assertEquals(View.GONE, free.findViewById(R.id.become_vip_member_center_p).getVisibility());
    }

    /** Tapping the pre-roll ad's time (the skip area) offers a signed-out user the membership. */
    @Test
    public void skippingTheAdOffersTheMembership() {
        RaceDetailActivity activity = openMatch(MATCH);
        activity.findViewById(R.id.ad_time_text_area).performClick();
        assertEquals(CashierActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
