/*
 * Singleton over the private shared preferences file "game", holding a test flag and a set of
 * package names whose updates are to be ignored. The instance is built when the class loads, from
 * LetvSportGameApplication's context, so that application instance must exist before this class is
 * first used. Every write uses commit, so it is stored synchronously.
 */
package com.letv.sport.game.sdk.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class PreferencesManager {
    private static final String FILE_NAME_GAME = "game";
    private static final String KEY_IGNORE_UPDATE_PACKAGES = "ignore_update_packages";
    private static PreferencesManager instance = new PreferencesManager(LetvSportGameApplication.getInstance().getContext());
    private Context context;

    private PreferencesManager(Context context) {
        this.context = context;
    }

    public static PreferencesManager getInstance() {
        return instance;
    }

    public boolean isTestApi() {
        context.getSharedPreferences(FILE_NAME_GAME, Context.MODE_PRIVATE);
        return false;
    }

    /**
     * Stores the flag under the key "test".
     */
    public void setTestApi(boolean isTest) {
        context.getSharedPreferences(FILE_NAME_GAME, Context.MODE_PRIVATE).edit().putBoolean("test", isTest).commit();
    }

    /**
     * Reads the stored set, copies it, and writes it back with the new name only when the name was
     * missing. A name already present returns early without writing. Example: with {a} stored,
     * adding a leaves the file unchanged, while adding b stores {a, b}.
     */
    public void addIgnoreUpdateGamePackageName(String addedPackageName) {
        LogUtil.d("addIgnoreUpdateGamePackageName(), packageName = " + addedPackageName);
        Set<String> gameList = getIgnoreUpdateGamePackageNames();
        if (gameList == null) {
            gameList = new HashSet<String>();
        } else {
            // 不能直接修改getStringSet返回的集合，否则可能不会被保存
            gameList = new HashSet<String>(gameList);
        }
        for (String existPackageName : gameList) {
            if (existPackageName.equals(addedPackageName)) {
                LogUtil.d("更新忽略列表已存在，不处理");
                return;
            }
        }
        gameList.add(addedPackageName);
        context.getSharedPreferences(FILE_NAME_GAME, Context.MODE_PRIVATE).edit().putStringSet(KEY_IGNORE_UPDATE_PACKAGES, gameList).commit();
    }

    /**
     * Returns null when nothing has been stored yet.
     */
    public Set<String> getIgnoreUpdateGamePackageNames() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME_GAME, Context.MODE_PRIVATE);
        return sharedPreferences.getStringSet(KEY_IGNORE_UPDATE_PACKAGES, null);
    }

}
