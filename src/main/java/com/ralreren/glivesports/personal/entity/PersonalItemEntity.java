/*
 * A plain bean filled through setters and read back by whatever builds the personal page; until
 * set, fields hold 0, null and false.
 */
package com.ralreren.glivesports.personal.entity;

/**
 * 我的页面列表中的一项：图标、名称、上方是否留空与项目 id
 */
public class PersonalItemEntity {
    private int titleIcon;
    private String titleName;
    private boolean hasPadding;
    private int id;

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * The getter is named isHasPadding, not isPadding, so callers must use that name.
     */
    public boolean isHasPadding() {
        return hasPadding;
    }

    public void setHasPadding(boolean hasPadding) {
        this.hasPadding = hasPadding;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
