/*
 * Opens each overseas cashier the way LePayUtil does and checks what it shows and how it pays.
 * open() sets the country in LePayConfig, calls LePayApi.doPay with a trade-info object, and
 * builds the HKCashierAcitivity that the call started. abroadCashier() keeps the default config
 * and passes a trade string with locale=America, which opens HalfCashierAcitivity. The server
 * answers each country's showcashier endpoint, and states reported to the doPay callback are
 * collected in results. The last test opens AbroadPayActivity directly to check its error page
 * with no network and its retry.
 */
package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.activity.LepayCyberPayWebActivity;
import com.letv.lepaysdk.fragment.AbroadPayFragment;
import com.letv.lepaysdk.model.LePayTradeInfo;

import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The overseas cashiers (chosen by LePayConfig.eLePayCountry, or by the order's locale for the abroad panel) and the overseas network-error page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverseasCashierTest extends PayScreenTest {
    /**
     * Each state passed to the doPay callback, in order.
     */
    private final List<ELePayState> results = new ArrayList<>();

    /**
     * Order MO-1 with token T1 and two channels: channel 31 with its own URL carrying T1, and
     * channel 32 of pay type cardBind.
     */
    private static final String HK_CASHIER = "{\"errorcode\":0,\"data\":{"
            + "\"orderInfo\":{\"token\":\"T1\",\"price\":\"99.00\",\"currency\":\"HK$\",\"lepayOrderNo\":\"HK1\","
            + "\"merchantOrderNo\":\"MO-1\",\"orderTime\":\"2026-12-15 10:00\","
            + "\"product\":[{\"name\":\"VIP one year\",\"desc\":\"12 months\",\"quantity\":\"1\"}]},"
            + "\"channels\":[{\"channelId\":31,\"payType\":\"paypal\",\"name\":\"PayPal\","
            + "\"url\":\"https://hkpay.example/hk/paypal?token=T1\"},"
            + "{\"channelId\":32,\"payType\":\"cardBind\",\"name\":\"Credit card\",\"cardType\":23}]}}";

    /** Opens the overseas cashier of the country as LePayUtil would, through LePayApi.doPay. */
    private HKCashierAcitivity open(ELePayCountry country, String shownWhen) {
        Application app = RuntimeEnvironment.getApplication();
        LePayConfig config = new LePayConfig();
        // The country set here decides which overseas server the cashier asks.
        config.eLePayCountry = country;
        LePayApi.initConfig(app, config);
        LePayTradeInfo info = new LePayTradeInfo();
        info.setUser_id("u7");
        // Uses the overload that takes a LePayTradeInfo object and a callback.
        LePayApi.doPay(app, info, (state, message) -> results.add(state));

        Intent intent = shadowOf(app).getNextStartedActivity();
        // For each country tested here, doPay starts HKCashierAcitivity.
        assertEquals(HKCashierAcitivity.class.getName(), intent.getComponent().getClassName());
        HKCashierAcitivity cashier = Robolectric.buildActivity(HKCashierAcitivity.class, intent).setup().get();
        // Waits until the cashier answer is bound, seen as the text given by the caller.
        PayTestSupport.await(() -> PayTestSupport.texts(cashier.getWindow().getDecorView()).contains(shownWhen));
        return cashier;
    }

    /** Opens the cashier for an order whose lepayinfo gives the American locale (the abroad panel). */
    private HalfCashierAcitivity openAbroad() {
        return abroadCashier().get();
    }

    /** The same, giving the cashier's controller (to take it through pause, stop and destroy). */
    private ActivityController<HalfCashierAcitivity> abroadCashier() {
        // One pay mode whose card_url lists four logo URLs separated by commas.
        server.put("https://ipay.example/app/showcashier", PayTestSupport.trade("LP2001",
                "{\"pay_type\":\"41\",\"channel_id\":\"61\",\"name\":\"Credit card\",\"card_url\":"
                + "\"https://img.example/visa.png,https://img.example/mastercard.png,"
                + "https://img.example/discover.png,https://img.example/amex.png\"}"));
        Application app = RuntimeEnvironment.getApplication();
        // Default config with no country set; the overseas choice comes from locale=America in the
        // trade string.
        LePayApi.initConfig(app, new LePayConfig());
        LePayApi.doPay(app, "user_id=u7&merchant_no=M-1&price=15.00&locale=America", (state, message) -> results.add(state));
        ActivityController<HalfCashierAcitivity> cashier = Robolectric.buildActivity(HalfCashierAcitivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Ready once the Credit card mode is shown.
        PayTestSupport.await(() -> PayTestSupport.texts(cashier.get().getWindow().getDecorView()).contains("Credit card"));
        return cashier;
    }

    @Test
    public void theHongKongCashierShowsTheOrderAndItsChannels() throws Exception {
        server.put("https://hkpay.example/hk/app/showcashier/", HK_CASHIER);
        HKCashierAcitivity cashier = open(ELePayCountry.HK, "PayPal");
        AppScreens.save(cashier, "pay-HKCashier");

        List<String> shown = PayTestSupport.texts(cashier.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Credit card") && shown.contains("MO-1"));
        // Request 0 is the cashier request; its URL is decoded so the plain query text can be
        // matched.
        String sent = java.net.URLDecoder.decode(PayTestSupport.request(server, 0).url);
        // The cashier request carries the token and the user id set in open().
        assertTrue(sent, sent.contains("/hk/app/showcashier/?token=") && sent.contains("user_id=u7"));
    }

    @Test
    public void payPalIsPaidOnItsWebPage() {
        server.put("https://hkpay.example/hk/app/showcashier/", HK_CASHIER);
        server.put("POST", "https://hkpay.example/hk/paypal",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"postUrl\":\"https://paypal.example/checkout?id=9\"}}");
        HKCashierAcitivity cashier = open(ELePayCountry.HK, "PayPal");
        // Continue with the first channel posts to that channel's URL.
        cashier.findViewById(PayTestSupport.id(cashier, "btn_continue")).performClick();

        // Request 1, the post to the channel URL, has body token=T1 and nothing else.
        assertEquals("token=T1", PayTestSupport.request(server, 1).body);
        Intent web = PayTestSupport.startedForResult(cashier, AbroadPayActivity.class).intent;
        AbroadPayActivity pay = Robolectric.buildActivity(AbroadPayActivity.class, web).setup().get();
        PayTestSupport.await(() -> pay.getSupportFragmentManager().findFragmentById(
                PayTestSupport.id(pay, "frame_container")) instanceof AbroadPayFragment);
        WebView page = (WebView) pay.getSupportFragmentManager().findFragmentById(
                PayTestSupport.id(pay, "frame_container")).getView();
        // The fragment's WebView loads the postUrl from the channel answer.
        assertEquals("https://paypal.example/checkout?id=9", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theIndiaAndRussiaCashiersShowTheirOwnChannels() throws Exception {
        server.put("https://inpay.example/india/app/showcashier/", "{\"errorcode\":0,\"data\":{"
                + "\"orderInfo\":{\"token\":\"T2\",\"price\":\"499\",\"currency\":\"Rs\",\"merchantOrderNo\":\"MO-2\"},"
                + "\"channels\":[{\"channelId\":\"41\",\"payType\":\"WALLET_PAY\",\"name\":\"Wallets\"},"
                + "{\"channelId\":\"42\",\"payType\":\"UPI\",\"name\":\"Unsupported\"}]}}");
        HKCashierAcitivity in = open(ELePayCountry.IN, "Wallets");
        AppScreens.save(in, "pay-INCashier");
        List<String> india = PayTestSupport.texts(in.getWindow().getDecorView());
        // The channel of payType UPI is not shown.
        assertTrue(india.toString(), !india.contains("Unsupported"));

        server.put("https://rupay.example/ru/app/showcashier/", "{\"errorcode\":0,\"data\":{"
                + "\"orderInfo\":{\"token\":\"T3\",\"price\":\"300\",\"currency\":\"RUB\",\"merchantOrderNo\":\"MO-3\"},"
                + "\"channels\":[{\"channelId\":51,\"payType\":\"QIWI_WALLET\",\"name\":\"Qiwi\"}]}}");
        HKCashierAcitivity ru = open(ELePayCountry.RU, "Qiwi");
        AppScreens.save(ru, "pay-RUCashier");
        assertTrue(PayTestSupport.texts(ru.getWindow().getDecorView()).contains("Qiwi"));
    }

    @Test
    public void anIndianNetBankingPaymentThatSucceedsReachesTheCallerAsOk() {
        server.put("https://inpay.example/india/app/showcashier/", "{\"errorcode\":0,\"data\":{"
                + "\"orderInfo\":{\"token\":\"T2\",\"price\":\"499\",\"currency\":\"Rs\",\"merchantOrderNo\":\"MO-2\"},"
                + "\"channels\":[{\"channelId\":\"43\",\"payType\":\"NET_BANK_PAY\",\"name\":\"Net banking\","
                + "\"topBanks\":[{\"bankCode\":\"SBI\",\"bankName\":\"State Bank\"}]}]}}");
        // The net-banking channel pays through the path ending in its channel id, 43.
        server.put("POST", "https://inpay.example/india/pay/43", "{\"errorcode\":0,\"data\":{"
                + "\"postUrl\":\"https://bank.example/pay\",\"postParams\":{\"order\":\"MO-2\"}}}");
        HKCashierAcitivity in = open(ELePayCountry.IN, "Net banking");
        in.findViewById(PayTestSupport.id(in, "btn_continue")).performClick();

        Intent web = PayTestSupport.startedForResult(in, LepayCyberPayWebActivity.class).intent;
        // Hands the web page's RESULT_PAY_SUCCESS back to the cashier as if it had returned.
        shadowOf(in).receiveResult(web, LepayCyberPayWebActivity.RESULT_PAY_SUCCESS, null);
        // The caller gets exactly one OK, and the cashier finishes.
        assertEquals(Collections.singletonList(ELePayState.OK), results);
        assertTrue(in.isFinishing());
    }

    @Test
    public void anAmericanOrderOpensTheAbroadCashierWithItsOrder() throws Exception {
        HalfCashierAcitivity cashier = openAbroad();
        AppScreens.save(cashier, "pay-AbroadCashier");

        List<String> shown = PayTestSupport.texts(cashier.getWindow().getDecorView());
        // The merchant number and price come from the trade string passed to doPay.
        assertTrue(shown.toString(), shown.contains("M-1") && shown.contains("15.00"));
    }

    @Test
    public void aPayModeWithFourCardsShowsTheFourCardLogos() throws Exception {
        openAbroad();

        for (String logo : new String[] {"visa", "mastercard", "discover", "amex"}) {
            // Looks up a recorded request for each of the four logos listed in card_url.
            PayTestSupport.request(server, "img.example/" + logo + ".png");
        }
    }

    @Test
    public void leavingTheAbroadCashierWhileItsOrderIsCheckedEndsTheCheckQuietly() throws Exception {
        // The abroad cashier's order query uses the /hw/ path; here it answers errorcode 0.
        server.put("https://ipay.example/hw/pay/app/querystat", "{\"errorcode\":0}");
        ActivityController<HalfCashierAcitivity> controller = abroadCashier();
        HalfCashierAcitivity cashier = controller.get();
        cashier.findViewById(PayTestSupport.id(cashier, "btn_continue")).performClick();
        Intent pay = PayTestSupport.startedForResult(cashier, AbroadPayActivity.class).intent;
        // Result code 16 from the pay page starts the order check.
        shadowOf(cashier).receiveResult(pay, 16, null);
        // Destroyed before the query's answer is handled.
        controller.pause().stop().destroy();

        // The query is still sent, yet no state reaches the caller.
        PayTestSupport.request(server, "/hw/pay/app/querystat");
        PayTestSupport.awaitBackgroundWork();
        assertEquals(Collections.emptyList(), results);
    }

    @Test
    public void withoutANetworkThePayPageShowsTheErrorPageAndRetryLoadsIt() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the pay page shows its error page instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        AbroadPayActivity pay = Robolectric.buildActivity(AbroadPayActivity.class,
                new Intent().putExtra(AbroadPayActivity.TAG_POSTURL, "https://hkpay.example/hk/pay")).setup().get();

        AppScreens.save(pay, "pay-AbroadNetError");
        List<String> shown = PayTestSupport.texts(pay.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Network unavailable") && shown.contains("Retry"));
        // A connected Wi-Fi network, so the retry can go ahead.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        pay.findViewById(PayTestSupport.id(pay, "btn_retry")).performClick();
        // Retry attaches the pay fragment that the error page had replaced.
        PayTestSupport.await(() -> pay.getSupportFragmentManager().findFragmentById(
                PayTestSupport.id(pay, "frame_container")) instanceof AbroadPayFragment);
    }
}
