/*
 * Play type tagged "FTBF" with code "713", adding host and guest score string lists that start
 * empty; its Tag and codePlay hide the base class fields of the same name.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import java.util.ArrayList;

public class PlayType_ftbf extends PlayTypeBase {

    private static final long serialVersionUID = -1602887591281955411L;

    public PlayType_ftbf(){
    }

    public String Tag = "FTBF";// 固定值
    public String codePlay = "713";// 玩法标识符
    public ArrayList<String> scoreHost = new ArrayList<String>();//主队比分
    public ArrayList<String> scoreGuest = new ArrayList<String>();//客队比分
}
