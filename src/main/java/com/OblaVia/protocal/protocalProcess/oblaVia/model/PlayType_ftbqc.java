/*
 * Play type with Tag "FTBQC" and code "705"; these fields hide, not override, PlayTypeBase's Tag
 * and codePlay.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftbqc extends PlayTypeBase {
    
    private static final long serialVersionUID = -5003493921457160818L;

    public PlayType_ftbqc(){
    }

    public String Tag = "FTBQC";// 固定值
    public String codePlay = "705";// 玩法标识符
    
}
