/*
 * Play type with Tag "F15" and code "610"; a PlayTypeBase-typed reference reads the base class's
 * empty values instead.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_f15 extends PlayTypeBase {
    
    private static final long serialVersionUID = 234963284593896467L;

    public PlayType_f15(){
    }

    public String Tag = "F15";// 固定值
    public String codePlay = "610";// 玩法标识符
    
}
