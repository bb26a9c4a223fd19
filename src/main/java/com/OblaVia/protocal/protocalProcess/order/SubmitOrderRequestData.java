/*
 * Models an order submission as a header (mode, betting type, lottery and total money) plus a list
 * of sub-orders, each of which builds its own codeContent string. A caller fills a sub-order's
 * fields, sets the format flags, then calls constructCodeContent. The first flag that is true
 * decides the format. codeContent is a snapshot and is not refreshed when fields change later, so
 * the call must come last.
 */
package com.OblaVia.protocal.protocalProcess.order;

import java.util.ArrayList;

public class SubmitOrderRequestData {
	
	public String mode = "1";//金额模式 1--元模式    2--角模式  3--分模式
	public String bettingType = "8";
	public String lottery = "LQZD";


   	public String  buyMoney = "0";//方案金额 元
	/**
	 * Sub-orders are appended here. The list starts empty and is never null on a fresh instance.
	 */
	public ArrayList<SubOrder> orderList = new ArrayList<SubOrder>();
	
	/**
	 * Non-static inner class, so an instance needs an enclosing request, e.g. request.new
	 * SubOrder(), and keeps a reference to it.
	 */
	public class SubOrder{
		public String codePlay = "";
		public String codeMoney = "";    //投注金额  1为单位
		public String codeType = "";
		public String codeContent = "";    
		
		public String mode = "1";
		public String matchId = "";
		public String palySetType = "";
		public String palySetCode = "";
		public String spSelection = "";
		public String sp = "";
		public String time = "";
		/**
		 * When no flag is set, null selects the plain codeContent format with no $ suffix, and any
		 * non-null value is appended after $.
		 */
		public String let = null;           //让球数 小球 大球 近邻
		public String Tag = ""; 
		public String ballType = "1";//1--竞彩足球     4--竞彩篮球
		
		public String betLimit = "";
		public int position = -1;  //大小球投注 0 大 1 小 足篮通用
		public boolean isYanpan = false;
		public boolean isCurrentN = false;
		public boolean isWholeBF = false;
		public boolean isACS = false;
		public String contentDetails = "";//内容描述  混合过关  内容描述字符串
		
		
		
		/**
		 * The field initializers already hold these values. initZQTSCS is public so that a reused
		 * sub-order can clear its flags and details.
		 */
		public SubOrder(){
			initZQTSCS();
		}
		
		public void initZQTSCS(){
			isYanpan = false;
			isCurrentN = false;
			isWholeBF = false;
			isACS = false;
			contentDetails = "";
		}
		
		public void constructCodeContent(){
			// The Yanpan format appends both let and the braced details, as $let_{details}.
			if(isYanpan){
				codeContent = matchId + "@" + codePlay + "@" + palySetType+"_"+palySetCode + "@" + spSelection+"_"+sp + "@" + time + "$" + let + "_{" + contentDetails + "}"; 
			}else if(isCurrentN){
				codeContent = matchId + "@" + codePlay + "@" + palySetType+"_"+palySetCode +"@" + spSelection+ "_"+sp + "@" + time + "$" + contentDetails;
			}else if(isWholeBF){
				codeContent = matchId + "@" + codePlay + "@" + palySetType+"_"+palySetCode +"@" + spSelection+ "_"+sp + "@" + time + "${" + contentDetails + "}";
			}else if(isACS){
				codeContent = matchId + "@" + codePlay + "@" + palySetType+"_"+palySetCode +"@" + spSelection+ "_"+sp + "@" + time + "${" + contentDetails + "}";
			}else if(let == null){
				codeContent = matchId + "@" + codePlay + "@" + palySetType+"_"+palySetCode+ "@" + spSelection+ "_"+sp + "@" + time;
			}else{
				codeContent = matchId + "@" + codePlay + "@" + palySetType+"_"+palySetCode+ "@"+ spSelection+ "_"+sp + "@" + time + "$" + let;
			}
		}
		
	}
	
}
