// Stand-in for the vendor's tracker SDK (com.letv.tracker): the LeUI apps it knows.
package com.letv.tracker.enums;

public enum LeUIApp {
    Video("Video");

    private final String id;

    LeUIApp(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
