/*
 * Holds two integer counts, one labeled two rows and one labeled three rows, which are set by the
 * constructor or through setters.
 */
package com.zy.sdk.bean;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Row {

	/** 两行 */
	private int twoRowNum;
	/** 三行 */
	private int threeRowNum;

	// Neither count is validated, so zero or negative values are stored as given.
	public Row(int twoRowNum, int threeRowNum) {
		this.twoRowNum = twoRowNum;
		this.threeRowNum = threeRowNum;
	}

	public int getTwoRowNum() {
		return twoRowNum;
	}

	public void setTwoRowNum(int twoRowNum) {
		this.twoRowNum = twoRowNum;
	}

	public int getThreeRowNum() {
		return threeRowNum;
	}

	public void setThreeRowNum(int threeRowNum) {
		this.threeRowNum = threeRowNum;
	}

}
