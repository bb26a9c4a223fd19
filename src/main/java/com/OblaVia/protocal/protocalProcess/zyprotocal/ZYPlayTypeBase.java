/*
 * One bettable play type. It holds a play code, four string lists, trend values, an open state,
 * the handicap and its period. It also carries client-side fields that record the user's pick, the
 * entered amount and a sort index. HalfASectionPlayBean overwrites half and section when it lists
 * the play.
 */
package com.OblaVia.protocal.protocalProcess.zyprotocal;

import com.OblaVia.protocal.protocalProcess.common.ModelBase;

import java.util.ArrayList;

public class ZYPlayTypeBase extends ModelBase{

    /** 玩法编码 */
    public String codePlay = "";
    public ArrayList<String> sp = new ArrayList<String>();
    public ArrayList<String> scoreHost = new ArrayList<String>();
    public ArrayList<String> scoreGuest = new ArrayList<String>();

    public ArrayList<String> betLimit = new ArrayList<String>();


    // 走势
    public int[]  trends;

    /**
     * This default of "1" is replaced whenever the play is listed through a HalfASectionPlayBean.
     */
    public String half="1"; // 0：全场， 1：上半场  2：下半场

    //未开盘0,开盘1,封盘2
    public int status = 0;
    public float let = 0f;//让球数

    //自定义以下字段，记录用户的选择
    public String select="0";//选择的投注类目，默认为0
    /**
     * Kept as text, as entered, starting at "0".
     */
    public String money="0";//输入的内容

    //自定义以下字段，主要用在下注时使用
    public String codeType="0";

    /**
     * Overwritten by HalfASectionPlayBean in the same way as half.
     */
    public String section = "0"; // 1-当前的节，0-全部节合并，默认是0

    //自定义排序，默认按此排序
    public int index=1000;

}
