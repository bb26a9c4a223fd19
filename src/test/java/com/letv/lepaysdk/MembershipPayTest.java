/*
 * Drives the membership purchase from start to finish under Robolectric. openMembership answers
 * the packages request and opens CashierActivity. payForTheMonth picks the monthly row, checks the
 * order request, and builds the cashier from the intent that the order started. payByAlipay
 * answers the pay request and pays with the mode at index 0. Each test then checks the cashier's
 * result, the toast, the membership screen's result, the recorded requests or the tracker's
 * events. signIn must run before any screen opens, because the order request carries its token.
 * PayTask.answer and the opened controllers are shared state that closeScreens resets.
 */
package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.fragment.CNCashierFragment;
import com.letv.tracker2.agnes.Agnes;
import com.letv.tracker2.agnes.Event;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.member.LePayUtil;
import com.ralreren.glivesports.member.ui.CashierActivity;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The membership screen's purchase: the packages of the server, a chosen one ordered through
 * LePayUtil, the SDK's mainland cashier (CNCashierFragment) and its answer back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipPayTest {
    /**
     * Endpoint that lists the packages; openMembership registers its answer before the screen is
     * built, so the first load already finds it.
     */
    private static final String MEALS = "http://u.api.sportsapp.example/user/v1/vip/cn/meals";
    /**
     * Order endpoint hit by the pay button; its answer supplies the order id and the trade info
     * handed on to the payment SDK.
     */
    private static final String TO_PAY = "http://u.api.sportsapp.example/user/v1/vip/cn/toPay";

    /**
     * A fresh server rule for each test, so answers and recorded requests never carry over between
     * tests.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built here, so closeScreens can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * PayTask.answer as it was before the test; a test may overwrite the static answer, and
     * closeScreens puts this value back.
     */
    private String unpaid;
    /** The tracker stand-in's last event before the test (it keeps earlier tests' events). */
    private Event mark;

    @Before
    public void signIn() {
        // Saved before anything can change it; the first test leaves this answer in place and
        // expects FAILT from it.
        unpaid = PayTask.answer;
        List<Event> earlier = Agnes.getInstance().getReported();
        // Null when no event was reported yet. reported() then scans the whole list, because
        // lastIndexOf(null) + 1 is 0 when the list holds no nulls.
        mark = earlier.isEmpty() ? null : earlier.get(earlier.size() - 1);
        UserAccount account = new UserAccount();
        // The order request must carry this token as ssoTk=sso-7, which payForTheMonth asserts.
        account.setOssToken("sso-7");
        account.setTvToken("");
        UserAccount.UserProfile profile = new UserAccount.UserProfile();
        // User id 7 reappears as uid 7 in the tracker's launch event that the first test checks.
        profile.setUserID("7");
        profile.setNickname("fan");
        profile.setStatus(UserAccount.UserAccountStatus.OK);
        account.setUserProfile(profile);
        // Stores the account as signed in before any screen reads it.
        new UserCenter(app).saveUserInfo(account, "", UserCenter.LoginType.LE_LOGIN);
    }

    @After
    public void closeScreens() throws Exception {
        // Restored first, so a changed answer cannot reach the next test even if the teardown
        // below throws.
        PayTask.answer = unpaid;
        // Lets pending SDK work finish before the screens it may call back into are destroyed.
        PayTestSupport.awaitBackgroundWork();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** The membership screen as MyMemberActivity opens it, with a monthly and a yearly package. */
    private CashierActivity openMembership() {
        // Monthly m1 (31 days, price 15) and yearly m12 (372 days, price 150); only m12 carries
        // benefit blocks, so the benefits test's texts can come only from it.
        server.put(MEALS, "{\"code\":200,\"data\":{\"meals\":["
                + "{\"id\":\"m1\",\"productId\":\"8\",\"duration\":\"31\",\"desc\":\"One month\",\"price\":\"15\",\"groupId\":\"g1\"},"
                + "{\"id\":\"m12\",\"productId\":\"8\",\"duration\":\"372\",\"desc\":\"One year\",\"price\":\"150\",\"groupId\":\"g1\","
                + "\"mealExpediency\":{\"subBlocks\":["
                + "{\"name\":\"Watch\",\"blockContent\":[{\"pic1\":\"http://img.example/hd.png\",\"title\":\"HD streams\"},"
                + "{\"pic1\":\"http://img.example/ads.png\",\"title\":\"No ads\"}]},"
                + "{\"name\":\"Keep\",\"blockContent\":[{\"pic1\":\"http://img.example/re.png\",\"title\":\"All replays\"}]}]}}]}}");
        ActivityController<CashierActivity> c = Robolectric.buildActivity(CashierActivity.class,
                new Intent(app, CashierActivity.class)).setup();
        opened.add(c);
        CashierActivity screen = c.get();
        // Waits until the packages answer is parsed and bound, seen as the monthly package's
        // description on screen.
        PayTestSupport.await(() -> PayTestSupport.texts(screen.getWindow().getDecorView()).contains("One month"));
        return screen;
    }

    /** Chooses the monthly package, pays, and opens the cashier that LePayUtil's order starts. */
    private HalfCashierAcitivity payForTheMonth(CashierActivity screen) {
        // Trade info without isContinuousmonth, so the cashier asks for no agreement.
        return payForTheMonth(screen, "user_id=7&merchant_no=M-1&price=15.00&product_id=vip");
    }

    /** The same, the server answering the order with that trade info. */
    private HalfCashierAcitivity payForTheMonth(CashierActivity screen, String tradeInfo) {
        // B-42 is the order id later expected in the membership screen's extra_info; tradeInfo is
        // the string passed on to the SDK.
        server.put(TO_PAY, "{\"code\":200,\"data\":{\"orderid\":\"B-42\",\"tradeinfo\":\"" + tradeInfo + "\"}}");
        // The SDK's cashier request; its order number LP5001 is what the later query and pay
        // requests carry.
        server.put("https://ipay.example/app/showcashier", PayTestSupport.trade("LP5001"));
        RecyclerView packages = screen.findViewById(R.id.member_order_list);
        // Row 0 has no view holder until the RecyclerView lays out, so clicking before this would
        // throw on null.
        PayTestSupport.await(() -> packages.findViewHolderForAdapterPosition(0) != null);
        packages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.member_order_item).performClick();
        // Choosing row 0 must set the total to the monthly price 15 before paying.
        assertEquals("15", ((android.widget.TextView) screen.findViewById(R.id.total_price)).getText().toString());
        screen.findViewById(R.id.total_pay).performClick();

        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so any started intent that is not
        // the cashier's is dropped and the next one is tried; the one-slot array lets the lambda
        // hand the match out.
        PayTestSupport.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && HalfCashierAcitivity.class.getName().equals(started[0].getComponent().getClassName()));
        StandInServer.Recorded order = PayTestSupport.request(server, "/user/v1/vip/cn/toPay");
        // The order request must carry the chosen package, its duration, its price and the
        // signed-in token.
        assertTrue(order.url, order.url.contains("packageId=m1") && order.url.contains("duration=31")
                && order.url.contains("price=15") && order.url.contains("ssoTk=sso-7"));
        // Robolectric does not start activities by itself, so the cashier is built from the
        // captured intent.
        ActivityController<HalfCashierAcitivity> c = Robolectric.buildActivity(HalfCashierAcitivity.class, started[0]).setup();
        opened.add(c);
        HalfCashierAcitivity cashier = c.get();
        // Waits for the cashier's answer to be shown, seen as the Alipay row's text.
        PayTestSupport.await(() -> PayTestSupport.texts(cashier.getWindow().getDecorView()).contains("Alipay"));
        // The mainland cashier fragment is the first fragment of this order.
        assertTrue(cashier.getSupportFragmentManager().getFragments().get(0) instanceof CNCashierFragment);
        return cashier;
    }

    private void payByAlipay(HalfCashierAcitivity cashier) {
        // Answers the pay request for the mode at index 0 with payment number P21.
        server.put("POST", "https://ipay.example/pay/app/8",
                "{\"errorcode\":0,\"data\":{\"content\":\"order%3D1\",\"lepay_payment_no\":\"P21\"}}");
        PayTestSupport.payWith(cashier, 0);
    }

    @Test
    public void alipayAnsweringUnpaidLeavesTheUserUnpaidOnTheMembershipScreen() throws Exception {
        CashierActivity screen = openMembership();
        AppScreens.save(screen, "member-Cashier");
        HalfCashierAcitivity cashier = payForTheMonth(screen);
        AppScreens.save(cashier, "pay-CNCashier");
        payByAlipay(cashier);

        PayTestSupport.await(cashier::isFinishing);
        // With the unchanged PayTask.answer, the cashier finishes and returns FAILT under the
        // ePayStatus extra.
        assertEquals(ELePayState.FAILT, shadowOf(cashier).getResultIntent().getSerializableExtra("ePayStatus"));
        PayTestSupport.await(() -> ShadowToast.getLatestToast() != null);
        // The failure appears to the user as the pay_exception toast.
        assertEquals(app.getString(R.string.pay_exception), ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the membership screen open and the user not a member.
        assertFalse(screen.isFinishing());
        assertFalse(new UserCenter(app).getIsVip() == 1);
        // No order-state query follows this failure.
        assertTrue(server.requests().stream().noneMatch(r -> r.url.contains("/pay/app/querystat")));
        // the payment SDK reported the cashier's start and the pay click to the tracker
        assertNotNull(reported(null, "launch", "uid", "7"));
        // The pay click is reported under widget 1.2 with paytype_id 1.
        assertNotNull(reported("1.2", "Click", "paytype_id", "1"));
    }

    @Test
    public void aPaidAnswerClosesTheMembershipScreenWithTheOrderForTheApp() {
        // An answer that this test treats as paid; closeScreens restores the earlier one.
        PayTask.answer = "resultStatus={9000};memo={};result={success=\"true\"}";
        // The order-state query answers errorcode 0, which lets the paid path finish.
        server.put("https://ipay.example/pay/app/querystat", "{\"errorcode\":0,\"errormsg\":\"\"}");
        CashierActivity screen = openMembership();
        HalfCashierAcitivity cashier = payForTheMonth(screen);
        payByAlipay(cashier);

        // On the paid path, the membership screen finishes itself.
        PayTestSupport.await(screen::isFinishing);
        // The query names the order by LP5001, the number from the cashier answer, not by the
        // payment number P21.
        assertTrue(PayTestSupport.request(server, "/pay/app/querystat").url.contains("lepay_order_no=LP5001"));
        assertTrue(cashier.isFinishing());
        assertEquals(0, shadowOf(screen).getResultCode());
        LePayUtil.PayResultExtraInfo extra = (LePayUtil.PayResultExtraInfo)
                shadowOf(screen).getResultIntent().getSerializableExtra("extra_info");
        assertEquals("B-42", extra.bossOrderId);
    }

    @Test
    public void theChosenPackageShowsTheBenefitsItCarries() {
        CashierActivity screen = openMembership();

        List<String> shown = PayTestSupport.texts(screen.getWindow().getDecorView());
        // The yearly package's block names and item titles must all be on screen.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Watch", "HD streams", "No ads", "Keep", "All replays")));
    }

    @Test
    public void aContinuousMonthlyOrderIsPaidOnlyOnceItsAgreementIsAccepted() throws Exception {
        HalfCashierAcitivity cashier = payForTheMonth(openMembership(),
                "user_id=7&merchant_no=M-1&price=15.00&product_id=vip&isContinuousmonth=1");
        AppScreens.save(cashier, "pay-CNCashier-continuousMonth");
        server.put("POST", "https://ipay.example/pay/app/8",
                "{\"errorcode\":0,\"data\":{\"content\":\"order%3D1\",\"lepay_payment_no\":\"P22\"}}");
        PayTestSupport.payWith(cashier, 0);
        // Paying before the agreement is ticked only shows this toast.
        assertEquals("\u8bf7\u540c\u610f\u8fde\u7eed\u5305\u6708\u670d\u52a1\u534f\u8bae", ShadowToast.getTextOfLatestToast());
        // No pay request is sent while the agreement is unaccepted.
        assertTrue(server.requests().stream().noneMatch(r -> r.url.contains("/pay/app/8")));

        cashier.findViewById(PayTestSupport.id(cashier, "lepay_continuous_month_tx")).performClick();
        // Tapping the agreement text opens ProtocolActivity.
        assertEquals(ProtocolActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        // Ticking the box accepts the agreement, so the same payWith call now sends the pay
        // request.
        cashier.findViewById(PayTestSupport.id(cashier, "lepay_continuous_monthly_checkbox")).performClick();
        PayTestSupport.payWith(cashier, 0);
        assertTrue(PayTestSupport.request(server, "/pay/app/8").body.contains("lepay_order_no=LP5001"));
    }

    /** The last event of the widget (page version) with that name and property that the tracker stand-in received. */
    private Event reported(String widget, String name, String key, String value) {
        Event last = null;
        List<Event> all = Agnes.getInstance().getReported();
        // Scans only events after mark; with mark at index 4 of a 7-event list, indices 5 and 6
        // are checked. If mark is null or gone, lastIndexOf gives -1 and the whole list is
        // scanned.
        for (Event e : all.subList(all.lastIndexOf(mark) + 1, all.size())) {
            // Objects.equals lets a null widget match events without a widget id, and later
            // matches replace earlier ones, so the last match wins.
            if (java.util.Objects.equals(widget, e.getWidgetId()) && name.equals(e.getName())
                    && value.equals(e.getProps().get(key))) last = e;
        }
        // Null when no event after mark matched.
        return last;
    }
}
