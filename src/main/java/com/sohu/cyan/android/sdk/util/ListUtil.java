/*
 * Treats null and empty lists alike as empty.
 */
package com.sohu.cyan.android.sdk.util;

import java.util.List;

public class ListUtil {

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
