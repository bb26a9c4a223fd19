package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import com.OblaVia.protocal.protocalProcess.common.ModelBase;

import java.util.ArrayList;

/**
 * 比分
 */
public class ScoreInfo extends ModelBase {
	/**
	 * 记录主客队上、下场得分   sectionScoreList.get(0)--主队上、下场得分
	 */
	public ArrayList<ArrayList<String>> sectionScoreList = new ArrayList<ArrayList<String>>(3);
}
