// Stand-in for the vendor's tracker SDK (com.letv.tracker): the tracker server failed.
package com.letv.tracker.error;

public class TrackerServerException extends TrackerException {

    public TrackerServerException(String message) {
        super(message);
    }
}
