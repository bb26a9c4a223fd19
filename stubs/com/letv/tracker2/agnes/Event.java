// Stand-in for the vendor's tracker SDK (com.letv.tracker2): one event of an app.
package com.letv.tracker2.agnes;

import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker2.enums.Key;
import com.letv.tracker2.enums.Operation;

import java.util.HashMap;
import java.util.Map;

public class Event extends RptMsg {

    private final String appId;
    private final String widgetId;
    private final String name;
    private final Map<String, String> props = new HashMap<String, String>();
    private Operation operation;

    Event(String appId, String widgetId, String name) {
        this.appId = appId;
        this.widgetId = widgetId;
        this.name = name;
    }

    public void addProp(String key, String value) {
        props.put(key, value);
    }

    public void addProp(Key key, String value) {
        props.put(key.name(), value);
    }

    /** The widget's name (the payment SDK's page version), null for an app's own event. */
    public String getWidgetId() {
        return widgetId;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getProps() {
        return props;
    }

    public void setOperationMethod(Operation operation) {
        this.operation = operation;
    }

    EventRequestProto.EventRequest bldMsg() {
        return null;
    }
}
