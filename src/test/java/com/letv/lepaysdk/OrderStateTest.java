/*
 * Covers card payment and the order-state polling that follows a payment in the cashier opened
 * through LePayUtil. Each test collects the states that LePayUtil reports into results, answers
 * the pay and query endpoints on the server, and counts querystat requests to check how long
 * polling runs. Card screens do not return results under Robolectric on their own, so the tests
 * hand results back to the cashier with receiveResult.
 */
package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.letv.lepaysdk.activity.DebitCardPayActivity;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Card pay in the cashier that LePayUtil opens, and the order-state polling that follows a payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderStateTest extends PayScreenTest {
    private static final String QUERY = "https://ipay.example/pay/app/querystat";

    /**
     * Each state passed to the LePayUtil callback, in arrival order; the tests check the first.
     */
    private final List<ELePayState> results = new ArrayList<>();

    private long queries() {
        // Counts every recorded order-state query so far; polling limits are asserted on this
        // count.
        return server.requests().stream().filter(r -> r.url.contains("/pay/app/querystat")).count();
    }

    @Test
    public void debitCardPayIsPolledUntilTheServerAnswersPaid() throws Exception {
        // Opens the cashier for order LP1001 and waits until the Debit card row is shown.
        HalfCashierAcitivity cashier = PayTestSupport.openThroughLePayUtil(server, results, PayTestSupport.trade("LP1001"), "Debit card");
        // The mode at index 2 starts DebitCardPayActivity for a result.
        PayTestSupport.payWith(cashier, 2);
        ShadowActivity.IntentForResult started = PayTestSupport.startedForResult(cashier, DebitCardPayActivity.class);

        server.put("POST", "https://ipay.example/api/pay/verifycode", "{\"errorcode\":0,\"data\":{\"sendby\":\"sms\"}}");
        
        server.put("POST", "https://ipay.example/api/pay/cardpay",
                "{\"errorcode\":0,\"data\":{\"lepay_payment_no\":\"P5\"}}");
        // Registered before the card screen pays, so the first query already answers errorcode 0.
        server.put(QUERY, "{\"errorcode\":0,\"errormsg\":\"\"}");
        DebitCardPayActivity card = Robolectric.buildActivity(DebitCardPayActivity.class, started.intent).setup().get();
        ((EditText) card.findViewById(PayTestSupport.id(card, "lepay_et_cardNo"))).setText("6222020000000000");
        ((EditText) card.findViewById(PayTestSupport.id(card, "lepay_et_mobile"))).setText("13800000000");
        AppScreens.save(card, "pay-DebitCard");
        // Asks for the SMS code; the next line waits for that request before the code is typed.
        card.findViewById(PayTestSupport.id(card, "lepay_bt_checkcode")).performClick();
        PayTestSupport.request(server, "/api/pay/verifycode");
        ((EditText) card.findViewById(PayTestSupport.id(card, "lepay_et_checkcode"))).setText("1234");
        card.findViewById(PayTestSupport.id(card, "lepay_cashier_next")).performClick();
        // Paying from the card screen ends with the screen finishing and setting its result.
        PayTestSupport.await(card::isFinishing);

        StandInServer.Recorded sent = PayTestSupport.request(server, "/api/pay/verifycode");
        // The code request carries the typed card number and channel_id=40.
        assertTrue(sent.body, sent.body.contains("cardno=6222020000000000") && sent.body.contains("channel_id=40"));
        // Passes the card screen's result code and intent back to the cashier, which starts the
        // order query.
        shadowOf(cashier).receiveResult(started.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        PayTestSupport.await(() -> !results.isEmpty());
        assertEquals(ELePayState.OK, results.get(0));
        // The query names the order by P5, the payment number from the cardpay answer.
        assertTrue(PayTestSupport.request(server, "/pay/app/querystat").url.contains("lepay_order_no=P5"));
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void anUnpaidOrderIsQueriedSixTimesThenReportedAsFailed() {
        HalfCashierAcitivity cashier = PayTestSupport.openThroughLePayUtil(server, results, PayTestSupport.trade("LP1001"), "Debit card");
        // Every query answers error 2005, so the order never reads as paid.
        server.put(QUERY, "{\"errorcode\":2005,\"errormsg\":\"unpaid\"}");
        PayTestSupport.payWith(cashier, 2);
        ShadowActivity.IntentForResult started = PayTestSupport.startedForResult(cashier, DebitCardPayActivity.class);
        // Skips the card screen: returns RESULT_OK with payment number P6 straight to the cashier.
        shadowOf(cashier).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_lepay_payment_no", "P6"));

        PayTestSupport.await(() -> !results.isEmpty());
        // The caller gets FAILT while the queries are still running.
        assertEquals(ELePayState.FAILT, results.get(0));
        PayTestSupport.await(() -> queries() == 6);
        // Fifty more waits give a seventh query time to appear, so the next line proves polling
        // stops at six.
        for (int i = 0; i < 50; i++) PayTestSupport.await(() -> true);
        assertEquals(6, queries());
    }

    /** A cashier whose first pay mode is the user's bound UnionPay card (pay type 177), Alipay below it. */
    private ActivityController<HalfCashierAcitivity> openWithABoundCard() {
        // Order LP1002 with two modes: pay type 177 on channel 61 first, then pay type 1 on
        // channel 8; the cashier is ready once Alipay is shown.
        return PayTestSupport.cashierThroughLePayUtil(server, results, PayTestSupport.trade("LP1002",
                "{\"pay_type\":\"177\",\"channel_id\":\"61\",\"name\":\"UnionPay card\",\"display\":\"3\"},"
                + "{\"pay_type\":\"1\",\"channel_id\":\"8\",\"name\":\"Alipay\",\"display\":\"2\"}"), "Alipay");
    }

    /** Types the SMS code into the bound card's row and taps the pay button. */
    private void payWithTheBoundCard(HalfCashierAcitivity cashier) {
        ViewGroup list = cashier.findViewById(PayTestSupport.id(cashier, "lepay_cashier_paytype_list"));
        ((EditText) list.getChildAt(0).findViewById(PayTestSupport.id(cashier, "lepay_paychannel_item_edit"))).setText("1234");
        // The cardpay answer gives payment number P7.
        server.put("POST", "https://ipay.example/api/pay/cardpay", "{\"errorcode\":0,\"data\":{\"lepay_payment_no\":\"P7\"}}");
        cashier.findViewById(PayTestSupport.id(cashier, "lepay_pay_ok")).performClick();
    }

    @Test
    public void theFirstPayModeCheckedOnOpeningIsPaidWithoutATap() {
        // No mode is chosen here, so paying relies on the first mode being checked when the
        // cashier opens.
        HalfCashierAcitivity cashier = openWithABoundCard().get();
        server.put(QUERY, "{\"errorcode\":0,\"errormsg\":\"\"}");
        payWithTheBoundCard(cashier);

        StandInServer.Recorded pay = PayTestSupport.request(server, "/api/pay/cardpay");
        // The pay request uses the bound card's channel 61 and the typed code.
        assertTrue(pay.body, pay.body.contains("channel_id=61") && pay.body.contains("deduct_verify_code=1234"));
        PayTestSupport.await(() -> !results.isEmpty());
        assertEquals(ELePayState.OK, results.get(0));
    }

    @Test
    public void leavingTheCashierWhileTheOrderIsPendingEndsItsQueries() throws Exception {
        ActivityController<HalfCashierAcitivity> controller = openWithABoundCard();
        HalfCashierAcitivity cashier = controller.get();
        // Queries keep answering 2005, so polling would go on if nothing stopped it.
        server.put(QUERY, "{\"errorcode\":2005,\"errormsg\":\"unpaid\"}");
        PayTestSupport.choosePayMode(cashier, 0);
        payWithTheBoundCard(cashier);
        // Waits for the first query and any work it started, so leaving happens mid-polling.
        PayTestSupport.await(() -> queries() == 1);
        PayTestSupport.awaitBackgroundWork();

        // The back key comes before destroy, and the caller then sees CANCEL.
        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().destroy();
        int[] steps = {0};
        // Stops after 50 steps, or as soon as a second query is recorded.
        PayTestSupport.await(() -> ++steps[0] > 50 || queries() > 1);
        // After leaving, no further query is sent.
        assertEquals(1, queries());
        assertEquals(ELePayState.CANCEL, results.get(0));
    }
}
