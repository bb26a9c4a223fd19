/*
 * Holds string constants for order building: lottery ids, match result and score codes, and
 * numeric play codes grouped by lottery. Football play codes sit in the 300s, basketball in the
 * 500s, Beijing single-match in the 400s and traditional football in the 200s. Every value is a
 * String, so callers compare codes with equals rather than by number, and a numeric-looking code
 * never loses a leading zero.
 */
package com.OblaVia.protocal.protocalProcess.order;

public class OrderMacroDefinition {
	
	public static final String JC_LQ_LOTTERY_ID = "JC_LQ";//竞彩篮球
	public static final String JC_ZQ_LOTTERY_ID = "JC_ZQ";//竞彩足球
	public static final String TC_BJDC_LOTTERY_ID = "TC_BJDC";//北京单场
	public static final String TC_CJQ4_LOTTERY_ID = "TC_CJQ4";//传统足球进球彩
	public static final String TC_CBQC6_LOTTERY_ID = "TC_CBQC6";//传统足球半全场胜平负彩
	public static final String TC_ZQSPF_LOTTERY_ID = "TC_ZQSPF";//传统足球胜平负彩
	public static final String TC_ZQSPF9_LOTTERY_ID = "TC_ZQSPF9";//传统足球：任选9场北京单场，其玩法与足球任9相同
	
	/**
	 * Match result codes are loss 0, draw 1 and win 3. JC_ZQ_0 holds the same "0" as JC_ZQ_FAIL,
	 * so an equals check cannot tell those two apart.
	 */
	public static final String JC_ZQ_FAIL = "0";
	public static final String JC_ZQ_DRAW = "1";
	public static final String JC_ZQ_WIN = "3";
	/**
	 * Score codes place the two goal counts side by side, so JC_ZQ_1_0 is "10".
	 */
	public static final String JC_ZQ_0_0 = "00";
	public static final String JC_ZQ_1_0 = "10";
	public static final String JC_ZQ_33 = "33";
	public static final String JC_ZQ_0 = "0";
	
	/**
	 * Two-digit sub codes are kept as strings so their leading zero survives.
	 */
	public static final String DAN_SUB = "01";
	public static final String CHH_SUB = "03";
	
	public static final String FT_CDC = "04";
	public static final String FT_SF_CG = "05";
	public static final String FT_SF_DG = "06";
	
	
	/**
	 * Each football play has a GG code, a GG_DT code formed by appending "01", and a DG code 10
	 * higher. For example, 301 gives 30101 and 311, and 306 gives 30601 and 316.
	 */
	public static final String SPF_GG = "301";
	public static final String SPF_GG_DT = "30101";
	public static final String SPF_DG = "311";
	//----足球标签
	public static final String SCORE_GG = "302";
	public static final String SCORE_GG_DT = "30201";
	public static final String SCORE_DG = "312";
	//----足球标签
	public static final String TOTAlGOALS_GG = "303";
	public static final String TOTAlGOALS_GG_DT = "30301";
	public static final String TOTAlGOALS_DG = "313";
	//----足球标签
	public static final String HALF_GG = "304";
	public static final String HALF_GG_DT = "30401";
	public static final String HALF_DG = "314";
	//----足球标签
	public static final String FT_HH_GG = "305";

	public static final String RQ_SPF_GG = "306";
	public static final String RQ_SPF_GG_DT = "30601";
	public static final String RQ_SPF_DG = "316";
	
	//----竞彩篮球标签
	public static final String SF_GG = "501";
	/**
	 * Basketball codes follow the football pattern in the 500s, for example 501, 50101 and 511.
	 */
	public static final String SF_GG_DT = "50101";
	public static final String SF_DG = "511";
	//----竞彩篮球标签
	public static final String RF_SF_GG = "502";
	public static final String RF_SF_GG_DT = "50201";
	public static final String RF_SF_DG = "512";
	//----竞彩篮球标签
	public static final String SFC_GG = "503";
	public static final String SFC_GG_DT = "50301";
	public static final String SFC_DG = "513";
	//----竞彩篮球标签
	public static final String DXF_GG = "504";
	public static final String DXF_GG_DT = "50401";
	public static final String DXF_DG = "514";
	//----竞彩篮球标签
	public static final String BSK_HH_GG = "505";
	/**
	 * Mixed basketball has a GG_DT form, 50501, but no DG code. The mixed football code 305 has
	 * neither form.
	 */
	public static final String BSK_HH_GG_DT = "50501";
	
	
	//----北京单场标签
	public static final String BD_SPF = "401";
	/**
	 * Beijing single-match codes 401 to 405 have no DT or DG forms, and they are declared out of
	 * numeric order.
	 */
	public static final String BD_SXDS = "403";
	public static final String BD_HALF = "405";
	public static final String BD_BF = "404";
	public static final String BD_TOTAlGOALS = "402";
	
	
	
	/**
	 * Traditional football codes append "01" for the _D form and "02" for the _F form, for example
	 * 201, 20101 and 20102.
	 */
	public static final String TC_ZQ = "201";
	public static final String TC_ZQ_D = "20101";
	public static final String TC_ZQ_F = "20102";
	public static final String TC_ZQ9 = "202";
	public static final String TC_ZQ9_D = "20201";
	public static final String TC_ZQ9_F = "20202";
	public static final String TC_ZQ6 = "204";
	public static final String TC_ZQ6_D = "20401";
	public static final String TC_ZQ6_F = "20402";
	
	/**
	 * All three goal-count codes hold the same value, 203, so here the _D and _F forms cannot be
	 * told apart by value.
	 */
	public static final String TC_ZQ_JQS = "203";
	public static final String TC_ZQ_JQS_D = "203";
	public static final String TC_ZQ_JQS_F = "203";
	
	
	/**
	 * Platform id, kept as a string like every other constant here.
	 */
	public static final String PLATFORM = "4";
	
	
}
