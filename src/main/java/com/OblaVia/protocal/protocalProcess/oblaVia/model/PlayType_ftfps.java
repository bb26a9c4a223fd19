/*
 * Play type with Tag "FTSF" and code "710"; a PlayTypeBase-typed reference reads the base class's
 * empty values instead.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftfps extends PlayTypeBase {
    
    private static final long serialVersionUID = -5003493921457160818L;

    public PlayType_ftfps(){
    }

    public String Tag = "FTSF";// 固定值
    public String codePlay = "710";// 玩法标识符
    
}
