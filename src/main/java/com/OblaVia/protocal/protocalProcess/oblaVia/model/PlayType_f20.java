/*
 * Play type with Tag "F20" and code "609"; these fields hide, not override, PlayTypeBase's Tag and
 * codePlay.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_f20 extends PlayTypeBase {

    private static final long serialVersionUID = -5662411587832690744L;

    public PlayType_f20(){
    }

    public String Tag = "F20";// 固定值
    public String codePlay = "609";// 玩法标识符
    
}
