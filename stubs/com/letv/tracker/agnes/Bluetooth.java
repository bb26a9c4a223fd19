// Stand-in for the vendor's tracker SDK (com.letv.tracker): a Bluetooth state report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IApp;

public class Bluetooth {

    IApp buildMessage() {
        return null;
    }
}
