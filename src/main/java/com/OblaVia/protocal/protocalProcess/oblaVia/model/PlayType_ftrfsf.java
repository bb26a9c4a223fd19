/*
 * Play-type model tagged FTRFSF with play code 701. It also overrides hashCode, so every instance
 * hashes to 4.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class PlayType_ftrfsf extends PlayTypeBase {
	private static final long serialVersionUID = -4636480764468014127L;
	public String Tag = "FTRFSF";
	public String codePlay = "701";

	public PlayType_ftrfsf() {
	}

	@Override
	public int hashCode() {
		return 4;
	}
}
