package com.ralreren.airjordanplayer.ui.gesture;

/**
 * What a swipe on the player means. Vertical swipes on the right half (volume) and the left half
 * (brightness) and horizontal swipes (progress) give the distance moved as a share of the view's
 * height or width, up and right being positive. Subclasses override what they use.
 */
public class GestureCallback {

    public void onDown() {
    }

    public void onRightScroll(float distance) {
    }

    public void onLeftScroll(float distance) {
    }

    public void onLandscapeScroll(float distance) {
    }

    public void onLandscapeScrollFinish(float distance) {
    }

    public void onTouchEventUp() {
    }
}
