/*
 * Play-type model tagged SY14 with play code 607, held in public string fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_sy14 extends PlayTypeBase {
	private static final long serialVersionUID = 2245870927704967487L;
	public String Tag = "SY14";
	public String codePlay = "607";

	public PlayType_sy14() {
	}
}
