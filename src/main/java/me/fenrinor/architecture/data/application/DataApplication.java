/*
 * Holds the app-wide context and the logged-in user as one lazily created instance. init stores
 * the context and turns debug logging on. getUser reads the user from shared preferences with that
 * static context, so init must run before the first getUser or setUser. setUser then updates the
 * cached user and saves the id and token to preferences.
 */
package me.fenrinor.architecture.data.application;

import android.content.Context;

import com.velnolio.utils.LogUtil;

import me.fenrinor.architecture.cleanarchitecture.utils.SharedPreferencesUtils;
import me.fenrinor.architecture.domain.User;

public class DataApplication {
    public static Context context;
    public static DataApplication modelApplication;
    private User user;

    public static DataApplication getInstance() {
        if (modelApplication == null) {
            synchronized (DataApplication.class) {
                modelApplication = new DataApplication();
            }
        }
        return modelApplication;
    }

    public void init(Context context) {
        DataApplication.context = context;
        LogUtil.isDebug = true;
    }

    public static boolean isDebugable(Context context) {
        return true;
    }

    public User getUser() {
        if (user == null) {
            synchronized (this) {
                user = SharedPreferencesUtils.getUserInfo(DataApplication.context);
            }
        }
        return user;
    }

    /**
     * Goes through getUser so a user not yet loaded is read from preferences before its id and
     * token are overwritten.
     */
    public void setUser(String userId, String ssoToken) {
        this.getUser().setId(userId).setSsoToken(ssoToken);
        SharedPreferencesUtils.setUserId(DataApplication.context, userId);
        SharedPreferencesUtils.setUserToken(DataApplication.context, ssoToken);
    }

    /**
     * Logout is recorded as an empty id and token, both in memory and in preferences.
     */
    public void clearLoginInfo() {
        this.setUser("", "");
    }
}
