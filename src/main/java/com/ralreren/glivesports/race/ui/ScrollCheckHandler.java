/*
 * Polls a view after a touch ends until its vertical scroll offset stops changing, then calls the
 * fragment's module report. It shares lastY, the message id and the handler with the
 * TouchScrollListener that creates it.
 */
package com.ralreren.glivesports.race.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// Re-checks the scroll position until it stops changing, then reports the visible modules.
class ScrollCheckHandler extends Handler {

    final TouchScrollListener listener;

    ScrollCheckHandler(TouchScrollListener listener) {
        this.listener = listener;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View view = (View) msg.obj;
        // Messages with any other id are ignored.
        if (msg.what == listener.touchEventId) {
            // An offset equal to the previous check means scrolling, such as a fling, has settled.
            if (listener.lastY == view.getScrollY()) {
                try {
                    // Exceptions from the report are caught and printed so they do not escape the
                    // message loop.
                    listener.fragment.moduleReport();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Posts the next check 1 ms later and records the new offset. Example: starting
                // from lastY 0, offsets 120, 300 and 300 cause two reschedules and then a report.
                listener.handler.sendMessageDelayed(listener.handler.obtainMessage(listener.touchEventId, view),
                        1);
                listener.lastY = view.getScrollY();
            }
        }
    }
}
