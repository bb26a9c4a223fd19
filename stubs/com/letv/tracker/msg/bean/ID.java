// Stand-in for the vendor's tracker SDK (com.letv.tracker): a log id.
package com.letv.tracker.msg.bean;

public class ID {

    private final String id;

    public ID(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
