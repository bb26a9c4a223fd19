// Stand-in for the vendor's tracker SDK (com.letv.tracker2): a part of an app whose events are reported.
package com.letv.tracker2.agnes;

import com.letv.tracker.msg.proto.WidgetRequestProto;
import com.letv.tracker2.enums.EventType;

public class Widget extends RptMsg {

    private final String appId;
    private final String name;

    Widget(String appId, String name) {
        this.appId = appId;
        this.name = name;
    }

    public Event createEvent(EventType type) {
        return new Event(appId, name, type.name());
    }

    WidgetRequestProto.WidgetRequest bldMsg() {
        return null;
    }
}
