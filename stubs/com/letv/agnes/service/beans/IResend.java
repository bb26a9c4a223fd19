// Stand-in for the vendor's tracker service beans (com.letv.agnes): asks to send a log again.
package com.letv.agnes.service.beans;

public class IResend {

    private final String log;
    private final int times;

    public IResend(String log, int times) {
        this.log = log;
        this.times = times;
    }
}
