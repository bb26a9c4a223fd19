// Stand-in for the vendor's tracker service beans (com.letv.agnes): a report of one kind.
package com.letv.agnes.service.beans;

public class IWidget extends ReportBean {

    public IWidget(String id, String appId, String widgetId) {
        super(id, appId, widgetId);
    }
}
