/*
 * Loads pictures into ImageViews through a single process-wide instance. loadImage tags the view
 * with the picture's address and serves a memory-cache hit at once. Otherwise it shows the loading
 * image and fetches over HTTP on the thread pool. The result is posted back to the main thread,
 * where it is dropped if the view's tag has since changed, so a view reused for another picture
 * keeps the right one.
 */
package com.letv.sport.game.sdk.cache.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.utils.ThreadPoolUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Loads the game centre's pictures from their addresses into ImageViews, keeping recent ones in
 * memory.
 */
public class LetvCacheMannager {

	private static final LetvCacheMannager INSTANCE = new LetvCacheMannager();

	/**
	 * Capacity is counted in bitmap bytes, 4,194,304 in total. A 200 × 200 ARGB_8888 picture
	 * (160,000 bytes) therefore takes about one twenty-sixth of it.
	 */
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final Handler main = new Handler(Looper.getMainLooper());
	private final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.game_center_common_default_game_icon)
			.showImageForEmptyUri(R.drawable.game_center_common_default_game_icon)
			.showImageOnFail(R.drawable.game_center_common_default_game_icon)
			.cacheInMemory(true)
			.build();

	public static LetvCacheMannager getInstance() {
		return INSTANCE;
	}

	public void loadImage(String url, ImageView view) {
		loadImage(url, view, defaultOptions);
	}

	/**
	 * Touches the view directly, so call it on the main thread.
	 */
	public void loadImage(final String url, final ImageView view, final DisplayImageOptions options) {
		if (view == null) {
			return;
		}
		// Tagged before every branch, so even an empty address makes a load still running for this
		// view be dropped.
		view.setTag(R.id.game_center_image_url, url);
		if (TextUtils.isEmpty(url)) {
			setImage(view, options.getImageForEmptyUri(view.getResources()));
			return;
		}
		Bitmap cached = memory.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		setImage(view, options.getImageOnLoading(view.getResources()));
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url, options);
				// Failed fetches are not cached, so the next call tries again.
				if (bitmap != null && options.isCacheInMemory()) {
					memory.put(url, bitmap);
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						// the view may have been recycled for another picture meanwhile
						if (!url.equals(view.getTag(R.id.game_center_image_url))) {
							return;
						}
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else {
							setImage(view, options.getImageOnFail(view.getResources()));
						}
					}
				});
			}
		});
	}

	private static void setImage(ImageView view, Drawable image) {
		if (image != null) {
			view.setImageDrawable(image);
		}
	}

	private static Bitmap fetch(String url, DisplayImageOptions options) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status other than 200 returns null, and the caller then shows the fail image.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BitmapFactory.Options decode = new BitmapFactory.Options();
			// Only the pixel format is taken from the options' decoding settings.
			decode.inPreferredConfig = options.getDecodingOptions().inPreferredConfig;
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in, null, decode);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Network and decoding errors also return null.
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
