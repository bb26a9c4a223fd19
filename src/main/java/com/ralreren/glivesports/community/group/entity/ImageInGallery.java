/*
 * Pairs one image path with a public selection flag that starts false and that callers toggle
 * directly.
 */
package com.ralreren.glivesports.community.group.entity;

public class ImageInGallery {
    public String sdcardPath;

    public boolean isSeleted = false;

    @Override
    public String toString() {
        return "CustomGallery{" +
                "sdcardPath='" + sdcardPath + '\'' +
                ", isSeleted=" + isSeleted +
                '}';
    }
}
