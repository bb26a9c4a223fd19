package com.letv.sport.game.sdk.enums;

import android.graphics.Color;

/**
 * Labels of a home topic: the server's code, the text shown and its background colour.
 */
public enum ColorfulTextEnums {
	TOPIC("topic", "专题", Color.rgb(0x3b, 0x8e, 0xe8)),
	EVENT("event", "活动", Color.rgb(0xf0, 0x7a, 0x2e));

	private final String key;
	private final String text;
	private final int color;

	ColorfulTextEnums(String key, String text, int color) {
		this.key = key;
		this.text = text;
		this.color = color;
	}

	public String getText() {
		return text;
	}

	public int getColor() {
		return color;
	}

	/** The label with this code or this text, or null. */
	public static ColorfulTextEnums getEnums(String keyOrText) {
		for (ColorfulTextEnums e : values()) {
			if (e.key.equalsIgnoreCase(keyOrText) || e.text.equals(keyOrText)) {
				return e;
			}
		}
		return null;
	}
}
