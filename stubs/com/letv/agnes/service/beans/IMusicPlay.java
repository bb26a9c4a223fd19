// Stand-in for the vendor's tracker service beans (com.letv.agnes): a report of one kind.
package com.letv.agnes.service.beans;

public class IMusicPlay extends ReportBean {

    public IMusicPlay(String id, String appId, String widgetId) {
        super(id, appId, widgetId);
    }
}
