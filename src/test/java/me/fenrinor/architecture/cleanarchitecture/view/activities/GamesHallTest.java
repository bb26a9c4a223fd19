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
import me.fenrinor.architecture.cleanarchitecture.view.adapter.MatchesAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.MatchesRecommendAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.HelpsFragment;

import static com.zy.sdk.fragment.ZyMatchGuessFragmentTest.placedOrder;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guessing games hall and a topic's questions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesHallTest extends GuessScreenTest {
    /**
     * One match entry shared by the tests. Variants are made by string replacement, so the
     * fragments "\"status\":0" and "\"vs\":1" must stay spelled exactly as here.
     */
    private static final String MATCH = "{\"matchId\":1,\"host\":\"红队\",\"guest\":\"蓝队\",\"hostLogo\":\"\",\"guestLogo\":\"\","
            + "\"league\":\"英超\",\"status\":0,\"vs\":1,\"order\":1,\"startTime\":\"20:00\"}";

    @Test
    public void hallTabsAreTheServiceBoards() throws Exception {
        server.put("http://jc.guess.example/api/exchange/switch", "{\"code\":0,\"exchangeSwitch\":1}");
        // Two boards, ids 7 and 9, named 英超 and NBA; the test expects exactly these two tabs in
        // this order.
        server.put("http://jc.guess.example/api/matches",
                "{\"code\":0,\"data\":{\"boards\":[{\"id\":7,\"name\":\"英超\"},{\"id\":9,\"name\":\"NBA\"}],\"topics\":[],"
                        + "\"matches\":[" + MATCH + "]}}");
        GamesPagerActivity activity = Robolectric.buildActivity(GamesPagerActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The first tab's title reading the first board's name shows the matches answer has been
        // applied to the pager.
        waitUntil(() -> "英超".equals(String.valueOf(pager.getAdapter().getPageTitle(0))));
        // Then waits until the hall's list shows at least one data row, before the screenshot.
        waitUntil(() -> hallRows(activity) > 0);
        saveShowing(activity, "bet-GamesPager", hallList(activity));
        assertEquals(2, pager.getAdapter().getCount());
        // The second tab is the board with id 9.
        assertEquals("NBA", pager.getAdapter().getPageTitle(1));
    }

    /** Matches whose status is none of 0, 1 and 2 (e.g. postponed ones) still get their rows, on the recommend tab and on a board's tab. */
    @Test
    public void matchesOfAnotherStatusStillShowTheirRows() throws Exception {
        // The same match with status 3 instead of 0.
        String other = MATCH.replace("\"status\":0", "\"status\":3");
        server.put("http://jc.guess.example/api/exchange/switch", "{\"code\":0,\"exchangeSwitch\":1}");
        // A recommend board (id 0) and board 7. Two matches, both status 3, that differ only in vs
        // (1 and 0).
        server.put("http://jc.guess.example/api/matches", "{\"code\":0,\"data\":{\"boards\":[{\"id\":0,\"name\":\"推荐\"},{\"id\":7,\"name\":\"英超\"}],"
                + "\"matches\":[" + other + "," + other.replace("\"vs\":1", "\"vs\":0") + "]}}");
        GamesPagerActivity activity = Robolectric.buildActivity(GamesPagerActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Moves straight to the board's tab with no smooth scroll, so the change takes effect at
        // once.
        pager.setCurrentItem(1, false);
        // For each adapter class in turn, waits until the tab backed by it shows exactly two data
        // rows, one per match, and checks that every row renders.
        for (Class<?> adapter : new Class<?>[]{MatchesRecommendAdapter.class, MatchesAdapter.class}) {
            waitUntil(() -> rows(tabList(pager, adapter)) == 2);
            android.widget.ListView rows = tabList(pager, adapter);
            for (int row = 0; row < 2; row++) {
                // An exception from getView for the unhandled status would fail the test here, as
                // would a null row.
                assertTrue(rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows) != null);
            }
        }
        saveShowing(activity, "bet-GamesBoard-otherStatus", tabList(pager, MatchesAdapter.class));
    }

    /** The list of the pager's tab that shows its rows through the given adapter; null while none does. */
    private static android.widget.ListView tabList(ViewPager pager, Class<?> adapter) {
        // Walks only the pages the pager currently holds as children, not every tab its adapter
        // could create.
        for (int page = 0; page < pager.getChildCount(); page++) {
            android.view.View list = pager.getChildAt(page).findViewById(R.id.fragment_order_list_listview);
            android.widget.ListView rows = list == null ? null : ((com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView) list).getRefreshableView();
            // ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer
            // views. The wrapped adapter's class tells which tab this is, and lists without the
            // wrapper are passed over.
            if (rows != null && rows.getAdapter() instanceof android.widget.HeaderViewListAdapter
                    && adapter.isInstance(((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter())) return rows;
        }
        return null;
    }

    private static android.widget.ListView hallList(GamesPagerActivity activity) {
        // Takes the first list with this id in the activity's hierarchy, whichever page it belongs
        // to.
        android.view.View list = activity.findViewById(R.id.fragment_order_list_listview);
        return list == null ? null : ((com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView) list).getRefreshableView();
    }

    private static int hallRows(GamesPagerActivity activity) {
        return rows(hallList(activity));
    }

    /**
     * Data rows only: for example, a count of 3 with one header and one footer gives 1. A missing
     * list or adapter counts as 0, so waitUntil can poll before either exists.
     */
    private static int rows(android.widget.ListView list) {
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * A topic opened from the hall's topic row: its questions from the service, each question's
     * options from the odds the live-odds socket's answers name, and a bet placed on one.
     */
    @Test
    public void aTopicFromTheHallRowShowsTheSocketsOptionsAndTakesABet() throws Exception {
        server.put("http://jc.guess.example/api/exchange/switch", "{\"code\":0,\"exchangeSwitch\":1}");
        // The event with nav_param "55" is the topic the hall row leads to; the issues answer
        // below is registered for topicId=55.
        server.put("http://jc.guess.example/api/matches", "{\"code\":0,\"data\":{\"boards\":[{\"id\":0,\"name\":\"推荐\"}],"
                + "\"matches\":[" + MATCH + "],\"events\":[{\"nav_type\":3,\"img_url\":\"http://img.example/t.png\",\"name\":\"本周焦点\",\"nav_param\":\"55\"}]}}");
        // Balance 120 before the bet. It is replaced with 119 just before committing, so the later
        // check can only pass on a balance fetched after the bet.
        server.put("http://jc.guess.example/api/user/balance", "{\"code\":0,\"data\":\"120\"}");
        server.put("http://jc.guess.example/api/topic/issues?topicId=55",
                "{\"code\":0,\"data\":{\"title\":\"本周焦点\",\"img\":\"http://img.example/t.png\","
                        + "\"issueEntries\":[{\"mid\":301,\"optionId\":\"o1\",\"title\":\"谁会赢？\",\"status\":1}]}}");
        // Two socket emits: the init message gives a scheme-relative odds address and a pondType,
        // and the match message carries the key that the odds request below is keyed on.
        server.put("EMIT", "http://push-ws.example/guess/init", "{\"url\":\"//odds.guess.example/options\",\"pondType\":\"01\"}");
        server.put("EMIT", "http://push-ws.example/guess/match?k=cn0201-9301", "{\"t\":1,\"s\":\"s1\",\"k\":\"cn0201-9301\"}");
        // The bet answer's data is itself a JSON string holding code 0.
        server.put("http://jc.guess.example/api/bet/option", "{\"code\":0,\"data\":\"{\\\"code\\\":0}\"}");
        // The odds for that key. Option ids, names, sp and limits are comma-separated lists read
        // in parallel, so o1, the question's optionId, pairs with sp 1.9, which the first option
        // button must show.
        server.put("http://odds.guess.example/options?k=cn0201-9301", "{\"data\":{\"playtypes\":[{\"playtypeName\":\"胜负\","
                + "\"optionId\":\"o1,o2\",\"optionName\":\"主胜,客胜\",\"sp\":\"1.9,2.5\",\"betLimit\":\"500,500\",\"handicap\":\"\"}]}}");
        GamesPagerActivity hall = Robolectric.buildActivity(GamesPagerActivity.class).setup().get();
        waitUntil(() -> hallRows(hall) > 0);
        android.widget.ListView rows = hallList(hall);
        // Clicks the first data row rendered through the adapter. Its handler starts the topic
        // screen, which Robolectric records rather than launches.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        // The recorded intent is used to build TopicDetailActivity by hand.
        Intent intent = shadowOf(hall).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<TopicDetailActivity> controller =
                Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        TopicDetailActivity activity = controller.get();
        final TextView title = (TextView) activity.findViewById(R.id.event_topic_title);
        final android.widget.ListView list = ((com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView)
                activity.findViewById(R.id.fragment_event_guesting_listview)).getRefreshableView();
        // Waits for three things together: a first option button, the title from the issues
        // answer, and a non-empty balance text within the list's views.
        waitUntil(() -> option(list) != null && title.getText().toString().equals("本周焦点")
                && ((TextView) list.findViewById(R.id.myCurrency)).length() > 0);
        assertEquals("谁会赢？", ((TextView) row(list).findViewById(R.id.event_question_title)).getText().toString());
        // The option's text must include the sp 1.9 paired with o1 in the odds answer.
        assertTrue(option(list).getText().toString(), option(list).getText().toString().contains("1.9"));
        saveShowing(activity, "bet-TopicDetail", list);
        // Clicking an option opens the bet popup, fetched below as the application's latest
        // PopupWindow.
        option(list).performClick();
        android.view.View bet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One click on increase; the recorded order must then carry bets 1.
        bet.findViewById(R.id.lebei_increase).performClick();
        server.put("http://jc.guess.example/api/user/balance", "{\"code\":0,\"data\":\"119\"}");
        bet.findViewById(R.id.commit_bet).performClick();
        // Waits until an order has been recorded and the popup's loading layout is no longer
        // visible, so the result panels checked next are in their final state.
        waitUntil(() -> placedOrder(server.requests()) != null && bet.findViewById(R.id.layout_bet_loading).getVisibility() != android.view.View.VISIBLE);
        String order = placedOrder(server.requests());
        // The order must name option o1, one bet and match 301, the mid of the topic's only
        // question.
        assertTrue(order, order.contains("\"betOption\":\"o1\"") && order.contains("\"bets\":1") && order.contains("\"matchId\":301"));
        // the success: the result without the error panel, and the balance asked for anew and shown
        assertEquals(android.view.View.VISIBLE, bet.findViewById(R.id.bet_result_view).getVisibility());
        // The error panel stays hidden on a code 0 answer.
        assertEquals(android.view.View.GONE, bet.findViewById(R.id.layout_error_view).getVisibility());
        // 119 appears only after a balance request made after the re-registration above.
        waitUntil(() -> ((TextView) list.findViewById(R.id.myCurrency)).getText().toString().contains("119"));
        // the page's onDestroy disconnects the live-odds socket
        controller.pause().stop().destroy();
    }

    /** The first question's row as the list shows it; null while it shows none. */
    private static android.view.View row(android.widget.ListView list) {
        // Converts the first data row's adapter position to a child index, because children are
        // indexed from the first visible position. With one header and first visible 0, the first
        // question is child 1; getChildAt gives null when that child is not laid out.
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The first question's first option on the screen; null until its options have come. */
    private static android.widget.Button option(android.widget.ListView list) {
        // The row's option_container holds one child per option row; the left button of its first
        // child is the question's first option.
        android.view.View row = row(list);
        android.view.ViewGroup options = row == null ? null : (android.view.ViewGroup) row.findViewById(R.id.option_container);
        return options == null || options.getChildCount() == 0 ? null
                : (android.widget.Button) options.getChildAt(0).findViewById(R.id.event_optinon_left);
    }
}
