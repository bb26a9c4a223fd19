package com.zy.sdk.fragment;

import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;
import com.zy.sdk.interfaces.IBaseClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import me.fenrinor.architecture.cleanarchitecture.R;
import okhttp3.Request;

import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.signIn;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.hookCommandClient;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.settle;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A match's play types, as the race page's guessing screen shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZyMatchGuessFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Lets the screen's requests still in flight reach this test's server before it stops. */
    @org.junit.After
    public void drainRequests() throws Exception {
        me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.settle();
    }

    /**
     * Wraps a JSON body as the detail endpoint's reply, with code "0", msg "ok", and the body
     * Base64-encoded without line breaks in data.
     */
    static String envelope(String json) {
        return "{\"code\":\"0\",\"msg\":\"ok\",\"data\":\"" + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP) + "\"}";
    }

    /** Match 9001's detail: a full-time result play type with three options (a: 主胜 at 1.85, b, c). */
    public static String detail(int handicapType) {
        // handicapType is the only part that varies. All three options share one playtypeName and
        // code, and the tests expect a row with that title as the first item after the headers.
        return "{\"matchId\":\"9001\",\"sportType\":1,"
                + "\"handicapType\":" + handicapType + ",\"players\":[{\"shortName\":\"主队\",\"score\":[1]},{\"shortName\":\"客队\",\"score\":[0]}],"
                + "\"playtypes\":[{\"playtypeName\":\"全场胜平负\",\"playtypeCode\":\"1X2\",\"period\":0,\"optionId\":\"a\",\"optionName\":\"主胜\",\"sp\":\"1.85\",\"betLimit\":\"500\"},"
                + "{\"playtypeName\":\"全场胜平负\",\"playtypeCode\":\"1X2\",\"period\":0,\"optionId\":\"b\",\"optionName\":\"平\",\"sp\":\"3.2\",\"betLimit\":\"500\"},"
                + "{\"playtypeName\":\"全场胜平负\",\"playtypeCode\":\"1X2\",\"period\":0,\"optionId\":\"c\",\"optionName\":\"客胜\",\"sp\":\"4.1\",\"betLimit\":\"500\"}],"
                + "\"prePlaytypes\":[]}";
    }

    /** The guessing service's side of match 9001's screen: its visible play type, the balance and the order count. */
    public static void serveAccount(StandInServerRule server, String balance) {
        // balance goes into the JSON unquoted, so it must be a number literal such as "500".
        server.put("http://jc.guess.example/api/matches/filter",
                "{\"code\":0,\"data\":[{\"match_id\":9001,\"play_type_code\":\"1X2\",\"period\":0,\"visible\":1,\"sort\":1}]}");
        server.put("http://jc.guess.example/api/balance", "{\"code\":0,\"data\":{\"balance\":" + balance + "}}");
        server.put("http://jc.guess.example/api/bet/order_num", "{\"code\":0,\"data\":{\"betCount\":2,\"settleCount\":1,\"unsettleCount\":1}}");
    }

    @Before
    public void setUp() throws Exception {
        // The user id "1001" is the same one openMatch passes to newInstance.
        signIn("1001", "sso-token");
        hookCommandClient();
    }

    private ListView openMatch(String balance) throws Exception {
        return openMatch(balance, detail(ZyBaseFragment.HANDICAP_TYPE_CHECK));
    }

    private ListView openMatch(String balance, String detail) throws Exception {
        // The detail is registered for POST only. showsTheMatchPlayTypesFromTheDetail checks the
        // signed body of that POST.
        server.put("POST", "http://api.example/v1/matchDetail", envelope(detail));
        serveAccount(server, balance);
        // host and hostController are kept in fields so tearDown can destroy the activity even
        // after a failed assertion.
        hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = hostController.get();
        // The fragment is always built with HANDICAP_TYPE_CHECK, whatever handicapType the detail
        // string passed in holds.
        ZyMatchGuessFragment fragment = ZyMatchGuessFragment.newInstance("1001", "9001", ZyBaseFragment.SPORT_TYPE_FB,
                ZyBaseFragment.HANDICAP_TYPE_CHECK);
        // Records every view id the fragment reports and answers that the user is logged in.
        // aBetAboveTheBalanceIsNotSentAndOffersRecharge checks the recorded ids.
        fragment.setBaseClickListener(new IBaseClickListener() {
            @Override
            public void onGameViewClick(int viewId) {
                clicks.add(viewId);
            }

            @Override
            public boolean isLogin() {
                return true;
            }
        });
        // commitNow attaches the fragment synchronously to the resumed host, so getView() can be
        // read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
        // Rows beyond headers and footers mean the detail has been shown. The second half waits
        // for the balance answer: "500" must appear as accountScore "500.0". accountScore is
        // static, so it has to match this test's own balance.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                && ("" + balance + ".0").equals(com.zy.sdk.bean.ByConstants.accountScore));
        // Set only after the wait succeeds; the tests pass it to betOnFirstOption and betDialog.
        this.fragment = fragment;
        return list;
    }

    private FragmentActivity host;
    private org.robolectric.android.controller.ActivityController<FragmentActivity> hostController;

    /** Ends the screen, so its event-bus subscriptions and requests end with the test. */
    @org.junit.After
    public void tearDown() {
        if (hostController != null) {
            // Runs the host down from resumed. hostController stays null when openMatch never ran,
            // so such tests skip this.
            hostController.pause().stop().destroy();
        }
    }
    private ZyMatchGuessFragment fragment;
    private final java.util.List<Integer> clicks = new java.util.ArrayList<>();

    @Test
    public void showsTheMatchPlayTypesFromTheDetail() throws Exception {
        ListView list = openMatch("500");
        saveShowing(host, "bet-ZyMatchGuess", list);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("全场胜平负", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        StandInServer.Recorded sent = null;
        // Keeps the last request sent to the detail address, whose JSON body must carry both a
        // sign and a data field.
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.equals("http://api.example/v1/matchDetail")) {
                sent = r;
            }
        }
        assertTrue(sent.body, sent.body.contains("\"sign\"") && sent.body.contains("\"data\""));
    }

    /** Opens the bet dialog on the first option of the screen's list and types the amount. */
    public static View betOnFirstOption(ZyMatchGuessFragment fragment, ListView list, String amount) throws Exception {
        // The first row after the headers is the play type. Its first grid cell is the option that
        // aBetWithinTheBalanceIsPlaced expects as betOption "a".
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        android.widget.GridView grid = (android.widget.GridView) row.findViewById(R.id.gv_first);
        // The row comes from getView and was never attached, so its grid is measured and laid out
        // at 600 by 400 by hand before the first cell is clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 400);
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        // The bet sheet is a ZYBetFragment in the fragment's child manager. The wait ends once it
        // exists and has its view.
        waitUntil(() -> betDialog(fragment) != null && betDialog(fragment).getView() != null);
        View content = betDialog(fragment).getView();
        int[] keys = {R.id.tv_num_0, R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4,
                R.id.tv_num_5, R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.tv_num_9};
        // Each character picks a number key by its digit value: "20" clicks tv_num_2, then
        // tv_num_0. Only digits are valid, because any other character indexes outside keys.
        for (char c : amount.toCharArray()) {
            content.findViewById(keys[c - '0']).performClick();
        }
        return content;
    }

    private static com.zy.sdk.dialog.ZYBetFragment betDialog(ZyMatchGuessFragment fragment) {
        // Returns the first child fragment that is a bet sheet, or null when none is attached,
        // which is how the tests see that the sheet has closed.
        for (android.support.v4.app.Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof com.zy.sdk.dialog.ZYBetFragment) {
                return (com.zy.sdk.dialog.ZYBetFragment) f;
            }
        }
        return null;
    }

    /** The order a screen sent to the guessing service's bet address (a match's or a topic's), decoded; null when none was sent. */
    public static String placedOrder(java.util.List<StandInServer.Recorded> requests) throws Exception {
        for (StandInServer.Recorded r : requests) {
            // Only URLs for /api/bet or /api/bet/option with a query string count, and the first
            // such request in recording order is decoded.
            if (r.url.matches("http://jc\\.guess\\.example/api/bet(/option)?\\?.*")) {
                // The data parameter is URL-decoded, then Base64-decoded as UTF-8, giving the
                // order JSON that the tests search for fields such as bets and betOption.
                String data = r.url.replaceAll(".*[?&]data=([^&]*).*", "$1");
                return new String(Base64.decode(java.net.URLDecoder.decode(data, "UTF-8"), Base64.DEFAULT), "UTF-8");
            }
        }
        return null;
    }

    @Test
    public void aBetWithinTheBalanceIsPlaced() throws Exception {
        // Code 0 is the success answer: after the order for 20 on option a of match 9001 is sent,
        // the sheet must show ll_bet_success.
        server.put("http://jc.guess.example/api/bet", "{\"code\":0,\"msg\":\"ok\"}");
        ListView list = openMatch("500");
        View content = betOnFirstOption(fragment, list, "20");
        content.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> placedOrder(server.requests()) != null && content.findViewById(R.id.ll_bet_success).getVisibility() == View.VISIBLE);
        String order = placedOrder(server.requests());
        assertTrue(order, order.contains("\"bets\":20") && order.contains("\"betOption\":\"a\"") && order.contains("\"matchId\":9001"));
        assertEquals(View.VISIBLE, content.findViewById(R.id.ll_bet_success).getVisibility());
    }

    /** A match whose detail lists one team so far still shows its play types. */
    @Test
    public void aMatchListingOneTeamShowsItsPlayTypes() throws Exception {
        // Removing the second team leaves players with one element, and the first row must still
        // be the play type.
        ListView list = openMatch("500", detail(ZyBaseFragment.HANDICAP_TYPE_CHECK).replace(",{\"shortName\":\"客队\",\"score\":[0]}", ""));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("全场胜平负", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The sheet closed while its order is on its way: the refusal that comes back afterwards is let go. */
    @Test
    public void aRefusalAfterTheSheetIsClosedIsLetGo() throws Exception {
        server.put("http://jc.guess.example/api/bet", "{\"code\":1,\"msg\":\"refused\"}");
        ListView list = openMatch("500");
        View content = betOnFirstOption(fragment, list, "20");
        // Uncaught exceptions on this thread are collected so that a crash while handling the late
        // refusal fails the emptyList assertion below. The handler is removed again in finally.
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            content.findViewById(R.id.tv_ok).performClick();
            // The sheet is closed right after confirming, before the refusal with code 1 can come
            // back.
            content.findViewById(R.id.iv_desc_close).performClick();
            waitUntil(() -> placedOrder(server.requests()) != null);
            settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(null, betDialog(fragment));
        assertEquals(java.util.Collections.emptyList(), crashes);
    }

    @Test
    public void aBetAboveTheBalanceIsNotSentAndOffersRecharge() throws Exception {
        // A balance of 10 against a bet of 20: confirming must show an AlertDialog instead of
        // sending an order.
        ListView list = openMatch("10");
        View content = betOnFirstOption(fragment, list, "20");
        content.findViewById(R.id.tv_ok).performClick();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) prompt).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(null, placedOrder(server.requests()));
        assertEquals(java.util.Collections.singletonList(4098), clicks);
    }
}
