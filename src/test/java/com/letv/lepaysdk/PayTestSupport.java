package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.model.LePayTradeInfo;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.ralreren.glivesports.member.LePayUtil;
import com.ralreren.glivesports.member.entity.MemberPackageNewEntity;
import com.ralreren.standin.server.Await;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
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
        Await.until(20000, condition);
    }

    /**
     * Waits until the SDK's request pool and the AsyncTask pool have run every task handed to
     * them and the main looper has run what they posted, without moving its clock (so no polling
     * timer fires). A test ends with this, so none of its requests reaches the next test's
     * stand-in, where the requests are counted and indexed.
     */
    static void awaitBackgroundWork() throws Exception {
        Field field = ThreadUtil.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor[] executors = {(ThreadPoolExecutor) field.get(null), (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR};
        // counted in real sleeps: the clock that System.currentTimeMillis reads here is the looper's, which idle() doesn't move
        for (int round = 0; ; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean done = true;
            for (ThreadPoolExecutor e : executors) done &= e.getCompletedTaskCount() == e.getTaskCount();
            if (done && shadowOf(Looper.getMainLooper()).isIdle()) return;
            if (round > 1000) fail("background work still running");
            Thread.sleep(20);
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

    /** Opens the half mainland cashier through LePayApi.doPay with the order, then the started screen. */
    static HalfCashierAcitivity openCashier(StandInServerRule server, List<ELePayState> results) {
        return openCashier(server, results, trade("LP1001"), "WeChat");
    }

    static HalfCashierAcitivity openCashier(StandInServerRule server, List<ELePayState> results, String trade,
                                            final String shownWhen) {
        server.put("https://ipay.example/app/showcashier", trade);
        Application app = RuntimeEnvironment.getApplication();
        LePayTradeInfo info = new LePayTradeInfo();
        info.setUser_id("u7");
        info.setPrice("15.00");
        info.setMerchant_no("M-1");
        LePayApi.initConfig(app, halfCashier());
        LePayApi.doPay(app, info, (state, message) -> results.add(state));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HalfCashierAcitivity.class.getName(), intent.getComponent().getClassName());
        HalfCashierAcitivity activity = Robolectric.buildActivity(HalfCashierAcitivity.class, intent).setup().get();
        await(() -> texts(activity.getWindow().getDecorView()).contains(shownWhen));
        return activity;
    }

    /**
     * Opens the mainland cashier as the membership screens call it: LePayUtil orders a monthly
     * package (the stand-in answers the order with its trade info), LePayApi.doPay opens the
     * cashier, whose panel is CNCashierFragment; LePayUtil's results go to results.
     */
    static HalfCashierAcitivity openThroughLePayUtil(StandInServerRule server, List<ELePayState> results, String trade,
                                                     String shownWhen) {
        return cashierThroughLePayUtil(server, results, trade, shownWhen).get();
    }

    /** The same, giving the cashier's controller (to take it through pause, stop and destroy). */
    static ActivityController<HalfCashierAcitivity> cashierThroughLePayUtil(StandInServerRule server,
            List<ELePayState> results, String trade, String shownWhen) {
        server.put("http://u.api.sportsapp.example/user/v1/vip/cn/toPay", "{\"code\":200,\"data\":{\"orderid\":\"B-1\","
                + "\"tradeinfo\":\"user_id=u7&merchant_no=M-1&price=15.00\"}}");
        server.put("https://ipay.example/app/showcashier", trade);
        Application app = RuntimeEnvironment.getApplication();
        MemberPackageNewEntity.MealsEntity month = new MemberPackageNewEntity.MealsEntity();
        month.id = "m1";
        month.duration = "31";
        month.price = "15";
        LePayUtil.getInstance().checkSingleTicket(app, LePayUtil.buyVip, month, (state, toast, extra) -> results.add(state));

        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HalfCashierAcitivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<HalfCashierAcitivity> controller = Robolectric.buildActivity(HalfCashierAcitivity.class, started[0]).setup();
        await(() -> texts(controller.get().getWindow().getDecorView()).contains(shownWhen));
        return controller;
    }

    /** Chooses the pay-mode row at index in the full cashier (CNCashierFragment) and taps its pay button. */
    static void payWith(Activity activity, int index) {
        choosePayMode(activity, index);
        activity.findViewById(id(activity, "lepay_pay_ok")).performClick();
    }

    /** The last request whose URL holds path, waiting for one. */
    static StandInServer.Recorded request(StandInServerRule server, String path) {
        StandInServer.Recorded[] found = new StandInServer.Recorded[1];
        await(() -> {
            for (StandInServer.Recorded r : server.requests()) if (r.url.contains(path)) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    /** A config that asks for the half mainland cashier (HalfCNCashierFragment); the app's own is the full one. */
    static LePayConfig halfCashier() {
        LePayConfig config = new LePayConfig();
        config.hasHalfPay = true;
        return config;
    }

    /** The index-th request the stand-in received, waiting for it (the stand-in records it as it answers). */
    static StandInServer.Recorded request(StandInServerRule server, int index) {
        await(() -> server.requests().size() > index);
        return server.requests().get(index);
    }

    /** Waits for activity to start screen for a result (other started screens are passed over). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        await(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null
                        && screen.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the pay-mode row at index (rows follow the server's display order). */
    static void choosePayMode(Activity activity, int index) {
        ViewGroup list = activity.findViewById(id(activity, "lepay_cashier_paytype_list"));
        list.getChildAt(index).findViewById(id(activity, "lepay_cashier_paytype_layout")).performClick();
    }

    static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** A showcashier answer: an unpaid order of 15.00 with Alipay, WeChat and debit card. */
    static String trade(String orderNo) {
        return trade(orderNo, "{\"pay_type\":\"1\",\"channel_id\":\"8\",\"name\":\"Alipay\",\"display\":\"3\"},"
                + "{\"pay_type\":\"2\",\"channel_id\":\"24\",\"name\":\"WeChat\",\"display\":\"2\"},"
                + "{\"pay_type\":\"32\",\"channel_id\":\"40\",\"name\":\"Debit card\",\"display\":\"1\"}");
    }

    /** A showcashier answer with the given pay modes (JSON objects, comma separated). */
    static String trade(String orderNo, String paylist) {
        return "{\"errorcode\":0,\"errormsg\":\"\",\"data\":{\"lepay_order_no\":\"" + orderNo + "\","
                + "\"merchant_business_id\":\"88\",\"merchant_no\":\"M-1\",\"price\":\"15.00\","
                + "\"product_name\":\"VIP one month\",\"orderstatus\":0,\"sign\":\"s1\",\"paylist\":["
                + paylist + "]}}";
    }
}
