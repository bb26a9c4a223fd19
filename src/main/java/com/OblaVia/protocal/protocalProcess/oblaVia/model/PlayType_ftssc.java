/*
 * Play-type model tagged FTSSC with play code 703, held in public string fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftssc extends PlayTypeBase {
	private static final long serialVersionUID = -1602887591281955411L;
	public String Tag = "FTSSC";
	public String codePlay = "703";

	public PlayType_ftssc() {
	}
}
