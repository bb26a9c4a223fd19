/*
 * Defines an int constant set to a layout resource id from the library's generated R class.
 */
package com.valvavio.bean;

import letv.win888.com.letv_bet_lib.R;

public class Constant {
    public static final int KEY_ZY_PLAY_ITEM_BEAN = R.layout.zy_lb_fragment_item_before;

}
