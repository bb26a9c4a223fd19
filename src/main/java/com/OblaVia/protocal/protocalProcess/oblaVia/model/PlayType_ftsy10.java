/*
 * Play-type model tagged FTSY10 with play code 709, held in public string fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftsy10 extends PlayTypeBase {
	private static final long serialVersionUID = -1602887591281955411L;
	public String Tag = "FTSY10";
	public String codePlay = "709";

	public PlayType_ftsy10() {
	}
}
