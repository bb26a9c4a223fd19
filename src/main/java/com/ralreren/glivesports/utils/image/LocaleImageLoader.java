/*
 * Each call to loadImage first tags the view with the path and checks the shared cache. On a miss,
 * one of two worker threads decodes the file at a reduced size and stores it in the cache. The
 * result is then posted to the main thread, which shows it only if the view's tag still equals
 * that path. Every caller goes through the single instance, so they all share one cache and one
 * pool.
 */
package com.ralreren.glivesports.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from local files into image views off the UI thread, scaled down to the view,
 * with a memory cache. A view that was given another path meanwhile keeps that one.
 */
public class LocaleImageLoader {
    private static final LocaleImageLoader INSTANCE = new LocaleImageLoader();
    private static final int DEFAULT_SIZE = 256;

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    private LocaleImageLoader() {
        // The cache budget is an eighth of the maximum heap, counted in KB; for example, a 256 MB
        // heap gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are given in KB so they match the unit of the budget passed to the
                // constructor.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static LocaleImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(final String path, final ImageView imageView) {
        if (path == null || imageView == null) {
            return;
        }
        // The tag is set before the cache check, so an older decode still running for this view
        // finds a different tag and skips it.
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Only positive layout sizes count; MATCH_PARENT (-1), WRAP_CONTENT (-2) and missing
        // params fall back to 256.
        final int width = imageView.getLayoutParams() != null && imageView.getLayoutParams().width > 0
                ? imageView.getLayoutParams().width : DEFAULT_SIZE;
        final int height = imageView.getLayoutParams() != null && imageView.getLayoutParams().height > 0
                ? imageView.getLayoutParams().height : DEFAULT_SIZE;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, width, height);
                if (bitmap == null) {
                    return;
                }
                // The bitmap is cached even if the view has moved on, so a later request for the
                // same path is a hit.
                cache.put(path, bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // This check on the UI thread is what keeps a recycled view from showing a
                        // stale picture.
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Sample doubles while one more halving still leaves both sides at least the target. For a
        // 2000x1500 file and a 256x256 target, it goes 2, then 4; at 8 the width would be 250, so
        // it stops at 4 and decodes 500x375.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
