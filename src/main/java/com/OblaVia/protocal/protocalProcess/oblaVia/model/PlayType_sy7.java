/*
 * Play-type model tagged SY7 with play code 608, held in public string fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_sy7 extends PlayTypeBase {
	private static final long serialVersionUID = -1627975294365152048L;
	public String Tag = "SY7";
	public String codePlay = "608";

	public PlayType_sy7() {
	}
}
