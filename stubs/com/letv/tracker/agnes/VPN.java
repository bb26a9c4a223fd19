// Stand-in for the vendor's tracker SDK (com.letv.tracker): a VPN state report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IApp;

public class VPN {

    IApp buildMessage() {
        return null;
    }
}
