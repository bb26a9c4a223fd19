/*
 * Play-type model tagged MT with play code 612, held in public string fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_mt extends PlayTypeBase {
	private static final long serialVersionUID = -5238538559214899793L;
	public String Tag = "MT";
	public String codePlay = "612";

	public PlayType_mt() {
	}
}
