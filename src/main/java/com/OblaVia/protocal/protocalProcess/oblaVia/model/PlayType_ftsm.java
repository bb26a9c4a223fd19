/*
 * Play-type model tagged FTSM, whose play code 602 matches that of FTS, FTST and SF.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftsm extends PlayTypeBase {
	private static final long serialVersionUID = -5003493921457160818L;
	public String Tag = "FTSM";
	public String codePlay = "602";

	public PlayType_ftsm() {
	}
}
