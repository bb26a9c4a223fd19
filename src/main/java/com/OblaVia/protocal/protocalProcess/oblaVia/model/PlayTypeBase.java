package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import com.OblaVia.protocal.protocalProcess.common.ModelBase;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayTypeBase extends ModelBase {
    
    public PlayTypeBase(){
    }
    private static final long serialVersionUID = 2592194897940884049L;

    public String Tag = "";//固定值
    public String codePlay = "";//玩法标识符
    
    public int playMode = 0;//玩法类型
    
    /**
     * Capacity 2 only pre-sizes the list; sp can hold any number of entries.
     */
    public ArrayList<String> sp = new ArrayList<String>(2);
    
    public ArrayList<String> betLimit = new ArrayList<String>(2);//betLimit :限额,
                                                                //0:下点限额,1:上点限额
    public String   half = "1";       //半场
    public String   section = "0";    //节 篮球比赛用到
    /**
     * A float stores handicap values approximately, so compare it with a tolerance rather than ==.
     */
    public float   let = 0.0f;        //让球 无让球的值为0
    public int status = 0;            //  盘口是否开放：= 0正常 = 1封盘= 2关盘 -2 未开盘
    public String   select = "0";     //0无 1选中,默认值为0，是否被选中
    public String    money = "0";     //金额--单币种 
    public String    codeType = "0";
    public int weight = 0;
    public int infoType = 0;
    public int   index = 1000;       //玩法下标,如果是0为默认,按照这个顺序排序
    public PlayTypeChageBean letCC = null;      //让球盘口的指针
    /**
     * Keys are boxed Integers, so lookups must use int or Integer keys; a String key never
     * matches.
     */
    public HashMap<Integer, PlayTypeChageBean> oddsCC = new HashMap<Integer, PlayTypeChageBean>(2);//存储 主 客 变化标识 码数等，控制UI的
}
