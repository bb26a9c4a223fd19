package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import android.widget.ImageView;
import android.widget.TextView;

public class PlayTypeOddsChange {
    public int   trend= 0;//盘口的 趋势值，控制箭头图片显示
    public int   count = 10;//控制显示时间
    public boolean   line = false;//是否划线 改盘口
    /**
     * Holds live views, so an instance must not outlive the screen that owns them.
     */
    public ImageView img;//显示箭头的控件
    public TextView text;//显示赔率的控件
}
