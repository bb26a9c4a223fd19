// Stand-in for the vendor's tracker SDK (com.letv.tracker): the device's state; with no tracker server nothing can be sent.
package com.letv.tracker.agnes;

import android.content.Context;

public class Environment {

    private final Network network = new Network();
    private boolean reported;

    void init(Context context) {
    }

    public Network getNetwork() {
        return network;
    }

    public boolean getBatteryAvailable() {
        return false;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void clearUpdateInfo() {
    }
}
