/*
 * Holds a compile-time develop flag, ISLOG, fixed to true.
 */
package com.letv.lepaysdk.config;

public class NativeConfig {
    public static final class DevelopConfig {
        public static final boolean ISLOG = true;
    }
}
