/*
 * Plain state for one focus-type header in a grouped team list: its label, the position of the
 * header, a followed-team count starting at 0 and an expanded flag starting false. It has only
 * getters and setters, so callers must keep the count and position consistent with the list
 * themselves.
 */
package com.ralreren.glivesports.focus.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

/**
 * 关注球队的类型(国家队，俱乐部，联赛)
 */
public class FocusTypeEntity extends BaseEntity{
	private String focusType;//关注的类型(如国家队，俱乐部，联赛)
	private int headerPosition;//关注的类型头所在的属于某个球队集合的位置
	private int teamCount = 0;//已关注的球队数
	private boolean isSelection = false;//true之前已经展开 false之前未展开

	public int getHeaderPosition() {
		return headerPosition;
	}

	public void setHeaderPosition(int headerPosition) {
		this.headerPosition = headerPosition;
	}

	public int getTeamCount() {
        return teamCount;
    }
    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }
    public boolean isSelection() {
        return isSelection;
    }
    public void setSelection(boolean isSelection) {
        this.isSelection = isSelection;
    }

    public String getFocusType() {
		return focusType;
	}

	public void setFocusType(String focusType) {
		this.focusType = focusType;
	}
}
