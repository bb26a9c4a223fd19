// Stand-in for the vendor's tracker service beans (com.letv.agnes): an app report.
package com.letv.agnes.service.beans;

import java.util.List;

public class IApp {

    private final String id;
    private final IVersion version;
    private final List<IAction> acts;

    public IApp(String id, IVersion version, List<IAction> acts) {
        this.id = id;
        this.version = version;
        this.acts = acts;
    }

    public String getId() {
        return id;
    }

    public IVersion getVersion() {
        return version;
    }

    public List<IAction> getActs() {
        return acts;
    }
}
