/*
 * Play-type model tagged RFSF with play code 601, held in public string fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_rfsf extends PlayTypeBase {
	private static final long serialVersionUID = -4636480764468014127L;
	public String Tag = "RFSF";
	public String codePlay = "601";

	public PlayType_rfsf() {
	}
}
