/*
 * Drives phone-bill payment end to end through the cashier that LePayUtil opens, with the
 * inherited server answering each SDK request from canned JSON. Each test opens the cashier on an
 * order with one pay mode and registers the later endpoints. It then taps that mode and builds
 * each screen the one before started for a result. Results are handed back by hand with
 * receiveResult, innermost screen first. The first test takes the SMS-code branch, the second the
 * operator's web page followed by an order status query, and both end with LePayUtil's callback
 * recording OK.
 */
package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.activity.PhoneBillPayActivity;
import com.letv.lepaysdk.activity.PhoneBillPayPreActivity;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Pay by phone bill from the cashier that LePayUtil opens: the number screen, the SMS-code screen, and the result back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneBillTest extends PayScreenTest {
    /**
     * The pay states LePayUtil reports, in call order; JUnit makes a new test instance per method,
     * so each test starts with an empty list.
     */
    private final List<ELePayState> results = new ArrayList<>();

    @Test
    public void payingByPhoneBillWithTheSmsCodeEndsOk() throws Exception {
        // The order offers only pay_type 68, so its row is index 0; waiting until "Phone bill" is
        // shown means the pay list has been drawn before payWith taps it.
        HalfCashierAcitivity cashier = PayTestSupport.openThroughLePayUtil(server, results, PayTestSupport.trade("LP4001",
                "{\"pay_type\":\"68\",\"channel_id\":\"70\",\"name\":\"Phone bill\",\"display\":\"1\"}"), "Phone bill");
        // Answers for the screens reached after the tap are registered first; showcontent's
        // content is the text the number screen is waited on below.
        server.put("https://ipay.example/mobilepay/showcontent",
                "{\"errorcode\":0,\"data\":{\"content\":\"Charged to your phone bill\",\"textboxContent\":\"Your number\"}}");
        // type 0 here, against type 1 in the second test, leads to the code screen with a code
        // field; channelid 71 matches the pay/app/71 endpoint answered next.
        server.put("https://ipay.example/mobilepay/mobilefeechannel", "{\"errorcode\":0,\"data\":{\"type\":\"0\",\"channelid\":\"71\"}}");
        // The payment number P11 from this answer is what the number screen hands the code screen
        // as TAG_PHONE_LEPAY_PAYMENT_NO.
        server.put("POST", "https://ipay.example/pay/app/71", "{\"errorcode\":0,\"data\":{\"lepay_payment_no\":\"P11\",\"correlator\":\"c1\"}}");
        server.put("POST", "https://ipay.example/mobilepay/verifycode", "{\"errorcode\":0,\"data\":{}}");
        PayTestSupport.payWith(cashier, 0);
        // The request intent is kept so the number screen's result can be delivered to the cashier
        // at the end.
        ShadowActivity.IntentForResult toPre = PayTestSupport.startedForResult(cashier, PhoneBillPayPreActivity.class);

        PhoneBillPayPreActivity pre = Robolectric.buildActivity(PhoneBillPayPreActivity.class, toPre.intent).setup().get();
        // The number is typed only once showcontent's text is on screen, so the screen's own
        // request has been answered before next is tapped.
        PayTestSupport.await(() -> PayTestSupport.texts(pre.getWindow().getDecorView()).contains("Charged to your phone bill"));
        ((EditText) pre.findViewById(PayTestSupport.id(pre, "lepay_et_mobile"))).setText("13800000000");
        AppScreens.save(pre, "pay-PhoneBillPre");
        // Tapping next sends the typed number to mobilefeechannel and then pay/app/71, and on
        // these answers starts the code screen for a result.
        pre.findViewById(PayTestSupport.id(pre, "btn_next")).performClick();
        ShadowActivity.IntentForResult toPay = PayTestSupport.startedForResult(pre, PhoneBillPayActivity.class);
        assertEquals("P11", toPay.intent.getStringExtra("TAG_PHONE_LEPAY_PAYMENT_NO"));
        // The phone number goes in that request's query string, not its body.
        assertTrue(PayTestSupport.request(server, "/mobilepay/mobilefeechannel").url.contains("phone=13800000000"));

        PhoneBillPayActivity pay = Robolectric.buildActivity(PhoneBillPayActivity.class, toPay.intent).setup().get();
        // The code screen shows the order's price, 15.00 from the trade info.
        assertEquals("15.00", ((TextView) pay.findViewById(PayTestSupport.id(pay, "lepay_cashier_moeny"))).getText().toString());
        ((EditText) pay.findViewById(PayTestSupport.id(pay, "ce_code"))).setText("556677");
        AppScreens.save(pay, "pay-PhoneBill");
        pay.findViewById(PayTestSupport.id(pay, "lepay_pay_ok")).performClick();
        // Paying posts to verifycode; await runs the looper until the screen finishes on its
        // answer.
        PayTestSupport.await(pay::isFinishing);
        StandInServer.Recorded code = PayTestSupport.request(server, "/mobilepay/verifycode");
        // The form body must carry both the typed code and the payment number P11 from pay/app/71;
        // the body is the failure message.
        assertTrue(code.body, code.body.contains("verifycode=556677") && code.body.contains("lepay_payment_no=P11"));
        assertEquals(PhoneBillPayActivity.RESULT_HUAFEI_SUCC, shadowOf(pay).getResultCode());

        // Only the number screen's result code is passed on; on the code screen's success code the
        // number screen finishes, and its result then makes the cashier report OK.
        shadowOf(pre).receiveResult(toPay.intent, shadowOf(pay).getResultCode(), null);
        assertTrue(pre.isFinishing());
        shadowOf(cashier).receiveResult(toPre.intent, shadowOf(pre).getResultCode(), null);
        assertEquals(ELePayState.OK, results.get(0));
    }

    @Test
    public void theOperatorsWebPayIsFollowedByPollingTheOrder() throws Exception {
        // A single mode, pay_type 168, so again row 0 is tapped once "Mobile pay" is shown.
        HalfCashierAcitivity cashier = PayTestSupport.openThroughLePayUtil(server, results, PayTestSupport.trade("LP4002",
                "{\"pay_type\":\"168\",\"channel_id\":\"72\",\"name\":\"Mobile pay\",\"display\":\"1\"}"), "Mobile pay");
        server.put("https://ipay.example/mobilepay/showcontent", "{\"errorcode\":0,\"data\":{\"content\":\"Operator pay\"}}");
        // type 1 leads the code screen to load a web page instead of asking for a code; channelid
        // 73 matches the pay endpoint below.
        server.put("https://ipay.example/mobilepay/mobilefeechannel", "{\"errorcode\":0,\"data\":{\"type\":\"1\",\"channelid\":\"73\"}}");
        // url is the page the code screen's web view loads first; pagenotify names the page whose
        // load ends the payment below.
        server.put("POST", "https://ipay.example/pay/app/73", "{\"errorcode\":0,\"data\":{\"lepay_payment_no\":\"P13\","
                + "\"url\":\"https://operator.example/pay?id=13\",\"pagenotify\":\"paid.html\"}}");
        // querystat answers errorcode 0, which the number screen reads after the web result before
        // finishing.
        server.put("https://ipay.example/pay/app/querystat", "{\"errorcode\":0}");
        PayTestSupport.payWith(cashier, 0);
        ShadowActivity.IntentForResult toPre = PayTestSupport.startedForResult(cashier, PhoneBillPayPreActivity.class);
        PhoneBillPayPreActivity pre = Robolectric.buildActivity(PhoneBillPayPreActivity.class, toPre.intent).setup().get();
        PayTestSupport.await(() -> PayTestSupport.texts(pre.getWindow().getDecorView()).contains("Operator pay"));
        ((EditText) pre.findViewById(PayTestSupport.id(pre, "lepay_et_mobile"))).setText("13900000000");
        pre.findViewById(PayTestSupport.id(pre, "btn_next")).performClick();
        ShadowActivity.IntentForResult toPay = PayTestSupport.startedForResult(pre, PhoneBillPayActivity.class);

        PhoneBillPayActivity pay = Robolectric.buildActivity(PhoneBillPayActivity.class, toPay.intent).setup().get();
        AppScreens.save(pay, "pay-PhoneBillWeb");
        WebView page = pay.findViewById(PayTestSupport.id(pay, "lepay_webview"));
        assertEquals("https://operator.example/pay?id=13", shadowOf(page).getLastLoadedUrl());
        // Both WebViewClient callbacks are fed the page named by pagenotify, as the operator's
        // site would load it after paying; afterwards the result code must be RESULT_CMCC_PAYED.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onLoadResource(page, "https://operator.example/paid.html");
        client.shouldOverrideUrlLoading(page, "https://operator.example/paid.html");
        assertEquals(PhoneBillPayActivity.RESULT_CMCC_PAYED, shadowOf(pay).getResultCode());

        // The result intent is passed on as well here; the number screen then queries the order
        // status and finishes, so await runs the looper until it does.
        shadowOf(pre).receiveResult(toPay.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        PayTestSupport.await(pre::isFinishing);
        // The status query carries the payment number P13 as lepay_order_no.
        assertTrue(PayTestSupport.request(server, "/pay/app/querystat").url.contains("lepay_order_no=P13"));
        // The number screen's result makes the cashier report OK to LePayUtil's callback.
        shadowOf(cashier).receiveResult(toPre.intent, shadowOf(pre).getResultCode(), null);
        assertEquals(ELePayState.OK, results.get(0));
    }
}
