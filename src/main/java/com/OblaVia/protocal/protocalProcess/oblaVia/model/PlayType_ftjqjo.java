/*
 * Play type with Tag "FTJQJO" and code "711"; these fields hide, not override, PlayTypeBase's Tag
 * and codePlay.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftjqjo extends PlayTypeBase {
    
    private static final long serialVersionUID = -1602887591281955411L;

    public PlayType_ftjqjo(){
    }

    public String Tag = "FTJQJO";// 固定值
    public String codePlay = "711";// 玩法标识符
    
}
