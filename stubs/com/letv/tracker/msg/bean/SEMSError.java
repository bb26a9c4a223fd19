// Stand-in for the vendor's tracker SDK (com.letv.tracker): an error log to report.
package com.letv.tracker.msg.bean;

import com.letv.agnes.service.beans.ISEMSError;

public class SEMSError {

    public ISEMSError buildMessage() {
        return new ISEMSError();
    }
}
