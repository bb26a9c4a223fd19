package com.ralreren.component.sportsservice.param;

import java.io.Serializable;

/**
 * 
 * Used to specify the image's parameter.
 * <p>
 * please use the <code>with</code> or <code>crop</code> method to create a new ImageSpec.
 */
public class ImageSpec implements Serializable {


    /**
     * Two sizes are equal when both width and height match.
     */
    public static class ImageSize {

        private int width, height;

        @Override
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (this == object) {
                return true;
            } else if (object instanceof ImageSize) {
                ImageSize size = (ImageSize) object;
                return this.width == size.width && this.height == size.height;
            } else {
                return false;
            }
        }

    }


    public static class Builder {
        /**
         * Each builder fills its own fresh ImageSpec.
         */
        ImageSpec spec = new ImageSpec();
        private boolean cropped;

        /**
         * Private, so builders come only from crop() or with().
         */
        private Builder(String url, boolean pCrop) {
            spec.rawImageUrl = url;
            spec.validImageUrl = url;
            cropped = pCrop;
        }
    }

    /**
     * Creates a builder for the given url with cropping enabled.
     * 
     * @param url
     * @return ImageSpec.Builder
     */
    public static Builder crop(String url) {
        return new Builder(url, true);
    }

    /**
     * Creates a builder for the given url without cropping.
     * 
     * @return ImageSpec.Builder
     */
    public static Builder with(String url) {
        return new Builder(url, false);
    }

    /**
     * Holds the URL as it was passed in. getImageUrl returns validImageUrl, not this field.
     */
    private String rawImageUrl;
    private String validImageUrl;
    /**
     * 0 when no placeholder was given.
     */
    private int placeholderResourceID;

    private ImageSize imageSize;

    private String aspectRatio;

    public String getImageUrl() {
        return validImageUrl;
    }


    public int getPlaceholderResourceID() {
        return placeholderResourceID;
    }


}
