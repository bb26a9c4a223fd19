/*
 * A serializable String-to-String HashMap; get narrows the key parameter to String.
 */
package com.letv.lepaysdk.utils;

import java.util.HashMap;

/**
 * 皮肤等键值表（颜色、图片地址），随 TradeInfo 序列化
 */
public class CacheMap extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public String get(String key) {
        return super.get(key);
    }
}
