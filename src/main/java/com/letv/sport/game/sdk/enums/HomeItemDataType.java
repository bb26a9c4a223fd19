package com.letv.sport.game.sdk.enums;

/**
 * The kinds of section on the home page.
 */
public enum HomeItemDataType {
	ESSENCE, TOPIC, TAG
}
