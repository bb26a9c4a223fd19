package com.ralreren.glivesports.personal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ralreren.glivesports.personal.entity.PersonalItemEntity;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.standin.server.StandInServerRule;

import java.util.function.BooleanSupplier;

/** Logs a user in as the app stores a login, with the membership the stand-in server answers; waits for replies; taps the Mine tab's rows. */
public final class AccountTestSupport {
    public static final String VIP_INFO = "http://u.api.sportsapp.example/user/v1/vip/cn/vipinfo";

    private AccountTestSupport() {
    }

    /** Stores user 7 ("fan", token sso-7) and syncs the membership the server answers (isvip, endTime, isSubscribe). */
    public static void logIn(Context app, StandInServerRule server, int isVip, long endTime, int isSubscribe) {
        server.put(VIP_INFO, "{\"data\":{\"vips\":[{\"productId\":8,\"uid\":7,\"name\":\"sports\",\"isvip\":" + isVip
                + ",\"endTime\":\"" + endTime + "\",\"isSubscribe\":" + isSubscribe + "}]}}");
        UserAccount account = new UserAccount();
        account.setOssToken("sso-7");
        account.setTvToken("");
        UserAccount.UserProfile profile = new UserAccount.UserProfile();
        profile.setUserID("7");
        profile.setNickname("fan");
        profile.setAvatarUrl("http://u.api.sportsapp.example/avatar/7.png");
        profile.setStatus(UserAccount.UserAccountStatus.OK);
        account.setUserProfile(profile);
        new UserCenter(app).saveUserInfo(account, "", UserCenter.LoginType.LE_LOGIN);
        MemberService.syncVipInfo(app);
        await(() -> !new UserCenter(app).getVipEndTime().isEmpty());
    }

    /** Polls the condition, running the main looper between polls, for up to 10 s; fails if it never holds. */
    public static void await(BooleanSupplier condition) {
        boolean done = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            done = condition.getAsBoolean();
        }
        if (!done) {
            fail("the condition never came");
        }
    }

    /** Taps the Mine tab's row with the given title. */
    public static void tapRow(ListView rows, int title) {
        Context context = rows.getContext();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (context.getString(title).equals(((PersonalItemEntity) rows.getAdapter().getItem(i)).getTitleName())) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        fail("no row " + context.getString(title));
    }

    /** The next activity of the given class that from started (others, such as permission requests, are passed over). */
    public static Intent started(Activity from, Class<?> target) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && target.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
