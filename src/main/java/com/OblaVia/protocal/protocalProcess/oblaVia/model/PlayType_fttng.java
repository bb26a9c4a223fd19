/*
 * Play-type model with tag FTSF and play code 708, held in public string fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_fttng extends PlayTypeBase {
	private static final long serialVersionUID = -5003493921457160818L;
	public String Tag = "FTSF";
	public String codePlay = "708";

	public PlayType_fttng() {
	}
}
