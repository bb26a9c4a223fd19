/*
 * Serializable container for tip texts. It holds a `max` value, TipBean entries keyed by string,
 * and separate title and message string maps, under the cache key TIP_CACHE_KEY.
 */
package com.ralreren.glivesports.barrage.bean;

import java.util.HashMap;
import java.util.Map;

public class TipMapBean implements LeBaseBean {

    /**
     * Fixed so that serialized copies stay readable while the class shape stays compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final String TIP_CACHE_KEY = "cache_tip";

    public int max;
    /**
     * All three maps start empty rather than null, so callers can put entries into them straight
     * away.
     */
    public Map<String, TipBean> map = new HashMap<String, TipMapBean.TipBean>();
    public Map<String, String> titleMap = new HashMap<String, String>();
    public Map<String, String> messageMap = new HashMap<String, String>();

    public static class TipBean implements LeBaseBean {

        private static final long serialVersionUID = 1L;

        /**
         * The TipBean fields default to empty strings, never null, on a newly built tip.
         */
        public String msgId = "";
        public String title = "";
        public String message = "";
    }

}
