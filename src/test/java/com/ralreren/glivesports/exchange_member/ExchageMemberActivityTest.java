/*
 * Checks the exchange-ticket screens by walking in as a logged-in user would: openTickets puts a
 * ticket list, logs in through AccountTestSupport, opens MyMemberActivity, clicks its first entry
 * and opens the activity that click started. Every screen opened goes into one list, which close
 * destroys from the last opened back to the first. Helpers find a tab fragment by class, pull the
 * ticket rows out of a list adapter and count requests whose URL starts with a prefix. The tests
 * cover the three tabs, redeeming a card through the captcha dialog, the races a ticket can be
 * used on, and pulling that race list to refresh it.
 */
package com.ralreren.glivesports.exchange_member;

import static com.ralreren.glivesports.personal.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.member.ui.MyMemberActivity;
import com.ralreren.glivesports.personal.AccountTestSupport;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My exchange tickets as my membership page's ticket entry opens them: the lists, redeeming a card, using a ticket on a race. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchageMemberActivityTest {
    private static final String TICKETS = "http://u.api.sportsapp.example/user/v1/tvpay/memberactivity/allTickets";
    private static final String EXCHANGE = "http://u.api.sportsapp.example/user/v1/tvpay/memberactivity/exchange";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by open in opening order and emptied only by destruction in close.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void close() {
        // Destroys the top screen first, walking back to MyMemberActivity.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private ExchageMemberActivity openTickets() {
        // One ticket per array, one for each tab; the used ticket carries matchName and the unused
        // one the screening e-9 the race list later asks for.
        server.put(TICKETS, "{\"code\":200,\"data\":{"
                + "\"noUsed\":[{\"id\":1,\"type\":2,\"title\":\"One match\",\"describe\":\"any live match\",\"deadline\":1893456000000,\"screening\":\"e-9\"}],"
                + "\"used\":[{\"id\":2,\"type\":2,\"title\":\"Used ticket\",\"matchName\":\"A vs B\",\"describe\":\"used\",\"screening\":\"e-8\"}],"
                + "\"past\":[{\"id\":3,\"type\":2,\"title\":\"Old ticket\",\"describe\":\"gone\",\"deadline\":1000}]}}");
        // The tickets request is later expected to carry ssoTk=sso-7, the token this login leaves.
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        MyMemberActivity member = open(MyMemberActivity.class, new Intent(app, MyMemberActivity.class));
        // Position 0 is the ticket entry; started returns the intent MyMemberActivity started for
        // ExchageMemberActivity, which is then opened as a real screen.
        shadowOf((ListView) member.findViewById(R.id.listview)).performItemClick(0);
        return open(ExchageMemberActivity.class, AccountTestSupport.started(member, ExchageMemberActivity.class));
    }

    /**
     * Returns the first fragment of the given class; the AssertionError names a missing tab
     * instead of leaving a null behind.
     */
    private EMBaseFragment tab(ExchageMemberActivity tickets, Class<? extends EMBaseFragment> type) {
        for (android.support.v4.app.Fragment f : tickets.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (EMBaseFragment) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The ticket rows of a tab (its list less the pull header, the redeem header and the footer). */
    private static List<EMemberData> rows(EMBaseFragment tab) {
        // Keeps only EMemberData items, so header and footer rows are skipped whatever their
        // number.
        ListAdapter adapter = tab.mListView.getRefreshableView().getAdapter();
        List<EMemberData> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof EMemberData) {
                out.add((EMemberData) adapter.getItem(i));
            }
        }
        return out;
    }

    /**
     * Counts every recorded request whose URL starts with the prefix, query and repeats included.
     */
    private int asked(String url) {
        int n = 0;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith(url)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void theThreeTabsListMyUnusedUsedAndExpiredTickets() throws Exception {
        ExchageMemberActivity tickets = openTickets();
        EMBaseFragment unused = tab(tickets, EMUnusedFragment.class);
        await(() -> rows(unused).size() == 1);
        AppScreens.save(tickets, "member-ExchangeTickets");

        assertEquals("One match", rows(unused).get(0).title);
        assertEquals("A vs B", rows(tab(tickets, EMUsedFragment.class)).get(0).usedMatchName);
        assertEquals("Old ticket", rows(tab(tickets, EMExpiredFragment.class)).get(0).title);
        // The query is expected to start with caller=1003 followed by the login's token.
        assertTrue(server.requests().toString(), server.requests().toString().contains("allTickets?caller=1003&ssoTk=sso-7"));
    }

    /** A 60x20 BMP captcha (a 24-bit picture whose header and pixels are all ASCII bytes, as put serves text). */
    private static String captcha() {
        StringBuilder bmp = new StringBuilder("BM");
        // Each int is appended as four chars, lowest byte first: i from 0 to 3 shifts by 8*i and
        // masks 0xff, so 40 becomes char 40 and three zero chars.
        for (int field : new int[] {54 + 3600, 0, 54, 40, 60, 20, 1 | 24 << 16, 0, 3600, 0, 0, 0, 0}) {
            for (int i = 0; i < 4; i++) {
                bmp.append((char) (field >> 8 * i & 0xff));
            }
        }
        // 3600 pixel bytes in runs of 15: i%30 below 15 gives ' ', otherwise 'p', so i=14 is ' ',
        // i=15 'p' and i=30 ' ' again.
        for (int i = 0; i < 3600; i++) {
            bmp.append(i % 30 < 15 ? ' ' : 'p');
        }
        return bmp.toString();
    }

    private static int middle(View view) {
        // getLocationInWindow fills x then y; middle is the vertical centre in window coordinates,
        // so two views on one row give the same value.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight() / 2;
    }

    @Test
    public void aCardIsRedeemedWithTheCaptchaAndTheListsReload() throws Exception {
        server.put("http://u.api.sportsapp.example/user/v1/captcha", captcha());
        server.put(EXCHANGE, "{\"code\":200,\"data\":{\"code\":\"0\"}}");
        ExchageMemberActivity tickets = openTickets();
        EMBaseFragment unused = tab(tickets, EMUnusedFragment.class);
        await(() -> rows(unused).size() == 1);
        ((EditText) unused.getView().findViewById(R.id.exchage_member_text)).setText("CARD-123");
        // The redeem button opens the captcha dialog, fetched as the latest one shown.
        unused.getView().findViewById(R.id.exchage_member_btn).performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        // Waits until the captcha picture has been decoded into the image view.
        await(() -> ((ImageView) captcha.findViewById(R.id.verification_img)).getDrawable() != null);
        AppScreens.save(captcha, "member-ExchangeCaptcha");
        // the picture beside its refresh, cancel beside OK
        assertEquals(middle(captcha.findViewById(R.id.verification_img)), middle(captcha.findViewById(R.id.verification_refresh)));
        assertEquals(middle(captcha.findViewById(R.id.btn_canel)), middle(captcha.findViewById(R.id.btn_ok)));

        ((EditText) captcha.findViewById(R.id.verification_text)).setText("q9");
        captcha.findViewById(R.id.btn_ok).performClick();
        // Success is seen through the toast text, after which the dialog is expected closed.
        await(() -> app.getString(R.string.exchage_member_success).equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(!captcha.isShowing());
        // The first exchange request must carry the typed card number, the captcha answer and the
        // login token.
        String url = server.requests().stream().filter(r -> r.url.startsWith(EXCHANGE)).findFirst().get().url;
        assertTrue(url, url.contains("cardNum=CARD-123") && url.contains("verifyCode=q9") && url.contains("ssoTk=sso-7"));
        // The tickets are asked twice: the first load and the reload after redeeming.
        await(() -> asked(TICKETS) == 2);
        // The card field is expected to be cleared after the reload.
        assertEquals("", ((EditText) unused.getView().findViewById(R.id.exchage_member_text)).getText().toString());
    }

    @Test
    public void anUnusedTicketListsTheRacesItCanBeUsedOnAndARaceOpensItsPage() throws Exception {
        // The ticket's screening e-9 and type 2 appear as ticketId and ticketType.
        server.put("http://static.api.sports.media.example/sms/v1/ticket/episodes?ticketId=e-9&ticketType=2&status=3",
                "{\"data\":{\"entries\":[{\"id\":\"77\",\"name\":\"Final\",\"matchName\":\"Final\"}]}}");
        ExchageMemberActivity tickets = openTickets();
        EMBaseFragment unused = tab(tickets, EMUnusedFragment.class);
        await(() -> rows(unused).size() == 1);
        ListView list = unused.mListView.getRefreshableView();
        View row = null;
        // Builds a fresh view for the first ticket item in the list.
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            if (list.getAdapter().getItem(i) instanceof EMemberData) {
                row = list.getAdapter().getView(i, null, list);
            }
        }
        assertEquals("One match", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.right_btn).performClick();
        // The intent is read from the application's record of started activities.
        Intent toRaces = shadowOf(app).getNextStartedActivity();
        assertEquals(EMLiveActivity.class.getName(), toRaces.getComponent().getClassName());

        EMLiveActivity races = open(EMLiveActivity.class, toRaces);
        ListView raceList = ((com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView)
                races.findViewById(R.id.member_race_list)).getRefreshableView();
        // A count above 2 is the test's sign that at least one race joined the list's extra rows.
        await(() -> raceList.getAdapter() != null && raceList.getAdapter().getCount() > 2);
        AppScreens.save(races, "member-EMLive");
        // The first row after the headers is race 77; it should open RaceDetailActivity with
        // pageid pageMyExchange.
        raceList.getAdapter().getView(raceList.getHeaderViewsCount(), null, raceList).performClick();

        Intent toRace = AccountTestSupport.started(races, RaceDetailActivity.class);
        assertEquals("77", toRace.getStringExtra("key_EpisodeId"));
        assertEquals("pageMyExchange", toRace.getStringExtra("pageid"));
    }

    @Test
    public void pullingTheRacesDownShowsTheRefreshedList() throws Exception {
        String races = "http://static.api.sports.media.example/sms/v1/ticket/episodes?ticketId=e-9&ticketType=2&status=3";
        server.put(races, "{\"data\":{\"entries\":[{\"id\":\"77\",\"name\":\"Final\",\"matchName\":\"Final\"}]}}");
        Bundle ticket = new Bundle();
        ticket.putString(EMLiveActivity.extra_data_status, "3");
        ticket.putString(EMLiveActivity.extra_data_ticketId, "e-9");
        ticket.putString(EMLiveActivity.extra_data_ticketType, "2");
        EMLiveActivity screen = open(EMLiveActivity.class, new Intent(app, EMLiveActivity.class).putExtra(EMLiveActivity.extra_data_bundle, ticket));
        com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView pull = screen.findViewById(R.id.member_race_list);
        await(() -> pull.getRefreshableView().getAdapter() != null && pull.getRefreshableView().getAdapter().getCount() > 2);

        // The new answer adds Semi before Final, so the refreshed order is visible.
        server.put(races, "{\"data\":{\"entries\":[{\"id\":\"78\",\"name\":\"Semi\",\"matchName\":\"Semi\"},"
                + "{\"id\":\"77\",\"name\":\"Final\",\"matchName\":\"Final\"}]}}");
        // Starts the pull refresh as a user's pull would.
        pull.setRefreshing();
        // The prefix drops the query so both race requests count; waits for the second one and for
        // the refresh to end.
        await(() -> asked(races.substring(0, races.indexOf('?'))) == 2 && !pull.isRefreshing());
        ListAdapter adapter = pull.getRefreshableView().getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only race items are read, skipping the list's extra rows.
            if (adapter.getItem(i) instanceof MatchDetailEntity) {
                ids.add(((MatchDetailEntity) adapter.getItem(i)).getEpisodeId());
            }
        }
        AppScreens.save(screen, "member-EMLive-refreshed");
        // The refreshed list shows 78 before 77.
        assertEquals(java.util.Arrays.asList("78", "77"), ids);
    }
}
