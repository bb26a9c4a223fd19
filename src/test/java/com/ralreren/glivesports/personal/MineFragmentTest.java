/*
 * Drives MainActivity's Mine tab under Robolectric and checks the header a logged-in member sees
 * and which activity each row starts, signed in and signed out. Each test first puts canned
 * replies on the test server and, where a user is needed, logs user 7 in through
 * AccountTestSupport.logIn; mineTab() then opens the tab, and tapRow with started finds the intent
 * a row launched. When a test needs the next screen's contents, it passes that intent to open(),
 * so the base class closes that screen after the test. The data-plan test re-runs
 * ClientApplication.onCreate so that registration with the carrier endpoint meets the canned
 * reply.
 */
package com.ralreren.glivesports.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.yys.flow.activity.PageActivity;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.member.ui.MyMemberActivity;
import com.ralreren.glivesports.services.FlowService;
import com.ralreren.standin.server.Await;
import com.ralreren.standin.server.StandInServer;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.MD5Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.fenrinor.architecture.cleanarchitecture.view.activities.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab as MainActivity shows it: the header of a member, and where each row leads, signed in and signed out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest extends AccountScreenTest {

    @Test
    public void aLoggedInMemberSeesNameAndMembershipEndInTheHeader() throws Exception {
        // Thirty days ahead in milliseconds, 30 × 86,400,000 = 2,592,000,000 ms added to now, so
        // the membership is still running when the header formats it.
        long end = System.currentTimeMillis() + 30 * 86400000L;
        // isVip 1, the end time above and isSubscribe 0; logIn returns only once the synced end
        // time is stored.
        AccountTestSupport.logIn(app, server, 1, end, 0);
        // The profile reply whose selfDesc the header shows as the signature; it has to be in
        // place before mineTab() loads the tab.
        server.put("http://u.api.sportsapp.example/user/v1/users", "{\"code\":\"200\",\"data\":{\"selfDesc\":\"Up the reds\"}}");
        // The rows' parent holds the header views looked up below.
        View tab = (View) mineTab().getParent();
        TextView sign = tab.findViewById(R.id.personal_login_sign);
        // The signature comes from an asynchronous profile request, so this waits up to 10 s
        // before the rest of the header is checked.
        Await.until(10_000, () -> "Up the reds".equals(sign.getText().toString()));

        TextView validity = tab.findViewById(R.id.txt_member_valid_date);
        // both lines lie in the window, not only in the view tree
        assertTrue(validity.getGlobalVisibleRect(new Rect()) && sign.getGlobalVisibleRect(new Rect()));
        // The expected line is the member_valid_date format filled with the end time written as
        // yyyy-MM-dd in the JVM's default time zone.
        assertEquals(String.format(app.getString(R.string.member_valid_date), new SimpleDateFormat("yyyy-MM-dd").format(new Date(end))),
                validity.getText().toString());
        // The nickname that logIn saved.
        assertEquals("fan", ((TextView) tab.findViewById(R.id.personal_login_tx)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.personal_login_tx_v).getVisibility());
        com.ralreren.glivesports.launcher.AppScreens.save(main, "MineFragment-member");
    }

    @Test
    public void aSignedInUsersRowsOpenTheirScreens() {
        // A logged-in user who is not a member (isVip 0), so the rows lead to their own screens
        // rather than to the login page.
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        ListView rows = mineTab();
        // Each pair is a row title and the activity class its tap must start; the rows are tapped
        // in this order on the same tab.
        Object[][] opens = {
                {R.string.personal_usercenter, UserCenterActivity.class},
                {R.string.personal_my_member, MyMemberActivity.class},
                {R.string.personal_account, MyAccountActivity.class},
                {R.string.personal_redbag, WebViewActivity.class},
        };
        for (Object[] row : opens) {
            AccountTestSupport.tapRow(rows, (Integer) row[0]);
            // started drains the tab's started intents until one for this class turns up, and
            // fails when the await timeout runs out.
            Intent next = AccountTestSupport.started(main, (Class<?>) row[1]);
            if (row[1] == UserCenterActivity.class) {
                // The user-center screen receives the logged-in uid, "7" as saved by logIn.
                assertEquals("7", next.getStringExtra("visite_usercenter_uid"));
            } else if (row[1] == WebViewActivity.class) {
                // The red-packet page must be started with SOURCE 1; 0 is the default for a
                // missing extra, so a missing extra fails.
                assertEquals(1, next.getIntExtra("SOURCE", 0));
            }
        }
    }

    @Test
    public void theRedPacketRowLoadsTheUsersRedPacketListSignedWithTheDeviceAndTime() {
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        AccountTestSupport.tapRow(mineTab(), R.string.personal_redbag);
        // The intent the row started is opened for real so that the page's WebView loads its URL.
        WebViewActivity page = open(WebViewActivity.class, AccountTestSupport.started(main, WebViewActivity.class));

        // Robolectric's WebView records the last URL it was asked to load instead of fetching it.
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        String deviceId = DeviceUtil.getDeviceId(app);
        // The whole URL must match: the device id quoted literally, digits for the time (group 1)
        // and word characters for the auth value (group 2); a null URL is matched as empty, so it
        // fails the assertion instead of throwing.
        Matcher m = Pattern.compile("http://package\\.my\\.media\\.example/spring/gift/deviceId/" + Pattern.quote(deviceId)
                + "/time/(\\d+)/auth/(\\w+)/appId/melvatro07").matcher(url == null ? "" : url);
        assertTrue(url, m.matches());
        // The time is in seconds and must lie within 60 s of now: a difference of 30 passes, and
        // 60 or more fails.
        assertTrue(url, Math.abs(Long.parseLong(m.group(1)) - System.currentTimeMillis() / 1000) < 60);
        // The auth value must equal the MD5 of the device id, the time digits and the key string
        // joined without separators.
        assertEquals(MD5Util.md5(deviceId + m.group(1) + "YOUR_URL_AUTH_KEY"), m.group(2));
    }

    @Test
    public void onAFreshStartTheDataPlanRowOpensThePlanPage() throws Exception {
        // The register endpoint replies with key id 7, which the plan URL must carry later.
        server.put("POST", "http://flow-write.example/sdk/flow/register.shtml",
                "{\"code\":\"0000\",\"msg\":\"ok\",\"businessSideKeyId\":7,\"md5Key\":\"k7\"}");
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        // the application starts while the carrier's stand-in answers
        ((ClientApplication) app).onCreate();
        // Waits up to 10 s for FlowService.isFlowRegister to become true after the restart.
        Await.until(10_000, () -> FlowService.isFlowRegister);
        // The first recorded request to the register path; get() throws if none was sent.
        StandInServer.Recorded register = server.requests().stream()
                .filter(r -> r.url.endsWith("/sdk/flow/register.shtml")).findFirst().get();
        // The posted form body must carry the channel parameter and a mobileUUID field.
        assertTrue(register.body, register.body.contains("channel=YOUR_APP_ID") && register.body.contains("&mobileUUID="));

        AccountTestSupport.tapRow(mineTab(), R.string.personal_flow);
        Intent page = AccountTestSupport.started(main, PageActivity.class);
        String url = page.getStringExtra("url");
        // The plan URL must start with the read host's index page and carry key id 7 from the
        // register reply.
        assertTrue(url, url.startsWith("http://flow-read.example/sdk/myflow/index.shtml") && url.contains("businessSideKeyId=7"));
        PageActivity planPage = open(PageActivity.class, page);
        com.ralreren.glivesports.launcher.AppScreens.save(planPage, "PageActivity");
        // The page's content root holds a layout whose first child is the WebView that the
        // assertion reads.
        ViewGroup plan = (ViewGroup) ((ViewGroup) planPage.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf((WebView) plan.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void onThePlanPageTheCarriersLinksStayInThePageAndOtherSitesOpenOutside() {
        // as FlowSDK.myFlow starts it
        PageActivity planPage = open(PageActivity.class, new Intent(app, PageActivity.class)
                .putExtra("url", "http://flow-read.example/sdk/myflow/index.shtml?t=1&sdkVer=1.0").putExtra("timeout", 10000));
        // Same layout as above: the content root's first child, then that child's first child is
        // the WebView.
        WebView plan = (WebView) ((ViewGroup) ((ViewGroup) planPage.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

        String checkPhone = "http://flow-write.example/sdk/page/checkPhone.shtml?fromPage=play";
        // Calls the page's WebViewClient directly, as a link tap would; a link on the carrier's
        // host has to load inside the WebView.
        shadowOf(plan).getWebViewClient().shouldOverrideUrlLoading(plan, checkPhone);
        assertEquals(checkPhone, shadowOf(plan).getLastLoadedUrl());

        // A link to another host must leave the loaded URL unchanged.
        shadowOf(plan).getWebViewClient().shouldOverrideUrlLoading(plan, "http://news.other.example/a.html");
        assertEquals(checkPhone, shadowOf(plan).getLastLoadedUrl());
        // Instead it must start an ACTION_VIEW intent for that link.
        Intent outside = shadowOf(planPage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://news.other.example/a.html", outside.getDataString());
    }

    @Test
    public void aSignedOutUsersRowsOpenTheLoginPageAndTheGuessingRowAsksToLogIn() {
        // No logIn here, so the tab is signed out.
        ListView rows = mineTab();
        // Each of these rows must start the login activity; started fails if none appears before
        // the await timeout.
        for (int title : new int[]{R.string.personal_usercenter, R.string.personal_my_member, R.string.personal_redbag,
                R.string.personal_flow}) {
            AccountTestSupport.tapRow(rows, title);
            AccountTestSupport.started(main, LetvLoginActivity.class);
        }
        // The account row shows the login_first toast instead.
        AccountTestSupport.tapRow(rows, R.string.personal_account);
        assertEquals(app.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
    }
}
