package com.ralreren.glivesports.fresco;

import android.app.ActivityManager;
import android.os.Build;

import com.velnolio.utils.LogUtil;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Fresco bitmap memory cache limits. Both branches share the byte budget from getMaxCacheSize;
 * only the maximum entry count differs, 56 on Lollipop and later versus 256 before. Eviction queue
 * and per-entry size stay unbounded.
 */
public class LolipopBitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {

    private ActivityManager activityManager;

    public LolipopBitmapMemoryCacheSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        LogUtil.d("Fresco","get  MemoryCacheParams------------------------------"+(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP));
        MemoryCacheParams memoryCacheParams;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            memoryCacheParams = new MemoryCacheParams(getMaxCacheSize(),
                    56,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        } else {
            memoryCacheParams = new MemoryCacheParams(getMaxCacheSize(),
                    256,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
        LogUtil.d("Fresco","get  MemoryCacheParams  hashCode------------------------------"+memoryCacheParams.hashCode());
        return memoryCacheParams;
    }

    /**
     * Worked numbers: memory class 16 gives 4 MB, 48 gives 6 MB, 128 gives 32 MB and 256 gives 64
     * MB. The Gingerbread cap is only reached with at least 64 MB.
     */
    private int getMaxCacheSize() {
        // per-app memory class in bytes
        final int MAX_HEAP_SIZE = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        // below 32m: 4m
        final int MAX_SIZE = MAX_HEAP_SIZE < 32 * 1024 * 1024
                ? 4 * 1024 * 1024
                // below 64m: 6m
                : MAX_HEAP_SIZE < 64 * 1024 * 1024
                ? 6 * 1024 * 1024
                // gingerbread and older: 8m
                : Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD
                ? 8 * 1024 * 1024
                // otherwise a quarter of the memory class
                : MAX_HEAP_SIZE / 4;
        return MAX_SIZE;
    }
}
