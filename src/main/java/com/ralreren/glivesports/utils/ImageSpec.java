/*
 * Builds image URLs that carry a size hint: a builder takes the raw URL, an aspect ratio string
 * and optionally a Size, and create or createNoSize inserts them as a path segment before the
 * extension. The finished spec exposes only the rewritten URL and is Serializable.
 */
package com.ralreren.glivesports.utils;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageSpec implements Serializable {

    private String aspectRatio;
    private ImageSpec.Size imageSize;

    private String rawImageUrl;

    private String validImageUrl;


    public static ImageSpec.ImageSpecBuilder crop(String rawUrl) {
        return new ImageSpec.ImageSpecBuilder(rawUrl, true);
    }

    public static ImageSpec.ImageSpecBuilder with(String rawUrl) {
        return new ImageSpec.ImageSpecBuilder(rawUrl, false);
    }

    public String getImageUrl() {
        return validImageUrl;
    }

    /**
     * Immutable width and height pair compared by value.
     */
    public static class Size implements Serializable {

        private final int mWidth;
        private final int mHeight;

        public Size(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        /**
         * Equality needs both dimensions to match; any non-Size, including null, is unequal.
         */
        @Override
        public boolean equals(Object other) {
            if (other == null)
                return false;
            if (this == other)
                return true;
            if (!(other instanceof Size))
                return false;
            Size otherSize = (Size) other;
            return (mWidth == otherSize.mWidth && mHeight == otherSize.mHeight);
        }
    }

    public static class ImageSpecBuilder {

        /**
         * The builder fills this one instance in place, so calling create twice returns the same
         * object with its URL recomputed.
         */
        ImageSpec imageSpec = new ImageSpec();

        private ImageSpecBuilder(String rawImageUrl, boolean auto) {
            imageSpec.rawImageUrl = rawImageUrl;
        }

        public ImageSpec.ImageSpecBuilder aspectRatio(String aspectRatio) {
            imageSpec.aspectRatio = aspectRatio;
            return this;
        }

        public ImageSpec.ImageSpecBuilder size(ImageSpec.Size size) {
            imageSpec.imageSize = size;
            return this;
        }


        public ImageSpec create() {
            if (!TextUtils.isEmpty(imageSpec.rawImageUrl)) {
                String oriUrl = imageSpec.rawImageUrl;
                // Splits at the last dot: ".../pic.jpg" with ratio "r" and Size(300, 200) becomes
                // ".../pic/r_300_200.jpg". Set both ratio and size before create, since an unset
                // ratio is appended as the text null and the size is dereferenced.
                int startIndex = oriUrl.lastIndexOf(".");
                String noPostFixUrl = oriUrl.substring(0, startIndex);
                String postFixName = oriUrl.substring(startIndex + 1, oriUrl.length());

                StringBuilder sb = new StringBuilder(noPostFixUrl);

                sb.append("/").append(imageSpec.aspectRatio).append("_").append(imageSpec.imageSize.getWidth())
                        .append("_").append(imageSpec.imageSize.getHeight())
                        .append(".").append(postFixName);

                imageSpec.validImageUrl = sb.toString(); // 填入
            } else {
                // Null or empty URLs pass through unchanged.
                imageSpec.validImageUrl = imageSpec.rawImageUrl;
            }

            return imageSpec;
        }

        public ImageSpec createNoSize() {
            if (!TextUtils.isEmpty(imageSpec.rawImageUrl)) {
                String oriUrl = imageSpec.rawImageUrl;
                int startIndex = oriUrl.lastIndexOf(".");
                String noPostFixUrl = oriUrl.substring(0, startIndex);
                String postFixName = oriUrl.substring(startIndex + 1, oriUrl.length());

                StringBuilder sb = new StringBuilder(noPostFixUrl);

                // Same split without the size: ".../pic.jpg" with ratio "r" becomes
                // ".../pic/r.jpg".
                sb.append("/").append(imageSpec.aspectRatio).append(".")
                        .append(postFixName);

                imageSpec.validImageUrl = sb.toString(); // 填入
            } else {
                imageSpec.validImageUrl = imageSpec.rawImageUrl;
            }

            return imageSpec;
        }
    }

}
