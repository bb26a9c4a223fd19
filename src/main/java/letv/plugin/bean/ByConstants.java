/*
 * Holds shared constants: map keys as strings, one drawable resource id, and a single mutable
 * static score.
 */
package letv.plugin.bean;

import android.support.design.R;

public class ByConstants {

    /**
     * 玩法
     */
    public static final String KEY_ZY_ITEM_STR = "zy_item";

    /**
     *  代表玩法
     */
    public static final int KEY_ZY_ITEM = R.drawable.abc_btn_check_material;

    /**
     *  user Id
     */
    public static final String KEY_USER_ID = "user_id";

    /**
     *  合作商
     */
    public static final String KEY_COOPER_ID = "cooperId";

    /**
     * Not final, so any caller can change it for everyone; it starts as the text "0".
     */
    public static String accountScore = "0";
}
