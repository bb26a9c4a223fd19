// Stand-in for the vendor's tracker SDK (com.letv.tracker2): its settings.
package com.letv.tracker2.agnes;

public class Configuration {

    private boolean logEnabled;

    public void enableLog() {
        logEnabled = true;
    }

    void startConfigThread() {
    }

    int getExt() {
        return 0;
    }

    int getHighQueueNum() {
        return 0;
    }

    int getMediumQueueInterval() {
        return 0;
    }

    int getLowQueueInterval() {
        return 0;
    }

    int getLowQueueNum() {
        return 0;
    }
}
