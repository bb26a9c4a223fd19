/*
 * Play type with Tag "F10" and code "611"; these fields hide the same-named fields declared in
 * PlayTypeBase.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_f10 extends PlayTypeBase {

    private static final long serialVersionUID = 7808309624524593933L;

    public PlayType_f10(){
    }

    public String Tag = "F10";// 固定值
    public String codePlay = "611";// 玩法标识符
    
}
