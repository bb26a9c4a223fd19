// Stand-in for the vendor's tracker SDK (com.letv.tracker): a message to send; there is no tracker server, so nothing is sent or kept.
package com.letv.tracker.msg.sbean;

import com.letv.tracker.error.TrackerException;

public abstract class Message {

    protected final int sendCond;

    protected Message(int sendCond) {
        this.sendCond = sendCond;
    }

    public boolean sendToServer(int priority) throws TrackerException {
        return false;
    }

    public void saveToLocal(int priority) {
    }
}
