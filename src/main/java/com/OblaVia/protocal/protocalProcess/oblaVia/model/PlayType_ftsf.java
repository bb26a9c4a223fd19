/*
 * Play-type model tagged FTSF with play code 707, both exposed as public mutable fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftsf extends PlayTypeBase {
	private static final long serialVersionUID = -5003493921457160818L;
	public String Tag = "FTSF";
	public String codePlay = "707";

	public PlayType_ftsf() {
	}
}
