/*
 * Turns gravity readings from the sensor into requested screen orientations for the controller's
 * activity, so the player rotates with the device. Readings are skipped when there is no metadata,
 * while in the background, while orientation is locked, or within 300 ms of the last handled
 * reading. A user-triggered orientation change, flagged by mChangeOrientationByUser, blocks the
 * sensor from reverting it until the device is held in the matching posture, which clears the
 * flag.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OrientationSensorListener implements SensorEventListener {

    final VideoPlayController controller;

    OrientationSensorListener(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (controller.mMetadata == null || !controller.mIsForeground) return;
        if (controller.mLockOrientation) return;
        long current = System.currentTimeMillis();
        // ignore changes closer together than 300 ms
        if (current - controller.mLastSensorTime < 300) {
            return;
        }
        controller.mLastSensorTime = current;
        float gravityX = event.values[0];
        float gravityY = event.values[1];
        // Upright means gravity lies mostly on the y axis: |y| above 7 and |x| below 3. For
        // example, x=1.0 and y=9.5 give 0.5 < 3 and select portrait.
        if (10.0 - Math.abs(gravityY) < 3.0 && Math.abs(gravityX) < 3.0) {
            if (controller.getCurrentOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                if (controller.mChangeOrientationByUser) {
                    return;
                }
                if (gravityY > 0) {
                    ((Activity) controller.mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ((Activity) controller.mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                controller.mChangeOrientationByUser = false;
            }
        } else if (10.0 - Math.abs(gravityX) < 3.0 && Math.abs(gravityY) < 3.0) {
            if (controller.getCurrentOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
                if (controller.mChangeOrientationByUser) return;
                if (gravityX < 0) {
                    ((Activity) controller.mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    ((Activity) controller.mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                controller.mChangeOrientationByUser = false;

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
