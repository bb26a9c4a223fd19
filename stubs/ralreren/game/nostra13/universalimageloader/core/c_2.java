// Stand-in for the renamed, unserved Universal Image Loader's display options (built by c_2.a).
package ralreren.game.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import ralreren.game.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class c_2 {

    private final int imageOnLoading;
    private final int imageForEmptyUri;
    private final int imageOnFail;
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;
    private final ImageScaleType scaleType;
    private final Bitmap.Config bitmapConfig;

    private c_2(a builder) {
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        scaleType = builder.scaleType;
        bitmapConfig = builder.bitmapConfig;
    }

    public int getImageOnLoading() {
        return imageOnLoading;
    }

    public int getImageForEmptyUri() {
        return imageForEmptyUri;
    }

    public int getImageOnFail() {
        return imageOnFail;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public ImageScaleType getScaleType() {
        return scaleType;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    /** Builder of the options. */
    public static class a {
        private int imageOnLoading;
        private int imageForEmptyUri;
        private int imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private ImageScaleType scaleType = ImageScaleType.EXACTLY;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        /** image shown while loading */
        public a a(int resId) {
            imageOnLoading = resId;
            return this;
        }

        /** image shown for an empty address */
        public a b(int resId) {
            imageForEmptyUri = resId;
            return this;
        }

        /** image shown when loading fails */
        public a c(int resId) {
            imageOnFail = resId;
            return this;
        }

        /** keep loaded images in memory */
        public a b(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        /** keep loaded images on disk */
        public a c(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        public a a(ImageScaleType type) {
            scaleType = type;
            return this;
        }

        public a a(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
