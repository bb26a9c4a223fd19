/*
 * Robolectric tests of the half-screen pay dialog. The halfPay helper starts a fresh
 * FragmentActivity, initialises LePayApi, and calls doHalfPay with a fixed order string and a
 * callback that records "state:message" in results. It then waits until the dialog tagged
 * "lepay_half" shows a given view. Each test first sets the server's answer for the cashier URL,
 * or leaves it unset, then opens the dialog, saves a screenshot through AppScreens, and checks the
 * texts shown and the requests sent.
 */
package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HalfPayTest extends PayScreenTest {
    private final List<String> results = new ArrayList<>();
    private FragmentActivity host;

    /** Opens the half-screen pay over the caller's screen as LePayApi.doHalfPay does; waits for its dialog. */
    private DialogFragment halfPay(String shownWhen) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LePayApi.initConfig(host, new LePayConfig());
        // The order string fixes merchant M-7 and price 15.00, which the tests then look for on
        // screen and in the request URL.
        LePayApi.doHalfPay(host, "merchant_no=M-7&user_id=u7&price=15.00",
                (state, message) -> results.add(state + ":" + message));
        // Polls until the fragment exists, has its dialog and shows the requested view, so the
        // checks do not race the asynchronous load.
        PayTestSupport.await(() -> {
            DialogFragment f = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("lepay_half");
            return f != null && f.getDialog() != null && view(f, shownWhen).getVisibility() == View.VISIBLE;
        });
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("lepay_half");
    }

    private View view(DialogFragment f, String id) {
        // Resolves the view id by its name at run time through getIdentifier, so the test needs no
        // compile-time R reference.
        return f.getDialog().findViewById(host.getResources().getIdentifier(id, "id", host.getPackageName()));
    }

    @Test
    public void halfPayShowsTheOrderAndItsFirstPayMode() throws Exception {
        server.put("https://ipay.example/app/showcashier", PayTestSupport.trade("LP2001"));
        DialogFragment half = halfPay("lepay_paylist_ll");
        PayTestSupport.await(() -> PayTestSupport.texts(half.getDialog().getWindow().getDecorView()).contains("Alipay"));

        AppScreens.save(half.getDialog(), "pay-HalfPay");
        List<String> shown = PayTestSupport.texts(half.getDialog().getWindow().getDecorView());
        // Checks for the first pay mode's name, the price 15.00 with its escaped sign prefix, and
        // merchant M-7.
        assertTrue(shown.toString(), shown.contains("Alipay") && shown.contains("\uffe515.00") && shown.contains("M-7"));
        assertTrue(PayTestSupport.request(server, 0).url.contains("merchant_no=M-7"));
    }

    @Test
    public void aFailedRequestShowsTheNetworkErrorAndClosingReportsFailt() throws Exception {
        // no document: the stand-in answers 404
        DialogFragment half = halfPay("lepay_networkerror_rl");
        // Here halfPay waited for the network-error view instead of the pay list.
        AppScreens.save(half.getDialog(), "pay-HalfPayNetworkError");

        List<String> shown = PayTestSupport.texts(half.getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Network error, please retry") && shown.contains("Retry"));
        view(half, "lepay_tv_cancel2").performClick();
        // The callback joins state and message with a colon, so closing after the error gives
        // FAILT followed by the shown message.
        assertEquals("FAILT:Network error, please retry", results.get(0));
    }
}
