/*
 * Play-type model tagged FTS with play code 602, a code that FTSM, FTST and SF also carry.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_fts extends PlayTypeBase {
	private static final long serialVersionUID = -5003493921457160818L;
	public String Tag = "FTS";
	public String codePlay = "602";

	public PlayType_fts() {
	}
}
