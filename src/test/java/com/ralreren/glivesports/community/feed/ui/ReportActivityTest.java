/*
 * Robolectric tests of the report screen, which sends the chosen reason and the typed text to the
 * topic report endpoint on the rule's server. Both tests open it through open(), which keeps the
 * controller so the @After can close the screen. The answer's ret decides the outcome: 0 finishes
 * the screen, and ret 1 leaves it open with report_fail shown.
 */
package com.ralreren.glivesports.community.feed.ui;

import static com.ralreren.glivesports.community.CommunityScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.CommunityScreens;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportActivityTest {

    /**
     * A fresh server per test, given one answer for the report URL.
     */
    @Rule public StandInServerRule server = new StandInServerRule();
    private ActivityController<ReportActivity> controller;

    @After
    public void close() {
        if (controller != null) CommunityScreens.close(controller);
    }

    /**
     * The intent's type thread and post t1 come back in the request as reportType=thread and
     * reportId=t1.
     */
    private ReportActivity open() {
        // As the post's report button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("reporttype", "thread").putExtra("", "t1");
        // Kept in the field so the @After closes the screen even when an assertion fails.
        return (controller = Robolectric.buildActivity(ReportActivity.class, intent).setup()).get();
    }

    /** The reason picked (third, sent as 3) and the text go to the report address; "ret":0 closes the screen. */
    @Test
    public void reportSendsTheReasonAndClosesOnSuccess() throws Exception {
        // ret 0 is the answer that finishes the screen.
        server.put("http://z.api.sportsapp.example/topic/topic/report", "{\"ret\":0}");
        ReportActivity activity = open();
        ((RadioButton) activity.findViewById(R.id.radio_button2)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edit_report_content)).setText("spam & ads");
        AppScreens.save(activity, "ReportActivity");
        // The request runs in the background and its toast and finish arrive on the main looper,
        // hence the await below.
        activity.findViewById(R.id.submit_button).performClick();

        await(activity::isFinishing);
        // The first recorded request to the report URL; get() fails the test if none was sent.
        StandInServer.Recorded sent = server.requests().stream().filter(r -> r.url.contains("topic/topic/report?")).findFirst().get();
        // Query values are form-encoded, so "spam & ads" becomes spam+%26+ads; radio_button2 is
        // expected as type=3.
        assertTrue(sent.url, sent.url.contains("reportType=thread") && sent.url.contains("reportId=t1")
                && sent.url.contains("type=3") && sent.url.contains("content=spam+%26+ads"));
        assertEquals("Report sent", ShadowToast.getTextOfLatestToast());
    }

    /** Without a reason nothing is sent; a refusal from the server leaves the screen open. */
    @Test
    public void noReasonSendsNothingAndRefusalKeepsTheScreen() {
        // ret 1 is a refusal.
        server.put("http://z.api.sportsapp.example/topic/topic/report", "{\"ret\":1}");
        ReportActivity activity = open();
        activity.findViewById(R.id.submit_button).performClick();
        // One looper run is enough here because nothing should be sent; the toast comes from the
        // click itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Choose a reason", ShadowToast.getTextOfLatestToast());
        // No request to any report URL has been recorded.
        assertTrue(server.requests().stream().noneMatch(r -> r.url.contains("topic/report")));

        ((RadioButton) activity.findViewById(R.id.radio_button0)).setChecked(true);
        // With radio_button0 checked, the request goes out and gets ret 1.
        activity.findViewById(R.id.submit_button).performClick();
        String fail = activity.getString(R.string.report_fail);
        await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        // A refusal shows report_fail but does not finish the screen.
        assertFalse(activity.isFinishing());
    }
}
