// Stand-in for the vendor's tracker SDK (com.letv.tracker): an error log to report.
package com.letv.tracker.msg.bean;

import com.letv.agnes.service.beans.ILogFile;

public class LogFile {

    public ILogFile buildMessage() {
        return new ILogFile();
    }
}
