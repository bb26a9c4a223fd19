// Stand-in for the vendor's tracker SDK (com.letv.tracker): a report that went through.
package com.letv.tracker.listener;

public class SuccessEvent {
}
