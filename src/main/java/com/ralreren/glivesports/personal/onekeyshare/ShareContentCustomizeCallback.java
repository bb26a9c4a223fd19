/*
 * A single-method hook whose implementations get the target platform with its parameters, so edits
 * can differ per platform.
 */
package com.ralreren.glivesports.personal.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 此接口用于更改ShareParams内的参数，每个分享平台的分享是通过ShareParams完成的。
 */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
