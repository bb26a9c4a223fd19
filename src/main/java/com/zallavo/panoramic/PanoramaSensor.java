/*
 * Registers gyroscope and gravity listeners with the system SensorManager at game rate and
 * forwards each reading to the Callback given at construction. The constructor looks up both
 * default sensors and registers at once. usingSensor toggles only the gyroscope listener, and
 * mIsUsingGyroscope records whether that listener should be registered, so removeSensor
 * unregisters it only when that flag is set. removeSensor also clears the manager, after which
 * usingSensor does nothing. The key handlers report which D-pad and media keys count as panning
 * input.
 */
package com.zallavo.panoramic;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;

public class PanoramaSensor {

    public interface Callback {
        void handleGyroscopeEvent(SensorEvent event);

        void handleGravityEvent(SensorEvent event);
    }

    /**
     * Step size used by the key-down handler: left or rewind sets +1.5 on axis 0, and right or
     * fast-forward sets -1.5.
     */
    private final float angle = 1.5f;
    private SensorManager mSensorManager = null;
    private Sensor mOrentationSensor = null;
    private Sensor mOrentationSensorG = null;
    private Callback mCallback = null;
    private Context mContext;
    /**
     * Starts true, so the constructor registers the gyroscope listener by default. removeSensor
     * reads it to decide whether to unregister that listener.
     */
    private boolean mIsUsingGyroscope = true;
    public boolean isGyrosensorOpen = false;
    private float marginIndex = 1;
    private float oldDataX = 0;
    private float oldDataY = 0;
    private float oldDataZ = 0;

    /**
     * Forwards every event without checking its type, since this listener is only registered for
     * the gyroscope sensor.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (null != mCallback) {
                mCallback.handleGyroscopeEvent(event);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private final SensorEventListener mSensorGListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only gravity readings reach the callback, and none are sent when no callback was
            // supplied.
            if (event.sensor.getType() == Sensor.TYPE_GRAVITY && null != mCallback) {
                mCallback.handleGravityEvent(event);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * With a null context nothing is set up and mSensorManager stays null, so usingSensor and
     * removeSensor both return without doing anything.
     */
    public PanoramaSensor(Context context, Callback callback) {
        if (null != context) {
            mCallback = callback;
            mContext = context;
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            init();
        }
    }

    private void init() {
        mOrentationSensor = mSensorManager
                .getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mOrentationSensorG = mSensorManager
                .getDefaultSensor(Sensor.TYPE_GRAVITY);
        registerSensorListener();
    }

    /**
     * Any sensorType other than TYPE_GYROSCOPE is ignored. The listener is registered only on an
     * off-to-on change, which avoids registering it twice. Turning it off always unregisters it.
     * For example, calling (TYPE_GYROSCOPE, false) and then (TYPE_GYROSCOPE, true) registers it
     * again.
     */
    public void usingSensor(int sensorType, boolean value) {
        if (null != mSensorManager
                && sensorType == Sensor.TYPE_GYROSCOPE) {
            if (value && !mIsUsingGyroscope) {
                mSensorManager
                        .registerListener(
                                mSensorListener, mOrentationSensor,
                                SensorManager.SENSOR_DELAY_GAME);
            } else if (!value) {
                mSensorManager.unregisterListener(mSensorListener);
            }
            mIsUsingGyroscope = value;
        }
    }

    private void registerSensorListener() {
        if (mIsUsingGyroscope)
            mSensorManager.registerListener(mSensorListener,
                    mOrentationSensor, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(mSensorGListener,
                mOrentationSensorG, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Nulling mSensorManager makes a second call, or a later usingSensor call, a no-op.
     */
    public void removeSensor() {
        if (null != mSensorManager) {
            if (mIsUsingGyroscope)
                mSensorManager.unregisterListener(mSensorListener);
            mSensorManager.unregisterListener(mSensorGListener);
            mOrentationSensor = null;
            mOrentationSensorG = null;
            mSensorManager = null;
        }
    }

    /**
     * Returns true for the D-pad and the rewind and fast-forward keys. Up sets -1.5 on axis 1 and
     * down sets +1.5. Every other key returns false, so the caller can pass it on.
     */
    public boolean handleOnKeyDown(KeyEvent event, int keyCode) {
        boolean handled = false;
        float[] newData = new float[3];
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                newData[0] = angle;
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                newData[0] = -angle;
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                newData[1] = -angle;
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                newData[1] = angle;
                handled = true;
                break;
            default:
                break;
        }

        if (handled && 0 == event.getRepeatCount()) {
        }
        return handled;
    }

    /**
     * Claims the release of the same six keys that handleOnKeyDown handles, so a press and its
     * release are both reported as handled.
     */
    public boolean handleOnKeyUp(KeyEvent event, int keyCode) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
                handled = true;
                break;
        }
        return handled;
    }
}
