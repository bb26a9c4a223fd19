/*
 * List row pairing match info, null by default, with an empty whole-match play set.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class MatchForList {

    public MatchInfo matchInfo = null;

    public PlaySet_Whole wholePlay = new PlaySet_Whole();
}
