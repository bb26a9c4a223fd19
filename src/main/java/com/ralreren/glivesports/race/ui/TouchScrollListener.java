/*
 * Touch listener that starts the ScrollCheckHandler polling loop when a finger lifts, so scrolling
 * that continues after the touch is detected. It never consumes events, so the view still scrolls
 * normally.
 */
package com.ralreren.glivesports.race.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class TouchScrollListener implements View.OnTouchListener {

    final RaceDetailTabDetailFragment fragment;

    /**
     * Message id matched by the handler, which ignores other ids.
     */
    int touchEventId = 1;

    /**
     * Last scroll offset seen; it starts at 0 and is updated by the handler between polls.
     */
    int lastY = 0;

    TouchScrollListener(RaceDetailTabDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Created during field initialisation with no looper argument, so it runs on the looper of the
     * thread that constructs the listener.
     */
    Handler handler = new ScrollCheckHandler(this);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int eventY = (int) event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP starts a check, posted 5 ms later with the touched view as the
                // message object.
                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                break;
        }
        return false;
    }
}
