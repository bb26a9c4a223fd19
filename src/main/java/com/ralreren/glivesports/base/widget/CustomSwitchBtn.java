/*
 * A switch with no on/off text that paints a gray line across its vertical middle, inset by a
 * margin on each side, underneath the thumb and track.
 */
package com.ralreren.glivesports.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Switch;

import com.ralreren.glivesports.R;

public class CustomSwitchBtn extends Switch {
    Paint mPaint; //线条样式
    int trackColor = Color.parseColor("#999999");//线条颜色
    int margin;//绘制线条左右两边的边距

    public CustomSwitchBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextOn("");
        setTextOff("");

        mPaint = new Paint();
        mPaint.setStrokeWidth(4);
        mPaint.setColor(trackColor);
        mPaint.setStyle(Paint.Style.FILL);
        margin = context.getResources().getDimensionPixelSize(R.dimen.setting_switch_button_margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //paint the splitLine
        canvas.drawLine(margin, getMeasuredHeight() / 2, getMeasuredWidth() - margin, getMeasuredHeight() / 2, mPaint);
        //paint thumb and track
        super.onDraw(canvas);
    }
}
