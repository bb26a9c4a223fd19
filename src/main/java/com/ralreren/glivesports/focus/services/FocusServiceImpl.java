/*
 * Stores followed teams through the FSSProvider content URI. Each row is keyed by entity_id and
 * holds the team's logo, its name and a Gson JSON copy of the whole TeamEntity. focus adds a row
 * once it has checked a ten-row limit, unFocus and unFocusMuti delete by id, saveSubscribeDb
 * updates or inserts, and the two getters read rows back. Results reach a FocusServiceCallBack as
 * success() or fail(code): 2 for the limit, 3 when a delete removed other than one row, 1 for
 * failed inserts and caught exceptions. No state is kept between calls, and every method works
 * through the given Context's ContentResolver.
 */
package com.ralreren.glivesports.focus.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.focus.database.FSSProvider;
import com.ralreren.glivesports.focus.entity.TeamEntity;

import java.util.HashSet;

public class FocusServiceImpl {
    private static final String TAG = FocusServiceImpl.class.getSimpleName();

    /**
     * The return value becomes true only inside the callBack branch, so with a null callBack this
     * returns false even after a row is inserted. If the count query yields a null cursor, the
     * limit check is skipped and the insert still runs.
     */
    public boolean focus(Context context, TeamEntity teamEntity, FocusServiceCallBack callBack) {
        boolean res = false;
        // This cursor is used only for its row count, so only the entity_id column is requested.
        Cursor cursor = context.getContentResolver().query(FSSProvider.CONTENT_URI, new String[]{ "entity_id" }, null, null, null);
        // at most 10 focused teams are allowed
        if (cursor != null && cursor.getCount() >= 10) {
            if (callBack != null) {
                callBack.fail(2);
            }
            if (cursor != null) {
                cursor.close();
            }
            return res;
        }
        if (cursor != null) {
            cursor.close();
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("entity_id", teamEntity.getId());
            cv.put("team_logo", teamEntity.getLogoUrl());
            cv.put("team_name", teamEntity.getName());
            String jsonDetail = Dao.gson.toJson(teamEntity);
            cv.put("team_json", jsonDetail);
            Uri uri = context.getContentResolver().insert(FSSProvider.CONTENT_URI, cv);
            // A null URI, or one whose last segment is "-1", is treated as a failed insert and
            // reported as fail(1).
            if (uri == null || "-1".equals(uri.getLastPathSegment())) {
                if (callBack != null) {
                    callBack.fail(1);
                }
            } else if (callBack != null) {
                res = true;
                callBack.success();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "focus error id::" + teamEntity.getId() + "  " + e.toString());
            if (callBack != null) {
                callBack.fail(1);
            }
        }
        return res;
    }

    /**
     * Success requires exactly one deleted row. For example, deleting a team that is not followed
     * removes 0 rows and gives fail(3). As in focus, true is returned only when a callBack is
     * given.
     */
    public boolean unFocus(Context context, TeamEntity teamEntity, FocusServiceCallBack callBack) {
        boolean res = false;
        try {
            int count = context.getContentResolver().delete(FSSProvider.CONTENT_URI, "entity_id=?", new String[]{
                    teamEntity.getId() });
            LogUtil.i("devlog", "unFocus count = " + count);
            if (count == 1) {
                if (callBack != null) {
                    res = true;
                    callBack.success();
                }
            } else if (callBack != null) {
                callBack.fail(3);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "unFocus error id::" + teamEntity.getId() + "  " + e.toString());
            if (callBack != null) {
                callBack.fail(1);
            }
        }
        return res;
    }

    /**
     * Unlike unFocus, an empty id skips the delete. A count other than 1 just returns false with
     * no callback, and success() is never called. Only an exception reaches the callBack, as
     * fail(1).
     */
    public boolean unFocusMuti(Context context, TeamEntity teamEntity, FocusServiceCallBack callBack) {
        boolean res = false;
        try {
            if (!StringUtil.isEmpty(teamEntity.getId())) {
                int count = context.getContentResolver().delete(FSSProvider.CONTENT_URI, "entity_id=?",
                        new String[]{ teamEntity.getId() });
                LogUtil.i("devlog", "unFocus count = " + count);
                if (count == 1) {
                    res = true;
                }
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "unFocus error id::" + teamEntity.getId() + "  " + e.toString());
            if (callBack != null) {
                callBack.fail(1);
            }
        }
        return res;
    }

    /**
     * On any exception, including a null cursor failing at moveToNext, this returns the ids
     * gathered so far, possibly none, rather than null. The set also drops duplicate ids.
     */
    public HashSet<String> getFocusTeamsIds(Context context) {
        HashSet<String> collectionsDatas = new HashSet<String>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{ "entity_id" };
            cursor = context.getContentResolver().query(FSSProvider.CONTENT_URI, projection, null, null, null);
            while (cursor.moveToNext()) {
                collectionsDatas.add(cursor.getString(cursor.getColumnIndex("entity_id")));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " getSubscribedMatchIds error " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return collectionsDatas;
    }

    /**
     * There is no try/catch here, so resolver exceptions reach the caller. The method returns true
     * only when exactly one row matched.
     */
    public boolean deletSubscribeDb(Context context, String entityID) {
        int deleNum = context.getContentResolver().delete(FSSProvider.CONTENT_URI, "entity_id=?", new String[]{
                entityID });
        return deleNum == 1;
    }

    /**
     * Errors are only logged, and nothing is returned, so callers cannot tell whether the row was
     * stored.
     */
    public void saveSubscribeDb(Context context, TeamEntity teamEntity) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("entity_id", teamEntity.getId());
            cv.put("team_logo", teamEntity.getLogoUrl());
            cv.put("team_name", teamEntity.getName());
            String jsonDetail = Dao.gson.toJson(teamEntity);
            cv.put("team_json", jsonDetail);
            // The update matches on entity_id, so a team already stored keeps one row and gets a
            // fresh logo, name and JSON.
            int updateNum = context.getContentResolver()
                    .update(FSSProvider.CONTENT_URI, cv, "entity_id=?", new String[]{ teamEntity.getId() });
            // insert only when no existing row was updated
            if (updateNum == 0) {
                context.getContentResolver().insert(FSSProvider.CONTENT_URI, cv);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "subscribe error id::" + teamEntity.getId() + "  " + e.toString());
        }
    }

    /**
     * If the query throws, this returns null. If no row matches, it returns an entity with no
     * fields set. If several rows match, the values from the last row win.
     */
    public CompetitionEntity.ChildrenEntity getFocusTeamsEntity(Context context, String entityID) {
        CompetitionEntity.ChildrenEntity childrenEntity = null;
        Cursor cursor = null;
        try {
            String[] projection = new String[]{ "team_logo", "team_name" };
            cursor = context.getContentResolver().query(FSSProvider.CONTENT_URI, projection, "entity_id=?",
                    new String[]{ entityID }, null);
            // ChildrenEntity is an inner class, so it needs a new CompetitionEntity instance as
            // its enclosing object.
            childrenEntity = new CompetitionEntity().new ChildrenEntity();
            while (cursor != null && cursor.moveToNext()) {
                childrenEntity.setImageUrl(cursor.getString(cursor.getColumnIndex("team_logo")));
                childrenEntity.setChildCompetitionId(entityID);
                childrenEntity.setName(cursor.getString(cursor.getColumnIndex("team_name")));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " getFocusTeamsEntity error " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return childrenEntity;
    }
}
