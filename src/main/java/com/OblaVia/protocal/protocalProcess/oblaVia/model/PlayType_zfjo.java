/*
 * Play-type model tagged ZFJO with play code 604, held in public string fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_zfjo extends PlayTypeBase {
	private static final long serialVersionUID = 4416038118630855950L;
	public String Tag = "ZFJO";
	public String codePlay = "604";

	public PlayType_zfjo() {
	}
}
