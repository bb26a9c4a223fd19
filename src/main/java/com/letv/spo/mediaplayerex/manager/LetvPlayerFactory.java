/*
 * Keeps a static registry of players keyed by an increasing id, and creates players only once a
 * system property reports that the boot video is finished. The listener-based instantiate retries
 * every 100 ms on a Handler until creation is allowed. It then runs doNotify on every registered
 * player, and only the new one holds the caller's listener. Each player's removed listener deletes
 * it from the registry when it is released, so the map tracks live players. All state is static
 * and has no locking, and the Handler is bound to the Looper of the thread that first loads this
 * class.
 */
package com.letv.spo.mediaplayerex.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.letv.spo.mediaplayerex.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LetvPlayerFactory {
    private static final String TAG = "LetvPlayerFactory";
    private static final String KEY_BOOT_VIDEO_FINISH = "boot.video.finish";
    private static final String VALUE_BOOT_VIDEO_FINISHED = "1";
    private static final int MSG_WHAT_QUERY_BOOTED = 100;
    private static final int MSG_DELAY_QUERY_BOOTED = 100;
    private static Handler mHandler = new Handler();

    /**
     * Insertion order is kept, so notify passes and removeAllPlayers visit the oldest player
     * first.
     */
    private static Map<Integer, LetvPlayer> sInstances = new LinkedHashMap<Integer, LetvPlayer>();
    /**
     * Only ever incremented, so ids are never reused; the first player gets id 1.
     */
    private static int sIndex = 0;

    public static void instantiate(LetvPlayer.OnInstantiateListener listener) {
        instantiate(false, listener);
    }

    public static void instantiate(boolean removePrevious, LetvPlayer.OnInstantiateListener listener) {
        instantiate(null, removePrevious, listener);
    }

    /**
     * If the boot video has not finished, no player is created yet: a delayed message runs this
     * call again, until the boot video has finished and the listener is called.
     */
    public static void instantiate(final PlayerArgs args, final boolean removePrevious, final LetvPlayer.OnInstantiateListener listener) {
        if (isBootVideoFinished()) {
            // May hand back an already registered player when args.id matches one.
            LetvPlayer instance = instantiate(args, removePrevious);
            // The listener sits on the new instance only during the loop, so only it reports;
            // clearing it afterwards keeps later passes from calling it again.
            instance.setOnInstantiateListener(listener);
            for (Map.Entry<Integer, LetvPlayer> entry : sInstances.entrySet()) {
                entry.getValue().doNotify();
            }
            instance.setOnInstantiateListener(null);
            // Clears every pending retry on this Handler, including retries queued by other
            // waiting calls.
            mHandler.removeCallbacksAndMessages(null);
        } else {
            Message msg = Message.obtain(mHandler, new Runnable() {
                @Override
                public void run() {
                    instantiate(args, removePrevious, listener);
                }
            });
            msg.what = MSG_WHAT_QUERY_BOOTED;
            // Both constants happen to be 100: one is the message code and the other is the delay
            // in milliseconds.
            mHandler.sendMessageDelayed(msg, MSG_DELAY_QUERY_BOOTED);
        }
    }

    private static boolean isBootVideoFinished() {
        String value = Utils.getSystemProperties(KEY_BOOT_VIDEO_FINISH);
        Log.i(TAG, "boot video finished: " + value);
        // A null or empty value counts as finished, as does "1" after trimming; for example " 1 "
        // is finished and "0" is not.
        return TextUtils.isEmpty(value) || VALUE_BOOT_VIDEO_FINISHED.equals(value.trim()) ? true : false;
    }

    @Deprecated
    public static LetvPlayer instantiate() {
        return instantiate(false);
    }

    @Deprecated
    public static LetvPlayer instantiate(boolean removePrevious) {
        return instantiate(null, removePrevious);
    }

    @Deprecated
    public static LetvPlayer instantiate(PlayerArgs args, boolean removePrevious) {
        Log.i(TAG, "instantiate start");
        Log.i(TAG, "instantaces count: " + getAliveInstance());
        // Unlike the listener-based form, this returns null at once instead of retrying.
        if (!isBootVideoFinished()) {
            Log.w(TAG, "boot video has not finished yet");
            return null;
        }

        // An args object whose id is not registered gets a fresh id written into it, which changes
        // the caller's object.
        if (args == null) {
            args = new PlayerArgs();
            args.id = ++sIndex;
        } else {
            // An existing match is returned as is; removePrevious is then ignored.
            if (sInstances.containsKey(args.id)) {
                Log.i(TAG, "return already exist player");
                return sInstances.get(args.id);
            } else {
                args.id = ++sIndex;
            }
        }

        // When removePrevious is true, every registered player is released first. When it is
        // false, they are kept.
        if (removePrevious) {
            removeAllPlayers();
        }

        // The player keeps its own copy, so later changes to the caller's args do not reach it;
        // createTime records the creation moment.
        PlayerArgs newArgs = new PlayerArgs();
        newArgs.id = args.id;
        newArgs.type = args.type;
        newArgs.createTime = System.currentTimeMillis();

        LetvPlayer instance = new LetvPlayer(newArgs);
        sInstances.put(newArgs.id, instance);
        // 设置系统销毁PLAYER回调
        instance.setOnRemovedListener(new OnRemovedListener());
        Log.i(TAG, "instantiate: " + newArgs.toString());
        Log.i(TAG, "instantaces count: " + getAliveInstance());
        Log.i(TAG, "instantiate end");
        return instance;
    }

    /**
     * Returns null for an id that was never registered or whose player has been released.
     */
    public static LetvPlayer getPlayer(int id) {
        return sInstances.containsKey(id) ? sInstances.get(id) : null;
    }

    public static void removeAllPlayers() {
        // iterate over a copy: releasing a player removes it from sInstances via its OnRemovedListener
        for (Map.Entry<Integer, LetvPlayer> entry : new ArrayList<Map.Entry<Integer, LetvPlayer>>(sInstances.entrySet())) {
            releasePlayer(entry.getValue());
        }
        // Drops any entries that the removed listeners did not already delete.
        sInstances.clear();
    }

    private static void releasePlayer(LetvPlayer player) {
        Log.i(TAG, "releasePlayer");
        if (player != null) {
            player.release();
            Log.i(TAG, "releasePlayer: " + player.args.toString());
        }
    }

    public static int getAliveInstance() {
        return sInstances.size();
    }

    /**
     * Removes by args.id, so it relies on the player having been built with PlayerArgs, as the
     * factory always does.
     */
    private static class OnRemovedListener implements LetvPlayer.OnRemovedListener {

        @Override
        public void onRemoved(LetvPlayer player) {
            sInstances.remove(player.args.id);
            Log.i(TAG, "onRemoved remove play id: " + player.args.id + " now alive count: " + getAliveInstance());
        }
    }
}
