// Stand-in for the vendor's tracker SDK (com.letv.tracker): hears of reports.
package com.letv.tracker.listener;

public interface TrackerListener {

    void onFailed(FailedEvent event);

    void onSucceed(SuccessEvent event);
}
