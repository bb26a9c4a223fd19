/*
 * Robolectric tests of the race guess page, each opened through open with the intent extras the
 * match tab sends and answered by responses registered on the server rule. The finished-match
 * tests serve a Base64-wrapped match detail and a play-type filter. The live-match tests go
 * through openLiveMatch, which signs in, registers the socket's acknowledgements, the pushed
 * event, the odds and the account, then waits for the title text and the balance before returning
 * the guess fragment. The controller field is shared: open sets it, the tests recreate or inspect
 * it, and close ends it after each test.
 */
package com.ralreren.glivesports.race.ui;

import static com.ralreren.glivesports.race.ui.RaceDetailActivityTest.await;
import static com.ralreren.glivesports.race.ui.RaceDetailActivityTest.texts;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.hookCommandClient;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.settle;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.signIn;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static com.zy.sdk.fragment.ZyMatchGuessFragmentTest.betOnFirstOption;
import static com.zy.sdk.fragment.ZyMatchGuessFragmentTest.detail;
import static com.zy.sdk.fragment.ZyMatchGuessFragmentTest.placedOrder;
import static com.zy.sdk.fragment.ZyMatchGuessFragmentTest.serveAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;
import com.ralreren.standin.server.StandInServerRule;
import com.zy.sdk.bean.ByConstants;
import com.zy.sdk.fragment.ZyMatchGuessFragment;

import me.fenrinor.architecture.cleanarchitecture.view.activities.AlipayCreditActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaceGuessActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ActivityController<RaceGuessActivity> controller;

    @After
    public void close() throws Exception {
        // The controller is null when a test fails before open runs, for example in signIn, and
        // the check keeps teardown from throwing over that failure.
        if (controller != null) controller.pause().stop().destroy();
        settle();
    }

    /** The guess page of a finished match, opened as the match tab opens it, shows that match's guesses. */
    @Test
    public void theGuessPageShowsTheMatchOfTheTab() throws Exception {
        signIn("1001", "sso-token");
        hookCommandClient();
        // handicapType 2000 matches the value passed to open below. playtypeCode 1X2 with period 0
        // matches the filter entry served next, which has visible 1. The test then waits for that
        // play type's name, Full time.
        String detail = "{\"matchId\":\"556677\",\"sportType\":1,\"handicapType\":2000,"
                + "\"players\":[{\"shortName\":\"Harbour\",\"score\":[2]},{\"shortName\":\"Valley\",\"score\":[1]}],"
                + "\"playtypes\":[{\"playtypeName\":\"Full time\",\"playtypeCode\":\"1X2\",\"period\":0,\"optionId\":\"a\","
                + "\"optionName\":\"Home\",\"sp\":\"1.85\",\"betLimit\":\"500\"}],\"prePlaytypes\":[]}";
        // The detail endpoint answers with the detail JSON Base64-encoded inside data, so the page
        // has to decode it before the play type can appear. NO_WRAP keeps line breaks out of the
        // encoded string.
        server.put("POST", "http://api.example/v1/matchDetail", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":\""
                + Base64.encodeToString(detail.getBytes(), Base64.NO_WRAP) + "\"}");
        server.put("http://jc.guess.example/api/matches/filter",
                "{\"code\":0,\"data\":[{\"match_id\":556677,\"play_type_code\":\"1X2\",\"period\":0,\"visible\":1,\"sort\":1}]}");
        View root = open("556677", 2000).getWindow().getDecorView();
        await(() -> texts(root).contains("Full time"));
        AppScreens.save(controller.get(), "RaceGuess");
    }

    /** The page made again (a rotation) holds its one guess fragment, not a second over it. */
    @Test
    public void theGuessPageMadeAgainKeepsOneGuessFragment() throws Exception {
        open("556677", 2000);
        settle();
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does. The restored fragment manager already holds the earlier fragment, so a count of 2
        // would mean another was added over it.
        controller.recreate();
        settle();
        long guesses = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ZyMatchGuessFragment).count();
        assertEquals(1, guesses);
    }

    /** Starts the guess page as the match tab's guess handler does (gotoRaceGuessActivity): 2000 for a finished match, 0 otherwise. */
    private RaceGuessActivity open(String matchId, int handicapType) {
        // Only matchId and handicapType vary between callers. cooperId 1001 is the same user id
        // that signIn uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceGuessActivity.class)
                .putExtra("cooperId", "1001").putExtra("matchId", matchId).putExtra("betSport", "01")
                .putExtra("handicapType", handicapType).putExtra("gameFType", 100015000L).putExtra("cid", "44001");
        // setup drives create, start, resume and visible, so the page is resumed and attached to a
        // window when this returns.
        controller = Robolectric.buildActivity(RaceGuessActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * A live match: the SDK's socket is acknowledged (init, then match with the match's key) and
     * pushed that key's event by the stand-in; each answer names the odds it fetches. Signed in,
     * with this balance.
     */
    private ZyMatchGuessFragment openLiveMatch(String balance) throws Exception {
        return openLiveMatch(balance, detail(0));
    }

    /**
     * Every response is registered before open, so requests the page makes while it is set up
     * already find an answer.
     */
    private ZyMatchGuessFragment openLiveMatch(String balance, String detail) throws Exception {
        signIn("1001", "sso-token");
        UserCenter user = new UserCenter(RuntimeEnvironment.getApplication());
        user.setId("1001");
        user.setLoginType(UserCenter.LoginType.LE_LOGIN);
        hookCommandClient();
        // Both acknowledgements, the pushed event and the odds URL share one key. The pushed event
        // carries t 2 and s s2, and the live tests look for those values in the odds query, not
        // the t 1 and s s1 of the acknowledgement.
        server.put("EMIT", "http://push-ws.example/live/init", "{\"url\":\"//odds.guess.example/live\",\"pondType\":\"01\"}");
        server.put("EMIT", "http://push-ws.example/live/match?k=cn0201019001", "{\"t\":1,\"s\":\"s1\",\"k\":\"cn0201019001\"}");
        server.put("PUSH", "http://push-ws.example/live/cn0201019001", "{\"data\":{\"t\":2,\"s\":\"s2\",\"k\":\"cn0201019001\"}}");
        server.put("http://odds.guess.example/live?k=cn0201019001", new JSONObject().put("data", detail).toString());
        serveAccount(server, balance);
        ZyMatchGuessFragment fragment = (ZyMatchGuessFragment) open("9001", 0).getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment);
        View root = controller.get().getWindow().getDecorView();
        // Waits for the title text and for ByConstants.accountScore to hold the balance as a
        // decimal string. With balance 500 it must read 500.0, which means the account answer has
        // been applied before any bet is made.
        await(() -> texts(root).contains("全场胜平负") && (balance + ".0").equals(ByConstants.accountScore));
        return fragment;
    }

    /**
     * The pull-to-refresh widget wraps the real ListView. getRefreshableView returns that inner
     * list, whose adapter holds the header views and the play type rows.
     */
    private static ListView playTypes(ZyMatchGuessFragment fragment) {
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
    }

    /** A live match's play types come from the odds the socket's answers name (acknowledged, then pushed), and a bet is placed. */
    @Test
    public void aLiveMatchShowsTheSocketsOddsAndTakesABet() throws Exception {
        server.put("http://jc.guess.example/api/bet", "{\"code\":0,\"msg\":\"ok\"}");
        ZyMatchGuessFragment fragment = openLiveMatch("500");
        // Waits for an odds fetch whose query carries the pushed event's t 2 and s s2, which shows
        // the page followed the push.
        await(() -> server.requests().stream().anyMatch(r -> r.url.startsWith("http://odds.guess.example/live?v=v1&t=2&s=s2&")));
        saveShowing(controller.get(), "bet-RaceGuess-live", playTypes(fragment));
        // Stakes 20 on the first option, which is under the balance of 500, and confirms with the
        // OK button of the returned content.
        View content = betOnFirstOption(fragment, playTypes(fragment), "20");
        content.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> placedOrder(server.requests()) != null);
        String order = placedOrder(server.requests());
        // The order body must carry stake 20, option id a and match id 9001, sent as a number
        // although the intent carried it as a string. The order text doubles as the failure
        // message.
        assertTrue(order, order.contains("\"bets\":20") && order.contains("\"betOption\":\"a\"") && order.contains("\"matchId\":9001"));
    }

    /** A live match's page made again, as after the screen turns, fetches the socket's odds again and shows them. */
    @Test
    public void aLiveMatchPageMadeAgainShowsTheSocketsOddsAgain() throws Exception {
        openLiveMatch("500");
        await(() -> server.requests().stream().anyMatch(r -> r.url.startsWith("http://odds.guess.example/live?v=v1&t=2&s=s2&")));
        settle();
        // Counts the odds fetches before recreating, so the later check can require a strictly
        // larger count that comes from the new page.
        long fetched = oddsFetches();
        controller.recreate();
        View root = controller.get().getWindow().getDecorView();
        await(() -> oddsFetches() > fetched && texts(root).contains("全场胜平负"));
    }

    /** A match before kick-off (handicap type -1) keeps its header's match panel hidden, though its detail names both teams. */
    @Test
    public void aMatchBeforeKickOffKeepsItsMatchPanelHidden() throws Exception {
        // detail(-1) serves the detail with handicap type -1. The loop checks each header in turn
        // and stops at the first one that holds ll_whole_event.
        ListView list = playTypes(openLiveMatch("500", detail(-1)));
        View panel = null;
        // getView with a null convert view inflates header i afresh. Headers come before the play
        // type rows in the adapter.
        for (int i = 0; panel == null && i < list.getHeaderViewsCount(); i++) {
            panel = list.getAdapter().getView(i, null, list).findViewById(R.id.ll_whole_event);
        }
        saveShowing(controller.get(), "bet-RaceGuess-pre", list);
        assertEquals(View.GONE, panel.getVisibility());
    }

    private long oddsFetches() {
        return server.requests().stream().filter(r -> r.url.startsWith("http://odds.guess.example/live?")).count();
    }

    /** A live bet above the balance is not sent: the recharge prompt opens the page's recharge screen. */
    @Test
    public void aLiveBetAboveTheBalanceOpensRecharge() throws Exception {
        // A balance of 10 against a stake of 20 makes the bet exceed the balance.
        ZyMatchGuessFragment fragment = openLiveMatch("10");
        betOnFirstOption(fragment, playTypes(fragment), "20").findViewById(R.id.tv_ok).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // No order reaches the server, and the next activity the page starts is the recharge
        // screen.
        assertNull(placedOrder(server.requests()));
        assertEquals(AlipayCreditActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
