package com.letv.yys.flow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.letv.yys.flow.sdk.FlowSDK;
import com.letv.yys.flow.sdk.bean.User;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** "My data plan" as services/FlowService asks for it: register the app, then open the plan page. */
@RunWith(RobolectricTestRunner.class)
public class MyFlowTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void myFlowRegistersThenOpensThePlanPageForTheUser() {
        server.put("POST", "http://flow-write.example/sdk/flow/register.shtml",
                "{\"code\":\"0000\",\"msg\":\"ok\",\"businessSideKeyId\":7,\"md5Key\":\"k7\"}");
        Application app = RuntimeEnvironment.getApplication();
        FlowSDK sdk = new FlowSDK();
        List<String> results = new ArrayList<>();
        sdk.register(app, "sport", 1000L, "key", "1.0", "device-1", null, results::add);
        User user = new User();
        user.setType("mobile");
        user.setValue("13800000002");
        sdk.myFlow(app, user, false, results::add);

        assertTrue(results.toString(), results.get(0).contains("\"code\":\"0000\""));
        String register = server.requests().get(0).body;
        assertTrue(register, register.contains("channel=sport") && register.contains("mobileUUID=device-1"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("http://flow-read.example/sdk/myflow/index.shtml")
                && url.contains("businessSideKeyId=7") && url.contains("mobile=13800000002"));

        PageActivity activity = Robolectric.buildActivity(PageActivity.class, page).setup().get();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
