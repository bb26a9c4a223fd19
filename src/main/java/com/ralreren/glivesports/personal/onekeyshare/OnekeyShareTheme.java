package com.ralreren.glivesports.personal.onekeyshare;

/**
 * 主题
 */
public enum OnekeyShareTheme {

    /**
     * Declaration order fixes ordinal(), so reordering changes ordinal-based values.
     */
    CLASSIC,//经典主题
    SKYBLUE,//天空蓝主题
}
