/*
 * Drives the login SDK's screens under Robolectric against canned server answers. The cases are
 * password login, one-step SMS login, SMS-code login, sign-up, the country list, mobile binding
 * and WeChat, plus refused, frozen and captcha logins. Most tests call LoginSdk.login on a bare
 * host activity, build each screen the one before started, fill fields and tap. They then check
 * the callback's recorded state and bean, the toast or dialog shown, and the requests the server
 * recorded. Background replies are awaited by idling the main looper between short real sleeps,
 * and results between screens are handed back by hand with receiveResult.
 */
package com.letv.loginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.letv.loginsdk.activity.ChooseCountryAreaActivity;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.MessageAuthCodeActivity;
import com.letv.loginsdk.activity.LetvRegisterActivity;
import com.letv.loginsdk.activity.LetvRegisterPasswordActivity;
import com.letv.loginsdk.activity.MessageLoginActivity;
import com.letv.loginsdk.activity.webview.BindMobileActivity;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.view.VerificationCodeDialog;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LetvLoginTest {
    /**
     * A JUnit rule, so each test starts with its own answers and an empty request list, which the
     * index-based request checks below rely on.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Each callback as {state, bean} in call order; tests check its size to see the callback ran
     * exactly once or not at all.
     */
    private final List<Object[]> results = new ArrayList<>();

    private LetvLoginActivity openLogin() {
        // A plain activity is enough as host, since only its started intents are read.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback records into results, which the tests read after the login page finishes.
        new LoginSdk().login(host, new LoginSuccessCallBack() {
            @Override
            public void loginSuccessCallBack(LoginSuccessState state, LetvBaseBean bean) {
                results.add(new Object[]{state, bean});
            }
        });
        // LoginSdk.login must start LetvLoginActivity at once; Robolectric only records the
        // intent, so the screen is built from it here.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LetvLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LetvLoginActivity.class, next).setup().get();
    }

    /** Waits for the activity to start one of the given class (permission requests are passed over). */
    private static Intent started(Activity from, Class<?> target) throws InterruptedException {
        // Up to 500 rounds: each drains every intent the activity started, returning the first
        // aimed at target and dropping others, then idles the main looper and sleeps 10 ms so
        // background replies can start more screens.
        for (int i = 0; i < 500; i++) {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && target.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError(target.getSimpleName() + " was not started");
    }

    /**
     * Both fields are filled before the tap, so the login request carries the account as loginname
     * and the password.
     */
    private void submit(LetvLoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.account_edittext)).setText(account);
        ((EditText) activity.findViewById(R.id.password_edittext)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Idles the looper and sleeps 10 ms until done holds or 500 rounds pass; it returns
        // without failing, leaving the following assertions to report a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accountAndPasswordLoginHandsTheServersUserToTheCaller() throws Exception {
        // Only a POST to /api/login is answered; the bean's uid, ssoTK and nickname are what the
        // UserBean handed to the callback must show.
        server.put("POST", "http://sso.account.example/api/login",
                "{\"status\":1,\"errorCode\":0,\"message\":\"\",\"bean\":{\"uid\":\"u42\",\"nickname\":\"Ann\","
                        + "\"ssoTK\":\"tk-42\",\"mobile\":\"13800000000\"}}");
        LetvLoginActivity activity = openLogin();
        com.ralreren.glivesports.launcher.AppScreens.save(activity, "LetvLoginActivity");
        Button login = activity.findViewById(R.id.login_button);
        // The button's text colour is used to tell disabled from enabled: one field alone keeps
        // the first colour, and both fields filled give a different one.
        int disabledWord = login.getCurrentTextColor();
        ((EditText) activity.findViewById(R.id.account_edittext)).setText("1");  // no password yet: still disabled
        assertEquals(disabledWord, login.getCurrentTextColor());
        submit(activity, "13800000000", "secret12");
        assertTrue(disabledWord != login.getCurrentTextColor());
        // The login runs in the background, so the callback is awaited before anything is checked.
        waitFor(() -> !results.isEmpty());

        assertEquals(1, results.size());
        assertEquals(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, results.get(0)[0]);
        UserBean user = (UserBean) results.get(0)[1];
        assertEquals("u42", user.getUid());
        assertEquals("tk-42", user.getSsoTK());
        assertEquals("Ann", user.getNickname());
        assertTrue(activity.isFinishing());
        // The login is the first recorded request and sends its form in the body of a POST.
        String body = server.requests().get(0).body;
        assertTrue(body, body.contains("loginname=13800000000") && body.contains("password=secret12"));
        assertEquals("POST", server.requests().get(0).method);
    }

    @Test
    public void oneStepLoginKeepsCheckingUntilTheServerHasMatchedTheSms() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The one-step flow is given SEND_SMS and READ_PHONE_STATE and a line number before it
        // starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.SEND_SMS, android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setLine1Number("13800000006");
        // An isms service built as a proxy lets SmsManager send under Robolectric: asBinder gives
        // a new Binder, int methods return 1, boolean ones true and all others null.
        org.robolectric.shadows.ShadowServiceManager.addBinderService("isms", com.android.internal.telephony.ISms.class,
                (com.android.internal.telephony.ISms) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{com.android.internal.telephony.ISms.class}, (proxy, method, args) -> method.getName().equals("asBinder")
                                ? new android.os.Binder() : method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? true : null));
        // The key K6 from oneStepLogin is the text the SMS must carry; the check answers status 0
        // until it is replaced inside the wait below.
        server.put("POST", "http://sso.account.example/api/oneStepLogin", "{\"status\":1,\"bean\":{\"key\":\"K6\"}}");
        server.put("POST", "http://sso.account.example/api/oneStepLoginCheck", "{\"status\":0,\"message\":\"\",\"bean\":{}}");
        LetvLoginActivity activity = openLogin();
        activity.findViewById(R.id.one_step_login_tv).performClick();
        // The one-step entry first asks for confirmation in an alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        // The sent SMS must carry exactly the key K6.
        assertEquals("K6", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // Reports the SMS as sent with RESULT_OK on SENT_SMS_ACTION, which the page waits for
        // before it starts checking.
        activity.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);

        // the server matches the SMS three seconds after it was sent
        long sent = android.os.SystemClock.uptimeMillis();
        // uptimeMillis reads the looper clock that Await.until moves, so the 3000 ms pass without
        // real waiting; the page must keep checking past the earlier status 0 answers, and the
        // wait also ends on the failure toast.
        com.ralreren.standin.server.Await.until(15000, () -> {
            if (android.os.SystemClock.uptimeMillis() - sent >= 3000) {
                server.put("POST", "http://sso.account.example/api/oneStepLoginCheck",
                        "{\"status\":1,\"message\":\"\",\"bean\":{\"uid\":\"u6\",\"ssoTK\":\"tk-6\"}}");
            }
            return !results.isEmpty() || activity.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast());
        });
        // The latest toast is the failure message, so a failed login shows why.
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, results.size());
        assertEquals("tk-6", ((UserBean) results.get(0)[1]).getSsoTK());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessageAndKeepsThePageOpen() throws Exception {
        // A refusal with status 0, errorCode 1001 and a message; the page must show that message
        // as a toast.
        server.put("POST", "http://sso.account.example/api/login",
                "{\"status\":0,\"errorCode\":1001,\"message\":\"密码错误\",\"bean\":{}}");
        LetvLoginActivity activity = openLogin();
        submit(activity, "13800000000", "wrong123");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // No callback, the page stays open and the login button is enabled, so the user can try
        // again.
        assertTrue(results.isEmpty());
        assertTrue(!activity.isFinishing());
        assertTrue(((Button) activity.findViewById(R.id.login_button)).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smsCodeLoginGoesThroughTheCodePageBackToTheCaller() throws Exception {
        // sendCode is registered without a method and answers the page's request for a code.
        server.put("http://sso.account.example/api/sendCode", "{\"status\":1,\"errorCode\":0,\"message\":\"\"}");
        server.put("POST", "http://sso.account.example/api/smsLogin",
                "{\"status\":1,\"errorCode\":0,\"message\":\"\",\"bean\":{\"uid\":\"u7\",\"ssoTK\":\"tk-7\"}}");
        LetvLoginActivity login = openLogin();
        login.findViewById(R.id.notevflogin_textView).performClick();
        // The SMS-login link starts MessageLoginActivity, which is built from that intent.
        Intent toSms = started(login, MessageLoginActivity.class);
        MessageLoginActivity sms = Robolectric.buildActivity(MessageLoginActivity.class, toSms).setup().get();
        com.ralreren.glivesports.launcher.AppScreens.save(sms, "MessageLoginActivity");
        // The form is found by position under the content view: child 1 is the number field and
        // child 2 the button that asks for a code.
        ViewGroup form = (ViewGroup) ((ViewGroup) sms.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("13800000001");
        form.getChildAt(2).performClick();
        Intent toCode = started(sms, MessageAuthCodeActivity.class);
        // sendCode is the first request and carries the number in its URL.
        assertTrue(server.requests().get(0).url, server.requests().get(0).url.contains("mobile=13800000001"));
        MessageAuthCodeActivity code = Robolectric.buildActivity(MessageAuthCodeActivity.class, toCode).setup().get();
        com.ralreren.glivesports.launcher.AppScreens.save(code, "MessageAuthCodeActivity");
        ((EditText) code.findViewById(R.id.edittext)).setText("123456");
        // Six digits in the code field submit on their own; no button is tapped before the page
        // finishes.
        waitFor(code::isFinishing);

        assertTrue(code.isFinishing());
        // 250 is the result code each page of this flow passes up on success.
        assertEquals(250, shadowOf(code).getResultCode());
        String body = server.requests().get(1).body;
        // The smsLogin post is request 1, with the number and the typed code in its body.
        assertTrue(body, body.contains("mobile=13800000001") && body.contains("code=123456"));
        // Results go back innermost first: the SMS page finishes on the code page's 250, then the
        // login page's result makes it call the callback with the user.
        shadowOf(sms).receiveResult(toCode, 250, shadowOf(code).getResultIntent());
        assertTrue(sms.isFinishing());
        shadowOf(login).receiveResult(toSms, 250, shadowOf(sms).getResultIntent());
        assertEquals(1, results.size());
        assertEquals(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, results.get(0)[0]);
        assertEquals("tk-7", ((UserBean) results.get(0)[1]).getSsoTK());
    }

    /** The phone's SMS inbox holding one verification message that also names its validity. */
    public static class Inbox extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }

        /**
         * Answers every query with the same single unread inbox row, whatever the URI, columns or
         * selection; the code page must take 654321 from its body.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor inbox = new android.database.MatrixCursor(new String[]{"_id", "address", "body", "read"});
            inbox.addRow(new Object[]{"1", "106", "【乐视】5分钟内有效，验证码 654321", "0"});
            return inbox;
        }
    }

    @Test
    public void theCodeOfTheVerificationSmsFillsTheCodePage() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        Robolectric.setupContentProvider(Inbox.class, "sms");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginSdk().login(host, (state, bean) -> results.add(new Object[]{state, bean}));
        // The code page is opened directly with lunch, after login has set a callback, rather than
        // from a login screen.
        MessageAuthCodeActivity.lunch(host, false, "13800000005", null, null);
        MessageAuthCodeActivity code = Robolectric.buildActivity(MessageAuthCodeActivity.class,
                started(host, MessageAuthCodeActivity.class)).setup().get();
        // The change notification on the inbox URI drives the page to read the inbox; idling the
        // looper runs the observer before the field is checked.
        code.getContentResolver().notifyChange(android.net.Uri.parse("content://sms/inbox"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("654321", ((EditText) code.findViewById(R.id.edittext)).getText().toString());
    }

    @Test
    public void aRegistrationTheServerCannotAnswerShowsTheNetworkMessageAndKeepsThePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginSdk().login(host, (state, bean) -> results.add(new Object[]{state, bean}));
        // lunch with true and a password opens the code page for sign-up; no answer is registered
        // in this test, so its POST gets none.
        MessageAuthCodeActivity.lunch(host, true, "13800000004", "abc12345", null, null);
        MessageAuthCodeActivity code = Robolectric.buildActivity(MessageAuthCodeActivity.class,
                started(host, MessageAuthCodeActivity.class)).setup().get();
        ((EditText) code.findViewById(R.id.edittext)).setText("111111");
        // The failed request must end in the net_no toast, with the page still open and no
        // callback.
        waitFor(() -> code.getString(R.string.net_no).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(code.getString(R.string.net_no), ShadowToast.getTextOfLatestToast());
        assertTrue(!code.isFinishing());
        assertTrue(results.isEmpty());
        assertEquals("POST", server.requests().get(0).method);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signUpSetsAPasswordCheckedByTheServerThenRegistersWithTheSmsCode() throws Exception {
        String password = "abc12345";
        // The server's pwdMD5 is built with the SDK's own MD5.toMd5 of the same password.
        server.put("POST", "http://sso.account.example/api/checkPwd", "{\"status\":1,\"errorCode\":0,\"message\":\"\","
                + "\"bean\":{\"pwdMD5\":\"" + com.letv.loginsdk.utils.MD5.toMd5(password) + "\"}}");
        server.put("http://sso.account.example/api/sendCode", "{\"status\":1,\"errorCode\":0,\"message\":\"\"}");
        server.put("POST", "http://sso.account.example/api/register",
                "{\"status\":1,\"errorCode\":0,\"message\":\"\",\"bean\":{\"uid\":\"u8\",\"ssoTK\":\"tk-8\"}}");
        // userInfo is answered for u8, the uid the register answer returns.
        server.put("http://sso.account.example/api/userInfo?uid=u8",
                "{\"status\":1,\"errorCode\":0,\"message\":\"\",\"bean\":{\"uid\":\"u8\",\"nickname\":\"Bo\"}}");
        LetvLoginActivity login = openLogin();
        login.findViewById(R.id.register_now_textView).performClick();
        LetvRegisterActivity register = Robolectric.buildActivity(LetvRegisterActivity.class,
                started(login, LetvRegisterActivity.class)).setup().get();
        com.ralreren.glivesports.launcher.AppScreens.save(register, "LetvRegisterActivity");
        // Same layout as the SMS page: child 1 of the form is the number field and child 2 the
        // next button.
        ViewGroup form = (ViewGroup) ((ViewGroup) register.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("13800000003");
        form.getChildAt(2).performClick();
        LetvRegisterPasswordActivity setPassword = Robolectric.buildActivity(LetvRegisterPasswordActivity.class,
                started(register, LetvRegisterPasswordActivity.class)).setup().get();
        com.ralreren.glivesports.launcher.AppScreens.save(setPassword, "LetvRegisterPasswordActivity");
        ((EditText) setPassword.findViewById(R.id.password_edittext)).setText(password);
        Button next = setPassword.findViewById(R.id.password_nextstep_btn);
        // Next is tapped only once it is enabled.
        waitFor(next::isEnabled);
        next.performClick();
        MessageAuthCodeActivity code = Robolectric.buildActivity(MessageAuthCodeActivity.class,
                started(setPassword, MessageAuthCodeActivity.class)).setup().get();
        ((EditText) code.findViewById(R.id.edittext)).setText("654321");
        // Six digits submit on their own, as on the SMS-login page.
        waitFor(code::isFinishing);

        assertEquals(250, shadowOf(code).getResultCode());
        // The code page hands the registered user back as the serializable userBean extra.
        assertEquals("tk-8", ((UserBean) shadowOf(code).getResultIntent().getSerializableExtra("userBean")).getSsoTK());
        // The register post must be second to last among the recorded requests, with mobile,
        // password and code in its body.
        String body = server.requests().get(server.requests().size() - 2).body;
        assertTrue(body, body.contains("mobile=13800000003") && body.contains("password=" + password)
                && body.contains("code=654321"));
        // Request 1 must carry process=reg in its URL.
        assertTrue(server.requests().get(1).url, server.requests().get(1).url.contains("process=reg"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCountryListComesFromTheServerThenFromTheCacheAndHandsBackTheCode() throws Exception {
        // Two areas, one with an empty image; a row shows the name and the id without leading
        // zeros, so 00852 gives "Hong Kong  +852".
        server.put("http://sso.account.example/api/countryArea",
                "{\"status\":1,\"bean\":{\"list\":[{\"id\":\"0086\",\"name\":\"China\",\"image\":\"\"},"
                        + "{\"id\":\"00852\",\"name\":\"Hong Kong\",\"image\":\"http://img.account.example/hk.png\"}]}}");
        LetvLoginActivity login = openLogin();
        login.findViewById(R.id.phone_code_relativelayout).performClick();
        Intent toAreas = started(login, ChooseCountryAreaActivity.class);
        ChooseCountryAreaActivity areas = Robolectric.buildActivity(ChooseCountryAreaActivity.class, toAreas).setup().get();
        // The list view is the content view's first child; its adapter fills once countryArea
        // answers.
        ListView list = (ListView) ((ViewGroup) areas.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter().getCount() == 2);
        com.ralreren.glivesports.launcher.AppScreens.save(areas, "ChooseCountryAreaActivity");

        assertEquals("Hong Kong  +852", list.getAdapter().getItem(1));
        // Tapping row 1 finishes with result code 8192 and the full id 00852 as COUNTRYCODE.
        shadowOf(list).performItemClick(1);
        assertEquals(8192, shadowOf(areas).getResultCode());
        assertEquals("00852", shadowOf(areas).getResultIntent().getStringExtra("COUNTRYCODE"));

        // opened again, the list is read from the cache and the server is not asked
        int asked = server.requests().size();
        // A second screen from the same intent must fill its list while the request count stays at
        // the value taken above.
        ChooseCountryAreaActivity again = Robolectric.buildActivity(ChooseCountryAreaActivity.class, toAreas).setup().get();
        ListView list2 = (ListView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list2.getAdapter().getCount() == 2);
        assertEquals(2, list2.getAdapter().getCount());
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void bindMobilePageCarriesTheTokenAndReportsTheBinding() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // BindMobileActivity is started from a bare host with the token tk-9.
        BindMobileActivity.launch(host, "tk-9");
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class,
                started(host, BindMobileActivity.class)).setup().get();
        WebView web = bind.findViewById(R.id.webView);

        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith("https://sso.account.example/user/setUserStatus"));
        // The token travels as the SSOTK header of the page load.
        assertEquals("tk-9", shadowOf(web).getLastAdditionalHttpHeaders().get("SSOTK"));
        // Navigating to this address counts as the binding being done: the page sets result 257
        // and finishes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://my.account.example/bound");
        assertEquals(257, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void weChatWithoutItsAppSaysSoAndLeavesThePageUsable() throws Exception {
        LetvLoginActivity activity = openLogin();
        // The third-party entry opens a popup window, whose WeChat item is tapped; Robolectric has
        // no WeChat app installed.
        activity.findViewById(R.id.third_part_login).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wx_login).performClick();

        assertEquals(activity.getString(R.string.login_not_install_weixin), ShadowToast.getTextOfLatestToast());
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(!page.getChildAt(page.getChildCount() - 1).isShown());  // the loading cover is gone
    }

    @Test
    public void aFrozenAccountIsStoppedWithTheFreezeDialog() throws Exception {
        // status 0 with errorCode 1003; the page must show the dialog titled
        // account_freeze_prompt_dialog_title, with no callback and the page left open.
        server.put("POST", "http://sso.account.example/api/login",
                "{\"status\":0,\"errorCode\":1003,\"message\":\"frozen\",\"bean\":{}}");
        LetvLoginActivity activity = openLogin();
        submit(activity, "13800000000", "secret12");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.account_freeze_prompt_dialog_title),
                shadowOf(dialog).getTitle().toString());
        assertTrue(results.isEmpty());
        assertTrue(!activity.isFinishing());
    }
    @Test
    public void aLoginThatNeedsACaptchaShowsTheServersImageAndRetriesWithTheTypedCode() throws Exception {
        // errorCode 1035 on the first login must lead the page to request a captcha, whose answer
        // names an image address.
        server.put("POST", "http://sso.account.example/api/login",
                "{\"status\":0,\"errorCode\":1035,\"message\":\"captcha\",\"bean\":{}}");
        server.put("http://sso.account.example/api/captcha",
                "{\"status\":1,\"errorCode\":0,\"message\":\"\",\"bean\":{\"url\":\"http://img.account.example/captcha\"}}");
        // The image address is answered with a short text body; the test only needs the ImageView
        // to receive some drawable.
        server.put("http://img.account.example/captcha", "image");
        LetvLoginActivity activity = openLogin();
        submit(activity, "13800000000", "secret12");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerificationCodeDialog);
        VerificationCodeDialog dialog = (VerificationCodeDialog) ShadowDialog.getLatestDialog();
        // The dialog's first content child holds the captcha image, the code field and the submit
        // button, in that order.
        ViewGroup form = (ViewGroup) dialog.findViewById(android.R.id.content);
        LinearLayout fields = (LinearLayout) form.getChildAt(0);
        waitFor(() -> ((ImageView) fields.getChildAt(0)).getDrawable() != null);

        assertTrue(((ImageView) fields.getChildAt(0)).getDrawable() != null);
        // The login answer is replaced before the retry, so only the second POST succeeds.
        server.put("POST", "http://sso.account.example/api/login",
                "{\"status\":1,\"errorCode\":0,\"message\":\"\",\"bean\":{\"uid\":\"u5\",\"ssoTK\":\"tk-5\",\"nickname\":\"Cy\"}}");
        ((EditText) fields.getChildAt(1)).setText("x7k2");
        fields.getChildAt(2).performClick();
        waitFor(() -> !results.isEmpty());

        assertEquals(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, results.get(0)[0]);
        // The last recorded request must be the retried login, carrying the typed captcha and the
        // account.
        String body = server.requests().get(server.requests().size() - 1).body;
        assertTrue(body, body.contains("captchaValue=x7k2") && body.contains("loginname=13800000000"));
    }
}
