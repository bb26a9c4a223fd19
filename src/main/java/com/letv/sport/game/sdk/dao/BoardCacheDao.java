/*
 * Caches board content in the SQLite table defined by BoardCacheDBHelper. saveOrUpdate looks up
 * the row for a key with getLastestBeanByKey, which maps the first row of an unordered query
 * through cursorToBoardCacheBean. It then either refreshes that row through updateBeanByCacheid or
 * inserts a new one through saveBean. Each lookup and each write runs in its own transaction on
 * the shared database.
 */
package com.letv.sport.game.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.letv.sport.game.sdk.bean.BoardCacheBean;
import com.letv.sport.game.sdk.db.BoardCacheDBHelper;
import com.letv.sport.game.sdk.db.BoardCacheDBHelper.BoardCacheColumns;

import java.io.Serializable;

public class BoardCacheDao {
    /**
     * Process-wide database returned by BoardCacheDBHelper.getInstance; this class never closes
     * it.
     */
    private SQLiteDatabase mDb;

    public BoardCacheDao(Context context) {
        this.mDb = BoardCacheDBHelper.getInstance(context);
    }

    /**
     * Returns null when the bean is null or its content or key is empty. When a row for the key
     * already exists it returns the number of updated rows, and otherwise the id of the new row.
     * Example: the stored row has MD5 m, and saving again with MD5 m only refreshes the
     * last-update time and returns 1. A different MD5 also replaces the content and the MD5. The
     * update path never changes name, order or the creation time.
     */
    public Integer saveOrUpdate(BoardCacheBean boardCacheBean) {
        String key = boardCacheBean == null ? null : boardCacheBean.getKey();
        if (boardCacheBean != null && !TextUtils.isEmpty(boardCacheBean.getContent()) && !TextUtils.isEmpty(key)) {
            BoardCacheBean lastestBean = getLastestBeanByKey(key);
            ContentValues values = new ContentValues();
            if (lastestBean != null) {
                if (lastestBean.getMD5Content().equals(boardCacheBean.getMD5Content())) {
                    values.clear();
                    values.put(BoardCacheColumns.TIMESTAMP_LAST_UPDATE, System.currentTimeMillis());
                } else {
                    values.clear();
                    values.clear();
                    values.put(BoardCacheColumns.CONTENT, boardCacheBean.getContent());
                    values.put(BoardCacheColumns.MD5_CONTENT, boardCacheBean.getMD5Content());
                    values.put(BoardCacheColumns.TIMESTAMP_LAST_UPDATE, System.currentTimeMillis());
                }
                return updateBeanByCacheid(lastestBean.getId(), values);
            } else {
                return saveBean(boardCacheBean);
            }
        }
        return null;
    }

    /**
     * Updates the row whose _id matches cacheid.toString() and returns 0 when no row matches.
     * cacheid must not be null.
     */
    public int updateBeanByCacheid(Serializable cacheid, ContentValues values) {
        mDb.beginTransaction();
        int rowsNum = mDb.update(BoardCacheDBHelper.TB_NAME, values, BoardCacheColumns._ID + "=?", new String[] { cacheid.toString() });
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
        return rowsNum;
    }

    /**
     * Inserts every field, with both timestamps set to now, and does not check for an existing row
     * with the same key. The result is SQLiteDatabase.insert's row id narrowed to int, which is -1
     * if the insert failed.
     */
    public Integer saveBean(BoardCacheBean bean) {
        Integer id;
        ContentValues values = new ContentValues();
        values.clear();
        values.put(BoardCacheColumns.CONTENT, bean.getContent());
        values.put(BoardCacheColumns.KEY, bean.getKey());
        values.put(BoardCacheColumns.MD5_CONTENT, bean.getMD5Content());
        values.put(BoardCacheColumns.NAME, bean.getName());
        values.put(BoardCacheColumns.ORDER, bean.getOrder());
        values.put(BoardCacheColumns.TIMESTAMP_CREATE, System.currentTimeMillis());
        values.put(BoardCacheColumns.TIMESTAMP_LAST_UPDATE, System.currentTimeMillis());
        mDb.beginTransaction();
        id = (int) mDb.insert(BoardCacheDBHelper.TB_NAME, null, values);
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
        return id;
    }

    /**
     * Selects all columns of every row with this key, with no ordering. When several rows share a
     * key, which one comes first depends on SQLite. The caller must close the cursor.
     */
    public Cursor getLastestCursorBeanByKey(String key) {
        return mDb.query(BoardCacheDBHelper.TB_NAME, null, BoardCacheColumns.KEY + "=?", new String[] { key }, null, null, null);
    }

    /**
     * Returns null when no row has the key; the cursor is closed before the transaction ends.
     */
    public BoardCacheBean getLastestBeanByKey(String key) {
        BoardCacheBean bean;
        Cursor cursor = null;
        mDb.beginTransaction();
        cursor = getLastestCursorBeanByKey(key);
        bean = cursorToBoardCacheBean(cursor);
        if (cursor != null) {
            cursor.close();
        }
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
        return bean;
    }

    /**
     * Reads only the first row. Each getColumnIndex finds its column because the query selects all
     * columns.
     */
    private BoardCacheBean cursorToBoardCacheBean(Cursor cursor) {
        BoardCacheBean bean = null;
        if (cursor != null && cursor.moveToFirst()) {
            bean = new BoardCacheBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex(BoardCacheColumns._ID)));
            bean.setContent(cursor.getString(cursor.getColumnIndex(BoardCacheColumns.CONTENT)));
            bean.setKey(cursor.getString(cursor.getColumnIndex(BoardCacheColumns.KEY)));
            bean.setMD5Content(cursor.getString(cursor.getColumnIndex(BoardCacheColumns.MD5_CONTENT)));
            bean.setName(cursor.getString(cursor.getColumnIndex(BoardCacheColumns.NAME)));
            bean.setOrder(cursor.getInt(cursor.getColumnIndex(BoardCacheColumns.ORDER)));
            bean.setTimestampCreate(cursor.getLong(cursor.getColumnIndex(BoardCacheColumns.TIMESTAMP_CREATE)));
            bean.setTimestampLastUpdate(cursor.getLong(cursor.getColumnIndex(BoardCacheColumns.TIMESTAMP_LAST_UPDATE)));
        }
        return bean;
    }
}
