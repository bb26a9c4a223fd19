/*
 * Play-type model tagged FTSPF with play code 702, held in public string fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftspf extends PlayTypeBase {
	private static final long serialVersionUID = -5003493921457160818L;
	public String Tag = "FTSPF";
	public String codePlay = "702";

	public PlayType_ftspf() {
	}
}
