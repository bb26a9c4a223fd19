/*
 * Keeps the match subscription rows behind RSSProvider in step with notification state.
 * Subscribing inserts a row and unsubscribing deletes one by episode id; each then calls
 * RSSNotifyHelper.setSubscribed and reports to an optional RSSServiceCallBack. The fail codes are
 * 2 when the unfinished-subscription limit is reached, 3 when unsubscribe does not remove exactly
 * one row, and 1 for an insert reported as -1 or for any exception. The remaining methods read
 * ids, write or delete rows without touching notifications, or purge finished matches.
 */
package com.ralreren.glivesports.rss.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.db.RSSProvider;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.rss.inter.RSSServiceCallBack;
import com.ralreren.glivesports.rss.utils.RSSNotifyHelper;

import java.util.HashSet;

public class RssServiceImpl {

    private static final String TAG = "RssServiceImpl";

    /**
     * Returns true only after a row is inserted and setSubscribed(true) has run. When a callback
     * is given, it receives success or a fail code.
     */
    public boolean subscribe(Context context, MatchDetailEntity livematch, RSSServiceCallBack callBack) {
        boolean result = true;

        // at most 50 unfinished matches (status "2" = finished) can be subscribed
        Cursor cursor = context.getContentResolver().query(
                RSSProvider.CONTENT_URI,
                new String[]{"episode_id"},
                "match_status<>?",
                new String[]{"2"},
                null);

        // A null cursor skips the limit check and goes on to the insert. At 50 or more rows the
        // method stops before writing anything.
        if (cursor != null && cursor.getCount() >= 50) {
            result = false;

            if (callBack != null) {
                callBack.fail(2);
            }
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            try {
                ContentValues values = new ContentValues();
                values.put("episode_id", livematch.getEpisodeId());
                values.put("match_time", livematch.getStartTime().getTime());
                values.put("match_status", livematch.getStatus().getAsInt());
                // The whole entity is stored as JSON, using the shared Gson, alongside the
                // separate id, time and status columns.
                values.put("match_json", Dao.gson.toJson(livematch));

                Uri uri = context.getContentResolver().insert(RSSProvider.CONTENT_URI, values);
                // The provider signals a failed insert with -1 as the last segment of the returned
                // uri. A null uri throws instead and ends in the catch block, which also reports
                // fail(1).
                if ("-1".equals(uri.getLastPathSegment())) {
                    if (callBack != null) {
                        callBack.fail(1);
                    }
                    result = false;
                } else {
                    if (callBack != null) {
                        result = true;
                        // The notification state is updated before success is reported to the
                        // callback.
                        RSSNotifyHelper.setSubscribed(true, context, livematch);
                        callBack.success();
                    } else {
                        result = true;
                        RSSNotifyHelper.setSubscribed(true, context, livematch);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "subscribe error id::" + livematch.getEpisodeId() + "  " + e.toString());
                if (callBack != null) {
                    callBack.fail(1);
                }
                result = false;
            }
        }
        return result;
    }

    public boolean unSubscribe(Context context, MatchDetailEntity livematch, RSSServiceCallBack callBack) {
        boolean result = true;
        try {

            // Deletes by episode id. Only a count of exactly 1 succeeds, so zero rows or duplicate
            // rows both give fail(3) and leave the notification state unchanged.
            int deleteCount = context.getContentResolver().delete(
                    RSSProvider.CONTENT_URI,
                    "episode_id=?",
                    new String[]{livematch.getEpisodeId()});
            if (deleteCount == 1) {
                if (callBack != null) {
                    result = true;
                    RSSNotifyHelper.setSubscribed(false, context, livematch);
                    callBack.success();
                } else {
                    result = true;
                    RSSNotifyHelper.setSubscribed(false, context, livematch);
                }
            } else {
                result = false;
                if (callBack != null) {
                    callBack.fail(3);
                }

            }
        } catch (Exception e) {
            LogUtil.e(TAG, "unSubscribe error id::" + livematch.getEpisodeId() + "  " + e.toString());
            if (callBack != null) {
                callBack.fail(1);
            }
            result = false;
        }
        return result;
    }

    /**
     * Removes the row without changing notification state and without any callback. Returns true
     * only when exactly one row was deleted.
     */
    public boolean deletSubscribeDb(Context context, String episodeId) {
        boolean result = true;
        int deleteCount = context.getContentResolver().delete(RSSProvider.CONTENT_URI, "episode_id=?", new String[]{
                episodeId
        });
        if (deleteCount == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Upserts the row: it updates by episode id first and inserts only when no row was updated. It
     * makes no limit check and no notification call, and errors are only logged.
     */
    public void saveSubscribeDb(Context context, MatchDetailEntity livematch) {
        try {
            ContentValues values = new ContentValues();
            values.put("episode_id", livematch.getEpisodeId());
            values.put("match_time", livematch.getStartTime().getTime());
            values.put("match_status", livematch.getMatchStatus());
            values.put("match_json", Dao.gson.toJson(livematch));
            int updated = context.getContentResolver().update(RSSProvider.CONTENT_URI, values, "episode_id=?", new String[]{
                    livematch.getEpisodeId()
            });
            if (updated == 0) {
                context.getContentResolver().insert(RSSProvider.CONTENT_URI, values);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "subscribe error id::" + livematch.getEpisodeId() + "  " + e.toString());
        }
    }

    /**
     * Collects every stored episode id into a set, which merges duplicates. On an error, including
     * a null cursor, the ids read so far are returned, and the finally block closes the cursor
     * either way.
     */
    public HashSet<String> getSubscribedMatchIds(Context context) {
        HashSet<String> result = new HashSet<String>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    RSSProvider.CONTENT_URI,
                    new String[]{
                            "episode_id"
                    }, null, null, null);
            while (cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndex("episode_id")));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " getSubscribedMatchIds error " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return result;
    }

    /**
     * Deletes every row whose status is 2. Success is reported whatever number of rows was
     * deleted, including zero.
     */
    public void clearFinishedMatch(Context context, RSSServiceCallBack callBack) {
        try {
            context.getContentResolver().delete(
                    RSSProvider.CONTENT_URI,
                    "match_status=?",
                    new String[]{"2"});

            if (callBack != null) {
                callBack.success();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "clearFinishedMatch error ::" + e.toString());
            if (callBack != null) {
                callBack.fail(1);
            }
        }
    }


}
