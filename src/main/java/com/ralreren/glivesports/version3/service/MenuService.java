/*
 * Acts as a single shared front over one MenuServiceImpl and passes each call straight through to
 * it. The calls that change the favourite list (add, remove, reorder) and the logout clear then
 * call changed(), so the registered observers are told. updateForceIndexToCustom,
 * updateMenuListToDB and updateMenuDB write without telling anyone. java.util.Observable calls its
 * observers synchronously on the caller's thread.
 */
package com.ralreren.glivesports.version3.service;

import android.content.Context;

import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.homepage.entity.MenuTags;
import com.ralreren.glivesports.version3.menu.impl.MenuServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The channel menu, shared by the home tab and the channel editor: reads and writes go to
 * MenuServiceImpl; a change of the user's channels tells the observers.
 */
public class MenuService extends Observable {

    /**
     * Built lazily by the first call to getInstance and kept for the life of the process.
     */
    private static MenuService instance;
    private final MenuServiceImpl mMenuServiceImpl;

    private MenuService() {
        mMenuServiceImpl = new MenuServiceImpl();
    }

    public static MenuService getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, lets threads that waited reuse the instance the first thread built.
        if (instance == null) {
            synchronized (MenuService.class) {
                if (instance == null)
                    instance = new MenuService();
            }
        }
        return instance;
    }

    private void changed() {
        // notifyObservers does nothing unless setChanged was called first, and it clears the flag
        // again afterwards, so both calls are needed on every change.
        setChanged();
        notifyObservers();
    }

    public void updateMenuToFavourite(Context context, ChannelModel model, int index) {
        mMenuServiceImpl.updateMenuToFavourite(context, model, index);
        changed();
    }

    public void updateMenuToUnFavourite(Context context, ChannelModel model) {
        mMenuServiceImpl.updateMenuToUnFavourite(context, model);
        changed();
    }

    public void updateFavouriteMenuList(Context context, List<ChannelModel> menuList) {
        mMenuServiceImpl.updateFavouriteMenuList(context, menuList);
        changed();
    }

    /**
     * Unlike the favourite updates above, this write does not notify the observers.
     */
    public void updateForceIndexToCustom(Context context, ChannelModel model) {
        mMenuServiceImpl.updateForceIndexToCustom(context, model);
    }

    public void updateMenuListToDB(List<ChannelModel> menuList) {
        mMenuServiceImpl.updateMenuListToDB(menuList);
    }

    public void updateMenuDB(MenuTags menuTags) {
        mMenuServiceImpl.updateMenuDB(menuTags);
    }

    public ArrayList<ChannelModel> getAllMenuList(Context context) {
        return mMenuServiceImpl.getAllMenuList(context);
    }

    public ArrayList<ChannelModel> getFavouriteMenuList(Context context) {
        return mMenuServiceImpl.getFavouriteMenuList(context);
    }

    /**
     * Works from the tags given rather than from stored data, so it takes no Context.
     */
    public ArrayList<ChannelModel> getFavouriteMenuListByTags(MenuTags tags, boolean isFirst) {
        return mMenuServiceImpl.getFavouriteMenuListByTags(tags, isFirst);
    }

    public ArrayList<ChannelModel> getUnFavouriteMenuList(Context context) {
        return mMenuServiceImpl.getUnFavouriteMenuList(context);
    }

    public ArrayList<ChannelModel> getAllParentMenuList(Context context) {
        return mMenuServiceImpl.getAllParentMenuList(context);
    }

    public String getFavouriteTags(Context context, boolean ispull) {
        return mMenuServiceImpl.getFavouriteTags(context, ispull);
    }

    /**
     * On logout the stored menu goes, so the next menu request rebuilds it from the server's
     * defaults; the observers are told.
     */
    public void logoutClearData(Context context) {
        // The data is deleted before the notification, so observers that read the menu again see
        // it emptied.
        mMenuServiceImpl.deleteAllMenuData();
        changed();
    }
}
