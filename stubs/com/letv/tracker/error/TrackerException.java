// Stand-in for the vendor's tracker SDK (com.letv.tracker): a tracker failure.
package com.letv.tracker.error;

public class TrackerException extends Exception {

    public TrackerException(String message) {
        super(message);
    }

    public TrackerException(String message, Throwable cause) {
        super(message, cause);
    }
}
