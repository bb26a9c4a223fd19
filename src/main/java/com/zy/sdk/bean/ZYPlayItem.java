/*
 * Mutable data holder for a play type: its name and code, a list of ZyItem entries, and integer
 * paused and period values, all exposed through plain getters and setters.
 */
package com.zy.sdk.bean;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ZYPlayItem{

	private String playtypeName;
	private String playtypeCode;
	private List<ZyItem> zyItemList;
	private int paused;
	private int period;

	public String getPlaytypeName(){
		return playtypeName;
	}

	public void setPlaytypeName(String playtypeName){
		this.playtypeName = playtypeName;
	}

	public String getPlaytypeCode(){
		return playtypeCode;
	}

	public void setPlaytypeCode(String playtypeCode){
		this.playtypeCode = playtypeCode;
	}

	public List<ZyItem> getZyItemList(){
		return zyItemList;
	}

	// The caller's list is kept by reference, so later edits to it show through getZyItemList; it
	// stays null until set.
	public void setZyItemList(List<ZyItem> zyItemList){
		this.zyItemList = zyItemList;
	}

	public int getPaused(){
		return paused;
	}

	public void setPaused(int paused){
		this.paused = paused;
	}

	public int getPeriod(){
		return period;
	}

	public void setPeriod(int period){
		this.period = period;
	}
}
