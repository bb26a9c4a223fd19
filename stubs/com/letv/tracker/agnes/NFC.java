// Stand-in for the vendor's tracker SDK (com.letv.tracker): a NFC state report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IApp;

public class NFC {

    IApp buildMessage() {
        return null;
    }
}
