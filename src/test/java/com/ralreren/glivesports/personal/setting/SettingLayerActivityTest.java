/*
 * Opens SettingLayerActivity the way a user does, through the settings row of the Mine tab, and
 * checks cache clearing, the language switch, the notice switches, logout and the diagnostics page
 * behind About. Every test enters through openFromMine, so both MainActivity and the settings
 * screen are registered with the base class for closing. The language tests rewrite static fields,
 * so keepStatics snapshots them first and its Runnable writes them back in a finally block. The
 * server's recorded requests, found by sent(), show what the page told the server.
 */
package com.ralreren.glivesports.personal.setting;

import static com.ralreren.glivesports.personal.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.personal.AccountScreenTest;
import com.ralreren.glivesports.personal.AccountTestSupport;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LanguageService;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The settings page as the Mine tab's settings entry opens it, and the about page it leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingLayerActivityTest extends AccountScreenTest {
    /**
     * Taps the settings row on a fresh Mine tab and opens the activity that row started, so the
     * page receives the intent the tab built.
     */
    private SettingLayerActivity openFromMine() {
        AccountTestSupport.tapRow(mineTab(), R.string.personal_setting);
        return open(SettingLayerActivity.class, AccountTestSupport.started(main, SettingLayerActivity.class));
    }

    /** Presses OK on the confirm dialog the page shows. */
    private static void confirm() {
        // The latest dialog shown by any code; it has to be the confirm dialog and still showing
        // before OK is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Holds the pressed state only while the click runs, as a finger would, and then releases it.
     */
    private static void press(Switch toggle) {
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    @Test
    public void clearingTheCacheEmptiesTheImageCacheAndShowsItsNewSize() throws Exception {
        // A 2048-byte file in image_cache under the cache directory, so the page has a known size
        // to report.
        File images = new File(app.getCacheDir(), "image_cache");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "a.jpg"))) {
            out.write(new byte[2048]);
        }
        SettingLayerActivity settings = openFromMine();
        com.ralreren.glivesports.launcher.AppScreens.save(settings, "SettingLayerActivity");
        TextView size = settings.findViewById(R.id.txt_cache_size);
        // 2048 bytes shows as 2.0K, which is 2048 / 1024 with one decimal.
        assertEquals("2.0K", size.getText().toString());

        // Clearing asks first; confirm() presses OK, and the size is awaited because the clear
        // finishes later.
        settings.findViewById(R.id.layout_clear_cache).performClick();
        confirm();
        await(() -> "0.0K".equals(size.getText().toString()));

        // The directory itself is gone, not only the file inside it.
        assertFalse(images.exists());
        assertEquals(app.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
    }

    /** The static URLs and login-SDK language a language switch rewrites, put back so later tests see the defaults. */
    private static Runnable keepStatics() throws IllegalAccessException {
        // Maps each field to the value it held before the test.
        Map<Field, Object> saved = new HashMap<>();
        // Scans Constants' nested classes, Constants itself and the login SDK manager; only
        // static, non-final fields are kept, since only those can be rewritten.
        List<Class<?>> types = new ArrayList<>(Arrays.asList(Constants.class.getDeclaredClasses()));
        types.add(Constants.class);
        types.add(LetvLoginSdkManager.class);
        for (Class<?> type : types) {
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    // Private fields need setAccessible before get and set; get(null) reads the
                    // static value.
                    f.setAccessible(true);
                    saved.put(f, f.get(null));
                }
            }
        }
        // The restorer sets each saved field back, and an IllegalAccessException becomes an
        // AssertionError so the test fails rather than leaving changed statics behind.
        return () -> saved.forEach((f, value) -> {
            try {
                f.set(null, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theLanguageRowSwitchesToTraditionalChineseAndRestartsTheApp() throws Exception {
        // Takes the snapshot before the switch and restores it in finally, even when an assertion
        // fails midway.
        Runnable restore = keepStatics();
        try {
            switchToTraditionalChinese();
        } finally {
            restore.run();
        }
    }

    private void switchToTraditionalChinese() throws Exception {
        SettingLayerActivity settings = openFromMine();
        View row = settings.findViewById(R.id.layout_change_locale);
        // The language row is visible and shows the setting_change_locale_zh label before the
        // switch.
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(app.getString(R.string.setting_change_locale_zh),
                ((TextView) row.findViewById(R.id.txt_change_locale_value)).getText().toString());

        row.performClick();
        // Picks traditional Chinese in the dialog the row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.locale_select_traditional_chinese).performClick();

        // The stored language becomes ZH_TW, and the login SDK's static LANGUAGE becomes zh-hk.
        assertEquals("ZH_TW", LanguageService.getLanguage(settings));
        assertEquals("zh-hk", LetvLoginSdkManager.LANGUAGE);
        // The switch restarts the app: the launcher activity with FLAG_ACTIVITY_CLEAR_TASK set,
        // tested by bit mask.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("com.ralreren.glivesports.launcher.LauncherActivity", restart.getComponent().getClassName());
        // The restarted app's Mine tab then has to lead to the overseas login page.
        mineOpensTheOverseasLoginPage();
    }

    @Test
    public void withTraditionalChineseSavedANewStartOfTheAppOpensTheOverseasLoginPage() throws Exception {
        Runnable restore = keepStatics();
        try {
            // Saves ZH_TW the way the switch does, then re-runs the application's onCreate to act
            // as a new start.
            SharedPreferenceUtils.put(app, LanguageService.SETTINGS_LOCALE_FILE, LanguageService.SETTINGS_LOCALE_KEY, "ZH_TW");
            ((ClientApplication) app).onCreate();
            mineOpensTheOverseasLoginPage();
            ((ClientApplication) app).checkUpdate(false);
            await(() -> sent("upgrades/1021") != null);
            assertTrue(sent("upgrades/1021").url.contains("?caller=3003&country=HK&language=ZH_HK&appVersion="));
            assertTrue(Constants.LeUrls.URL_GET_HEAD_LINES.contains("?caller=3003&country=HK&language=ZH_HK&type="));
        } finally {
            restore.run();
        }
    }

    private void mineOpensTheOverseasLoginPage() throws Exception {
        // the app starts again: the system creates the manifest's providers first (Robolectric doesn't),
        // then the Mine tab's login: the page outside the mainland, with its Facebook button
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Creates each provider declared in the manifest from its ProviderInfo, as the system
            // does when the app starts.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        ((View) mineTab().getParent()).findViewById(R.id.personal_login_tx).performClick();
        LetvLoginActivity login = open(LetvLoginActivity.class, AccountTestSupport.started(main, LetvLoginActivity.class));
        // The third-party button opens a popup window, where the overseas section and the
        // facebook_login button must be shown.
        login.findViewById(R.id.third_part_login).performClick();
        View thirdParty = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(thirdParty.findViewById(R.id.overseas_third_part_login).isShown());
        assertTrue(thirdParty.findViewById(R.id.facebook_login).isShown());
    }

    @Test
    public void aSignedInUserSeesTheCommunityNoticeSwitch() {
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        // Logged in, the page shows the community notice switch.
        assertTrue(openFromMine().findViewById(R.id.setting_community_message_detail).isShown());
    }

    @Test
    public void thePushAndCommunityNoticeSwitchesTurnTheirSettingsOffAndTellTheServer() {
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        SettingLayerActivity settings = openFromMine();
        Switch push = settings.findViewById(R.id.setting_message_detail);
        Switch community = settings.findViewById(R.id.setting_community_message_detail);
        // The push switch starts out on.
        assertTrue(push.isChecked());

        // Each press turns a switch off and its stored setting with it; the server check covers
        // only the turnPushStatus request, which must carry the saved token sso-7 and
        // status=false.
        press(push);
        press(community);

        assertFalse(push.isChecked());
        assertFalse(Setting.isPushNotificationOpen(settings));
        assertFalse(community.isChecked());
        assertFalse(Setting.getCommunityMessageNotification(settings));
        await(() -> sent("turnPushStatus") != null);
        String url = sent("turnPushStatus").url;
        assertTrue(url, url.contains("ssoTk=sso-7") && url.contains("status=false"));
    }

    @Test
    public void loggingOutAfterConfirmingClearsTheLoginAndTheRowOffersLogin() {
        // A member whose membership ends one day (86,400,000 ms) from now, so logout also has to
        // take isVip from 1 to 0.
        AccountTestSupport.logIn(app, server, 1, System.currentTimeMillis() + 86400000L, 0);
        SettingLayerActivity settings = openFromMine();
        TextView row = settings.findViewById(R.id.setting_logout_name);
        // While logged in the row reads setting_logout_name; after confirming it must read login.
        assertEquals(app.getString(R.string.setting_logout_name), row.getText().toString());

        settings.findViewById(R.id.setting_logout_layout).performClick();
        confirm();
        // Logout finishes later, so this waits for the row's text to change.
        await(() -> app.getString(R.string.login).equals(row.getText().toString()));

        // A new UserCenter, built the way logIn built one, reads the login state after logout.
        UserCenter user = new UserCenter(app);
        assertFalse(user.isLogin());
        assertEquals(0, user.getIsVip());
    }

    @Test
    public void sixQuickTapsOnTheAboutIconOpenTheDiagnosticsThatCanBeMailed() throws Exception {
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        SettingLayerActivity settings = openFromMine();
        settings.findViewById(R.id.setting_about).performClick();
        AboutActivity about = open(AboutActivity.class, AccountTestSupport.started(settings, AboutActivity.class));
        // The version line starts with V.
        assertTrue(((TextView) about.findViewById(R.id.tx_about_app_version)).getText().toString().startsWith("V"));

        // Five taps must not start anything yet; peek leaves the queue as it is.
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.img_about_icon).performClick();
        }
        assertEquals(null, shadowOf(about).peekNextStartedActivity());
        // The sixth tap starts the diagnostics activity.
        about.findViewById(R.id.img_about_icon).performClick();
        SurpriseActivity diagnostics = open(SurpriseActivity.class, AccountTestSupport.started(about, SurpriseActivity.class));
        com.ralreren.glivesports.launcher.AppScreens.save(about, "AboutActivity");
        com.ralreren.glivesports.launcher.AppScreens.save(diagnostics, "SurpriseActivity");
        String info = ((TextView) diagnostics.findViewById(R.id.txt_surprise_info)).getText().toString();
        // The diagnostics text includes the logged-in uid 7.
        assertTrue(info, info.contains("uid : 7"));

        diagnostics.findViewById(R.id.btn_send_email).performClick();
        // Send email starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying exactly the
        // diagnostics text.
        Intent chooser = shadowOf(diagnostics).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(info, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Returns the first recorded request whose URL contains the path, in recording order, or null
     * when there is none, which is what await() polls on.
     */
    private StandInServer.Recorded sent(String path) {
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.contains(path)) {
                return r;
            }
        }
        return null;
    }
}
