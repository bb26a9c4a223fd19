/*
 * Stores each value with Java serialization in a file under dir, named by the MD5 of the key's
 * string form. get reads and deserializes on the caller's thread, while asyncPut hands the write
 * to the shared thread pool.
 */
package com.letv.sport.game.sdk.cache;

import com.letv.sport.game.sdk.utils.md5.MD5;
import com.letv.sport.game.sdk.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps each value as a serialized file in one folder, named after its key.
 */
public class SerializationCache<K, V extends Serializable> implements AsyncCache<K, V> {

	private final File dir;

	public SerializationCache(File dir) {
		this.dir = dir;
	}

	private File fileOf(K key) {
		// Hashing gives every key a fixed-length file name. A null key maps to the name made from
		// "null".
		return new File(dir, MD5.toMd5(String.valueOf(key)));
	}

	@Override
	public V get(K key) {
		return get(key, Long.MAX_VALUE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public V get(K key, long maxAge) {
		File file = fileOf(key);
		// Age is taken from the file's modification time. With maxAge 60000 and a file written 90
		// s ago, 90000 > 60000, so get returns null.
		if (!file.isFile() || System.currentTimeMillis() - file.lastModified() > maxAge) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return (V) in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			close(in);
		}
	}

	@Override
	public void asyncPut(final K key, final V value) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				put(key, value);
			}
		});
	}

	synchronized void put(K key, V value) {
		// If the folder can't be created, the write is dropped silently.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
			out.writeObject(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}
}
