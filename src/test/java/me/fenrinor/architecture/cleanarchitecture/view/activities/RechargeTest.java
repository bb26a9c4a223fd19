/*
 * Tests AlipayCreditActivity, which shows charge tiers from the charge_items answer and records an
 * order through recharge/save. Each test sets answers, builds the activity, and waits for the tier
 * grid or the amount hint. It then picks or types an amount and checks the coin text shown and the
 * money sent. saveRequest and balanceRequests read the inherited server's recorded requests, so a
 * null or a count tells what the screen asked for. Cases cover a grid choice, a typed amount with
 * only a hidden tier, an empty or too-low amount, and a resume while the balance request fails.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import me.fenrinor.architecture.cleanarchitecture.GuessScreenTest;
import me.fenrinor.architecture.cleanarchitecture.R;

import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.settle;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharging game currency: the amounts offered and the recharge order the service records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeTest extends GuessScreenTest {
    /**
     * Returns the first recharge/save request with a query, or null while none has been sent; the
     * waits poll it until it is non-null.
     */
    private String saveRequest() {
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith("http://jc.guess.example/api/recharge/save?")) {
                return r.url;
            }
        }
        return null;
    }

    @Test
    public void chosenAmountIsRecordedAsARechargeOrder() throws Exception {
        // Two visible fixed tiers, 30 and 50, each with low equal to high. The 5000 expected below
        // is 50 times this r_ratio of 100.
        server.put("http://jc.guess.example/api/v2/charge_items", "{\"code\":0,\"data\":{\"tip\":\"充值说明\","
                + "\"items\":[{\"low\":30,\"high\":30,\"ratio\":0,\"r_ratio\":100,\"visible\":1},"
                + "{\"low\":50,\"high\":50,\"ratio\":0,\"r_ratio\":100,\"visible\":1}]}}");
        server.put("http://jc.guess.example/api/balance", "{\"code\":0,\"data\":{\"balance\":5}}");
        server.put("http://jc.guess.example/api/recharge/save", "{\"code\":0,\"data\":\"R-1\"}");
        final AlipayCreditActivity activity = Robolectric.buildActivity(AlipayCreditActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_charge);
        // Each test waits for one more cell than it has tiers: 3 for two tiers here, 2 for one
        // tier in the resume test.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2);
        saveShowing(activity, "bet-AlipayCredit", activity.findViewById(R.id.commit_charge));
        // Position 1 is the 50 tier, the second in the answer.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        String shown = ((TextView) activity.findViewById(R.id.credit_game_currency)).getText().toString();
        assertTrue(shown, shown.startsWith("5000") && shown.endsWith("乐贝"));
        activity.findViewById(R.id.commit_charge).performClick();
        waitUntil(() -> saveRequest() != null);
        // The order carries the chosen amount, 50, not its 5000 coins.
        assertTrue(saveRequest(), saveRequest().contains("money=50"));
    }

    @Test
    public void anAmountTypedWithOnlyHiddenTiersShowsItsCoins() throws Exception {
        // The only tier is hidden and open-ended (high -1), so the test waits on the hint naming
        // its low of 30 instead of on grid cells.
        server.put("http://jc.guess.example/api/v2/charge_items", "{\"code\":0,\"data\":{\"items\":["
                + "{\"low\":30,\"high\":-1,\"ratio\":0,\"r_ratio\":100,\"visible\":0}]}}");
        AlipayCreditActivity activity = Robolectric.buildActivity(AlipayCreditActivity.class).setup().get();
        final EditText amount = (EditText) activity.findViewById(R.id.input_credit_money);
        waitUntil(() -> amount.getHint() != null && amount.getHint().toString().contains("30"));
        // The coin text is read right after setText with no wait, so it must update within the
        // text change itself.
        amount.setText("50");
        String shown = ((TextView) activity.findViewById(R.id.credit_game_currency)).getText().toString();
        assertTrue(shown, shown.startsWith("5000") && shown.endsWith("乐贝"));
    }

    @Test
    public void anEmptyOrTooLowAmountIsRefused() throws Exception {
        // Tiers from 30 to 100 and from 100 up make 30 the lowest amount, so 10 is below it.
        server.put("http://jc.guess.example/api/v2/charge_items", "{\"code\":0,\"data\":{\"items\":["
                + "{\"low\":30,\"high\":100,\"ratio\":0,\"r_ratio\":100,\"visible\":1},"
                + "{\"low\":100,\"high\":-1,\"ratio\":0,\"r_ratio\":100,\"visible\":1}]}}");
        server.put("http://jc.guess.example/api/recharge/save", "{\"code\":0,\"data\":\"R-1\"}");
        AlipayCreditActivity activity = Robolectric.buildActivity(AlipayCreditActivity.class,
                AlipayCreditActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_charge);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2);
        EditText amount = (EditText) activity.findViewById(R.id.input_credit_money);
        // Both 10 and an empty field must be refused, with no save request and no next activity
        // started. getNextStartedActivity also consumes any started intent, so each pass starts
        // clean.
        for (String low : new String[]{"10", ""}) {
            amount.setText(low);
            activity.findViewById(R.id.commit_charge).performClick();
            settle();
            assertNull(saveRequest());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        saveShowing(activity, "bet-AlipayCredit-minimum", activity.findViewById(R.id.credit_game_currency));
        amount.setText("50");
        activity.findViewById(R.id.commit_charge).performClick();
        // A valid amount both records the order and starts a next activity.
        // peekNextStartedActivity leaves that intent in place.
        waitUntil(() -> saveRequest() != null && shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(saveRequest(), saveRequest().contains("money=50"));
    }

    @Test
    public void comingBackWhileTheBalanceFailsLeavesTheRechargeButtonUsable() throws Exception {
        server.put("http://jc.guess.example/api/v2/charge_items", "{\"code\":0,\"data\":{\"items\":["
                + "{\"low\":30,\"high\":30,\"ratio\":0,\"r_ratio\":100,\"visible\":1}]}}");
        org.robolectric.android.controller.ActivityController<AlipayCreditActivity> controller =
                Robolectric.buildActivity(AlipayCreditActivity.class).setup();
        final GridView grid = (GridView) controller.get().findViewById(R.id.gv_charge);
        // One tier, so more than 1 cell means it has arrived.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        settle();
        // back from another screen: the balance is asked for again, and fails again (no answer for it)
        controller.pause().resume();
        // Two balance requests, one from setup and one from the resume, show the screen asked
        // again before the button is checked.
        waitUntil(() -> balanceRequests() == 2);
        settle();
        // The failed reload must leave the recharge button enabled.
        assertTrue(controller.get().findViewById(R.id.commit_charge).isEnabled());
    }

    /**
     * Counts balance requests with a query, from setup and from any resume.
     */
    private int balanceRequests() {
        int n = 0;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith("http://jc.guess.example/api/balance?")) {
                n++;
            }
        }
        return n;
    }
}
