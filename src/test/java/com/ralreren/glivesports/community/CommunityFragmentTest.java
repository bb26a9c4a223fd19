package com.ralreren.glivesports.community;

import static com.ralreren.glivesports.community.CommunityScreens.await;
import static com.ralreren.glivesports.community.CommunityScreens.rows;
import static com.ralreren.glivesports.community.CommunityScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.grandstand.ui.GrandstandFragment;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.community.group.ui.PersonalGroupFragment;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.standin.server.StandInServerRule;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityFragmentTest {

    private static final String TOPIC = "http://z.api.sportsapp.example/topic/topic/";

    @Rule public StandInServerRule server = new StandInServerRule();
    private ActivityController<FragmentActivity> controller;

    /**
     * One post as JSON with the given id and title; the author and content are the same for every
     * post.
     */
    private static String feed(String id, String title) {
        return "{\"_id\":\"" + id + "\",\"uname\":\"kim\",\"uid\":\"5\",\"title\":\"" + title + "\","
                + "\"msgContent\":{\"content\":\"...\",\"urls\":[]}}";
    }

    /**
     * Runs before each test, so the plaza page always has its focus images and its list of posts.
     */
    @Before
    public void plaza() {
        server.put(TOPIC + "getfocusimgs", "[{\"desc\":\"Derby day\",\"temp\":\"t5\"}]");
        server.put(TOPIC + "sugtopiclist", "[" + feed("t6", "Plaza pick of the week") + "]");
    }

    /**
     * controller stays null if a test fails before open runs.
     */
    @After
    public void close() {
        if (controller != null) CommunityScreens.close(controller);
    }

    /** The community tab as the main screen shows it: a fragment in its activity. */
    private CommunityFragment open() {
        // commitNow adds the fragment synchronously, so its view and child pages exist before the
        // wait begins.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CommunityFragment community = new CommunityFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, community).commitNow();
        // The wait ends once both child pages, the camps page and the plaza, are attached.
        await(() -> community.getChildFragmentManager().getFragments().size() == 2);
        return community;
    }

    /**
     * Unwraps the page's pull-to-refresh widget to the ListView it wraps; fails with the page's
     * name if no child is of that class.
     */
    private static <T extends Fragment> ListView list(CommunityFragment community, Class<T> page, int id) {
        for (Fragment f : community.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return ((PullToRefreshBase<ListView>) f.getView().findViewById(id)).getRefreshableView();
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Signed in: my camps with their hot posts (a camp opens its page); the plaza lists its posts. */
    @Test
    public void myCampsWithTheirPostsAndThePlaza() throws Exception {
        // Storing a token and a login type makes the fragment treat the user as signed in; the
        // token is checked on the requests below.
        UserCenter user = new UserCenter(RuntimeEnvironment.getApplication());
        user.setSSO_TOKEN("tk5");
        user.setLoginType(UserCenter.LoginType.LE_LOGIN);
        // One camp, whose id g7 is later expected as the extra of the camp page it opens.
        server.put(TOPIC + "mytags", "[{\"topicTag\":{\"_id\":\"g7\",\"name\":\"Harbour Runners\",\"picture\":\"http://img.example/g7.png\"}}]");
        server.put(TOPIC + "myfeedNew", "[" + feed("t1", "Sunday long run") + "]");
        CommunityFragment community = open();

        ListView posts = list(community, PersonalGroupFragment.class, R.id.recommend_feed_list);
        await(() -> rows(posts).stream().anyMatch(r -> r.contains("Sunday long run")));
        // The count in brackets matches the single camp in the answer.
        assertEquals("My camps(1)", ((TextView) posts.findViewById(R.id.my_group_count)).getText().toString());
        assertTrue(shows(posts, "Hot posts in my camps"));
        RecyclerView camps = (RecyclerView) posts.findViewById(R.id.recycler_view_my_camps);
        assertEquals(2, camps.getAdapter().getItemCount());   // the camp and the "join more" cell
        // A holder of view type 0 bound at position 0 is the camp's own cell.
        RecyclerView.ViewHolder camp = camps.getAdapter().createViewHolder(camps, 0);
        camps.getAdapter().bindViewHolder(camp, 0);
        assertTrue(shows(camp.itemView, "Harbour Runners"));
        // Tapping the camp's icon starts the next activity, which the shadow of the activity then
        // returns.
        camp.itemView.findViewById(R.id.camp_item_icon).performClick();
        Intent group = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GroupContentActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("g7", group.getStringExtra("group_tag"));
        // Both requests carry the stored token as ssoTk.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/topic/mytags?") && r.url.contains("ssoTk=tk5")));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("topic/topic/myfeedNew?") && r.url.contains("ssoTk=tk5")));

        AppScreens.save(controller.get(), "CommunityFragment-camps");
        ListView plaza = list(community, GrandstandFragment.class, R.id.plaza_feed_list);
        await(() -> rows(plaza).stream().anyMatch(r -> r.contains("Plaza pick of the week")));
        ((ViewPager) community.getView().findViewById(R.id.community_content)).setCurrentItem(1, false);
        AppScreens.save(controller.get(), "CommunityFragment-plaza");
    }

    /** Signed out: no camps, the tip to join one, and the recommended posts. */
    @Test
    public void signedOutShowsTheJoinTipAndRecommendedPosts() throws Exception {
        // Signed out, the posts page reads hotfeed instead of the user's feed.
        server.put(TOPIC + "hotfeed", "[" + feed("t2", "Best trails in town") + "]");
        CommunityFragment community = open();

        ListView posts = list(community, PersonalGroupFragment.class, R.id.recommend_feed_list);
        await(() -> rows(posts).stream().anyMatch(r -> r.contains("Best trails in town")));
        AppScreens.save(controller.get(), "CommunityFragment-signedout");
        assertTrue(shows(posts, "Recommended"));
        assertEquals(View.VISIBLE, posts.findViewById(R.id.tips_no_join_group).getVisibility());
        // No request for the user's camps is made while signed out.
        assertTrue(server.requests().stream().noneMatch(r -> r.url.contains("topic/topic/mytags")));
    }
}
