// Stand-in for XG push (com.tencent.android.tpush): a message the receiver gets.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String content;

    public String getContent() {
        return content;
    }
}
