/*
 * Closes the comment tab's post window on any touch-down on the view it is attached to.
 */
package com.ralreren.glivesports.race.ui;

import android.view.MotionEvent;
import android.view.View;

class RaceDetailActivity$8 implements View.OnTouchListener{
    final RaceDetailActivity activity;

    RaceDetailActivity$8(RaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (activity.raseTabCommentFragment != null) {
                    activity.raseTabCommentFragment.hidePostWindow();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles its own
        // clicks and scrolling.
        return false;
    }
}
