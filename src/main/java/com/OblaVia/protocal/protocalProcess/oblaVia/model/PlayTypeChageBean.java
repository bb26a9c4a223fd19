package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import java.io.Serializable;

/**
 * Every field starts off (false or 0), which means there is no change to show.
 */
public class PlayTypeChageBean implements Serializable {
    public boolean flag = false;//是否需要显示变化
    public int trendInt = 0;//趋势,0 不变,负值为降,否则为升
    public boolean line = false; //是否划线
    public boolean changed = false;
    public boolean isChanged = false;
    public int direction = 0;//1 升 2 降
    public int changeType = 0;//1 升 2 降
    public int trend = 0;
    public boolean isReversed = false;//比较大小 逻辑调转
    public boolean letChange = false;//让球变化
}
