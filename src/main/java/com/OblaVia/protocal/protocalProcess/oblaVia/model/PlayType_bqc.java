/*
 * Play type with Tag "BQC" and code "606"; these fields hide, not override, PlayTypeBase's Tag and
 * codePlay.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_bqc extends PlayTypeBase {

    private static final long serialVersionUID = 4664847170597400341L;

    public PlayType_bqc(){
    }

    public String Tag = "BQC";// 固定值
    public String codePlay = "606";// 玩法标识符
    
}
