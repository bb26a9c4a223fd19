package com.letv.sport.game.sdk.utils;

import com.google.gson.Gson;

public class JsonUtils {
	private static final Gson GSON = new Gson();

	/** Maps a JSON document onto the fields of the class, by their names. */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}
}
