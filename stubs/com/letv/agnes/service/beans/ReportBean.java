// Stand-in for the vendor's tracker service beans (com.letv.agnes): what a report of any kind carries.
package com.letv.agnes.service.beans;

import java.util.HashMap;
import java.util.Map;

public class ReportBean {

    private final String id;
    private final String appId;
    private final String widgetId;
    private final Map<String, Object> props = new HashMap<String, Object>();

    public ReportBean(String id, String appId, String widgetId) {
        this.id = id;
        this.appId = appId;
        this.widgetId = widgetId;
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public Map<String, Object> getProps() {
        return props;
    }
}
