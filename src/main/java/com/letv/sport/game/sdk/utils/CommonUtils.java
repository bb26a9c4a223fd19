/*
 * Converts a length in dip to pixels using the display density of the context's resources.
 */
package com.letv.sport.game.sdk.utils;

import android.content.Context;
import android.util.TypedValue;

public class CommonUtils {
	public static float getDipPixels(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}
}
