/*
 * Tests RequestHelper, which sends a request built by its task builder and hands the answer to an
 * IResponseCallBack. Each callback call appends a line to results with the thread it ran on, the
 * request code, and the data or the status and error. waitForResult pumps the main looper until
 * such a line appears. The cases are a GET success, a POST the test expects to fail, a judger that
 * rejects the body, and a helper disposed while its request is in flight.
 */
package com.velnolio.requestdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralreren.standin.server.StandInServerRule;
import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol.NetDataProtocol.ResponseStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private static final String URL = "http://api.sportsapp.example/sms/app/v1/news";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final List<String> results = new ArrayList<>();

    private final IResponseCallBack<String> callBack = new IResponseCallBack<String>() {
        @Override
        public void resultDataSuccess(int requestCode, String data) {
            results.add(onMain() + " success " + requestCode + " " + data);
        }

        @Override
        public void resultDataMistake(int requestCode, ResponseStatus status, String error) {
            results.add(onMain() + " mistake " + requestCode + " " + status + " " + error);
        }
    };

    /**
     * Tags each result with "main" or "worker", so the expected strings also prove the callback
     * was posted back to the main thread.
     */
    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker";
    }

    private RequestHelper helper() {
        return new RequestHelper(RuntimeEnvironment.getApplication(), callBack);
    }

    /**
     * Up to 500 rounds of idling and sleeping 10 ms, about five seconds. It returns as soon as a
     * result is recorded, and returns quietly on timeout, leaving the failure to the assertion.
     */
    private void waitForResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void successAndMistakeReachTheCallbackOnTheMainThread() throws Exception {
        server.put(URL, "{\"code\":0}");
        helper().getNewTaskBuilder().setPath(URL + "?page=1").setMethod(FProtocol.HttpMethod.GET)
                .setRequestCode(8).build().execute();
        waitForResult();
        assertEquals("[main success 8 {\"code\":0}]", results.toString());

        // Only results is cleared. The server's record still holds the GET, so the POST is
        // requests().get(1) below.
        results.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "2");
        helper().getNewTaskBuilder().setPath(URL).setMethod(FProtocol.HttpMethod.POST)
                .setPostParameters(params).setRequestCode(7).build().execute();
        waitForResult();
        assertEquals(1, results.size());
        // Only the start is compared, since the error text after the status is not fixed by this
        // test.
        assertTrue(results.get(0), results.get(0).startsWith("main mistake 7 LOAD_MISTAKE"));
        // Recorded requests print as method, URL and form body, here page=2 from the post
        // parameters.
        assertEquals("POST " + URL + " page=2", server.requests().get(1).toString());
    }

    @Test
    public void aJudgerThatRefusesTheBodyEndsInMistakeWithTheBody() throws Exception {
        server.put(URL, "{\"code\":500}");
        // The judger accepts only bodies containing "code":0. The canned {"code":500} fails it,
        // and the body itself arrives as the error text.
        helper().getNewTaskBuilder().setPath(URL).setRequestCode(3).setJudger(new IResponseJudger() {
            @Override
            public boolean judge(String json) {
                return json.contains("\"code\":0");
            }
        }).build().execute();
        waitForResult();
        assertEquals("[main mistake 3 LOAD_MISTAKE {\"code\":500}]", results.toString());
    }

    @Test
    public void aDisposedHelperDropsLateAnswers() throws Exception {
        server.put(URL, "{\"code\":0}");
        RequestHelper helper = helper();
        helper.getNewTaskBuilder().setPath(URL).setRequestCode(1).build().execute();
        // Waits for the server to see the request without idling the main looper, so any answer
        // stays queued and undelivered.
        for (int i = 0; i < 500 && server.requests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Extra time for the response to be posted to the main looper before dispose runs.
        Thread.sleep(200);
        helper.dispose();
        // Thirty idle rounds give any queued delivery its chance to run, and results must still be
        // empty afterwards.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, server.requests().size());
        assertTrue(results.toString(), results.isEmpty());
    }
}
