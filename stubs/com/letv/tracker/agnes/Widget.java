// Stand-in for the vendor's tracker SDK (com.letv.tracker): a Widget report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IWidget;

import java.util.UUID;

public class Widget {

    private final String id = UUID.randomUUID().toString();
    private final String appId;

    Widget(String appId) {
        this.appId = appId;
    }

    IWidget buildMessage() {
        return new IWidget(id, appId, null);
    }
}
