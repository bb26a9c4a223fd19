/*
 * Holds shared string keys, one drawable resource id, and a single mutable score value.
 */
package com.zy.sdk.bean;

import me.fenrinor.architecture.cleanarchitecture.R;

@SuppressWarnings("WeakerAccess")
public class ByConstants {

	public static final String KEY_COOPER_ID = "cooperId";
	public static final String KEY_USER_ID = "user_id";

	public static final int KEY_ZY_ITEM = R.drawable.abc_btn_check_material;
	public static final String KEY_ZY_ITEM_STR = "zy_item";

	/**
	 * This is a mutable static that starts as "0", and any caller may overwrite it.
	 */
	public static String accountScore = "0";
}
