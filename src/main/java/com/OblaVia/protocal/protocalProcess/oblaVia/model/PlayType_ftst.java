/*
 * Play-type model tagged FTST with play code 602, so the code alone does not identify it.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftst extends PlayTypeBase {
	private static final long serialVersionUID = -5003493921457160818L;
	public String Tag = "FTST";
	public String codePlay = "602";

	public PlayType_ftst() {
	}
}
