/*
 * Robolectric tests of the half mainland cashier activity. Each test opens the cashier through
 * LePayApi.doPay or PayTestSupport.openCashier and sets answers for the show-cashier and
 * per-channel pay requests on the inherited server. It then checks what is drawn, which requests
 * went out, which screens start, and what state reaches results. A paying test sets the answer for
 * the POST to /pay/app/<channel_id> before choosing a pay mode, because choosing one sends that
 * request.
 */
package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.support.v4.app.DialogFragment;

import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.fragment.FragmentContainerActivity;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The half mainland cashier (HalfCNCashierFragment), which a caller asks for with LePayConfig.hasHalfPay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainlandCashierTest extends PayScreenTest {
    /**
     * Collects each ELePayState the pay callback reports, in order; an empty list means nothing
     * has been reported yet.
     */
    private final List<ELePayState> results = new ArrayList<>();

    private HalfCashierAcitivity openCashier() {
        return PayTestSupport.openCashier(server, results);
    }

    @Test
    public void doPayOpensTheCashierWithTheServersPayModes() throws Exception {
        HalfCashierAcitivity activity = openCashier();
        AppScreens.save(activity, "pay-HalfCNCashier");

        List<String> shown = PayTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Alipay"));
        assertTrue(shown.toString(), shown.contains("M-1"));
        // Request 0 is the show-cashier call made on opening; its URL must carry the user id and
        // the service name.
        StandInServer.Recorded request = PayTestSupport.request(server, 0);
        assertTrue(request.url, request.url.contains("/app/showcashier") && request.url.contains("user_id=u7")
                && request.url.contains("service=lepay.app.api.show.cashier"));
        // Opening alone reports nothing; a state arrives only once the user pays or leaves.
        assertTrue(results.isEmpty());
    }

    @Test
    public void alipayAnsweringUnpaidShowsTheFailureAndCancelReportsIt() throws Exception {
        HalfCashierAcitivity activity = openCashier();
        // The pay mode chosen next posts to channel 8, as the body check below confirms; the reply
        // has errorcode 0, URL-encoded content and payment number P9.
        server.put("POST", "https://ipay.example/pay/app/8",
                "{\"errorcode\":0,\"errormsg\":\"\",\"data\":{\"content\":\"order%3D1\",\"lepay_payment_no\":\"P9\"}}");
        PayTestSupport.choosePayMode(activity, 0);

        // Waits for the result dialog tagged "lepay_payresult", which appears after the pay
        // request is answered.
        PayTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("lepay_payresult") != null);
        // Request 1 is the pay call: a POST whose form body names order LP1001 and channel 8.
        StandInServer.Recorded pay = PayTestSupport.request(server, 1);
        assertEquals("POST", pay.method);
        assertTrue(pay.body, pay.body.contains("lepay_order_no=LP1001") && pay.body.contains("channel_id=8"));
        DialogFragment result = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("lepay_payresult");
        AppScreens.save(result.getDialog(), "pay-Result");
        List<String> shown = PayTestSupport.texts(result.getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Payment failed") && shown.contains("Pay again"));

        // Cancelling in the failure dialog reports CANCEL, not FAILT, and finishes the activity.
        result.getDialog().findViewById(activity.getResources().getIdentifier("lepay_tv_cancel", "id",
                activity.getPackageName())).performClick();
        PayTestSupport.await(() -> !results.isEmpty());
        assertEquals(ELePayState.CANCEL, results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOrderTheServerRefusesClosesTheCashierWithTheFailure() {
        // A non-zero errorcode refuses the order, and the cashier then finishes on its own.
        server.put("https://ipay.example/app/showcashier", "{\"errorcode\":1001,\"errormsg\":\"order closed\"}");
        Application app = RuntimeEnvironment.getApplication();
        LePayApi.initConfig(app, PayTestSupport.halfCashier());
        // doPay on the Application starts the cashier activity; Robolectric records that intent
        // instead of launching it, so the next line builds the activity from
        // getNextStartedActivity.
        LePayApi.doPay(app, "user_id=u7&price=15.00", (state, message) -> results.add(state));
        ActivityController<HalfCashierAcitivity> cashier = Robolectric.buildActivity(HalfCashierAcitivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The method reference is the wait condition, so the test goes on once the activity has
        // called finish.
        PayTestSupport.await(cashier.get()::isFinishing);

        // Runs the rest of the lifecycle before reading the result intent, which carries FAILT
        // under the "ePayStatus" extra.
        cashier.pause().stop().destroy();
        assertEquals(ELePayState.FAILT, shadowOf(cashier.get()).getResultIntent().getSerializableExtra("ePayStatus"));
    }

    @Test
    public void aContinuousMonthlyOrderShowsItsRowAndTheAgreementPage() throws Exception {
        server.put("https://ipay.example/app/showcashier", PayTestSupport.trade("LP1002"));
        Application app = RuntimeEnvironment.getApplication();
        LePayApi.initConfig(app, PayTestSupport.halfCashier());
        // isContinuousmonth=1 with a product_id marks a continuous monthly order, and the
        // assertion below expects the lepay_ll_isContinuousmonth row to be visible for it.
        LePayApi.doPay(app, "user_id=u7&isContinuousmonth=1&product_id=vip", (state, message) -> results.add(state));
        HalfCashierAcitivity activity = Robolectric.buildActivity(HalfCashierAcitivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits for the second pay mode's name to appear, which shows the trade has been drawn.
        PayTestSupport.await(() -> PayTestSupport.texts(activity.getWindow().getDecorView()).contains("WeChat"));

        assertEquals(View.VISIBLE, activity.findViewById(PayTestSupport.id(activity, "lepay_ll_isContinuousmonth")).getVisibility());
        AppScreens.save(activity, "pay-HalfCNCashier-continuousMonth");
        // Tapping the agreement link starts ProtocolActivity, whose intent carries the title and
        // key_url extras that the page then shows and loads in its WebView.
        activity.findViewById(PayTestSupport.id(activity, "lepay_tv_pay_protocol")).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, agreement).setup().get();
        assertTrue(PayTestSupport.texts(page.getWindow().getDecorView()).contains(agreement.getStringExtra("title")));
        AppScreens.save(page, "pay-Protocol");
        assertEquals(agreement.getStringExtra("key_url"),
                shadowOf((WebView) page.findViewById(PayTestSupport.id(page, "lepay_webview"))).getLastLoadedUrl());
    }

    @Test
    public void weChatWithoutTheWeChatAppTellsSoAndReportsNothing() {
        HalfCashierAcitivity activity = openCashier();
        // Channel 24 belongs to the second pay mode; the pay request still goes out before the
        // missing app stops the payment.
        server.put("POST", "https://ipay.example/pay/app/24",
                "{\"errorcode\":0,\"data\":{\"content\":\"%7B%7D\",\"lepay_payment_no\":\"P10\"}}");
        PayTestSupport.choosePayMode(activity, 1);
        // The needed app is not installed on the Robolectric device, so the cashier shows a toast,
        // reports nothing and stays open.
        PayTestSupport.await(() -> ShadowToast.getLatestToast() != null);

        // Compares against the toast's exact text, written as Unicode escapes.
        assertEquals("\u60a8\u8fd8\u6ca1\u5b89\u88c5\u5fae\u4fe1", ShadowToast.getTextOfLatestToast());
        assertTrue(PayTestSupport.request(server, 1).url.endsWith("/pay/app/24"));
        assertTrue(results.isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void huabeiInstalmentsShowTheirFeeAndTheUnpaidAlipayAnswerEndsFailt() throws Exception {
        // The trade's one pay mode is an instalment plan on channel 9 with a single 3-period
        // choice: 3 payments of 5.50, 16.50 in all, with a rate of 0.50 each, which the screen
        // shows as a service fee of 1.50 (3 × 0.50).
        HalfCashierAcitivity cashier = PayTestSupport.openCashier(server, results, PayTestSupport.trade("LP1003",
                "{\"pay_type\":\"4\",\"channel_id\":\"9\",\"name\":\"Huabei 3/6/12\",\"display\":\"1\",\"data\":["
                + "{\"num\":\"3\",\"account\":\"5.50\",\"rateAccount\":\"0.50\",\"sum\":\"16.50\","
                + "\"desc\":\"3 x 5.50\",\"seller_percent\":\"0\"}]}"), "Huabei");
        server.put("POST", "https://ipay.example/pay/app/9",
                "{\"errorcode\":0,\"data\":{\"content\":\"hb%3D1\",\"lepay_payment_no\":\"P12\"}}");
        // Choosing this mode first opens a separate FragmentContainerActivity for a result; the
        // pay request is sent only after confirming there.
        PayTestSupport.choosePayMode(cashier, 0);
        Intent toHuabei = PayTestSupport.startedForResult(cashier, FragmentContainerActivity.class).intent;
        assertEquals(FragmentContainerActivity.class.getName(), toHuabei.getComponent().getClassName());

        FragmentContainerActivity huabei = Robolectric.buildActivity(FragmentContainerActivity.class, toHuabei).setup().get();
        AppScreens.save(huabei, "pay-Huabei");
        List<String> shown = PayTestSupport.texts(huabei.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("16.50") && shown.contains("Service fee 1.50"));
        // Confirming posts the pay request with hb_fq_num=3; the unpaid answer then reports FAILT
        // and closes the page.
        huabei.findViewById(PayTestSupport.id(huabei, "lepay_pay_ok")).performClick();
        PayTestSupport.await(() -> !results.isEmpty());
        assertEquals(ELePayState.FAILT, results.get(0));
        assertTrue(PayTestSupport.request(server, 1).body.contains("hb_fq_num=3"));
        assertTrue(huabei.isFinishing());
    }

    @Test
    public void moreThanThreePayModesFoldTheRestUnderOtherPaymentMethods() throws Exception {
        StringBuilder modes = new StringBuilder();
        // Five pay modes with display values 9 down to 5 and channel ids 50 to 54; the check below
        // expects the second mode to be visible and the third and fifth to be folded away.
        String[] names = {"Alipay", "WeChat", "Debit card", "Credit card", "UnionPay card"};
        String[] types = {"1", "2", "32", "31", "178"};
        for (int i = 0; i < names.length; i++) {
            // Builds the entries of a comma-separated JSON array with no comma before the first
            // one; for example, i = 1 appends
            // ,{"pay_type":"2","channel_id":"51","name":…,"display":"8"}.
            modes.append(i == 0 ? "" : ",").append("{\"pay_type\":\"").append(types[i]).append("\",\"channel_id\":\"")
                    .append(50 + i).append("\",\"name\":\"").append(names[i]).append("\",\"display\":\"").append(9 - i).append("\"}");
        }
        HalfCashierAcitivity cashier = PayTestSupport.openCashier(server, results,
                PayTestSupport.trade("LP1004", modes.toString()), "Other payment methods");

        AppScreens.save(cashier, "pay-HalfCNCashier-more");
        List<String> shown = PayTestSupport.texts(cashier.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("WeChat") && !shown.contains("Debit card") && !shown.contains("UnionPay card"));
    }
}
