/*
 * Follows a membership purchase with a phone-bill red packet through three screens. The test
 * answers the cashier for MyMemberActivity, which sends the order-finish request and starts
 * RedPocketReChargeActivity. The recharge screen's charging runs on the looper clock until the
 * screen finishes. Its result is then handed back to the member screen, which shows the outcome in
 * a dialog. app, server and screens are inherited from AccountScreenTest.
 */
package com.ralreren.glivesports.member.selectgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.member.LePayUtil;
import com.ralreren.glivesports.member.ui.MyMemberActivity;
import com.ralreren.glivesports.personal.AccountScreenTest;
import com.ralreren.glivesports.personal.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * After a package with a phone-bill red packet is bought from my membership page, the order is
 * finished with the server, the recharge page charges the red packet and the page that opened
 * the cashier shows the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedPocketReChargeActivityTest extends AccountScreenTest {
    @Test
    public void aBoughtRedPacketIsChargedThenShownWithItsCodeAndPhone() throws Exception {
        // The answer is keyed by the exact finish URL for bossOrderId b-1 and skuId s-1, which
        // match the paid order below. code_desc is the price shown on the recharge page, and code
        // is shown in the final dialog.
        server.put("http://u.api.sportsapp.example/vip/v1/order/finishv2?bossOrderId=b-1&skuId=s-1",
                "{\"data\":{\"finishResult\":true,\"code\":\"RP-1\",\"code_desc\":\"10 yuan phone bill\","
                        + "\"tele_redpack_charge\":true,\"type\":\"1\"}}");
        // Logs a user in first; the finish request below must carry the token sso-7.
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        ActivityController<MyMemberActivity> memberScreen = Robolectric.buildActivity(MyMemberActivity.class).setup();
        screens.add(memberScreen);
        MyMemberActivity member = memberScreen.get();
        member.findViewById(R.id.btn_head_member_buy).performClick();
        // The buy click starts the cashier for a result. Its intent is kept so that the result can
        // be delivered against it.
        ShadowActivity.IntentForResult toCashier = shadowOf(member).getNextStartedActivityForResult();

        // the cashier hands back the paid order
        LePayUtil.PayResultExtraInfo paid = new LePayUtil.PayResultExtraInfo();
        paid.bossOrderId = "b-1";
        paid.skuid = "s-1";
        paid.telephone = "13800000000";
        // Delivers the cashier's result, with the paid order under extra_info, to the member
        // screen.
        shadowOf(member).receiveResult(toCashier.intent, 0, new Intent().putExtra("extra_info", paid));
        Intent toRecharge = AccountTestSupport.started(member, RedPocketReChargeActivity.class);
        // The finish request must carry the phone number from the paid order and the login token.
        String finish = server.requests().stream().filter(r -> r.url.contains("order/finishv2")).findFirst().get().url;
        assertTrue(finish, finish.contains("telephone=13800000000") && finish.contains("ssoTk=sso-7"));

        ActivityController<RedPocketReChargeActivity> rechargeScreen =
                Robolectric.buildActivity(RedPocketReChargeActivity.class, toRecharge).setup();
        screens.add(rechargeScreen);
        RedPocketReChargeActivity recharge = rechargeScreen.get();
        assertEquals("10 yuan phone bill", ((TextView) recharge.findViewById(R.id.tv_red_pocket_price)).getText().toString());
        AppScreens.save(recharge, "member-RedPocket");
        recharge.findViewById(R.id.open_btn).performClick();
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.red_pocket_recharge_container).getVisibility());
        // After 3 seconds of looper time the charging state is saved. 17 more seconds make 20 in
        // all, by which time the progress reads 100 and the page has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppScreens.save(recharge, "member-RedPocketCharging");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));

        assertTrue(recharge.isFinishing());
        assertEquals("100" + app.getString(R.string.rate),
                ((TextView) recharge.findViewById(R.id.tv_red_pocket_progress)).getText().toString());
        // Robolectric does not route results between activities by itself, so the recharge page's
        // result code and intent are passed to the member screen by hand.
        shadowOf(member).receiveResult(toRecharge, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        Dialog shown = ShadowDialog.getLatestDialog();
        // The dialog shows the packet code RP-1 in the view with id name and the phone number in
        // the view with id code.
        assertEquals("RP-1", ((TextView) shown.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000000", ((TextView) shown.findViewById(R.id.code)).getText().toString());
    }
}
