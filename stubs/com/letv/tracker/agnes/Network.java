// Stand-in for the vendor's tracker SDK (com.letv.tracker): a Network state report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IApp;

public class Network {

    public boolean isNetworkAvaiable() {
        return false;
    }

    public boolean isWifiConnected() {
        return false;
    }

    IApp buildMessage() {
        return null;
    }
}
