// Stand-in for the vendor's tracker SDK (com.letv.tracker): a Wifi state report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IApp;

public class Wifi {

    IApp buildMessage() {
        return null;
    }
}
