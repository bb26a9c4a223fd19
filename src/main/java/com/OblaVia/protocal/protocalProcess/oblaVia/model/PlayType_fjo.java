/*
 * Play type with Tag "FJO" and code "605"; reads through a PlayTypeBase reference see the base
 * fields instead.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

/**
 * 足球独赢
 */
public class PlayType_fjo extends PlayTypeBase {

    private static final long serialVersionUID = 755737419988180751L;

    public PlayType_fjo() {
    }

    public String Tag = "FJO";// 固定值
    public String codePlay = "605";// 玩法标识符

}
