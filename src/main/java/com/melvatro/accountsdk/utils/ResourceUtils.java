/*
 * Looks up resource ids by name and type in the calling app's package, so resources are found
 * without a generated R class. getIdentifier returns 0 for an unknown name.
 */
package com.melvatro.accountsdk.utils;

import android.content.Context;

/**
 * 按名字取资源 id
 */
public class ResourceUtils {
  public static int getId(Context context, String name, String type) {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  public static int getLayoutId(Context context, String name) {
    return getId(context, name, "layout");
  }

  public static int getViewId(Context context, String name) {
    return getId(context, name, "id");
  }

  public static int getStringId(Context context, String name) {
    return getId(context, name, "string");
  }
}
