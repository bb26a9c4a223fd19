/*
 * Exercises the game centre against an HTTP server whose answers are registered per URL with
 * server.put and whose received requests are recorded. The first test calls LetvHttpApi directly
 * and reads the type of the data hull that comes back. The other tests drive activities with
 * Robolectric, laying out the decor view and searching it for text until that text appears, then
 * count requests to check retries and the reuse of kept answers. GameScreenTest resets the SDK's
 * statics before each test and waits for background work after it.
 */
package com.letv.sport.game.sdk;

import static com.letv.sport.game.sdk.GameTestSupport.layout;
import static com.letv.sport.game.sdk.GameTestSupport.showsText;
import static com.letv.sport.game.sdk.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.letv.sport.game.sdk.activity.SportGameCategoryGameListActivity;
import com.letv.sport.game.sdk.activity.SportGameMainActivity;
import com.letv.sport.game.sdk.activity.SportGameSearchMainActivity;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.GameListData;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.parser.GameListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the game centre's screens rest on when the server answers badly or not at all. */
@RunWith(RobolectricTestRunner.class)
public class GameRequestRulesTest extends GameScreenTest {

    static final String API = "http://game.sport.example/api/";
    static final String GAMES = "[{\"Game_Id\":\"7\",\"Game_Name\":\"Table Tennis Star\",\"File_Size\":30.5}]";

    /**
     * Counts the recorded requests whose URL begins with prefix; callers pass a prefix ending in
     * '?', which matches the request together with its query string.
     */
    private long requestsTo(String prefix) {
        return server.requests().stream().filter(r -> r.url.startsWith(prefix)).count();
    }

    /** A missing document, a body that is no JSON and an empty list end a request differently. */
    @Test
    public void requestOutcomeFollowsTheAnswer() throws Exception {
        // Nothing is registered for termId 1, so the server answers 404; the hull reports a
        // connection failure and carries the status code as the second element of its error info.
        LetvDataHull<GameListData> missing = LetvHttpApi.requestCategoryGameListPageData(0, "1", new GameListParser());
        assertEquals(LetvDataHull.DataType.CONNECTION_FAIL, missing.getDataType());
        assertEquals("404", missing.getErrorInfo()[1]);

        // A body that is not JSON gives DATA_CAN_NOT_PARSE, and the raw body is still kept as
        // source data.
        server.put(API + "category/games?termId=2", "oops");
        LetvDataHull<GameListData> broken = LetvHttpApi.requestCategoryGameListPageData(0, "2", new GameListParser());
        assertEquals(LetvDataHull.DataType.DATA_CAN_NOT_PARSE, broken.getDataType());
        assertEquals("oops", broken.getSourceData());

        // An empty array still counts as complete data, with an empty games list and no error.
        server.put(API + "category/games?termId=3", "[]");
        LetvDataHull<GameListData> empty = LetvHttpApi.requestCategoryGameListPageData(0, "3", new GameListParser());
        assertEquals(LetvDataHull.DataType.DATA_IS_INTEGRITY, empty.getDataType());
        assertEquals(0, empty.getDataEntity().getGames().size());
    }

    /** A failed list request shows the reload view, and a tap on it asks again. */
    @Test
    public void failedCategoryListOffersReload() throws Exception {
        SportGameCategoryGameListActivity.launchDetailActivity(app, "3", "21");
        final SportGameCategoryGameListActivity list = Robolectric.buildActivity(
                SportGameCategoryGameListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final View screen = list.getWindow().getDecorView();
        // No answer is registered for the list yet, so its request fails and the reload text
        // appears; layout runs on every round because the screen keeps changing while the test
        // waits.
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "加载失败，点击重试");
        });
        server.put(API + "category/games", GAMES);
        list.findViewById(R.id.game_center_common_reloadView).performClick();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "Table Tennis Star");
        });
        // Two requests are expected: the first one, which failed, and the one sent by the reload
        // tap.
        assertEquals(2, requestsTo(API + "category/games?"));
    }

    /** The home keeps its last answer and shows it when the server later has nothing. */
    @Test
    public void homeShowsItsLastAnswerWhenTheServerHasNothing() throws Exception {
        server.put(API + "home", "[{\"Key\":\"TAG\",\"Value\":{\"Tag_ID\":\"3\",\"Tag_Name\":\"Hot\",\"Games\":" + GAMES + "}}]");
        SportGameMainActivity first = Robolectric.buildActivity(SportGameMainActivity.class).setup().get();
        final View firstScreen = first.getWindow().getDecorView();
        waitFor(() -> {
            layout(firstScreen);
            return showsText(firstScreen, "Table Tennis Star");
        });

        // From here on, the home request with this query is answered with an empty body.
        server.put(API + "home?ralreren_app=y", "");
        // With the singletons cleared, the game name that the second activity shows cannot come
        // from the first activity's memory, only from the answer it kept.
        GameTestSupport.resetStatics();
        SportGameMainActivity second = Robolectric.buildActivity(SportGameMainActivity.class).setup().get();
        final View screen = second.getWindow().getDecorView();
        waitFor(() -> requestsTo(API + "home?") == 2);
        layout(screen);
        assertTrue(showsText(screen, "Table Tennis Star"));
    }

    /** A word searched again the same day is answered from the kept result, without a request. */
    @Test
    public void searchResultIsKeptForADay() throws Exception {
        server.put(API + "search", GAMES);
        SportGameSearchMainActivity.launchSearchMainActivity(app);
        final SportGameSearchMainActivity search = Robolectric.buildActivity(SportGameSearchMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        EditText word = (EditText) search.findViewById(R.id.game_center_search_titlebar_edt);
        word.setText("tennis");
        search.findViewById(R.id.dosearch).performClick();
        waitFor(() -> requestsTo(API + "search?") == 1);
        // the answer is kept by a write on a pool thread
        GameTestSupport.awaitBackgroundWork();
        search.findViewById(R.id.dosearch).performClick();
        final View screen = search.getWindow().getDecorView();
        layout(screen);
        assertTrue(showsText(screen, "Table Tennis Star"));
        assertEquals(1, requestsTo(API + "search?"));
    }
}
