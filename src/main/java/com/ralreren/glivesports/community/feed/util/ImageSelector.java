/*
 * Keeps one process-wide list of picked image paths in static state, plus a second list of the
 * paths added since the last clearTemp, so cancel can roll back that batch of picks while earlier
 * picks stay.
 */
package com.ralreren.glivesports.community.feed.util;

import java.util.ArrayList;

/**
 * 存储已选择图片数据
 */

public class ImageSelector {

    private static final ArrayList<String> imagesSelectedToInsert = new ArrayList<>();
    private static final ArrayList<String> imagesSelectedToInsertTemp = new ArrayList<>();

    /**
     * Returns the live list itself, so changes made through it bypass the rollback list.
     */
    public static ArrayList<String> getSelectedImages() {
        return imagesSelectedToInsert;
    }

    public static void clearSelect() {
        imagesSelectedToInsert.clear();
        imagesSelectedToInsertTemp.clear();
    }

    public static void addImage(String imagePath) {
        imagesSelectedToInsert.add(imagePath);
        imagesSelectedToInsertTemp.add(imagePath);
    }

    public static boolean hasSelectedImage() {
        return imagesSelectedToInsert.size() > 0;
    }

    public static boolean contains(String imagePath) {
        return imagesSelectedToInsert.contains(imagePath);
    }

    public static void remove(String imagePath) {
        imagesSelectedToInsert.remove(imagePath);
        imagesSelectedToInsertTemp.remove(imagePath);
    }

    public static int getSelectedImageCount() {
        return imagesSelectedToInsert.size();
    }

    /**
     * Marks the current selection as kept, so a later cancel only undoes paths added after this
     * call.
     */
    public static void clearTemp() {
        imagesSelectedToInsertTemp.clear();
    }

    /**
     * @param imagePath 用来管理图片的选择与取消
     */
    public static void toggleImageSelect(String imagePath) {
        if (contains(imagePath)) {
            remove(imagePath);
        } else {
            addImage(imagePath);
        }
    }

    /**
     * Example: pick a and b, call clearTemp, then pick c; cancel leaves [a, b]. A path removed
     * since clearTemp is not put back.
     */
    public static void cancel() {
        imagesSelectedToInsert.removeAll(imagesSelectedToInsertTemp);
        clearTemp();
    }
}
