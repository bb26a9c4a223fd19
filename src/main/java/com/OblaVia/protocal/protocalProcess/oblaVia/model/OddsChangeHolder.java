package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A moved price waiting to blink: the views that show it and the direction.
 */
public class OddsChangeHolder {
    public TextView text;
    public ImageView image;
    public TextView textView;
    public ImageView imageView;
    public int direction;
    public int changeType;
    public boolean isReversed;
    public int trend;
    public boolean letChange;
    public int remaining;
}
