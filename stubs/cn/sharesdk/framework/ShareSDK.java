// Stand-in for ShareSDK (cn.sharesdk): the list of platforms.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Fixed to three platforms here; ShareSDK builds its list from the app's configuration.
 */
public class ShareSDK {

    private static Platform[] platforms;

    public static synchronized Platform[] getPlatformList() {
        if (platforms == null) {
            platforms = new Platform[]{new SinaWeibo(), new Wechat(), new WechatMoments()};
        }
        return platforms;
    }

    public static Platform getPlatform(String name) {
        for (Platform p : getPlatformList()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }
}
