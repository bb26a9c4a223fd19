/*
 * Play-type model tagged SF with play code 602, so its tag is needed to tell it from FTS, FTSM and
 * FTST.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_sf extends PlayTypeBase {
	private static final long serialVersionUID = -5003493921457160818L;
	public String Tag = "SF";
	public String codePlay = "602";

	public PlayType_sf() {
	}
}
