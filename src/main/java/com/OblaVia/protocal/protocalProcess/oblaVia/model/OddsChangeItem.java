package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A price of the rolling basketball list that blinks after a move.
 */
public class OddsChangeItem {
    public TextView textView;
    public ImageView trendView;
    public int trend;
    public int blinkCount;
}
