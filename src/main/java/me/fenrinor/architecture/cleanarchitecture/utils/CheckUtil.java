package me.fenrinor.architecture.cleanarchitecture.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks: null is empty, and so are an empty string, collection or map.
 */
public class CheckUtil {
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        return false;
    }
}
