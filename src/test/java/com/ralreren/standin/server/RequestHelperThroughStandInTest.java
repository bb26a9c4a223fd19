/*
 * Sends requests through the request library's RequestHelper to the local server the rule starts,
 * with a callback that records each answer as "code data" or "code status". waitForAnswers runs
 * the main looper between short sleeps until enough answers have arrived, and each test then
 * compares the whole list, plus the first request the server recorded. The tests cover an https
 * GET that is served, one that is not, and a form POST.
 */
package com.ralreren.standin.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperThroughStandInTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Holds the answers in the order the callbacks ran.
     */
    private final List<String> answers = new ArrayList<>();

    private final RequestHelper helper = new RequestHelper(RuntimeEnvironment.getApplication(),
            new IResponseCallBack<String>() {
                @Override
                public void resultDataSuccess(int requestCode, String data) {
                    answers.add(requestCode + " " + data);
                }

                @Override
                public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status,
                                              String errorMessage) {
                    answers.add(requestCode + " " + status);
                }
            });

    /**
     * Waits for up to 500 rounds of about 10 ms each without failing on its own; the assertion
     * that follows reports what did arrive.
     */
    private void waitForAnswers(int n) throws InterruptedException {
        for (int i = 0; i < 500 && answers.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void httpsFeedDocumentReachesTheCallbackAndAMissingOneIsAMistake() throws Exception {
        // Only n=10 is registered, yet the request also carries uid and device_id and is still
        // served, so extra parameters do not stop a match.
        server.put("https://feedapi.sportsapp.example/recommend/v1?n=10", "{\"data\":[{\"id\":5}]}");
        helper.getNewTaskBuilder().setRequestCode(1)
                .setPath("https://feedapi.sportsapp.example/recommend/v1?uid=7&device_id=d&n=10").build().execute();
        // Waiting here keeps the two answers in request order.
        waitForAnswers(1);
        // Nothing is registered for this path, so the callback gets LOAD_MISTAKE instead of data.
        helper.getNewTaskBuilder().setRequestCode(2)
                .setPath("https://feedapi.sportsapp.example/recommend/related?id=9").build().execute();
        waitForAnswers(2);
        assertEquals("[1 {\"data\":[{\"id\":5}]}, 2 LOAD_MISTAKE]", answers.toString());
        // The server records the request as plain http, because the rule's interceptor rewrote the
        // https URL before it was sent.
        assertEquals("GET http://feedapi.sportsapp.example/recommend/v1?uid=7&device_id=d&n=10",
                server.requests().get(0).toString());
    }

    @Test
    public void postedFormReachesTheServerAndItsAnswerTheCallback() throws Exception {
        // Registered without the caller query, which the request adds and which still matches.
        server.put("POST", "http://u.api.sportsapp.example/user/v1/captcha", "{\"code\":200}");
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "100");
        helper.getNewTaskBuilder().setRequestCode(3).setMethod(FProtocol.HttpMethod.POST)
                .setPath("http://u.api.sportsapp.example/user/v1/captcha?caller=1003")
                .setPostParameters(params).build().execute();
        waitForAnswers(1);
        assertEquals("[3 {\"code\":200}]", answers.toString());
        // A recorded POST prints its form body after the URL.
        assertEquals("POST http://u.api.sportsapp.example/user/v1/captcha?caller=1003 mobile=100",
                server.requests().get(0).toString());
    }
}
