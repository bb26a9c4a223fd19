package com.letv.sport.game.sdk.cache;

/**
 * A cache whose writes happen off the caller's thread.
 */
public interface AsyncCache<K, V> {

	V get(K key);

	/** The value if it was stored less than maxAge ms ago, else null. */
	V get(K key, long maxAge);

	void asyncPut(K key, V value);
}
