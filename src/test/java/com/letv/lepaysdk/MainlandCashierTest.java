package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;


import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainlandCashierTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final List<ELePayState> results = new ArrayList<>();

    private HalfCashierAcitivity openCashier() {
        return PayTestSupport.openCashier(server, results);
    }

    @Test
    public void doPayOpensTheCashierWithTheServersPayModes() {
        HalfCashierAcitivity activity = openCashier();

        List<String> shown = PayTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Alipay"));
        assertTrue(shown.toString(), shown.contains("M-1"));
        StandInServer.Recorded request = server.requests().get(0);
        assertTrue(request.url, request.url.contains("/app/showcashier") && request.url.contains("user_id=u7")
                && request.url.contains("service=lepay.app.api.show.cashier"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void alipayAnsweringUnpaidShowsTheFailureAndCancelReportsIt() {
        HalfCashierAcitivity activity = openCashier();
        server.put("POST", "https://ipay.example/pay/app/8",
                "{\"errorcode\":0,\"errormsg\":\"\",\"data\":{\"content\":\"order%3D1\",\"lepay_payment_no\":\"P9\"}}");
        PayTestSupport.choosePayMode(activity, 0);

        PayTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("lepay_payresult") != null);
        StandInServer.Recorded pay = server.requests().get(1);
        assertEquals("POST", pay.method);
        assertTrue(pay.body, pay.body.contains("lepay_order_no=LP1001") && pay.body.contains("channel_id=8"));
        DialogFragment result = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("lepay_payresult");
        List<String> shown = PayTestSupport.texts(result.getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Payment failed") && shown.contains("Pay again"));

        result.getDialog().findViewById(activity.getResources().getIdentifier("lepay_tv_cancel", "id",
                activity.getPackageName())).performClick();
        PayTestSupport.await(() -> !results.isEmpty());
        assertEquals(ELePayState.CANCEL, results.get(0));
        assertTrue(activity.isFinishing());
    }
}
