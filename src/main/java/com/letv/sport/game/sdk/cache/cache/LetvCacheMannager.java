package com.letv.sport.game.sdk.cache.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import ralreren.game.nostra13.universalimageloader.core.c_2;

/**
 * Loads the game centre's pictures from their addresses into ImageViews, keeping recent ones in
 * memory.
 */
public class LetvCacheMannager {

	private static final LetvCacheMannager INSTANCE = new LetvCacheMannager();

	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final Handler main = new Handler(Looper.getMainLooper());
	private final c_2 defaultOptions = new c_2.a()
			.a(R.drawable.game_center_common_default_game_icon)
			.b(R.drawable.game_center_common_default_game_icon)
			.c(R.drawable.game_center_common_default_game_icon)
			.b(true)
			.a();

	public static LetvCacheMannager getInstance() {
		return INSTANCE;
	}

	public void loadImage(String url, ImageView view) {
		loadImage(url, view, defaultOptions);
	}

	public void loadImage(final String url, final ImageView view, final c_2 options) {
		if (view == null) {
			return;
		}
		view.setTag(R.id.game_center_image_url, url);
		if (TextUtils.isEmpty(url)) {
			setImage(view, options.getImageForEmptyUri());
			return;
		}
		Bitmap cached = memory.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		setImage(view, options.getImageOnLoading());
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url, options);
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
							setImage(view, options.getImageOnFail());
						}
					}
				});
			}
		});
	}

	private static void setImage(ImageView view, int resId) {
		if (resId != 0) {
			view.setImageResource(resId);
		}
	}

	private static Bitmap fetch(String url, c_2 options) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BitmapFactory.Options decode = new BitmapFactory.Options();
			decode.inPreferredConfig = options.getBitmapConfig();
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in, null, decode);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
