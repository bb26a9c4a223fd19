// Stand-in for the vendor's tracker SDK (com.letv.tracker): an app whose use is reported.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IAction;
import com.letv.agnes.service.beans.IApp;
import com.letv.tracker.enums.AppType;
import com.letv.tracker.enums.LeUIApp;

import java.util.ArrayList;
import java.util.UUID;

public class App {

    private final String id;
    private final String runId = UUID.randomUUID().toString();
    private String version;

    App(String id) {
        this.id = id;
    }

    App(AppType type) {
        this(type.getAppId());
    }

    App(LeUIApp type) {
        this(type.getId());
    }

    public String getId() {
        return id;
    }

    public String getRunId() {
        return runId;
    }

    public String getVersion() {
        return version;
    }

    IApp buildMessage() {
        return new IApp(id, null, new ArrayList<IAction>());
    }
}
