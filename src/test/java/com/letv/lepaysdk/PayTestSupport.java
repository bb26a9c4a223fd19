package com.letv.lepaysdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Waits for the SDK's background requests and collects what a screen shows. */
final class PayTestSupport {
    private PayTestSupport() {
    }

    /**
     * Runs the main looper, its clock moving 100 ms a step, until the condition holds (the SDK's
     * requests run on their own threads).
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The texts of the visible TextViews under root. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A showcashier answer: an unpaid order of 15.00 with Alipay, WeChat and debit card. */
    static String trade(String orderNo) {
        return "{\"errorcode\":0,\"errormsg\":\"\",\"data\":{\"lepay_order_no\":\"" + orderNo + "\","
                + "\"merchant_business_id\":\"88\",\"merchant_no\":\"M-1\",\"price\":\"15.00\","
                + "\"product_name\":\"VIP one month\",\"orderstatus\":0,\"sign\":\"s1\",\"paylist\":["
                + "{\"pay_type\":\"1\",\"channel_id\":\"8\",\"name\":\"Alipay\",\"display\":\"3\"},"
                + "{\"pay_type\":\"2\",\"channel_id\":\"24\",\"name\":\"WeChat\",\"display\":\"2\"},"
                + "{\"pay_type\":\"32\",\"channel_id\":\"40\",\"name\":\"Debit card\",\"display\":\"1\"}]}}";
    }
}
