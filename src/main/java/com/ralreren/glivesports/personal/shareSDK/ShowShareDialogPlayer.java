/*
 * Reuses the whole share panel and changes only the two intent keys that the share data and source
 * are read from.
 */
package com.ralreren.glivesports.personal.shareSDK;

/**
 * 播放页的分享面板：数据放在播放页自己的 extra 里
 */
public class ShowShareDialogPlayer extends ShowShareDialog {

    @Override
    protected String dataExtra() {
        return "extra_share_data_player";
    }

    @Override
    protected String fromExtra() {
        return "extra_from_player";
    }
}
