// Stand-in for the vendor's tracker SDK (com.letv.tracker): a GPS state report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IApp;

public class GPS {

    IApp buildMessage() {
        return null;
    }
}
