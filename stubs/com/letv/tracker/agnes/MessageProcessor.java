// Stand-in for the vendor's tracker SDK (com.letv.tracker): the send queues; there is no tracker server, so a put fails.
package com.letv.tracker.agnes;

import com.letv.tracker.error.TrackerException;

class MessageProcessor {

    void start() {
    }

    void putQueue(int priority, Object message) throws TrackerException {
        throw new TrackerException("no tracker server here");
    }
}
