/*
 * Keeps a local menu table behind MenuProvider in step with server menu data and the user's
 * favourite choices, and reads it back as ChannelModel lists. updateMenuListToDB writes the server
 * tree, stamping every row it touches with one time value and deleting rows that carry another.
 * Later reads depend on the menu_uid column: "0" marks parent rows, "1" marks children not chosen,
 * and any other value marks a favourite child holding its menu index or tag id, set through
 * updateMenuToFavourite, getFavouriteMenuListByTags or updateMenuDB. Every query maps rows through
 * cursorToMenu, and most writes catch and log exceptions instead of throwing them.
 */
package com.ralreren.glivesports.version3.menu.impl;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.version3.db.MenuProvider;
import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.homepage.entity.MenuTags;

import java.util.ArrayList;
import java.util.List;

public class MenuServiceImpl {
    /**
     * Log tag for error logs; the info logs use "devlog" or the literal class name instead.
     */
    private final String TAG = "MenuServiceImpl";

    //update the menu is favourite,set menu favourite  to 1

    public void updateMenuToFavourite(Context context, ChannelModel model, int index) {
        // Marks one row, matched by the model's primary key against _id, as a favourite. menu_uid
        // takes the model's index, so getFavouriteMenuList and getFavouriteTags(false) pick the
        // row up. favourite_index sets its place in the ascending favourite order, and tags_desc
        // "custom" is what getFavouriteTags later appends after a semicolon. A key that matches no
        // row changes nothing, and errors are only logged.
        try {
            ContentValues cv = new ContentValues();
            cv.put("menu_uid", model.getIndex());
            cv.put("menu_favourite", "1");
            cv.put("favourite_index", index);
            cv.put("tags_desc", "custom");
            context.getContentResolver().update(MenuProvider.CONTENT_URI, cv, "_id=? ", new String[]{model.getPrimaryKey()});
        } catch (Exception e) {
            LogUtil.e(TAG, "updateMenuToFavourite " + e.toString());
        }
    }

    public void updateMenuToUnFavourite(Context context, ChannelModel model) {
        // Returns a row to the unchosen pool: menu_uid "1" makes getUnFavouriteMenuList return it,
        // and the favourite queries skip it. tags_desc is left as it was.
        try {
            ContentValues cv = new ContentValues();
            cv.put("menu_uid", "1");
            cv.put("menu_favourite", "0");
            // A large favourite_index sorts the row after rows holding small positions, such as
            // the list positions written by updateFavouriteMenuList.
            cv.put("favourite_index", 99999999);
            context.getContentResolver().update(MenuProvider.CONTENT_URI, cv, "_id=? ", new String[]{model.getPrimaryKey()});
        } catch (Exception e) {
            LogUtil.e(TAG, "updateMenuToFavourite " + e.toString());
        }
    }

    public void updateFavouriteMenuList(Context context, List<ChannelModel> menuList) {
        LogUtil.i("devlog", "定制菜单数=" + menuList.size());
        // Rewrites favourite_index as each model's position in the given list, so the list order
        // becomes the order of the favourite queries; models A, B, C get 0, 1, 2. All updates go
        // through one applyBatch call, and a failure is only logged.
        ArrayList<ContentProviderOperation> operation = new ArrayList<>();
        for (int i = 0; i < menuList.size(); i++) {
            operation.add(ContentProviderOperation.newUpdate(MenuProvider.CONTENT_URI).withValue("favourite_index", i).withSelection("_id=?", new String[]{menuList.get(i).getPrimaryKey()}).withYieldAllowed(true).build());
        }
        try {
            // applyBatch routes the operations by this authority, so it must name the same
            // provider as MenuProvider.CONTENT_URI.
            context.getContentResolver().applyBatch("com.ralreren.glivesports.menu.menuprovider", operation);
        } catch (Exception e) {
            LogUtil.e(TAG, "updateFavouriteMenuList " + e.toString());
        }
    }

    public void updateForceIndexToCustom(Context context, ChannelModel model) {
        ArrayList<ContentProviderOperation> operation = new ArrayList<>();
        LogUtil.i("devlog", "updateForceIndexToCustom");
        // Sets tags_desc to "custom" on one row by _id, through a one-item batch, leaving menu_uid
        // and the favourite state unchanged. getFavouriteTags then reports the row with ";custom".
        operation.add(ContentProviderOperation.newUpdate(MenuProvider.CONTENT_URI).withValue("tags_desc", "custom").withSelection("_id=?", new String[]{model.getPrimaryKey()}).withYieldAllowed(true).build());
        try {
            context.getContentResolver().applyBatch("com.ralreren.glivesports.menu.menuprovider", operation);
        } catch (Exception e) {
            LogUtil.e(TAG, "updateForceIndexToCustom " + e.toString());
        }

    }

    public void updateMenuListToDB(List<ChannelModel> menuList) {
        // Syncs the server menu tree into the table. Each parent and child is updated in place
        // when its _id exists, or otherwise queued for one batch insert. Every written row gets
        // the same time_stamp, and rows without it are deleted at the end, so menus the server
        // dropped disappear. The whole method holds the instance lock, so two syncs on one
        // instance cannot interleave their stamps; the inner synchronized blocks re-enter the same
        // lock. A null or empty list returns before anything is touched.
        synchronized (this) {
            if (menuList == null || menuList.size() == 0)
                return;
            try {
                // One stamp serves the whole run; the final delete keys on it, so it must not be
                // re-read per row.
                long time_stamp = System.currentTimeMillis();
                ArrayList<ContentProviderOperation> operation = new ArrayList<>();
                for (int i = 0; i < menuList.size(); i++) {
                    ChannelModel channelModel = menuList.get(i);
                    ContentValues cv = new ContentValues();
                    // Parent rows use the primary key plus "parent" as _id, so a parent key of 5
                    // becomes "5parent" and cannot clash with a child row whose _id is "5".
                    cv.put("_id", channelModel.getPrimaryKey() + "parent");
                    cv.put("menu_id", channelModel.getResourceId());
                    cv.put("menu_type", channelModel.getResourceType());
                    cv.put("menu_h5url", channelModel.getH5Url());
                    cv.put("menu_name", channelModel.getName());
                    // Position in the server list; children below restart this count at 0 for each
                    // parent.
                    cv.put("server_index", i);
                    cv.put("time_stamp", time_stamp);
                    // menu_uid "0" marks the row as a parent. Because it is written on updates
                    // too, a parent never keeps a favourite mark.
                    cv.put("menu_uid", "0");
                    cv.put("menu_index", channelModel.getIndex());
                    cv.put("menu_level", channelModel.getLevel());
                    cv.put("menu_is_new", channelModel.getIsNew());
                    cv.put("menu_is_hot", channelModel.getIsHot());
                    cv.put("menu_order", channelModel.getOrder());
                    cv.put("menu_is_match", channelModel.getIsMatch());
                    cv.put("menu_is_recommend", channelModel.getIsRecommend());
                    cv.put("menu_is_toplist", channelModel.getIsTopList());
                    cv.put("menu_cid", channelModel.getCid());
                    cv.put("menu_is_suggesest", channelModel.getIsSuggest());
                    cv.put("menu_imageUrl", channelModel.getImageUrl());

                    synchronized (this) {
                        // Updates run at once, one resolver call per row. Only rows the update did
                        // not reach (count 0) are queued for the batched insert.
                        int upDateFlag = ClientApplication.instance.getContentResolver().update(MenuProvider.CONTENT_URI, cv, "_id=?", new String[]{channelModel.getPrimaryKey() + "parent"});
                        if (upDateFlag == 0) {
                            operation.add(ContentProviderOperation.newInsert(MenuProvider.CONTENT_URI).withValues(cv).withYieldAllowed(true).build());
                        }
                    }
                    List<ChannelModel> childrenList = channelModel.getChildren();
                    // Children are only processed when the parent's child list is non-null.
                    if (childrenList != null && menuList.size() > 0) {
                        for (int j = 0; j < childrenList.size(); j++) {
                            ChannelModel children = childrenList.get(j);
                            ContentValues value = new ContentValues();
                            value.put("_id", children.getPrimaryKey() + "");
                            value.put("menu_id", children.getResourceId() + "");
                            value.put("menu_type", children.getResourceType());
                            value.put("menu_h5url", children.getH5Url());
                            value.put("menu_name", children.getName());
                            // Children link to their parent through its plain primary key, without
                            // the "parent" suffix used in the parent's _id.
                            value.put("menu_parent_id", channelModel.getPrimaryKey());
                            // j restarts for each parent, so children of different parents share
                            // server_index values 0, 1, 2 and so on.
                            value.put("server_index", j);
                            value.put("time_stamp", time_stamp);
                            value.put("menu_index", children.getIndex());
                            value.put("menu_level", children.getLevel());
                            value.put("menu_is_new", children.getIsNew());
                            value.put("menu_is_hot", children.getIsHot());
                            value.put("menu_order", children.getOrder());
                            value.put("menu_is_match", children.getIsMatch());
                            value.put("menu_is_recommend", children.getIsRecommend());
                            value.put("menu_is_toplist", children.getIsTopList());
                            value.put("menu_cid", children.getCid());
                            value.put("menu_is_suggesest", children.getIsSuggest());
                            value.put("menu_imageUrl", children.getImageUrl());
                            value.put("menu_force_order", children.getForceRecommendOrder());
                            value.put("menu_force_type", children.getMenuRecommendType());
                            synchronized (this) {
                                // An existing child keeps its menu_uid, so its tag mark stays; only
                                // a new child starts as unfavourite ("1").
                                int updateChildFlag = ClientApplication.instance.getContentResolver().update(MenuProvider.CONTENT_URI, value, "_id=? ", new String[]{children.getPrimaryKey()});
                                if (updateChildFlag == 0) {
                                    value.put("menu_uid", "1");
                                    // New recommended children, with is-recommend "1" and a
                                    // recommend type other than "1", start as favourites placed at
                                    // recommend order minus one: a recommend order of "3" gives
                                    // favourite_index "2". menu_uid stays "1", so these rows meet
                                    // the menu_favourite filters of getMenuListByFavourite and
                                    // getFavouriteTags(true) but not getFavouriteMenuList. A
                                    // non-numeric order throws here, and the outer catch ends the
                                    // whole sync, keeping the updates already made but skipping
                                    // the batch insert and the delete.
                                    if (children.getIsRecommend().equals("1") && !children.getMenuRecommendType().equals("1")) {
                                        value.put("menu_favourite", "1");
                                        value.put("favourite_index", (Integer.valueOf(children.getRecommendOrder()) - 1) + "");
                                    }
                                    operation.add(ContentProviderOperation.newInsert(MenuProvider.CONTENT_URI).withValues(value).withYieldAllowed(true).build());
                                }
                            }
                        }
                    }

                }
                // Inserts are applied only after every row has been checked. The delete follows
                // them, so it removes only rows that neither the updates nor these inserts
                // stamped.
                ClientApplication.instance.getContentResolver().applyBatch("com.ralreren.glivesports.menu.menuprovider", operation);
                LogUtil.i("devlog", "数据库插入所耗时间=" + (System.currentTimeMillis() - time_stamp));
                // Removes every row whose time_stamp differs from this run, including favourites
                // whose menu was missing from the list. Rows with a NULL time_stamp fail SQL's <>
                // test and stay.
                ClientApplication.instance.getContentResolver().delete(MenuProvider.CONTENT_URI, "time_stamp<> ? ", new String[]{time_stamp + ""});

            } catch (Exception e) {
                LogUtil.e(TAG, "updateMenuListToDB " + e.toString());
            }
        }
    }

    //get all child menu list

    public ArrayList<ChannelModel> getAllMenuList(Context context) {
        // Returns every row whose menu_parent_id differs from "0", in the provider's default
        // order. Rows with NULL menu_parent_id match neither this filter nor the "=0" filter of
        // getAllParentMenuList.
        ArrayList<ChannelModel> menuList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MenuProvider.CONTENT_URI, null, "menu_parent_id<>? ", new String[]{"0"}, null);
            while (cursor != null && cursor.moveToNext()) {
                menuList.add(cursorToMenu(cursor));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllMenuList " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return menuList;
    }

    //get favourite menu list, local tabs first

    public ArrayList<ChannelModel> getFavouriteMenuList(Context context) {
        // Builds the favourite tab list: the local hot and focus tabs come first, then every table
        // row whose menu_uid is neither "0" nor "1", ordered by favourite_index.
        ArrayList<ChannelModel> menuList = new ArrayList<>();
        Cursor cursor = null;
        try {
            //add localTab

            MenuTags menuTags = Dao.getMenuTags((String) SharedPreferenceUtils.get(ClientApplication.instance, Constants.CHANNEL_TAGS, ""));
            // With no saved tags, both local tabs are added, hot then focus. Saved tags that are
            // present but empty add neither.
            if (menuTags == null || menuTags.getTags() == null || menuTags.getTags() == null) {
                // The hot tab is built in code, not read from the table: type "3", cid "0", and
                // the localized hot name used as both name and resource id.
                ChannelModel localModel = new ChannelModel();
                localModel.setName(ClientApplication.instance.getString(R.string.hot_homepage));
                localModel.setResourceId(ClientApplication.instance.getString(R.string.hot_homepage));
                localModel.setCid("0");
                localModel.setResourceType("3");
                menuList.add(localModel);

                // The focus tab is also built in code, with resource id "myFocus" and type "5".
                ChannelModel focusModel = new ChannelModel();
                focusModel.setName(ClientApplication.instance.getString(R.string.focus_homepage));
                focusModel.setResourceId("myFocus");
                focusModel.setCid("0");
                focusModel.setResourceType("5");
                menuList.add(focusModel);
            } else {
                // With saved tags, the local tabs follow tag order and appear once per matching
                // id. Tags "9999", "8888" give focus then hot, and a tag list without either id
                // gives no local tab.
                for (int i = 0; i < menuTags.getTags().size(); i++) {
                    if ("8888".equals(menuTags.getTags().get(i).getId())) {
                        ChannelModel localModel = new ChannelModel();
                        localModel.setName(ClientApplication.instance.getString(R.string.hot_homepage));
                        localModel.setResourceId(ClientApplication.instance.getString(R.string.hot_homepage));
                        localModel.setCid("0");
                        localModel.setResourceType("3");
                        menuList.add(localModel);
                    }
                    if ("9999".equals(menuTags.getTags().get(i).getId())) {
                        ChannelModel focusModel = new ChannelModel();
                        focusModel.setName(ClientApplication.instance.getString(R.string.focus_homepage));
                        focusModel.setResourceId("myFocus");
                        focusModel.setCid("0");
                        focusModel.setResourceType("5");
                        menuList.add(focusModel);
                    }
                }
            }
            // menu_uid 0 marks parent menus and 1 marks unfavourite menus, both are skipped
            cursor = context.getContentResolver().query(MenuProvider.CONTENT_URI, null, "menu_uid<>? and menu_uid<>?", new String[]{"0", "1"}, "favourite_index ASC");
            while (cursor != null && cursor.moveToNext()) {
                menuList.add(cursorToMenu(cursor));
            }
            LogUtil.i("MenuServiceImpl", "menuList.size=" + menuList.size());
        } catch (Exception e) {
            LogUtil.e(TAG, "getFavouriteMenuList " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return menuList;
    }

    //get favourite child menus that are not force recommended

    public ArrayList<ChannelModel> getMenuListByFavourite(Context context) {
        // Returns child rows with menu_favourite "1" whose menu_hasForceRecomended is not "1",
        // ordered by favourite_index. This class never writes that column, and rows holding NULL
        // in it fail the <> test and are left out.
        ArrayList<ChannelModel> oldMenuList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MenuProvider.CONTENT_URI, null, "menu_parent_id<>? and menu_favourite=? and menu_hasForceRecomended<>?", new String[]{"0", "1", "1"}, "favourite_index ASC");
            while (cursor != null && cursor.moveToNext()) {
                oldMenuList.add(cursorToMenu(cursor));
            }
            LogUtil.i("MenuServiceImpl", "OldMenuList.size=" + oldMenuList.size());
        } catch (Exception e) {
            LogUtil.e(TAG, "getOldFavouriteMenuList " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return oldMenuList;
    }


    //get the menu by favouriteList  but use tags List
    public ArrayList<ChannelModel> getFavouriteMenuListByTags(MenuTags tags, boolean isFirst) {
        LogUtil.i("MenuServiceImpl", "getFavouriteMenuListByTags");
        // Returns the local tabs, only when isFirst is true, followed by the table rows that match
        // each tag in tags. As a side effect it marks those rows so the favourite queries see
        // them.
        ArrayList<ChannelModel> tagList = new ArrayList<>();
        Cursor cursor = null;
        try {
            //add localTab
            MenuTags menus = Dao.getMenuTags((String) SharedPreferenceUtils.get(ClientApplication.instance, Constants.CHANNEL_TAGS, ""));
            // The saved tags come from preferences, not from the tags argument. With isFirst set
            // and nothing saved, both local tabs are added; with a saved object whose tag list is
            // null, neither is added.
            if (isFirst){
                if(menus == null){
                    ChannelModel localModel = new ChannelModel();
                    localModel.setName(ClientApplication.instance.getString(R.string.hot_homepage));
                    localModel.setResourceId(ClientApplication.instance.getString(R.string.hot_homepage));
                    localModel.setCid("0");
                    localModel.setResourceType("3");
                    tagList.add(localModel);
                    ChannelModel focusModel = new ChannelModel();
                    focusModel.setName(ClientApplication.instance.getString(R.string.focus_homepage));
                    focusModel.setResourceId("myFocus");
                    focusModel.setCid("0");
                    focusModel.setResourceType("5");
                    tagList.add(focusModel);
                }
            }
            // Local tabs follow saved tag order, as in getFavouriteMenuList.
            if (isFirst&&menus != null && menus.getTags() != null) {
                for (int i = 0; i < menus.getTags().size(); i++) {
                    if ("8888".equals(menus.getTags().get(i).getId())) {
                        ChannelModel localModel = new ChannelModel();
                        localModel.setName(ClientApplication.instance.getString(R.string.hot_homepage));
                        localModel.setResourceId(ClientApplication.instance.getString(R.string.hot_homepage));
                        localModel.setCid("0");
                        localModel.setResourceType("3");
                        tagList.add(localModel);
                    }
                    if ("9999".equals(menus.getTags().get(i).getId())) {
                        ChannelModel focusModel = new ChannelModel();
                        focusModel.setName(ClientApplication.instance.getString(R.string.focus_homepage));
                        focusModel.setResourceId("myFocus");
                        focusModel.setCid("0");
                        focusModel.setResourceType("5");
                        tagList.add(focusModel);
                    }
                }
            }

            if (tags != null && tags.getTags() != null && tags.getTags().size() > 0) {
                // Results follow the order of tags, and favourite_index only orders rows that
                // share one menu_index. Tags "12", "7" give all rows of 12 before any row of 7.
                for (int j = 0; j < tags.getTags().size(); j++) {
                    // Closes the previous tag's cursor before the variable is reused; the finally
                    // block closes only the last one.
                    if (cursor != null)
                        cursor.close();
                    cursor = ClientApplication.instance.getContentResolver().query(MenuProvider.CONTENT_URI, null, "menu_index=?", new String[]{tags.getTags().get(j).getId()}, "favourite_index ASC");
                    while (cursor != null && cursor.moveToNext()) {
                        tagList.add(cursorToMenu(cursor));
                        ContentValues cv = new ContentValues();
                        //mark the menu with its tag id
                        cv.put("menu_uid", tags.getTags().get(j).getId());
                        // After this, getFavouriteMenuList and getFavouriteTags(false) include
                        // every row with this menu_index. The same update is issued again for each
                        // further matched row. Unlike updateMenuDB, menu_favourite and
                        // favourite_index are left alone here.
                        ClientApplication.instance.getContentResolver().update(MenuProvider.CONTENT_URI, cv, "menu_index=?", new String[]{tags.getTags().get(j).getId()});
                    }
                }
            }
            LogUtil.i("MenuServiceImpl", "tagMenuList.size=" + tagList.size());
        } catch (Exception e) {
            LogUtil.e(TAG, "getFavouriteMenuTagList " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tagList;
    }
    // get unFavourite Menu List

    public ArrayList<ChannelModel> getUnFavouriteMenuList(Context context) {
        ArrayList<ChannelModel> unFavouriteMenuList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Returns rows with menu_uid "1", the children not chosen, ordered by server_index.
            // Because server_index restarts for each parent, rows of different parents interleave:
            // the first child of every parent, then every second child, and so on. SQL leaves the
            // order among equal values open.
            cursor = context.getContentResolver().query(MenuProvider.CONTENT_URI, null, "menu_uid =? ", new String[]{"1"}, "server_index ASC ");
            while (cursor != null && cursor.moveToNext()) {
                unFavouriteMenuList.add(cursorToMenu(cursor));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getUnFavouriteMenuList " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        LogUtil.i("devlog", "所有未定制数据=" + unFavouriteMenuList.size());
        return unFavouriteMenuList;
    }

    //get all parent menu list

    public ArrayList<ChannelModel> getAllParentMenuList(Context context) {
        ArrayList<ChannelModel> allParentMenuList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Parents are rows with menu_parent_id "0", sorted by menu_order as stored.
            // updateMenuListToDB does not write menu_parent_id for parent rows.
            cursor = context.getContentResolver().query(MenuProvider.CONTENT_URI, null, "menu_parent_id=?", new String[]{"0"}, "menu_order ASC ");
            while (cursor != null && cursor.moveToNext()) {
                allParentMenuList.add(cursorToMenu(cursor));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " get Parent List " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return allParentMenuList;
    }

    //====================================tool================================

    /**
     * convert the cursor  to  menu
     */
    private ChannelModel cursorToMenu(Cursor cursor) {
        // Copies one row into a new ChannelModel by column name. Every caller queries with a null
        // projection, so all these columns are present. The row's _id and time_stamp are not
        // copied.
        ChannelModel channelModel = new ChannelModel();
        channelModel.setResourceId(cursor.getString(cursor.getColumnIndex("menu_id")));
        channelModel.setResourceType(cursor.getString(cursor.getColumnIndex("menu_type")));
        channelModel.setH5Url(cursor.getString(cursor.getColumnIndex("menu_h5url")));
        channelModel.setName(cursor.getString(cursor.getColumnIndex("menu_name")));
        // Any value other than "0", including NULL, reads as favourite; a NULL menu_favourite
        // gives true.
        channelModel.setIsFavourite(!"0".equals(cursor.getString(cursor.getColumnIndex("menu_favourite"))));
        channelModel.setServerIndex(cursor.getInt(cursor.getColumnIndex("server_index")));
        channelModel.setParentId(cursor.getString(cursor.getColumnIndex("menu_parent_id")));
        channelModel.setMenuRecommendType(cursor.getString(cursor.getColumnIndex("menu_force_type")));
        channelModel.setForceRecommendOrder(cursor.getString(cursor.getColumnIndex("menu_force_order")));
        channelModel.setIndex(cursor.getString(cursor.getColumnIndex("menu_index")));
        channelModel.setLevel(cursor.getString(cursor.getColumnIndex("menu_level")));
        channelModel.setIsNew(cursor.getString(cursor.getColumnIndex("menu_is_new")));
        channelModel.setIsHot(cursor.getString(cursor.getColumnIndex("menu_is_hot")));
        channelModel.setIsMatch(cursor.getString(cursor.getColumnIndex("menu_is_match")));
        channelModel.setIsRecommend(cursor.getString(cursor.getColumnIndex("menu_is_recommend")));
        channelModel.setIsTopList(cursor.getString(cursor.getColumnIndex("menu_is_toplist")));
        channelModel.setOrder(cursor.getString(cursor.getColumnIndex("menu_order")));
        channelModel.setIsSuggest(cursor.getString(cursor.getColumnIndex("menu_is_suggesest")));
        channelModel.setCid(cursor.getString(cursor.getColumnIndex("menu_cid")));
        channelModel.setImageUrl(cursor.getString(cursor.getColumnIndex("menu_imageUrl")));
        // tags_desc goes into the model's desc, the same text getFavouriteTags appends.
        channelModel.setDesc(cursor.getString(cursor.getColumnIndex("tags_desc")));
        return channelModel;
    }

    /**
     * has menu in db
     */

    public boolean hasMenu(Context context) {
        Cursor cursor = null;
        try {
            // Returns true when the table holds at least one row of any kind, fetching only _id. A
            // failed query is logged and counts as false.
            cursor = context.getContentResolver().query(MenuProvider.CONTENT_URI, new String[]{"_id"}, null, null, null);
            if (cursor != null && cursor.moveToNext())
                return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "hasMenu " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return false;
    }

    /**
     * get the favourite menu tags string
     */
    public String getFavouriteTags(Context context, boolean ispull) {
        // Joins rows into "menu_index;tags_desc," pieces and drops ";desc" when StringUtil.isEmpty
        // accepts the desc. A row with index 12 and desc "custom", then a row with index 7 whose
        // desc isEmpty accepts, give "12;custom,7,". The trailing comma is kept, and no rows give
        // an empty string.
        StringBuilder sb = new StringBuilder();
        Cursor cursor = null;
        try {
            // When ispull is set, the query takes child rows with menu_favourite "1". Otherwise it
            // takes rows whose menu_uid is neither "0" nor "1", the same set getFavouriteMenuList
            // reads. Both are ordered by favourite_index.
            if (ispull) {
                cursor = context.getContentResolver().query(MenuProvider.CONTENT_URI, null, "menu_parent_id<>? and menu_favourite=?", new String[]{"0", "1"}, "favourite_index ASC");
            } else {
                cursor = context.getContentResolver().query(MenuProvider.CONTENT_URI, null, "menu_uid<>? and menu_uid<>?", new String[]{"0", "1"}, "favourite_index ASC");
            }
            while (cursor != null && cursor.moveToNext()) {
                sb.append(cursor.getString(cursor.getColumnIndex("menu_index")));
                String desc = cursor.getString(cursor.getColumnIndex("tags_desc"));
                if (!StringUtil.isEmpty(desc))
                    sb.append(";").append(desc);
                sb.append(",");
            }
            LogUtil.i("devlog", ispull + "menu.tags=" + sb.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "menu.tags " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return sb.toString();
    }

    //delete the last results

    public void deleteTabDb() {
        // Deletes every row whose time_stamp is not this exact millisecond, which is every row not
        // stamped in that same millisecond. Rows with a NULL time_stamp are kept by SQL's <> rule.
        // Unlike updateMenuListToDB, this method does not catch exceptions.
        long timeStamp = System.currentTimeMillis();
        int deletFlag = ClientApplication.instance.getContentResolver().delete(MenuProvider.CONTENT_URI, "time_stamp<> ? ", new String[]{timeStamp + ""});
        LogUtil.i("devlog", "deletFlag=" + deletFlag);
    }

    // delete all menu data
    public void deleteAllMenuData() {
        // Returns quietly when the application instance is not set; otherwise the null selection
        // deletes every row. Exceptions are not caught.
        if (ClientApplication.instance == null)
            return;
        ClientApplication.instance.getContentResolver().delete(MenuProvider.CONTENT_URI, null, null);
    }

    public void updateMenuDB(MenuTags menuTags) {
        // Applies a tag list to the table in one batch. For tag i, every row whose menu_index
        // equals the tag id gets menu_uid set to that id, menu_favourite "1", tags_desc from the
        // tag, and favourite_index i. Tags "12", "7" put rows of 12 at index 0 and rows of 7 at
        // index 1, and a tag that matches no row updates nothing. Rows not named keep their
        // previous favourite state, and null or empty input returns without a call.
        if(menuTags == null || menuTags.getTags() == null || menuTags.getTags().size() == 0)
            return;
        ArrayList<ContentProviderOperation> operation = new ArrayList<>();
        for (int i = 0; i < menuTags.getTags().size(); i++) {
            operation.add(ContentProviderOperation.newUpdate(MenuProvider.CONTENT_URI).withValue("favourite_index", i)
                    .withValue("menu_uid",menuTags.getTags().get(i).getId()).withValue("menu_favourite","1")
                    .withValue("tags_desc",menuTags.getTags().get(i).getDesc())
                    .withSelection("menu_index=?", new String[]{menuTags.getTags().get(i).getId()}).withYieldAllowed(true).build());
        }
        try {
            ClientApplication.instance.getContentResolver().applyBatch("com.ralreren.glivesports.menu.menuprovider", operation);
        } catch (Exception e) {
            LogUtil.e(TAG, "updateFavouriteMenuList " + e.toString());
        }
    }


}
