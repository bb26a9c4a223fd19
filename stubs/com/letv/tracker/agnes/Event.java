// Stand-in for the vendor's tracker SDK (com.letv.tracker): a Event report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IEvent;

import java.util.UUID;

public class Event {

    private final String id = UUID.randomUUID().toString();
    private final String appId;

    Event(String appId) {
        this.appId = appId;
    }

    IEvent buildMessage() {
        return new IEvent(id, appId, null);
    }
}
