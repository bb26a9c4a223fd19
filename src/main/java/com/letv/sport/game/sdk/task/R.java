package com.letv.sport.game.sdk.task;

/**
 * 包含定义应用源里的资源引用的ID<br/>
 * 每个类型都是R类内的内部类<br/>
 */
public final class R {
    /**
     *
     * 包含layout这个资源类型的ID<br/>
     */
    public static final class layout {
        /**
         * 包含com.letv.sport.game.sdk.task.R.layout.main这个资源ID<br/>
         */
        public static int main = 0x7f020000;
    }

    /**
     *
     * 包含string这个资源类型的ID<br/>
     */
    public static final class string {
        /**
         * 包含com.letv.sport.game.sdk.task.R.string.app_name这个资源ID<br/>
         */
        public static int app_name = 0x7f030000;
    }

    public final static class attr {
    };
}
