/*
 * Tests RequestResponseHelper, whose callback receives the whole OkHttp Response rather than a
 * body string. Each callback line starts with whether it ran on the main looper, followed by the
 * request code and either the HTTP code or the status and error. waitForResult pumps the main
 * looper until a line arrives. A default task reports success with code 200, while an IJudgerCode
 * accepting only 304 turns the same answer into LOAD_MISTAKE carrying the body.
 */
package com.velnolio.responsedata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralreren.standin.server.StandInServerRule;
import com.squareup.okhttp.Response;
import com.velnolio.interfaces.IResponseRequestCallBack;
import com.velnolio.requestdata.FProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestResponseHelperTest {
    private static final String URL = "http://api.sportsapp.example/sms/app/v1/recommend";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final List<String> results = new ArrayList<>();

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own helper and
     * results list.
     */
    private final RequestResponseHelper helper = new RequestResponseHelper(RuntimeEnvironment.getApplication(),
            new IResponseRequestCallBack() {
                @Override
                public void resultDataSuccess(int requestCode, Response response) {
                    // true at the start of the line means the main looper ran the callback.
                    results.add((Looper.myLooper() == Looper.getMainLooper()) + " success " + requestCode + " " + response.code());
                }

                @Override
                public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String error) {
                    results.add((Looper.myLooper() == Looper.getMainLooper()) + " mistake " + requestCode + " " + status + " " + error);
                }
            });

    private void waitForResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theResponseReachesTheCallbackOnTheMainThreadUnlessTheJudgerRefusesIt() throws Exception {
        server.put(URL, "{\"code\":0}");
        helper.getNewTaskBuilder().setPath(URL).setRequestCode(4).build().execute();
        waitForResult();
        assertEquals("[true success 4 200]", results.toString());

        results.clear();
        helper.getNewTaskBuilder().setPath(URL).setRequestCode(5).setJudger(new IJudgerCode() {
            @Override
            public boolean judge(Response response) {
                return response.code() == 304;
            }
        }).build().execute();
        waitForResult();
        assertEquals("[true mistake 5 LOAD_MISTAKE {\"code\":0}]", results.toString());
    }
}
