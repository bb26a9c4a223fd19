package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import me.fenrinor.architecture.cleanarchitecture.GuessScreenTest;
import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.HelpsFragment;

import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The guessing games hall and a topic's questions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesHallTest extends GuessScreenTest {
    @Test
    public void hallTabsAreTheServiceBoards() throws Exception {
        server.put("http://jc.guess.example/api/exchange/switch", "{\"code\":0,\"exchangeSwitch\":1}");
        server.put("http://jc.guess.example/api/matches",
                "{\"code\":0,\"data\":{\"boards\":[{\"id\":7,\"name\":\"英超\"},{\"id\":9,\"name\":\"NBA\"}],\"topics\":[],"
                        + "\"matches\":[{\"matchId\":1,\"host\":\"红队\",\"guest\":\"蓝队\",\"hostLogo\":\"\",\"guestLogo\":\"\","
                        + "\"league\":\"英超\",\"status\":0,\"vs\":1,\"order\":1,\"startTime\":\"20:00\"}]}}");
        GamesPagerActivity activity = Robolectric.buildActivity(GamesPagerActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        waitUntil(() -> "英超".equals(String.valueOf(pager.getAdapter().getPageTitle(0))));
        waitUntil(() -> hallRows(activity) > 0);
        saveShowing(activity, "bet-GamesPager", hallList(activity));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("NBA", pager.getAdapter().getPageTitle(1));
    }

    private static android.widget.ListView hallList(GamesPagerActivity activity) {
        android.view.View list = activity.findViewById(R.id.fragment_order_list_listview);
        return list == null ? null : ((com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView) list).getRefreshableView();
    }

    private static int hallRows(GamesPagerActivity activity) {
        android.widget.ListView list = hallList(activity);
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void topicShowsItsTitleAndQuestions() throws Exception {
        server.put("http://jc.guess.example/api/user/balance", "{\"code\":0,\"data\":\"120\"}");
        server.put("http://jc.guess.example/api/topic/issues?topicId=55",
                "{\"code\":0,\"data\":{\"title\":\"本周焦点\",\"img\":\"http://img.example/t.png\","
                        + "\"issueEntries\":[{\"mid\":301,\"optionId\":\"o1\",\"title\":\"谁会赢？\",\"status\":1}]}}");
        Intent intent = TopicDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "55");
        org.robolectric.android.controller.ActivityController<TopicDetailActivity> controller =
                Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        TopicDetailActivity activity = controller.get();
        final TextView title = (TextView) activity.findViewById(R.id.event_topic_title);
        final android.widget.ListView list = ((com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView)
                activity.findViewById(R.id.fragment_event_guesting_listview)).getRefreshableView();
        waitUntil(() -> "本周焦点".equals(title.getText().toString()) && list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                && ((TextView) list.findViewById(R.id.myCurrency)).length() > 0);
        saveShowing(activity, "bet-TopicDetail", list);
        assertEquals("本周焦点", title.getText().toString());
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("谁会赢？", ((TextView) row.findViewById(R.id.event_question_title)).getText().toString());
        // the page's onDestroy disconnects the live-odds socket
        controller.pause().stop().destroy();
    }
}
