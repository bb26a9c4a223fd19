package com.letv.sport.game.sdk.utils;

import android.content.Context;

public class ResourceUtil {
	/** The id of the drawable with this name, or 0 when there is none. */
	public static int getDrawableResource(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
