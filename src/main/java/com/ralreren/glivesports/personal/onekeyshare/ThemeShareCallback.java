package com.ralreren.glivesports.personal.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 主题式分享回调
 */
public interface ThemeShareCallback {

    /** 进行分享操作，参数是组合了对应平台的分享内容的集合 */
    void doShare(HashMap<Platform, HashMap<String, Object>> reqMap);

}
