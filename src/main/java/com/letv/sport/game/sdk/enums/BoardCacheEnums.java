package com.letv.sport.game.sdk.enums;

/**
 * The boards whose last response is kept in the local cache: key, name and order of each.
 */
public enum BoardCacheEnums {
	HOME("home", "精选", 1),
	SINGLE("single", "分类", 2),
	ONLINE("online", "网游", 3),
	MICRO("micro", "H5游戏", 4);

	private final String key;
	private final String name;
	private final int order;

	BoardCacheEnums(String key, String name, int order) {
		this.key = key;
		this.name = name;
		this.order = order;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}
}
