/*
 * Keeps a one-way flag in the private settting_sp preferences file, recording that the personal
 * member entry was clicked. The flag reads false until it is set.
 */
package com.ralreren.glivesports.exchange_member;

import android.content.Context;

public class EMStatic {
    public static void setClickPersonalMyeMember(Context context){
      // commit() writes synchronously before returning.
      context.getSharedPreferences("settting_sp", context.MODE_PRIVATE).edit().putBoolean(key_click_my_member, true).commit();
    }
   public static boolean isClickPersonalMyMember(Context context){
     return context.getSharedPreferences("settting_sp", context.MODE_PRIVATE).getBoolean(key_click_my_member, false);
   }

    public static final String key_click_my_member = "key_click_my_member_share";
}
