// Stand-in for XG push (com.tencent.android.tpush): an incoming notification.
package com.tencent.android.tpush;

public class XGNotifaction {

    private String title;
    private String content;
    private String customContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public boolean doNotify() {
        return false;
    }
}
