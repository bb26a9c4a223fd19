// Stand-in for the vendor's tracker SDK (com.letv.tracker2): an app whose use is reported.
package com.letv.tracker2.agnes;

import com.letv.tracker.msg.proto.AppRequestProto;
import com.letv.tracker2.enums.EventType;

public class App extends RptMsg {

    private final String id;
    private final Version version = new Version();

    App(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Version getVersion() {
        return version;
    }

    public void run() {
    }

    public void exit() {
    }

    public Event createEvent(String name) {
        return new Event(id, null, name);
    }

    public Event createEvent(EventType type) {
        return createEvent(type.name());
    }

    public Widget createWidget(String name) {
        return new Widget(id, name);
    }

    AppRequestProto.AppRequest bldMsg() {
        return null;
    }
}
