// Stand-in for the vendor's tracker SDK (com.letv.tracker): a report that failed.
package com.letv.tracker.listener;

public class FailedEvent {
}
