package com.ralreren.standin.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.OblaVia.protocal.RequestManager;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VolleyThroughStandInTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theAppsQueueGetsTheDocumentOfItsPlaceholderHost() throws Exception {
        // The request below adds uid=7 to this URL's query, and the assertion still expects this
        // body back.
        server.put("http://203.0.113.18:8070/api/guess/list?page=2", "{\"page\":2}");
        final List<String> got = new ArrayList<>();
        RequestManager.getRequestQueue(RuntimeEnvironment.getApplication()).add(new StringRequest(
                Request.Method.GET, "http://203.0.113.18:8070/api/guess/list?uid=7&page=2",
                got::add, error -> got.add("error " + error)));
        // Volley delivers answers through the main looper, which Robolectric runs only when idled.
        // Up to 500 rounds of 10 ms bound the wait to about five seconds.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[{\"page\":2}]", got.toString());
        assertEquals("GET http://203.0.113.18:8070/api/guess/list?uid=7&page=2",
                server.requests().get(0).toString());
    }
}
