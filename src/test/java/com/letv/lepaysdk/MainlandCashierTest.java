package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.model.LePayTradeInfo;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainlandCashierTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void doPayOpensTheCashierWithTheServersPayModes() {
        server.put("https://ipay.example/app/showcashier", PayTestSupport.trade("LP1001"));
        Application app = RuntimeEnvironment.getApplication();
        List<ELePayState> results = new ArrayList<>();
        LePayTradeInfo info = new LePayTradeInfo();
        info.setUser_id("u7");
        info.setPrice("15.00");
        info.setMerchant_no("M-1");
        info.setProduct_name("VIP one month");
        LePayApi.initConfig(app, new LePayConfig());
        LePayApi.doPay(app, info, (state, message) -> results.add(state));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HalfCashierAcitivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HalfCashierAcitivity> controller =
                Robolectric.buildActivity(HalfCashierAcitivity.class, intent).setup();
        HalfCashierAcitivity activity = controller.get();
        PayTestSupport.await(() -> PayTestSupport.texts(activity.getWindow().getDecorView()).contains("WeChat"));

        List<String> shown = PayTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Alipay"));
        assertTrue(shown.toString(), shown.contains("M-1"));
        StandInServer.Recorded request = server.requests().get(0);
        assertTrue(request.url, request.url.contains("/app/showcashier") && request.url.contains("user_id=u7")
                && request.url.contains("service=lepay.app.api.show.cashier"));
        assertTrue(results.isEmpty());
    }
}
