/*
 * Exercises UnionPay card binding and bound-card quick pay in the half cashier opened through
 * LePayApi.doPay. Both tests open the same order with two modes, tap one row and fill the form
 * that then appears inside the cashier. The recorded requests are checked by position: opening the
 * cashier makes request 0, so the pay requests follow at 1 and 2. Each test ends when the callback
 * given to doPay has recorded OK.
 */
package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.fragment.HalfUPPayQuickFragment;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** UnionPay in the mainland cashier: binding a new card (178) and quick pay with a bound card (177). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnionPayTest extends PayScreenTest {
    /**
     * The tests tap row 0 for binding (display 2) and row 1 for quick pay (display 1), so the list
     * puts the higher display value first; the quick mode carries the bound card's bind_id,
     * card_no and phone_no.
     */
    private static final String PAYLIST =
            "{\"pay_type\":\"178\",\"channel_id\":\"60\",\"name\":\"UnionPay card\",\"display\":\"2\"},"
            + "{\"pay_type\":\"177\",\"channel_id\":\"61\",\"name\":\"UnionPay quick\",\"display\":\"1\","
            + "\"bind_id\":\"B1\",\"card_no\":\"6222\",\"phone_no\":\"13812345678\"}";

    /**
     * States from the doPay callback in call order; a new list per test.
     */
    private final List<ELePayState> results = new ArrayList<>();

    private HalfCashierAcitivity cashier() {
        // Opens the half cashier on this order and waits until the quick pay row's name is shown,
        // so both rows exist before a test taps one.
        return PayTestSupport.openCashier(server, results, PayTestSupport.trade("LP3001", PAYLIST), "UnionPay quick");
    }

    @Test
    public void bindingACardOpensTheBanksPageAndItsResultIsPolled() throws Exception {
        HalfCashierAcitivity cashier = cashier();
        // upbind answers with the bank page's address in content and the payment number P7 that
        // the bank page later hands back.
        server.put("POST", "https://ipay.example/api/pay/upbind", "{\"errorcode\":0,\"data\":{"
                + "\"content\":\"https://bank.example/open\",\"pagenotify\":\"done\",\"lepay_payment_no\":\"P7\"}}");
        // querystat is the poll that follows the bank page's result; errorcode 0 leads to OK.
        server.put("https://ipay.example/pay/app/querystat", "{\"errorcode\":0}");
        PayTestSupport.choosePayMode(cashier, 0);
        // The card-number field exists only after the binding row's tap takes effect, so the test
        // waits for it before typing.
        PayTestSupport.await(() -> cashier.findViewById(PayTestSupport.id(cashier, "et_half_uppay_cardnumber")) != null);
        ((EditText) cashier.findViewById(PayTestSupport.id(cashier, "et_half_uppay_cardnumber"))).setText("6222020000000000");
        AppScreens.save(cashier, "pay-UPPayBind");
        cashier.findViewById(PayTestSupport.id(cashier, "tv_half_uppay_next")).performClick();

        // Request 1 is the bind post after the showcashier request made while opening; it must
        // carry the typed card number and the mode's channel_id 60.
        StandInServer.Recorded bind = PayTestSupport.request(server, 1);
        assertTrue(bind.body, bind.body.contains("cardno=6222020000000000") && bind.body.contains("channel_id=60"));
        // The cashier opens the bank page in ProtocolActivity for a result, passing upbind's
        // content as key_url.
        ShadowActivity.IntentForResult bank = PayTestSupport.startedForResult(cashier, ProtocolActivity.class);
        assertEquals("https://bank.example/open", bank.intent.getStringExtra("key_url"));

        // Returning RESULT_OK with P7 as key_lepay_payment_no makes the cashier poll querystat,
        // and the callback is awaited since the poll runs in the background.
        shadowOf(cashier).receiveResult(bank.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_lepay_payment_no", "P7"));
        PayTestSupport.await(() -> !results.isEmpty());
        assertEquals(ELePayState.OK, results.get(0));
        // Request 2 is that poll, asking for P7 as lepay_order_no.
        assertTrue(PayTestSupport.request(server, 2).url.contains("lepay_order_no=P7"));
    }

    @Test
    public void quickPaySendsTheCodeToTheBoundPhoneThenPays() throws Exception {
        HalfCashierAcitivity cashier = cashier();
        // verifycode's errormsg "sent" is shown as a toast, which the test waits for after asking
        // for the code.
        server.put("POST", "https://ipay.example/api/pay/verifycode", "{\"errorcode\":0,\"errormsg\":\"sent\"}");
        server.put("POST", "https://ipay.example/api/pay/cardpay", "{\"errorcode\":0,\"data\":{\"lepay_payment_no\":\"P8\"}}");
        server.put("https://ipay.example/pay/app/querystat", "{\"errorcode\":0}");
        PayTestSupport.choosePayMode(cashier, 1);
        // Row 1 is quick pay; HalfUPPayQuickFragment is attached and inflated only after the tap,
        // so both the fragment and its view are awaited.
        PayTestSupport.await(() -> quick(cashier) != null && quick(cashier).getView() != null);
        Fragment quick = quick(cashier);
        // The bound phone 13812345678 is shown with its middle four digits hidden, giving
        // 1381****5678.
        assertEquals("1381****5678", ((TextView) quick.getView().findViewById(
                PayTestSupport.id(cashier, "lepay_half_uppay_quick_phone"))).getText().toString());

        AppScreens.save(cashier, "pay-UPPayQuick");
        quick.getView().findViewById(PayTestSupport.id(cashier, "lepay_half_uppay_bt_checkcode")).performClick();
        PayTestSupport.await(() -> "sent".equals(ShadowToast.getTextOfLatestToast()));
        // The code request is request 1 and names the bound card by bind_id B1.
        assertTrue(PayTestSupport.request(server, 1).body.contains("bind_id=B1"));
        ((EditText) quick.getView().findViewById(PayTestSupport.id(cashier, "et_half_uppay_quick_checkcode"))).setText("4321");
        // Paying posts the typed code to cardpay as request 2; with cardpay and querystat answered
        // the callback records OK.
        quick.getView().findViewById(PayTestSupport.id(cashier, "tv_half_uppay_quick_paynow")).performClick();
        PayTestSupport.await(() -> !results.isEmpty());
        assertEquals(ELePayState.OK, results.get(0));
        assertTrue(PayTestSupport.request(server, 2).body.contains("verifycode=4321"));
    }

    private static Fragment quick(HalfCashierAcitivity cashier) {
        // Returns the first HalfUPPayQuickFragment held by the cashier's support fragment manager,
        // or null while none is attached, which the wait above relies on.
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
            if (f instanceof HalfUPPayQuickFragment) return f;
        }
        return null;
    }
}
