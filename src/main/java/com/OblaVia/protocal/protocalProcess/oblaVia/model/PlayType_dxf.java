/*
 * Play type with Tag "DXF" and code "603"; reads through a PlayTypeBase reference see the base
 * fields instead.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_dxf extends PlayTypeBase {

    private static final long serialVersionUID = -1602887591281955411L;

    public PlayType_dxf(){
    }

    public String Tag = "DXF";// 固定值
    public String codePlay = "603";// 玩法标识符
    
}
