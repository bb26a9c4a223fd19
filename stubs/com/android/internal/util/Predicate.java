// Stand-in: the platform interface that Fresco 1.3.0's ImagePipeline uses, gone from Android 9 on.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
