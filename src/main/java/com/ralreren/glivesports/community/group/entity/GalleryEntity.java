/*
 * Describes one image folder: its path, its name, the image paths inside it, and whether the
 * folder is chosen.
 */
package com.ralreren.glivesports.community.group.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryEntity implements Serializable {

    private static final long serialVersionUID = -8368008328193437325L;

    public String folderPath;
    public String folderName;
    public ArrayList<String> images;
    public boolean isSeleted;

    public GalleryEntity() {
        // Starting with an empty list keeps getImageCount and getFirstImage from failing on a
        // newly built entity.
        this.images = new ArrayList<>();
        isSeleted = false;
    }

    @Override
    public String toString() {
        return "GalleryEntity{" +
                "folderPath='" + folderPath + '\'' +
                ", folderName='" + folderName + '\'' +
                ", images=" + images +
                ", isSeleted=" + isSeleted +
                '}';
    }

    public int getImageCount() {
        return images.size();
    }

    public String getFirstImage() {
        // Returns an empty string rather than null when the folder holds no images.
        String firstPic = "";
        if (getImageCount() > 0) {
            firstPic = images.get(0);
        }
        return firstPic;
    }
}
